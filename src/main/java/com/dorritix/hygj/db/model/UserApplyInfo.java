/*
 * Holds one application record for a company: the phone number, the application status and a day
 * description with a highlighted variant. All five values come in through the only constructor, so
 * there is no way to build an empty instance. Each value can be replaced afterwards through its
 * setter, and nothing is validated.
 */
package com.dorritix.hygj.db.model;

public class UserApplyInfo {
    int companyId;
    String phoneNum;
    String applyStatus;
    String linkDayDesc;
    String linkDayDescHighLightA;

    /**
     * Stores each argument as given, nulls included; the explicit super() only runs Object's
     * constructor.
     */
    public UserApplyInfo(int companyId, String phoneNum, String applyStatus, String linkDayDesc, String linkDayDescHighLightA) {
        super();
        this.companyId = companyId;
        this.phoneNum = phoneNum;
        this.applyStatus = applyStatus;
        this.linkDayDesc = linkDayDesc;
        this.linkDayDescHighLightA = linkDayDescHighLightA;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getLinkDayDesc() {
        return linkDayDesc;
    }

    public String getLinkDayDescHighLightA() {
        return linkDayDescHighLightA;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setLinkDayDesc(String linkDayDesc) {
        this.linkDayDesc = linkDayDesc;
    }

    public void setLinkDayDescHighLightA(String linkDayDescHighLightA) {
        this.linkDayDescHighLightA = linkDayDescHighLightA;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
