/*
 * Runs one blind-delivery session at a locker on an Android page: choosing a compartment group,
 * submitting parcel data, recording the put-in, and then ending, withdrawing, cancelling or
 * abandoning it. Compartment choices, confirmed compartments, remote appControl commands, sync
 * results and parcel submissions all become BlindDeliverEvent objects posted with what 101 to one
 * Handler. handleEvent then applies them one at a time against the status string of
 * blindDeliverInfo ("0", "1", "3"). A SessionReconnectThread reports connection state: state 0
 * either restores the page on first load or resyncs with the server, and a connectivity broadcast
 * wakes that thread. Callers set the cabinet id and group list, call open or openForCabinet, and
 * call destroy when the page goes away; the destroyed flag makes late callbacks do nothing.
 */
package com.dorritix.hygj.function.blindDeliver;

import Ice.Current;
import Ice.StringHolder;

import ELNEREN._KDGCallbackDisp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.express.api.AppLogger;
import app.express.api.CabinetGroupStore;
import app.express.api.ExpressApi;
import app.express.api.TransIdRegistry;
import app.deliver.DeliverState;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.BlindABNormalData;
import com.dorritix.hygj.db.model.BlindDeliverEvent;
import com.dorritix.hygj.db.model.BlindDeliverGekouDataInfo;
import com.dorritix.hygj.db.model.BlindDeliverInfo;
import com.dorritix.hygj.db.model.BlindDeliverInfoControl;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.ExpressPackShowExtDataInfo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.EventMessage;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.http.TransIdManager;
import com.dorritix.hygj.util.view.CabinetGroupDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the page's blind-delivery state in hasBlindDeliver and blindDeliverInfo. The open and load
 * paths set them, handleEvent changes them, and the public getters read them.
 */
public class BlindDeliveryManager {
    private Activity hostActivity;
    private Context context;
    private String cabinetId;
    /**
     * open sets it false and destroy sets it true. The handler, the session state listener,
     * appControl and the sync callbacks check it, so work that arrives after destroy does nothing.
     */
    private boolean destroyed;//当前页面是否已经销毁

    /**
     * Event codes stored in BlindDeliverEvent. Every event travels in the same handler message, so
     * handleEvent tells them apart only by comparing these values with getEvent().
     */
    private final int selectGekouEvent = 0;//选择盲投格口成功
    private final int submitDataEvent = 1;//提交资料成功
    private final int putInEvent = 2;//投递成功
    private final int endDeliverEvent = 4;//结束盲投
    private final int editPackEvent = 5;//修改包裹成功
    private final int packDetailEvent = 6;//快件数据
    private final int retractEvent = 7;//撤回妥投
    private final int eventMessageWhat = 101;//事件消息的what

    private DialogUtil dialogUtil;
    /**
     * open and loadCabinetInfo set it true. The next state-0 report from the session thread
     * consumes it once.
     */
    private boolean firstLoad;//是否为初次加载投递状态
    private boolean hasBlindDeliver;//是否有盲投状态
    /**
     * The status is a string: "0" before parcel data is submitted, "1" after submission, "3" after
     * put-in. handleEvent and onDataSubmitted move it forward; cancelBlindDelivery and a retract
     * event move it back.
     */
    private BlindDeliverInfo blindDeliverInfo;
    private List<GekouGroupStatistics> gekouGroups;//所有投递格口组
    private CabinetGroupDialog cabinetDialog;//格口选择对话框
    private ExpressDeliverDialog deliverDialog;//盲投显示包裹dialog
    private BlindDeliverDialog blindDeliverDialog;
    private LoadingDialog loadingDialog;
    /**
     * Holds what cancelBlindDeliver returned. handleEvent compares it with the current cancel
     * transaction id when a put-in event is accepted.
     */
    private String mailNum;//取消盲投请求返回的标识
    private BlindDeliverView view;
    private SessionReconnectThread sessionThread;
    private NetConnectionBroadcastReceiver netReceiver;


    /**
     * 初始化盲投
     */
    public void open(Activity activity, boolean hasBlindDeliver, BlindDeliverInfo blindDeliverInfo, BlindDeliverView view) {
        // Preconditions: setCabinetId and setGekouGroups must be called first. cabinetId is parsed
        // with Long.valueOf, which throws NumberFormatException on a non-numeric id, and
        // gekouGroups.size() is read at once.
        this.context = activity;
        this.hostActivity = activity;
        this.view = view;

        // With firstLoad set, the first state-0 report redraws the state passed in here instead of
        // asking the server.
        firstLoad = true;
        this.hasBlindDeliver = hasBlindDeliver;
        this.blindDeliverInfo = blindDeliverInfo;
        destroyed = false;
        dialogUtil = new DialogUtil();

        //1.确保用户设置过格口组
        CabinetSelectGroutNo cabinetSelectGroutNo = CabinetGroupStore.find(Long.valueOf(cabinetId));
        // If nothing is stored for this cabinet yet, the full range is saved as the default, from
        // the first group's number to the last group's. Example: groups numbered 1, 2 and 3 save
        // start 1 and end 3. An empty list saves nothing.
        if (gekouGroups.size() > 0 && cabinetSelectGroutNo == null) {
            CabinetGroupStore.save(Long.valueOf(cabinetId), true,
                    gekouGroups.get(0).getGroupNo(),
                    gekouGroups.get(gekouGroups.size() - 1).getGroupNo());
        }

        // 2、格口选择界面
        cabinetDialog = new CabinetGroupDialog(context);
        // However the group dialog closes, confirmed or cancelled, scanning resumes.
        cabinetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BlindDeliveryManager.this.view.onResumeScan();
            }
        });
        cabinetDialog.setListener(new CabinetGroupDialog.Listener() {
            @Override
            public void onCancel() {
                view.onFinishComfig();
            }

            @Override
            public void onConfirm(CabinetSelectGroutNo selectData) {


                // A null selection sends no request.
                if (selectData != null) {
                    LoadingDialogManager.showLoading(context);
                    String expressOrgCodes = null;
                    expressOrgCodes = selectData.getStartGroupNos();
                    String cabCode = selectData.getEndGroupNos();
                    // The chosen start and end group numbers go to the server. The compartment it
                    // returns becomes a selectGekou event posted to handler. handleEvent accepts
                    // that event only when no blind delivery is active, and only then dismisses
                    // this dialog.
                    ExpressApi.getInstance().chooseBlindDeliverGroup(Long.valueOf(cabinetId), expressOrgCodes, cabCode, new ExpressApi.ChooseGroupCallback() {

                        @Override
                        public void onGekouData(String transId, BlindDeliverGekouDataInfo blindDeliverGekouDataInfo) {
                            BlindDeliverEvent e = new BlindDeliverEvent();
                            e.setEvent(BlindDeliveryManager.this.selectGekouEvent);
                            e.setBlindDeliverTransId(transId);
                            e.setGekouDataInfo(blindDeliverGekouDataInfo);

                            Message msg = new Message();
                            msg.what = 101;
                            msg.obj = e;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtil.showCenterToast(message);
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showCenterToast("网络异常，请检查网络");
                        }

                        @Override
                        public void onComplete() {
                            LoadingDialogManager.dismiss();
                        }
                    });
                }

            }
        });

        // 3.快件数据界面
        deliverDialog = new ExpressDeliverDialog(context);
        deliverDialog.setDeliverListener(new ExpressDeliverDialog.DeliverListener() {
            @Override
            public void onConfirm(long expressId) {
                BlindDeliveryManager.this.view.onPauseScan();
                // Scanning is paused while the confirm prompt is shown. The second button cancels
                // the blind delivery for this expressId through cancelBlindDelivery; the first
                // only closes the prompt.
                dialogUtil.showTitleConfirmCancelDefault(context, "确认放弃盲投么？", "放弃后将清除包裹信息，请从格口中取走包裹", "取消", "确定", new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        dialogUtil.dismissTitleConfirmCancelDialog();
                    }
                }, new ThrottledClickListener() {
                    @Override
                    protected void handleClick(View v) {
                        cancelBlindDelivery(expressId);
                    }
                });

            }

            @Override
            public void onCancel() {
                view.onEditCard();
            }

            @Override
            public void showDelivePhoto() {
                view.showDelivePhoto();
            }

            @Override
            public void takePhone() {
                view.takePhone();
            }

            @Override
            public void OnChangeCompany() {
                view.OnChangeCompany();
            }
        });

        // onSubmit passes the expressId string into confirmAbnormal's first parameter, together
        // with the compartment the courier picked from the abnormal list.
        blindDeliverDialog = new BlindDeliverDialog(context);
        blindDeliverDialog.setSelectListener(new BlindDeliverDialog.SelectListener() {
            @Override
            public void onSubmit(String expressId, BlindABNormalData blindABNormalData) {
                confirmAbnormal(expressId, blindABNormalData);
            }

            @Override
            public void onReportSubmitted(String errMessage) {
                showError(errMessage);
            }

        });

        // Shown until the session first reports state 0, which blocks the page; restoreView or
        // handleSyncResult dismisses it. Closing it by hand calls view.onFinishComfig.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCloseListener(new LoadingDialog.SessionCloseListener() {
            @Override
            public void onClose() {
                view.onFinishComfig();
            }
        });
        loadingDialog.show();
        // 4、实例化会话重连机制
        sessionThread = new SessionReconnectThread();
        sessionThread.setCallbackObject(new AppControlCallback());
        sessionThread.setStateListener(new SessionReconnectThread.StateListener() {
            @Override
            public void onStateChanged(final int state) {
                // Checked before posting and again in the post. State 0 restores the view on the
                // first connection after open or loadCabinetInfo, and syncs with the server on
                // later ones. Any other state hides the pack dialog and blocks the page with the
                // loading dialog until state 0 returns.
                if (!destroyed) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            if (state == 0) {


                                if (firstLoad) {
                                    restoreView();
                                    firstLoad = false;
                                } else {
                                    syncBlindInfo();
                                }
                            } else {
                                deliverDialog.dismiss();
                                loadingDialog.show();
                            }
                        }
                    });
                }
            }
        });
        // Started only after the callback and the state listener are set, so the first state
        // report already reaches the listener.
        sessionThread.start();


        // 5、注册网络变化广播
        netReceiver = new NetConnectionBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in destroy, which runs before destroy clears
        // hostActivity.
        hostActivity.registerReceiver(netReceiver, filter);

    }

    /**
     * 加载柜子所在的格口组信息
     */
    public void loadCabinetInfo() {
        LoadingDialogManager.showLoading(context);
        // Reloads the cabinet from the server and replaces gekouGroups and the local blind state.
        // It then forces a fresh session report so that restoreView redraws the page from the new
        // data.
        ExpressApi.getInstance().getBlindCabinetInfo(Long.valueOf(cabinetId), new ExpressApi.CabinetCallback() {
            @Override
            public void onCabinet(DeliverCabinetInfo deliverCabinetInfo) {
                // Published in the shared DeliverState so code outside this manager can read the
                // current cabinet.
                DeliverState.cabinetInfo = deliverCabinetInfo;
                //获取格口组信息
                String gekouGroupStr = deliverCabinetInfo.getGekouGroupStatisticsArr();
                if (!TextUtils.isEmpty(gekouGroupStr)) {
                    try {
                        JSONArray jsonArray = new JSONArray(gekouGroupStr);
                        // The list is replaced before parsing. A JSONException partway through
                        // therefore leaves only the groups parsed so far. An empty group string
                        // keeps the previous list untouched.
                        gekouGroups = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GekouGroupStatistics blindGekou = JsonUtil.fromJson(jsonArray.getJSONObject(i).toString(), GekouGroupStatistics.class);
                            gekouGroups.add(blindGekou);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                //获取盲投包裹信息
                hasBlindDeliver = deliverCabinetInfo.isHasBlindDeliver();
                // A true flag with an empty info string counts as no blind delivery.
                // openForCabinet applies the same rule.
                if (hasBlindDeliver) {
                    String blindDelieveStr = deliverCabinetInfo.getBlindDeliverInfo();
                    if (!TextUtils.isEmpty(blindDelieveStr)) {
                        BlindDeliverInfo blindInfo = JsonUtil.fromJson(blindDelieveStr, BlindDeliverInfo.class);
                        blindDeliverInfo = blindInfo;
                    } else {
                        hasBlindDeliver = false;
                    }
                }
                // Setting firstLoad again before notifyReconnecting makes the next state-0 report
                // take the restoreView branch rather than syncBlindInfo.
                firstLoad = true;
                sessionThread.notifyReconnecting();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSpecialError(String message) {
                LoadingDialogManager.dismiss();
                // The dialog offers to go to PackListActivity. The second button starts that
                // activity and then closes the dialog; the first only closes it.
                dialogUtil.showConfirmCancelDialog(context, message, "取消", "去退回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismissConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PackListActivity.class));
                        dialogUtil.dismissConfirmCancelDialog();
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showCenterToast(message);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * 确认强投
     */
    private void confirmAbnormal(String transId, BlindABNormalData blindABNormalData) {
        // Tells the server which reported compartment really holds the parcel. On success it posts
        // a packDetail event, which status "1" treats like a put-in. When canSubmit is true, an
        // end event follows. The handler takes them in that order, so the end event finds status
        // "3" and closes the blind delivery.
        LoadingDialogManager.showLoading(context);
        ExpressApi.getInstance().confirmBlindErr(transId, blindABNormalData.getBlindGekouId(), new ExpressApi.BlindErrConfirmListener() {
            @Override
            public void onPackDetail(ExpressPackInfo packInfo, ExpressPackShowExtDataInfo showExt, boolean canSubmit) {
                BlindDeliverEvent e = new BlindDeliverEvent();
                e.setEvent(packDetailEvent);
                e.setPackInfo(packInfo);
                e.setExtDataInfo(showExt);
                // Moving the parcel between free compartments leaves the count as it was.
                e.setGekouDataInfo(blindDeliverInfo.getBlindDeliverGekouInfo());

                Message msg = new Message();
                msg.what = 101;
                msg.obj = e;
                handler.sendMessage(msg);

                if (canSubmit) {
                    BlindDeliverEvent end = new BlindDeliverEvent();
                    end.setEvent(endDeliverEvent);
                    Message endMessage = new Message();
                    endMessage.what = 101;
                    endMessage.obj = end;
                    handler.sendMessage(endMessage);
                }
            }

            @Override
            public void onBlocked(String message) {
                showError(message);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * 处理事件
     */
    private void handleEvent(BlindDeliverEvent blindDeliverEvent) {
        // Logs the incoming event, backfills events that a missed server push would have produced,
        // then applies the event to the current status. Each backfilled event belongs to an
        // earlier stage, so there are at most two nested calls.
        StringBuffer logContext = new StringBuffer();
        logContext.append("mHasBlindDeliver:" + hasBlindDeliver);
        logContext.append(" event:" + blindDeliverEvent.getEvent());
        if (hasBlindDeliver) {
            logContext.append(" mBlindDeliverInfo.Status:" + blindDeliverInfo.getStatus());
        }
        AppLogger.info(logContext.toString());

        //------先补发缺失的事件------
        if (hasBlindDeliver) {
            //站点未投递
            if ("0".equals(blindDeliverInfo.getStatus())) {
                // Worked trace for status "0": an end event backfills a putIn, and that putIn
                // backfills a submitData. submitData moves the status to "1" in onDataSubmitted,
                // the putIn then moves it to "3", and the end event finally closes the delivery.
                // Backfilled events copy their pack, ext and compartment data from the triggering
                // event.
                if (putInEvent == blindDeliverEvent.getEvent()) {
                    AppLogger.info("补事件：等待提交资料-妥投补提交资料成功");
                    BlindDeliverEvent e = new BlindDeliverEvent();
                    e.setEvent(submitDataEvent);
                    e.setPackInfo(blindDeliverEvent.getPackInfo());
                    e.setExtDataInfo(blindDeliverEvent.getExtDataInfo());
                    handleEvent(e);
                } else if (endDeliverEvent == blindDeliverEvent.getEvent()) {
                    AppLogger.info("补事件：等待提交资料-投递结束补妥投");
                    BlindDeliverEvent e = new BlindDeliverEvent();
                    e.setEvent(putInEvent);
                    e.setPackInfo(blindDeliverEvent.getPackInfo());
                    e.setExtDataInfo(blindDeliverEvent.getExtDataInfo());
                    e.setGekouDataInfo(blindDeliverEvent.getGekouDataInfo());
                    handleEvent(e);
                }
            } else if ("1".equals(blindDeliverInfo.getStatus())) {
                // In status "1", a putIn is already acceptable, so only an end event needs a putIn
                // in front of it.
                if (endDeliverEvent == blindDeliverEvent.getEvent()) {
                    AppLogger.info("补事件：提交资料成功-投递结束补妥投");
                    BlindDeliverEvent e = new BlindDeliverEvent();
                    e.setEvent(putInEvent);
                    e.setPackInfo(blindDeliverEvent.getPackInfo());
                    e.setExtDataInfo(blindDeliverEvent.getExtDataInfo());
                    e.setGekouDataInfo(blindDeliverEvent.getGekouDataInfo());
                    handleEvent(e);
                }
            }
        }


        // Main dispatch on status. "0" accepts only submitData. "1" accepts putIn (or the confirmed
        // compartment of a put-in the locker withdrew, packDetail) and editPack.
        // "3" accepts end, submitData and retract. Anything else is logged or dropped without
        // changing state. Without a blind delivery, only selectGekou is accepted.
        if (hasBlindDeliver) {
            //当前状态：未投递
            if ("0".equals(blindDeliverInfo.getStatus())) {
                if (blindDeliverEvent.getEvent() == submitDataEvent) {
                    AppLogger.info("事件：待提交资料页面-提交资料成功");
                    onDataSubmitted(blindDeliverEvent);
                } else {
                    AppLogger.error("待提交资料状态，不正常的事件：" + blindDeliverEvent.getEvent());
                    return;
                }
            } else if ("1".equals(blindDeliverInfo.getStatus())) {
                if (blindDeliverEvent.getEvent() == putInEvent || blindDeliverEvent.getEvent() == packDetailEvent) {
                    AppLogger.info("事件：提交资料成功-最新状态：妥投");
                    // If mailNum is still the current transaction id for the cancel request, that
                    // id is marked invalid and a fresh one is generated. A cancel sent before this
                    // put-in therefore does not share its id with later cancels.
                    if (!TextUtils.isEmpty(mailNum) && mailNum.equals(TransIdManager.getInstance().getOrCreateTransId("cancelBlindDeliverExpressInfo"))) {
                        //重置加速投递请求
                        AppLogger.info("queryCalleeByMailNum重置加速投递请求");
                        TransIdManager.getInstance().markInvalid(mailNum);
                        TransIdManager.getInstance().refreshTransId("cancelBlindDeliverExpressInfo");
                    }
                    // Closes any open pack editor through EventBus and any title confirm dialog
                    // before the status changes.
                    EventBus.getDefault().post(new EventMessage<>("EVENT_CLOSE_PACK_EDIT"));
                    dialogUtil.dismissTitleConfirmCancelDialog();
                    // The state is written before the view calls, so the count and put-in views
                    // read the new compartment and pack data.
                    blindDeliverInfo.setStatus("3");
                    blindDeliverInfo.setBlindDeliverGekouInfo(blindDeliverEvent.getGekouDataInfo());
                    blindDeliverInfo.setExpressPackInfo(blindDeliverEvent.getPackInfo());
                    blindDeliverInfo.setExpressPackShowExtInfo(blindDeliverEvent.getExtDataInfo());
                    view.upBlindGekouCount(blindDeliverEvent.getGekouDataInfo());
                    view.PutInSuucess(blindDeliverEvent.getPackInfo(), blindDeliverEvent.getExtDataInfo());
                    blindDeliverDialog.dismiss();
                    deliverDialog.dismiss();
                    view.onResumeScan();
                } else if (blindDeliverEvent.getEvent() == editPackEvent) {//修改包裹成功
                    AppLogger.info("事件：提交资料成功-修改包裹成功");
                    // Re-binds the pack dialog with the edited pack. The new-callee flag comes
                    // unchanged from sendEditPack.
                    deliverDialog.bindExpressPack(blindDeliverEvent.getPackInfo(), true, blindDeliverEvent.isIsnewCallee(), false, "", false);
                } else {
                    AppLogger.error("提交资料成功界面，不正常的事件：" + blindDeliverEvent.getEvent());
                    return;
                }
            } else if ("3".equals(blindDeliverInfo.getStatus())) {
                //如果最新的状态
                if (endDeliverEvent == blindDeliverEvent.getEvent()) {
                    AppLogger.info("事件：盲投妥投-最新状态结束盲投");
                    hasBlindDeliver = false;
                    // The available count is zeroed so the counter shows none left.
                    // hasBlindDeliver is already false at this point, so the next selectGekou
                    // event will be accepted.
                    blindDeliverInfo.getBlindDeliverGekouInfo().setAvailableGekouCount(0);
                    view.upBlindGekouCount(blindDeliverInfo.getBlindDeliverGekouInfo());
                    hideBlindViews();
                    return;
                } else if (submitDataEvent == blindDeliverEvent.getEvent()) {
                    AppLogger.info("事件：盲投妥投-提交资料成功");
                    // In status "3", onDataSubmitted takes the delivery back to "1" and shows the
                    // pack dialog again.
                    onDataSubmitted(blindDeliverEvent);
                } else if (retractEvent == blindDeliverEvent.getEvent()) {
                    AppLogger.info("事件：盲投妥投-撤回妥投");
                    // A retract returns the delivery to the submitted stage, shows the pack dialog
                    // again and hides the put-in view.
                    blindDeliverInfo.setStatus("1");
                    onDataSubmitted(blindDeliverEvent);
                    view.hidePutIn();
                    // Compartments the locker saw opened instead: the courier picks the one the
                    // parcel is really in, which confirmBlindErr delivers it into.
                    List<BlindABNormalData> abnormals = blindDeliverEvent.getBlindABNormalDatas();
                    if (abnormals != null && !abnormals.isEmpty()) {
                        blindDeliverDialog.showAbnormal("" + blindDeliverEvent.getPackInfo().getExpressId(), abnormals);
                    }
                }
            } else {
                return;
            }
        } else {
            // With no blind delivery, only a selected compartment is accepted. It starts a new
            // BlindDeliverInfo at status "0" with the server's transaction id and compartment.
            // refreshBlindButton reads that info, so it must run after the assignment.
            if (blindDeliverEvent.getEvent() == selectGekouEvent) {
                AppLogger.info("事件：无盲投-选择格口成功");

                hasBlindDeliver = true;
                BlindDeliverInfo blindInfo = new BlindDeliverInfo();
                blindInfo.setBlindDeliverTransId(blindDeliverEvent.getBlindDeliverTransId());
                blindInfo.setBlindDeliverGekouInfo(blindDeliverEvent.getGekouDataInfo());
                blindInfo.setStatus("0");
                blindDeliverInfo = blindInfo;

                refreshBlindButton();
                cabinetDialog.dismiss();
            } else {
                AppLogger.error("无盲投状态，不正常的事件：" + blindDeliverEvent.getEvent());
            }
        }
    }

    /**
     * 会话回调，处理appControl指令
     */
    private class AppControlCallback extends _KDGCallbackDisp {
        /**
         * Answers each remote command through result.value with JSON from buildResult. A TransId
         * is recorded only after handleAppCommand succeeds, so a failed command can arrive again
         * with the same id. A repeated id is answered Success without being run again. When the
         * page is destroyed or the message is not JSON, result.value is left unset.
         */
        @Override
        public void appControl(String message, StringHolder result, Current current) {
            if (destroyed) {
                return;
            }
            AppLogger.info("appControl reqMsg:" + message);
            try {
                JSONObject Json = new JSONObject(message);
                if (TransIdRegistry.isNewTransId(Json.optString("TransId"))) {
                    AppLogger.info("appControl Transaction ID无重复");
                    if (handleAppCommand(message)) {
                        AppLogger.info("appControl 发送成功");
                        TransIdRegistry.recordTransId(Json.optString("TransId"));
                        result.value = buildResult("Success", "发送成功");
                    } else {
                        AppLogger.info("appControl 发送失败");
                        result.value = buildResult("Fail", "发送失败");
                    }
                } else {
                    AppLogger.info("appControl Transaction ID 重复");
                    result.value = buildResult("Success", "Transaction ID 重复");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Locker commands are ignored, and their result is left unset.
         */
        @Override
        public void lockerControl(String s, StringHolder stringHolder, Current current) {

        }

    }

    /**
     * 处理盲投指令
     */
    private boolean handleAppCommand(String message) {
        // Returns true for endBlindDeliver and synExpressPack. It returns false for any other
        // ActionType or when parsing fails, including a missing ActionType, because getString
        // throws. For synExpressPack, pushStatus "1" posts a putIn event and "3" a retract event
        // with the abnormal compartment list; any other pushStatus posts nothing but still returns
        // true.
        try {
            JSONObject json = new JSONObject(message);
            String ActionType = json.getString("ActionType");
            if ("endBlindDeliver".equals(ActionType)) {
                BlindDeliverEvent e = new BlindDeliverEvent();
                e.setEvent(endDeliverEvent);

                Message msg = new Message();
                msg.what = 101;
                msg.obj = e;
                handler.sendMessage(msg);
                return true;
            } else if ("synExpressPack".equals(ActionType)) {
                BlindDeliverInfoControl blindDeliverInfoControl = JsonUtil.fromJson(json.optString("dataJson"), BlindDeliverInfoControl.class);
                Message msg = null;
                if ("1".equals(blindDeliverInfoControl.getPushStatus())) {
                    BlindDeliverEvent e = new BlindDeliverEvent();
                    e.setEvent(putInEvent);
                    e.setGekouDataInfo(blindDeliverInfoControl.getBlindDeliverGekouInfo());
                    e.setPackInfo(blindDeliverInfoControl.getExpressPackInfo());
                    e.setExtDataInfo(blindDeliverInfoControl.getExpressPackShowExtInfo());

                    msg = new Message();
                    msg.what = 101;
                    msg.obj = e;
                    handler.sendMessage(msg);
                } else if ("3".equals(blindDeliverInfoControl.getPushStatus())) {
                    BlindDeliverEvent e = new BlindDeliverEvent();
                    e.setEvent(retractEvent);
                    e.setGekouDataInfo(blindDeliverInfoControl.getBlindDeliverGekouInfo());
                    e.setPackInfo(blindDeliverInfoControl.getExpressPackInfo());
                    e.setExtDataInfo(blindDeliverInfoControl.getExpressPackShowExtInfo());
                    e.setBlindABNormalDatas(blindDeliverInfoControl.getBlindABNormalDatas());

                    msg = new Message();
                    msg.what = 101;
                    msg.obj = e;
                    handler.sendMessage(msg);
                }
                return true;
            }
        } catch (JSONException e) {
            AppLogger.error("APP命令处理失败");
            AppLogger.error(e);
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 构建返回消息
     */
    private String buildResult(String result, String message) {
        // Example: buildResult("Fail", "发送失败") returns {"Result":"Fail","Message":"发送失败"}.
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("Result", result);
            resJson.put("Message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resJson.toString();
    }

    private void refreshBlindButton() {
        // Needs blindDeliverInfo to be non-null, because it reads its compartment info for the
        // count.
        view.switchBlindDeliverButton(true);
        view.upBlindGekouCount(blindDeliverInfo.getBlindDeliverGekouInfo());
    }

    private void hideBlindViews() {
        // Undoes the blind-delivery UI when the delivery ends: scanning pauses, both dialogs close
        // and the blind button is hidden.
        view.onPauseScan();
        deliverDialog.dismiss();
        blindDeliverDialog.dismiss();
        view.switchBlindDeliverButton(false);
    }

    public void abandonBlindDeliver(long expressId) {
        // Reached from confirmAbandon's confirm button. On success the card view is shown with
        // fromAbandon true and scanning resumes. onAlreadyCancelled asks the session to reconnect,
        // so the next state 0 resyncs with the server.
        LoadingDialogManager.showLoading(context);
        /**
         * 调用接口放弃投递
         */
        ExpressApi.getInstance().abandonDeliver(expressId, new ExpressApi.BlindCancelListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showBottomToast("放弃投递成功");
                view.showCardView(blindDeliverInfo.getExpressPackInfo(), blindDeliverInfo.getExpressPackShowExtInfo(), true);
                // Same photo test as in cancelBlindDelivery and onDataSubmitted: either the local
                // photo flag or the user switch, which counts as "1" when unset.
                if (AppPrefs.isDeliverPhotoEnabled() || AppPrefs.getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1").equals("1")) {
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                }
                view.onResumeScan();
                LoadingDialogManager.dismiss();
                dialogUtil.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showBottomToast(message);
                dialogUtil.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onBlocked(String message) {
                showError(message);
                dialogUtil.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onAlreadyCancelled() {
                sessionThread.notifyReconnecting();
                dialogUtil.dismissTitleConfirmCancelDialog();
            }
        });
    }

    /**
     * 调用接取消投接口
     */
    private void cancelBlindDelivery(long expressId) {
        // The value cancelBlindDeliver returns is kept in mailNum for the check handleEvent makes
        // when a later put-in arrives.
        LoadingDialogManager.showLoading(context);
        mailNum = ExpressApi.getInstance().cancelBlindDeliver(expressId, new ExpressApi.CancelBlindCallback() {
            @Override
            public void onSuccess() {
                // On success the delivery returns to status "0" with its compartment kept. The
                // pack dialog and the prompt close and scanning resumes.
                blindDeliverInfo.setStatus("0");
                deliverDialog.dismiss();

                if (AppPrefs.isDeliverPhotoEnabled() || AppPrefs.getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1").equals("1")) {
                    FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
                }

                view.onResumeScan();
                dialogUtil.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onAlreadyCancelled() {
                // If the server says the delivery is already cancelled, a reconnect is forced so
                // the next state-0 report runs syncBlindInfo and picks up the server's state.
                sessionThread.notifyReconnecting();
                dialogUtil.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onFailure(int errcode, String errmess) {
                ToastUtil.showBottomToast(errmess);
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
            public void onFailedWithMessage(String message) {
                showError(message);
                dialogUtil.dismissTitleConfirmCancelDialog();
            }
        });
    }

    public void confirmBlindDeliver(OnConfirmedListener listener) {
        // Confirms the delivery for the stored transaction id and calls the listener only on
        // success; other outcomes show a message. It does not show the loading dialog itself, but
        // onFinish dismisses the shared one.
        ExpressApi.getInstance().confirmBlindDeliver(blindDeliverInfo.getBlindDeliverTransId(), new ExpressApi.BlindCancelListener() {
            @Override
            public void onSuccess() {
                listener.onConfirmed();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onBlocked(String message) {
                showError(message);
            }

            @Override
            public void onAlreadyCancelled() {
                sessionThread.notifyReconnecting();
            }
        });
    }

    /**
     * 加载完快件信息响应的页面
     */
    private void onDataSubmitted(BlindDeliverEvent blindDeliverEvent) {
        // Moves the delivery to status "1" with the event's pack, after first filing any photo
        // taken. Example: expressId 42 with the photo setting on renames tmp to the hidden upload
        // path for "42_1" and stores that path as deliverImgUrl. With the setting off and only the
        // upload switch on, the name ends in "_0" and no URL is set.
        final ExpressPackInfo packInfo = blindDeliverEvent.getPackInfo();
        // 1、是否拍照
        if (AppPrefs.isDeliverPhotoEnabled() || AppPrefs.getUserStringOrDefault("KEY_SYS_DELIVER_IMG_UPLOAD_SWITCH", "1").equals("1")) {
            if (FileUtils.isFileExists(FilePaths.getTmpDir() + "tmp")) {
                String localImgName = FilePaths.getHiddenUploadPath(packInfo.getExpressId() + "_" + (AppPrefs.isDeliverPhotoEnabled() ? "1" : "0"));
                boolean res = FileUtils.renameFile(FilePaths.getTmpDir() + "tmp", localImgName);// 2、重命名临时图片
                AppLogger.info("重命名结果：" + res);
                if (AppPrefs.isDeliverPhotoEnabled()) {
                    packInfo.setDeliverImgUrl(localImgName);
                }
            }
            // Runs whether or not the rename succeeded.
            FileUtils.deleteFile(FilePaths.getTmpDir() + "tmp");
        }

        //2、设置盲投数据
        view.setPackInfo(packInfo);
        blindDeliverInfo.setStatus("1");
        blindDeliverInfo.setExpressPackInfo(packInfo);
        blindDeliverInfo.setExpressPackShowExtInfo(blindDeliverEvent.getExtDataInfo());

        // The last flag is false here. restoreView passes true when it redraws a status-"1"
        // delivery.
        deliverDialog.showStatus(packInfo, blindDeliverEvent.getExtDataInfo(), false, false);
        deliverDialog.showWithCheck();
    }

    /**
     * 处理同步快件数据 的结果
     */
    private void handleSyncResult(boolean hasBlindDeliver, BlindDeliverInfo blindDeliverInfo) {
        // Turns the server's state into the event that leads to that status: "3" gives a putIn,
        // "1" a submitData, and "0" nothing. handleEvent's backfill fills in any steps between.
        // Example: local "0" with server "3" runs submitData and then putIn. Every branch ends by
        // dismissing the loading dialog.
        StringBuffer logContext = new StringBuffer();
        logContext.append(" hasBlindDeliver:" + hasBlindDeliver);
        if (hasBlindDeliver) {
            logContext.append(" blindDeliverInfo.Status:" + blindDeliverInfo.getStatus());
        }
        AppLogger.info(logContext.toString());
        if (hasBlindDeliver) {
            if ("3".equals(blindDeliverInfo.getStatus())) {
                BlindDeliverEvent e = new BlindDeliverEvent();
                e.setEvent(putInEvent);
                e.setPackInfo(blindDeliverInfo.getExpressPackInfo());
                e.setExtDataInfo(blindDeliverInfo.getExpressPackShowExtInfo());
                e.setGekouDataInfo(blindDeliverInfo.getBlindDeliverGekouInfo());

                Message msg = new Message();
                msg.what = 101;
                msg.obj = e;
                handler.sendMessage(msg);

            } else if ("1".equals(blindDeliverInfo.getStatus())) {
                BlindDeliverEvent e = new BlindDeliverEvent();
                e.setEvent(submitDataEvent);
                e.setPackInfo(blindDeliverInfo.getExpressPackInfo());
                e.setExtDataInfo(blindDeliverInfo.getExpressPackShowExtInfo());

                Message msg = new Message();
                msg.what = 101;
                msg.obj = e;
                handler.sendMessage(msg);
            } else if ("0".equals(blindDeliverInfo.getStatus())) {
                AppLogger.info("盲投包裹状态为:未提交资料");
            }
        } else {
            // The server sends no blind delivery info when there is none, so the end event carries
            // the local one's pack.
            BlindDeliverEvent e = new BlindDeliverEvent();
            e.setEvent(endDeliverEvent);
            e.setPackInfo(this.blindDeliverInfo.getExpressPackInfo());
            e.setExtDataInfo(this.blindDeliverInfo.getExpressPackShowExtInfo());

            Message msg = new Message();
            msg.what = 101;
            msg.obj = e;
            handler.sendMessage(msg);
        }
        loadingDialog.dismiss();
    }

    /**
     * 恢复盲投信息
     */
    private void restoreView() {
        // Redraws from the state loaded at open or loadCabinetInfo without asking the server. With
        // a blind delivery it shows the button and count, plus the pack dialog for "1" or the card
        // view for "3"; status "0" shows only the button. Without one, the group dialog opens with
        // the cabinet's saved selection.
        if (hasBlindDeliver) {
            refreshBlindButton();
            if ("0".equals(blindDeliverInfo.getStatus())) {
            } else if ("1".equals(blindDeliverInfo.getStatus())) {
                view.setPackInfo(blindDeliverInfo.getExpressPackInfo());
                deliverDialog.showStatus(blindDeliverInfo.getExpressPackInfo(), blindDeliverInfo.getExpressPackShowExtInfo(), false, true);
                deliverDialog.showWithCheck();
            } else if ("3".equals(blindDeliverInfo.getStatus())) {
                view.showCardView(blindDeliverInfo.getExpressPackInfo(), blindDeliverInfo.getExpressPackShowExtInfo(), false);
            }
        } else {
            cabinetDialog.showGroups(gekouGroups, CabinetGroupStore.find(Long.valueOf(cabinetId)));
            cabinetDialog.showFullWidth();
        }
        loadingDialog.dismiss();
    }

    /**
     * 同步盲投信息
     */
    private void syncBlindInfo() {
        // With no blindDeliverInfo there is nothing to sync, so the group picker opens. Otherwise
        // the server's state for this transaction goes to handleSyncResult. onFailure and onError
        // retry every 5000 ms until a reply arrives or the page is destroyed; onMessage shows the
        // message and stops retrying.
        view.onPauseScan();
        if (blindDeliverInfo == null) {
            // 2、弹出格口选择界面
            cabinetDialog.showGroups(gekouGroups, CabinetGroupStore.find(Long.valueOf(cabinetId)));
            cabinetDialog.showFullWidth();
            loadingDialog.dismiss();
        } else {
            ExpressApi.getInstance().syncBlindInfo(Long.valueOf(cabinetId), blindDeliverInfo.getBlindDeliverTransId(), new ExpressApi.BlindDeliverCallback() {
                @Override
                public void onBlindDeliver(boolean hasBlindDeliver, BlindDeliverInfo blindDeliverInfo) {
                    if (!destroyed) {
                        handleSyncResult(hasBlindDeliver, blindDeliverInfo);
                    }
                }

                @Override
                public void onFailure(int errcode, String errmess) {
                    if (!destroyed) {
                        ToastUtil.showCenterToast(errmess);

                        // new Handler() binds to the current thread's Looper, so this callback
                        // must run on a thread that has one.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (!destroyed) {
                                    syncBlindInfo();
                                }
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onMessage(String message) {
                    if (!destroyed) {
                        showError(message);
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onError() {
                    if (!destroyed) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (!destroyed) {
                                    syncBlindInfo();
                                }
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    /**
     * 网络连接广播监听器
     */
    public class NetConnectionBroadcastReceiver extends BroadcastReceiver {

        public NetConnectionBroadcastReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity change wakes the session thread.
            sessionThread.wakeup();
        }
    }

    public void reopenBlindDeliver(long expressId) {
        // Asks the server to open the compartment again. Success changes nothing on this page, and
        // the outcomes are handled as in abandonBlindDeliver.
        LoadingDialogManager.showLoading(context);
        /**
         * 调用接口重新打开格口
         */
        ExpressApi.getInstance().blindReOpen(expressId, new ExpressApi.BlindCancelListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showBottomToast(message);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onBlocked(String message) {
                showError(message);
            }

            @Override
            public void onAlreadyCancelled() {
                sessionThread.notifyReconnecting();
            }
        });
    }

    /**
     * 是否有盲投状态
     */
    public boolean hasBlindDeliverState() {
        return hasBlindDeliver;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // destroyed is set first so that queued handler messages and pending sync retries do
        // nothing. The state listener is removed before the thread stops, so no further report
        // reaches the page. After this, any method that touches view, the dialogs or context meets
        // null.
        AppLogger.info("销毁");
        destroyed = true;
        // 取消注册网络变化广播
        if (netReceiver != null) {
            hostActivity.unregisterReceiver(netReceiver);
        }
        blindDeliverDialog = null;
        deliverDialog = null;
        loadingDialog = null;
        sessionThread.setStateListener(null);
        sessionThread.stopRunning();
        sessionThread = null;
        view = null;
        context = null;
        hostActivity = null;
        gekouGroups = null;
        cabinetId = "";
    }

    /**
     * 显示错误
     */
    public void showError(String message) {
        // One-button dialog. Pressing it calls view.onFinishComfig, the same call the group
        // dialog's cancel and the loading dialog's close make.
        dialogUtil.showSignDialog(context, message, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.onFinishComfig();
            }
        });

    }

    /**
     * Must be a decimal long, because open, loadCabinetInfo and syncBlindInfo parse it with
     * Long.valueOf.
     */
    public void setCabinetId(String cabinetId) {
        this.cabinetId = cabinetId;
    }


    public BlindDeliverInfo getBlindDeliverInfo() {
        return blindDeliverInfo;
    }

    public boolean hasBlindDeliver() {
        return hasBlindDeliver;
    }

    /**
     * 发送修改包裹数据
     */
    public void sendEditPack(ExpressPackInfo packInfo, boolean isnewCallee) {
        // Queued like every other event. handleEvent uses it only in status "1"; in any other
        // status it is logged and dropped.
        BlindDeliverEvent e = new BlindDeliverEvent();
        e.setEvent(editPackEvent);
        e.setPackInfo(packInfo);
        e.setIsnewCallee(isnewCallee);

        Message msg = new Message();
        msg.what = 101;
        msg.obj = e;
        handler.sendMessage(msg);
    }

    /**
     * 处理格口数据或者包裹数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 101 is the only what value used, and it matches eventMessageWhat. Other messages, and
            // any message after destroy, are ignored.
            if (101 == msg.what && !destroyed) {
                BlindDeliverEvent event = (BlindDeliverEvent) msg.obj;
                handleEvent(event);
            }
        }
    };

    public void openForCabinet(Activity activity, DeliverCabinetInfo deliverCabinetInfo, BlindDeliverView view) {
        // Applies the same rule as loadCabinetInfo: a true flag with an empty info string means no
        // blind delivery. The cabinet id and group list must still be set before this call.
        boolean hasBlindDeliver = deliverCabinetInfo.isHasBlindDeliver();
        BlindDeliverInfo blindDeliverInfo = null;
        if (hasBlindDeliver) {
            String blindDeliverInfoStr = deliverCabinetInfo.getBlindDeliverInfo();
            if (!TextUtils.isEmpty(blindDeliverInfoStr)) {
                blindDeliverInfo = JsonUtil.fromJson(blindDeliverInfoStr, BlindDeliverInfo.class);
            } else {
                hasBlindDeliver = false;
            }
        }
        open(activity, hasBlindDeliver, blindDeliverInfo, view);
    }

    public void setGekouGroups(List<GekouGroupStatistics> gekouGroups) {
        // Must be non-null before open, which reads its size at once.
        this.gekouGroups = gekouGroups;
    }

    public void confirmAbandon(long id) {
        // Pauses scanning while asking. Cancel resumes scanning and closes the prompt; confirm
        // calls abandonBlindDeliver, which closes the prompt when its request finishes.
        view.onPauseScan();
        dialogUtil.showTitleConfirmCancelDialog(context, false, "确认放弃投递么？",
                ContextCompat.getColor(context, R.color.color_333333), "放弃后将清除投递记录并打开柜门，请取走包裹",
                ContextCompat.getColor(context, R.color.color_7a7a7a), "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.onResumeScan();
                        dialogUtil.dismissTitleConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.onPauseScan();
                        abandonBlindDeliver(id);
                    }
                });
    }

    public void deliverPack(RequestDeliverInfo requestDeliverInfo, ExpressApi.DeliverExpressListener deliverExpressListener) {
        // Submits parcel data under the current blind transaction id and cabinet id, and forwards
        // callbacks to the caller's listener. blindDeliverInfo must be set, which happens once a
        // compartment has been selected or a delivery restored.
        ExpressApi.getInstance().deliverExpressPack(blindDeliverInfo.getBlindDeliverTransId(), cabinetId, requestDeliverInfo, new ExpressApi.DeliverExpressListener() {
            @Override
            public void onCodeDetail(int i, String errCode, String errMsg) {
                deliverExpressListener.onCodeDetail(i, errCode, errMsg);
            }

            @Override
            public void onWarn(String message) {
                deliverExpressListener.onWarn(message);
            }

            @Override
            public void onDenied(String message) {
                deliverExpressListener.onDenied(message);
            }

            @Override
            public void onHint(String message) {
                deliverExpressListener.onHint(message);
            }

            @Override
            public void onCalleeInvalid(String message) {
                deliverExpressListener.onCalleeInvalid(message);
            }

            @Override
            public void onCalleeLabels(ExpressPackInfo packInfo, List<CalleeLabelInfo> calleeLabelInfos) {
                deliverExpressListener.onCalleeLabels(packInfo, calleeLabelInfos);
            }

            @Override
            public void onCalleeGroupLabels(ExpressPackInfo packInfo, List<CalleeLabelGroupInfo> calleeLabelGroupInfos) {
                deliverExpressListener.onCalleeGroupLabels(packInfo, calleeLabelGroupInfos);
            }

            @Override
            public void onPack(ExpressPackInfo packInfo) {
                deliverExpressListener.onPack(packInfo);
            }

            // onAuthFailed and onCancel are handled here first; every callback reaches the caller.
            @Override
            public void onAuthFailed(String message) {
                showError(message);
                deliverExpressListener.onAuthFailed(message);
            }

            @Override
            public void onReset() {
                deliverExpressListener.onReset();
            }

            @Override
            public void onCancel() {
                sessionThread.notifyReconnecting();
                deliverExpressListener.onCancel();
            }

            @Override
            public void onLabel(String message) {
                deliverExpressListener.onLabel(message);
            }

            @Override
            public void onBlackUser(String message, String block, String calleePhone) {
                deliverExpressListener.onBlackUser(message, block, calleePhone);
            }

            @Override
            public void onNote(String message) {
                deliverExpressListener.onNote(message);
            }

            @Override
            public void onError(int code, String message) {
                deliverExpressListener.onError(code, message);
            }

            @Override
            public void onPackExt(ExpressPackInfo packInfo, ExpressPackShowExtDataInfo showExt) {
                // A returned pack becomes a submitData event queued to handler rather than handled
                // here. The caller's onPackExt is called in both cases, including with a null
                // pack.
                if (packInfo != null) {
                    BlindDeliverEvent e = new BlindDeliverEvent();
                    e.setEvent(submitDataEvent);
                    e.setPackInfo(packInfo);
                    e.setExtDataInfo(showExt);

                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = e;
                    handler.sendMessage(msg);
                } else {
                    AppLogger.error("提交资料不返回实体的不正常CASE");
                    view.onResumeScan();
                }
                deliverExpressListener.onPackExt(packInfo, showExt);
            }

            @Override
            public void onLimitReached(String message) {
                deliverExpressListener.onLimitReached(message);
            }

            @Override
            public void onArray(JSONArray options) {
                deliverExpressListener.onArray(options);
            }

            @Override
            public void onCodeMessage(String message) {
                deliverExpressListener.onCodeMessage(message);
            }

            @Override
            public void onRecommendHigh(String message) {
                deliverExpressListener.onRecommendHigh(message);
            }
        });
    }

    /**
     * Called only from confirmBlindDeliver's onSuccess.
     */
    public interface OnConfirmedListener {
        public void onConfirmed();
    }

    /**
     * Callbacks into the host page, made by this manager's dialogs, handler and server callbacks.
     * showCardView receives fromAbandon true from abandonBlindDeliver and false from restoreView.
     * hidePutIn runs on a retract, and PutInSuucess runs when a put-in is accepted.
     */
    interface BlindDeliverView {

        public void onFinishComfig();

        void switchBlindDeliverButton(boolean visible);

        void upBlindGekouCount(BlindDeliverGekouDataInfo gekouDataInfo);

        void setPackInfo(ExpressPackInfo packInfo);

        void showCardView(ExpressPackInfo expressPackInfo, ExpressPackShowExtDataInfo showExtInfo, boolean fromAbandon);

        void onEditCard();

        void showDelivePhoto();

        void hidePutIn();

        void PutInSuucess(ExpressPackInfo pkg, ExpressPackShowExtDataInfo show_ext);


        void onPauseScan();

        void onResumeScan();

        void takePhone();

        void OnChangeCompany();
    }
}
