// Stand-in for Hikvision's HatomPlayer SDK player (com.hikvision.hatomplayer, not served by any
// registry). It loads no native library and decodes nothing: it opens the placeholder clips the
// HCNetSDK stand-in writes ("IMKH", then the clip length in seconds as a big-endian int), reports
// SUCCESS or FAILED, keeps the played time on the uptime clock and reports FINISH at the end.
package com.hikvision.hatomplayer;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class DefaultHatomPlayer implements HatomPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayCallback.PlayStatusCallback callback;
    private long totalSeconds;
    /** Played time in ms when playback last started or was paused. */
    private long playedMs;
    /** Uptime in ms when playback last started or resumed; -1 while not running. */
    private long runningSince = -1;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            playedMs = totalSeconds * 1000;
            runningSince = -1;
            report(PlayCallback.Status.FINISH, "0");
        }
    };

    @Override
    public void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setPlayConfig(PlayConfig playConfig) {
    }

    @Override
    public boolean playFile(String path) {
        stop();
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (!"IMKH".equals(new String(magic, "US-ASCII"))) {
                report(PlayCallback.Status.FAILED, "-1");
                return false;
            }
            totalSeconds = in.readInt();
        } catch (IOException e) {
            report(PlayCallback.Status.FAILED, "-1");
            return false;
        }
        playedMs = 0;
        start();
        report(PlayCallback.Status.SUCCESS, "0");
        return true;
    }

    @Override
    public boolean pause() {
        if (runningSince < 0) {
            return false;
        }
        playedMs = currentMs();
        runningSince = -1;
        handler.removeCallbacks(finish);
        return true;
    }

    @Override
    public boolean resume() {
        if (runningSince >= 0) {
            return false;
        }
        start();
        return true;
    }

    @Override
    public void stop() {
        handler.removeCallbacks(finish);
        runningSince = -1;
        playedMs = 0;
    }

    @Override
    public long getPlayedTime() {
        return currentMs() / 1000;
    }

    @Override
    public long getTotalTime() {
        return totalSeconds;
    }

    @Override
    public boolean setCurrentFrame(double scale) {
        if (scale < 0 || scale > 1) {
            return false;
        }
        boolean running = runningSince >= 0;
        handler.removeCallbacks(finish);
        playedMs = (long) (totalSeconds * 1000 * scale);
        runningSince = -1;
        if (running) {
            start();
        }
        return true;
    }

    private void start() {
        runningSince = SystemClock.uptimeMillis();
        handler.postDelayed(finish, totalSeconds * 1000 - playedMs);
    }

    private long currentMs() {
        if (runningSince < 0) {
            return playedMs;
        }
        return Math.min(totalSeconds * 1000, playedMs + SystemClock.uptimeMillis() - runningSince);
    }

    private void report(PlayCallback.Status status, String code) {
        if (callback != null) {
            callback.onPlayerStatus(status, code);
        }
    }
}
