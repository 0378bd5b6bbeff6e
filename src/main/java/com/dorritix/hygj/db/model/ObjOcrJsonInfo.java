/*
 * Holds the same file name, time, chosen phone, mail number, key infos and cabinet id as
 * ObjOcrInfo, and adds a user id. It has no image bytes, no dimensions and neither boolean flag.
 * Neither class converts to the other, so values must be copied across field by field.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 智能识别单号数据类
 */

public class ObjOcrJsonInfo {
    String fileName;
    long objTime;
    String chosePhone;
    String mailNum;
    /**
     * The list is stored and returned by reference. If it is set from an ObjOcrInfo's list, both
     * objects share the same list and the same entries.
     */
    List<ObjOcrKeyInfo>  keyInfos;
    String userId;
    String cabinetId;

    public String getCabinetId() {
        return cabinetId;
    }

    public String getChosePhone() {
        return chosePhone;
    }

    public String getFileName() {
        return fileName;
    }

    public List<ObjOcrKeyInfo> getKeyInfos() {
        return keyInfos;
    }

    public String getMailNum() {
        return mailNum;
    }

    public long getObjTime() {
        return objTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCabinetId(String cabinetId) {
        this.cabinetId = cabinetId;
    }

    public void setChosePhone(String chosePhone) {
        this.chosePhone = chosePhone;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setKeyInfos(List<ObjOcrKeyInfo> keyInfos) {
        this.keyInfos = keyInfos;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public void setObjTime(long objTime) {
        this.objTime = objTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
