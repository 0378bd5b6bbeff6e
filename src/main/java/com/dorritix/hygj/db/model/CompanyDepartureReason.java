/*
 * Holds one departure reason offered for a company: the company id, a type, the reason text and a
 * key.
 */
package com.dorritix.hygj.db.model;

/**
 * 公司下的离开原因
 */
public class CompanyDepartureReason {

    /**
     * Only this field is private; the other three are package-private, so classes in this package
     * can read and change them without going through the accessors.
     */
    private Long idKey;

    int companyId;

    String departureType;

    String departureReason;

    /**
     * Fills all four fields without checks; the no-argument form leaves the key and the text
     * fields null and companyId 0.
     */
    public CompanyDepartureReason(Long idKey, int companyId, String departureType,
            String departureReason) {
        this.idKey = idKey;
        this.companyId = companyId;
        this.departureType = departureType;
        this.departureReason = departureReason;
    }

    public CompanyDepartureReason() {
    }

    public int getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getDepartureReason() {
        return this.departureReason;
    }

    public void setDepartureReason(String departureReason) {
        this.departureReason = departureReason;
    }

    public String getDepartureType() {
        return this.departureType;
    }

    public void setDepartureType(String departureType) {
        this.departureType = departureType;
    }

    public Long getIdKey() {
        return this.idKey;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }
}
