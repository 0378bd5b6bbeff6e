/*
 * Holds everything shown about one package: pickup code, waybill number, storage and pickup times,
 * notification results, the cabinet and compartment it sits in, and flags for detained status and
 * camera recording. Most members only store and return a field. The delivery-photo getter is the
 * exception: it looks on local storage first and falls back to the stored URL. Because the class
 * is Serializable and has no transient fields, every field here goes through Java serialization
 * with the object.
 */
package com.dorritix.hygj.db.model;

import app.deliver.FilePaths;

import app.express.api.AppLogger;

import com.dorritix.hygj.util.FileUtils;

import java.io.Serializable;

public class ExpressPackInfo implements Serializable {
    /**
     * expressId also names the local photo files that getDeliverImgUrl looks for, as expressId
     * followed by "_1"; with the default 0 it searches for 0_1.
     */
    long expressId; // 快递id
    String pickCode; // 提货码
    String mailNum; // 物流公司单号
    String uploadStatus;//上传状态
    String uploadDesc;//上传描述

    String inTime; // 入库时间
    String takeTime;   // 取出时间
    String packStatus; // 物流状态
    /**
     * Days as an int, while stockHours below is kept as a String; neither is computed from the
     * other here.
     */
    int stockDay; // 留存天数
    String notifyType; // 通知模式
    String notifyResult; //通知结果
    String notifyResultDesc; //通知结果描述
    String notifyTime; // 通知时间
    String packNotifyTime;
    String stockHours;
    String callee;
    String calleeType;

    String cabinetType; // 快递柜类型
    long cabinetId; // 快递柜id
    String cabinetAddress; // 快递柜地址
    int companyId; // 快递公司 id;
    /**
     * Read through isDCabinet and written through setDCabinet, so JavaBeans introspection sees the
     * property as DCabinet rather than isDCabinet.
     */
    boolean isDCabinet;
    // 标识是否有NVR功能
    boolean nvrStatus;

    String remark; // 备注
    /**
     * Stored value only; getDeliverImgUrl returns it only when no local photo file is found.
     */
    String deliverImgUrl; // 派件照片 URL
    String onlineStatus; //在线状态
    int gekouNo; // 包裹所在格口号
    String refundReason;// 退件原因
    String takeTypeName;
    /**
     * Kept as a String rather than a boolean, so callers compare its text value.
     */
    String isNeedDepartureReason;

    /**
     * Exposed as isDetainedExpress and setDetainedExpress, the same naming pattern as isDCabinet;
     * defaults to false.
     */
    boolean isDetainedExpress;//是否是扣件,true:是，false:否

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadDesc() {
        return uploadDesc;
    }

    public void setUploadDesc(String uploadDesc) {
        this.uploadDesc = uploadDesc;
    }

    public String getCabinetType() {
        return cabinetType;
    }

    public void setCabinetType(String cabinetType) {
        this.cabinetType = cabinetType;
    }

    public boolean isDCabinet() {
        return isDCabinet;
    }

    public void setDCabinet(boolean DCabinet) {
        isDCabinet = DCabinet;
    }

    public String getTakeTypeName() {
        return takeTypeName;
    }

    public void setTakeTypeName(String takeTypeName) {
        this.takeTypeName = takeTypeName;
    }

    public String getPackNotifyTime() {
        return packNotifyTime;
    }

    public void setPackNotifyTime(String packNotifyTime) {
        this.packNotifyTime = packNotifyTime;
    }

    public long getExpressId() {
        return expressId;
    }

    public void setExpressId(long expressId) {
        this.expressId = expressId;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getMailNum() {
        return mailNum;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getPackStatus() {
        return packStatus;
    }

    public void setPackStatus(String packStatus) {
        this.packStatus = packStatus;
    }

    public int getStockDay() {
        return stockDay;
    }

    public void setStockDay(int stockDay) {
        this.stockDay = stockDay;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyResult() {
        return notifyResult;
    }

    public void setNotifyResult(String notifyResult) {
        this.notifyResult = notifyResult;
    }

    public String getNotifyResultDesc() {
        return notifyResultDesc;
    }

    public void setNotifyResultDesc(String notifyResultDesc) {
        this.notifyResultDesc = notifyResultDesc;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getStockHours() {
        return stockHours;
    }

    public void setStockHours(String stockHours) {
        this.stockHours = stockHours;
    }

    public String getCallee() {
        return callee;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public String getCalleeType() {
        return calleeType;
    }

    public void setCalleeType(String calleeType) {
        this.calleeType = calleeType;
    }

    public long getCabinetId() {
        return cabinetId;
    }

    public void setCabinetId(long cabinetId) {
        this.cabinetId = cabinetId;
    }

    public String getCabinetAddress() {
        return cabinetAddress;
    }

    public void setCabinetAddress(String cabinetAddress) {
        this.cabinetAddress = cabinetAddress;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public boolean isNvrStatus() {
        return nvrStatus;
    }

    public void setNvrStatus(boolean nvrStatus) {
        this.nvrStatus = nvrStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    // 优先返回本地存在的派件照片路径，否则返回远程地址
    public String getDeliverImgUrl() {
        // Checks three local candidates in a fixed order and returns the first one that exists:
        // the hidden upload path, then the upload image path, then the temp directory file. With
        // expressId 123, all three are built from the key "123_1", the last as getTmpDir() +
        // "123_1.jpg", joined without adding a separator. Each call touches the file system and
        // logs a debug line on a hit, so the result can change between calls as files appear or
        // are removed.
        String tmpPath = FilePaths.getHiddenUploadPath(expressId + "_1");
        if (FileUtils.isFileExists(tmpPath)) {
            AppLogger.debug("getDeliverImgUrl 本地有文件:" + tmpPath);
            return tmpPath;
        }
        // Second candidate, reached only when the hidden upload file is absent.
        tmpPath = FilePaths.getUploadImagePath(expressId + "_1");
        if (FileUtils.isFileExists(tmpPath)) {
            AppLogger.debug("getDeliverImgUrl 本地有文件:" + tmpPath);
            return tmpPath;
        }
        // Third candidate; unlike the first two, the file name and .jpg extension are put together
        // here rather than by a FilePaths helper.
        tmpPath = FilePaths.getTmpDir() + expressId + "_1" + ".jpg";
        if (FileUtils.isFileExists(tmpPath)) {
            AppLogger.debug("getDeliverImgUrl 文件在临时目录:" + tmpPath);
            return tmpPath;
        }

        // The fallback when no local file exists. This is whatever setDeliverImgUrl stored,
        // possibly null, so a value just set is returned only when none of the three files is
        // present.
        return deliverImgUrl;
    }

    public void setDeliverImgUrl(String deliverImgUrl) {
        this.deliverImgUrl = deliverImgUrl;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getGekouNo() {
        return gekouNo;
    }

    public void setGekouNo(int gekouNo) {
        this.gekouNo = gekouNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getIsNeedDepartureReason() {
        return isNeedDepartureReason;
    }

    public void setIsNeedDepartureReason(String isNeedDepartureReason) {
        this.isNeedDepartureReason = isNeedDepartureReason;
    }

    public boolean isDetainedExpress() {
        return isDetainedExpress;
    }

    public void setDetainedExpress(boolean detainedExpress) {
        isDetainedExpress = detainedExpress;
    }
}
