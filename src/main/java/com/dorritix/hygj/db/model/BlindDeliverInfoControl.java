/*
 * Holds cached blind-delivery state. It has the same four nested parts as BlindDeliverInfo, but
 * pushStatus replaces the transaction id and status. The fields are set and read through plain
 * accessors, and nothing here copies between the two classes or keeps them in step.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 盲投的操作缓存数据
 */
public class BlindDeliverInfoControl {

    /**
     * {
     * "blindDeliverGekouInfo":{"availableGekouCount":56,"blindDeliverCabinetGroupCount":1,"blindEndGroupNo":1,"blindStartGroupNo":1000},
     * "blindABNormalDatas":[{"blindGekouId":"006002","gekouNo":6R2,"gekouStatus":"2"},{"blindGekouId":"006003","gekouNo":6R3,"gekouStatus":"2"}],
     * "expressPackInfo":{"blindDeliverAuthority":true,"blindModeOn":true,"carrierName":"test","companyExtId":"3","mailNo":"123","type":"0"},
     * "expressPackShowExtInfo":{"releaseGroupNos":"001002"},
     * "pushStatus":"1"
     * }
     */


    List<BlindABNormalData> blindABNormalDatas;
    BlindDeliverGekouDataInfo blindDeliverGekouInfo;
    ExpressPackInfo expressPackInfo;
    ExpressPackShowExtDataInfo expressPackShowExtInfo;
    /**
     * A String, shown as "1" in the sample; compare it with equals, and expect null when it was
     * never set.
     */
    String pushStatus;

    /**
     * Hands back the stored list itself, so edits made through it reach this cached object.
     */
    public List<BlindABNormalData> getBlindABNormalDatas() {
        return blindABNormalDatas;
    }

    public BlindDeliverGekouDataInfo getBlindDeliverGekouInfo() {
        return blindDeliverGekouInfo;
    }

    public ExpressPackInfo getExpressPackInfo() {
        return expressPackInfo;
    }

    public ExpressPackShowExtDataInfo getExpressPackShowExtInfo() {
        return expressPackShowExtInfo;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    /**
     * Stores the given reference without copying it; if the caller keeps editing that list later,
     * this object changes too.
     */
    public void setBlindABNormalDatas(List<BlindABNormalData> blindABNormalDatas) {
        this.blindABNormalDatas = blindABNormalDatas;
    }

    public void setBlindDeliverGekouInfo(BlindDeliverGekouDataInfo blindDeliverGekouInfo) {
        this.blindDeliverGekouInfo = blindDeliverGekouInfo;
    }

    public void setExpressPackInfo(ExpressPackInfo expressPackInfo) {
        this.expressPackInfo = expressPackInfo;
    }

    public void setExpressPackShowExtInfo(ExpressPackShowExtDataInfo expressPackShowExtInfo) {
        this.expressPackShowExtInfo = expressPackShowExtInfo;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

}
