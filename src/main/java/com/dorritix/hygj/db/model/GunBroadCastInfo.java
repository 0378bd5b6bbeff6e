/*
 * Pairs two string keys, broadKey and codeKey, behind plain getters and setters; each stays null
 * until its setter runs.
 */
package com.dorritix.hygj.db.model;

public class GunBroadCastInfo {
    String broadKey;
    String codeKey;

    public String getBroadKey() {
        return broadKey;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setBroadKey(String broadKey) {
        this.broadKey = broadKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }
}
