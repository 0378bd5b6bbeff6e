/*
 * Holds one delivery cabinet's details as received: id, name, online status, type, group numbers,
 * several on/off flags, and three blocks of structured data kept as raw text. As the sample shows,
 * the group statistics, compartment-type counts and blind-delivery data are Strings, so callers
 * parse them before use, and this class never checks their shape. Each field is read and written
 * through a plain getter and setter pair with no logic between them.
 */
package com.dorritix.hygj.db.model;

public class DeliverCabinetInfo {

    /**
     * cabinetId=1023399031,
     * cabinetType=0,
     * groupNos=001002,
     *
     * cabinetStatus=1,
     * gekouGroupStatisticsArr=[{"groupNo":"001","groupType":"2","groupAlais":"中格口","geKouTypeName":"自定义"},{"groupNo":"002","groupType":"3","groupAlais":"长格口","geKouTypeName":"长大"},{"groupNo":"003","groupType":"1","groupAlais":"小格口","geKouTypeName":"小"},{"groupNo":"004","groupType":"2","groupAlais":"中格口","geKouTypeName":"自定义"},{"groupNo":"005","groupType":"3","groupAlais":"长格口","geKouTypeName":"长大"},{"groupNo":"006","groupType":"3","groupAlais":"长格口","geKouTypeName":"长大"},{"groupNo":"007","groupType":"6","groupAlais":"大格口","geKouTypeName":"特大"},{"groupNo":"008","groupType":"6","groupAlais":"大格口","geKouTypeName":"特大"},{"groupNo":"009","groupType":"6","groupAlais":"大格口","geKouTypeName":"特大"},{"groupNo":"00A","groupType":"4","groupAlais":"中格口","geKouTypeName":"大中"},{"groupNo":"00B","groupType":"4","groupAlais":"中格口","geKouTypeName":"大中"},{"groupNo":"00C","groupType":"4","groupAlais":"中格口","geKouTypeName":"大中"},{"groupNo":"00D","groupType":"4","groupAlais":"大格口","geKouTypeName":"大中"},{"groupNo":"00E","groupType":"4","groupAlais":"大格口","geKouTypeName":"大中"},{"groupNo":"00F","groupType":"4","groupAlais":"大格口","geKouTypeName":"大中"},{"groupNo":"010","groupType":"6","groupAlais":"大格口","geKouTypeName":"特大"},{"groupNo":"011","groupType":"6","groupAlais":"大格口","geKouTypeName":"特大"},{"groupNo":"012","groupType":"6","groupAlais":"大格口","geKouTypeName":"特大"}],
     * gekouStatisticInfos=[{"gekouType":"S_NORMAL","gekouCount":24},{"gekouType":"M_NORMAL","gekouCount":17},{"gekouType":"L_NORMAL","gekouCount":25},{"gekouType":"G_R","gekouCount":3},{"gekouType":"G_X","gekouCount":10}, {"gekouType":"G_Z","gekouCount":6}],
     * deliverSpeedUpSwitch=1,
     * isOpenCalleeTail=false,
     * overTimeChargeFlag=false,
     * hasBlindDeliver=false,
     * blindDeliverInfo=null,
     * showDeliverOpenBatch=true
     *
     *
     **/

    long cabinetId;         //快递柜编号

    String cabinetName;     //快递柜名称

    /**
     * Text, not int, so the status is tested with equals against "0" or "1"; an unset status is
     * null, which matches neither.
     */
    String cabinetStatus;   //快递柜状态.0=离线,1=在线

    /**
     * Raw text, 001002 in the sample; nothing here splits it into separate group numbers.
     */
    String groupNos;    //格子组编号

    /**
     * A whole JSON array held in one String; in the sample each element has groupNo, groupType,
     * groupAlais and geKouTypeName, all as text values.
     */
    String gekouGroupStatisticsArr; //格子组信息

    /**
     * Also a JSON array string; in the sample each element pairs a gekouType code with an integer
     * gekouCount. The six counts add up to 85, a total that can only be computed after parsing.
     */
    String gekouStatisticInfos;     //格口类型统计信息

    /**
     * Text rather than boolean; the sample shows 1, so a check must compare strings.
     */
    String deliverSpeedUpSwitch;    //寄件语音加速开关

    /**
     * An int here, while cabinetStatus is text; unset it reads 0.
     */
    int cabinetType;    //快递柜类型.为0时是普通快递柜,为1时是生鲜快递柜

    /**
     * The getter is isOpenCalleeTail and the setter is setOpenCalleeTail, so bean tools name the
     * property openCalleeTail while the field keeps the is prefix.
     */
    boolean isOpenCalleeTail;   //true，表示开启“接单增加手机尾号”并且显示；否则配置没开启。

    boolean overTimeChargeFlag; //是否使用超过规定时间扣费

    /**
     * Stored separately from blindDeliverInfo; nothing keeps the two consistent, so code reading
     * one should not assume the state of the other.
     */
    boolean hasBlindDeliver;    //是否有盲投

    /**
     * Kept as one string rather than as BlindDeliverInfo objects, so callers convert it
     * themselves; it is null when absent, as in the sample.
     */
    String blindDeliverInfo;    //盲投的json转换格式

    boolean showDeliverOpenBatch;   //是否显示寄件页面的批量开箱按钮

    public String getBlindDeliverInfo() {
        return this.blindDeliverInfo;
    }

    public void setBlindDeliverInfo(String blindDeliverInfo) {
        this.blindDeliverInfo = blindDeliverInfo;
    }

    /**
     * Returns a primitive long, so an instance that was never given an id reports 0.
     */
    public long getCabinetId() {
        return this.cabinetId;
    }

    public void setCabinetId(long cabinetId) {
        this.cabinetId = cabinetId;
    }

    public String getCabinetName() {
        return this.cabinetName;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public String getCabinetStatus() {
        return this.cabinetStatus;
    }

    public void setCabinetStatus(String cabinetStatus) {
        this.cabinetStatus = cabinetStatus;
    }

    public int getCabinetType() {
        return this.cabinetType;
    }

    public void setCabinetType(int cabinetType) {
        this.cabinetType = cabinetType;
    }

    public boolean isHasBlindDeliver() {
        return this.hasBlindDeliver;
    }

    public void setHasBlindDeliver(boolean hasBlindDeliver) {
        this.hasBlindDeliver = hasBlindDeliver;
    }

    public String getDeliverSpeedUpSwitch() {
        return this.deliverSpeedUpSwitch;
    }

    public void setDeliverSpeedUpSwitch(String deliverSpeedUpSwitch) {
        this.deliverSpeedUpSwitch = deliverSpeedUpSwitch;
    }

    public String getGekouGroupStatisticsArr() {
        return this.gekouGroupStatisticsArr;
    }

    public void setGekouGroupStatisticsArr(String gekouGroupStatisticsArr) {
        this.gekouGroupStatisticsArr = gekouGroupStatisticsArr;
    }

    public String getGekouStatisticInfos() {
        return this.gekouStatisticInfos;
    }

    public void setGekouStatisticInfos(String gekouStatisticInfos) {
        this.gekouStatisticInfos = gekouStatisticInfos;
    }

    public String getGroupNos() {
        return this.groupNos;
    }

    public void setGroupNos(String groupNos) {
        this.groupNos = groupNos;
    }

    public boolean isOpenCalleeTail() {
        return this.isOpenCalleeTail;
    }

    public void setOpenCalleeTail(boolean isOpenCalleeTail) {
        this.isOpenCalleeTail = isOpenCalleeTail;
    }

    public boolean isOverTimeChargeFlag() {
        return this.overTimeChargeFlag;
    }

    public void setOverTimeChargeFlag(boolean overTimeChargeFlag) {
        this.overTimeChargeFlag = overTimeChargeFlag;
    }

    public boolean isShowDeliverOpenBatch() {
        return this.showDeliverOpenBatch;
    }

    public void setShowDeliverOpenBatch(boolean showDeliverOpenBatch) {
        this.showDeliverOpenBatch = showDeliverOpenBatch;
    }
}
