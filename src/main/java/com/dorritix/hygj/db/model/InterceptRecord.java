/*
 * A value holder for one intercepted waybill: its four package-private fields have getters but no
 * setters.
 */
package com.dorritix.hygj.db.model;

/**
 * 拦截单号，getUserInterceptMailNum 的 interceptRecords 项
 */
public class InterceptRecord {
    String mailNum; // 快递单号
    int companyId; // 快递公司id
    String companyName; // 快递公司名称
    String createTime; // 添加时间

    public String getMailNum() {
        return mailNum;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
