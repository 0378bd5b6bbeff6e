// Stand-in for Hikvision's HatomPlayer SDK play configuration (com.hikvision.hatomplayer, not
// served by any registry).
package com.hikvision.hatomplayer;

public class PlayConfig {
    public boolean privateData;
    public boolean useSysAEC;
}
