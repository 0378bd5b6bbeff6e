// Stand-in for Hikvision's HatomPlayer SDK stream types (com.hikvision.hatomplayer, not served by
// any registry).
package com.hikvision.hatomplayer.core;

public enum StreamType {
    STREAM_BROADCAST
}
