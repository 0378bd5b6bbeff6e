/*
 * Records one compartment-open event: its id, the type of operator, the opening method as a code
 * and a display name, and the time it happened as a String.
 */
package com.dorritix.hygj.db.model;

public class GekouOpenRecord{

    int id; // 开门id
    int openerType; // 操作人类型
    String outWay; // 开门方式
    String outWayName;
    /**
     * Kept as text, so any ordering of records by time depends on its format.
     */
    String openTime; // 开门操作时间

    public int getId() {
        return id;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getOpenerType() {
        return openerType;
    }

    public String getOutWay() {
        return outWay;
    }

    public String getOutWayName() {
        return outWayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOpenerType(int openerType) {
        this.openerType = openerType;
    }

    public void setOutWay(String outWay) {
        this.outWay = outWay;
    }

    public void setOutWayName(String outWayName) {
        this.outWayName = outWayName;
    }
}
