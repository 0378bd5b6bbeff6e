/*
 * Groups the untaken packages of one cabinet: its name and id, the total and detained package
 * counts, the package list, and UI state for whether the group is expanded. Only the name and
 * total count are set at construction; everything else comes through setters.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

public class DeliverUntakeRecordData {
    String cabinetName;
    int expressSumNum; // 包裹总数
    int detainedExpressSumNum; // 留存包裹总数
    /**
     * Null until setExpressPackInfoList is called, since no constructor fills it.
     */
    List<ExpressPackInfo> expressPackInfoList;
    // 快递包裹是否展开
    boolean isExpansion = false;

    long cabinetId;
    int detainedTime;

    int showType;

    public long getCabinetId() {
        return cabinetId;
    }

    public void setCabinetId(long cabinetId) {
        this.cabinetId = cabinetId;
    }

    public int getDetainedTime() {
        return detainedTime;
    }

    public void setDetainedTime(int detainedTime) {
        this.detainedTime = detainedTime;
    }

    /**
     * The only constructor; cabinetId, detainedTime, showType and detainedExpressSumNum start at 0
     * and the list starts at null.
     */
    public DeliverUntakeRecordData(String cabinetName, int expressSumNum) {
        this.cabinetName = cabinetName;
        this.expressSumNum = expressSumNum;
    }

    public boolean isExpansion() {
        return isExpansion;
    }

    /**
     * Callers set this to open or collapse the group; the initial value is false.
     */
    public void setExpansion(boolean expansion) {
        isExpansion = expansion;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public int getExpressSumNum() {
        return expressSumNum;
    }

    public void setExpressSumNum(int expressSumNum) {
        this.expressSumNum = expressSumNum;
    }

    public List<ExpressPackInfo> getExpressPackInfoList() {
        return expressPackInfoList;
    }

    public void setExpressPackInfoList(List<ExpressPackInfo> expressPackInfoList) {
        this.expressPackInfoList = expressPackInfoList;
    }

    public int getDetainedExpressSumNum() {
        return detainedExpressSumNum;
    }

    public void setDetainedExpressSumNum(int detainedExpressSumNum) {
        this.detainedExpressSumNum = detainedExpressSumNum;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

}
