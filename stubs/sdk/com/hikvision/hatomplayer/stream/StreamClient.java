// Stand-in for Hikvision's HatomPlayer SDK stream client (com.hikvision.hatomplayer, not served by
// any registry): the members BroadcastClient calls.
package com.hikvision.hatomplayer.stream;

import com.hikvision.hatomplayer.core.StreamType;

import java.util.Map;

public interface StreamClient {

    interface StreamDataCallback {
        void onError(StreamType type, int error, String description);

        void onPlaybackFinish();

        void headData(byte[] data, int length, StreamType type);

        void bodyData(byte[] data, int length, StreamType type);
    }

    void setBroadcastDataSource(String url, String indexCodes, Map<String, String> pairs);

    void setStreamDataCallback(StreamDataCallback callback);

    /**
     * Returns 0 when the broadcast stream opened.
     */
    int broadcast();

    void sendBroadcastData(byte[] data, int length);

    void stopBroadcast();
}
