// Stand-in for Hikvision's HatomPlayer SDK audio client (com.hikvision.hatomplayer, not served by
// any registry). It loads no native library; with no audio encoder here, open fails.
package com.hikvision.hatomplayer.audio;

import com.hikvision.hatomplayer.PlayConfig;

public class AudioClientImpl implements AudioClient {
    @Override
    public void setAudioDataCallback(AudioDataCallback callback) {
    }

    @Override
    public void setPlayConfig(PlayConfig playConfig) {
    }

    @Override
    public int open(int audioType) {
        return -1;
    }

    @Override
    public void stop() {
    }
}
