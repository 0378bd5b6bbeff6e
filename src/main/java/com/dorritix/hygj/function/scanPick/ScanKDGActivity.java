/*
 * Runs a full-screen camera preview that decodes codes and, depending on the type_get_url launch
 * extra, either hands the raw text back to the caller or treats it as a parcel-cabinet delivery
 * code. Surface callbacks open and release the shared CodeScanner and a CaptureHandler, and each
 * decoded frame is posted through ScanKDGHandler, where scanType picks the path. In delivery mode
 * the code's query parameters are checked, decoding is paused and the cabinet is queried;
 * ScanKDGQueryCallback then shows a dialog whose buttons resume, retry or open other screens, or
 * stores the cabinet in DeliverState and opens the delivery screen.
 */
package com.dorritix.hygj.function.scanPick;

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

import app.ui.binding.ActivityScanPickBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.function.emptyPack.QueryEmptyPackActivity;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.UrlParamUtils;
import com.dorritix.hygj.util.WeakReferenceHandler;

import app.deliver.DeliverState;
import app.express.api.AppLogger;
import app.express.api.CabinetGroupStore;
import app.express.api.ExpressApi;
import app.storage.AppPrefs;

import java.io.IOException;

public class ScanKDGActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback {

  ActivityScanPickBinding binding;

  /**
   * Set once the camera opens and cleared by releaseCamera; pauseCamera and resumeCamera do
   * nothing while it is null.
   */
  private CaptureHandler captureManager;
  // 扫码，返回二维码内容-1，扫快递柜上二维码-2
  public static final String QRCODE_TYPE_SCAN = "1";
  public static final String QRCODE_TYPE_SERVICE = "2";
  // 获取二维码内容时的请求码
  public static final int REQUEST_QRCODE = 333;
  //扫描二维码结果标记
  public static final String NAME_QR_CODE = "qrCode";

  /**
   * Value of the type_get_url extra: null or empty selects delivery mode, and any other value
   * sends each decoded text straight back to the caller.
   */
  private String scanType;
  /**
   * Receives the 201 message posted by handleDecoded.
   */
  private ScanKDGHandler handler = new ScanKDGHandler(this);

  /**
   * Guards surfaceCreated so the camera is opened once per surface; surfaceDestroyed clears it.
   */
  private boolean cameraStarted;
  DialogUtil dialogHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {

    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The title feature and fullscreen flags are requested before super.onCreate and
    // setContentView, as the window requires; on notched screens the status area is left as it is.
    if (!DisplayCutoutUtil.hasNotch(window)) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
    super.onCreate(savedInstanceState);
    binding = ActivityScanPickBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    CodeScanner.init(getContext(), "", 11);

    binding.previewSurface.getHolder().addCallback(this);
    dialogHelper = new DialogUtil();

    // Read before updateHint, which picks the title and hint from it.
    scanType = getIntent().getStringExtra("type_get_url");
    updateHint(scanType);
  }

  /**
   * Both launchers use REQUEST_QRCODE; returnScanResult sends the text back under NAME_QR_CODE.
   */
  public static void toActivityGetQrCode(Activity context) {
    context.startActivityForResult(
        new Intent(context, ScanKDGActivity.class).putExtra("type_get_url", QRCODE_TYPE_SCAN),
        REQUEST_QRCODE);
  }

  public static void toActivityGetQrCodeByService(Activity context) {
    context.startActivityForResult(
        new Intent(context, ScanKDGActivity.class).putExtra("type_get_url", QRCODE_TYPE_SERVICE),
        REQUEST_QRCODE);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    releaseCamera();
    super.onDestroy();
  }

  public void back(View view) {
    finish();
  }

  public void selectEmp(View view) {
    startActivity(new Intent(getContext(), QueryEmptyPackActivity.class));
  }

  public void switchFlash(View view) {
    toggleFlash();
  }

  /**
   * 切换灯光
   */
  private void toggleFlash() {
    // Reads the live flash state from CodeScanner rather than AppPrefs, so the label and icon
    // follow the hardware.
    if (CodeScanner.getInstance().isFlashOn()) {
      turnFlashOff();
    } else {
      binding.flashText.setText("点击关灯");
      binding.flashIcon.setEnabled(true);

      CodeScanner.getInstance().flashOn();
      AppPrefs.setFlashState(true);
    }
  }

  /**
   * 关闭灯光
   */
  private void turnFlashOff() {
    binding.flashText.setText("点击开灯");
    binding.flashIcon.setEnabled(false);

    CodeScanner.getInstance().flashOff();
    AppPrefs.setFlashState(false);
  }

  /**
   * 处理查询快递柜的结果
   */
  class ScanKDGQueryCallback implements ExpressApi.CabinetCallback {
    final ScanKDGActivity activity;
    final String qrCode;

    ScanKDGQueryCallback(ScanKDGActivity activity, String qrCode) {
      this.activity = activity;
      this.qrCode = qrCode;
    }

    @Override
    public void onFailure(int code, String msg) {
      activity.dialogHelper.showSignDialog(activity.getContext(), msg, "知道了",
          new FailureDismissListener(this));
      LoadingDialogManager.dismiss();
    }

    @Override
    public void onError() {
      activity.dialogHelper.showConfirmCancelDialog(activity.getContext(), "网络异常，请检查网络", "取消", "重试",
          new NetworkCancelListener(this),
          new NetworkRetryListener(this));
      LoadingDialogManager.dismiss();
    }

    @Override
    public void onCabinet(DeliverCabinetInfo result) {
      // An empty gekou statistic string is treated as a server-side fault, and scanning resumes
      // only after the user dismisses the prompt.
      if (TextUtils.isEmpty(result.getGekouStatisticInfos())) {
        activity.dialogHelper.showSignDialog(activity.getContext(), "系统异常，请联系客服", "知道了",
            new ContactServiceDismissListener(this));
        LoadingDialogManager.dismiss();
        return;
      }
      // 收件人超时收费并且超时收费的客户需要提前联系
      if (result.isOverTimeChargeFlag()) {
        activity.dialogHelper.showTitleContentSignDialog(activity.getContext(),
            "该快递柜开启了收件人超时取件收费，投递前请先联系客户，避免产生投诉和纠纷。", "取件收费标准请在投递页面的资费说明中查看", "知道了",
            new OverTimeChargeConfirmListener(this, result));
        return;
      }
      activity.finishWithCabinet(result);
    }

    @Override
    public void onSpecialError(String msg) {
      // Cancel resumes scanning; the other button also resumes it before opening PackListActivity.
      activity.dialogHelper.showConfirmCancelDialog(activity.getContext(), msg, "取消", "去退回",
          new CancelDismissListener(this), new GoPackListListener(this));
      LoadingDialogManager.dismiss();
    }

    /**
     * 查询失败后点击“知道了”回调开始扫描
     */
    class FailureDismissListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;

      FailureDismissListener(ScanKDGQueryCallback callback) {
        this.callback = callback;
      }

      @Override public void onClick(View v) {
        callback.activity.resumeCamera();
      }
    }

    /**
     * 特殊操作的“取消”
     */
    class CancelDismissListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;

      CancelDismissListener(ScanKDGQueryCallback callback) {
        this.callback = callback;
      }

      @Override public void onClick(View v) {
        callback.activity.resumeCamera();
        ScanKDGQueryCallback.this.activity.dialogHelper.dismissConfirmCancelDialog();
      }
    }

    /**
     * 特殊操作中“去退回”
     */
    class GoPackListListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;

      GoPackListListener(ScanKDGQueryCallback callback) {
        this.callback = callback;
      }

      @Override public void onClick(View v) {
        callback.activity.resumeCamera();
        callback.activity.startActivity(new Intent(callback.activity.getContext(), PackListActivity.class));
        ScanKDGQueryCallback.this.activity.dialogHelper.dismissConfirmCancelDialog();
      }
    }

    /**
     * 网络异常后点击“取消”
     */
    class NetworkCancelListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;

      NetworkCancelListener(ScanKDGQueryCallback callback) {
        this.callback = callback;
      }

      @Override public void onClick(View v) {
        callback.activity.resumeCamera();
        ScanKDGQueryCallback.this.activity.dialogHelper.dismissConfirmCancelDialog();
      }
    }

    /**
     * 网络异常后点击“重试”
     */
    class NetworkRetryListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;

      NetworkRetryListener(ScanKDGQueryCallback callback) {
        this.callback = callback;
      }

      @Override public void onClick(View v) {
        // handleScanResult re-validates the stored code, shows the loading dialog and pauses
        // decoding again before sending a new query.
        callback.activity.handleScanResult(qrCode);
        ScanKDGQueryCallback.this.activity.dialogHelper.dismissConfirmCancelDialog();
      }
    }

    /**
     * 系统异常提示后点击“知道了”恢复扫描
     */
    class ContactServiceDismissListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;

      ContactServiceDismissListener(ScanKDGQueryCallback callback) {
        this.callback = callback;
      }

      @Override public void onClick(View v) {
        callback.activity.resumeCamera();
      }
    }

    /**
     * 收件人超时收费的确认
     */
    class OverTimeChargeConfirmListener implements View.OnClickListener {
      final ScanKDGQueryCallback callback;
      final DeliverCabinetInfo info;

      OverTimeChargeConfirmListener(ScanKDGQueryCallback callback, DeliverCabinetInfo info) {
        this.callback = callback;
        this.info = info;
      }

      @Override public void onClick(View v) {
        callback.activity.finishWithCabinet(info);
      }
    }
  }

  /**
   * 记录查询到的快递柜并进入投递页面
   */
  final void finishWithCabinet(DeliverCabinetInfo info) {
    // Removing the holder callback first means the later surfaceDestroyed no longer reaches this
    // activity once the camera has been released here.
    binding.previewSurface.getHolder().removeCallback(this);
    releaseCamera();
    // The cabinet reaches the delivery screen through the static DeliverState field, not through
    // the Intent.
    DeliverState.cabinetInfo = info;
    ScanDeliveryActivity.StartActivityModel(getContext(), ScanKDGActivity.class.getSimpleName());
    LoadingDialogManager.dismiss();
    // RESULT_OK carries no data on this path, unlike returnScanResult.
    setResult(RESULT_OK);
    finish();
  }

  /**
   * 扫描到的二维码数据回主页面
   */
  private void returnScanResult(String mContent) {
    // Reuses the launching Intent, so the caller also gets its type_get_url extra back alongside
    // the code.
    Intent intent = getIntent();
    intent.putExtra(NAME_QR_CODE, mContent);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * 处理扫描到的二维码(非动态二维码)
   */
  final void handleScanResult(String qrCode) {
    // Example: a code ending in ?cabinetId=1024&codeType=delive_qrcode_url passes both checks,
    // while cabinetId=10a4 or a 19-digit id is rejected.
    String cabinetId = UrlParamUtils.getUrlParam(qrCode, "cabinetId");
    String codeType = UrlParamUtils.getUrlParam(qrCode, "codeType");

    // Two things are required: both the cabinetId and codeType query parameters must be present,
    // and codeType must be exactly "delive_qrcode_url" with a cabinetId of digits. Any other code
    // shows the same prompt and resumes scanning.
    if (TextUtils.isEmpty(cabinetId) || TextUtils.isEmpty(codeType)) {
      dialogHelper.showSignDialog(getContext(), "请扫描快递柜上的投递二维码！", "知道了", new View.OnClickListener() {
        @Override public void onClick(View v) {
          resumeCamera();
        }
      });
      return;
    } else if (!"delive_qrcode_url".equals(codeType) || !cabinetId.matches("\\d{1,18}")) {
      dialogHelper.showSignDialog(getContext(), "请扫描快递柜上的投递二维码！", "知道了", new View.OnClickListener() {
        @Override public void onClick(View v) {
          resumeCamera();
        }
      });
      return;
    }
    LoadingDialogManager.showLoadingWithMessage(getContext(), "");
    // 暂停扫描
    pauseCamera();
    String startGroupNos = "";
    String endGroupNos = "";

    // A saved group selection narrows the query to its start and end group numbers; with no saved
    // entry, or getChoseAll true, both stay empty.
    CabinetSelectGroutNo cabinetSelectGroutNo = CabinetGroupStore.find(Long.valueOf(cabinetId));
    if (cabinetSelectGroutNo != null && !cabinetSelectGroutNo.getChoseAll()) {
      startGroupNos = cabinetSelectGroutNo.getStartGroupNos();
      endGroupNos = cabinetSelectGroutNo.getEndGroupNos();
    }

    ExpressApi.getInstance()
        .getDeliverCabinetInfo(Long.valueOf(cabinetId), startGroupNos, endGroupNos, new ScanKDGQueryCallback(this, qrCode));
  }

  /**
   * Routes decoded text by scanType; results arriving after the activity is gone or finishing are
   * dropped.
   */
  static class ScanKDGHandler extends WeakReferenceHandler<ScanKDGActivity> {

    public ScanKDGHandler(ScanKDGActivity target) {
      super(target);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      final ScanKDGActivity activity = reference.get();
      if (activity == null || activity.isFinishing()) {
        return;
      }

      switch (msg.what) {
        // 201 is the what-code that handleDecoded posts.
        case 201:
          FrameInfo frameInfo = (FrameInfo) msg.obj;
          final String qrCode = frameInfo.text;

          if (!TextUtils.isEmpty(activity.scanType)) {
            activity.returnScanResult(qrCode);
          } else {
            activity.handleScanResult(qrCode);
          }
          break;
      }
    }
  }

  /**
   * Nulling captureManager makes repeat calls from surfaceDestroyed, onDestroy and
   * finishWithCabinet do nothing; CodeScanner is released here only when a capture handler
   * existed.
   */
  private void releaseCamera() {
    if (null != captureManager) {
      captureManager.stopDecoding();
      captureManager.stopCapture();
      captureManager = null;

      CodeScanner.getInstance().release();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (!cameraStarted) {
      cameraStarted = true;
      // On failure the activity closes without setting a result, so the caller receives
      // RESULT_CANCELED.
      boolean flag = initCamera(binding.previewSurface);
      if (!flag) {
        finish();
        return;
      }
      // Every new surface starts with the flash off, and that off state is written to AppPrefs.
      turnFlashOff();
    }
  }

  private boolean initCamera(SurfaceView surfaceView) {
    AppLogger.info("initCamera===start");
    try {
      // The camera must open before CaptureHandler is built; if building the handler fails, the
      // scanner is released here because releaseCamera skips it while captureManager is null.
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
        CodeScanner.getInstance().release();
        ToastUtil.showBottomToast("打开摄像头失败");
        return false;
      }
    }
    AppLogger.info("initCamera===end");
    return true;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing cameraStarted lets a recreated surface open the camera again.
    cameraStarted = false;
    releaseCamera();
  }

  @Override public void drawViewfinder() {
    binding.viewfinder.clearResult();
  }

  @Override
  public void handleDecoded(FrameInfo frameInfo) {
    Message msg = handler.obtainMessage(201);
    // done is set on the frame before it is queued; the handler reads only its text.
    frameInfo.done = true;
    msg.obj = frameInfo;
    handler.sendMessage(msg);
  }

  /**
   * 暂停扫描二维码
   */
  private void pauseCamera() {
    if (null != captureManager) {
      captureManager.stopDecoding();
    }
  }

  /**
   * 恢复扫描
   */
  final void resumeCamera() {
    // Called from dialog buttons to restart decoding after pauseCamera.
    if (null != captureManager) {
      captureManager.resume();
    }
  }

  /**
   * 更新扫码提示文字
   */
  private void updateHint(String hint) {
    AppLogger.info("是否获取二维码内容模式：" + hint);
    // Any other non-empty value leaves the layout's own title and hint.
    if (TextUtils.isEmpty(hint)) {// 没传递类型参数默认是投递
      binding.selectGekouText.setVisibility(View.VISIBLE);
      binding.titleText.setText("扫码投递");
      binding.viewfinder.setHintString("请将快递柜屏幕上的投递二维码置于框内");
    } else if (QRCODE_TYPE_SCAN.equals(hint)) {// 扫码开门
      binding.selectGekouText.setVisibility(View.GONE);
      binding.titleText.setText("扫码开门");
      // The open-door hint can be replaced by a string stored in the user preferences.
      binding.viewfinder.setHintString(
          AppPrefs.getUserStringOrDefault("KEY_DELIVER_SCAN_OPEN_DECRIPTION", "扫描快递柜屏幕上任意二维码均可开门"));
    } else if (QRCODE_TYPE_SERVICE.equals(hint)) {
      binding.selectGekouText.setVisibility(View.GONE);
      binding.titleText.setText("扫码开门");
      binding.viewfinder.setHintString("请扫描快递柜屏幕上的投递二维码");
    }
  }
}
