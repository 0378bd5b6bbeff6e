/*
 * Plays one local video file, passed as the FILE_PATH intent extra, full screen with a seek bar
 * and elapsed and total time labels. Playback starts only once the TextureView's surface is
 * available. The player's status callback sets the PlayStatus field and posts message 1 or 2 to a
 * Handler, which switches the overlay, the icon and the time labels. A Runnable reposts itself
 * every 400 ms to move the seek bar. Pause, resume and stop first check that the status is
 * PLAYING, so they do nothing before the player reports success or after a failure.
 */
package com.dorritix.hygj.function.pickHistory;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.express.api.AppLogger;
import app.express.core.binding.PlayVideoBinding;

import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;

import java.util.Formatter;

public class PlayVideoActivity extends BaseActivity implements PlayCallback.PlayStatusCallback, TextureView.SurfaceTextureListener {
    /**
     * 播放地址
     */
    private String filePath;
    HatomPlayer player;
    PlayVideoBinding binding;
    /**
     * Last seek bar value, 0 to 100; it is reapplied as a seek when the player next reports
     * success.
     */
    int progress=0;
    /**
     * True while the user drags the seek bar, so the timer stops overwriting the bar.
     */
    private boolean seeking= false;
    private boolean paused = false;
    /**
     * Total time; it starts at 1 so the percentage in progressRunnable never divides by zero.
     */
    private Long duration= 1L;
    private PlayStatus status = PlayStatus.IDLE;

    public enum PlayStatus {
        IDLE,
        LOADING,
        PLAYING,
        FAIL,
        STOP
    }

    /**
     * Returns -1 when not playing; progressRunnable uses that to skip the update.
     */
    private long getCurrentPosition() {
        if(this.status==PlayStatus.PLAYING) {
            return this.player.getPlayedTime();
        }
        return -1;
    }

    /**
     * Treats the value as seconds, so 125 gives "02:05", and minutes are not capped, so 3700 gives
     * "61:40". Zero or a negative value, including the -1 sentinel, gives "00:00".
     */
    private String formatTime(Long ntime) {
        if (ntime <= 0) {
            return "00:00";
        } else {
            long lminute = (ntime / 60);
            long lsecond = (ntime % 60);
            String minute = String.format("%02d", lminute);
            String second = String.format("%02d",lsecond);
            return new Formatter().format("%s:%s", minute, second).toString();
        }
    }

    private long getTotalDuration() {
        if(this.status==PlayStatus.PLAYING) {
            return this.player.getTotalTime();
        }
        return -1;
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long position = getCurrentPosition();
            if (position > -1 && !seeking) {
                // Percentage of the total: 30 played out of 120 gives 25.
                float progress = (position * 100f / duration);
                binding.seekBar.setProgress((int) (progress));
                binding.currentTime.setText(formatTime(position));
            }
            // Reposts itself even when nothing was updated, so it keeps polling until
            // cancelProgressUpdate removes it.
            scheduleProgressUpdate();
        }
    };
    private boolean pausePlayback() {
        if(this.status!=PlayStatus.PLAYING) {
            return false;
        }
        this.player.pause();
        paused = true;
        return true;
    }
    /**
     * Turns the seek bar percentage into a fraction, so 25 becomes 0.25. Unlike pause, resume and
     * stop, it has no status check.
     */
    private void seekTo(double position) {
        this.player.setCurrentFrame(position / 100);
    }
    private boolean resumePlayback() {
        if(this.status!=PlayStatus.PLAYING) {
            return false;
        }
        this.player.resume();
        paused = false;
        return true;
    }
    private void startPlayback() {
        if(TextUtils.isEmpty(filePath)) {
            return;
        }
        this.player.playFile(filePath);
    }
    /**
     * Posting on the root view runs the runnable on the UI thread.
     */
    private void scheduleProgressUpdate() {
        binding.getRoot().postDelayed(progressRunnable, 400);
    }
    private void stopPlayback() {
        if(this.status!=PlayStatus.PLAYING) {
            return;
        }
        this.player.stop();
    }
    private void cancelProgressUpdate() {
        binding.getRoot().removeCallbacks(progressRunnable);
    }

    /**
     * Created as a field on the thread that builds the activity, so onPlayerStatus reaches the
     * views through messages: 1 shows the playing state and 2 the paused or stopped state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    binding.playOverlay.setVisibility(View.GONE);
                    binding.seekBar.setProgress(0);
                    long ntotal = getTotalDuration();
                    // A zero or negative total is replaced by 1 to keep the percentage division
                    // valid.
                    duration = ntotal>0?ntotal:1;
                    binding.totalTime.setText(formatTime(ntotal));
                    scheduleProgressUpdate();
                    binding.playIcon.setImageResource(R.mipmap.ic_pause);
                    break;
                case 2:
                    cancelProgressUpdate();
                    binding.playOverlay.setVisibility(View.VISIBLE);
                    // A pause keeps the elapsed time; only a stop or failure resets it.
                    if (status != PlayStatus.PLAYING) {
                        binding.currentTime.setText("00:00");
                    }
                    binding.playIcon.setImageResource(R.mipmap.ic_play);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

    };

    /**
     * paused picks the direction. Each path returns early when the status is not PLAYING, so the
     * UI message is sent only after the player call was made.
     */
    private void togglePlayPause() {
        if (!paused) {
            if (!pausePlayback()) {
                return;
            }
            cancelProgressUpdate();
            handler.sendEmptyMessage(2);

        } else {
            if (!resumePlayback()) {
                return;
            }
            scheduleProgressUpdate();
            handler.sendEmptyMessage(1);
        }
    }

    public void back(View view) {
        stopPlayback();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow()    // 保持屏幕常亮
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //hide title bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //hide status bar 全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        super.onCreate(savedInstanceState);
        binding = PlayVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        filePath = getIntent().getStringExtra("FILE_PATH");
        AppLogger.info("播放地址："+filePath);
        this.player = new DefaultHatomPlayer();

        binding.textureView.setSurfaceTextureListener(this);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean b) {
                progress = seekProgress;

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if(!seeking) {
                    seeking = true;
                    cancelProgressUpdate();
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seeking) {
                    seeking = false;
                    progress = seekBar.getProgress();
                    // The two toggles bracket the seek so playback ends in the state it started
                    // in: a playing video is paused, moved and resumed, and a paused one is
                    // resumed, moved and paused again. When not playing, both toggles do nothing
                    // and only the seek runs.
                    togglePlayPause();
                    seekTo(progress);
                    togglePlayPause();
                }
            }
        });
    }

    public void playvideo(View view) {
        // After a failure or a finished video, the button restarts from the file. progress is
        // reset to 0 so the success callback does not seek back to the old spot.
        if(this.status== PlayStatus.FAIL){
            progress = 0;
            startPlayback();
        }else{
            togglePlayPause();
        }

    }
    public void onPause(View view) {
        togglePlayPause();
    }

    @Override
    public void onPlayerStatus(PlayCallback.Status status, String s) {
        if(PlayCallback.Status.SUCCESS==status) {
            if(this.status!=PlayStatus.PLAYING) {
                this.status= PlayStatus.PLAYING;
            }
            // Reapplies the last seek bar position, so a restart continues from where the bar was
            // left.
            if(progress>0){
                seekTo(progress);
            }
            handler.sendEmptyMessage(1);
        }else if(PlayCallback.Status.FAILED==status||PlayCallback.Status.EXCEPTION==status
                ||PlayCallback.Status.FINISH==status) {
            // FINISH is handled like a failure, so the play button later restarts the file through
            // playvideo. Stop runs before the status changes, because stopPlayback only acts while
            // the status is PLAYING.
            stopPlayback();
            this.status= PlayStatus.FAIL;
            paused = false;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The callback and surface are set before playFile, so the first status report and the
        // frames reach this activity.
        this.player.setPlayStatusCallback(this);
        this.player.setSurfaceTexture(binding.textureView.getSurfaceTexture());
        PlayConfig playConfig = new PlayConfig();
        playConfig.privateData = true;
        this.player.setPlayConfig(playConfig);

        startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture.
        cancelProgressUpdate();
        // Same order as in onPlayerStatus: stop while the status is still PLAYING, then mark it
        // STOP.
        stopPlayback();
        this.status = PlayStatus.STOP;
        paused = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
