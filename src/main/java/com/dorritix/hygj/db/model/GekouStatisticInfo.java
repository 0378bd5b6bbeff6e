/*
 * Holds statistics for one compartment type: the free and user-booked counts, price texts, a
 * per-compartment price as a BigDecimal, and how many the user has selected. The usable free count
 * is derived by subtracting the booked count from the available count.
 */
package com.dorritix.hygj.db.model;

import java.math.BigDecimal;

public class GekouStatisticInfo {
    String gekouType;  //格口类型
    String gekouTypeName;
    int availableCount;//空闲格口数
    int userBookGekouCount;//用户被预约的格口数
    /**
     * Prices here are Strings, separate from the BigDecimal oneGeKouprice; no method keeps the two
     * in step.
     */
    String deliverPrice;// 收费价格
    String deliverBookPrice;// 预约收费价格
    String priceIntroduce; // 价格描述

    BigDecimal oneGeKouprice; //单个格口价格
    /**
     * The selection count is held on the model; nothing here limits it to getRealAilableCount.
     */
    int selectCount; // 选中的数量

    public int getAvailableCount() {
        return availableCount;
    }

    public String getDeliverBookPrice() {
        return deliverBookPrice;
    }

    /**
     * 获取派件收费价格
     */
    public String getDeliverPrice() {
        return deliverPrice;
    }

    public String getGekouType() {
        return gekouType;
    }

    public String getGekouTypeName() {
        return gekouTypeName;
    }

    /**
     * 获取单个格口的金额
     *
     * @return 单个格口的金额
     */
    public BigDecimal getOneGeKouprice() {
        return oneGeKouprice;
    }

    public String getPriceIntroduce() {
        return priceIntroduce;
    }

    /**
     * 获取排除用户预订的格口，剩余的可用格口数
     */
    public int getRealAilableCount() {
        // Subtracts booked from available with no clamping: 10 available and 3 booked gives 7,
        // while 2 available and 5 booked gives -3.
        return availableCount - userBookGekouCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getUserBookGekouCount() {
        return userBookGekouCount;
    }


    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setDeliverBookPrice(String deliverBookPrice) {
        this.deliverBookPrice = deliverBookPrice;
    }

    public void setDeliverPrice(String deliverPrice) {
        this.deliverPrice = deliverPrice;
    }

    public void setGekouType(String gekouType) {
        this.gekouType = gekouType;
    }

    public void setGekouTypeName(String gekouTypeName) {
        this.gekouTypeName = gekouTypeName;
    }

    /**
     * Stored as given; passing null makes getOneGeKouprice return null.
     */
    public void setOneGeKouprice(BigDecimal oneGeKouprice) {
        this.oneGeKouprice = oneGeKouprice;
    }

    public void setPriceIntroduce(String priceIntroduce) {
        this.priceIntroduce = priceIntroduce;
    }


    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setUserBookGekouCount(int userBookGekouCount) {
        this.userBookGekouCount = userBookGekouCount;
    }
}
