/*
 * A plain bean for one blacklisted recipient, with package-private fields. It implements
 * Serializable, so an instance can pass through Java serialization, for example as an Intent
 * extra. The id has only a getter; phone, name and remark can be changed after the object is
 * filled.
 */
package com.dorritix.hygj.db.model;

import java.io.Serializable;

/**
 * 黑名单收件人，blackRecUserList 的 blackUserInfoList 项
 */
public class BlackRecUserInfo implements Serializable {
    int receiverBlackId; // 黑名单id
    String phone; // 手机号
    String name; // 姓名
    String remark; // 备注
    String updateTime; // 更新时间

    public int getReceiverBlackId() {
        return receiverBlackId;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
