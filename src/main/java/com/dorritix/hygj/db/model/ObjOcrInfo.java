/*
 * Carries one recognition job for a parcel number. It holds the captured image bytes with their
 * width and height, a capture time, and the recognition outcome: a success flag, a mail number and
 * a list of ObjOcrKeyInfo entries. It also holds the phone number the user picked and a cabinet
 * id. ObjOcrTaskInfo wraps an instance together with a report type. Every value is a plain field
 * with a getter and setter, and no method checks that the flags agree with the values beside them.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 智能识别单号完整数据类
 */

public class ObjOcrInfo {
    String fileName;
    /**
     * getData and setData pass the array reference itself, not a copy, so changing the returned
     * bytes changes this object's image.
     */
    byte[] data;
    int width;
    int height;
    long objTime;

    boolean choseOk;//是否选择手机号 默认FALSE 未选择
    String chosePhone;//客户选择的手机号

    boolean ocrOk;//是否Ocr解析出结果
    String mailNum;
    List<ObjOcrKeyInfo>  keyInfos;

    String cabinetId;


    public String getCabinetId() {
        return cabinetId;
    }

    public String getChosePhone() {
        return chosePhone;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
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

    public int getWidth() {
        return width;
    }

    public boolean isChoseOk() {
        return choseOk;
    }

    public boolean isOcrOk() {
        return ocrOk;
    }

    public void setCabinetId(String cabinetId) {
        this.cabinetId = cabinetId;
    }

    public void setChoseOk(boolean choseOk) {
        this.choseOk = choseOk;
    }

    public void setChosePhone(String chosePhone) {
        this.chosePhone = chosePhone;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public void setOcrOk(boolean ocrOk) {
        this.ocrOk = ocrOk;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
