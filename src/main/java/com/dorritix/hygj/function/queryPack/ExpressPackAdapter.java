/*
 * Shows a list of parcel records in a RecyclerView and runs the cabinet actions offered on each
 * row. setData and appendPacks fill the list. Each bind first hides every optional control, then
 * shows the ones the pack's status allows and highlights the search keyword. Row buttons open
 * confirm dialogs, which call ExpressApi to open a door for checking, return a parcel, save a
 * remark, resend the pickup notice or return and redeliver. The replies either patch a row in
 * place or ask the host, through PackActionListener, to reload. For double-sided cabinets the
 * adapter stores the id, the action and any departure reason, then asks the host to scan;
 * onScanResult later repeats that stored action with the scanned text.
 */
package com.dorritix.hygj.function.queryPack;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.PackItemBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.function.me.RechargeActivity;
import com.dorritix.hygj.function.pickHistory.LookRecordVideoActivity;
import com.dorritix.hygj.function.pickHistory.PickHistoryActivity;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.function.scanPick.ZoomPhotoDialog;
import com.dorritix.hygj.util.ClipboardUtil;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.StringUtils;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.AddRemarkDialog;
import com.dorritix.hygj.util.view.DepartureReasonDialog;

import java.util.List;

/**
* 包裹数据适配器
*/
public class ExpressPackAdapter extends RecyclerView.Adapter<ExpressPackAdapter.ExpressPackViewHolder> {

    /**
     * The adapter reads and changes this list in place through addAll, set and setRemark, so the
     * list object passed to setData changes too. It stays null until setData runs, and
     * getItemCount then reports zero rows.
     */
    private List<ExpressPackInfo> packs;
    private LayoutInflater inflater;
    /**
     * This field, pendingAction, departureType and departureReason together describe one action
     * waiting for a cabinet scan. They are written just before the host is asked to scan and read
     * back in onScanResult. Only one action is held at a time, so a newer one overwrites an older
     * one.
     */
    long expressId = 0;       // 包裹ID
    /**
     * With the empty default, or any value other than the two listed, onScanResult does nothing.
     */
    String pendingAction = ""; // 操作类型：TYPE_CHECK 开门检查，TYPE_REFUND 开门退回
    String departureType = ""; // 离店类型
    String departureReason = ""; // 离店原因
    Context context;
    /**
     * A single helper shared by every row and every API callback, which close its title confirm
     * and input dialogs when a request settles.
     */
    DialogUtil dialogHelper;
    /**
     * Built once and reused for every row; the listener set in the constructor handles whichever
     * pack showReasons was last called with.
     */
    DepartureReasonDialog departureDialog;
    /**
     * Set together with the list in setData. Its length picks the highlight mode in
     * onBindViewHolder, so it must not be null once rows are bound.
     */
    private String keyword;
    /**
     * Every use checks for null. With no listener, the double-cabinet branches store nothing and
     * leave their dialog open, and the call, detail and refresh requests are dropped.
     */
    PackActionListener listener;    // 对外回调接口
    private ZoomPhotoDialog imageDialog;
    /**
     * Rebuilt on each remark click; kept as a field so that the dialog's own click handler can
     * read getRemark from it.
     */
    AddRemarkDialog remarkDialog;

    /**
     * All dialogs are created here, once for the adapter's lifetime, from the given context. The
     * same context is later compared by simple class name to pick request parameters and refresh
     * behaviour, and it is used to start activities, so it should be the host activity itself.
     */
    public ExpressPackAdapter(Context context) {
        this.context = context;
        dialogHelper = new DialogUtil();
        imageDialog = new ZoomPhotoDialog(getContext());

        departureDialog = new DepartureReasonDialog(getContext());
        // Runs when a reason is chosen in the departure dialog. For a double-sided cabinet the id
        // and reason are stored as TYPE_REFUND and the host is asked to scan, and the real request
        // happens in onScanResult. Any other cabinet submits the return at once.
        departureDialog.setListener((expressId, reason, doubleCabinet) -> {
            AppLogger.info("开门退回点击，是否双面柜" + doubleCabinet);
            if (doubleCabinet) {
                if (listener != null) {
                    this.departureType = reason.getDepartureType();
                    this.departureReason = reason.getDepartureReason();
                    this.expressId = expressId;
                    pendingAction = "TYPE_REFUND";
                    listener.onDoubleCabinetAction();
                    departureDialog.dismiss();
                }
            } else {
                // mail "0" marks a first attempt; the empty barcode means no scan was needed.
                submitRefund(expressId, reason.getDepartureType(), reason.getDepartureReason(),
                        "0", "");
            }

        });
        // Reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list and keyword are replaced together, so highlighting always matches the current
     * results; every row is redrawn.
     */
    public void setData(String keyword, List<ExpressPackInfo> packs) {
        this.keyword = keyword;
        this.packs = packs;
        notifyDataSetChanged();
    }

    /**
     * 追加包裹数据
     */
    public void appendPacks(List<ExpressPackInfo> list) {
        // Adds to the list given to setData, so setData must run first and that list must accept
        // addAll.
        packs.addAll(list);
        notifyDataSetChanged();
    }

    public ExpressPackInfo getPack(int position) {
        return packs.get(position);
    }

    /*获取上下文*/
    final Context getContext() {
        return this.context;
    }

    /**
     * Public entry point for a pack refreshed from the server; it uses the same expressId matching
     * as replacePack.
     */
    public void updatePack(ExpressPackInfo pack) {
        replacePack(pack);
    }

    /**
     * Matches on expressId and stops at the first hit; a pack not in the list changes nothing.
     */
    private void updateRemark(long expressId, String remark) {
        int packIndex = -1;
        for (int i = 0; i < packs.size(); i++) {
            if( packs.get(i).getExpressId() == expressId) {
                packIndex = i;
                break;
            }
        }
        if (packIndex < 0) {
            return;
        }
        // Only the remark field of the local object changes; the other fields are not fetched
        // again. The whole list is redrawn.
        packs.get(packIndex).setRemark(remark);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the server's copy of the pack by expressId, first match wins. A pack not in the list
     * changes nothing.
     */
    final void replacePack(ExpressPackInfo pack) {
        int packIndex = -1;
        for (int i = 0; i < packs.size(); i++) {
            if( packs.get(i).getExpressId() == pack.getExpressId()) {
                packIndex = i;
                break;
            }
        }
        if (packIndex < 0) {
            return;
        }
        // The new object takes the old slot, so the row keeps its position. notifyDataSetChanged
        // redraws every row, not only this one.
        packs.set(packIndex, pack);
        notifyDataSetChanged();
    }

    @Override
    public ExpressPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        PackItemBinding binding = PackItemBinding.inflate(inflater, parent, false);
        return new ExpressPackViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ExpressPackViewHolder h, int position) {
        // Highlighting runs after bindItem because it reads the text just set on tvCallee and
        // tvMailNum. Example: keyword "8901" (length 4) only colours the last four characters of
        // an 11-character callee. Keyword "45678" colours its last occurrence in both the callee
        // and the mail number. Keywords shorter than four characters leave the text plain.
        bindItem(h, getPack(position));
        if (keyword.length() == 4) {
            highlightPhoneTail(h.binding.tvCallee, keyword);
        } else if (keyword.length() > 4) {
            highlightKeyword(h.binding.tvCallee, keyword);
            highlightKeyword(h.binding.tvMailNum, keyword);
        }
    }

    /*开门检查*/
    final void checkDoor(long expressId, String barCode) {
        // Asks the server to open the door for checking. barCode is empty for a single cabinet and
        // holds the scanned text when the call comes from onScanResult. The loading dialog shown
        // here is closed in onComplete.
        LoadingDialogManager.showLoading(getContext());
        // pageFrom is chosen by comparing the host's simple class name: 3 for
        // QueryHistoryPackActivity, 4 for PackListActivity, and 2 for QueryPackActivity or any
        // other host.
        int pageFrom = 2;
        if(QueryPackActivity.class.getSimpleName().equals(getContext(). getClass().getSimpleName())) {
            pageFrom = 2;
        } else if(QueryHistoryPackActivity.class.getSimpleName().equals(getContext(). getClass().getSimpleName())) {
            pageFrom = 3;
        } else if(PackListActivity.class.getSimpleName().equals(getContext(). getClass().getSimpleName())) {
            pageFrom = 4;
        }
        ExpressApi.getInstance().checkExpressOpen(pageFrom, String.valueOf(expressId), barCode, new ExpressApi.ExpressActionCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                dialogHelper.dismissTitleConfirmCancelDialog();
            }

            // Unlike onSuccess, this branch stores the id as TYPE_CHECK and hands control to the
            // host through onActionConfirmed, so a later onScanResult call repeats the check for
            // this id with the scanned code.
            @Override
            public void onFinish() {
                if (listener != null) {
                    // Qualified with ExpressPackAdapter.this because the method parameter
                    // expressId hides the field here.
                    ExpressPackAdapter.this.expressId = expressId;
                    pendingAction = "TYPE_CHECK";
                    listener.onActionConfirmed();
                    dialogHelper.dismissTitleConfirmCancelDialog();
                }
            }

            // Replaces the confirm dialog with a one-button notice carrying the server message;
            // the button's handler has no action of its own.
            @Override
            public void onMessage(String msg) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                dialogHelper.showTitleContentSignDialog(getContext(),
                        "开门检查失败！",
                        msg,
                        "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 暂时什么都不做
                            }
                        });
            }
        });
    }

    /*修改备注*/
    final void saveRemark(long expressId, String remark) {
        // The local row changes only after the server accepts the remark, through updateRemark, so
        // a failed request leaves the row as it was. onFinish closes the loading dialog.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().updateExpressInfoRemark(expressId, remark, new ExpressApi.ActionCallback2() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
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
            public void onSuccess() {
                updateRemark(expressId, remark);
                dialogHelper.dismissInputDialog();
            }
        });
    }

    /*重发取件通知*/
    final void resendPack(long expressId) {
        // The server replies with the updated pack. onPack puts it in place of the matching row
        // through updatePack before confirming with a toast.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().reNotifyPExpress(expressId, new ExpressApi.ExpressPackCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onPack(ExpressPackInfo pack) {
                updatePack(pack);
                ToastUtil.showCenterToast("发送成功");
                dialogHelper.dismissTitleConfirmCancelDialog();
            }
        });
    }

    /*开门退回*/
    final void submitRefund(long expressId, String departureType, String departureReason, String mail, String barcode) {
        // Sends a door return. mail is "0" on a first attempt and "1" when the user confirms the
        // follow-up prompt in onAlreadyRefunded. barcode is empty unless the call comes from
        // onScanResult. The reply arrives through one callback: a prompt to continue, a request to
        // scan, a failure notice, or onPackCount with the updated pack.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().refundExpressPack(expressId, departureType, departureReason, mail, barcode, new ExpressApi.ExpressPackActionCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            // Shows a prompt to continue. Choosing to continue calls submitRefund again with the
            // same id, reason and barcode, but with mail "1"; that value is how onPackCount later
            // knows to close this prompt.
            @Override
            public void onAlreadyRefunded() {
                dialogHelper.showConfirmCancelDialog(context,
                        "由于该包裹所在格口还有其他包裹，本次退件只退该包裹，请取走包裹时请认真核对包裹信息，以免取错包裹。",
                        "取消",
                        "继续退回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Recursive resubmit; the parameters captured from the outer call
                                // are reused unchanged apart from mail.
                                submitRefund(expressId, departureType, departureReason, "1", barcode);
                            }
                        });
            }

            // Stores the return details as TYPE_REFUND so that onScanResult can resend them with
            // the scanned code and mail "0". Without a listener nothing is stored and the
            // departure dialog stays open.
            @Override
            public void onScanRequired() {
                // 双面柜需扫码后再退回
                if (listener != null) {
                    ExpressPackAdapter.this.departureType = departureType;
                    ExpressPackAdapter.this.departureReason = departureReason;
                    ExpressPackAdapter.this.expressId = expressId;
                    pendingAction = "TYPE_REFUND";
                    listener.onActionConfirmed();
                    departureDialog.dismiss();
                }
            }

            @Override
            public void onNotice(String msg) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                dialogHelper.showTitleContentSignDialog(getContext(),
                        "开门退回失败！",
                        msg,
                        "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 暂时什么都不做
                            }
                        });
            }

            // Success path. It closes whichever dialogs led here, then refreshes the display.
            // Example: a first attempt on a pack that needs no departure reason (mail "0", flag
            // not "1") closes the title confirm dialog and the departure dialog, but not the
            // continue prompt.
            @Override
            public void onPackCount(ExpressPackInfo pack, int count) {
                //不需要离店原因时关闭对话框
                if (!"1".equals(pack.getIsNeedDepartureReason())) {
                    // When a departure reason is required, the flow started in the departure
                    // dialog rather than the title confirm dialog, so that dialog is left to the
                    // dismiss further down.
                    dialogHelper.dismissTitleConfirmCancelDialog();
                }

                //如果是二次确认，则需要关闭二次确认弹窗
                if ("1".equals(mail)) {
                    dialogHelper.dismissConfirmCancelDialog();
                }
                // The host is matched by simple class name: PackDetailListActivity reloads
                // everything through the listener, and any other host patches the single row with
                // the returned pack.
                if (PackDetailListActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) {
                    // 包裹详情列表页刷新整个列表
                    if (listener != null) {
                        listener.onListRefreshNeeded();
                    }
                } else {
                    // 否则只更新并刷新当前 item
                    replacePack(pack);
                }
                // Closed in every success case, whether or not the reason dialog was the one in
                // use.
                departureDialog.dismiss();
            }
        });
    }

    /*退回并重投*/
    final void retryRedeliver(long expressId) {
        // Returns and redelivers in one request. onSuccess has no pack to patch in, so on success
        // the host is asked to reload the whole list.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().retainExpressReDeliver(expressId, new ExpressApi.CourierMessageCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                // If no listener is set, the list is not reloaded, although the success toast
                // still shows.
                if (listener != null) {
                    listener.onListRefreshNeeded();
                }
                ToastUtil.showCenterToast("退回并重投成功!");
                dialogHelper.dismissTitleConfirmCancelDialog();
            }

            @Override
            public void onMessage(String msg) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                dialogHelper.showSignDialog(getContext(),
                        msg,
                        "知道了",
                        v -> {
                            // 暂时什么都不做
                        });
            }

            // Swaps the confirm dialog for one stating that the balance is too low. Its confirm
            // button closes the dialog and opens RechargeActivity, and its cancel button only
            // closes it.
            @Override
            public void onReset() {
                dialogHelper.dismissTitleConfirmCancelDialog();
                dialogHelper.showTitleConfirmCancelDialog(getContext(),
                        false,
                        "投递失败",
                        ContextCompat.getColor(getContext(), R.color.color_f53b41),
                        "账户余额不足，请充值！",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "取消",
                        "充值",
                        v -> dialogHelper.dismissTitleConfirmCancelDialog(),
                        v -> {
                            dialogHelper.dismissTitleConfirmCancelDialog();
                            context.startActivity(new Intent(getContext(), RechargeActivity.class));
                        });
            }
        });
    }

    /**
     * Rows are recycled, so every optional view is first hidden and shared defaults are set; the
     * status branch then shows only what that status needs. Skipping the reset would leave
     * controls from a previously bound pack visible. Click listeners are attached again on each
     * bind and capture this item, so each press acts on the pack currently shown.
     */
    private void bindItem(ExpressPackViewHolder holder, ExpressPackInfo item) {
        holder.binding.tvPackStatus.setVisibility(View.VISIBLE);
        // The cached company's code and name are read right away, so the cache has to hold an
        // entry for every companyId in the list.
        final Company company = CompanyCache.getInstance().getCompany(item.getCompanyId());
        CourierLogos.showLogo(company.getCompanyCode(), holder.binding.companyLogo);
        holder.binding.takeTimeLayout.setVisibility(View.GONE);
        holder.binding.takeTypeLayout.setVisibility(View.GONE);
        holder.binding.refundReasonLayout.setVisibility(View.GONE);
        holder.binding.remarkLayout.setVisibility(View.GONE);
        holder.binding.tvStockDuration.setVisibility(View.GONE);
        holder.binding.detainedTag.setVisibility(View.GONE);
        holder.binding.lookVideoButton.setVisibility(View.GONE);
        holder.binding.lookVideoLayout.setVisibility(View.GONE);
        holder.binding.pickHistoryButton.setVisibility(View.GONE);
        holder.binding.pickHistoryLayout.setVisibility(View.GONE);
        holder.binding.openCheckButton.setVisibility(View.GONE);
        holder.binding.openCheckDivider.setVisibility(View.GONE);
        holder.binding.openReturnButton.setVisibility(View.GONE);
        holder.binding.openReturnDivider.setVisibility(View.GONE);
        holder.binding.packDetailButton.setVisibility(View.GONE);
        holder.binding.packDetailDivider.setVisibility(View.GONE);
        holder.binding.addRemarkButton.setVisibility(View.GONE);
        holder.binding.addRemarkDivider.setVisibility(View.GONE);
        holder.binding.allStatusDivider.setVisibility(View.GONE);
        holder.binding.tvAllStatus.setVisibility(View.GONE);
        holder.binding.pickCodeLayout.setVisibility(View.GONE);
        holder.binding.returnResendButton.setVisibility(View.GONE);
        // This default text and colour are replaced in the status "1" branch; the other statuses
        // keep this view hidden.
        holder.binding.tvStockDuration.setText("已存放" + item.getStockDay() + "小时");
        holder.binding.tvStockDuration.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
        holder.binding.offlineTag.setVisibility(View.GONE);
        holder.binding.tvPackNotifyTime.setText(item.getPackNotifyTime());
        holder.binding.tvCompanyName.setText(company.getCompanyName());
        holder.binding.tvMailNum.setText(item.getMailNum());
        holder.binding.tvCopyPickCode.setVisibility(View.GONE);

        // The status codes follow the labels set in each branch: "1" for waiting to be picked up,
        // "2" for picked up, "3" for returned. Any other value hides the status label and keeps
        // the reset state.
        if ("1".equals(item.getPackStatus())) {
            //待取
            if ("0".equals(item.getOnlineStatus())) {
                //离线
                holder.binding.offlineTag.setVisibility(View.VISIBLE);
            }

            // isNvrStatus picks between the video viewer and the pickup history entry; only one of
            // the two is shown.
            if (item.isNvrStatus()) {
                holder.binding.lookVideoButton.setVisibility(View.VISIBLE);
                holder.binding.lookVideoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.pickHistoryButton.setVisibility(View.VISIBLE);
                holder.binding.pickHistoryLayout.setVisibility(View.VISIBLE);
            }
            holder.binding.openReturnButton.setVisibility(View.VISIBLE);
            holder.binding.openReturnDivider.setVisibility(View.VISIBLE);
            holder.binding.packDetailButton.setVisibility(View.VISIBLE);
            holder.binding.addRemarkDivider.setVisibility(View.VISIBLE);
            holder.binding.tvStockDuration.setVisibility(View.VISIBLE);
            holder.binding.tvStockDuration.setText("已存放" + item.getStockDay() + "天");
            holder.binding.tvStockDuration.setTextColor(ContextCompat.getColor(context, R.color.color_fa7b32));
            holder.binding.tvPackStatus.setText("待取件");
            holder.binding.tvPackStatus.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
            holder.binding.pickCodeLayout.setVisibility(View.VISIBLE);
            holder.binding.returnResendButton.setVisibility(View.VISIBLE);

            // For a detained pack the tag takes the place of the status label. Both views are set
            // on each branch, so a recycled row cannot show both.
            if (item.isDetainedExpress()) {
                // 滞留件
                holder.binding.detainedTag.setVisibility(View.VISIBLE);
                holder.binding.tvPackStatus.setVisibility(View.GONE);
            } else {
                holder.binding.tvPackStatus.setVisibility(View.VISIBLE);
                holder.binding.detainedTag.setVisibility(View.GONE);
            }

            holder.binding.openCheckButton.setVisibility(View.VISIBLE);
            holder.binding.openCheckDivider.setVisibility(View.VISIBLE);

            holder.binding.tvCopyPickCode.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getPackStatus())) {
            //已取件
            if (item.isNvrStatus()) {
                // For picked-up packs the button is shown while its surrounding layout stays
                // hidden, unlike statuses "1" and "3", which show both.
                holder.binding.lookVideoButton.setVisibility(View.VISIBLE);
                holder.binding.lookVideoLayout.setVisibility(View.GONE);
            } else {
                holder.binding.pickHistoryButton.setVisibility(View.VISIBLE);
                holder.binding.pickHistoryLayout.setVisibility(View.GONE);
            }
            holder.binding.takeTimeLayout.setVisibility(View.VISIBLE);
            holder.binding.tvTakeTime.setText(item.getTakeTime());
            holder.binding.takeTypeLayout.setVisibility(View.VISIBLE);
            holder.binding.tvTakeType.setText(item.getTakeTypeName());
            holder.binding.tvPackStatus.setText("已取件");
            holder.binding.tvPackStatus.setTextColor(ContextCompat.getColor(context, R.color.color_10c245));
            holder.binding.allStatusDivider.setVisibility(View.VISIBLE);
            holder.binding.tvAllStatus.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getPackStatus())) {
            //已退回
            holder.binding.takeTimeLayout.setVisibility(View.VISIBLE);
            holder.binding.tvTakeTime.setText(item.getTakeTime());

            holder.binding.takeTypeLayout.setVisibility(View.VISIBLE);
            holder.binding.tvTakeType.setText(item.getTakeTypeName());
            // The refund reason and remark rows appear only when non-empty. In this method
            // addRemarkButton is made visible only in this branch.
            if (TextUtils.isEmpty(item.getRefundReason())) {
                holder.binding.refundReasonLayout.setVisibility(View.GONE);
            } else {
                holder.binding.refundReasonLayout.setVisibility(View.VISIBLE);
                holder.binding.tvRefundReason.setText(item.getRefundReason());
            }

            if (TextUtils.isEmpty(item.getRemark())) {
                holder.binding.remarkLayout.setVisibility(View.GONE);
            } else {
                holder.binding.remarkLayout.setVisibility(View.VISIBLE);
                holder.binding.tvRemark.setText(item.getRemark());
            }

            if (item.isNvrStatus()) {
                holder.binding.lookVideoButton.setVisibility(View.VISIBLE);
                holder.binding.lookVideoLayout.setVisibility(View.VISIBLE);
            } else {
                holder.binding.pickHistoryButton.setVisibility(View.VISIBLE);
                holder.binding.pickHistoryLayout.setVisibility(View.VISIBLE);
            }

            // The button's listener is attached for every row, but it can only be pressed where
            // this branch made it visible.
            holder.binding.addRemarkButton.setVisibility(View.VISIBLE);

            holder.binding.tvPackStatus.setText("已退回");
            holder.binding.tvPackStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff850a));
            holder.binding.allStatusDivider.setVisibility(View.VISIBLE);
            holder.binding.tvAllStatus.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvPackStatus.setVisibility(View.GONE);
        }

        // The call button is hidden when StringUtils.containsMask reports a mask in the callee,
        // and shown otherwise.
        if (StringUtils.containsMask(item.getCallee())) {
            holder.binding.callButton.setVisibility(View.GONE);
        } else {
            holder.binding.callButton.setVisibility(View.VISIBLE);
        }


        // Only visibility depends on the URL; the click listener below is attached in both cases
        // and passes the URL to the dialog.
        if (TextUtils.isEmpty(item.getDeliverImgUrl())) {
            holder.binding.deliverImageLayout.setVisibility(View.GONE);
        } else {
            holder.binding.deliverImageLayout.setVisibility(View.VISIBLE);
        }

        holder.binding.deliverImageButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View view) {
                imageDialog.showPhoto(company.getCompanyName() + " " + item.getMailNum(), item.getDeliverImgUrl());
                imageDialog.show();
            }
        });

        holder.binding.tvCallee.setText(item.getCallee());
        // The number is passed to the host, which decides how to place the call; with no listener
        // a tap does nothing.
        holder.binding.callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCallRequested(item.getCallee());
            }
        });
        // Appending "" converts the value to text for setText.
        holder.binding.tvGekouNo.setText(item.getGekouNo() + "");
        holder.binding.tvPickCode.setText(item.getPickCode() + "");
        holder.binding.tvInTime.setText(item.getInTime());
        if (!TextUtils.isEmpty(item.getNotifyTime())) {
            holder.binding.tvNotifyTime.setText(item.getNotifyTime());
            holder.binding.tvNotifyTime.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvNotifyTime.setVisibility(View.GONE);
        }
        // Notify result "1" uses color_10c246 and "2" uses color_f53b41; any other value, null
        // included, uses color_ff850a. The text itself comes from getNotifyResultDesc.
        if ("1".equals(item.getNotifyResult())) {
            holder.binding.tvNotifyResult.setTextColor(ContextCompat.getColor(context, R.color.color_10c246));
        } else if ("2".equals(item.getNotifyResult())) {
            holder.binding.tvNotifyResult.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
        } else {
            holder.binding.tvNotifyResult.setTextColor(ContextCompat.getColor(context, R.color.color_ff850a));
        }

        holder.binding.tvNotifyResult.setText(item.getNotifyResultDesc());
        holder.binding.tvCabinetAddress.setText(item.getCabinetAddress());

        if (TextUtils.isEmpty(item.getUploadDesc())) {
            holder.binding.uploadLayout.setVisibility(View.GONE);
        } else {
            holder.binding.uploadLayout.setVisibility(View.VISIBLE);
            // Upload status "2" or "5" uses color_10c246, "3" or "6" uses color_f53b41, and
            // anything else uses color_a8a8a8. All of this is skipped when the description is
            // empty, because the whole layout is hidden then.
            if ("2".equals(item.getUploadStatus()) || "5".equals(item.getUploadStatus())) {
                holder.binding.tvUploadDesc.setTextColor(ContextCompat.getColor(context, R.color.color_10c246));
            } else if ("3".equals(item.getUploadStatus()) || "6".equals(item.getUploadStatus())) {
                holder.binding.tvUploadDesc.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
            } else {
                holder.binding.tvUploadDesc.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
            }

            holder.binding.tvUploadDesc.setText(item.getUploadDesc());
        }

        // Confirming leads two ways. A double-sided cabinet stores the id as TYPE_CHECK and asks
        // the host to scan, so checkDoor runs later from onScanResult with the code. Any other
        // cabinet calls checkDoor at once with an empty barcode.
        holder.binding.openCheckButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // 开门检查
                dialogHelper.showTitleConfirmCancelDialog(getContext(),
                        false,
                        "确认开门检查么？",
                        ContextCompat.getColor(getContext(), R.color.color_333333),
                        "开门检查后\n" +
                                "1.不会更改包裹的库存状态；\n" +
                                "2.不会上传签收信息至快递公司；",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "取消", "确定", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppLogger.info("开门检查点击，是否双面柜" + item.isDCabinet());
                                if (item.isDCabinet()) {
                                    if (listener != null) {
                                        // No parameter hides the field inside these anonymous
                                        // classes, so expressId here is the adapter field.
                                        expressId = item.getExpressId();
                                        pendingAction = "TYPE_CHECK";
                                        listener.onDoubleCabinetAction();
                                        dialogHelper.dismissTitleConfirmCancelDialog();
                                    }
                                } else {
                                    checkDoor(item.getExpressId(), "");
                                }
                            }
                        });
            }
        });

        holder.binding.openReturnButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // 开门退回
                if ("1".equals(item.getIsNeedDepartureReason())) {
                    // When the pack needs a departure reason, the reason dialog carries the flow
                    // through the listener set in the constructor. Otherwise a plain confirm
                    // dialog leads to the same double-cabinet or direct submit choice.
                    departureDialog.showReasons(item.getExpressId(), CompanyCache.getInstance().getDepartureReasons(item.getCompanyId())
                            , item.isDCabinet());
                    departureDialog.showFullWidth();
                } else {
                    dialogHelper.showTitleConfirmCancelDialog(getContext(),
                            false,
                            "确认开门退回么？",
                            ContextCompat.getColor(getContext(), R.color.color_333333),
                            "开门退回后\n" +
                                    "1.会把包裹状态更改为已退回；\n" +
                                    "2.会上传退回信息至快递公司",
                            ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                            "取消", "确定", new ThrottledClickListener() {
                                @Override
                                protected void handleClick(View view) {
                                    dialogHelper.dismissTitleConfirmCancelDialog();
                                }
                            }, new ThrottledClickListener() {
                                @Override
                                public void handleClick(View v) {
                                    AppLogger.info("开门退回点击，是否双面柜" + item.isDCabinet());
                                    if (item.isDCabinet()) {
                                        if (listener != null) {
                                            // Cleared so that a reason stored by an earlier
                                            // reason-dialog flow is not sent with this
                                            // reason-free, scan-based return.
                                            departureType = "";
                                            departureReason = "";
                                            expressId = item.getExpressId();
                                            pendingAction = "TYPE_REFUND";
                                            listener.onDoubleCabinetAction();
                                            dialogHelper.dismissTitleConfirmCancelDialog();
                                        }
                                    } else {
                                        submitRefund(item.getExpressId(), "", "", "0", "");
                                    }
                                }
                            });
                }
            }
        });

        holder.binding.packDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPackDetailRequested(item);
                }
            }
        });

        holder.binding.addRemarkButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // 修改备注
                remarkDialog = new AddRemarkDialog(getContext(), new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same handler receives both buttons, and only the confirm button
                        // sends the remark. An empty remark shows a toast and returns before
                        // dismiss, which keeps the dialog open for input. Any other button just
                        // closes the dialog.
                        if (view.getId() == R.id.btn_confirm_add_remark_dialog) {
                            String remark = remarkDialog.getRemark();
                            if (TextUtils.isEmpty(remark)) {
                                ToastUtil.showCenterToast("请输入备注");
                                return;
                            }
                            saveRemark(item.getExpressId(), remark);
                        }
                        remarkDialog.dismiss();
                    }
                });
                // Prefills the dialog with the current remark, so the user edits the existing
                // text.
                remarkDialog.setRemark(item.getRemark());
                remarkDialog.show();
            }
        });

        // Both this button and the pickup history button pass only the pack's expressId as the
        // "expressId" extra.
        holder.binding.lookVideoButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // 录像查看
                context.startActivity(new Intent(context, LookRecordVideoActivity.class)
                        .putExtra("expressId", item.getExpressId()));
            }
        });

        // 取件记录
        holder.binding.pickHistoryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                context.startActivity(new Intent(context, PickHistoryActivity.class)
                        .putExtra("expressId", item.getExpressId()));
            }
        });

        // Copies from the captured item, so the value matches the row even after the list has
        // changed.
        holder.binding.copyMailNumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 运单号复制
                ClipboardUtil.copyToClipboard(context, item.getMailNum());
                ToastUtil.showCenterToast("运单号复制成功！");
            }
        });
        holder.binding.tvCopyPickCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取件码复制
                ClipboardUtil.copyToClipboard(context, item.getPickCode());
                ToastUtil.showCenterToast("取件码复制成功！");
            }
        });

        holder.binding.resendNoticeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重发
                String extend = "0".equals(item.getCabinetType()) ?
                        "重发取件通知将会收取通知费用，可在账单中查看扣费金额。" : "重发取件通知将从运营者账户中扣除通知费用，可在运营者管理平台的收支明细中查看扣费金额。";
                // cabinetType "0" selects the message about fees shown in the bill; any other
                // value selects the message about the operator account.
                dialogHelper.showTitleConfirmCancelDefault(context,
                        "确认重发取件通知么？",
                        extend,
                        "取消", "确定", new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendPack(item.getExpressId());
                            }
                        });
            }
        });

        // This button and the tvAllStatus text below open the same log screen for the pack.
        holder.binding.expressLogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看日志按钮
                ExpressLogBusActivity.StartActivity(context, item.getExpressId());
            }
        });

        holder.binding.tvAllStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看日志按钮
                ExpressLogBusActivity.StartActivity(context, item.getExpressId());
            }
        });

        // The return-and-redeliver button is made visible only for status "1", although its
        // listener is attached for every row.
        holder.binding.returnResendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //退回并重投
                dialogHelper.showTitleConfirmCancelDefault(
                        context,
                        "确认退回并重投此包裹么？",
                        "退回并重投就是把包裹先做退回操作，然后在重新投递入柜（取件码和格口编号不变）。只是免除了投递时录入包裹信息的过程",
                        "取消", "确定", new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retryRedeliver(item.getExpressId());
                            }
                        }
                );
            }
        });
    }

    /*手机号加红*/
    private void highlightPhoneTail(TextView holder, String keyword) {
        // Colours characters 7 to 10, the last four of an 11-character text, only when they equal
        // the keyword. Example: text "12345678901" with keyword "8901" turns "8901" red. Any other
        // length, or a mismatch, puts the plain text back.
        String text = holder.getText().toString();
        if (text.length() != 11) {
            holder.setText(text);
            return;
        }
        if (!keyword.equals(text.substring(7, 11))) {
            holder.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff0000)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(spannable);
    }

    /*关键字加红*/
    private void highlightKeyword(TextView holder, String keyword) {
        // Colours only the last occurrence, because lastIndexOf is used. Example: keyword "12345"
        // in "1234512345" gives startIndex 5, so characters 5 to 9 are coloured. If the keyword is
        // not found, the plain text is put back.
        String text = holder.getText().toString();
        // 查找子字符串的起始位置
        int startIndex = text.lastIndexOf(keyword);

        // 如果找到子字符串
        if (startIndex >= 0) {
            SpannableString spannable = new SpannableString(text);
            // 设置颜色
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff0000)), startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(spannable);
        } else {
            holder.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while packs is null, so the RecyclerView can lay out before setData has run.
        return packs == null ? 0 : packs.size();
    }

    /**
     * Holds the generated binding so that bindItem can reach the row views without lookups.
     */
    public class ExpressPackViewHolder extends RecyclerView.ViewHolder {

        private final PackItemBinding binding;

        public ExpressPackViewHolder(PackItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Can be set or replaced at any time; callbacks read the field when they fire, not when they
     * were created.
     */
    public void setListener(PackActionListener listener) {
        this.listener = listener;
    }

    // 回调接口
    public interface PackActionListener {
        /**
         * onDoubleCabinetAction and onActionConfirmed both come right after a pending action is
         * stored, and that action only finishes when onScanResult is called. onListRefreshNeeded
         * asks the host to reload data that a single-row update cannot cover.
         */
        void onCallRequested(String mobile);

        void onPackDetailRequested(ExpressPackInfo pack);

        void onListRefreshNeeded();

        void onDoubleCabinetAction();

        void onActionConfirmed();
    }

    // 接收二维码扫码结果
    public void onScanResult(String msg) {
        // Repeats the stored action with the scanned text as its barcode. pendingAction is not
        // cleared afterwards, so a second scan repeats the same action for the same id.
        AppLogger.info("扫描二维码结果：" + msg);
        AppLogger.info("setScanResult 页面类型：" + pendingAction);
        if ("TYPE_CHECK".equals(pendingAction)) { // 开门检查
            checkDoor(expressId, msg);
        } else if ("TYPE_REFUND".equals(pendingAction)) { // 开门退回
            // Uses the departure fields stored with the action and mail "0"; if the server then
            // asks to continue, onAlreadyRefunded resends with "1" and this barcode.
            submitRefund(expressId, departureType, departureReason, "0", msg);
        }
    }

}
