/*
 * Groups the orders under one cabinet: the cabinet name, an order count, the order list, and a
 * flag for whether the group is expanded.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 柜子下的详细订单
 */
public class CabinetOrderInfo {

    String cabinetName;
    /**
     * Stored separately from orderInfos; nothing keeps it equal to the list's size, so code that
     * replaces the list must also update the count.
     */
    int orderCount;
    List<OrderDataInfo> orderInfos;
    boolean isExpansion = false;    //格口是否展开

    public String getCabinetName() {
        return cabinetName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<OrderDataInfo> getOrderInfos() {
        return orderInfos;
    }

    public boolean isExpansion() {
        return isExpansion;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public void setExpansion(boolean expansion) {
        isExpansion = expansion;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderInfos(List<OrderDataInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }
}
