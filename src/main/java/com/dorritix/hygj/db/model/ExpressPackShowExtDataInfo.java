/*
 * Carries extra display data for a package view: the text of an express to append, a company-match
 * flag, a new-callee flag, and a pending local operation message with its own flag.
 */
package com.dorritix.hygj.db.model;

public class ExpressPackShowExtDataInfo {
    String appendExpress; // 待添加的快递信息

    boolean companyMatchFlag;
    boolean newCallee;
    boolean isDeliverMsg;// 用于标记本地有操作消息
    String deliverMsg;  // 本地有操作消息

    public String getAppendExpress() {
        return appendExpress;
    }

    public void setAppendExpress(String appendExpress) {
        this.appendExpress = appendExpress;
    }

    public boolean isCompanyMatchFlag() {
        return companyMatchFlag;
    }

    public void setCompanyMatchFlag(boolean companyMatchFlag) {
        this.companyMatchFlag = companyMatchFlag;
    }

    public boolean isNewCallee() {
        return newCallee;
    }

    public void setNewCallee(boolean newCallee) {
        this.newCallee = newCallee;
    }

    public boolean isDeliverMsg() {
        return isDeliverMsg;
    }

    /**
     * setDeliverMsg is overloaded: this boolean form sets the flag read by isDeliverMsg, and the
     * String form below sets the text read by getDeliverMsg. Neither form updates the other.
     */
    public void setDeliverMsg(boolean deliverMsg) {
        isDeliverMsg = deliverMsg;
    }

    public String getDeliverMsg() {
        return deliverMsg;
    }

    public void setDeliverMsg(String deliverMsg) {
        this.deliverMsg = deliverMsg;
    }

}
