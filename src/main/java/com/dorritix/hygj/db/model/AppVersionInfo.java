/*
 * Holds the details of a newer app release as plain mutable fields, each with a getter and setter,
 * and does no checking or conversion, so any version comparison or download step happens in the
 * caller.
 */
package com.dorritix.hygj.db.model;

/**
 * app新版本信息
 */
public class AppVersionInfo {

    /**
     * Kept as text exactly as received; nothing here computes a checksum or compares one against a
     * downloaded file.
     */
    String apkMd5;
    String appNewVersion;
    /**
     * A numeric code stored beside the textual version name; unset it reads 0, and nothing keeps
     * the two in step.
     */
    int appNewVersionCode;
    int appUpgrade;
    String appVersionUrl;
    int isMarket;
    String versionDesc;

    public String getApkMd5() {
        return apkMd5;
    }

    public String getAppNewVersion() {
        return appNewVersion;
    }

    public int getAppNewVersionCode() {
        return appNewVersionCode;
    }

    public int getAppUpgrade() {
        return appUpgrade;
    }

    public String getAppVersionUrl() {
        return appVersionUrl;
    }

    public int getIsMarket() {
        return isMarket;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setAppNewVersion(String appNewVersion) {
        this.appNewVersion = appNewVersion;
    }

    public void setAppNewVersionCode(int appNewVersionCode) {
        this.appNewVersionCode = appNewVersionCode;
    }

    public void setAppUpgrade(int appUpgrade) {
        this.appUpgrade = appUpgrade;
    }

    public void setAppVersionUrl(String appVersionUrl) {
        this.appVersionUrl = appVersionUrl;
    }

    public void setIsMarket(int isMarket) {
        this.isMarket = isMarket;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}
