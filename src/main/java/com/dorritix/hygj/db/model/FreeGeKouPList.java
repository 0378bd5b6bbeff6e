/*
 * Describes one cabinet's compartments for the delivery flow: its id, name and service phone,
 * three compartment counts held as Strings, per-type statistics, and switches for batch delivery
 * and blind delivery. It has plain fields and accessors but no constructor, so the list and
 * Strings start null and the booleans start false.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

public class FreeGeKouPList {
    /**
     * A boxed Long, so it may be null, unlike cabinetId in DeliverUntakeRecordData and
     * ExpressPackInfo, which is a primitive long.
     */
    Long cabinetId;
    String name;
    String servicePhoneNum;//客服电话
    /**
     * The counts are Strings, so callers parse them before any arithmetic; a null or non-numeric
     * value fails at that point, not here.
     */
    String sgekouCount;
    String lgekouCount;
    String mgekouCount;
    /**
     * Each entry is a GekouStatisticInfo, one per compartment type, with its own available and
     * booked counts.
     */
    List<GekouStatisticInfo> gekouStatisticInfos;
    boolean showDeliverOpenBatch; // 是否显示格口批量派件
    boolean isOpenBlindDeliver; // 是否开启盲派功能
    boolean isDCabinet;
    /**
     * An int here, whereas ExpressPackInfo keeps cabinetType as a String.
     */
    int cabinetType;

    public Long getCabinetId() {
        return cabinetId;
    }

    public int getCabinetType() {
        return cabinetType;
    }

    public List<GekouStatisticInfo> getGekouStatisticInfos() {
        return gekouStatisticInfos;
    }

    public String getLgekouCount() {
        return lgekouCount;
    }

    public String getMgekouCount() {
        return mgekouCount;
    }

    public String getName() {
        return name;
    }

    public String getServicePhoneNum() {
        return servicePhoneNum;
    }

    public String getSgekouCount() {
        return sgekouCount;
    }

    public boolean isDCabinet() {
        return isDCabinet;
    }

    public boolean isOpenBlindDeliver() {
        return isOpenBlindDeliver;
    }

    public boolean isShowDeliverOpenBatch() {
        return showDeliverOpenBatch;
    }

    public void setCabinetId(Long cabinetId) {
        this.cabinetId = cabinetId;
    }

    public void setCabinetType(int cabinetType) {
        this.cabinetType = cabinetType;
    }

    public void setDCabinet(boolean DCabinet) {
        isDCabinet = DCabinet;
    }

    public void setGekouStatisticInfos(List<GekouStatisticInfo> gekouStatisticInfos) {
        this.gekouStatisticInfos = gekouStatisticInfos;
    }

    public void setLgekouCount(String lgekouCount) {
        this.lgekouCount = lgekouCount;
    }

    public void setMgekouCount(String mgekouCount) {
        this.mgekouCount = mgekouCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenBlindDeliver(boolean openBlindDeliver) {
        isOpenBlindDeliver = openBlindDeliver;
    }

    public void setServicePhoneNum(String servicePhoneNum) {
        this.servicePhoneNum = servicePhoneNum;
    }

    public void setSgekouCount(String sgekouCount) {
        this.sgekouCount = sgekouCount;
    }

    public void setShowDeliverOpenBatch(boolean showDeliverOpenBatch) {
        this.showDeliverOpenBatch = showDeliverOpenBatch;
    }
}
