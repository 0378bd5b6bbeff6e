// Stand-in for Hikvision's device network SDK time structure (com.hikvision.netsdk, not served by
// any registry).
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
