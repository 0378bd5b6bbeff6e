/*
 * Carries two order-taking switches as plain fields with accessors; an instance where neither is
 * set reads false and 0.
 */
package com.dorritix.hygj.db.model;

/**
 * 接单配置信息
 */
public class AppendConfigInfo {

    boolean configSwtich;       //true：表示开启接单增加手机尾号并且提示框显示；否则配置开关关闭
    int geKouNoLimit;           //非0：表示改变格口号为可选输入；否则不变

    public int getGeKouNoLimit() {
        return geKouNoLimit;
    }

    public boolean isConfigSwtich() {
        return configSwtich;
    }

    public void setConfigSwtich(boolean configSwtich) {
        this.configSwtich = configSwtich;
    }

    public void setGeKouNoLimit(int geKouNoLimit) {
        this.geKouNoLimit = geKouNoLimit;
    }
}
