/*
 * Holds a courier's basic account data: contact details, company id, cabinet number, and payee and
 * balance details. The four-argument constructor fills only contactName, contactPhoneNum,
 * companyId and cabinetNo. Every balance and payee field stays null until its setter is called.
 * The empty constructor leaves all Strings null and companyId at 0. Balances are Strings, so
 * arithmetic on them requires parsing first.
 */
package com.dorritix.hygj.db.model;

/**
 * 个人快递员基础账户 数据类
 */
public class PCouriersBasicsInfo {
    String contactName;
    /**
     * contactPhoneNum and phoneNum are separate fields with no link between them, so setting one
     * leaves the other unchanged.
     */
    String contactPhoneNum;
    int companyId;
    String cabinetNo;

    String balance;
    String subAccount;
    String subAccountName;
    String payeeName;
    String phoneNum;
    String payeeAccount;
    /**
     * ktxBalance is stored independently of balance, and nothing here adds or compares the two.
     */
    String ktxBalance;

    public PCouriersBasicsInfo() {
    }

    /**
     * Arguments map in order to contactName, contactPhoneNum, companyId and cabinetNo. The two
     * leading Strings can be swapped without a compile error.
     */
    public PCouriersBasicsInfo(String contactName, String contactPhoneNum, int companyId, String cabinetNo) {
        this.contactName = contactName;
        this.contactPhoneNum = contactPhoneNum;
        this.companyId = companyId;
        this.cabinetNo = cabinetNo;
    }

    public String getBalance() {
        return balance;
    }

    public String getCabinetNo() {
        return cabinetNo;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNum() {
        return contactPhoneNum;
    }

    public String getKtxBalance() {
        return ktxBalance;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSubAccount() {
        return subAccount;
    }

    public String getSubAccountName() {
        return subAccountName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCabinetNo(String cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhoneNum(String contactPhoneNum) {
        this.contactPhoneNum = contactPhoneNum;
    }

    public void setKtxBalance(String ktxBalance) {
        this.ktxBalance = ktxBalance;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    public void setSubAccountName(String subAccountName) {
        this.subAccountName = subAccountName;
    }
}
