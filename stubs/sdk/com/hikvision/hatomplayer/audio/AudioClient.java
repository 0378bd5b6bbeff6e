// Stand-in for Hikvision's HatomPlayer SDK audio client (com.hikvision.hatomplayer, not served by
// any registry): the members BroadcastClient calls.
package com.hikvision.hatomplayer.audio;

import com.hikvision.hatomplayer.PlayConfig;

public interface AudioClient {

    interface AudioDataCallback {
        void onRecordData(byte[] data, int length);

        void audioEncodeType(int type);
    }

    void setAudioDataCallback(AudioDataCallback callback);

    void setPlayConfig(PlayConfig playConfig);

    /**
     * Returns 1 when recording started.
     */
    int open(int audioType);

    void stop();
}
