/*
 * Describes a courier company as seen by one user. It holds identity and display data, a linkage
 * status, whether the user is that company's courier, that courier's phone number, descriptive
 * texts and a sort position. It is a plain mutable holder with no logic. The thirteen-argument
 * constructor fills every field in declaration order. The empty constructor leaves every String
 * null and both ints at 0 until the setters run.
 */
package com.dorritix.hygj.db.model;

/**
 * 关联快递公司 实体类
 */
public class LinkCompany {
    private Long idKey;//主键
    /*基本数据*/
    private int companyId;//公司ID
    private String companyName;//公司名称
    private String shortCompanyName;//公司名称简称,用以显示在UI上
    private String imgUrl;//公司LOGO,用于获取公司
    private String companyCode;//公司编码2位数
    private String companyDesc;//关联状态说明
    /**
     * status and userStatus hold their codes as text, so a check must use equals with a string
     * such as "1". Using == would compare references, not contents.
     */
    private String status;//关联状态 0未关联 1已关联
    private String userStatus;//用户是否为该公司快递员 0不是

    private String userPhoneNum;//关联公司的快递员手机号

    private String linkDayDesc;//关联天数说明
    private String linkDayDescHighLightA;//未关联小哥描述，快递员给你推荐的快递柜数量描述

    /**
     * Ordering key. Being a primitive int, an unset value reads 0, while the boxed idKey reads
     * null.
     */
    private int sort;

    public LinkCompany() {
    }

    /**
     * Ten of the thirteen parameters are Strings, many of them adjacent, so a mixed-up argument
     * order compiles silently and stores text in the wrong field. The order here matches the field
     * declarations, and changing it breaks every existing caller in the same silent way.
     */
    public LinkCompany(Long idKey, int companyId,String companyName,String shortCompanyName,String imgUrl,String companyCode, String companyDesc,String status,String userStatus,String userPhoneNum, String linkDayDesc, String linkDayDescHighLightA, int sort) {
        this.idKey = idKey;
        this.companyId = companyId;
        this.companyName = companyName;
        this.shortCompanyName = shortCompanyName;
        this.imgUrl = imgUrl;
        this.companyCode = companyCode;
        this.companyDesc = companyDesc;
        this.status = status;
        this.userStatus = userStatus;
        this.userPhoneNum = userPhoneNum;
        this.linkDayDesc = linkDayDesc;
        this.linkDayDescHighLightA = linkDayDescHighLightA;
        this.sort = sort;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Long getIdKey() {
        return idKey;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkDayDesc() {
        return linkDayDesc;
    }

    public String getLinkDayDescHighLightA() {
        return linkDayDescHighLightA;
    }

    public String getShortCompanyName() {
        return shortCompanyName;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkDayDesc(String linkDayDesc) {
        this.linkDayDesc = linkDayDesc;
    }

    public void setLinkDayDescHighLightA(String linkDayDescHighLightA) {
        this.linkDayDescHighLightA = linkDayDescHighLightA;
    }

    public void setShortCompanyName(String shortCompanyName) {
        this.shortCompanyName = shortCompanyName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
