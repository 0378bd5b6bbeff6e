/*
 * Runs the camera screen that delivers one parcel at a time into a cabinet compartment, called a
 * gekou here. A decoded or typed mail number fills a fresh RequestDeliverInfo. In normal mode
 * (scan type 2, then 3) the phone is scanned next. In speed mode (type 4, auto-decode) the backend
 * callee query runs first and is reconciled with any recognised number by doCalleeCompare. Every
 * path ends in submitDelivery, whose callbacks either show the delivered pack through showPackInfo
 * or open a dialog whose answer calls submitDelivery again with extra flags. Decode results, poll
 * ticks and delayed camera start pass through ScanHandler, and recognizer events arrive over
 * EventBus. onCreate must run initIntentData before initViews, and the camera opens only once the
 * surface exists or message 1 fires.
 */
package com.dorritix.hygj.function.scanPick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ObjectOcrManager;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.function.companyList.ChoseScanCompanyActivity;
import com.dorritix.hygj.function.companyList.SelectPackCompanyActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.me.RechargeActivity;
import com.dorritix.hygj.function.me.SettingActivity;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.util.BitmapUtils;
import com.dorritix.hygj.util.CameraUtil;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.EventMessage;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.GlideUtils;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.LayoutUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ReleaseKeys;
import com.dorritix.hygj.util.SoundManager;
import com.dorritix.hygj.util.StringUtils;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.VoicePlayer;
import com.dorritix.hygj.util.WeakReferenceHandler;
import com.dorritix.hygj.util.http.TransIdManager;
import com.dorritix.hygj.util.voice.VoiceRecognizeCallback;
import com.dorritix.hygj.util.voice.VoiceRecognizerHelper;
import com.dorritix.hygj.util.view.CabinetGroupConfirmDialog;
import com.dorritix.hygj.util.view.CalleeLabelDialog;
import com.dorritix.hygj.util.view.CalleeNumberDialog;
import com.dorritix.hygj.util.view.CompanyChooseDialog;
import com.dorritix.hygj.util.view.CompanySelectDialog;
import com.dorritix.hygj.util.view.GekouStatisticDialog;
import com.dorritix.hygj.util.view.HideCalleeCompanyDialog;
import com.dorritix.hygj.util.view.PhoneInputDialog;
import com.dorritix.hygj.util.view.PriceDialog;

import app.express.api.AppLogger;
import app.express.api.CabinetGroupStore;
import app.express.api.ExpressApi;
import app.express.api.OssUploadManager;
import app.express.core.binding.ScanDeliveryBinding;
import app.deliver.CalleeSourceResolver;
import app.deliver.DeliverState;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces are how the screen is driven: the SurfaceHolder callbacks open and release
 * the camera, ScanCallback hands decoded frames to handleDecoded, and VoiceRecognizeCallback
 * returns spoken phone numbers to onRecognizeResult.
 */
public class ScanDeliveryActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback, VoiceRecognizeCallback {

    private ScanDeliveryBinding viewBinding;
    private CaptureHandler cameraController;
    /**
     * Decode results (201), poll ticks (205, 206), scan-time stamps (204), delayed camera start
     * (1) and the temp-file move (10) are all sent through this one handler. ScanHandler holds the
     * activity weakly and drops messages once it is finishing.
     */
    private ScanHandler handler = new ScanHandler(this);
    /**
     * Mirrors the scan type last set on CodeScanner: 2 reads mail numbers, 3 reads phone numbers,
     * and 4 is speed mode reading both. onRestart pushes it back to the scanner if the two have
     * drifted apart.
     */
    private int scanMode = 2;
    private String fromPage = "";
    /**
     * Express id of the pack most recently shown by showPackInfo, and 0 when there is none.
     * submitCalleeFull sends it with the next delivery, finishComfig ends it through endExpress,
     * and resetPackView puts it back to 0.
     */
    private long lastExpressId = 0;
    /**
     * Static so that ScanHandler and the EventBus handler can compare a new scan against it and
     * refuse to deliver the same mail number twice in a row. onDestroy and resetPackView clear it.
     */
    public static String lastMailNum = "";
    /**
     * Makes onSurfaceReady open the camera at most once per surface. releaseCamera clears it, so
     * the next surfaceCreated or message 1 opens the camera again.
     */
    private boolean cameraInitialized;
    public static int DELIVER_MODEL_GUN = 1;
    public static int DELIVER_MODEL_SCAN = 0;
    private DialogUtil dialogHelper;
    private DialogUtil secondaryDialogHelper;
    /**
     * Speed-mode gate: handleQuickMailNum sets it false as soon as a mail number starts a query,
     * so further decodes are ignored. resumeScanning sets it true again when auto-decode is on.
     */
    private boolean acceptingScan = true;
    private ExpressPackInfo currentPack;
    private String deliverSource;
    private String speedUpSwitch;
    ReminderDialog successDialog;
    private Company company;
    private String calleeForMatch;
    private List<GekouStatisticInfo> gekouStatistics;
    private List<GekouGroupStatistics> groupStatistics;
    private PriceDialog memoDialog;
    PhotoMailDialog deliverPhotoDialog;
    PhoneInputDialog calleeTailDialog;
    CalleeNumberDialog inputMatchDialog;
    CalleeLabelDialog calleeLabelDialog;
    private GekouAdapter gekouAdapter;
    /**
     * cabinetId is kept as a string but parsed with Long.valueOf as the CabinetGroupStore key.
     * calleeForScan holds the phone the speed recognizer read and is compared with the queried
     * callee.
     */
    private String cabinetId, calleeForScan;
    private int cabinetType;
    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * The poll task first runs 1000 ms after startPolling and then every 500 ms. The same 1000 ms
     * is the quiet period before the "no mail number" hint appears.
     */
    private long pollStartDelay = 1_000;
    private long lastRecognizeTime, lastUnrecognizedTime;
    /**
     * The hint is cleared once it has been shown this long. The same 500 ms is also subtracted
     * from the unrecognised time in the poll's show condition.
     */
    private long idleThresholdMs = 500;
    private GekouStatisticInfo selectedGekou;
    /**
     * These flags keep the arguments of the last showPackInfo call, so that gekou changes, photos
     * and edits can redraw the pack card unchanged. toGunPage copies them into ScanSession.
     */
    private boolean cameraWasPaused, noMatchCheck, calleeChanged, hasPendingPrompt, clearOnShow;
    private String extraHint;
    /**
     * Rebuilt by setDeliverRequest for each new mail number. Dialog and callback paths then add
     * flags to it before submitDelivery sends it.
     */
    private RequestDeliverInfo deliverRequest;
    private boolean calleeTailOpen;
    private boolean calleeLabelPending;
    /**
     * Transaction id returned by queryCalleeByMailNum. In speed mode, a mismatch event cancels the
     * query only while this id still equals the current transaction id.
     */
    private String pendingQueryId;
    private CompanyChooseDialog companySelectDialog;
    private boolean inputPhoneRequired;
    private HideCalleeCompanyDialog hideCalleeDialog;
    private CompanySelectDialog companyMismatchDialog;
    private boolean showOpenBatch;
    GekouStatisticDialog gekouDialog;
    CabinetGroupConfirmDialog gekouSelectDialog;
    /**
     * onStart sets it true and onStop sets it false. onBaseEvent ignores every EventBus message
     * while it is false, so a recognizer running behind another screen cannot start a delivery
     * here.
     */
    private boolean foreground = true;

    /**
     * 展示整个格口选择对话框
     */
    private void showGekouPicker() {
        // Decoding is paused before the dialog opens so that frames are not acted on underneath
        // it. The dialog's dismiss listener in initViews resumes scanning.
        pauseCamera();
        gekouDialog.setData(gekouStatistics);
        gekouDialog.showFullWidth();
    }

    /**
     * 清空状态提示文字
     */
    private void clearStatusText() {
        viewBinding.tvScanTip.setText("");
    }

    /**
     * 延迟整理号码识别的临时目录
     */
    private void scheduleResetRecognize() {
        // Only when releaseType is 2, message 10 runs 500 ms later on the handler. It empties one
        // temp recognition directory and moves matching files into it from another.
        if (ReleaseKeys.releaseType == 2) {
            handler.sendEmptyMessageDelayed(10, 500);
        }
    }

    /**
     * Decides which phone number a delivery uses when the backend query (queryCallee) and the scan
     * (localCallee) may each be empty. With only one number, that number is submitted with source
     * 8 or 7. With both numbers, a digitsMatch hit submits the local number with source 6, and a
     * miss submits the queried one with source 5. A label dialog or a tail-digit dialog takes over
     * instead when calleeLabelPending or calleeTailOpen is set. With neither number, the flow
     * falls back to scanning or typing a phone.
     */
    private void doCalleeCompare(boolean queryCalleeTimeOut, String queryCallee, String localCallee, List<CalleeLabelGroupInfo> calleeLabelGroupInfos, List<CalleeLabelInfo> calleeLabelInfos) {
        AppLogger.info("比较查询的号码和识别的号码 doCalleeCompare queryCallee：" + queryCallee + " localCallee:" + localCallee);
        AppLogger.info("后四位开关状态 mIsOpenCalleeTail：" + calleeTailOpen);

        // Set before branching so that every submit path below carries the query-timeout state
        // into submitDelivery.
        deliverRequest.setQueryCalleeTimeOut(queryCalleeTimeOut);

        if (!TextUtils.isEmpty(queryCallee) || !TextUtils.isEmpty(localCallee)) {
            if (TextUtils.isEmpty(queryCallee) && !TextUtils.isEmpty(localCallee)) {
                // 查询无号码使用识别号码
                deliverRequest.setQueryCallee(false);
                deliverRequest.setLocalScanCallee(true);
                // The queried value is empty in this branch, so only the recognised number is
                // available, and it is marked as a local scan rather than a query result.
                submitCallee(localCallee, "8");
            } else if (!TextUtils.isEmpty(queryCallee) && TextUtils.isEmpty(localCallee)) {
                // 判断是否触发标签弹窗（本地无号码场景）
                if (calleeLabelPending) {
                    // The label dialog's listener (set up in initViews) submits with source O, P,
                    // Q or R depending on which button is used and whether this is a speed
                    // delivery.
                    calleeLabelDialog.showPhoneAndCallees(queryCallee, calleeLabelGroupInfos);
                    calleeLabelDialog.show();
                } else {
                    //查询的后端有号码,识别无号码 判断是否需要需要弹框输入后四位
                    if (calleeTailOpen) {
                        calleeTailDialog.setPhone(queryCallee, calleeLabelInfos);
                        calleeTailDialog.showDialog();
                    } else {
                        deliverRequest.setQueryCallee(true);
                        deliverRequest.setLocalScanCallee(false);
                        submitCallee(queryCallee, "7");
                    }

                }
            } else if (!TextUtils.isEmpty(queryCallee) && !TextUtils.isEmpty(localCallee)) {
                //查询的后端有号码，识别有号码,先判断号码前三后四比较结果
                deliverRequest.setQueryCallee(true);
                deliverRequest.setLocalScanCallee(true);
                // When the two numbers agree, calleeType is reset to 0 and the recognised number
                // is submitted. When they disagree, the queried number wins unless a dialog lets
                // the user choose.
                boolean partEqual = StringUtils.digitsMatch(queryCallee, localCallee);

                if (partEqual) {
                    // 前三后四 相等
                    deliverRequest.setHead3AndTail4Equal(true);
                    deliverRequest.setCalleeType("0");
                    submitCallee(localCallee, "6");
                } else {
                    //前三后四 不相等
                    if (calleeLabelPending) {
                        // 标签弹窗逻辑
                        calleeLabelDialog.showPhoneAndCallees(queryCallee, calleeLabelGroupInfos);
                        calleeLabelDialog.show();
                    } else {
                        // 标签不弹窗判断后四位号码开关
                        if (calleeTailOpen) {
                            // 后四位号码开关开启
                            calleeTailDialog.setPhone(queryCallee, calleeLabelInfos);
                            calleeTailDialog.showDialog();
                        } else {
                            // 后四位号码开关关闭
                            deliverRequest.setHead3AndTail4Equal(false);
                            submitCallee(queryCallee, "5");
                        }
                    }

                }

            }
        } else {
            // No number from either side. Unless a phone must be typed on InputPhontActivity, the
            // user is moved to the in-screen phone scan step, or to the tail-digit dialog when
            // that switch is on.
            if (!this.inputPhoneRequired) {
                if (calleeTailOpen) {
                    // A fully masked pattern is handed to the dialog because there is no real
                    // number to partly show.
                    calleeTailDialog.setPhone("1**********", calleeLabelInfos);
                    calleeTailDialog.showDialog();
                } else {
                    deliverRequest.setQueryCallee(false);
                    deliverRequest.setLocalScanCallee(false);
                    LoadingDialogManager.dismiss();

                    // A company id of 0 means the query did not pick a company, so the phone-step
                    // label keeps its current text.
                    int choseCompanyId = deliverRequest.getCompanyId();
                    if (choseCompanyId != 0) {
                        Company choseCompany = CompanyCache.getInstance().getCompany(choseCompanyId);
                        viewBinding.tvPhoneCompany.setText(choseCompany.getCompanyName());
                    }
                    // Switches the scanner to type 3, so the next decoded frame is submitted as
                    // the phone through message 201.
                    showScanPhoneStep();
                }
            } else {
                deliverRequest.setQueryCallee(false);
                deliverRequest.setLocalScanCallee(false);

                int choseCompanyId = deliverRequest.getCompanyId();
                // Falls back to the screen's chosen company when the request carries none. The
                // typed phone comes back under request 5022 in onActivityResult.
                choseCompanyId = choseCompanyId == 0 ? company.getCompanyId() : choseCompanyId;
                InputPhontActivity.StartActivity(this, choseCompanyId, deliverRequest.getMailNum(), cabinetId, "");

            }
        }

    }

    /**
     * Must run before initViews, which reads cabinetId, cabinetType, showOpenBatch, speedUpSwitch
     * and both statistics lists set here. Finishes the activity and returns false when DeliverState
     * holds no cabinet. An empty list finishes the activity with a toast.
     */
    private boolean initIntentData() {
        // Cabinet data comes from the shared DeliverState, not from the intent. When it is
        // missing, the screen closes before any view is set up.
        DeliverCabinetInfo cabinetInfoBean = DeliverState.cabinetInfo;
        if (null == cabinetInfoBean) {
            finish();
            return false;
        }
        cabinetId = "" + cabinetInfoBean.getCabinetId();
        cabinetType = cabinetInfoBean.getCabinetType();

        fromPage = getIntent().getStringExtra("FROM_PAGE");
        speedUpSwitch = cabinetInfoBean.getDeliverSpeedUpSwitch();
        showOpenBatch = cabinetInfoBean.isShowDeliverOpenBatch();
        calleeTailOpen = cabinetInfoBean.isOpenCalleeTail();
        // 加速开关
        if ("1".equals(speedUpSwitch) && AppPrefs.isDeliverSpeedupSwitchOpen()) {
            AppPrefs.setDeliveryScanModel(4);
            AppPrefs.setDeliverSpeedupSwitchOpen(false);
        }
        // 解析数据
        String gekouStatisticInfos = cabinetInfoBean.getGekouStatisticInfos();
        // The gekou statistics string is required. Group statistics are parsed only after it, and
        // a missing or empty list on either side closes the screen with a toast and an error log.
        if (!TextUtils.isEmpty(gekouStatisticInfos)) {
            try {
                JSONArray gekouStatisticImage = new JSONArray(gekouStatisticInfos);
                gekouStatistics = new ArrayList<>();
                for (int i = 0; i < gekouStatisticImage.length(); i++) {
                    JSONObject o = gekouStatisticImage.getJSONObject(i);
                    GekouStatisticInfo g = JsonUtil.fromJson(o.toString(), GekouStatisticInfo.class);
                    gekouStatistics.add(g);
                }
                // A JSON array that parses but has no entries (for example "[]") counts as bad
                // data, just like a missing string.
                if (0 == gekouStatistics.size()) {
                    ToastUtil.showCenterToast("系统数据异常，请联系客服");
                    AppLogger.error("gekouStatisticInfos:" + gekouStatisticInfos);
                    finish();
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String gekouGroupStatistics = cabinetInfoBean.getGekouGroupStatisticsArr();
            // initViews indexes the first and last group, so an absent or empty group list ends
            // the screen here.
            if (!TextUtils.isEmpty(gekouGroupStatistics)) {
                try {
                    JSONArray gekouStatisticImage = new JSONArray(gekouGroupStatistics);
                    groupStatistics = new ArrayList<>();
                    for (int i = 0; i < gekouStatisticImage.length(); i++) {
                        JSONObject o = gekouStatisticImage.getJSONObject(i);
                        GekouGroupStatistics g = JsonUtil.fromJson(o.toString(), GekouGroupStatistics.class);
                        groupStatistics.add(g);
                    }
                    if (0 == groupStatistics.size()) {
                        ToastUtil.showCenterToast("系统数据异常，请联系客服");
                        AppLogger.error("gekouGroupStatistics:" + gekouGroupStatistics);
                        finish();
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }

            } else {
                ToastUtil.showCenterToast("系统数据异常，请联系客服");
                AppLogger.error("gekouGroupStatistics:" + gekouGroupStatistics);
                finish();
                return false;
            }
        } else {
            ToastUtil.showCenterToast("系统数据异常，请联系客服");
            AppLogger.error("gekouStatisticInfos:" + gekouStatisticInfos);
            finish();
            return false;
        }

        return true;
    }

    /**
     * Opens the camera on the given surface through the CodeScanner singleton, then creates the
     * CaptureHandler that drives decoding. It returns false on any failure, and onSurfaceReady
     * then finishes the activity.
     */
    private boolean initCamera(SurfaceView surfaceView) {
        AppLogger.info("initCamera===start");
        try {
            CodeScanner.getInstance().openCamera(surfaceView);//打开相机
        } catch (IOException | RuntimeException ioe) {
            AppLogger.error(ioe);
            ToastUtil.showBottomToast("打开摄像头失败");
            return false;
        }
        // An existing controller is reused. releaseCamera nulls it, so after a release a new
        // controller is built for the reopened camera.
        if (cameraController == null) {
            try {
                cameraController = new CaptureHandler(ScanDeliveryActivity.this, this);
            } catch (Exception e) {
                AppLogger.error(e);
                ToastUtil.showBottomToast("打开摄像头失败");
                return false;
            }
        }
        AppLogger.info("initCamera===end");
        return true;
    }

    /**
     * Builds every dialog and listener once, restores state kept in ScanSession, and sets up the
     * compartment list and cabinet-group label. It reads the fields initIntentData filled, and
     * CodeScanner.init must come first because later calls here use CodeScanner.getInstance().
     */
    private void initViews() {
        scanMode = AppPrefs.getDeliveryScanModel();
        // Initialises the scanner with the stored scan model and applies the cabinet's speed-up
        // switch as the auto-decode flag. The rest of the screen reads that flag through
        // isAutoDecodeEnabled.
        CodeScanner.init(getContext(), "", AppPrefs.getDeliveryScanModel());
        CodeScanner.getInstance().setAutoDecodeFlag(speedUpSwitch);
        String codeList = AppPrefs.getUserStringOrDefault("KEY_SYS_OBJ_OCR_IMG_COLLECT", "");
        // The encode types come from a user preference string, with an empty string as the
        // default.
        CodeScanner.getInstance().applyEncodeTypes(getContext(), codeList);

        // The SurfaceHolder callback opens the camera in surfaceCreated and releases it in
        // surfaceDestroyed.
        viewBinding.surfaceView.getHolder().addCallback(this);
        setScanMode(AppPrefs.getDeliveryScanModel());

        calleeLabelDialog = new CalleeLabelDialog(getContext());
        calleeLabelDialog.setListener(new CalleeLabelDialog.Listener() {
            @Override
            public void onCalleeSelected(String calleeTail) {
                // Source 6 marks a mail number from the speed recognizer. Only then, and only if
                // the scanner matched an encode type, is the chosen tail reported to
                // ObjectOcrManager with the cabinet.
                if ("6".equals(deliverRequest.getMailNumSource()) && CodeScanner.getInstance().isEncodeMatched()) {
                    ObjectOcrManager.getInstance().choosePhone(calleeTail, cabinetId);
                }
                deliverRequest.setOpenMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(true);
                // Speed deliveries use O and P, normal ones Q and R: O and Q when a number is
                // picked from the list, P and R when the user confirms instead.
                if (deliverRequest.isSpeedDeliver()) {
                    submitCallee(calleeTail, "O");
                } else {
                    submitCallee(calleeTail, "Q");
                }
            }

            @Override
            public void onConfirm(String mailNum) {
                deliverRequest.setOpenMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(false);
                if (deliverRequest.isSpeedDeliver()) {
                    submitCallee(mailNum, "P");
                } else {
                    submitCallee(mailNum, "R");
                }

            }

            @Override
            public void onCancel() {
                LoadingDialogManager.dismiss();
                resumeScanning();
            }
        });

        inputMatchDialog = new CalleeNumberDialog(getContext());
        inputMatchDialog.setListener(new CalleeNumberDialog.Listener() {
            @Override
            public void onCalleeSelected(String mailNum) {
                // Picking a listed number submits it at once. onConfirm instead sends the user to
                // InputPhontActivity with the chosen value prefilled.
                deliverRequest.setOpenInputMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(true);
                if (deliverRequest.isSpeedDeliver()) {
                    submitCallee(mailNum, "O");
                } else {
                    submitCallee(mailNum, "Q");
                }

            }

            @Override
            public void onConfirm(String mailNum) {
                deliverRequest.setOpenInputMatchCalleeInfo(true);
                deliverRequest.setMatchCalleeChose(false);
                //跳转到输入手机号页面
                int choseCompanyId = deliverRequest.getCompanyId();
                choseCompanyId = choseCompanyId == 0 ? company.getCompanyId() : choseCompanyId;
                InputPhontActivity.StartActivity(ScanDeliveryActivity.this, choseCompanyId, deliverRequest.getMailNum(), cabinetId, mailNum);

            }

            @Override
            public void onCancel() {
                LoadingDialogManager.dismiss();
                resumeScanning();
            }
        });

        calleeTailDialog = new PhoneInputDialog(getContext());
        calleeTailDialog.setCallback(new PhoneInputDialog.PhoneInputCallback() {

            // A number picked from the list and a number typed in both submit with an empty callee
            // source. Only the flags differ: CalleeTailHasChose is true after typing only when the
            // dialog was in MODE_WITH_LIST.
            @Override
            public void onPhoneChosen(String phone) {
                deliverRequest.setOpenCalleeTail(true);
                deliverRequest.setCalleeTailHasChose(true);
                deliverRequest.setCalleeTailChose(true);
                submitCallee(phone, "");
            }

            @Override
            public void onPhoneEntered(int index, String phone) {
                deliverRequest.setOpenCalleeTail(true);
                deliverRequest.setCalleeTailHasChose(PhoneInputDialog.MODE_WITH_LIST == index);
                deliverRequest.setCalleeTailChose(false);
                submitCallee(phone, "");

            }

            @Override
            public void onCancel() {
                LoadingDialogManager.dismiss();
                resumeScanning();
            }
        });


        deliverPhotoDialog = new PhotoMailDialog(getContext());
        deliverPhotoDialog.setOnConfirmListener(new PhotoMailDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The photo goes to a fixed temp file under request 995. onActivityResult
                // compresses it into the upload path, and submitDelivery also looks for this same
                // file.
                File tempFile = new File(FilePaths.getTmpDir() + "tmp");
                CameraUtil.takePhoto(ScanDeliveryActivity.this, tempFile, 995);
            }
        });

        deliverPhotoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resumeScanning();
            }
        });

        dialogHelper = new DialogUtil();
        secondaryDialogHelper = new DialogUtil();

        successDialog = new ReminderDialog(getContext());
        successDialog.setOnConfirmListener(new ReminderDialog.ReminderConfirmListener() {
            @Override
            public void onConfirm() {
                // Each confirmed reminder raises the stored delivery count by one. submitDelivery
                // shows the reminder only while the count is below 3, so from 0 it appears after
                // the first three deliveries and is then replaced by PutinSuccessDialog.
                int currDeliveryCount = AppPrefs.getDeliveryCount();
                AppPrefs.setDeliveryCount(currDeliveryCount + 1);
                PutinSuccessDialog();
            }
        });

        memoDialog = new PriceDialog(getContext());
        memoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resumeScanning();
            }
        });


        // Compartment-type chips. A selection only updates selectedGekou, which setDeliverRequest
        // and changeGekouByExpress read later. Choosing all types asks for confirmation and then
        // batch-opens doors through openCabinetDoor.
        gekouAdapter = new GekouAdapter(getContext(), cabinetType, showOpenBatch);
        gekouAdapter.setListener(new GekouAdapter.GekouSelectListener() {
            @Override
            public void onSelect(GekouStatisticInfo gk, int position) {
                selectedGekou = gk;
            }

            @Override
            public void onAllSelected() {
                secondaryDialogHelper.showConfirmCancelDialog(getContext(), "确认打开选中柜子的所有可用格口么？", "取消", "确定", new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        secondaryDialogHelper.dismissConfirmCancelDialog();
                    }
                }, new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        openCabinetDoor();
                    }
                });
            }
        });
        viewBinding.rvGekou.setAdapter(gekouAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewBinding.rvGekou.setLayoutManager(layoutManager);

        viewBinding.rvGekou.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts an 8 dp gap after each chip in the horizontal list.
                outRect.right = DensityUtil.dpToPx(8);
            }
        });

        gekouAdapter.setItems(gekouStatistics);

        // ScanSession carries the company between this screen and the gun-delivery screen, and
        // StartActivityModel seeds it from CompanyCache.
        this.company = ScanSession.company;
        showCompany(company);
        // The sync prompt appears only on the first visit (the first-visit flag is set further
        // down) and only when no linked company is active. Going to SettingActivity is left to the
        // user.
        if (!AppPrefs.isFirstScanDeliveryActivity() && !CompanyCache.getInstance().hasActiveLinkCompany()) {
            dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "星舟快递柜支持把数据同步至快递公司，请到设置页面开启", ContextCompat.getColor(getContext(), R.color.color_333333), "开启后入柜即结束快递员时效，用户取件即签收", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "去开启", new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    dialogHelper.dismissTitleConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    dialogHelper.dismissTitleConfirmCancelDialog();
                }
            });
        }

        companySelectDialog = new CompanyChooseDialog(getContext());
        companySelectDialog.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company company, boolean cancelCompanySign) {
                // cancelCompanySign decides between re-running the callee query with the picked
                // company and submitting the delivery directly. Either way the ignore flag is "1"
                // when no callee is pending a match, otherwise "0".
                if (cancelCompanySign) {
                    if (TextUtils.isEmpty(calleeForMatch)) {
                        queryCalleeWithCompany(company.getCompanyId(), "1", "1");
                    } else {
                        queryCalleeWithCompany(company.getCompanyId(), "1", "0");
                    }
                } else {
                    if (TextUtils.isEmpty(calleeForMatch)) {
                        submitCompany(company.getCompanyId(), "1", "1");
                    } else {
                        submitCompany(company.getCompanyId(), "1", "0");
                    }
                }
            }

        });

        companySelectDialog.setCancelCallback(new CompanyChooseDialog.CancelCallback() {
            @Override
            public void onCancel() {
                resumeScanning();
            }
        });

        hideCalleeDialog = new HideCalleeCompanyDialog(getContext());
        hideCalleeDialog.setListener(new HideCalleeCompanyDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(HideCalleeCompany company, boolean cancelCompanySign) {
                // Only companies whose hide-callee flag is "1" are accepted. Any other choice
                // shows a toast and leaves the dialog open.
                if (company.getSupportHideCalleeFlag().equals("1")) {
                    if (cancelCompanySign) {
                        if (TextUtils.isEmpty(calleeForMatch)) {
                            queryCalleeWithCompany(company.getCompanyId(), "1", "1");
                        } else {
                            queryCalleeWithCompany(company.getCompanyId(), "1", "0");
                        }
                    } else {
                        if (TextUtils.isEmpty(calleeForMatch)) {
                            submitCompany(company.getCompanyId(), "1", "1");
                        } else {
                            submitCompany(company.getCompanyId(), "1", "0");
                        }
                    }
                    hideCalleeDialog.dismiss();
                } else {
                    ToastUtil.showBottomToast("此快递公司暂不支持获取隐号面单的号码， 请耐心等待");
                }
            }
        });

        hideCalleeDialog.setCancelCallback(new HideCalleeCompanyDialog.CancelCallback() {
            @Override
            public void onCancel() {
                resumeScanning();
            }
        });

        companyMismatchDialog = new CompanySelectDialog(this);
        companyMismatchDialog.setListener(new CompanySelectDialog.OnCompanySelectedListener() {

            @Override
            public void onLeftClick(boolean cancelCompanySign) {
                // The left button also stores the ignore preference, which later makes
                // submitCallee and handleQuickMailNum send ignore flag "1" for companies other
                // than 999.
                AppPrefs.setClickIngoFlag(true);
                if (cancelCompanySign) {
                    queryCalleeWithCompany(company.getCompanyId(), "1", "1");
                } else {
                    submitCompany(company.getCompanyId(), "1", "1");
                }
            }


            @Override
            public void onRightClick(boolean cancelCompanySign) {
                if (cancelCompanySign) {
                    queryCalleeWithCompany(company.getCompanyId(), "1", "1");
                } else {
                    submitCompany(company.getCompanyId(), "1", "1");
                }
            }

            @Override
            public void onCompanySelected(Company company, boolean cancelCompanySign) {
                // A company picked from the list replaces the screen's company for this request
                // only and sends ignore flag "0".
                if (cancelCompanySign) {
                    queryCalleeWithCompany(company.getCompanyId(), "1", "0");
                } else {
                    submitCompany(company.getCompanyId(), "1", "0");
                }
            }
        });

        if (AppPrefs.isFirstScanDeliveryActivity() == false) {
            AppPrefs.setFirstScanDeliveryActivity(true);
        }
        viewBinding.layoutPackInfo.setVisibility(View.GONE);
        // Fixes the chip row at 42 dp high.
        LayoutUtils.setRecyclerViewHeight(viewBinding.rvGekou, DensityUtil.dpToPx(42));
        viewBinding.layoutGroupSelect.setVisibility(View.VISIBLE);
        // The cabinet-group range is saved per cabinet. The first time, it defaults to choose-all
        // from the first to the last group number: with groups "1" to "5" it stores true, "1", "5"
        // and the label reads all cabinets.
        CabinetSelectGroutNo gk = CabinetGroupStore.find(Long.valueOf(cabinetId));

        if (groupStatistics.size() > 0) {
            if (gk == null) {
                CabinetGroupStore.save(Long.valueOf(cabinetId), true, groupStatistics.get(0).getGroupNo(), groupStatistics.get(groupStatistics.size() - 1).getGroupNo());
                gk = CabinetGroupStore.find(Long.valueOf(cabinetId));
            }
            if (gk.getChoseAll()) {
                viewBinding.tvGroupRange.setText("全部柜子");
            } else {
                viewBinding.tvGroupRange.setText(gk.getStartGroupNos() + "号-" + gk.getEndGroupNos() + "号柜子");
            }
        }

        gekouSelectDialog = new CabinetGroupConfirmDialog(getContext());
        gekouSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resumeScanning();
            }
        });
        gekouSelectDialog.setListener(new CabinetGroupConfirmDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(CabinetSelectGroutNo cabinetSelectGroutNo) {
                if (cabinetSelectGroutNo != null) {
                    String start = cabinetSelectGroutNo.getStartGroupNos();
                    String end = cabinetSelectGroutNo.getEndGroupNos();
                    if (start.equals(groupStatistics.get(0).getGroupNo()) && end.equals(groupStatistics.get(groupStatistics.size() - 1).getGroupNo())) {
                        viewBinding.tvGroupRange.setText("全部柜子");
                        CabinetGroupStore.save(Long.valueOf(cabinetId), true, start, end);
                    } else {
                        viewBinding.tvGroupRange.setText(start + "号-" + end + "号柜子");
                        CabinetGroupStore.save(Long.valueOf(cabinetId), false, start, end);
                    }

                    ExpressApi.getInstance().getDeliverCabinetInfo(Long.valueOf(cabinetId), start, end, new ExpressApi.CabinetCallback() {
                        @Override
                        public void onFailure(int statusCode, String msg) {
                            // On failure only the existing chips are redrawn, and the saved range
                            // keeps the new choice.
                            gekouAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError() {
                            gekouAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCabinet(DeliverCabinetInfo cabinetInfoBean) {
                            //在这里获取柜子的数据
                            String gekouStatisticInfos = cabinetInfoBean.getGekouStatisticInfos();
                            try {
                                JSONArray gekouStatisticImage = new JSONArray(gekouStatisticInfos);
                                List<GekouStatisticInfo> gekous = new ArrayList<GekouStatisticInfo>();

                                for (int i = 0; i < gekouStatisticImage.length(); i++) {
                                    // optJSONObject is used here where initIntentData uses
                                    // getJSONObject.
                                    JSONObject o = gekouStatisticImage.optJSONObject(i);
                                    GekouStatisticInfo g = JsonUtil.fromJson(o.toString(), GekouStatisticInfo.class);
                                    gekous.add(g);
                                }
                                gekouStatistics = gekous;
                                gekouAdapter.setItems(gekouStatistics);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            calleeTailOpen = cabinetInfoBean.isOpenCalleeTail();
                        }

                        @Override
                        public void onSpecialError(String errorMessage) {
                        }
                    });
                }
            }
        });

        // Returning from the gun-delivery screen brings back the pack card that toGunPage saved.
        if (ScanSession.packInfo != null) {
            showPackInfo(ScanSession.packInfo, ScanSession.confirmed, ScanSession.remark, ScanSession.isHideCallee, ScanSession.isNew, ScanSession.photoPath, ScanSession.isSpeedUp);
        }
        // Despite its name, the session value is the adapter position saved by toGunPage, and -1
        // means nothing was saved. With nothing saved, the first available chip is picked only
        // when the batch-open chip is hidden.
        if (ScanSession.selectedCompanyId != -1) {
            gekouAdapter.setSelectedPosition(ScanSession.selectedCompanyId);
            viewBinding.rvGekou.scrollToPosition(ScanSession.selectedCompanyId);
        } else {
            if (!showOpenBatch) {
                gekouAdapter.selectFirstAvailable();
            }
        }

        // Seeds selectedGekou, because the adapter's onSelect may not fire for a selection
        // restored or made in code.
        this.selectedGekou = gekouAdapter.getSelectedItem();

        // Cabinet type 1 gets the longer hint, hides the extra layout and uses a 14 dp right
        // margin. Every other type shows the extra layout and uses 87 dp.
        if (1 == cabinetType) {
            viewBinding.tvSelectHintContent.setText("用于选定可打开空格口的区域，作用为：\n1、多人同时投递时，每人选不同柜子可避免因无法辨别格口归属而把包裹投错格口的问题；\n2、可避免打开格口间的距离过远而跑来跑去的问题。");
            viewBinding.layoutCabinetExtra.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) viewBinding.layoutGroupEntry.getLayoutParams()).setMargins(0, 0, DensityUtil.dpToPx(14), 0);
            viewBinding.layoutGroupEntry.requestLayout();
        } else {
            viewBinding.tvSelectHintContent.setText("用于选定可打开空格口的区域，可避免打开格口间的距离过远而跑来跑去的问题。");
            viewBinding.layoutCabinetExtra.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) viewBinding.layoutGroupEntry.getLayoutParams()).setMargins(0, 0, DensityUtil.dpToPx(87), 0);
            viewBinding.layoutGroupEntry.requestLayout();
        }

        // The selection hint stays visible until closeSelectHint stores this per-cabinet-type
        // flag.
        if (!AppPrefs.getUserBoolean("SP_DELIVERY_SHOW_HINT" + cabinetType, false)) {
            viewBinding.layoutSelectHint.setVisibility(View.VISIBLE);
        } else {
            viewBinding.layoutSelectHint.setVisibility(View.GONE);
        }


        gekouDialog = new GekouStatisticDialog(getContext());
        gekouDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resumeScanning();
            }
        });
        gekouDialog.setListener(new GekouStatisticDialog.OnGekouClickListener() {
            @Override
            public void onItemClick(GekouStatisticInfo gekou) {
                String gekouType = gekou.getGekouType();
                // Choosing a compartment type moves the pack now on screen into that type through
                // changeGekou.
                changeGekou(gekouType);
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * Starts a fresh request for each mail number, dropping every flag from the previous parcel.
     * Batch delivery is set when the selected chip's type name equals the all-available label.
     * Empty start and end group values mean the whole cabinet, either because choose-all is stored
     * or because no range is saved.
     */
    private void setDeliverRequest(String mailNum, String mailNumSource) {
        deliverRequest = new RequestDeliverInfo();
        deliverRequest.setMailNum(mailNum);
        deliverRequest.setMailNumSource(mailNumSource);

        if (selectedGekou != null) {
            deliverRequest.setGekouType(selectedGekou.getGekouType());
            if ("所有可用格口".equals(selectedGekou.getGekouTypeName())) {
                deliverRequest.setDeliverBatch(true);
            } else {
                deliverRequest.setDeliverBatch(false);
            }
        }
        CabinetSelectGroutNo selectedGroup = CabinetGroupStore.find(Long.valueOf(cabinetId));
        String startGroupNos = "";
        String endGroupNos = "";
        if (selectedGroup != null && !selectedGroup.getChoseAll()) {
            startGroupNos = selectedGroup.getStartGroupNos();
            endGroupNos = selectedGroup.getEndGroupNos();

        }
        deliverRequest.setStartGroupNos(startGroupNos);
        deliverRequest.setEndGroupNos(endGroupNos);
        deliverRequest.setCalleeType("0");
        // Append confirmation starts off. The onInfo callback sets it and resubmits.
        deliverRequest.setAppendConfirmOpen(false);
    }

    private void showUnrecognizedHint() {
        viewBinding.tvScanTip.setText("未识别到单号");
        // The time stamp lets the poll task clear this hint after idleThresholdMs and delays the
        // next hint.
        lastUnrecognizedTime = System.currentTimeMillis();
    }

    /**
     * The idle state of speed mode. It shows the start controls, marks the scanner stopped with
     * the frame laid out for type 4, and pauses decoding. startQuickModelScan leaves this state.
     */
    private void enterQuickModeUi() {
        viewBinding.layoutQuickStart.setVisibility(View.VISIBLE);
        viewBinding.layoutQuickHint.setVisibility(View.VISIBLE);
        viewBinding.layoutScanActions.setVisibility(View.VISIBLE);
        viewBinding.layoutQuickRunning.setVisibility(View.GONE);
        setCameraLayout(true);
        pauseCamera();
        showScanBothTip();
    }

    private void pauseCamera() {
        if (cameraController != null) {
            // Does nothing until initCamera has created a controller.
            cameraController.stopDecoding();
        }
    }

    /**
     * Speed-mode callee query. onArrayFlags sets calleeTailOpen, calleeLabelPending and
     * inputPhoneRequired, and doCalleeCompare reads all three, so those flags count only when they
     * arrive before onCalleeLoaded or onFlag. Errors reset the screen to mail scanning.
     */
    private void queryCallee() {
        LoadingDialogManager.showLoading(getContext());
        // The returned transaction id is kept so that onBaseEvent can invalidate this query if the
        // recognizer reports a mismatch.
        pendingQueryId = ExpressApi.getInstance().queryCalleeByMailNum(cabinetId, deliverRequest, new ExpressApi.CalleeLabelFullCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.showBottomToast(errorMessage);
                resumeScanning();
                resetScanUi();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCalleeLoaded(String callee, List<CalleeLabelGroupInfo> groups, List<CalleeLabelInfo> labels) {
                doCalleeCompare(false, callee, calleeForScan, groups, labels);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCodeMessage(int companyId, String errorMessage) {
                resetScanUi();
                Company errorCompany = CompanyCache.getInstance().getCompany(companyId);
                dialogHelper.showNetErrorDialog(getContext(), true, errorCompany.getCompanyName() + " " + errorMessage, "", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resumeScanning();
                        dialogHelper.dismissNetErrorDialog();
                    }
                }, (view) -> {
                    // Retry sends the same deliverRequest again, with any company override already
                    // written into it.
                    queryCallee();
                    dialogHelper.dismissNetErrorDialog();
                });

                LoadingDialogManager.dismiss();

            }

            @Override
            public void onArrayFlags(JSONArray arrayData, int choseCompanyId, boolean openCalleeTail, boolean openCalleeLabel, boolean inputPhon) {
                // The query context and a company id other than 0 are stored on the request, so
                // the later submitDelivery sends them on.
                deliverRequest.setCalleeQueryContext(arrayData);
                if (choseCompanyId != 0) {
                    deliverRequest.setCompanyId(choseCompanyId);
                }
                calleeTailOpen = openCalleeTail;
                calleeLabelPending = openCalleeLabel;
                inputPhoneRequired = inputPhon;
            }

            @Override
            public void onFlag(String callee, boolean calleeTimeOut) {
                doCalleeCompare(calleeTimeOut, callee, calleeForScan, null, null);
            }

            @Override
            public void onCodeError(String codeMessage) {
                LoadingDialogManager.dismiss();
                dialogHelper.showConfirmCancelDialog(getContext(), codeMessage, "稍后再说", "现在去开通", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resumeScanning();
                        dialogHelper.dismissConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        resumeScanning();
                        dialogHelper.dismissConfirmCancelDialog();
                        startActivity(new Intent(getContext(), SettingActivity.class));
                    }
                });

            }

            @Override
            public void onRecommendCompanies(String callee) {
                // Stored so that the company dialogs choose the ignore flag "0" and so that
                // editMatchCompany can pass it on.
                calleeForMatch = callee;
                hideCalleeDialog.setData(callee, true);
                hideCalleeDialog.showCentered();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onLabel(String callee) {
                companyMismatchDialog.setData(company.getCompanyName(), callee, true);
                companyMismatchDialog.showCentered();
                LoadingDialogManager.dismiss();
            }
        });


    }

    /**
     * The override and ignore flags are written onto the request before queryCallee sends it.
     */
    private void queryCalleeWithCompany(int companyId, String isQueryCallee, String queryCalleeFlag) {
        deliverRequest.setOverrideCompanyIdFlag(isQueryCallee);
        deliverRequest.setIsIngorFlag(queryCalleeFlag);
        deliverRequest.setCompanyId(companyId);
        queryCallee();
    }

    private void syncTorchState() {
        // Applies the stored torch preference after the camera opens or after returning from the
        // edit page, keeping both flash icons in step with it.
        if (AppPrefs.isFlashState()) {
            CodeScanner.getInstance().flashOn();
            viewBinding.ivFlash.setSelected(true);
            viewBinding.ivQuickFlash.setSelected(true);
        } else {
            CodeScanner.getInstance().flashOff();
            viewBinding.ivFlash.setSelected(false);
            viewBinding.ivQuickFlash.setSelected(false);
        }
    }

    /**
     * Moves the pack on screen into another compartment type within the saved group range. On
     * success the card is redrawn with delivery source "0", which hides the append tag, and the
     * compartment statistics are replaced.
     */
    private void changeGekou(String gekouType) {
        LoadingDialogManager.showLoading(getContext());
        CabinetSelectGroutNo selectedGroup = CabinetGroupStore.find(Long.valueOf(cabinetId));
        String startGroupNos = "";
        String endGroupNos = "";
        if (selectedGroup != null && !selectedGroup.getChoseAll()) {
            startGroupNos = selectedGroup.getStartGroupNos();
            endGroupNos = selectedGroup.getEndGroupNos();
        }

        // currentPack must already be set, which happens once showPackInfo has run. The button
        // that leads here belongs to the pack card.
        ExpressApi.getInstance().changeGekouType(currentPack.getExpressId(), gekouType, startGroupNos, endGroupNos, new ExpressApi.ChangeGekouTypeCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onStatistics(ExpressPackInfo info, List<GekouStatisticInfo> gekouStatistics1, List<GekouGroupStatistics> gekouGroupStatistics1) {
                showPackInfo(info, noMatchCheck, "0", calleeChanged, hasPendingPrompt, extraHint, clearOnShow);
                gekouStatistics = gekouStatistics1;
                gekouAdapter.setItems(gekouStatistics);
                groupStatistics = gekouGroupStatistics1;
                gekouDialog.dismiss();
            }
        });

    }

    private void checkCallPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. A missing permission is requested
        // under code 997, which onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.CALL_PHONE") == 0) {
            dialPhone();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 997);
        }
    }

    private void showCallPhoneRationale() {
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.CALL_PHONE") == 0) {
            checkCallPermission();
        } else {
            // The privacy explanation comes before the system prompt. Agreeing calls
            // checkCallPermission, which then asks the system.
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancelDialog();
                }
            }, (view) -> {
                dialogHelper.dismissConfirmCancelDialog();
                checkCallPermission();
            });
        }

    }

    private void showRecordAudioRationale() {
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.RECORD_AUDIO") == 0) {
            startSpeechIfPermitted();
        } else {
            // Same two-step flow for the microphone. Agreeing leads to startSpeechIfPermitted and
            // the system request 998.
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "麦克风", "语音识别您念的手机号码"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancelDialog();
                }
            }, (view) -> {
                dialogHelper.dismissConfirmCancelDialog();
                startSpeechIfPermitted();
            });
        }
    }

    private void startSpeechIfPermitted() {
        if (ContextCompat.checkSelfPermission(getApplication(), "android.permission.RECORD_AUDIO") == 0) {
            startSpeechRecognition();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 998);
        }
    }

    public static void StartActivity(Context context, String fromPage) {
        // Stores the scan delivery model, so that a later StartActivityModel opens this screen and
        // not the gun screen.
        AppPrefs.setDeliveryModel(DELIVER_MODEL_SCAN);
        context.startActivity(new Intent(context, ScanDeliveryActivity.class).putExtra("FROM_PAGE", fromPage));
    }

    public static void StartActivityModel(Context context, String fromPage) {
        // Clears any pack and chip saved by toGunPage and takes the company from CompanyCache
        // before choosing the screen by the stored delivery model.
        ScanSession.clearPackInfo();
        ScanSession.selectedCompanyId = -1;
        ScanSession.company = CompanyCache.getInstance().getSelectedCompany();
        context.startActivity(((AppPrefs.getDeliveryModel() == DELIVER_MODEL_SCAN) ? new Intent(context, ScanDeliveryActivity.class) : new Intent(context, GunDeliveryActivity.class)).putExtra("FROM_PAGE", fromPage));
    }

    /**
     * Opens every available door within the saved group range. Empty range values mean the whole
     * cabinet. The confirmation dialog is closed only on success.
     */
    private void openCabinetDoor() {
        LoadingDialogManager.showLoading(getContext());
        CabinetSelectGroutNo selectedGroup = CabinetGroupStore.find(Long.valueOf(cabinetId));
        String startGroupNos = "";
        String endGroupNos = "";
        if (selectedGroup != null && !selectedGroup.getChoseAll()) {
            startGroupNos = selectedGroup.getStartGroupNos();
            endGroupNos = selectedGroup.getEndGroupNos();
        }

        ExpressApi.getInstance().deliverOpenBatch(cabinetId, startGroupNos, endGroupNos, new ExpressApi.OpenBatchCallback() {
            @Override
            public void onSuccess() {
                secondaryDialogHelper.dismissConfirmCancelDialog();
                ToastUtil.showBottomToast("柜门已打开！");
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

        });
    }

    /**
     * Sends deliverRequest and handles each outcome. Success stores the photo, shows the pack and
     * voices the compartment number. The other callbacks open dialogs whose buttons resume
     * scanning, or add a flag such as BlackCalleeIn or AppendConfirmOpen and call this method
     * again. Decoding is paused for the whole request.
     */
    private void submitDelivery() {
        LoadingDialogManager.showLoading(getContext());
        pauseCamera();
        ExpressApi.getInstance().deliverExpressPack(cabinetId, deliverRequest,
                new ExpressApi.DeliverExpressCallback() {
                    @Override
                    public void onDeliverSuccess(ExpressPackInfo info, List<GekouStatisticInfo> gekouStatistics1, boolean noMatchCheck1, String calleeForMatch1, String deliverSource1, boolean calleeChanged1, boolean hasPendingPrompt1, String extraHint, boolean toPleasePlay, List<GekouGroupStatistics> groupStatistics1) {
                        // A success callback without pack info is treated as nothing delivered,
                        // and scanning resumes.
                        if (info != null) {
                            calleeForMatch = calleeForMatch1;
                            resetScanUi();

                            // The temp photo is renamed to the hidden upload path named by express
                            // id, with a suffix of 1 when delivery photos are enabled and 0 when
                            // only the system upload switch is on: express 123 with photos off
                            // becomes 123_0. The temp file is then deleted whether or not it
                            // existed.
                            if (AppPrefs.isDeliverPhotoEnabled() || AppPrefs.getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1").equals("1")) {
                                if (FileUtils.isFileExists(FilePaths.getTmpDir() + "tmp")) {
                                    String uploadPath = FilePaths.getHiddenUploadPath(info.getExpressId() + "_" + (!AppPrefs.isDeliverPhotoEnabled() ? "0" : "1"));
                                    boolean result = FileUtils.renameFile(FilePaths.getTmpDir() + "tmp", uploadPath);
                                    AppLogger.info("重命名结果：" + result);
                                    if (AppPrefs.isDeliverPhotoEnabled()) {
                                        // The card shows the photo only when delivery photos are
                                        // enabled. Otherwise the file is uploaded without being
                                        // displayed.
                                        info.setDeliverImgUrl(uploadPath);
                                    }
                                    OssUploadManager.getInstance().uploadPhoto(uploadPath, "" + info.getExpressId());
                                }

                                FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                            }
                            showPackInfo(info, noMatchCheck1, deliverSource1, calleeChanged1, hasPendingPrompt1, extraHint, false);
                            VoicePlayer player = VoicePlayer.getInstance();
                            // Both voice prompts speak the compartment number. The server's
                            // toPleasePlay value picks which phrase is used.
                            if (toPleasePlay) {
                                player.playPleaseSequence(info.getGekouNo() + "");
                            } else {
                                player.playHintSequence(info.getGekouNo() + "");
                            }
                            gekouStatistics = gekouStatistics1;
                            gekouAdapter.setItems(gekouStatistics);
                            groupStatistics = groupStatistics1;
                            // A masked callee or a delivery count of 3 or more skips the reminder
                            // and goes straight to PutinSuccessDialog, which resumes scanning.
                            if (StringUtils.containsMask(info.getCallee()) || AppPrefs.getDeliveryCount() >= 3) {
                                PutinSuccessDialog();
                            } else {
                                successDialog.showReminder();
                            }
                            scheduleResetRecognize();
                        } else {
                            resumeScanning();
                        }
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onInsufficientBalance() {
                        scheduleResetRecognize();

                        resetScanUi();
                        dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "投递失败", ContextCompat.getColor(getContext(),
                                R.color.color_f53b41), "账户余额不足，请充值！", ContextCompat.getColor(getContext(),
                                R.color.color_7a7a7a), "取消", "充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                resumeScanning();
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                                resumeScanning();
                                startActivity(new Intent(getContext(), RechargeActivity.class));
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onLabel(String callee) {
                        companyMismatchDialog.setData(company.getCompanyName(), callee, false);
                        companyMismatchDialog.showCentered();
                        LoadingDialogManager.dismiss();

                    }

                    @Override
                    public void onRecommendCompanies(String callee) {
                        calleeForMatch = callee;
                        // Callee source "3" marks the hidden-callee path used by getHideCallee,
                        // which gets the hide-callee company dialog. Any other source gets the
                        // general company dialog with no preselected row and its button hidden.
                        if ("3".equals(deliverRequest.getCalleeSource())) {
                            hideCalleeDialog.setData(callee, false);
                            hideCalleeDialog.showCentered();
                        } else {
                            companySelectDialog.setData(callee, false);
                            companySelectDialog.selectPosition(-1);
                            companySelectDialog.setButtonVisible(false);
                            companySelectDialog.showCentered();
                        }
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onBlacklistedCallee(String confirmMsg, String cancelBtn, String confirmBtn) {
                        resetScanUi();
                        dialogHelper.showBlackCalleeError(getContext(), confirmMsg, cancelBtn, confirmBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                                dialogHelper.dismissBlackCalleeDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                // Resubmits the same request with the blacklist override. The
                                // dialog is dismissed after the call is made.
                                deliverRequest.setBlackCalleeIn(true);
                                submitDelivery();
                                dialogHelper.dismissBlackCalleeDialog();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onInfo(String confirmMsg) {
                        dialogHelper.showSignDialog(getContext(), confirmMsg, "确认投递", new ThrottledClickListener() {

                            @Override
                            protected void handleClick(View view) {
                                // Resubmits with append confirmation. This dialog has no cancel
                                // button.
                                deliverRequest.setAppendConfirmOpen(true);
                                submitDelivery();

                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        scheduleResetRecognize();

                        ToastUtil.showBottomToast(errorMessage);
                        resetScanUi();
                        resumeScanning();
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onRestricted(String confirmMsg) {
                        scheduleResetRecognize();

                        resetScanUi();
                        dialogHelper.showSignDialog(getContext(), confirmMsg, "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onNote(String note) {
                        scheduleResetRecognize();

                        dialogHelper.showSignDialog(getContext(), note, "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onReset(String resetMessage) {
                        scheduleResetRecognize();

                        dialogHelper.showConfirmCancelDialog(getContext(), resetMessage, "取消", "去退回", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                resumeScanning();
                                Intent intent = new Intent(getContext(), PackListActivity.class);
                                startActivity(intent);
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onCompanyMismatch(String confirmMsg) {
                        scheduleResetRecognize();

                        dialogHelper.showConfirmCancelDialog(getContext(), confirmMsg, "稍后再说", "现在去开通", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                resumeScanning();
                                dialogHelper.dismissConfirmCancelDialog();
                                startActivity(new Intent(getContext(), SettingActivity.class));
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onCabinetFull(String confirmMsg) {
                        scheduleResetRecognize();

                        resetScanUi();
                        // When the cabinet is full, the pack card is hidden as well as the scan
                        // step being reset.
                        viewBinding.layoutPackInfo.setVisibility(View.GONE);
                        dialogHelper.showSignDialog(getContext(), confirmMsg, "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onCalleeMatched(ExpressPackInfo info, List<CalleeLabelInfo> labelInfos) {
                        scheduleResetRecognize();

                        // The server matched a callee that needs its tail digits confirmed. The
                        // tail-digit dialog's listener resubmits with the tail flags set.
                        calleeTailDialog.setPhone(info.getCallee(), labelInfos);
                        calleeTailDialog.showDialog();
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onCalleeMissing(String callee) {
                        scheduleResetRecognize();

                        resetScanUi();

                        dialogHelper.showTitleConfirmCancelDialog(getContext(), true, "此收件人拒绝快递入柜，请送货上门", ContextCompat.getColor(getContext(),
                                R.color.color_333333), "收件人 " + callee, ContextCompat.getColor(getContext(),
                                R.color.color_7a7a7a), "", "知道了", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resumeScanning();
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onExpressPackUpdated(ExpressPackInfo info) {
                        scheduleResetRecognize();

                        calleeTailDialog.setPhone(info.getCallee(), null);
                        calleeTailDialog.showDialog();
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onCalleeGroupMatched(ExpressPackInfo info, List<CalleeLabelGroupInfo> calleeLabelGroupInfos) {
                        scheduleResetRecognize();

                        // The server returned callee label groups, and the label dialog picks
                        // among them with source codes O, P, Q or R.
                        calleeLabelDialog.showPhoneAndCallees(info.getCallee(), calleeLabelGroupInfos);
                        calleeLabelDialog.show();
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onCodeDetail(int companyId, String companyName, String message) {
                        resetScanUi();
                        Company errorCompany = CompanyCache.getInstance().getCompany(companyId);
                        dialogHelper.showNetErrorDialog(getContext(), false, errorCompany.getCompanyName() + " " + companyName, message, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                resumeScanning();
                                dialogHelper.dismissNetErrorDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                submitDelivery();
                                dialogHelper.dismissNetErrorDialog();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onArray(JSONArray o) {
                        // Stores the server's query context on the request so that a resubmission
                        // sends it back.
                        deliverRequest.setCalleeQueryContext(o);
                    }

                    @Override
                    public void onCallbackNotice(String message) {
                        resetScanUi();
                        dialogHelper.showTitleContentSignDialog(getContext(), "投递失败", message, "知道了", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                resumeScanning();
                            }
                        });
                        LoadingDialogManager.dismiss();
                    }
                });
    }

    /**
     * Reopens decoding after a dialog or request. With auto-decode on, it clears the last result
     * and accepts new mail numbers again. In scan type 4 it stays paused while the scanner is
     * marked stopped, so speed mode in its idle state does not start decoding. Without a
     * controller it does nothing.
     */
    private void resumeScanning() {
        if (CodeScanner.getInstance() == null) {
            return;
        }
        if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
            CodeScanner.getInstance().setResultText("");
            acceptingScan = true;
        }
        if (4 == CodeScanner.getInstance().getScanType()) {
            if (CodeScanner.getInstance().isStopped()) {
                return;
            }
            if (cameraController == null) {
                return;
            }
        } else {
            if (cameraController == null) {
                return;
            }
        }
        cameraController.resume();
    }

    private void showInvalidMailNumHint() {
        // Company id 999 gets the hint with a blank company name. Any other company's short name
        // is inserted into the message.
        ToastUtil.showBottomToast(company.getCompanyId() == 999 ? String.format("请扫描正确的%s快递条码", "") : String.format("请扫描正确的%s快递条码", company.getShortCompanyName()));
        resumeScanning();
    }

    private void showCompany(Company company) {
        viewBinding.tvCompanyName.setText(company.getCompanyName());
        viewBinding.tvPhoneCompany.setText(company.getCompanyName());
        updateScanButtons(company.getCompanyId());
    }

    /**
     * Hides every optional scan button first and then shows only what applies. Auto-decode shows
     * the speed tools alone. Model 4 without auto-decode shows the speed tools plus both
     * hide-callee buttons when the company supports them. Any other model shows just the normal
     * hide-callee button.
     */
    private void updateScanButtons(int companyId) {
        viewBinding.btnHideCallee.setVisibility(View.GONE);
        viewBinding.btnQuickHideCallee.setVisibility(View.GONE);
        viewBinding.layoutSpeedTools.setVisibility(View.GONE);

        if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
            viewBinding.layoutSpeedTools.setVisibility(View.VISIBLE);
        } else {
            if (4 == AppPrefs.getDeliveryScanModel()) {
                viewBinding.layoutSpeedTools.setVisibility(View.VISIBLE);
                if (CompanyCache.getInstance().supportsHideCallee(companyId)) {

                    viewBinding.btnHideCallee.setVisibility(View.VISIBLE);
                    viewBinding.btnQuickHideCallee.setVisibility(View.VISIBLE);
                }
            } else {
                if (CompanyCache.getInstance().supportsHideCallee(companyId)) {
                    viewBinding.btnHideCallee.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void setCameraLayout(boolean stopped) {
        // Marks the scanner stopped or running, then sizes the scan frame from the scanner's width
        // adjustment of the display width and places it at the scanner's top offset.
        CodeScanner.getInstance().setStopped(stopped);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        ViewGroup.MarginLayoutParams lp2 = (ConstraintLayout.LayoutParams) viewBinding.layoutScanFrame.getLayoutParams();
        lp2.height = CodeScanner.getInstance().adjustWidth(display.getWidth());
        lp2.topMargin = CodeScanner.getInstance().getTopOffset();
        viewBinding.layoutScanFrame.setLayoutParams(lp2);
    }

    /**
     * Draws the delivered pack card and stores every argument in fields, so later redraws (gekou
     * change, photo, edit, gun screen) can repeat the same state. When clearOnShow1 is true,
     * resetPackView then turns the card into its abandoned form.
     */
    private void showPackInfo(ExpressPackInfo info, boolean noMatchCheck1, String deliverSource1, boolean calleeChanged1, boolean hasPendingPrompt1, String extraHint, boolean clearOnShow1) {
        deliverSource = deliverSource1;
        noMatchCheck = noMatchCheck1;
        hasPendingPrompt = hasPendingPrompt1;
        this.extraHint = extraHint;

        lastMailNum = info.getMailNum();
        lastExpressId = info.getExpressId();
        calleeChanged = calleeChanged1;
        clearOnShow = clearOnShow1;

        currentPack = info;

        if (TextUtils.isEmpty(info.getDeliverImgUrl())) {
            viewBinding.ivDeliverPhoto.setVisibility(View.INVISIBLE);
        } else {
            GlideUtils.loadImage(getContext(), info.getDeliverImgUrl(), viewBinding.ivDeliverPhoto);
            viewBinding.ivDeliverPhoto.setVisibility(View.VISIBLE);
        }

        viewBinding.layoutPackInfo.setVisibility(View.VISIBLE);
        viewBinding.layoutCalleeInfo.setVisibility(View.VISIBLE);
        viewBinding.layoutPackActions.setVisibility(View.VISIBLE);
        viewBinding.layoutPackDetail.setVisibility(View.VISIBLE);
        viewBinding.layoutAbandoned.setVisibility(View.GONE);
        if (calleeChanged1) {
            viewBinding.ivNewCallee.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivNewCallee.setVisibility(View.GONE);
        }

        // The hint area has three cases in order: a pending server prompt shows extraHint,
        // noMatchCheck hides the area, and anything else shows the company-mismatch text with its
        // action.
        if (hasPendingPrompt1) {
            viewBinding.layoutPackHint.setVisibility(View.VISIBLE);
            viewBinding.tvMismatchAction.setVisibility(View.GONE);
            viewBinding.tvPackHint.setText(extraHint);
        } else if (noMatchCheck1) {
            viewBinding.layoutPackHint.setVisibility(View.GONE);
        } else {
            viewBinding.layoutPackHint.setVisibility(View.VISIBLE);
            viewBinding.tvMismatchAction.setVisibility(View.VISIBLE);
            viewBinding.tvPackHint.setText("您选择的快递公司和单号不匹配");

        }

        // The company comes from the pack, not from the screen's selection, so the logo and name
        // match what was actually delivered.
        Company c = CompanyCache.getInstance().getCompany(info.getCompanyId());
        CourierLogos.showLogo(c.getCompanyCode(), viewBinding.ivCompanyLogo);
        viewBinding.tvPackMailNum.setText(c.getCompanyName() + " " + info.getMailNum());
        viewBinding.tvCallee.setText("" + info.getCallee());
        if (TextUtils.isEmpty(info.getRemark())) {
            viewBinding.tvRemark.setVisibility(View.GONE);
        } else {
            viewBinding.tvRemark.setText(info.getRemark());
            viewBinding.tvRemark.setVisibility(View.VISIBLE);
        }

        // The call icon is hidden for a masked number, since there is no full number to dial.
        if (StringUtils.containsMask(info.getCallee())) {
            viewBinding.ivCall.setVisibility(View.GONE);
        } else {
            viewBinding.ivCall.setVisibility(View.VISIBLE);
        }
        viewBinding.tvGekouNo.setText("" + info.getGekouNo());

        // Delivery source "1" means the parcel was appended into a compartment already used for
        // the same callee. The explanation dialog shows until its button stores the flag that
        // turns it off.
        if ("1".equals(deliverSource1)) {
            if (AppPrefs.isShowAppendGekou()) {
                dialogHelper.showTitleConfirmCancelDialog(getContext(), true, "该包裹已追加入柜", ContextCompat.getColor(getContext(), R.color.color_333333), "追加入柜：把同一个收件人的包裹放在同一个格口内，以便同时取走。\n如果不需要，请在“管理平台-网点设置-追加入柜设置”中关闭", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "", "知道了", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppPrefs.setShowAppendGekou(false);
                        dialogHelper.dismissTitleConfirmCancelDialog();
                        resumeScanning();
                    }
                });
            }
            viewBinding.btnReopenGekou.setVisibility(View.VISIBLE);
            viewBinding.btnChangeGekou.setVisibility(View.VISIBLE);
            viewBinding.tvAppendTag.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnReopenGekou.setVisibility(View.VISIBLE);
            viewBinding.btnChangeGekou.setVisibility(View.VISIBLE);
            viewBinding.tvAppendTag.setVisibility(View.GONE);
        }
        // Callee details show only for callee type "0". setDeliverRequest and a doCalleeCompare
        // match both send "0".
        if ("0".equals(info.getCalleeType())) {
            viewBinding.layoutCalleeInfo.setVisibility(View.VISIBLE);
            viewBinding.viewCalleeDivider.setVisibility(View.VISIBLE);
        } else {
            viewBinding.layoutCalleeInfo.setVisibility(View.GONE);
            viewBinding.viewCalleeDivider.setVisibility(View.GONE);

        }
        if (clearOnShow1) {
            resetPackView();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceReady();
    }

    private void onSurfaceReady() {
        // Opens the camera once for this surface. If opening fails the screen closes, and
        // otherwise the torch preference is reapplied.
        if (!cameraInitialized) {
            cameraInitialized = true;
            if (!initCamera(viewBinding.surfaceView)) {
                finish();//无法打开相机则退出
                return;
            }
            syncTorchState();
        }
    }

    /**
     * Starts the hint poller. TimerTask runs on the timer's own thread, so each tick is posted to
     * the handler and reads fields on the main thread. stopPolling nulls the timer and task, so
     * each call after it builds new ones; scheduling a task that is already scheduled would throw
     * IllegalStateException.
     */
    private void startPolling() {
        if (null == pollTimer) {
            pollTimer = new Timer();
        }
        if (null == pollTask) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> {
                        // A run posted before stopPolling is dropped.
                        if (pollTimer == null) {
                            return;
                        }
                        //如果识别不成功，并离上次识别已超过设定时间，则判断当前拍摄不到单号，发送消息提示
                        if ((System.currentTimeMillis() - lastUnrecognizedTime - idleThresholdMs) >= pollStartDelay && System.currentTimeMillis() - lastRecognizeTime >= pollStartDelay && !CodeScanner.getInstance().isStopped()) {
                            // These checks run on the main thread, and the view work for 205 and 206
                            // goes through ScanHandler.
                            handler.sendEmptyMessage(205);
                        }

                        //如果当前显示未识别到单号，且已显示超过设定时间，则清空提示文字
                        if ("未识别到单号".equals(viewBinding.tvScanTip.getText().toString())) {
                            if (System.currentTimeMillis() - lastUnrecognizedTime >= idleThresholdMs) {
                                handler.sendEmptyMessage(206);
                            }
                        }
                    });
                }
            };
        }
        pollTimer.schedule(pollTask, pollStartDelay, 500);
    }

    /**
     * cameraInitialized is cleared so the next surface or message 1 opens the camera again. The
     * controller is nulled so initCamera builds a new one after stopCapture.
     */
    private void releaseCamera() {
        if (cameraController != null) {
            cameraInitialized = false;
            // Decoding stops before capture, and the scanner singleton is released last, after the
            // controller has let go of the camera.
            cameraController.stopDecoding();
            cameraController.stopCapture();
            cameraController = null; //这里需要置空
            CodeScanner.getInstance().release();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void handleDecoded(FrameInfo obj) {
        // Decoded frames are handed to ScanHandler as message 201, so the scan-type checks and
        // delivery steps run on the handler's looper.
        Message m = handler.obtainMessage(201);
        m.obj = obj;
        handler.sendMessage(m);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (null != pollTimer) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (null != pollTask) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * Flips the torch from the scanner's actual state and stores the new state, which
     * syncTorchState applies again after the camera reopens.
     */
    private void toggleFlash() {
        if (CodeScanner.getInstance().isFlashOn()) {
            viewBinding.ivFlash.setSelected(false);
            viewBinding.ivQuickFlash.setSelected(false);
            CodeScanner.getInstance().flashOff();
            AppPrefs.setFlashState(false);
        } else {
            viewBinding.ivFlash.setSelected(true);
            viewBinding.ivQuickFlash.setSelected(true);
            CodeScanner.getInstance().flashOn();
            AppPrefs.setFlashState(true);
        }
    }

    private void finishComfig() {
        Intent intent;
        // A pending pack is ended through endExpress before going to the main screen. With no
        // pack, the main screen opens directly.
        if (lastExpressId == 0) {
            intent = new Intent(getContext(), MainActivity.class);
        } else {
            if (0 != lastExpressId) {
                ExpressApi.getInstance().endExpress(lastExpressId);
            }
            intent = new Intent(getContext(), MainActivity.class);
        }
        startActivity(intent);
        finish();
    }


    /**
     * Returns to the mail-number step. Model 2 scans with type 2, and every other stored model is
     * treated as 4. When the scanner is marked stopped, the viewfinder's last result is also
     * cleared.
     */
    private void resetScanUi() {
        if (2 == AppPrefs.getDeliveryScanModel()) {
            viewBinding.layoutScanMail.setVisibility(View.VISIBLE);
            viewBinding.layoutScanPhone.setVisibility(View.GONE);
            scanMode = 2;
            CodeScanner.getInstance().setScanType(2);
        } else {
            viewBinding.layoutScanMail.setVisibility(View.VISIBLE);
            viewBinding.layoutScanPhone.setVisibility(View.GONE);
            scanMode = 4;
            CodeScanner.getInstance().setScanType(4);
        }
        if (CodeScanner.getInstance().isStopped()) {
            drawViewfinder();
        }
    }

    /**
     * Lays out the screen for a scan model. Mode 2 uses a fixed frame 230 dp from the top, 162 dp
     * high and as wide as the display, and marks the scanner stopped. Mode 4 puts speed mode into
     * its idle state. Any other value is only logged.
     */
    private void setScanMode(int deliveryScanModel) {
        AppLogger.info("进入扫描模式为：" + deliveryScanModel);
        if (2 == deliveryScanModel) {
            viewBinding.tvCurrentMode.setText("普通投递");
            viewBinding.tvSwitchMode.setText("极速投递");
            viewBinding.layoutQuickRunning.setVisibility(View.GONE);
            viewBinding.layoutModeSwitch.setVisibility(View.VISIBLE);
            viewBinding.layoutScanActions.setVisibility(View.VISIBLE);
            viewBinding.layoutQuickHint.setVisibility(View.GONE);
            viewBinding.layoutQuickStart.setVisibility(View.GONE);
            viewBinding.tvScanTip.setVisibility(View.GONE);
            viewBinding.layoutNormalHint.setVisibility(View.VISIBLE);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            ViewGroup.MarginLayoutParams lp2 = (ConstraintLayout.LayoutParams) viewBinding.layoutScanFrame.getLayoutParams();
            lp2.topMargin = DensityUtil.dpToPx(230);
            lp2.height = DensityUtil.dpToPx(162);
            lp2.width = display.getWidth();
            viewBinding.layoutScanFrame.setLayoutParams(lp2);
            CodeScanner.getInstance().setStopped(true);

        } else if (4 == deliveryScanModel) {
            viewBinding.tvCurrentMode.setText("极速投递");
            viewBinding.tvSwitchMode.setText("普通投递");
            viewBinding.layoutQuickRunning.setVisibility(View.GONE);
            viewBinding.layoutModeSwitch.setVisibility(View.VISIBLE);
            viewBinding.layoutScanActions.setVisibility(View.VISIBLE);
            viewBinding.layoutQuickHint.setVisibility(View.VISIBLE);
            viewBinding.layoutQuickStart.setVisibility(View.VISIBLE);
            viewBinding.layoutNormalHint.setVisibility(View.GONE);
            viewBinding.tvScanTip.setVisibility(View.VISIBLE);
            enterQuickModeUi();
        } else {
            AppLogger.error("不正常的扫描模式进入：" + deliveryScanModel);
        }
    }

    private void showScanPhoneStep() {
        // With auto-decode on, the hide-callee button is hidden and the speed phone hint is shown.
        // Otherwise the buttons follow the company through updateScanButtons.
        if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
            viewBinding.btnHideCallee.setVisibility(View.GONE);
            viewBinding.layoutSpeedPhoneHint.setVisibility(View.VISIBLE);
        } else {
            updateScanButtons(company.getCompanyId());
            viewBinding.layoutSpeedPhoneHint.setVisibility(View.GONE);
        }
        viewBinding.layoutScanMail.setVisibility(View.GONE);
        viewBinding.layoutScanPhone.setVisibility(View.VISIBLE);
        // Switches to type 3, so the next frame in message 201 is submitted as the phone with
        // source 1, and then resumes decoding after the audio prompt.
        scanMode = 3;
        CodeScanner.getInstance().setScanType(3);//扫描手机号码入柜

        SoundManager.playAssetSound(R.raw.please_scan_phone);
        resumeScanning();
    }

    private void dialPhone() {
        // currentPack must be set, which holds once a pack card has been shown.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentPack.getCallee()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void handleMailNum(String num, String mailNumSource) {
        // Normal-mode entry for a mail number, whether scanned (source 1) or typed (source 0). It
        // builds the request and moves to the phone step. ReleaseKeys keeps the number and time,
        // and release type 3 also empties the temp phone-number directory.
        setDeliverRequest(num, mailNumSource);
        viewBinding.tvPhoneMailNum.setText(num);
        showScanPhoneStep();
        ReleaseKeys.releaseSuffix = num;
        ReleaseKeys.releaseTimestamp = System.currentTimeMillis();
        if (ReleaseKeys.releaseType == 3)
            FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("tmpPhoneNumber"));
    }

    private VoiceRecognizerHelper speechRecognizer = null;

    private void startSpeechRecognition() {
        // Any existing recognizer is destroyed before voice input starts. Decoding is paused so
        // that camera results cannot arrive during voice input, and results return through
        // onRecognizeResult.
        if (null != speechRecognizer) {
            speechRecognizer.destroy();
        }
        if (speechRecognizer == null) {
            speechRecognizer = new VoiceRecognizerHelper(this, this);
        }
        pauseCamera();
        speechRecognizer.startVoiceInput();
    }


    /**
     * Speed-mode entry for a mail number. It accepts only one number until resumeScanning reopens
     * the gate, and clears calleeForScan so that the recognizer's finish event can fill it. The
     * backend is queried before any submit, with override flag "0".
     */
    private void handleQuickMailNum(String num, String mailNumSource) {
        if (!acceptingScan) {
            return;
        }
        calleeForScan = "";
        acceptingScan = false;
        setDeliverRequest(num, mailNumSource);
        viewBinding.tvPhoneMailNum.setText(num);
        ReleaseKeys.releaseSuffix = num;
        ReleaseKeys.releaseTimestamp = System.currentTimeMillis();
        if (ReleaseKeys.releaseType == 3)
            FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("tmpPhoneNumber"));
        // Ignore flag "1" only for a real company (not 999) and after the mismatch dialog's left
        // button stored the preference. Otherwise "0".
        String queryCalleeFlag = company.getCompanyId() != 999 && AppPrefs.isClickIngo() ? "1" : "0";
        deliverRequest.setSpeedDeliver(true);
        // An empty context array is set so that the first speed query does not send a previous
        // parcel's context.
        deliverRequest.setCalleeQueryContext(new JSONArray());
        queryCalleeWithCompany(company.getCompanyId(), "0", queryCalleeFlag);
    }

    private void submitCallee(String phone, String calleeSource) {
        // The common submit: no blacklist override, override flag "0", and the same ignore-flag
        // rule as handleQuickMailNum.
        submitCalleeFull(phone, calleeSource, false, "0", company.getCompanyId() != 999 && AppPrefs.isClickIngo() ? "1" : "0");
    }

    private void showScanBothTip() {
        viewBinding.tvScanTip.setText("请将条码和手机号码同时置于扫描框内");
    }

    private void submitCalleeFull(String phone, String calleeSource, boolean isBlackCalleeIn, String overrideCompanyFlag, String ignoreFlag) {
        deliverRequest.setCallee(phone);
        deliverRequest.setCalleeSource(calleeSource);
        deliverRequest.setBlackCalleeIn(isBlackCalleeIn);
        deliverRequest.setLastExpressId(lastExpressId);
        deliverRequest.setOverrideCompanyIdFlag(overrideCompanyFlag);
        deliverRequest.setIsIngorFlag(ignoreFlag);

        // A request with no company yet (0) takes the screen's company. A company set by the query
        // or a dialog is kept.
        if (deliverRequest.getCompanyId() == 0) {
            deliverRequest.setCompanyId(company.getCompanyId());
        }
        submitDelivery();
    }

    /**
     * 记录识别到电子面单或手机号码的时间。
     */
    private void recordScanTime() {
        lastRecognizeTime = System.currentTimeMillis();
    }

    /**
     * Used after a company dialog. It writes the company and flags and submits straight away,
     * without querying the callee again.
     */
    private void submitCompany(int companyId, String overrideCompanyFlag, String ignoreFlag) {
        deliverRequest.setCompanyId(companyId);
        deliverRequest.setOverrideCompanyIdFlag(overrideCompanyFlag);
        deliverRequest.setIsIngorFlag(ignoreFlag);
        submitDelivery();
    }

    /**
     * Turns the card into its abandoned form and forgets the pack, so the same mail number can be
     * scanned again and finishComfig no longer ends it.
     */
    private void resetPackView() {
        viewBinding.layoutAbandoned.setVisibility(View.VISIBLE);
        viewBinding.ivDeliverPhoto.setVisibility(View.INVISIBLE);
        viewBinding.layoutPackActions.setVisibility(View.GONE);
        viewBinding.layoutCalleeInfo.setVisibility(View.GONE);
        viewBinding.layoutPhotoEntry.setVisibility(View.GONE);
        viewBinding.viewCalleeDivider.setVisibility(View.GONE);
        viewBinding.btnReopenGekou.setVisibility(View.GONE);
        viewBinding.btnChangeGekou.setVisibility(View.GONE);
        lastExpressId = 0;
        lastMailNum = "";
    }

    private void abandonPack() {
        LoadingDialogManager.showLoading(getContext());
        // Cancels the current pack on the server. On success the card is redrawn with clearOnShow
        // true, which calls resetPackView, and the temp photo is removed when either photo switch
        // is on.
        ExpressApi.getInstance().cancelDeliverExpressPack(currentPack.getExpressId(), new ExpressApi.ActionCallback() {

            @Override
            public void onSuccess() {
                ToastUtil.showBottomToast("放弃投递成功");
                showPackInfo(currentPack, noMatchCheck, deliverSource, calleeChanged, hasPendingPrompt, extraHint, true);
                if (AppPrefs.isDeliverPhotoEnabled() || AppPrefs.getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1").equals("1")) {
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                }
                resumeScanning();
                LoadingDialogManager.dismiss();
                dialogHelper.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtil.showBottomToast(msg);
                resumeScanning();
                LoadingDialogManager.dismiss();
                dialogHelper.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onNetworkError() {
                resumeScanning();
                ToastUtil.showBottomToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();

            }
        });
    }

    private void backToScan() {
        pauseCamera();

        // Confirming clears the step through resetScanUi, so the request built for the mail number
        // is replaced by the next scan.
        dialogHelper.showConfirmCancelDialog(getContext(), "返回上一步将清空之前录入的运单号", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHelper.dismissConfirmCancelDialog();
                resumeScanning();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetScanUi();
                dialogHelper.dismissConfirmCancelDialog();
                resumeScanning();
            }
        });
    }

    /**
     * Compartment change for an appended pack (delivery source "1"). It sends the chip selected in
     * the adapter, with the batch flag set when that chip's name is the all-available label, to
     * reassignGekou within the saved range.
     */
    private void changeGekouByExpress() {
        LoadingDialogManager.showLoading(getContext());
        String gekouType = "";
        boolean isBatch = false;
        if (selectedGekou != null) {
            gekouType = selectedGekou.getGekouType();
            isBatch = "所有可用格口".equals(selectedGekou.getGekouTypeName());
        }

        CabinetSelectGroutNo selectedGroup = CabinetGroupStore.find(Long.valueOf(cabinetId));
        String startGroupNos = "";
        String endGroupNos = "";
        if (selectedGroup != null && !selectedGroup.getChoseAll()) {
            startGroupNos = selectedGroup.getStartGroupNos();
            endGroupNos = selectedGroup.getEndGroupNos();
        }

        ExpressApi.getInstance().reassignGekou(currentPack.getExpressId(), isBatch, gekouType, startGroupNos, endGroupNos, new ExpressApi.ChangeGekouTypeCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onStatistics(ExpressPackInfo info, List<GekouStatisticInfo> gekouStatistics1, List<GekouGroupStatistics> groupStatistics1) {
                showPackInfo(info, noMatchCheck, "0", calleeChanged, hasPendingPrompt, extraHint, clearOnShow);
                gekouStatistics = gekouStatistics1;
                gekouAdapter.setItems(gekouStatistics);
                groupStatistics = groupStatistics1;
            }
        });

    }

    public void PutinSuccessDialog() {
        // The success dialog shows only while its preference is on. "Do not remind again" turns it
        // off, and both buttons resume scanning.
        if (AppPrefs.isPutInSuccessDialogShown()) {
            secondaryDialogHelper.showTitleConfirmCancelDialog(getContext(), false, "柜门已开！", ContextCompat.getColor(getContext(), R.color.color_333333), "系统将在下一件包裹投递成功或结束投递时发送上一件包裹的取件通知", ContextCompat.getColor(getContext(),
                    R.color.color_7a7a7a), "不再提醒", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPrefs.setPutinSuccessDialog(false);
                    resumeScanning();
                    secondaryDialogHelper.dismissTitleConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    resumeScanning();
                    secondaryDialogHelper.dismissTitleConfirmCancelDialog();
                }
            });

        } else {
            resumeScanning();
        }


    }

    public void abandonDelivery(View view) {
        // Proceeds only when ClickFilter.isRepeatClickLong returns true. Most public click
        // handlers below use the same guard.
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        pauseCamera();
        dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "确认放弃投递么？", ContextCompat.getColor(getContext(), R.color.color_333333), "放弃后将清除投递记录并打开柜门，请取走包裹", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                resumeScanning();
                dialogHelper.dismissTitleConfirmCancelDialog();
            }
        }, (view2) -> {
            // Decoding is paused again because the dialog's confirm lambda is called when the user
            // taps it, after any resume in between.
            pauseCamera();
            abandonPack();
        });

    }

    public void backScanMail(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        backToScan();
    }

    public void chanceGeKou(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        // An appended pack is reassigned directly from the chip list. Any other pack first opens
        // the compartment picker, whose item click calls changeGekou.
        if ("1".equals(deliverSource)) {
            changeGekouByExpress();
        } else {
            showGekouPicker();
        }

    }

    public void choseCompany(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        Intent intent = new Intent(this, ChoseScanCompanyActivity.class);
        // The chosen company comes back under request 1001 with result code 1002.
        startActivityForResult(intent, 1001);
    }

    public void closeScanPhone(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        pauseCamera();
        dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "确认删除么？", ContextCompat.getColor(getContext(), R.color.color_333333), "删除后将需要重新扫描运单号", ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                resumeScanning();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetScanUi();
                dialogHelper.dismissTitleConfirmCancelDialog();
                resumeScanning();
            }
        });
    }

    public void closeSelectHint(View view) {
        // The flag is stored per cabinet type, matching the check in initViews.
        AppPrefs.setUserBoolean("SP_DELIVERY_SHOW_HINT" + cabinetType, true);
        viewBinding.layoutSelectHint.setVisibility(View.GONE);
    }

    @Override
    public void drawViewfinder() {
        viewBinding.viewfinderView.clearResult();
    }

    public void editCardPackInfo(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        // The camera is released before the edit page opens. onStart's message 1 or a new surface
        // reopens it, and the edited pack returns under request 102.
        releaseCamera();
        Intent intent = new Intent(getContext(), PackInfoEditActivity.class);
        intent.putExtra("pack_info", currentPack);
        intent.putExtra("MODIFY_PAGE_TYEP", "0");
        startActivityForResult(intent, 102);
    }

    public void editMatchCompany(View view) {
        if (ClickFilter.isRepeatClickLong(view)) {
            Intent intent = new Intent(getContext(), SelectPackCompanyActivity.class);
            // Passes the pending callee and the current company to the company picker, whose
            // edited pack returns under request 999.
            intent.putExtra("commend_company_id", calleeForMatch);
            intent.putExtra("commend_company_packinfo", company.getCompanyId());
            intent.putExtra("MODIFY_PAGE_TYEP", "0");
            intent.putExtra("pack_info", currentPack);
            startActivityForResult(intent, 999);
        }
    }

    public void finishPutin(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        finishComfig();
    }


    public void getHideCallee(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        // An empty phone with source "3" asks the server for the hidden callee. Recommended
        // companies then come back through the hide-callee dialog.
        submitCallee("", "3");
    }

    public void howMenmoy(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        // The pricing dialog needs the compartment statistics, so the click is ignored until they
        // exist.
        if (null != gekouStatistics) {
            pauseCamera();
            memoDialog.setData(gekouStatistics);
            memoDialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 995 is the delivery photo. It is compressed within 800 by 600 into the upload
        // path for the current pack, redrawn on the card and uploaded, and the temp file is
        // deleted on both success and failure.
        if (requestCode == 995) {
            if (resultCode == RESULT_OK) {
                deliverPhotoDialog.dismiss();
                String uploadPath = FilePaths.getHiddenUploadPath(currentPack.getExpressId() + "_1");

                if (BitmapUtils.compressAndSave(800.0F, 600.0F, FilePaths.getTmpDir() + "tmp", uploadPath)) {
                    currentPack.setDeliverImgUrl(uploadPath);
                    showPackInfo(currentPack, noMatchCheck, deliverSource, calleeChanged, hasPendingPrompt, extraHint, clearOnShow
                    );
                    //图片上传
                    OssUploadManager.getInstance().uploadPhoto(uploadPath, "" + currentPack.getExpressId());
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                } else {
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                    AppLogger.warn("处理照片失败");
                    ToastUtil.showBottomToast("处理照片失败");
                }
                resumeScanning();
            }
        } else if (requestCode == 1001) {
            if (resultCode == 1002) {
                // The company id defaults to 999 when the extra is missing.
                int choseCompanyId = data.getIntExtra("choseCompanyId", 999);
                AppLogger.info("ChoseScanCompanyActivity onActivityResult companyId:" + choseCompanyId);
                company = CompanyCache.getInstance().getCompany(choseCompanyId);
                showCompany(company);
            }
        } else if (requestCode == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM) {
            if (resultCode == RESULT_OK) {
                String mailNum = data.getStringExtra("MAIL_NUM");
                // The hidden-callee scanner returns a mail number, which becomes a new request
                // with source "1" and is submitted at once with an empty phone and source "3".
                setDeliverRequest(mailNum, "1");
                submitCallee("", "3");
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                syncTorchState();
                ExpressPackInfo info = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                boolean newCallee = data.getBooleanExtra("NEW_CALLEE", false);
                // After editing, the returned pack is shown with noMatchCheck true, so the
                // mismatch hint is hidden, and with any pending prompt cleared.
                showPackInfo(info, true, deliverSource, newCallee, false, "", clearOnShow);
            }
        } else if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                ExpressPackInfo info = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                boolean newCallee = data.getBooleanExtra("NEW_CALLEE", false);
                showPackInfo(info, true, deliverSource, newCallee, false, "", clearOnShow);
            }
        } else if (requestCode == 998) {
            // Returning from app settings under 998 or 997 checks the permission again and
            // continues only if it is now granted.
            startSpeechIfPermitted();
        } else if (requestCode == 997) {
            checkCallPermission();
        } else if (requestCode == 5022) {
            // Request 5022 is InputPhontActivity. OK submits the typed phone with source "0".
            // Result 1 opens the input match dialog with DeliverState's label groups. Any other
            // result closes the loading dialog and resumes scanning.
            if (resultCode == RESULT_OK) {
                String calleeTail = data.getStringExtra(InputPhontActivity.PHONE);
                data.getIntExtra(InputPhontActivity.TYPE, 0);
                submitCallee(calleeTail, "0");

            } else if (resultCode == 1) {
                String callee = data.getStringExtra(InputPhontActivity.PHONE);
                inputMatchDialog.showPhoneAndCallees(callee, DeliverState.calleeLabelGroups);
                inputMatchDialog.show();
            } else {
                LoadingDialogManager.dismiss();
                resumeScanning();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the phone step through the same confirmation as the back button. From the
        // mail step, it ends the session like the finish button.
        if (viewBinding.layoutScanPhone.getVisibility() == View.VISIBLE) {
            backToScan();
        } else {
            finishComfig();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(EventMessage messageEvent) {
        if (!foreground)
            return;
        if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
            // 加速投递 接收消息重置
            if ("识别结束".equals(messageEvent.getKey())) {
                // While no mail number is pending, a finished recognition only restarts scanning.
                // Once a number is pending, the frame's path field holds the phone to compare.
                if (acceptingScan) {
                    resumeScanning();
                } else {
                    FrameInfo info = (FrameInfo) messageEvent.getValue();
                    if (info != null) {
                        String mobileNum = info.path;
                        AppLogger.info("加速投递接收到识别结束扫描的号码：" + mobileNum);
                        // Only 11-digit numbers are kept, and four equal middle digits are treated
                        // as a misread: "13811118888" gives "1111" and is ignored.
                        if (!TextUtils.isEmpty(mobileNum) && mobileNum.length() == 11) {
                            char[] chars = mobileNum.substring(3, 7).toCharArray();
                            if (chars[0] == chars[1] && chars[1] == chars[2] && chars[2] == chars[3]) {
                                AppLogger.info("加速投递接中间4位一致，视为不识别出结果");
                                return;
                            }
                            calleeForScan = mobileNum;
                        }
                    }
                }
            } else if ("识别到符合加速投递单号".equals(messageEvent.getKey())) {
                String mailNum = (String) messageEvent.getValue();
                // A repeat of the last delivered mail number is refused with a toast, and scanning
                // resumes.
                if (mailNum.equals(lastMailNum)) {
                    ToastUtil.showCenterToast("此快递已入库");
                    resumeScanning();
                } else {
                    AppLogger.info("加速投递接收到扫描的单号：" + mailNum);
                    handleQuickMailNum(mailNum, "6");
                }
            } else if ("加速投递单号不一致".equals(messageEvent.getKey()) &&
                    !TextUtils.isEmpty(pendingQueryId) &&
                    pendingQueryId.equals(TransIdManager.getInstance().getOrCreateTransId("queryCalleeByMailNum"))) {
                AppLogger.info("queryCalleeByMailNum重置加速投递请求");
                TransIdManager.getInstance().markInvalid(pendingQueryId);
                TransIdManager.getInstance().refreshTransId("queryCalleeByMailNum");
                LoadingDialogManager.dismiss();
                resumeScanning();
            }
        } else {
            if ("识别结束".equals(messageEvent.getKey())) {
                FrameInfo info = (FrameInfo) messageEvent.getValue();
                // Without auto-decode, one finished frame carries both the mail number (text) and
                // the phone (path). Both are submitted with source "4", and message 204 stamps the
                // scan time for the poller.
                if (info.text.equals(lastMailNum)) {

                    ToastUtil.showCenterToast("此快递已入库");
                    handler.sendEmptyMessage(204);
                    resumeScanning();
                } else {

                    setDeliverRequest(info.text, "4");
                    submitCallee(info.path, "4");
                    showScanBothTip();
                    handler.sendEmptyMessage(204);
                }
            } else if ("单号识别流程一".equals(messageEvent.getKey())) {
                String value = (String) messageEvent.getValue();
                if (company == null) {
                    AppLogger.error("单号识别流程一 流程 不正常快递公司为空");
                    return;
                }
                // Progress text shows the company's short name and the recognised value while the
                // phone is still being read.
                viewBinding.tvScanTip.setText(company.getShortCompanyName() + value + "，正在识别手机号");
                handler.sendEmptyMessage(204);
            } else if ("单号识别流程二".equals(messageEvent.getKey())) {
                handler.sendEmptyMessage(204);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The window flags and requestWindowFeature are set before setContentView, which Android
        // requires for FEATURE_NO_TITLE. Full screen applies only on displays without a notch.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!DisplayCutoutUtil.hasNotch(window)) {
            //无刘海屏全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        super.onCreate(savedInstanceState);
        viewBinding = ScanDeliveryBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // 获取数据
        if (initIntentData()) {
            //初始化视图
            initViews();

            if (ScanKDGActivity.class.getSimpleName().equals(fromPage)) {
                JSONObject param = new JSONObject();
                try {
                    param.put("cabinetId", cabinetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExpressApi.getInstance().reportEvent("SCAN_DELIVER_PAGE", param.toString());
            }
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the camera and recognizer and clears the static last mail number, so a new
        // screen does not reject that parcel as a duplicate.
        releaseCamera();
        if (null != speechRecognizer) {
            speechRecognizer.destroy();
        }
        lastMailNum = "";
        EventBus.getDefault().unregister(this);
        // No scanner exists when the screen finished before its views were set up.
        if (CodeScanner.getInstance() != null && CodeScanner.getInstance().isEncodeMatched())
            ObjectOcrManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onError(String s) {
        AppLogger.error("onRecognizeResult onError:" + s);
    }

    @Override
    protected void onPause() {
        if (cameraController != null) {
            // Remembers whether decoding was already paused or done, so onResume does not restart
            // a scan that a dialog or result had stopped.
            cameraWasPaused = cameraController.isSucceeded() || cameraController.isStopped();//获取相机是否暂停
        }
        pauseCamera();
        stopPolling();
        super.onPause();
    }

    @Override
    public void onRecognizeFinish() {

    }

    @Override
    public void onRecognizeResult(String s) {
        // An empty result resumes the camera. A valid mobile number closes the voice dialog and is
        // submitted with source "2". Any other text is dropped.
        if (TextUtils.isEmpty(s)) {
            resumeScanning();
        } else if (InputValidator.getInstance().isMobileNumber(s)) {
            speechRecognizer.notifyDialogClosed();
            submitCallee(s, "2");
        }
    }

    @Override
    public void onRecognizeVolumeChange(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When a permission is refused, the dialog depends on
        // shouldShowRequestPermissionRationale: false sends the user to the app's settings page
        // under the same request code, and true explains and asks again.
        if (requestCode == 998) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSpeechRecognition();
            } else {
                //判断不再提醒后是否还需要请求权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "麦克风", "语音功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, (view) -> {
                        dialogHelper.dismissConfirmCancelDialog();
                        // 跳转到权限管理
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 998);
                    });
                } else {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "麦克风", "语音功能"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, (view) -> {
                        dialogHelper.dismissConfirmCancelDialog();
                        startSpeechIfPermitted();
                    });
                }
            }
        } else if (requestCode == 997) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE")) {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, (view) -> {
                        dialogHelper.dismissConfirmCancelDialog();
                        // 跳转到权限管理
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 997);
                    });
                } else {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, (view) -> {
                        dialogHelper.dismissConfirmCancelDialog();
                        checkCallPermission();

                    });
                }

            }


        }
    }

    @Override
    protected void onRestart() {
        // After the app returns to this screen, the scanner is set back to the type this screen
        // last used.
        if (CodeScanner.getInstance().getScanType() != scanMode) {
            CodeScanner.getInstance().setScanType(scanMode);
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (!cameraWasPaused) {
            resumeScanning();//恢复显示相机预览
        }
        startPolling();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        foreground = true;
        // Message 1 after 1000 ms reopens the camera if onStop released it and no new surface
        // callback has done so yet.
        handler.sendEmptyMessageDelayed(1, 1_000);

    }

    @Override
    protected void onStop() {
        if (speechRecognizer != null) {
            speechRecognizer.notifyDialogClosed();
        }
        foreground = false;
        // The camera is released on stop so that other screens can use it. onStart reopens it.
        releaseCamera();
        super.onStop();
    }

    public void pauseQuickModelScan(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        // Stops a running speed scan and returns to the speed-mode idle state.
        enterQuickModeUi();
    }


    public void reOpenGekou(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        LoadingDialogManager.showLoading(getContext());
        // Chooses the reopen mode sent to the server: 1 when the card shows an abandoned pack, 4
        // for an appended pack with its tag visible, 5 when the delivery source is "1" but the tag
        // is hidden, and 0 otherwise.
        int reOpenMode = 0;
        if (viewBinding.layoutAbandoned.getVisibility() != View.VISIBLE) {
            if (viewBinding.tvAppendTag.getVisibility() == View.VISIBLE && "1".equals(deliverSource)) {
                reOpenMode = 4;
            } else if (viewBinding.tvAppendTag.getVisibility() == View.GONE && "1".equals(deliverSource)) {
                reOpenMode = 5;
            }
        } else {
            reOpenMode = 1;
        }
        ExpressApi.getInstance().reOpenGekou(currentPack.getExpressId(), reOpenMode + "", new ExpressApi.ActionCallback() {


            @Override
            public void onSuccess() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                ToastUtil.showBottomToast(msg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }
        });
    }


    public void scanMailnumInput(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        // The release timestamp is reset to 0 for a typed number, while handleMailNum and
        // handleQuickMailNum record the time again.
        ReleaseKeys.releaseTimestamp = 0;
        pauseCamera();
        // The maximum length comes from a user preference and defaults to 25. Input shorter than 8
        // characters keeps the dialog open with a toast.
        dialogHelper.showInputDialog(getContext(), AppPrefs.getUserIntOrDefault("KEY_MAILNUM_MAX_LENGTH", 25), 1, "请输入完整运单号", "", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_cancel) {
                    resumeScanning();
                } else {
                    String input = dialogHelper.getInputText();
                    AppLogger.info("手输单号：" + input);
                    if (input.length() < 8) {
                        ToastUtil.showBottomToast("请输入完整的运单号");
                        return;
                    } else {
                        // A typed repeat of the last delivered number is refused. Otherwise the
                        // number goes through the speed or the normal entry with source "0".
                        if (!input.equals(lastMailNum)) {
                            if (CodeScanner.getInstance().isAutoDecodeEnabled()) {
                                AppLogger.info("进入投递加速服务");
                                handleQuickMailNum(input, "0");
                            } else {
                                handleMailNum(input, "0");
                            }
                        } else {
                            ToastUtil.showBottomToast("此快递已入库");
                        }
                    }
                }
                dialogHelper.dismissInputDialog();
            }
        });
    }

    public void scanPhoneInput(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        pauseCamera();
        // The field takes up to 11 characters. Only a valid mobile number is submitted (source
        // "0"), and anything else keeps the dialog open.
        dialogHelper.showInputDialog(getContext(), 11, 0, "请输入手机号码", "", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_cancel) {
                    resumeScanning();
                } else {
                    String input = dialogHelper.getInputText();
                    if (InputValidator.getInstance().isMobileNumber(input)) {
                        submitCallee(input, "0");
                    } else {
                        ToastUtil.showBottomToast("请输入正确的手机号");
                        return;
                    }
                }
                dialogHelper.dismissInputDialog();
            }
        });
    }

    public void scanPhoneRecognizer(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        showRecordAudioRationale();
    }

    public void selectGeKou(View view) {
        pauseCamera();
        // Opens the group range dialog on the currently saved range, and its confirm listener in
        // initViews saves the new choice.
        CabinetSelectGroutNo gk = CabinetGroupStore.find(Long.valueOf(cabinetId));
        gekouSelectDialog.showGroups(groupStatistics, gk);
        gekouSelectDialog.showFullWidth();
    }

    @Override
    public void setMsg(String s) {

    }


    public void showDelivePhoto(View view) {
        pauseCamera();
        // The company logo is refreshed from the pack's company before the dialog opens.
        // Confirming takes a new photo under request 995.
        Company c = CompanyCache.getInstance().getCompany(currentPack.getCompanyId());
        CourierLogos.showLogo(c.getCompanyCode(), viewBinding.ivCompanyLogo);
        deliverPhotoDialog.showPhotoAndMailNum(c.getCompanyName() + " " + currentPack.getMailNum(), currentPack.getDeliverImgUrl());
        deliverPhotoDialog.show();
    }

    public void showSelecthint(View view) {
        viewBinding.layoutSelectHint.setVisibility(View.VISIBLE);
    }

    public void startQuickModelScan(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        // Leaves the speed idle state: hides the start controls, marks the scanner running with
        // the type 4 frame layout, resumes decoding and plays the start prompt.
        viewBinding.layoutQuickHint.setVisibility(View.GONE);
        viewBinding.layoutScanActions.setVisibility(View.GONE);
        viewBinding.layoutQuickStart.setVisibility(View.GONE);
        viewBinding.layoutQuickRunning.setVisibility(View.VISIBLE);
        setCameraLayout(false);
        resumeScanning();
        SoundManager.playAssetSound(R.raw.quick_alert);
    }


    public void switchFlash(View view) {
        if (!ClickFilter.isRepeatClickShort(view))
            return;
        toggleFlash();
    }

    public void switchScanModel(View view) {
        // Toggles the stored model between 2 and 4 and keeps the scanner type and scanMode in
        // step. Switching to 4 lands in the paused idle state, so only the switch to 2 resumes
        // decoding. The company buttons are then redrawn for the new model.
        if (2 == AppPrefs.getDeliveryScanModel()) {
            AppPrefs.setDeliveryScanModel(4);
            CodeScanner.getInstance().setScanType(4);
            scanMode = 4;
            setScanMode(4);
        } else if (4 == AppPrefs.getDeliveryScanModel()) {
            AppPrefs.setDeliveryScanModel(2);
            CodeScanner.getInstance().setScanType(2);
            scanMode = 2;
            setScanMode(2);
            resumeScanning();

        }
        showCompany(company);
    }

    public void takePhone(View view) {
        showCallPhoneRationale();
    }

    public void toGunPage(View view) {
        // Saves a visible pack card, the chip position and the company into ScanSession, so that
        // the gun screen, or this screen when reopened, can restore them.
        if (viewBinding.layoutPackInfo.getVisibility() == View.VISIBLE) {
            ScanSession.setPackInfo(currentPack, noMatchCheck, deliverSource, calleeChanged, hasPendingPrompt, extraHint, clearOnShow);
        } else {
            ScanSession.clearPackInfo();

        }
        ScanSession.selectedCompanyId = gekouAdapter.getSelectedPosition();
        ScanSession.company = company;
        GunDeliveryActivity.StartActivity(getContext(), fromPage);
        finish();
    }

    public void toScanHideCallee(View view) {
        if (!ClickFilter.isRepeatClickLong(view))
            return;
        // The camera is released before the hidden-callee scanner opens, and that screen's mail
        // number returns under REQUEST_SCAN_MAIL_NUM.
        releaseCamera();
        Intent intent = new Intent(getContext(), ScanMailNumActivity.class);
        startActivityForResult(intent, ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
    }

    /**
     * Weak-reference handler that runs every posted step on the main looper without keeping a
     * finished activity alive.
     */
    static class ScanHandler extends WeakReferenceHandler<ScanDeliveryActivity> {

        public ScanHandler(ScanDeliveryActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScanDeliveryActivity activity = reference.get();
            // Messages that arrive after the screen was collected or is finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1://初始化相机延迟，第一次进入默认扫描单号
                    // Opens the camera only when no controller exists, which covers a return after
                    // onStop without a new surface callback.
                    if (activity.cameraController == null) {
                        activity.onSurfaceReady();
                    }
                    break;
                case 201://扫描结束
                    FrameInfo info = (FrameInfo) msg.obj;
                    // In type 2 the text must be a valid express id: a repeat of the last number
                    // just resumes, a new one enters the phone step, and an invalid one shows the
                    // scan hint. In type 3 the frame's path is submitted as the phone with source
                    // "1".
                    if (CodeScanner.getInstance().getScanType() == 2) {
                        if (InputValidator.getInstance().isValidExpressId(info.text)) {
                            if (lastMailNum.equals(info.text)) {
                                activity.resumeScanning();
                            } else {
                                activity.handleMailNum(info.text, "1");
                            }
                        } else {
                            activity.showInvalidMailNumHint();
                        }
                    } else if (CodeScanner.getInstance().getScanType() == 3) {
                        activity.submitCallee(info.path, "1");
                    }
                    break;
                case 204://更新识别到快递的时间
                    activity.recordScanTime();
                    break;
                case 205://显示当前拍摄不到单号提示

                    activity.showUnrecognizedHint();

                    break;
                case 206://清空提示文字

                    activity.clearStatusText();

                    break;
                case 10:
                    // The target temp directory is emptied first, then matching files are moved
                    // into it from the other directory. scheduleResetRecognize posts this only for
                    // release type 2.
                    FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("mlTmpPutinJsPhoneNumber"));
                    FileUtils.moveMatchingFiles(MainApplication.getInstance().getExternalFilesDir("mlTmpJsPhoneNumber"),
                            "", "",
                            MainApplication.getInstance().getExternalFilesDir("mlTmpPutinJsPhoneNumber"),
                            "");
                    break;
                default:
                    break;
            }
        }
    }
}
