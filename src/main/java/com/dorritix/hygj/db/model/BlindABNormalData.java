/*
 * One abnormal compartment entry from a blind delivery, kept as three plain fields with accessors
 * and no validation.
 */
package com.dorritix.hygj.db.model;

/**
 * 盲投操作的异常数据
 */
public class BlindABNormalData {

    /**
     *  {"blindGekouId":"004010","gekouNo":10,"gekouStatus":"1"}
     */
    String blindGekouId;
    /**
     * An int, while the id and status are text; a missing number reads 0, and status must be
     * compared with equals, not ==.
     */
    int gekouNo;
    String gekouStatus;

    public String getBlindGekouId() {
        return blindGekouId;
    }

    public int getGekouNo() {
        return gekouNo;
    }

    public String getGekouStatus() {
        return gekouStatus;
    }

    public void setBlindGekouId(String blindGekouId) {
        this.blindGekouId = blindGekouId;
    }

    public void setGekouNo(int gekouNo) {
        this.gekouNo = gekouNo;
    }

    public void setGekouStatus(String gekouStatus) {
        this.gekouStatus = gekouStatus;
    }
}
