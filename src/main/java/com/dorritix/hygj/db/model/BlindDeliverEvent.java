/*
 * Bundles one blind-delivery event: an event code, a transaction id, the abnormal compartment
 * list, and nested package, extension and compartment-availability objects. Each field has a plain
 * getter and setter, and nothing is derived or checked, so each reference is whatever was last
 * set, possibly null.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 盲投事件
 */
public class BlindDeliverEvent {

    /**
     * {
     * "blindDeliverTransId":"",
     * "blindABNormalDatas":[],
     * "blindDeliverGekouDataInfo":null,
     * "event":3,
     * "extDataInfo":{"releaseGroupNos":""},
     * "packInfo":{"deliverCabinetId":1023399031,"companyId":0,"blindDeliverAuthority":true,"blindModeOn":true},
     * "isnewCallee":false
     * }
     */

    List<BlindABNormalData> blindABNormalDatas;
    /**
     * Typed as String, so the empty value in the sample is stored as given and the caller must
     * tell it apart from null.
     */
    String blindDeliverTransId;
    /**
     * A bare int code with no constants defined here; unset it reads 0.
     */
    int event;
    ExpressPackShowExtDataInfo extDataInfo;
    BlindDeliverGekouDataInfo gekouDataInfo;
    boolean isnewCallee;
    ExpressPackInfo packInfo;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this event.
     */
    public List<BlindABNormalData> getBlindABNormalDatas() {
        return blindABNormalDatas;
    }

    public String getBlindDeliverTransId() {
        return blindDeliverTransId;
    }

    public int getEvent() {
        return event;
    }

    public ExpressPackShowExtDataInfo getExtDataInfo() {
        return extDataInfo;
    }

    public BlindDeliverGekouDataInfo getGekouDataInfo() {
        return gekouDataInfo;
    }

    public ExpressPackInfo getPackInfo() {
        return packInfo;
    }

    /**
     * Bean naming turns isIsnewCallee and setIsnewCallee into a property called isnewCallee, which
     * matches the field name.
     */
    public boolean isIsnewCallee() {
        return isnewCallee;
    }

    public void setBlindABNormalDatas(List<BlindABNormalData> blindABNormalDatas) {
        this.blindABNormalDatas = blindABNormalDatas;
    }

    public void setBlindDeliverTransId(String blindDeliverTransId) {
        this.blindDeliverTransId = blindDeliverTransId;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setExtDataInfo(ExpressPackShowExtDataInfo extDataInfo) {
        this.extDataInfo = extDataInfo;
    }

    public void setGekouDataInfo(BlindDeliverGekouDataInfo gekouDataInfo) {
        this.gekouDataInfo = gekouDataInfo;
    }

    public void setIsnewCallee(boolean isnewCallee) {
        this.isnewCallee = isnewCallee;
    }

    public void setPackInfo(ExpressPackInfo packInfo) {
        this.packInfo = packInfo;
    }
}
