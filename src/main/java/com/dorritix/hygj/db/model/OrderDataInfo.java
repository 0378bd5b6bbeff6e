/*
 * Holds one order record with its identifiers, contact phone, price, cancellation data, mail
 * number and times kept as text. It also carries cabinet and compartment details, the consignor
 * and consignee objects, a status, a company id and a remark. It implements Serializable, so an
 * instance can be written with Java object serialization. Every value is a plain field with a
 * getter and setter, and there is no derived state.
 */
package com.dorritix.hygj.db.model;

import java.io.Serializable;

public class OrderDataInfo implements Serializable {
    /**
     * Java serialization compares this number with the one stored in the stream. Changing it makes
     * previously written instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * "cabinetId": 格口所在快递柜id
     * "cabinetName": 格口所在快递柜名称
     * "cancelReason": 订单取消后记录取消原因
     * "takeTime": 已取件订单的取件时间
     * "gekouType": 格口大小，1小格口，2中格口，3大格口
     * "isDCabinet": true 为D柜，false为C柜
     * "gekouNo": 格口号，不存在则传0
     * "orderStatus": 订单状态 0为未支付，1待投递，3为已取消
     * "gekouTypeName": 格口类型展示文案
     */
    String orderId;
    String contactPhoneNum;
    /**
     * price is a double, so for example 0.1 plus 0.2 does not sum to exactly 0.3. Round or format
     * it before showing or comparing it.
     */
    double price;
    String cancelType;
    String mailNum;
    /**
     * orderCreateTime, payTime and takeTime are kept as text, so sorting or comparing them by time
     * needs parsing first.
     */
    String orderCreateTime;
    String itemTypeName;
    String cabinetId;
    String cabinetName;
    /**
     * Serializing an order also serializes consignor and consignee. When either is non-null, its
     * class must itself be serializable, or writing fails with NotSerializableException.
     */
    ConsignorInfo consignor;
    String cancelReason;
    String takeTime;
    /**
     * gekouType and orderStatus are Strings, so checks against the codes listed above must use
     * equals with text such as "3", not int comparisons.
     */
    String gekouType;
    ConsigneeInfo consignee;
    String payTime;
    boolean isDCabinet;
    /**
     * An unset gekouNo defaults to 0, which is the same value the comment above gives when no
     * compartment exists, so the two cases read alike.
     */
    int gekouNo;
    String orderStatus;
    String gekouTypeName;

    int companyId;//公司Id
    String remark;
    public String getCabinetId() {
        return cabinetId;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelType() {
        return cancelType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public ConsigneeInfo getConsignee() {
        return consignee;
    }

    public ConsignorInfo getConsignor() {
        return consignor;
    }

    public String getContactPhoneNum() {
        return contactPhoneNum;
    }

    public int getGekouNo() {
        return gekouNo;
    }

    public String getGekouType() {
        return gekouType;
    }

    public String getGekouTypeName() {
        return gekouTypeName;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public String getMailNum() {
        return mailNum;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public boolean isDCabinet() {
        return isDCabinet;
    }

    public void setCabinetId(String cabinetId) {
        this.cabinetId = cabinetId;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setConsignee(ConsigneeInfo consignee) {
        this.consignee = consignee;
    }

    public void setConsignor(ConsignorInfo consignor) {
        this.consignor = consignor;
    }

    public void setContactPhoneNum(String contactPhoneNum) {
        this.contactPhoneNum = contactPhoneNum;
    }

    public void setDCabinet(boolean DCabinet) {
        isDCabinet = DCabinet;
    }

    public void setGekouNo(int gekouNo) {
        this.gekouNo = gekouNo;
    }

    public void setGekouType(String gekouType) {
        this.gekouType = gekouType;
    }

    public void setGekouTypeName(String gekouTypeName) {
        this.gekouTypeName = gekouTypeName;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
}
