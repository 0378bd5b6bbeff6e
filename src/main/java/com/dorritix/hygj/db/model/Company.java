/*
 * Holds one courier company's reference data: numeric id, full and short names, icon URL prefix,
 * code, default tracking-number length range and a sort index. The full constructor takes the
 * values in field order; the empty one leaves every object field null and both ints 0, for setters
 * to fill.
 */
package com.dorritix.hygj.db.model;

public class Company {

    /**
     * A boxed Long, so it can stay null, while companyId and sort fall back to 0 when unset.
     */
    private Long idKey;

    private int companyId;      //快递公司ID

    private String companyName; //公司名称,例如为：顺丰速运

    private String shortCompanyName;    //公司名称的简称,例如顺丰速运的简称为：顺丰

    private String imgUrl;              //快递公司对应的图标url前缀

    private String companyCode;        //快递公司编码

    /**
     * Kept as text such as "11 - 15"; nothing here parses it into numbers, so a length check must
     * split the string itself.
     */
    private String mailLengthRange;      //默认订单号长度描述，例如11 - 15，表示默认的单号长度是从11-15

    private int sort;                   //排序序号

    /**
     * Assigns each argument straight to its field with no checks, so null names or a malformed
     * range are stored as given.
     */
    public Company(Long idKey, int companyId, String companyName,
            String shortCompanyName, String imgUrl, String companyCode,
            String mailLengthRange, int sort) {
        this.idKey = idKey;
        this.companyId = companyId;
        this.companyName = companyName;
        this.shortCompanyName = shortCompanyName;
        this.imgUrl = imgUrl;
        this.companyCode = companyCode;
        this.mailLengthRange = mailLengthRange;
        this.sort = sort;
    }

    public Company() {
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getIdKey() {
        return this.idKey;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMailLengthRange() {
        return this.mailLengthRange;
    }

    public void setMailLengthRange(String mailLengthRange) {
        this.mailLengthRange = mailLengthRange;
    }

    public String getShortCompanyName() {
        return this.shortCompanyName;
    }

    public void setShortCompanyName(String shortCompanyName) {
        this.shortCompanyName = shortCompanyName;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
