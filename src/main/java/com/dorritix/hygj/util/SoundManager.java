/*
 * Plays raw sound resources through one shared static MediaPlayer, so starting a sound cuts off
 * any sound that is playing. Both play methods create the player on first use, or otherwise reset
 * it to the idle state so a new data source can be set. They then set the source, prepare
 * synchronously and start, and loopAssetSound also turns looping on. stop halts playback, and the
 * next play call resets the same player.
 */
package com.dorritix.hygj.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;

import app.express.api.AppLogger;
import com.dorritix.hygj.base.MainApplication;

public class SoundManager {
    private static MediaPlayer mediaPlayer;
    public static void playAssetSound(int rawId){
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Uses the static field by name because the parameter shadows it; resetting
                    // after an error lets the next call set a new source.
                    SoundManager.mediaPlayer.reset();
                    return false;
                }
            });
        }else{
            mediaPlayer.reset();
        }
        try {
            Resources resources = MainApplication.getInstance().getResources();
            AssetFileDescriptor fd = resources.openRawResourceFd(rawId);
            if (fd != null){
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The player needs the descriptor only during setDataSource, so it is closed right
                // after that call and before prepare.
                fd.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            // Any failure, such as an unknown resource id or a failed prepare, is logged and
            // swallowed, so callers get no signal.
            AppLogger.errorTagged("MediaManager", "playAssetSound error" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void loopAssetSound(int rawId){
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    SoundManager.mediaPlayer.reset();
                    return false;
                }
            });
        }else{
            mediaPlayer.reset();
        }
        try {
            Resources resources = MainApplication.getInstance().getResources();
            AssetFileDescriptor fd = resources.openRawResourceFd(rawId);
            if (fd != null){
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            AppLogger.errorTagged("MediaManager", "playAssetSound error" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void stop(){
        if (mediaPlayer != null){
            mediaPlayer.stop();
        }
    }

}
