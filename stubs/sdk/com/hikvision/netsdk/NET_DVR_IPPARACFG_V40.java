// Stand-in for Hikvision's device network SDK IP channel configuration (com.hikvision.netsdk, not
// served by any registry): only the members the app reads.
package com.hikvision.netsdk;

public class NET_DVR_IPPARACFG_V40 {
    public int dwDChanNum;
    public NET_DVR_IPCHANINFO[] struIPChanInfo = new NET_DVR_IPCHANINFO[64];

    public NET_DVR_IPPARACFG_V40() {
        for (int i = 0; i < struIPChanInfo.length; i++) {
            struIPChanInfo[i] = new NET_DVR_IPCHANINFO();
        }
    }
}
