/*
 * Holds data for one compartment group, as plain fields with accessors: the group number, host
 * type, free compartment count and blind-delivery status.
 */
package com.dorritix.hygj.db.model;

public class GekouGroupStatistics {
    String groupNo;
    String hostType;
    /**
     * The field and its accessors use the name avaliableCount, so any mapping by name must use
     * exactly that name.
     */
    int avaliableCount; // 可用格口，没有被使用的格口数

    // 盲派功能状态
    String blindDeliverStatus;

    public String getBlindDeliverStatus() {
        return blindDeliverStatus;
    }

    public void setBlindDeliverStatus(String blindDeliverStatus) {
        this.blindDeliverStatus = blindDeliverStatus;
    }

    public int getAvaliableCount() {
        return avaliableCount;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getHostType() {
        return hostType;
    }

    public void setAvaliableCount(int avaliableCount) {
        this.avaliableCount = avaliableCount;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }
}
