/*
 * Pairs one callee with the list of its matching label entries. Each CalleeLabelInfo carries its
 * own callee as well, and nothing here checks that they agree.
 */
package com.dorritix.hygj.db.model;

import java.util.List;

/**
 * 号码标注多中queryMatch类型数据
 */
public class CalleeLabelGroupInfo {

    String callee;
    List<CalleeLabelInfo> calleeMatchLists;

    public String getCallee() {
        return callee;
    }

    public List<CalleeLabelInfo> getCalleeMatchLists() {
        return calleeMatchLists;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public void setCalleeMatchLists(List<CalleeLabelInfo> calleeMatchLists) {
        this.calleeMatchLists = calleeMatchLists;
    }
}
