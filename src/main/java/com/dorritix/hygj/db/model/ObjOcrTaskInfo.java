/*
 * Pairs an ObjOcrInfo with an int report type. An unset type reads 0, which matches neither listed
 * value.
 */
package com.dorritix.hygj.db.model;

/**
 * 智能识别单号任务 实体类
 */
public class ObjOcrTaskInfo {
    int type;//上报类型 1：识别 2：纠正
    ObjOcrInfo info;

    public ObjOcrInfo getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public void setInfo(ObjOcrInfo info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }
}
