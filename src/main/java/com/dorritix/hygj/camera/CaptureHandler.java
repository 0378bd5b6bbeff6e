/*
 * Runs the scan loop on the thread that owns this Handler. It starts a DecodeThread and asks
 * CodeScanner for one preview frame at a time, to be sent to that thread. It then reacts to the
 * success, failure, restart and autofocus messages that come back. The state value decides whether
 * another frame or focus request is issued, so switching it to stopped ends both loops. Accepted
 * results go to the ScanCallback, and crop-type results are also posted on the default EventBus.
 */
package com.dorritix.hygj.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorritix.hygj.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

public final class CaptureHandler extends Handler {
    private static final String logTag = CaptureHandler.class.getSimpleName();
    /**
     * Last handler whose capture was started; stopCapture does not clear it.
     */
    private static CaptureHandler instance = null;

    private ScanCallback callback;
    private final DecodeThread decodeThread;
    /**
     * Holds the previous unconfirmed text for scan types 1 and 2. It is cleared once a repeat
     * confirms it, and for every crop-type result.
     */
    private String lastResultText;
    /**
     * When true, results and failures are dropped without requesting another frame.
     */
    private boolean suppressed = false;
    // 0：预览识别中，1：已停止，2：识别成功
    private int state = 1;

    private int getState() {
        return state;
    }

    public static CaptureHandler getInstance() {
        return instance;
    }

    public CaptureHandler(Context context, ScanCallback callback) {
        // The decode thread is given this handler so its results are posted back here; capture
        // starts immediately.
        decodeThread = new DecodeThread(this);
        startCapture(callback);
    }

    /**
     * 启动扫描
     */
    private void startCapture(ScanCallback callback) {
        instance = this;
        this.callback = callback;

        // The thread is started before any frame is requested, because frames are delivered to its
        // handler.
        decodeThread.start();
        CodeScanner.getInstance().startPreview();

        // In crop mode with the scanner marked stopped, decoding stays off (state 1) even though
        // the preview runs; resume() restarts it later.
        if (4 == CodeScanner.getInstance().getScanType() && CodeScanner.getInstance().isStopped()) {
            stopDecoding();
        } else {
            restartPreview();
        }
    }

    /**
     * 重新开始预览识别
     */
    private void restartPreview() {
        // Only one frame is requested here. Each success or failure below asks for the next one,
        // so the loop continues frame by frame while state is 0.
        state = 0;
        CodeScanner.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
        // With continuous focus the camera focuses on its own; otherwise an autofocus cycle
        // starts, and its completion message re-arms it.
        if (!CodeScanner.getInstance().isContinuousFocus())
            CodeScanner.getInstance().requestAutoFocus(this, 16777219);
        callback.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 16777221:
                Log.d(logTag, "Got restart preview message");
                restartPreview();
                break;
            case 16777219:
                // Re-arms autofocus after each completion until the handler is stopped, so
                // focusing repeats while previewing and also after a success.
                if (getState() != 1)
                    CodeScanner.getInstance().requestAutoFocus(this, 16777219);
                break;
            case 16777222:
                Log.d(logTag, "Got decode succeeded message");
                FrameInfo result = (FrameInfo) message.obj;

                if (!CodeScanner.getInstance().isCropType(CodeScanner.getInstance().getScanType())) {
                    // Types 1 and 2 accept a text only when two decoded frames in a row agree. For
                    // frames A, B, B, the A and the first B are stored and discarded, and the
                    // second B is accepted. lastResultText is then cleared, so the next result
                    // again needs a matching pair.
                    if (1 == CodeScanner.getInstance().getScanType() || 2 == CodeScanner.getInstance().getScanType()) {//连续两次结果相同才接受
                        if (!result.text.equals(lastResultText)) {
                            lastResultText = result.text;
                            if (result.bitmap != null) {
                                result.bitmap.recycle();
                                result.bitmap = null;
                            }
                            // Requesting the next frame keeps the loop alive while the first
                            // reading waits for confirmation.
                            if (getState() == 0)
                                CodeScanner.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
                            return;
                        } else {
                            lastResultText = null;
                        }
                    }
                }

                // A result is handed on only while previewing and not suppressed; otherwise its
                // bitmap is recycled in the else branch.
                if (getState() == 0 && !suppressed) {
                    callback.handleDecoded(result);

                    //未被保留的位图立即回收
                    if (!result.done) {
                        // result.done is read after handleDecoded, so the callback can set it to
                        // keep the bitmap.
                        if (result.bitmap != null) {
                            result.bitmap.recycle();
                            result.bitmap = null;
                        }
                    }

                    // Type 0 keeps scanning after each hit. Every other type moves to state 2,
                    // which stops frame requests until resume().
                    if (CodeScanner.getInstance().getScanType() == 0) {//fullScan
                        CodeScanner.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
                    } else {
                        state = 2;
                    }
                } else {
                    if (result.bitmap != null) {
                        result.bitmap.recycle();
                        result.bitmap = null;
                    }
                }

                // Crop type posts every result, including ones not handed to the callback; by this
                // point their bitmap may already be recycled and null.
                if (CodeScanner.getInstance().isCropType(CodeScanner.getInstance().getScanType())) {
                    lastResultText = null;
                    EventBus.getDefault().post(new EventMessage<>("识别结束", result));
                }
                break;
            case 16777223:
                Log.d(logTag, "decode_failed");
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                if (getState() == 0 && !suppressed)
                    CodeScanner.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
                break;
            default:
                break;
        }
    }

    /**
     * From stopped, this does a full restart including autofocus. From succeeded, only the frame
     * loop resumes, because autofocus kept re-arming. While previewing, nothing changes.
     */
    public void resume() {
        if (isStopped()) {
            state = 0;
            restartPreview();
        } else if (isSucceeded()) {
            state = 0;
            CodeScanner.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
            callback.drawViewfinder();
        }
    }

    /**
     * Stops the preview first, then asks the decode thread to quit and waits for it. Any results
     * the thread posted are therefore already queued when removeMessages drops them. An interrupt
     * during join is ignored.
     */
    public void stopCapture() {
        CodeScanner.getInstance().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), 16777218);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
        }
        removeMessages(16777222);
        removeMessages(16777223);
        removeMessages(16777219);
        removeMessages(16777220);
        state = 1;
    }

    /**
     * Halts decoding without touching the camera or the decode thread. Queued results and focus
     * messages are dropped, and state 1 stops all re-requests; resume() restarts from here.
     */
    public void stopDecoding() {
        removeMessages(16777222);
        removeMessages(16777223);
        removeMessages(16777219);
        removeMessages(16777220);
        state = 1;
    }

    public boolean isSucceeded() {
        return getState() == 2;
    }

    public boolean isPreviewing() {
        return getState() == 0;
    }

    public boolean isStopped() {
        return getState() == 1;
    }
}
