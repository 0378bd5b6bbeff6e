// Stand-in for Hikvision's device network SDK playback commands (com.hikvision.netsdk, not served
// by any registry).
package com.hikvision.netsdk;

public class PlaybackControlCommand {
    public static final int NET_DVR_PLAYSTART = 1;
}
