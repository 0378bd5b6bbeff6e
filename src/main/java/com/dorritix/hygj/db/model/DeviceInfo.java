/*
 * Describes a device by Android version, manufacturer, brand, model and IMEI, and equals matches
 * one device against another, where a field holding "*" on the argument accepts any value. The
 * fields are plain strings set through the constructor or setters, and toString prints all five
 * for logging.
 */
package com.dorritix.hygj.db.model;

public class DeviceInfo {
    // Android版本，比如4.4.2,5.1.1
    private String androidVersion;

    // 厂商，比如xiaomi
    /**
     * 为"*"时匹配任意厂商
     */
    private String manufacturer;

    // 品牌，比如xiaomi,可以通过Build.BRAND获取
    /**
     * 为"*"时匹配任意品牌
     */
    private String brand;

    // 品牌型号,比如HM 1LTE
    /**
     * 为"*"时匹配任意型号
     */
    private String model;

    // 手机或者平板的唯一标识
    /**
     * 为"*"时匹配任意设备
     */
    private String imei;

    public DeviceInfo() {
    }

    public DeviceInfo(String androidVersion, String manufacturer, String brand, String model, String imei) {
        this.androidVersion = androidVersion;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.model = model;
        this.imei = imei;
    }

    /**
     * Returns true only when all five fields match ignoring case, or the argument's field is "*".
     * The wildcard is looked for only on the argument, so pass the pattern as o; for example, a
     * brand of "Xiaomi" here matches an argument brand of "xiaomi" or "*". A null field on either
     * side, a null o, or an o that is not a DeviceInfo throws inside the try, which prints the
     * stack trace and returns false.
     */
    @Override
    public boolean equals(Object o) {
        try {
            DeviceInfo d = (DeviceInfo) o;
            return (this.getAndroidVersion().equalsIgnoreCase(d.getAndroidVersion()) || d.getAndroidVersion().equals("*"))
                    && (this.getBrand().equalsIgnoreCase(d.getBrand()) || d.getBrand().equals("*"))
                    && (this.getImei().equalsIgnoreCase(d.getImei()) || d.getImei().equals("*"))
                    && (this.getManufacturer().equalsIgnoreCase(d.getManufacturer()) || d.getManufacturer().equals("*"))
                    && (this.getModel().equalsIgnoreCase(d.getModel()) || d.getModel().equals("*"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getImei() {
        return imei;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "androidVersion='" + androidVersion + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }
}
