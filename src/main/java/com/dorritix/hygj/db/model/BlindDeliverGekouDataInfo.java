/*
 * Holds the compartment-availability figures for a blind delivery as four plain int fields with
 * accessors. Nothing computes or bounds them, and each defaults to 0, so an absent count cannot be
 * told from a real zero.
 */
package com.dorritix.hygj.db.model;

/**
 * 快递柜盲投时，可用格口信息
 */
public class BlindDeliverGekouDataInfo {

    /**
     * "availableGekouCount":78,
     * "blindDeliverCabinetGroupCount":1,
     * "blindEndGroupNo":0,
     * "blindStartGroupNo":0
     */

    int availableGekouCount;
    int blindDeliverCabinetGroupCount;
    /**
     * The start and end group numbers are stored as given, and nothing checks that start is at or
     * below end. The sample above has both at 0, while the BlindDeliverInfo sample carries start
     * 1000 with end 1.
     */
    int blindEndGroupNo;
    int blindStartGroupNo;

    public int getAvailableGekouCount() {
        return availableGekouCount;
    }

    public int getBlindDeliverCabinetGroupCount() {
        return blindDeliverCabinetGroupCount;
    }

    public int getBlindEndGroupNo() {
        return blindEndGroupNo;
    }

    public int getBlindStartGroupNo() {
        return blindStartGroupNo;
    }

    public void setAvailableGekouCount(int availableGekouCount) {
        this.availableGekouCount = availableGekouCount;
    }

    public void setBlindDeliverCabinetGroupCount(int blindDeliverCabinetGroupCount) {
        this.blindDeliverCabinetGroupCount = blindDeliverCabinetGroupCount;
    }

    public void setBlindEndGroupNo(int blindEndGroupNo) {
        this.blindEndGroupNo = blindEndGroupNo;
    }

    public void setBlindStartGroupNo(int blindStartGroupNo) {
        this.blindStartGroupNo = blindStartGroupNo;
    }
}
