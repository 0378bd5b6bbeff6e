/*
 * Holds a recipient's name, phone number and address, with the address split into province, city,
 * district and detail. All values are text with plain accessors.
 */
package com.dorritix.hygj.db.model;

import java.io.Serializable;

public class ConsigneeInfo implements Serializable {

    /**
     * Java serialization compares this value between writer and reader. Because it is fixed at 1,
     * older data still loads after fields are added, and the new fields come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All fields are package-private Strings, so classes in this package can set them directly
     * without the setters; each stays null until assigned.
     */
    String consigneeAddress;
    String consigneeCity;
    String consigneeDistrict;
    String consigneeName;
    String consigneePhoneNum;
    String consigneeProvince;
    public String getConsigneeAddress() {
        return consigneeAddress;
    }
    public String getConsigneeCity() {
        return consigneeCity;
    }
    public String getConsigneeDistrict() {
        return consigneeDistrict;
    }
    public String getConsigneeName() {
        return consigneeName;
    }
    public String getConsigneePhoneNum() {
        return consigneePhoneNum;
    }
    public String getConsigneeProvince() {
        return consigneeProvince;
    }
    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }
    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }
    public void setConsigneeDistrict(String consigneeDistrict) {
        this.consigneeDistrict = consigneeDistrict;
    }
    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }
    public void setConsigneePhoneNum(String consigneePhoneNum) {
        this.consigneePhoneNum = consigneePhoneNum;
    }
    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

}
