/*
 * Scans one code as a mail number and returns it to the caller in the MAIL_NUM extra with
 * RESULT_OK, or returns RESULT_CANCELED on back. Surface callbacks open the shared CodeScanner and
 * a CaptureHandler, and each decoded frame goes to ScanMailNumHandler, which returns the text and
 * closes the screen. The flash toggle writes its state to AppPrefs, and each new surface restores
 * it from there, so the flash choice carries across visits.
 */
package com.dorritix.hygj.function.scanPick;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.binding.ActivityScanMailNumBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.WeakReferenceHandler;

import app.express.api.AppLogger;
import app.storage.AppPrefs;

import java.io.IOException;

public class ScanMailNumActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback {

  ActivityScanMailNumBinding binding;

  /**
   * Non-null only between a successful initCamera and releaseCamera; onDestroy and
   * surfaceDestroyed test it before releasing.
   */
  private CaptureHandler captureManager;
  private ScanMailNumHandler handler = new ScanMailNumHandler(this);
  private boolean cameraStarted;
  public static final String MAIL_NUM = "MAIL_NUM";

  public static int REQUEST_SCAN_MAIL_NUM = 103;

  @Override protected void onCreate(Bundle savedInstanceState) {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (!DisplayCutoutUtil.hasNotch(window)) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
    super.onCreate(savedInstanceState);
    binding = ActivityScanMailNumBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    CodeScanner.init(getContext(), "", 1);

    binding.previewSurface.getHolder().addCallback(this);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    // The camera is released here only while this screen still holds its capture handler: after
    // a result or a cancel, the screen below may already have opened the shared scanner again.
    if (captureManager != null) {
      releaseCamera();
    }
    super.onDestroy();
  }


  public void back(View view) {
    finishWithCancel();
  }

  @Override public void onBackPressed() {
    finishWithCancel();
  }

  public void switchFlash(View view) {
    toggleFlash();
  }

  private void toggleFlash() {
    boolean flashState;
    // The icon's selected state mirrors the flash, and the new state is saved for the next
    // surfaceCreated.
    if (CodeScanner.getInstance().isFlashOn()) {
      binding.flashIcon.setSelected(false);
      CodeScanner.getInstance().flashOff();
      flashState = false;
    } else {
      binding.flashIcon.setSelected(true);
      CodeScanner.getInstance().flashOn();
      flashState = true;
    }
    AppPrefs.setFlashState(flashState);
  }

  /**
   * 处理扫描到的二维码
   */
  static class ScanMailNumHandler extends WeakReferenceHandler<ScanMailNumActivity> {

    public ScanMailNumHandler(ScanMailNumActivity target) {
      super(target);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      final ScanMailNumActivity activity = reference.get();
      if (activity == null || activity.isFinishing()) {
        return;
      }

      switch (msg.what) {
        // Any decoded text is accepted without a format check, and the first result ends the
        // screen.
        case 201:
          FrameInfo frameInfo = (FrameInfo) msg.obj;
          activity.returnMailNum(frameInfo.text);
          break;
      }
    }
  }

  /**
   * 取消返回
   */
  private void finishWithCancel() {
    // The result is set before finish so both back paths report RESULT_CANCELED.
    setResult(RESULT_CANCELED);
    releaseCamera();
    finish();
  }

  private void releaseCamera() {
    if (null != captureManager) {
      captureManager.stopDecoding();
      captureManager.stopCapture();
      captureManager = null;
    }
    // CodeScanner is released even when no capture handler exists, which covers a camera that
    // opened but whose CaptureHandler could not be built.
    CodeScanner.getInstance().release();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  /**
   * 返回扫描到的邮寄单信息
   */
  private void returnMailNum(String qrCode) {
    // A fresh Intent carries only MAIL_NUM back.
    Intent intent = new Intent();
    intent.putExtra(MAIL_NUM, qrCode);
    setResult(RESULT_OK, intent);
    releaseCamera();
    finish();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // cameraStarted is cleared when the surface is destroyed, so a recreated surface reopens the camera.
    if (!cameraStarted) {
      cameraStarted = true;
      boolean flag = initCamera(binding.previewSurface);
      if (!flag) {
        // releaseCamera here closes a camera that opened before CaptureHandler construction
        // failed, since initCamera doesn't release it on that path.
        releaseCamera();
        finish();
        return;
      }
      // Restores the flash from the saved preference and matches the icon to it.
      boolean flashState = AppPrefs.isFlashState();
      if (flashState) {
        CodeScanner.getInstance().flashOn();
        binding.flashIcon.setSelected(true);
      } else {
        CodeScanner.getInstance().flashOff();
        binding.flashIcon.setSelected(false);
      }
    }
  }

  private boolean initCamera(SurfaceView surfaceView) {
    AppLogger.info("initCamera===start");
    try {
      CodeScanner.getInstance().openCamera(surfaceView);
    } catch (IOException | RuntimeException e) {
      AppLogger.error(e);
      ToastUtil.showBottomToast("打开摄像头失败");
      return false;
    }
    if (captureManager == null) {
      try {
        captureManager = new CaptureHandler(this, this);
      } catch (Exception e) {
        AppLogger.error(e);
        ToastUtil.showBottomToast("打开摄像头失败");
        return false;
      }
    }
    AppLogger.info("initCamera===end");
    return true;
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    cameraStarted = false;
    if (captureManager != null) {
      releaseCamera();
    }
  }

  @Override public void drawViewfinder() {
  }

  @Override public void handleDecoded(FrameInfo frameInfo) {
    Message msg = handler.obtainMessage(201);
    frameInfo.done = true;
    msg.obj = frameInfo;
    // handleMessage is invoked directly rather than sent, so the result is processed at once on
    // the thread that called handleDecoded.
    handler.handleMessage(msg);

  }
}
