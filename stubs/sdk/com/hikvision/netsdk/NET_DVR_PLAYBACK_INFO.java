// Stand-in for Hikvision's device network SDK playback output structure (com.hikvision.netsdk, not
// served by any registry); nothing is read from it.
package com.hikvision.netsdk;

public class NET_DVR_PLAYBACK_INFO {
}
