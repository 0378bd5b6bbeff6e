package com.dorritix.hygj.db.model;

/**
 * 格口监控摄像头，openGekouNvrRecord 的 cameraInfos 项
 */
public class CameraInfo {
    String ip; // 设备地址
    String username; // 登录用户名
    String password; // 登录密码

    public String getIp() {
        return ip;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
