/*
 * Captures a recipient phone number for one mail number and returns it to the calling screen with
 * setResult. The number can come from a camera scan in scan type 3, from typed input, from voice
 * recognition, or from the hide-callee option. StartActivity launches the screen for result with
 * the company id, the mail number and the speed-up switch, and onCreate shows them and arms the
 * phone scan prompt. The camera opens from the surface callback, with a delayed handler message as
 * a fallback. Decoded frames reach MainHandler as message 201, and that path ends the screen with
 * the number. Dialogs and voice input pause decoding while they are open, and stop or surface loss
 * releases the camera.
 */
package com.dorritix.hygj.function.scanPick;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.binding.ActivityScanPhoneBinding;
import app.deliver.CalleeSourceResolver;
import app.express.api.AppLogger;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.SoundManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.WeakReferenceHandler;
import com.dorritix.hygj.util.voice.VoiceRecognizeCallback;
import com.dorritix.hygj.util.voice.VoiceRecognizerHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class ScanPhoneActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback,  VoiceRecognizeCallback {

    public static String MAILNUM ="MAILNUM";
    /**
     * "1" turns on speed-up mode, which shows the scan hint and always hides the hide-callee
     * button.
     */
    private String deliverSpeedUpSwitch;
    public static String PHONE ="PHONE";
    /**
     * Manual entry uses source "0" in addition to the values listed here.
     */
    public static String PHONE_SOURCE ="PHONE_SOURCE"; // 1扫码 2语音 3隐私中间号
    public static String COMPANY ="COMPANY";
    public static String DELIVERSPEEDUPSWITCH = "DeliverSpeedUpSwitch";
    private int companyId;


    /**
     * Remembered so onRestart can put the shared scanner back into this screen's scan type.
     */
    private int scanMode;
    private DialogUtil dialogs;
    private DialogUtil pickerDialogs;
    /**
     * Set before the camera opens so the surface callback and the heartbeat message cannot open it
     * twice; cleared only in releaseCamera.
     */
    private boolean cameraStarted;
    public static final int REQUEST_PHONE = 5011;
    private ActivityScanPhoneBinding binding;

    /**
     * If the permission is missing, an explanation dialog comes first, and the system request is
     * made only after the user agrees. Both paths recheck through ensureRecordAudioPermission.
     */
    private void promptAudioPermission() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.RECORD_AUDIO);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            ensureRecordAudioPermission();
        } else {
            dialogs.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "麦克风","语音识别您念的手机号码"),
                    "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogs.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogs.dismissConfirmCancelDialog();
                            ensureRecordAudioPermission();
                        }
                    });
        }
    }

    private void ensureRecordAudioPermission() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.RECORD_AUDIO);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            startVoiceRecognition();
        } else {
            // Request code 998 is shared with the return from the app settings page, so both
            // routes end in this same check.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 998);
        }
    }

    /**
     * Does nothing while the camera is not open.
     */
    private void resumeScanning() {
        if (cameraController != null) {
            cameraController.resume();
        }
    }

    /**
     * Called from surfaceCreated and from the heartbeat message, which is why the cameraStarted
     * guard is needed.
     */
    private void onSurfaceReady() {
        if (!cameraStarted) {
            cameraStarted = true;
            // If the camera or capture handler fails to open, the screen closes without setting a
            // result.
            if (!initCamera(binding.previewSurface)) {
                finish();
                return;
            }
            // Applies the saved flash preference once the camera is open.
            syncFlashState();
        }
    }

    /**
     * Stops decoding before capture, then drops the controller and releases the shared scanner. A
     * later call with no controller does nothing, so onStop followed by surfaceDestroyed is
     * harmless.
     */
    private void releaseCamera() {
        if (cameraController != null) {
            cameraStarted = false;
            cameraController.stopDecoding();
            cameraController.stopCapture();
            cameraController = null;
            CodeScanner.getInstance().release();
        }
    }

    /**
     * Reads the live flash state from the scanner rather than from the icon, then flips both.
     */
    private void toggleFlash() {
        boolean flashOn = false;
        if (CodeScanner.getInstance().isFlashOn()) {
            binding.flashIcon.setSelected(false);
            CodeScanner.getInstance().flashOff();
        } else {
            binding.flashIcon.setSelected(true);
            CodeScanner.getInstance().flashOn();
            flashOn = true;
        }
        // Saves the new state so syncFlashState restores it the next time the camera opens.
        AppPrefs.setFlashState(flashOn);
    }

    private void showScanPrompt() {
        // The hide-callee button shows only outside speed-up mode and only when CompanyCache
        // allows it for this company.
        if(isDeliverSpeedUp()){
            binding.getHidecalleeButton.setVisibility(View.GONE);
            binding.scanHintLayout.setVisibility(View.VISIBLE);
        }else {
            binding.scanHintLayout.setVisibility(View.GONE);
            if(CompanyCache.getInstance().supportsHideCallee(companyId)){
                binding.getHidecalleeButton.setVisibility(View.VISIBLE);
            }else{
                binding.getHidecalleeButton.setVisibility(View.GONE);
            }
        }
        binding.scanPhoneLayout.setVisibility(View.VISIBLE);
        // 3: 手机号扫描模式
        scanMode = 3;
        // The scanner is a shared singleton, so its type is set here as well as remembered in
        // scanMode.
        CodeScanner.getInstance().setScanType(3);
        SoundManager.playAssetSound(R.raw.please_scan_phone);
        resumeScanning();
    }

    private void showCompanyAndMailNum(String company, String mailString) {
        binding.companyText.setText(company);
        binding.mailNumText.setText(mailString);
        showScanPrompt();
    }

    private VoiceRecognizerHelper voiceRecognizer = null;
    /**
     * Any earlier recognizer is destroyed before voice input starts again.
     */
    private void startVoiceRecognition() {
        if (voiceRecognizer != null) {
            voiceRecognizer.destroy();
        }
        if (voiceRecognizer == null) {
            voiceRecognizer = new VoiceRecognizerHelper(this, this);
        }
        // Decoding is stopped so a camera result cannot finish the screen while voice input is
        // active; the result comes back through onRecognizeResult.
        pauseCamera();
        voiceRecognizer.startVoiceInput();
    }

    /**
     * The caller must handle REQUEST_PHONE in its own onActivityResult to read PHONE and
     * PHONE_SOURCE.
     */
    public static void StartActivity(Activity context,int groupId,String mailNum,String deliverSpeedUpSwitch) {
        context.startActivityForResult(
                new Intent(context, ScanPhoneActivity.class)
                        .putExtra(COMPANY, groupId)
                        .putExtra(MAILNUM,mailNum)
                        .putExtra(DELIVERSPEEDUPSWITCH,deliverSpeedUpSwitch),
                REQUEST_PHONE);
    }
    /**
     * Always finishes the screen, so every successful input path ends here exactly once.
     */
    private void returnPhoneResult(String phone,String phone_source){
        Intent data = new Intent();
        data.putExtra(PHONE,phone);
        data.putExtra(PHONE_SOURCE, phone_source);
        setResult(RESULT_OK, data);
        finish();
    }

    private CaptureHandler cameraController;
    /**
     * Pauses decoding while the dialog is up. Cancel resumes scanning; confirm finishes without a
     * result, so the caller gets RESULT_CANCELED.
     */
    private void confirmBackToPrevious() {
        pauseCamera();
        dialogs.showConfirmCancelDialog(getContext(), "返回上一步将清空之前录入的运单号", "取消", "确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogs.dismissConfirmCancelDialog();
                resumeScanning();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialogs.dismissConfirmCancelDialog();
                resumeScanning();
            }
        });
    }

    /**
     * CodeScanner.init in initViews must run before this opens the camera. The capture handler is
     * created only when none exists, and each failure shows a toast and returns false.
     */
    private boolean initCamera(SurfaceView surfaceView) {
        AppLogger.info("initCamera===start");
        try {
            CodeScanner.getInstance().openCamera(surfaceView);
        } catch (IOException | RuntimeException ioe) {
            AppLogger.error(ioe);
            ToastUtil.showBottomToast("打开摄像头失败");
            return false;
        }
        if (cameraController == null) {
            try {
                cameraController = new CaptureHandler(this, this);
            } catch (Exception e) {
                AppLogger.error(e);
                ToastUtil.showBottomToast("打开摄像头失败");
                return false;
            }
        }
        AppLogger.info("initCamera===end");
        return true;
    }

    private void initViews() {
        // Sets up the shared scanner before any camera open; the empty string argument is passed
        // through as given.
        CodeScanner.init(getContext(), "", AppPrefs.getDeliveryScanModel());
        SurfaceHolder surfaceHolder = binding.previewSurface.getHolder();
        // Registering this activity makes surfaceCreated start the camera once the preview surface
        // exists.
        surfaceHolder.addCallback(this);
        dialogs = new DialogUtil();
        pickerDialogs = new DialogUtil();
    }

    private boolean isDeliverSpeedUp(){
        return "1".equals(deliverSpeedUpSwitch);

    }

    /**
     * Stops decoding but keeps the camera open, so resumeScanning can restart quickly.
     */
    private void pauseCamera() {
        if (cameraController != null) {
            cameraController.stopDecoding();
        }
    }

    private void syncFlashState() {
        if (AppPrefs.isFlashState()) {
            CodeScanner.getInstance().flashOn();
            binding.flashIcon.setSelected(true);
        } else {
            CodeScanner.getInstance().flashOff();
            binding.flashIcon.setSelected(false);
        }
    }

    public void backScanMail(View view) {
        if(!ClickFilter.isRepeatClickLong(view))return;
        confirmBackToPrevious();
    }

    /**
     * Same pause, cancel and confirm pattern as the back dialog, but with a title and colored
     * text.
     */
    public void closeScanPhone(View view) {
        if(!ClickFilter.isRepeatClickLong(view))return;
        pauseCamera();
        dialogs.showTitleConfirmCancelDialog(getContext(), false,
                "确认删除么？",
                ContextCompat.getColor(getContext(), R.color.color_333333),
                "删除后将需要重新扫描运单号",
                ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                "取消", "确定",
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogs.dismissTitleConfirmCancelDialog();
                        resumeScanning();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ScanPhoneActivity.this.finish();
                        dialogs.dismissTitleConfirmCancelDialog();
                        resumeScanning();
                    }
                });
    }

    @Override
    public void drawViewfinder() {
        binding.viewfinder.clearResult();
    }

    /**
     * Returns an empty phone with source "3"; the button is visible only when showScanPrompt
     * allowed it.
     */
    public void getHideCallee(View view) {
        if(!ClickFilter.isRepeatClickLong(view))return;
        // 1扫码 2语音 3隐私中间号
        returnPhoneResult("","3");
    }

    /**
     * Holds the activity weakly, and messages that arrive after the screen is gone or finishing
     * are dropped.
     */
    static class MainHandler extends WeakReferenceHandler<ScanPhoneActivity> {

        public MainHandler(ScanPhoneActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScanPhoneActivity activity = reference.get();
            if (activity == null) return;
            if (activity.isFinishing()) return;
            switch (msg.what) {
                case 1:
                    // Heartbeat message 1 opens the camera only if no controller exists yet.
                    if (activity.cameraController == null) {
                        activity.onSurfaceReady();
                    }
                    break;
                case 201:
                    FrameInfo frame = (FrameInfo) msg.obj;
                    // A decoded frame is accepted only while the scanner is in phone mode 3; the
                    // frame's path field is returned as the phone value with source "1".
                    if(CodeScanner.getInstance().getScanType() == 3) {
                        //电话单
                        activity.returnPhoneResult(frame.path,"1");
                    }
                    else return;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setMsg(String s) {
    }

    @Override
    public void handleDecoded(FrameInfo frame) {
        // Routes the decoded frame through MainHandler as message 201 instead of acting on it
        // here.
        Message msg = handler.obtainMessage(201);
        msg.obj = frame;
        handler.sendMessage(msg);
    }

    private MainHandler handler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView; adding them
        // after content is set throws.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Full screen is applied only on devices without a display cutout.
        if (!DisplayCutoutUtil.hasNotch(window)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        super.onCreate(savedInstanceState);
        binding = ActivityScanPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing company extra gives id 0, which CompanyCache maps to a placeholder with an
        // empty name.
        companyId = getIntent().getIntExtra(COMPANY, 0);
        Company company = CompanyCache.getInstance().getCompany(companyId);
        String mailNum = getIntent().getStringExtra(MAILNUM);
        deliverSpeedUpSwitch = getIntent().getStringExtra(DELIVERSPEEDUPSWITCH);
        initViews();
        showCompanyAndMailNum(company.getCompanyName(), mailNum);
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (voiceRecognizer != null) {
            voiceRecognizer.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean cameraWasRunning;
    @Override
    protected void onPause() {
        if (cameraController != null) {
            // The controller's state is saved before decoding stops; onResume resumes scanning
            // only when this flag is false.
            cameraWasRunning = cameraController.isSucceeded() || cameraController.isStopped();
        }
        pauseCamera();
        super.onPause();
    }

    @Override
    public void onRecognizeFinish() {

    }

    @Override
    public void onRecognizeVolumeChange(int volume) {

    }

    @Override
    public void onRecognizeResult(String recognizedText) {
        // Empty text means nothing was recognized, so camera scanning resumes.
        if (TextUtils.isEmpty(recognizedText)) {
            resumeScanning();
        }else if (InputValidator.getInstance().isMobileNumber(recognizedText)) {
            voiceRecognizer.notifyDialogClosed();
            returnPhoneResult(recognizedText,"2");
        }
    }

    @Override
    public void onError(String recogError) {
        AppLogger.error("onRecognizeResult onError:" + recogError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings page rechecks the permission, which either starts voice
        // input or asks again.
        if (requestCode == 998) {
            ensureRecordAudioPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a denial, a false rationale means the system will no longer show the prompt, so
        // the user is sent to app settings. Otherwise the reason is explained and the request is
        // made again.
        if (requestCode == 998) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoiceRecognition();
            } else {
                // 无麦克风权限
                boolean hasRationaled = ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.RECORD_AUDIO);
                if (!hasRationaled) {
                    dialogs.showConfirmCancelDialog(
                            getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "麦克风","语音功能"),
                            "取消", "去设置", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogs.dismissConfirmCancelDialog();
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogs.dismissConfirmCancelDialog();
                                    // The return is handled in onActivityResult under 998.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 998);
                                }
                            });
                } else {
                    dialogs.showConfirmCancelDialog(
                            getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "麦克风","语音功能"), "取消", "下一步",
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogs.dismissConfirmCancelDialog();
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogs.dismissConfirmCancelDialog();
                                    ensureRecordAudioPermission();
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends message 1 one second after the screen becomes visible, as a fallback way to open
        // the camera besides the surface callback.
        handler.sendEmptyMessageDelayed(1, 1000);// 心跳检测
    }

    @Override
    protected void onStop() {
        // Closes any voice dialog before leaving the screen.
        if (voiceRecognizer != null) {
            voiceRecognizer.notifyDialogClosed();
        }
        // The camera is fully released when the screen is no longer visible; it reopens through
        // the surface callback or the heartbeat.
        releaseCamera();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Another user of the shared scanner may have changed its type in the meantime, so this
        // screen's mode is restored.
        if (CodeScanner.getInstance().getScanType() != scanMode) {
            CodeScanner.getInstance().setScanType(scanMode);
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (!cameraWasRunning) {
            resumeScanning();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        confirmBackToPrevious();
    }

    public void scanPhoneInput(View view) {
        if(!ClickFilter.isRepeatClickLong(view))return;
        pauseCamera();
        // The numbers 11 and 0 are passed to the dialog helper as given.
        dialogs.showInputDialog(getContext(), 11,0, "请输入手机号码", "",
                "取消", "确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cancel button is told apart by its view id, because one listener
                        // handles both buttons.
                        if (v.getId() == R.id.btn_cancel) {
                            resumeScanning();
                        } else {
                            String mobile = dialogs.getInputText();
                            if (InputValidator.getInstance().isMobileNumber(mobile)) {
                                // 0 0正常输入
                                returnPhoneResult(mobile, "0");
                            } else {
                                // Returns before dismissing, so the dialog stays open for the user
                                // to correct the number.
                                ToastUtil.showBottomToast("请输入正确的手机号");
                                return;
                            }
                        }
                        dialogs.dismissInputDialog();
                    }
                });
    }

    public void scanPhoneRecognizer(View view) {
        if(!ClickFilter.isRepeatClickLong(view))return;
        promptAudioPermission();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceReady();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    public void switchFlash(View view) {
        // Uses the short repeat-click filter, unlike the other buttons, so the flash can be
        // toggled again sooner.
        if(!ClickFilter.isRepeatClickShort(view))return;
        toggleFlash();
    }
}
