/*
 * A record of upload data with two shapes sharing one class. A summary row holds a date, a count
 * and a today/history flag, and is set through the three-argument constructor. A per-waybill
 * detail row fills the public fields with company, mail number, status, error, slot, bag number
 * and callee. The detail fields are public, so callers can bypass the setters. The class is
 * Serializable so instances can go through Java serialization.
 */
package com.dorritix.hygj.db.model;

import java.io.Serializable;

/**
 * 上传数据记录实体类
 */
public class UploadDataInfoEx implements Serializable {
    /**
     * Fixed at 1, so a serialized form whose fields differ can still be read back; fields missing
     * from the stream get Java defaults.
     */
    private static final long serialVersionUID = 1L;
    /* 时间*/
    private String date;
    /* 个数*/
    private int num;
    /* 历史，今日标识 true:今日  false:历史*/
    private boolean type;

    /* 运单信息*/
    public String uploadType;           //运单类型，用于显示
    public String companyShortName;     //物流公司简称
    public String companyName;          //物流公司名称
    public String mailNum;              //运单号
    public String uploadStatusDesc;     //运单状态
    public String uploadTime;           //登记/上传时间
    public String uploadErrReason;      //失败原因
    public String gekouNo;              //格口号

    public String packNum;               //批量派件袋号

    public String callee;               //收件人手机号

    public String uploadErrType;        //动作编码类型
    public String uploadStatus;         //批量派件上传状态
    /**
     * Defaults to 0 when a row is built without setting it.
     */
    public int companyId;               //快递公司ID
    public String companyCode;          //快递公司编码
    /**
     * Held as a String here, even though it is described as a primary key; no parsing is done.
     */
    public String expressId;            //扫描历史记录主键ID
    /**
     * Exposed by two getters, getCanDelFlag and isCanDelFlag, which both return this same field.
     */
    public boolean canDelFlag;

    /**
     * Leaves every field at its default: null strings, 0 and false. A detail row is then filled
     * field by field.
     */
    public UploadDataInfoEx() {
    }

    /**
     * Sets only the three summary fields; every detail field stays null, or 0 and false.
     */
    public UploadDataInfoEx(String date, int num, boolean type) {
        this.date = date;
        this.num = num;
        this.type = type;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public boolean getCanDelFlag() {
        return canDelFlag;
    }

    public void setCanDelFlag(boolean canDelFlag) {
        this.canDelFlag = canDelFlag;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getGekouNo() {
        return gekouNo;
    }

    public void setGekouNo(String gekouNo) {
        this.gekouNo = gekouNo;
    }

    public String getMailNum() {
        return mailNum;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPackNum() {
        return packNum;
    }

    public void setPackNum(String packNum) {
        this.packNum = packNum;
    }

    /**
     * Same value as getCanDelFlag; both exist side by side.
     */
    public boolean isCanDelFlag() {
        return canDelFlag;
    }

    /**
     * The boolean-style getter for the today/history flag; a false value also results when the
     * no-arg constructor was used and setType was never called.
     */
    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getUploadErrReason() {
        return uploadErrReason;
    }

    public void setUploadErrReason(String uploadErrReason) {
        this.uploadErrReason = uploadErrReason;
    }

    public String getUploadErrType() {
        return uploadErrType;
    }

    public void setUploadErrType(String uploadErrType) {
        this.uploadErrType = uploadErrType;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadStatusDesc() {
        return uploadStatusDesc;
    }

    public void setUploadStatusDesc(String uploadStatusDesc) {
        this.uploadStatusDesc = uploadStatusDesc;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }
}
