/*
 * Records one cabinet's group-range choice for a user: the cabinet id, start and end group numbers
 * as text, the user's phone number and an all-groups flag. The full constructor fills every field
 * at once; the empty one leaves the object fields null and the flag false, for setters to fill.
 */
package com.dorritix.hygj.db.model;

public class CabinetSelectGroutNo {

    /**
     * A boxed Long, so it stays null until set, unlike the primitive flag below.
     */
    private Long idKey;

    private Long cabinetId;   //快递柜编号

    private String startGroupNos;   //起始组编号

    private String endGroupNos;   //结束组编号

    /**
     * Capitalised field name; the bean accessors expose it as userPhoneNum, so a mapping by field
     * name and a mapping by property name see different keys.
     */
    private String UserPhoneNum;   //用户手机号码

    private boolean choseAll;   //是否选择全部

    public CabinetSelectGroutNo(Long idKey, Long cabinetId, String startGroupNos, String endGroupNos, String UserPhoneNum, boolean choseAll) {
        this.idKey = idKey;
        this.cabinetId = cabinetId;
        this.startGroupNos = startGroupNos;
        this.endGroupNos = endGroupNos;
        this.UserPhoneNum = UserPhoneNum;
        this.choseAll = choseAll;
    }

    public CabinetSelectGroutNo() {
    }

    public Long getCabinetId() {
        return this.cabinetId;
    }

    public void setCabinetId(Long cabinetId) {
        this.cabinetId = cabinetId;
    }

    public boolean getChoseAll() {
        return this.choseAll;
    }

    public void setChoseAll(boolean choseAll) {
        this.choseAll = choseAll;
    }

    public String getEndGroupNos() {
        return this.endGroupNos;
    }

    public void setEndGroupNos(String endGroupNos) {
        this.endGroupNos = endGroupNos;
    }

    public Long getIdKey() {
        return this.idKey;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public String getStartGroupNos() {
        return this.startGroupNos;
    }

    public void setStartGroupNos(String startGroupNos) {
        this.startGroupNos = startGroupNos;
    }

    public String getUserPhoneNum() {
        return this.UserPhoneNum;
    }

    public void setUserPhoneNum(String UserPhoneNum) {
        this.UserPhoneNum = UserPhoneNum;
    }

}
