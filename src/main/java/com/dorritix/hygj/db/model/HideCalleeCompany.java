/*
 * Describes one company entry as a mutable bean: its identity, display names, logo address, code,
 * a support flag and a sort position. Values arrive in one of two ways. The eight-argument
 * constructor sets them all at once, or the empty constructor leaves them unset for the setters to
 * fill one by one. Getters return exactly what was stored, and nothing checks the values.
 */
package com.dorritix.hygj.db.model;

/**
 * 隐号外呼 实体类
 */
public class HideCalleeCompany {
    private Long idKey;//主键
    /*基本数据*/
    private int companyId;//公司ID
    private String companyName;//公司名称
    private String shortCompanyName;//公司名称简称,用以显示在UI上
    private String imgUrl;//公司LOGO,用于获取公司
    private String companyCode;//公司编码2位数
    /**
     * The support flag is text rather than a boolean, so a check must compare it as a string with
     * equals. It is null until set.
     */
    private String supportHideCalleeFlag;
    /**
     * Ordering key for display. Being a primitive int, an unset value reads 0 and cannot be told
     * apart from an explicit 0, unlike the boxed idKey, which can be null.
     */
    private int sort;

    public HideCalleeCompany() {
    }

    /**
     * Arguments go straight into fields in the listed order. Several of them are adjacent Strings,
     * so swapping two compiles without error and puts text in the wrong field.
     */
    public HideCalleeCompany(Long idKey, int companyId,String companyName,String shortCompanyName, String imgUrl, String companyCode,String supportHideCalleeFlag,int sort) {
        this.idKey = idKey;
        this.companyId = companyId;
        this.companyName = companyName;
        this.shortCompanyName = shortCompanyName;
        this.imgUrl = imgUrl;
        this.companyCode = companyCode;
        this.supportHideCalleeFlag = supportHideCalleeFlag;
        this.sort = sort;
    }

    public String getCompanyCode() {
        return companyCode;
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

    public String getShortCompanyName() {
        return shortCompanyName;
    }

    public int getSort() {
        return sort;
    }

    public String getSupportHideCalleeFlag() {
        return supportHideCalleeFlag;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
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

    public void setShortCompanyName(String shortCompanyName) {
        this.shortCompanyName = shortCompanyName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSupportHideCalleeFlag(String supportHideCalleeFlag) {
        this.supportHideCalleeFlag = supportHideCalleeFlag;
    }
}
