/*
 * Describes one element of the blind-delivery list shown in the sample, which is a JSON array of
 * such objects. It uses the same nested types as BlindDeliverInfoControl (abnormal compartments,
 * availability figures, package info and extension info) and adds a transaction id and a status.
 * All fields are plain data with getters and setters; nothing is derived, copied or validated.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 盲投待格口信息
 */
public class BlindDeliverInfo {

    /**
     * [
     * {"blindDeliverGekouInfo":{"availableGekouCount":56,"blindDeliverCabinetGroupCount":1,"blindEndGroupNo":1,"blindStartGroupNo":1000},
     * "blindABNormalDatas":[{"blindGekouId":"006002","gekouNo":6R2,"gekouStatus":"2"},{"blindGekouId":"006003","gekouNo":6R3,"gekouStatus":"2"}],
     * "blindDeliverTransId":"17081509182035500951",
     * "status":"0",
     * "expressPackInfo":{"blindDeliverAuthority":true,"blindModeOn":true,"carrierName":"test","companyExtId":"3","mailNo":"123","type":"0"},
     * "expressPackShowExtInfo":{"releaseGroupNos":"001002"}
     * }
     * ]
     */

    List<BlindABNormalData> blindABNormalDatas;
    /**
     * Uses the same BlindDeliverGekouDataInfo type as the other blind-delivery classes, so a
     * change to that type reaches all of them.
     */
    BlindDeliverGekouDataInfo blindDeliverGekouInfo;
    String blindDeliverTransId;
    ExpressPackInfo expressPackInfo;
    ExpressPackShowExtDataInfo expressPackShowExtInfo;
    /**
     * Kept as a String, such as "0" in the sample, so comparisons need equals rather than ==;
     * unset it is null.
     */
    String status;

    /**
     * Returns the stored list reference, so a caller that edits the list edits this object.
     */
    public List<BlindABNormalData> getBlindABNormalDatas() {
        return blindABNormalDatas;
    }

    public BlindDeliverGekouDataInfo getBlindDeliverGekouInfo() {
        return blindDeliverGekouInfo;
    }

    public String getBlindDeliverTransId() {
        return blindDeliverTransId;
    }

    public ExpressPackInfo getExpressPackInfo() {
        return expressPackInfo;
    }

    public ExpressPackShowExtDataInfo getExpressPackShowExtInfo() {
        return expressPackShowExtInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setBlindABNormalDatas(List<BlindABNormalData> blindABNormalDatas) {
        this.blindABNormalDatas = blindABNormalDatas;
    }

    public void setBlindDeliverGekouInfo(BlindDeliverGekouDataInfo blindDeliverGekouInfo) {
        this.blindDeliverGekouInfo = blindDeliverGekouInfo;
    }

    public void setBlindDeliverTransId(String blindDeliverTransId) {
        this.blindDeliverTransId = blindDeliverTransId;
    }

    public void setExpressPackInfo(ExpressPackInfo expressPackInfo) {
        this.expressPackInfo = expressPackInfo;
    }

    public void setExpressPackShowExtInfo(ExpressPackShowExtDataInfo expressPackShowExtInfo) {
        this.expressPackShowExtInfo = expressPackShowExtInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
