// Stand-in for Hikvision's HatomPlayer SDK callbacks (com.hikvision.hatomplayer, a vendor aar
// with native libraries, not served by any registry).
package com.hikvision.hatomplayer;

public interface PlayCallback {

    enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION,
        FINISH
    }

    interface PlayStatusCallback {
        void onPlayerStatus(Status status, String errorCode);
    }

    interface BroadcastCallback {
        void onBroadcastStatus(Status status, String errorCode, String description);
    }
}
