/*
 * Connects the camera scanner, BlindDeliveryManager and several dialogs into one loop per parcel.
 * A decoded frame arrives in handleDecoded, is posted to ScanResultHandler and reaches
 * handleMailNum, which checks the manager's state and sends the courier to ScanPhoneActivity. The
 * phone result builds a fresh request in submitPack, which goes to manager.deliverPack together
 * with a SubmitListener. That listener either refuses with a dialog whose button resumes decoding,
 * or opens a company or callee picker whose choice edits the same request and submits it again.
 * currentPack, mailNum and request are the state these steps share, while the manager updates the
 * card and buttons through the BlindDeliverView callbacks.
 */
package com.dorritix.hygj.function.blindDeliver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import app.ui.binding.ActivityScanBlindDeliveryBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.camera.CaptureHandler;
import com.dorritix.hygj.camera.CodeScanner;
import com.dorritix.hygj.camera.FrameInfo;
import com.dorritix.hygj.camera.ScanCallback;
import com.dorritix.hygj.db.model.BlindDeliverGekouDataInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.ExpressPackShowExtDataInfo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;
import com.dorritix.hygj.function.scanPick.ScanPhoneActivity;
import com.dorritix.hygj.function.scanPick.ZoomPhotoDialog;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.DisplayCutoutUtil;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.WeakReferenceHandler;
import com.dorritix.hygj.util.view.CalleeLabelDialog;
import com.dorritix.hygj.util.view.CompanyChooseDialog;
import com.dorritix.hygj.util.view.PhoneInputDialog;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Blind delivery into one cabinet (DeliverState.cabinetInfo): the courier picks a group of
 * compartments, then for each parcel scans its waybill and gives the callee's phone; the data is
 * submitted, and the locker's server reports over the Ice session when the parcel went into a
 * compartment or the delivery ended. BlindDeliveryManager drives the state; this screen shows it.
 */
public class ScanBlindDeliveryActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback,
        BlindDeliveryManager.BlindDeliverView {
    /**
     * Intent extra naming the calling page; onCreate only logs it.
     */
    public static final String FROM_PAGE = "FROM_PAGE";

    ActivityScanBlindDeliveryBinding binding;
    private CaptureHandler camera;
    /**
     * Set on the first surfaceCreated and cleared in surfaceDestroyed, so the camera is opened
     * once per surface.
     */
    private boolean cameraInitialized;
    /**
     * Moves decoded waybills from the decoder callback to the handler's thread; it holds the
     * activity weakly, and handleMessage checks for that.
     */
    private final ScanResultHandler handler = new ScanResultHandler(this);
    private final BlindDeliveryManager manager = new BlindDeliveryManager();
    private DialogUtil dialog;
    private DeliverCabinetInfo cabinetInfo;
    // The pack shown in the pack dialog or on the card; the actions below apply to it.
    private ExpressPackInfo currentPack;
    // The waybill waiting for its callee's phone from ScanPhoneActivity.
    private String mailNum;
    // The parcel data last submitted: the courier's answers to the server's questions go into it
    // and it is submitted again.
    private RequestDeliverInfo request;
    /**
     * Built once in initChoiceDialogs and reused for every parcel; their callbacks all write into
     * request, and they are opened only from SubmitListener after a submit has created it.
     */
    private CompanyChooseDialog companyDialog;
    private PhoneInputDialog calleeTailDialog;
    private CalleeLabelDialog calleeLabelDialog;

    /**
     * The caller must set DeliverState.cabinetInfo first, because onCreate dereferences it without
     * a null check.
     */
    public static void StartActivityModel(Context context, String fromPage) {
        Intent intent = new Intent(context, ScanBlindDeliveryActivity.class);
        intent.putExtra(FROM_PAGE, fromPage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Title and full-screen settings are requested before super.onCreate and setContentView,
        // since a window feature cannot be requested after content is added; on screens with a
        // notch the status bar stays.
        if (!DisplayCutoutUtil.hasNotch(w)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        binding = ActivityScanBlindDeliveryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialog = new DialogUtil();

        // Waybills are read as in normal delivery: scan type 1, two equal frames.
        CodeScanner.init(getContext(), "", 1);
        // The camera opens only once this surface exists, in surfaceCreated.
        binding.previewSurface.getHolder().addCallback(this);

        cabinetInfo = DeliverState.cabinetInfo;
        AppLogger.info("盲投页面来源：" + getIntent().getStringExtra(FROM_PAGE));
        binding.titleText.setText(cabinetInfo.getCabinetName());
        // The manager takes the id as text, so an id of 42 becomes "42".
        manager.setCabinetId("" + cabinetInfo.getCabinetId());
        manager.setGekouGroups(parseGroups(cabinetInfo.getGekouGroupStatisticsArr()));
        // this is passed twice: once as the context and once as the BlindDeliverView that the
        // manager calls back.
        manager.openForCabinet(this, cabinetInfo, this);
        initChoiceDialogs();
    }

    /**
     * The pickers offered when the server asks for the company or for the callee (as in normal
     * delivery); each choice submits the parcel again.
     */
    private void initChoiceDialogs() {
        companyDialog = new CompanyChooseDialog(getContext());
        companyDialog.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company company, boolean showAll) {
                // Edits the pending request in place, so the waybill and callee already on it are
                // sent again with the chosen company.
                request.setCompanyId(company.getCompanyId());
                request.setOverrideCompanyIdFlag("1");
                request.setIsIngorFlag("0");
                submit();
            }
        });

        calleeTailDialog = new PhoneInputDialog(getContext());
        calleeTailDialog.setCallback(new PhoneInputDialog.PhoneInputCallback() {
            @Override
            public void onPhoneChosen(String phone) {
                // A number picked from the dialog's list sets both choice flags to true; the
                // callee source stays empty.
                request.setOpenCalleeTail(true);
                request.setCalleeTailHasChose(true);
                request.setCalleeTailChose(true);
                submitCallee(phone, "");
            }

            @Override
            public void onPhoneEntered(int index, String phone) {
                request.setOpenCalleeTail(true);
                // A typed number counts as chosen only when the dialog was in MODE_WITH_LIST; the
                // flag for picking from the list is false.
                request.setCalleeTailHasChose(PhoneInputDialog.MODE_WITH_LIST == index);
                request.setCalleeTailChose(false);
                submitCallee(phone, "");
            }

            @Override
            public void onCancel() {
                // Decoding was stopped by the scan that led here, so cancelling restarts it.
                onResumeScan();
            }
        });

        calleeLabelDialog = new CalleeLabelDialog(getContext());
        calleeLabelDialog.setListener(new CalleeLabelDialog.Listener() {
            @Override
            public void onCalleeSelected(String callee) {
                request.setOpenMatchCalleeInfo(true);
                request.setMatchCalleeChose(true);
                // A callee picked from the list is sent with source Q; a confirmed one is sent
                // with R.
                submitCallee(callee, "Q");
            }

            @Override
            public void onConfirm(String callee) {
                request.setOpenMatchCalleeInfo(true);
                request.setMatchCalleeChose(false);
                submitCallee(callee, "R");
            }

            @Override
            public void onCancel() {
                onResumeScan();
            }
        });
    }

    private List<GekouGroupStatistics> parseGroups(String groupsJson) {
        List<GekouGroupStatistics> groups = new ArrayList<>();
        // A null or empty string leaves the list empty.
        if (!TextUtils.isEmpty(groupsJson)) {
            try {
                // A JSONException stops the loop but keeps the groups parsed before it; if the
                // third element is not an object, two groups are returned.
                JSONArray array = new JSONArray(groupsJson);
                for (int i = 0; i < array.length(); i++) {
                    groups.add(JsonUtil.fromJson(array.getJSONObject(i).toString(), GekouGroupStatistics.class));
                }
            } catch (JSONException e) {
                AppLogger.error(e);
            }
        }
        return groups;
    }

    /**
     * ScanPhoneActivity switches the shared scanner to phone scanning; waybills are read here.
     */
    @Override
    protected void onRestart() {
        // The check avoids resetting the type when it is already 1; switching before
        // super.onRestart means the screen reads waybills again as soon as it restarts.
        if (CodeScanner.getInstance().getScanType() != 1) {
            CodeScanner.getInstance().setScanType(1);
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        manager.destroy();
        releaseCamera();
        super.onDestroy();
    }

    public void back(View v) {
        finish();
    }

    public void switchFlash(View v) {
        // Each toggle saves the new flash state in AppPrefs.
        if (CodeScanner.getInstance().isFlashOn()) {
            CodeScanner.getInstance().flashOff();
            AppPrefs.setFlashState(false);
        } else {
            CodeScanner.getInstance().flashOn();
            AppPrefs.setFlashState(true);
        }
    }

    /**
     * Reloads the cabinet; without a blind delivery the manager then offers the group choice.
     */
    public void chooseGroup(View v) {
        // Taps rejected by ClickFilter are dropped, so one accepted tap triggers one reload.
        if (!ClickFilter.isRepeatClickLong(v)) return;
        manager.loadCabinetInfo();
    }

    public void endBlindDeliver(View v) {
        if (!ClickFilter.isRepeatClickLong(v)) return;
        // Decoding is paused while the confirmation is open; Cancel resumes it, and OK ends the
        // delivery and closes the screen once the manager confirms.
        onPauseScan();
        dialog.showConfirmCancelDialog(getContext(), "确认结束本次盲投么？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissConfirmCancelDialog();
                onResumeScan();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissConfirmCancelDialog();
                LoadingDialogManager.showLoading(getContext());
                manager.confirmBlindDeliver(new BlindDeliveryManager.OnConfirmedListener() {
                    @Override
                    public void onConfirmed() {
                        ToastUtil.showCenterToast("盲投已结束");
                        finish();
                    }
                });
            }
        });
    }

    public void reOpenGekou(View v) {
        // Without a pack on the card or in the dialog the tap is ignored; otherwise the action
        // targets that pack's expressId.
        if (!ClickFilter.isRepeatClickLong(v) || currentPack == null) return;
        manager.reopenBlindDeliver(currentPack.getExpressId());
    }

    public void abandonPack(View v) {
        if (!ClickFilter.isRepeatClickLong(v) || currentPack == null) return;
        manager.confirmAbandon(currentPack.getExpressId());
    }

    public void editCardPackInfo(View v) {
        if (!ClickFilter.isRepeatClickLong(v) || currentPack == null) return;
        editPack();
    }

    /**
     * Page type "5" corrects a blind delivery's parcel; the result comes back under 102.
     */
    private void editPack() {
        Intent intent = new Intent(getContext(), PackInfoEditActivity.class);
        intent.putExtra(PackInfoEditActivity.PACK_INFO, currentPack);
        intent.putExtra("MODIFY_PAGE_TYEP", "5");
        startActivityForResult(intent, PackInfoEditActivity.REQUEST_MODIFY_PACK_INFO);
    }

    /**
     * A waybill is taken only while the delivery waits for parcel data (status "0") or the last
     * parcel is in its compartment ("3"); the callee's phone is then asked for.
     */
    final void handleMailNum(String scanned) {
        // With no blind delivery started, the waybill is dropped, and the dialog asking for a
        // group restarts decoding when its button is tapped.
        if (!manager.hasBlindDeliver()) {
            dialog.showSignDialog(getContext(), "请先选择盲投格口组", "知道了", new ResumeListener(this));
            return;
        }
        // Only status "1" is refused here; any other status, null included, lets the waybill
        // through.
        if ("1".equals(manager.getBlindDeliverInfo().getStatus())) {
            dialog.showSignDialog(getContext(), "请先将上一个包裹放入格口", "知道了", new ResumeListener(this));
            return;
        }
        // Kept until ScanPhoneActivity returns, when submitPack puts it on the request.
        mailNum = scanned;
        ScanPhoneActivity.StartActivity(this, CompanyCache.getInstance().getSelectedCompany().getCompanyId(),
                mailNum, "0");
    }

    private void submitPack(String phone, String phoneSource) {
        // A new request for each parcel, so answers given for the previous parcel do not carry
        // over; the company comes from the shared CompanyCache selection.
        request = new RequestDeliverInfo();
        request.setMailNum(mailNum);
        request.setMailNumSource("1");
        request.setCompanyId(CompanyCache.getInstance().getSelectedCompany().getCompanyId());
        submitCallee(phone, phoneSource);
    }

    private void submitCallee(String phone, String phoneSource) {
        // Used both for the first submit and for callee answers from the pickers, which overwrite
        // callee and source on the same request.
        request.setCallee(phone);
        request.setCalleeSource(phoneSource);
        submit();
    }

    void submit() {
        // The loading dialog shown here is closed by the SubmitListener callback that handles the
        // answer.
        LoadingDialogManager.showLoading(getContext());
        // Each submit gets a new listener, which reaches request and the dialogs through the
        // activity.
        manager.deliverPack(request, new SubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty phone result leaves the parcel unsent and restarts decoding.
        if (requestCode == ScanPhoneActivity.REQUEST_PHONE) {
            if (resultCode == RESULT_OK && data != null) {
                submitPack(data.getStringExtra(ScanPhoneActivity.PHONE), data.getStringExtra(ScanPhoneActivity.PHONE_SOURCE));
            } else {
                onResumeScan();
            }
        } else if (requestCode == PackInfoEditActivity.REQUEST_MODIFY_PACK_INFO && resultCode == RESULT_OK && data != null) {
            ExpressPackInfo edited = (ExpressPackInfo) data.getSerializableExtra(PackInfoEditActivity.PACK_INFO);
            manager.sendEditPack(edited, data.getBooleanExtra(PackInfoEditActivity.NEW_CALLEE, false));
        }
    }

    /**
     * The server's answer to submitted parcel data. A pack that was taken reaches the manager's
     * state through onPackExt; a question about the company or the callee offers its picker;
     * every refusal is shown and scanning resumes after it.
     */
    static class SubmitListener implements ExpressApi.DeliverExpressListener {
        final ScanBlindDeliveryActivity activity;

        SubmitListener(ScanBlindDeliveryActivity activity) {
            this.activity = activity;
        }

        /**
         * Common path for refusals: close the loading dialog and show the message with a button
         * that resumes decoding.
         */
        private void refuse(String message) {
            LoadingDialogManager.dismiss();
            activity.dialog.showSignDialog(activity.getContext(), message, "知道了", new ResumeListener(activity));
        }

        // The context is kept on the request so the next submit sends it back.
        @Override public void onArray(JSONArray ary) {
            activity.request.setCalleeQueryContext(ary);
        }

        // ids: the recommended company ids, comma-joined.
        private void chooseCompany(String ids) {
            LoadingDialogManager.dismiss();
            // Nothing is preselected and the dialog's buttons are hidden, so the courier must tap
            // a company, and that tap submits again.
            activity.companyDialog.setData(ids, false);
            activity.companyDialog.selectPosition(-1);
            activity.companyDialog.setButtonVisible(false);
            activity.companyDialog.showCentered();
        }

        @Override public void onDenied(String message) {
            refuse(message);
        }

        @Override public void onCodeMessage(String message) {
            refuse(message);
        }

        /**
         * Both company-related answers open the same picker.
         */
        @Override public void onRecommendHigh(String ids) {
            chooseCompany(ids);
        }

        @Override public void onLabel(String ids) {
            chooseCompany(ids);
        }

        // The manager shows the message; closing it leaves the ended blind delivery.
        @Override public void onAuthFailed(String message) {
            // Only the loading dialog is closed here, and no resume listener is attached.
            LoadingDialogManager.dismiss();
        }

        @Override public void onBlackUser(String callee, String name, String remark) {
            // Joins the three parts with spaces; a null part appears as the text null.
            refuse(callee + " " + name + " " + remark);
        }

        @Override public void onWarn(String message) {
            refuse(message);
        }

        @Override public void onReset() {
            // Shows a fixed low-balance message instead of any server text.
            refuse("账户余额不足，请充值");
        }

        @Override public void onHint(String message) {
            refuse(message);
        }

        @Override public void onCalleeInvalid(String callee) {
            refuse("收件人手机号不正确：" + callee);
        }

        @Override public void onPack(ExpressPackInfo pack) {
            // A pack without label data opens the callee-tail dialog with a null list.
            onCalleeLabels(pack, null);
        }

        // The manager syncs with the server, which still waits for the last parcel.
        @Override public void onCancel() {
            refuse("请先将上一个包裹放入格口");
        }

        @Override public void onCodeDetail(int companyId, String mailNum, String callee) {
            LoadingDialogManager.dismiss();
            // Offers a retry: the first button restarts decoding, the second resubmits the
            // unchanged request; the company name is looked up in CompanyCache by id.
            activity.dialog.showNetErrorDialog(activity.getContext(), false, CompanyCache.getInstance().getCompany(companyId).getCompanyName()
                    + " " + mailNum, callee, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onResumeScan();
                    activity.dialog.dismissNetErrorDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.submit();
                    activity.dialog.dismissNetErrorDialog();
                }
            });
        }

        @Override public void onCalleeLabels(ExpressPackInfo pack, List<CalleeLabelInfo> l) {
            LoadingDialogManager.dismiss();
            // Shows the pack's callee in the tail dialog, with any labels, so the courier can pick
            // a number or type one.
            activity.calleeTailDialog.setPhone(pack.getCallee(), l);
            activity.calleeTailDialog.showDialog();
        }

        @Override public void onCalleeGroupLabels(ExpressPackInfo pack, List<CalleeLabelGroupInfo> list) {
            LoadingDialogManager.dismiss();
            // Grouped callee labels go to the label dialog rather than the tail dialog.
            activity.calleeLabelDialog.showPhoneAndCallees(pack.getCallee(), list);
            activity.calleeLabelDialog.show();
        }

        @Override public void onError(int code, String message) {
            refuse(message);
        }

        @Override public void onLimitReached(String message) {
            refuse(message);
        }

        @Override public void onNote(String note) {
            refuse(note);
        }

        @Override public void onPackExt(ExpressPackInfo pack, ExpressPackShowExtDataInfo ext) {
            LoadingDialogManager.dismiss();
        }
    }

    /**
     * Shared button listener for refusal dialogs; it restarts decoding on the activity.
     */
    static class ResumeListener implements View.OnClickListener {
        final ScanBlindDeliveryActivity activity;

        ResumeListener(ScanBlindDeliveryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onResumeScan();
        }
    }

    static class ScanResultHandler extends WeakReferenceHandler<ScanBlindDeliveryActivity> {

        ScanResultHandler(ScanBlindDeliveryActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScanBlindDeliveryActivity activity = reference.get();
            // Messages that arrive after the activity is collected or while it is finishing are
            // dropped, so no dialog opens on a closing screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // 201 is the code handleDecoded posts; decoding stays stopped until resumed.
            if (msg.what == 201) {
                activity.handleMailNum(((FrameInfo) msg.obj).text);
            }
        }
    }

    @Override
    public void handleDecoded(FrameInfo frame) {
        Message msg = handler.obtainMessage(201);
        // The frame is flagged done before it is posted, then sent as the message object, and
        // handleMailNum reads its text on the handler's thread.
        frame.done = true;
        msg.obj = frame;
        handler.sendMessage(msg);
    }

    @Override
    public void drawViewfinder() {
        binding.viewfinder.clearResult();
    }

    @Override
    public void onFinishComfig() {
        finish();
    }

    @Override
    public void switchBlindDeliverButton(boolean visible) {
        // The two buttons exclude each other: while a blind delivery runs only the end button
        // shows; otherwise only the group choice shows.
        binding.endBlindButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.chooseGroupButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void upBlindGekouCount(BlindDeliverGekouDataInfo gekouDataInfo) {
        // For example, 12 free compartments in groups 1 to 3 read 可用格口 12 个（1-3组）.
        binding.gekouCountText.setText("可用格口 " + gekouDataInfo.getAvailableGekouCount() + " 个（"
                + gekouDataInfo.getBlindStartGroupNo() + "-" + gekouDataInfo.getBlindEndGroupNo() + "组）");
    }

    @Override
    public void setPackInfo(ExpressPackInfo packInfo) {
        currentPack = packInfo;
    }

    @Override
    public void showCardView(ExpressPackInfo expressPackInfo, ExpressPackShowExtDataInfo showExtInfo, boolean fromAbandon) {
        // The card's pack becomes currentPack, so reopen, abandon and edit act on it.
        currentPack = expressPackInfo;
        binding.cardLayout.setVisibility(View.VISIBLE);
        binding.cardGekouText.setText(expressPackInfo.getGekouNo() + "号格口");
        binding.cardMailNumText.setText(expressPackInfo.getMailNum());
        binding.cardCalleeText.setText(expressPackInfo.getCallee());
        // An abandoned parcel is out of the compartment, so it has no actions left.
        binding.cardStatusText.setText(fromAbandon ? "已放弃投递" : "已投入格口");
        binding.cardActionsLayout.setVisibility(fromAbandon ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditCard() {
        editPack();
    }

    @Override
    public void showDelivePhoto() {
        // Requires currentPack, which is read without a null check.
        new ZoomPhotoDialog(getContext()).showPhoto(currentPack.getMailNum(), currentPack.getDeliverImgUrl());
    }

    @Override
    public void hidePutIn() {
        binding.cardLayout.setVisibility(View.GONE);
    }

    @Override
    public void PutInSuucess(ExpressPackInfo pkg, ExpressPackShowExtDataInfo show_ext) {
        showCardView(pkg, show_ext, false);
    }

    @Override
    public void onPauseScan() {
        // Does nothing while no CaptureHandler exists, that is, before the surface is created or
        // after release.
        if (camera != null) {
            camera.stopDecoding();
        }
    }

    @Override
    public void onResumeScan() {
        if (camera != null) {
            camera.resume();
        }
    }

    @Override
    public void takePhone() {
        // Opens the system dialer with the current pack's callee filled in; ACTION_DIAL does not
        // place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentPack.getCallee())));
    }

    @Override
    public void OnChangeCompany() {
        editPack();
    }

    private boolean initCamera(SurfaceView surfaceView) {
        try {
            // The shared scanner opens the camera on this surface first; an IOException or runtime
            // failure shows a toast and returns false.
            CodeScanner.getInstance().openCamera(surfaceView);
        } catch (IOException | RuntimeException e) {
            AppLogger.error(e);
            ToastUtil.showBottomToast("打开摄像头失败");
            return false;
        }
        // The CaptureHandler is built only when none exists and is reused otherwise.
        if (camera == null) {
            try {
                camera = new CaptureHandler(this, this);
            } catch (Exception e) {
                AppLogger.error(e);
                ToastUtil.showBottomToast("打开摄像头失败");
                return false;
            }
        }
        return true;
    }

    private void releaseCamera() {
        if (camera != null) {
            // Decoding stops before capture, and the shared scanner is released last; all of this
            // runs only when a handler exists.
            camera.stopDecoding();
            camera.stopCapture();
            camera = null;
            CodeScanner.getInstance().release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from reopening the camera; a failed open closes
        // the screen.
        if (!cameraInitialized) {
            cameraInitialized = true;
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
        // Cleared so that the next surface opens the camera again.
        cameraInitialized = false;
        releaseCamera();
    }
}
