/*
 * Holds the state of one delivery photo: the local image file, the package it belongs to, the
 * remote address obtained after upload, and flags for upload and display. The class has only
 * fields, two constructors, getters and setters, so callers decide when the flags change.
 */
package com.dorritix.hygj.db.model;

public class DeliverPhotoTask {
    /**
     * A boxed Long, so it can be null, unlike the primitive fields below, which start at false or
     * 0.
     */
    private Long idKey; // 数据库id
    String taskID; // 任务id
    String localURI; // 本地图片文件地址
    String expressId; // 快递id
    String remoteURI;//获取到得远程图片文件地址
    boolean isUpload;//是否已经上传,true,已经上传,false,没有上传成功
    boolean isShowImg;//是否已经显示在快递包裹中
    long expireTime;//失效时间
    String type; // 类型

    /**
     * Assigns all nine values by position; five of them are Strings, so swapping taskID, localURI,
     * expressId, remoteURI or type still compiles.
     */
    public DeliverPhotoTask(Long idKey, String taskID, String localURI,
            String expressId, String remoteURI, boolean isUpload, boolean isShowImg,
            long expireTime, String type) {
        this.idKey = idKey;
        this.taskID = taskID;
        this.localURI = localURI;
        this.expressId = expressId;
        this.remoteURI = remoteURI;
        this.isUpload = isUpload;
        this.isShowImg = isShowImg;
        this.expireTime = expireTime;
        this.type = type;
    }

    /**
     * Leaves every String and idKey null, both flags false and expireTime 0.
     */
    public DeliverPhotoTask() {

    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExpressId() {
        return expressId;
    }

    public Long getIdKey() {
        return idKey;
    }

    /**
     * Uses the get prefix rather than is, matching setIsShowImg; getIsUpload follows the same
     * pattern.
     */
    public boolean getIsShowImg() {
        return isShowImg;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public String getLocalURI() {
        return localURI;
    }

    public String getRemoteURI() {
        return remoteURI;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getType() {
        return type;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }

    public void setIsShowImg(boolean isShowImg) {
        this.isShowImg = isShowImg;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setLocalURI(String localURI) {
        this.localURI = localURI;
    }

    public void setRemoteURI(String remoteURI) {
        this.remoteURI = remoteURI;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
