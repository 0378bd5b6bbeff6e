/*
 * Bundles data for opening compartments: the paid status, Wi-Fi SSID and password, the cabinet
 * service phone, the list of open records, a username, password and IP, and camera-recording
 * settings with a camera list. It has only fields and accessors; nothing is validated or derived.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

public class GekouOpenData {
    /**
     * The paid status as an int code; nothing in this class interprets it.
     */
    private int paid;  //收费状态
    private String SSID;
    private String SSIDPassword;
    private String cabinetServerPhone; // 快递柜服务电话

    /**
     * Package-private, unlike the other fields, and null until setGekouOpenRecords is called.
     */
    List<GekouOpenRecord> gekouOpenRecords;

    private String username;
    private String password;
    private String ip;

    /**
     * Accessed as isUseNVR and setUseNVR; starts false.
     */
    private boolean isUseNVR;
    /**
     * The amount is a String while nvrTimeLength is an int, so callers must parse nvrAmount before
     * any arithmetic with it.
     */
    private String nvrAmount;
    private int nvrTimeLength;
    /**
     * Null until setCameraInfos is called; no default empty list is created.
     */
    private List<CameraInfo> cameraInfos;

    public String getCabinetServerPhone() {
        return cabinetServerPhone;
    }

    public void setCabinetServerPhone(String cabinetServerPhone) {
        this.cabinetServerPhone = cabinetServerPhone;
    }

    public List<CameraInfo> getCameraInfos() {
        return cameraInfos;
    }

    public void setCameraInfos(List<CameraInfo> cameraInfos) {
        this.cameraInfos = cameraInfos;
    }

    public boolean isUseNVR() {
        return isUseNVR;
    }

    public void setUseNVR(boolean useNVR) {
        isUseNVR = useNVR;
    }

    public int getNvrTimeLength() {
        return nvrTimeLength;
    }

    public void setNvrTimeLength(int nvrTimeLength) {
        this.nvrTimeLength = nvrTimeLength;
    }

    public String getNvrAmount() {
        return nvrAmount;
    }

    public void setNvrAmount(String nvrAmount) {
        this.nvrAmount = nvrAmount;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getSSIDPassword() {
        return SSIDPassword;
    }

    public void setSSIDPassword(String SSIDPassword) {
        this.SSIDPassword = SSIDPassword;
    }

    public List<GekouOpenRecord> getGekouOpenRecords() {
        return gekouOpenRecords;
    }

    public void setGekouOpenRecords(List<GekouOpenRecord> gekouOpenRecords) {
        this.gekouOpenRecords = gekouOpenRecords;
    }


}
