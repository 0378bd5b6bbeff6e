/*
 * Runs a camera QR scanner that either starts blind delivery from a cabinet's delivery code or
 * hands the raw scanned text back to the caller. When the preview surface is created,
 * surfaceCreated opens the camera and a CaptureHandler. Each decoded frame arrives in
 * handleDecoded and is posted as message 201 to ScanResultHandler. That handler calls
 * returnScanResult when a scan type was passed in, and handleScanResult otherwise.
 * handleScanResult pauses decoding and asks ExpressApi for the cabinet. ScanRequestCallback then
 * either goes to the delivery page through openCabinet or shows a dialog whose buttons resume
 * scanning, open the parcel list or retry. The camera is released in openCabinet, on surface
 * destruction and in onDestroy.
 */
package com.dorritix.hygj.function.blindDeliver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.deliver.DeliverState;
import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.ActivityScanPickBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.function.emptyPack.QueryEmptyPackActivity;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.UrlParamUtils;
import com.dorritix.hygj.util.WeakReferenceHandler;

import java.io.IOException;

/**
 * 扫描快递柜投递二维码的页面
 */
public class ScanBlindDeliverQrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback {
    /**
     * Non-null only while decoding is set up; pauseCamera, resumeCamera and releaseCamera all
     * check it, and releaseCamera sets it back to null.
     */
    private CaptureHandler camera;//照相回调接口
    /**
     * Receives message 201 from handleDecoded and passes the decoded text to returnScanResult or
     * handleScanResult.
     */
    private ScanResultHandler handler = new ScanResultHandler(this);//扫描结果处理器
    /**
     * Stops surfaceCreated from opening the camera twice; surfaceDestroyed clears it so that a new
     * surface opens the camera again.
     */
    private boolean cameraInitialized;//相机是否已经被初始化的标志
    DialogUtil dialog;
    /**
     * Value of the "type_get_url" extra. Null or empty means delivery-code mode; any other value
     * means the raw text is returned to the caller.
     */
    private String scanType;//扫码类型
    ActivityScanPickBinding binding;//页面视图绑定

    public static final String NAME_QR_CODE = "qrCode";             //intent中二维码对象名称
    public static final String QRCODE_TYPE_SCAN = "1";
    public static final String QRCODE_TYPE_SERVICE = "2";
    public static final int REQUEST_QRCODE = 333;

    /**
     * 返回扫描结果
     *
     * @param qrCode 返回的二维码内容
     */
    private void returnScanResult(String qrCode) {
        // Reuses the launching intent as the result, so the caller reads the text under
        // NAME_QR_CODE for request REQUEST_QRCODE.
        Intent intent = getIntent();
        intent.putExtra(NAME_QR_CODE, qrCode);
        setResult(RESULT_OK, intent);
        finish();
    }


    /*
     * 以扫码开门模式打开页面，扫描结果返回给调用方
     * */
    public static void toActivityGetQrCode(Activity activity) {
        Intent intent = new Intent(activity, ScanBlindDeliverQrCodeActivity.class);
        intent.putExtra("type_get_url", QRCODE_TYPE_SCAN);
        activity.startActivityForResult(intent, REQUEST_QRCODE);
    }

    /*
     * 以服务引导扫码模式打开页面，扫描结果返回给调用方
     * */
    public static void toActivityGetQrCodeByService(Activity activity) {
        Intent intent = new Intent(activity, ScanBlindDeliverQrCodeActivity.class);
        intent.putExtra("type_get_url", QRCODE_TYPE_SERVICE);
        activity.startActivityForResult(intent, REQUEST_QRCODE);
    }

    /**
     * 扫描后的结果处理
     *
     * @param qrcode 扫描到的二维码内容
     */
    final void handleScanResult(String qrcode) {
        String cabinetId = UrlParamUtils.getUrlParam(qrcode, "cabinetId");
        String codeType = UrlParamUtils.getUrlParam(qrcode, "codeType");
        // A code missing either parameter gets an explanation dialog, and its button calls
        // resumeCamera.
        if (TextUtils.isEmpty(cabinetId) || TextUtils.isEmpty(codeType)) {
            dialog.showSignDialog(getContext(), "请扫描快递柜上的投递二维码！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resumeCamera();
                }
            });

            return;
        }

        // Proceeds only when codeType is exactly "delive_qrcode_url" and cabinetId parses as a
        // long. For example, cabinetId "12" requests cabinet 12, while "12a" falls to the else
        // branch.
        Long id = parseCabinetId(cabinetId);
        if ("delive_qrcode_url".equals(codeType) && id != null) {
            //载入圈
            LoadingDialogManager.showLoadingWithMessage(getContext(), "");

            //停止扫描
            pauseCamera();

            //获取盲投快递柜信息
            ExpressApi.getInstance().getBlindCabinetInfo(id, new ScanRequestCallback(this, qrcode));
        } else {
            // An unknown code type or a non-numeric id gets the same dialog as missing parameters.
            dialog.showSignDialog(getContext(), "请扫描快递柜上的投递二维码！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resumeCamera();
                }
            });
        }
    }

    /**
     * Returns null instead of throwing for text that is not a decimal long, including numbers
     * outside the long range.
     */
    private static Long parseCabinetId(String cabinetId) {
        try {
            return Long.valueOf(cabinetId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 保存快递柜信息，进入投递页面后关闭当前页面
     */
    final void openCabinet(DeliverCabinetInfo cabinetInfo) {
        //注销SurfaceHolder
        binding.previewSurface.getHolder().removeCallback(this);
        //释放camera
        releaseCamera();
        //保存快递柜信息
        DeliverState.cabinetInfo = cabinetInfo;
        //进入投递页面
        ScanBlindDeliveryActivity.StartActivityModel(getContext(), ScanBlindDeliverQrCodeActivity.class.getSimpleName());
        //关闭载入圈
        LoadingDialogManager.dismiss();

        //返回结果
        setResult(RESULT_OK);

        //关闭界面
        finish();
    }

    /**
     * 返回
     */
    public void back(View v) {
        finish();
    }

    /**
     * 打开空包查询页面
     */
    public void selectEmp(View view) {
        Intent intent = new Intent(getContext(), QueryEmptyPackActivity.class);
        startActivity(intent);
    }

    /**
     * 扫描结果的消息回调对象
     */
    static class ScanResultHandler extends WeakReferenceHandler<ScanBlindDeliverQrCodeActivity> {

        public ScanResultHandler(ScanBlindDeliverQrCodeActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message can arrive after the activity is gone. A missing or finishing activity
            // drops the message, so no dialog or result is started on it.
            ScanBlindDeliverQrCodeActivity activity = reference.get();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // 201 must match the code that handleDecoded sends.
                case 201: //解码成功
                    FrameInfo frame = (FrameInfo) msg.obj;
                    //有扫码类型时直接返回扫描结果，否则按投递二维码处理
                    if (!TextUtils.isEmpty(activity.scanType)) {
                        activity.returnScanResult(frame.text);
                    } else {
                        activity.handleScanResult(frame.text);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and requestWindowFeature come before super.onCreate and setContentView,
        // because a window feature must be requested before content is set.
        Window w = getWindow();
        //保持屏幕常亮
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        //非刘海屏时全屏显示
        boolean isNotch = DisplayCutoutUtil.hasNotch(w);
        // On screens with a cutout, the title and status bar stay visible; otherwise the page goes
        // full screen with dimmed system bars.
        if (!isNotch) {
            //隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //隐藏状态栏
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            //弱化系统栏显示
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        super.onCreate(savedInstanceState);

        binding = ActivityScanPickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The scanner is set up before the surface callback is registered, so surfaceCreated can
        // open the camera through CodeScanner.getInstance().
        CodeScanner.init(getContext(), "", 11);

        binding.previewSurface.getHolder().addCallback(this);

        dialog = new DialogUtil();
        // Read before updateHint so that the title and hint match the mode.
        scanType = getIntent().getStringExtra("type_get_url");

        //根据扫码类型设置页面文案
        updateHint(scanType);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 闪光灯切换事件回调
     */
    public void switchFlash(View v) {
        toggleFlash();
    }

    @Override
    public void handleDecoded(FrameInfo frame) {
        // The frame is marked done and sent as msg.obj, and ScanResultHandler casts it back to
        // FrameInfo.
        Message msg = handler.obtainMessage(201);
        frame.done = true;
        msg.obj = frame;
        handler.sendMessage(msg);
    }

    @Override
    public void drawViewfinder() {
        binding.viewfinder.clearResult();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    /**
     * 停止绘图和拍照
     */
    private void pauseCamera() {
        // Only stops decoding. Unlike releaseCamera it does not stop capture or clear camera, so
        // resumeCamera can restart decoding on the same CaptureHandler.
        if (null != camera) {
            camera.stopDecoding();
        }
    }

    /**
     * 恢复绘图和拍照
     */
    final void resumeCamera() {
        if (null != camera) {
            camera.resume();
        }
    }

    /**
     * 提示信息
     */
    private void updateHint(String type) {
        AppLogger.info("是否获取二维码内容模式：" + type);
        // An empty type is delivery mode with the compartment text shown. "1" uses a hint from
        // AppPrefs with a built-in default, and "2" uses a fixed hint. Any other value leaves the
        // layout's own texts in place.
        if (TextUtils.isEmpty(type)) {
            //扫码投递页面
            binding.selectGekouText.setVisibility(View.VISIBLE);
            binding.titleText.setText("扫码投递");
            binding.viewfinder.setHintString("请将快递柜屏幕上的投递二维码置于框内");
        } else if (QRCODE_TYPE_SCAN.equals(type)) {
            //扫码开门页面
            binding.selectGekouText.setVisibility(View.GONE);
            binding.titleText.setText("扫码开门");
            binding.viewfinder.setHintString(AppPrefs.getUserStringOrDefault("KEY_DELIVER_SCAN_OPEN_DECRIPTION", "扫描快递柜屏幕上任意二维码均可开门"));
        } else if (QRCODE_TYPE_SERVICE.equals(type)) {
            //服务引导扫码页面
            binding.selectGekouText.setVisibility(View.GONE);
            binding.titleText.setText("扫码开门");
            binding.viewfinder.setHintString("请扫描快递柜屏幕上的投递二维码");
        }
    }

    /**
     * 释放资源：相机/解码器.
     */
    private void releaseCamera() {
        // The null check means that repeated calls from openCabinet, surfaceDestroyed and
        // onDestroy do nothing after the first one.
        if (null != camera) {
            camera.stopDecoding();
            camera.stopCapture();
            camera = null;
            CodeScanner.getInstance().release();
        }
    }

    /**
     * Turns the flash off and records that in AppPrefs; the icon's enabled state serves as its
     * on/off look, and surfaceCreated calls this so each session starts with the flash off.
     */
    private void resetFlashUi() {
        binding.flashText.setText("点击开灯");
        binding.flashIcon.setEnabled(false);
        CodeScanner.getInstance().flashOff();
        AppPrefs.setFlashState(false);
    }

    private void toggleFlash() {
        // Decides the direction from the scanner's actual flash state, not from the label text.
        if (CodeScanner.getInstance().isFlashOn()) {
            resetFlashUi();
        } else {
            binding.flashText.setText("点击关灯");
            binding.flashIcon.setEnabled(true);
            CodeScanner.getInstance().flashOn();
            AppPrefs.setFlashState(true);
        }
    }

    private boolean initCamera(SurfaceView svPreview) {
        AppLogger.info("initCamera===start");
        //打开摄像头
        try {
            // The camera is opened on the preview surface first. If that throws, no CaptureHandler
            // is created and surfaceCreated finishes the page.
            CodeScanner.getInstance().openCamera(svPreview);
        } catch (IOException | RuntimeException e) {
            AppLogger.error(e);
            ToastUtil.showBottomToast("打开摄像头失败");
            return false;
        }

        //开始扫描
        if (null == camera) {
            try {
                // Created only once per release cycle; the activity implements ScanCallback, whose
                // handleDecoded receives the decoded frames.
                camera = new CaptureHandler(this, this);
            } catch (Exception e) {
                AppLogger.error(e);
                ToastUtil.showBottomToast("打开摄像头失败");
                return false;
            }
        }

        AppLogger.info("initCamera===end");
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //避免重复初始化
        if (!cameraInitialized) {
            // Set before initCamera, so a failed attempt is not retried by a second
            // surfaceCreated; the page finishes instead.
            cameraInitialized = true;

            //初始化相机
            if (!initCamera(binding.previewSurface)) {
                finish();
            } else {
                resetFlashUi();
            }

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag lets the next surfaceCreated open the camera again after it is
        // released here.
        cameraInitialized = false;

        releaseCamera();
    }

    /**
     * 查询快递柜信息的回调
     */
    static class ScanRequestCallback implements ExpressApi.CabinetCallback {
       /**
        * Keeps the activity and the scanned text, so the dialog listeners can act on the page and
        * the retry button can resend the same code.
        */
       final ScanBlindDeliverQrCodeActivity activity;final  String qrCode;

        ScanRequestCallback(ScanBlindDeliverQrCodeActivity activity, String qrCode) {
          this.activity = activity;
          this.qrCode = qrCode;
       }

        @Override
        public void onCabinet(final DeliverCabinetInfo cabinetInfo) {
          // Cabinets flagged for overtime pickup charges first show a notice, and delivery
          // continues only through its button via OpenCabinetListener. openCabinet closes the
          // loading dialog in both branches.
          if(cabinetInfo.isOverTimeChargeFlag()) {
             this.activity.dialog.showTitleContentSignDialog(this.activity.getContext(), "该快递柜开启了收件人超时取件收费，投递前请先联系客户，避免产生投诉和纠纷。", "取件收费标准请在投递页面的资费说明中查看", "知道了", new OpenCabinetListener(this, cabinetInfo));
          } else {
             this.activity.openCabinet(cabinetInfo);
          }

       }

        @Override
        public void onFailure(int status, String message) {
          // The button restarts the decoding that handleScanResult paused.
          this.activity.dialog.showSignDialog(this.activity.getContext(), message, "知道了", new ScanRestartListener(this));
          LoadingDialogManager.dismiss();
       }

        @Override
        public void onSpecialError(String message) {
          // Cancel resumes scanning; the other button resumes scanning and also opens
          // PackListActivity.
          this.activity.dialog.showConfirmCancelDialog(this.activity.getContext(), message, "取消", "去退回", new CancelScanListener(this), new GoToPackListListener(this));
          LoadingDialogManager.dismiss();
       }

        @Override
        public void onError() {
          // Cancel resumes scanning, and retry sends the same scanned text through
          // handleScanResult again.
          this.activity.dialog.showConfirmCancelDialog(this.activity.getContext(), "网络异常，请检查网络", "取消", "重试", new CancelRetryListener(this), new RetryUploadListener(this));
          LoadingDialogManager.dismiss();
       }

        static class OpenCabinetListener implements View.OnClickListener {
           final DeliverCabinetInfo info;
           final ScanRequestCallback callback;

            OpenCabinetListener(ScanRequestCallback callback, DeliverCabinetInfo info) {
              this.callback = callback;
              this.info = info;
           }

            @Override
            public void onClick(View v) {
              this.callback.activity.openCabinet(this.info);
           }
        }

        /**
         * 重新启动扫描的监听器
         */
        static class ScanRestartListener implements View.OnClickListener {
           final ScanRequestCallback callback;

            ScanRestartListener(ScanRequestCallback callback) {
              this.callback = callback;
           }

            @Override
            public void onClick(View v) {
              this.callback.activity.resumeCamera();
           }
        }

        /**
         * 取消扫码的监听器
         */
        static class CancelScanListener implements View.OnClickListener {
           final ScanRequestCallback callback;

            CancelScanListener(ScanRequestCallback callback) {
              this.callback = callback;
           }

            @Override
            public void onClick(View v) {
              this.callback.activity.resumeCamera();
              this.callback.activity.dialog.dismissConfirmCancelDialog();
           }
        }

        /**
         * 跳转至包裹列表的监听器
         */
        static class GoToPackListListener implements View.OnClickListener {
           final ScanRequestCallback callback;

            GoToPackListListener(ScanRequestCallback callback) {
              this.callback = callback;
           }

            @Override
            public void onClick(View v) {
              this.callback.activity.resumeCamera();
              this.callback.activity.startActivity(new Intent(this.callback.activity.getContext(), PackListActivity.class));
              this.callback.activity.dialog.dismissConfirmCancelDialog();
           }
        }

        /**
         * 取消重试的监听器
         */
        static class CancelRetryListener implements View.OnClickListener {
           final ScanRequestCallback callback;

            CancelRetryListener(ScanRequestCallback callback) {
              this.callback = callback;
           }

            @Override
            public void onClick(View v) {
              this.callback.activity.resumeCamera();
              this.callback.activity.dialog.dismissConfirmCancelDialog();
           }
        }

        /**
         * 立刻重试的监听器
         */
        static class RetryUploadListener implements View.OnClickListener {
           final ScanRequestCallback callback;

            RetryUploadListener(ScanRequestCallback callback) {
              this.callback = callback;
           }

            @Override
            public void onClick(View v) {
              // Calling handleScanResult again shows the loading dialog, pauses decoding and
              // repeats the cabinet request for the stored text.
              this.callback.activity.handleScanResult(this.callback.qrCode);
              this.callback.activity.dialog.dismissConfirmCancelDialog();
           }
        }
    }
}
