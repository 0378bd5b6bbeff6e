/*
 * Holds one number-search result as four text fields with plain accessors. In the sample, address
 * holds a key=value listing in braces rather than JSON, and the class keeps it as one String, so a
 * caller that needs its parts must parse that text itself.
 */
package com.dorritix.hygj.db.model;

/**
 * 号码搜索数据
 */
public class CalleeLabelInfo {

    /**
     * {"callee":"","address":"{id=440306, name=广东省深圳市宝安区西乡街道, mId=63, pLevel=1,
     * parentId=63, operaterId=, createTime=, updateTime=, pagesInfo=}","nickName":"","remark":""}
     */
    String address;
    String callee;
    String nickName;
    String remark;

    public String getAddress() {
        return address;
    }

    public String getCallee() {
        return callee;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
