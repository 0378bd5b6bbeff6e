/*
 * Holds one message text with its date kept as a string. The only constructor takes both values,
 * so there is no no-argument constructor.
 */
package com.dorritix.hygj.db.model;

/**
 * 快递员 短信内容
 */
public class PcourierMsgInfo {
    String dateStr;
    String msg;

    public PcourierMsgInfo(String dateStr, String msg) {
        this.dateStr = dateStr;
        this.msg = msg;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getMsg() {
        return msg;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
