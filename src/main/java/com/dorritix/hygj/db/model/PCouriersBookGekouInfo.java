package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * Holds one booking record: its amount, status and success time, a booking time and a remaining
 * time as ints, the cabinet name, and a list of BookGekouStatisticInfo entries. Only the implicit
 * empty constructor exists, so every field starts null or 0 and is filled through setters.
 */
public class PCouriersBookGekouInfo {
    String amount;
    String bookStatus;
    String bookSuccessTime;
    /**
     * bookTime and remainTime are plain ints, and nothing here relates one to the other.
     */
    int bookTime;
    String cabinetName;
    int remainTime;
    /**
     * The list is stored and returned by reference, so a caller that edits the returned list edits
     * this record. It stays null until set.
     */
    List<BookGekouStatisticInfo> bookGekouStatisticInfoList;

    public String getAmount() {
        return amount;
    }

    public List<BookGekouStatisticInfo> getBookGekouStatisticInfoList() {
        return bookGekouStatisticInfoList;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getBookSuccessTime() {
        return bookSuccessTime;
    }

    public int getBookTime() {
        return bookTime;
    }

    public String getCabinetName() {
        return cabinetName;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBookGekouStatisticInfoList(List<BookGekouStatisticInfo> bookGekouStatisticInfoList) {
        this.bookGekouStatisticInfoList = bookGekouStatisticInfoList;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public void setBookSuccessTime(String bookSuccessTime) {
        this.bookSuccessTime = bookSuccessTime;
    }

    public void setBookTime(int bookTime) {
        this.bookTime = bookTime;
    }

    public void setCabinetName(String cabinetName) {
        this.cabinetName = cabinetName;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }


}
