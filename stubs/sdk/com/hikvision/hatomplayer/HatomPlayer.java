// Stand-in for Hikvision's HatomPlayer SDK player interface (com.hikvision.hatomplayer, not served
// by any registry): the members the app calls. Times are in seconds.
package com.hikvision.hatomplayer;

import android.graphics.SurfaceTexture;

public interface HatomPlayer {
    void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setPlayConfig(PlayConfig playConfig);

    boolean playFile(String path);

    boolean pause();

    boolean resume();

    void stop();

    long getPlayedTime();

    long getTotalTime();

    /**
     * Moves playback to a fraction (0 to 1) of the clip.
     */
    boolean setCurrentFrame(double scale);
}
