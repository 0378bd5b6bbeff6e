/*
 * Holds one row of booked-compartment statistics: a type code, its long and short names, and how
 * many compartments of that type are booked. The sample shows bookCount 3 with the code G_R.
 */
package com.dorritix.hygj.db.model;

/**
 * 预约格口信息 预约格口类型信息
 */
public class BookGekouStatisticInfo {

    /*
    格口类型，短格口类型，格口类型名称，预约格口数量
    [
               {"bookCount": 3,"gekouType": "G_R", "gekouTypeName": "长型小格口", "gekouTypeShortName": "长小"}
          ]
    */

    int bookCount;
    /**
     * Free text, with no fixed set of codes enforced here; nothing derives the two names from it,
     * so each one is filled separately.
     */
    String gekouType;
    String gekouTypeName;
    String gekouTypeShortName;

    public int getBookCount() {
        return bookCount;
    }

    public String getGekouType() {
        return gekouType;
    }

    public String getGekouTypeName() {
        return gekouTypeName;
    }

    public String getGekouTypeShortName() {
        return gekouTypeShortName;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setGekouType(String gekouType) {
        this.gekouType = gekouType;
    }

    public void setGekouTypeName(String gekouTypeName) {
        this.gekouTypeName = gekouTypeName;
    }

    public void setGekouTypeShortName(String gekouTypeShortName) {
        this.gekouTypeShortName = gekouTypeShortName;
    }
}
