/*
 * Runs a full-screen code scanning screen on a camera preview surface. onCreate sets up the
 * window, inflates the layout, initializes CodeScanner and registers for surface callbacks, so the
 * camera opens in surfaceCreated and is released in surfaceDestroyed or when the back method is
 * used. Once the camera is open, a CaptureHandler is created with this activity as its callback.
 * Decoded frames arrive in handleDecoded, are wrapped in message 201, and are handed to
 * ActivityHandler, which shows the decoded text in a toast. The cameraOpened flag links the
 * surface callbacks so that the camera is opened only once for each surface.
 */
package com.dorritix.hygj.base;

import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.binding.ActivityScanPickBinding;
import app.express.api.AppLogger;

import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.WeakReferenceHandler;

import java.io.IOException;

/**
 * Function: 扫码界面
 */

public class ScanActivity_bak extends BaseActivity implements SurfaceHolder.Callback, ScanCallback {


    /**
     * Assigned in onCreate; surfaceCreated reads previewSurface from it.
     */
    ActivityScanPickBinding binding;

    // region ==================================== 扫码 属性 ====================================
    /**
     * 相机是否已经初始化，避免重复打开
     */
    private boolean cameraOpened;
    /**
     * 扫码的handler
     */
    private CaptureHandler captureHandler;
    /**
     * 自己管理消息的handler
     */
    private ScanActivity_bak.ActivityHandler handler = new ScanActivity_bak.ActivityHandler(this);
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Keeps the screen on for as long as the scanner is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 非异形屏时隐藏标题栏并全屏显示
        if (!DisplayCutoutUtil.hasNotch(window)) {
            // A window feature has to be requested before content is set, so this block runs ahead
            // of super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        super.onCreate(savedInstanceState);

        binding = ActivityScanPickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // CodeScanner has to be initialized before initCamera and releaseCamera call getInstance.
        CodeScanner.init(getContext(), "", 11);

        // With this callback registered, surfaceCreated opens the camera once the preview surface
        // exists.
        binding.previewSurface.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void back(View view) {
        // Releases the camera before finishing; surfaceDestroyed may then call releaseCamera
        // again, which skips the null handler but calls CodeScanner release a second time.
        releaseCamera();
        finish();
    }

    // region ==================================== 扫码 工具 ====================================

    /**
     * 初始化扫描相机
     *
     * @param surface
     */
    private boolean initCamera(SurfaceView surface) {
        AppLogger.info("initCamera===start");
        try {
            // 打开相机
            CodeScanner.getInstance().openCamera(surface);
        } catch (IOException | RuntimeException ioe) {
            AppLogger.error(ioe);
            //告诉用户打开失败
            ToastUtil.showBottomToast("打开摄像头失败");
            // A false return makes surfaceCreated finish the activity.
            return false;
        }
        // An existing handler is reused, so only the camera is reopened.
        if (captureHandler == null) {
            try {
                // 开启扫码
                captureHandler = new CaptureHandler(this, this);
            } catch (Exception exception) {
                AppLogger.error(exception);
                // 告诉用户打开失败
                ToastUtil.showBottomToast("打开摄像头失败");
                return false;
            }
        }
        AppLogger.info("initCamera===end");
        return true;
    }

    /**
     * 释放扫描相关资源
     */
    private void releaseCamera() {
        if (captureHandler != null) {
            // 释放扫码资源
            captureHandler.stopDecoding();
            // 释放相机
            captureHandler.stopCapture();
            // Clearing the field makes the next initCamera build a new handler.
            captureHandler = null;
        }
        // Runs even when no handler exists, for example after a failed initCamera.
        CodeScanner.getInstance().release();
    }

    @Override
    public void drawViewfinder() {
    }

    // endregion

    // region ==================================== SurfaceHolder回调 ====================================
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!cameraOpened) {
            cameraOpened = true;
            // On failure cameraOpened stays true, so no second attempt is made while the activity
            // finishes.
            if (!initCamera(binding.previewSurface)) {
                finish();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the flag lets a newly created surface open the camera again.
        cameraOpened = false;
        releaseCamera();
    }

    // endregion

    // region ==================================== 消息通知者 ====================================
    @Override
    public void handleDecoded(FrameInfo frame) {
        // handleMessage is called directly rather than sent, so the toast logic runs at once on
        // whatever thread CaptureHandler uses for this callback.
        Message msg = handler.obtainMessage(201);
        // 解码结束
        frame.done = true;
        msg.obj = frame;
        handler.handleMessage(msg);
    }

    // endregion

    // region ============================================================ Activity管理消息的handler ============================================================
    static class ActivityHandler extends WeakReferenceHandler<ScanActivity_bak> {

        public ActivityHandler(ScanActivity_bak reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is read from the reference for each message; if it is null the message
            // is dropped.
            ScanActivity_bak activity = reference.get();
            if (activity != null) {
                // Results that arrive while the activity is finishing are ignored.
                if (activity.isFinishing()) {
                    return;
                }
                if (msg.what == 201) {
                    FrameInfo info = (FrameInfo) msg.obj;
                    // For 201, msg.obj is the FrameInfo set in handleDecoded, and its text is
                    // shown after the "结果:" prefix.
                    ToastUtil.showBottomToast("结果:" + info.text);
                }
            }
        }
    }

    // endregion


}
