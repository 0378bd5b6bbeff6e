// Stand-in for Hikvision's HatomPlayer SDK stream client (com.hikvision.hatomplayer, not served by
// any registry). It loads no native library and opens no connection, so a broadcast never opens.
package com.hikvision.hatomplayer.stream;

import java.util.Map;

public class StreamClientImpl implements StreamClient {
    @Override
    public void setBroadcastDataSource(String url, String indexCodes, Map<String, String> pairs) {
    }

    @Override
    public void setStreamDataCallback(StreamDataCallback callback) {
    }

    @Override
    public int broadcast() {
        return -1;
    }

    @Override
    public void sendBroadcastData(byte[] data, int length) {
    }

    @Override
    public void stopBroadcast() {
    }
}
