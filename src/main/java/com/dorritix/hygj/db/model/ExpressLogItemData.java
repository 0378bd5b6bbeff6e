/*
 * Carries one entry of a package's operation log: when it happened, its type code and display
 * name, a remark, and the operator's type as both a number and a display name. It has fields and
 * accessors but no constructor, so unset Strings stay null and opeUserType stays 0.
 */
package com.dorritix.hygj.db.model;

public class ExpressLogItemData {
    String createTime;
    String logType;
    String logTypeName;
    String opeRemark;
    /**
     * The numeric operator type; opeUserTypeName is kept separately and is not derived from it
     * here.
     */
    int opeUserType;
    String opeUserTypeName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogTypeName() {
        return logTypeName;
    }

    public void setLogTypeName(String logTypeName) {
        this.logTypeName = logTypeName;
    }

    public String getOpeRemark() {
        return opeRemark;
    }

    public void setOpeRemark(String opeRemark) {
        this.opeRemark = opeRemark;
    }

    public int getOpeUserType() {
        return opeUserType;
    }

    public void setOpeUserType(int opeUserType) {
        this.opeUserType = opeUserType;
    }

    public String getOpeUserTypeName() {
        return opeUserTypeName;
    }

    public void setOpeUserTypeName(String opeUserTypeName) {
        this.opeUserTypeName = opeUserTypeName;
    }
}
