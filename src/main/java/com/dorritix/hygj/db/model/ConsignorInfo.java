/*
 * Holds a sender record: id, name, phone number, an address split into province, city, district
 * and detail, a default flag, and creation and update times. All values are text with plain
 * accessors.
 */
package com.dorritix.hygj.db.model;

import java.io.Serializable;

public class ConsignorInfo implements Serializable{

    /**
     * Serialization checks this value on read; kept at 1, older serialized forms still load after
     * fields change, with any new fields left null.
     */
    private static final long serialVersionUID = 1L;

    String consignorAddress;
    String consignorCity;
    String consignorDistrict;
    /**
     * The id is text too, so ids compare as strings, where "10" sorts before "9".
     */
    String consignorId;
    String consignorName;
    String consignorPhoneNum;
    String consignorProvince;
    /**
     * The times are plain Strings, not date types, so ordering or comparing them depends on their
     * text format, which nothing here fixes.
     */
    String createTime;
    /**
     * A String rather than a boolean, so callers compare its text with equals and must handle null
     * when it is unset.
     */
    String defaultFlag;
    String updateTime;
    public String getConsignorAddress() {
        return consignorAddress;
    }
    public String getConsignorCity() {
        return consignorCity;
    }
    public String getConsignorDistrict() {
        return consignorDistrict;
    }
    public String getConsignorId() {
        return consignorId;
    }
    public String getConsignorName() {
        return consignorName;
    }
    public String getConsignorPhoneNum() {
        return consignorPhoneNum;
    }
    public String getConsignorProvince() {
        return consignorProvince;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getDefaultFlag() {
        return defaultFlag;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setConsignorAddress(String consignorAddress) {
        this.consignorAddress = consignorAddress;
    }
    public void setConsignorCity(String consignorCity) {
        this.consignorCity = consignorCity;
    }
    public void setConsignorDistrict(String consignorDistrict) {
        this.consignorDistrict = consignorDistrict;
    }
    public void setConsignorId(String consignorId) {
        this.consignorId = consignorId;
    }
    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }
    public void setConsignorPhoneNum(String consignorPhoneNum) {
        this.consignorPhoneNum = consignorPhoneNum;
    }
    public void setConsignorProvince(String consignorProvince) {
        this.consignorProvince = consignorProvince;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
