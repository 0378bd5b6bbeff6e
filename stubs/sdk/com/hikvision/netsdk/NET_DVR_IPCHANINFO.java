// Stand-in for Hikvision's device network SDK IP channel entry (com.hikvision.netsdk, not served
// by any registry).
package com.hikvision.netsdk;

public class NET_DVR_IPCHANINFO {
    public byte byEnable;
}
