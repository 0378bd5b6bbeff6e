/*
 * Drives a RecyclerView that shows cabinet groups of parcels as one flat list. Each
 * DeliverUntakeRecordData takes a header row, and when it is expanded its ExpressPackInfo entries
 * follow as pack rows, so getItemCount, getItemAt and getItemViewType all walk the same
 * group-then-packs order. Pack rows carry buttons for door check, door return, remarks, notice
 * resend and return-and-resend; these call ExpressApi, show dialogs through the shared DialogUtil
 * and LoadingDialogManager, and then remove or replace the pack in the list. Double-sided cabinets
 * and some server replies need a QR scan first: the adapter stores the pending express id, action
 * kind and departure reason in fields, asks the PackActionListener for a scan, and onScanResult
 * later replays the action with the scanned code. Every branch that needs a scan does nothing
 * while no listener is set.
 */
package com.dorritix.hygj.function.queryPack;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.GroupItemBinding;
import app.ui.binding.PackItemBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.db.model.DeliverUntakeRecordData;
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
 * Holds the list passed to setRecords by reference and edits it in place: it toggles expansion
 * flags, removes packs and drops emptied groups. The caller's list therefore changes along with
 * the adapter.
 */
public class PackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setRecords is called; getItemCount treats null as an empty list, while getItemAt
     * and the remove and replace searches assume it is set.
     */
    private List<DeliverUntakeRecordData> records;
    private LayoutInflater inflater;
    /**
     * Fixed at construction. A value of 1 shows the cabinet-mode block in each group header; any
     * other value hides that block together with the detained divider.
     */
    private final int viewMode;

    /**
     * Pending-action state for the scan round trip. It is written just before the listener is
     * asked for a scan and read back in onScanResult. Only one action can be pending, so a later
     * request overwrites an earlier one.
     */
    long selectedExpressId = 0;
    /**
     * Chooses what onScanResult replays: "TYPE_CHECK" reruns openDoorCheck, "TYPE_REFUND" reruns
     * openDoorReturn, and the initial empty value makes a scan result do nothing. It is never
     * reset after use, so a second scan result replays the same action again.
     */
    String pageType = "";
    /**
     * Departure type and reason sent with a refund that is replayed after a scan. openDoorReturn's
     * parameters shadow these names, which is why its scan branch writes them through
     * PackListAdapter.this.
     */
    String departureType = "";
    String departureReason = "";
    DialogUtil dialogHelper; // 注意：弹出dialog的方法，统一用dialogHelper

    /**
     * Rebuilt on every add-remark click, so the confirm handler reads the text from the dialog
     * created for that click and that pack.
     */
    AddRemarkDialog remarkDialog;
    /**
     * Built once in the constructor and reused for every pack's delivery photo; each click only
     * swaps its title and image URL before showing it.
     */
    private ZoomPhotoDialog deliverImageDialog;
    /**
     * Built once, with a listener that either starts the double-cabinet scan or calls
     * openDoorReturn directly. openDoorReturn dismisses it on success or when a scan is required.
     */
    DepartureReasonDialog departureDialog;

    /**
     * Source of colours, dialogs, clipboard access and activity launches; every dialog in the
     * adapter is created against this context.
     */
    Context context;

    final Context getContext() {
        return context;
    }

    /**
     * Only expanded groups are searched, because actions come from visible pack rows. The inner
     * break leaves only the inner loop, so a later group holding the same id would win. A pack
     * that is not found removes nothing.
     */
    final void removeExpressPack(ExpressPackInfo expressPackInfo) {
        // i and y stay -1 unless a match is found. Example: group A is expanded with ids 5 and 7,
        // and group B is collapsed with id 7. Searching for 7 gives i=0, y=1, because collapsed B
        // is never looked at.
        int i = -1, y = -1;
        for (int j = 0; j < records.size(); j++) {
            if (records.get(j).isExpansion()) {
                for (int k = 0; k < records.get(j).getExpressPackInfoList().size(); k++) {
                    if (records.get(j).getExpressPackInfoList().get(k).getExpressId() == expressPackInfo.getExpressId()) {
                        i = j;
                        y = k;
                        break;
                    }
                }
            }
        }
        if (i < 0) {
            return;
        }
        // After the pack is removed, a group left with no packs is dropped too, so a header never
        // stays behind with an empty body.
        records.get(i).getExpressPackInfoList().remove(y);
        if (records.get(i).getExpressPackInfoList().size() == 0) {
            records.remove(i);
        }
        // A full refresh is used because removing a pack, and perhaps its header, shifts every
        // later flat position.
        notifyDataSetChanged();
    }

    /**
     * Uses the same search as removeExpressPack, and a pack that is not found replaces nothing. The
     * pack is replaced in place, so the group and the row positions do not change.
     */
    private void replaceExpressPack(ExpressPackInfo expressPackInfo) {
        int i = -1, y = -1;
        for (int j = 0; j < records.size(); j++) {
            if (records.get(j).isExpansion()) {
                for (int k = 0; k < records.get(j).getExpressPackInfoList().size(); k++) {
                    if (records.get(j).getExpressPackInfoList().get(k).getExpressId() == expressPackInfo.getExpressId()) {
                        i = j;
                        y = k;
                        break;
                    }
                }
            }
        }
        if (i < 0) {
            return;
        }
        // set keeps the index, so only that row's content changes; expansion flags and the
        // positions of other rows stay as they were.
        records.get(i).getExpressPackInfoList().set(y, expressPackInfo);
        notifyDataSetChanged();
    }

    /**
     * Asks the server to open the door for a check. returnCode is empty on a first attempt from a
     * single-sided cabinet and carries the scanned code when replayed from onScanResult. The
     * loading indicator shown here is closed only in onComplete.
     */
    final void openDoorCheck(long expressId, String returnCode) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().checkExpressOpen(4, String.valueOf(expressId), returnCode,
                new ExpressApi.ExpressActionCallback() {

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

                    @Override
                    public void onMessage(String message) {
                        // onMessage means the check was refused: the confirm dialog is closed and
                        // a one-button notice with the server's message takes its place. That
                        // notice's button has an empty handler.
                        dialogHelper.dismissTitleConfirmCancelDialog();
                        //检查不通过
                        dialogHelper.showTitleContentSignDialog(getContext(), "开门检查失败！",
                                message, "知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    }

                    @Override
                    public void onSuccess() {
                        dialogHelper.dismissTitleConfirmCancelDialog();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish asks for a scan after the request. It records this pack as the
                        // pending TYPE_CHECK so that the scan result reruns openDoorCheck with the
                        // code. Without a listener nothing happens and the confirm dialog stays
                        // open.
                        if (listener != null) {
                            selectedExpressId =expressId;
                            pageType = "TYPE_CHECK";
                            listener.requestScanAfterCheck();
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }
                    }

                });
    }

    /**
     * Saves a remark on the server. Only on success does it write the remark into the same
     * ExpressPackInfo the row is bound to, so the refresh shows it without reloading the list.
     */
    final void addRemark(ExpressPackInfo expressPackInfo, String name) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().updateExpressInfoRemark(expressPackInfo.getExpressId(), name,
                new ExpressApi.RemarkCallback() {
                    @Override
                    public void onSuccess() {
                        // The pack object is changed in place, so its position in records and its
                        // group are unaffected.
                        expressPackInfo.setRemark(name);
                        notifyDataSetChanged();
                        dialogHelper.dismissInputDialog();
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
                });
    }

    /**
     * Resends the pickup notice. On success the server returns the pack, and updateExpressPack
     * puts it in place of the old entry with the same express id, so the row shows the returned
     * values.
     */
    final void resendNotice(long expressId) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().reNotifyPExpress(expressId,
                new ExpressApi.ExpressPackCallback() {
                    @Override
                    public void onError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onPack(ExpressPackInfo result) {
                        updateExpressPack(result);
                        ToastUtil.showCenterToast("发送成功");
                        dialogHelper.dismissTitleConfirmCancelDialog();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                });
    }

    /**
     * 开门退回
     */
    final void openDoorReturn(long expressId, String departureType, String departureReason,
                              String isDeparture, String returnCode) {
        // Performs the door return. isDeparture is "0" on a first attempt and "1" only when the
        // user chose to continue after onAlreadyRefunded; returnCode is empty unless the call is
        // replayed after a scan. The reply decides the next step: onPackCount completes the
        // return, onNotice reports a refusal, onAlreadyRefunded asks for confirmation and
        // onScanRequired defers to a scan.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().refundExpressPack(expressId, departureType, departureReason,
                isDeparture,returnCode,
                new ExpressApi.ExpressPackActionCallback() {
                    @Override
                    public void onError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onPackCount(ExpressPackInfo result, int a) {
                        // A pack that needed a departure reason came through departureDialog
                        // rather than the title confirm dialog, so only the other case closes the
                        // title dialog here.
                        if (!"1".equals(result.getIsNeedDepartureReason())){
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }

                        // A "1" call came from the continue button of the onAlreadyRefunded
                        // dialog, which is still open and is closed here.
                        if ("1".equals(isDeparture)){
                            dialogHelper.dismissConfirmCancelDialog();
                        }

                        // The returned pack's express id picks the row to drop. If that pack is no
                        // longer inside an expanded group, nothing is removed.
                        removeExpressPack(result);

                        departureDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onNotice(String message) {
                        dialogHelper.dismissTitleConfirmCancelDialog();
                        dialogHelper.showTitleContentSignDialog(getContext(), "开门退回失败！", message, "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }

                    @Override
                    public void onAlreadyRefunded() {
                        // The continue button repeats the request with every original argument
                        // except isDeparture, which becomes "1". The loading indicator and all
                        // callbacks therefore run again for the second request.
                        dialogHelper.showConfirmCancelDialog(context,
                                "由于该包裹所在格口还有其他包裹，本次退件只退该包裹，请取走包裹时请认真核对包裹信息，以免取错包裹。",
                                "取消", "继续退回", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHelper.dismissConfirmCancelDialog();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openDoorReturn(expressId,departureType, departureReason, "1",returnCode);
                                    }
                                });
                    }

                    @Override
                    public void onScanRequired() {
                        // A scan is needed before the return can go ahead. The arguments are saved
                        // as pending TYPE_REFUND state so onScanResult can resend them with the
                        // scanned code; that replay always uses isDeparture "0".
                        if (listener != null) {
                            PackListAdapter.this.departureType = departureType;
                            PackListAdapter.this.departureReason = departureReason;
                            selectedExpressId =expressId;
                            pageType = "TYPE_REFUND";
                            listener.requestScanAfterCheck();
                            departureDialog.dismiss();

                        }
                    }
                });
    }

    /**
     * 退回并重投
     */
    final void returnAndResend(long expressId) {
        // Asks the server to return the pack and deliver it into the cabinet again. The adapter
        // does not edit its list on success; it tells the listener through onResendSucceeded and
        // shows a toast.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().retainExpressReDeliver(expressId,
                new ExpressApi.CourierMessageCallback() {

                    @Override
                    public void onError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onReset() {
                        // onReset is the insufficient-balance case: the confirm dialog is swapped
                        // for one whose right button closes it and opens RechargeActivity.
                        dialogHelper.dismissTitleConfirmCancelDialog();
                        dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "投递失败",
                                ContextCompat.getColor(getContext(), R.color.color_f53b41), "账户余额不足，请充值！", ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                                "取消", "充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHelper.dismissTitleConfirmCancelDialog();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHelper.dismissTitleConfirmCancelDialog();
                                        context.startActivity(new Intent(getContext(), RechargeActivity.class));
                                    }
                                });
                    }

                    @Override
                    public void onMessage(String message) {
                        // Any other refusal message is shown in a one-button dialog with an empty
                        // handler.
                        dialogHelper.dismissTitleConfirmCancelDialog();
                        dialogHelper.showSignDialog(getContext(), message, "知道了",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onResendSucceeded();
                        }
                        ToastUtil.showCenterToast("退回并重投成功!");
                        dialogHelper.dismissTitleConfirmCancelDialog();
                    }

                });
    }

    /**
     * The dialogs are created once here and shared by all rows. The departure-reason listener is
     * wired up at this point because the same dialog serves every pack that needs a reason.
     */
    public PackListAdapter(Context context, int viewMode) {
        this.context = context;
        dialogHelper = new DialogUtil();
        deliverImageDialog = new ZoomPhotoDialog(getContext());

        departureDialog=new DepartureReasonDialog(getContext());
        departureDialog.setListener(new DepartureReasonDialog.Listener() {
            @Override
            public void onReasonSelected(long expressId, CompanyDepartureReason selectedReason, boolean isDoubleCabinet) {
                AppLogger.info("开门退回点击，是否双面柜"+isDoubleCabinet);
                // A double-sided cabinet needs a scan before the door opens. The chosen reason and
                // pack are stored as pending TYPE_REFUND state, and onScanResult later sends them
                // with the code. Other cabinets go straight to openDoorReturn with isDeparture "0"
                // and no code.
                if (isDoubleCabinet){
                    //双面柜需要先扫码
                    if (listener != null) {
                        departureType = selectedReason.getDepartureType();
                        departureReason = selectedReason.getDepartureReason();
                        selectedExpressId =expressId;
                        pageType = "TYPE_REFUND";
                        listener.requestDoubleCabinetScan();
                        departureDialog.dismiss();
                    }
                }else {
                    openDoorReturn(expressId, selectedReason.getDepartureType(), selectedReason.getDepartureReason(),"0","");
                }
            }
        });

        this.inflater = LayoutInflater.from(context);
        this.viewMode = viewMode;
    }

    /**
     * Maps a flat adapter position to its object. It counts one row per group plus one per pack of
     * each expanded group, in the same order getItemCount adds them. Example: with group A
     * expanded with 2 packs and group B collapsed, position 0 is A, 1 and 2 are A's packs, and 3
     * is B. A position past the end falls back to the first pack of the first group.
     */
    public Object getItemAt(int position) {
        int a = 0;
        for (int i = 0; i < records.size(); i++) {
            if (a == position) {
                return records.get(i);
            }
            a++;
            if (records.get(i).isExpansion()) {
                for (int j = 0; j < records.get(i).getExpressPackInfoList().size(); j++) {
                    if (a == position) {
                        return records.get(i).getExpressPackInfoList().get(j);
                    }
                    a++;
                }
            }
        }
        return records.get(0).getExpressPackInfoList().get(0);
    }

    /**
     * Pack holders are recycled, so every optional view is first hidden and then shown again
     * according to packStatus. Every click listener is also reattached so that it captures this
     * row's pack; leaving out any reset would let views or handlers from an earlier pack carry
     * over into this row.
     */
    private void bindPackItem(PackViewHolder holder, ExpressPackInfo expressPackInfo) {
        // 1、先根据包裹状态来显示和隐藏控件
        holder.binding.tvPackStatus.setVisibility(View.VISIBLE);
        // The company looked up by id is used directly for the logo, the header name and the photo
        // dialog title.
        Company company = CompanyCache.getInstance().getCompany(expressPackInfo.getCompanyId());

        //显示logo
        CourierLogos.showLogo(company.getCompanyCode(), holder.binding.companyLogo);
        holder.binding.takeTimeLayout.setVisibility(View.GONE);//取件时间
        holder.binding.takeTypeLayout.setVisibility(View.GONE);//取件方式
        holder.binding.refundReasonLayout.setVisibility(View.GONE);//退回原因
        holder.binding.remarkLayout.setVisibility(View.GONE);//备注
        holder.binding.tvStockDuration.setVisibility(View.GONE);//已存放时长

        holder.binding.detainedTag.setVisibility(View.GONE);//拦截
        holder.binding.lookVideoButton.setVisibility(View.GONE);//查看录像
        holder.binding.lookVideoLayout.setVisibility(View.GONE);//查看录像布局
        holder.binding.pickHistoryButton.setVisibility(View.GONE);//查看取件记录
        holder.binding.pickHistoryLayout.setVisibility(View.GONE);//查看取件记录布局

        holder.binding.openCheckButton.setVisibility(View.GONE);//开门检查
        holder.binding.openCheckDivider.setVisibility(View.GONE);//开门检查分隔线
        holder.binding.openReturnButton.setVisibility(View.GONE);//开门退回
        holder.binding.openReturnDivider.setVisibility(View.GONE);//开门退回分隔线
        holder.binding.packDetailButton.setVisibility(View.GONE);//包裹详情
        holder.binding.packDetailDivider.setVisibility(View.GONE);//包裹详情分隔线
        holder.binding.addRemarkButton.setVisibility(View.GONE);//添加备注
        holder.binding.addRemarkDivider.setVisibility(View.GONE);//添加备注分隔线
        holder.binding.allStatusDivider.setVisibility(View.GONE);//全部状态分隔线
        holder.binding.tvAllStatus.setVisibility(View.GONE);//全部状态

        holder.binding.pickCodeLayout.setVisibility(View.GONE);//取件码
        holder.binding.returnResendButton.setVisibility(View.GONE);//退回并重投
        // The hours text and red colour set here are overwritten in the status "1" branch, and
        // only that branch makes tvStockDuration visible.
        holder.binding.tvStockDuration.setText("已存放" + expressPackInfo.getStockDay() + "小时");
        holder.binding.tvStockDuration.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
        holder.binding.offlineTag.setVisibility(View.GONE);//已离线，标签

        holder.binding.tvPackNotifyTime.setText(expressPackInfo.getPackNotifyTime());//通知时间
        holder.binding.tvCompanyName.setText(company.getCompanyName());//快递公司
        holder.binding.tvMailNum.setText(expressPackInfo.getMailNum());//运单号
        holder.binding.tvCopyPickCode.setVisibility(View.GONE);//复制取件码
        // Statuses "1", "2" and "3" each get their own layout. Any other value keeps the hidden
        // defaults and also hides the status label.
        if ("1".equals(expressPackInfo.getPackStatus())) {
            // 包裹状态为：待取件
            // 显示‘已存放*天’
            // 显示‘待取件’标签
            // 显示‘已离线’标签（可选）
            // 显示‘开门检查’
            // 显示‘开门退回’
            // 显示‘包裹详情’
            // 显示‘查看录像’或‘查看取件记录’
            // 显示‘取件码’

            if ("0".equals(expressPackInfo.getOnlineStatus())) {
                //离线状态:已离线
                holder.binding.offlineTag.setVisibility(View.VISIBLE);
            }

            // Packs with isNvrStatus offer recorded video and the others offer the pick history
            // instead; each branch shows exactly one of the two.
            if (expressPackInfo.isNvrStatus()) {
                //显示查看视频
                holder.binding.lookVideoButton.setVisibility(View.VISIBLE);
                holder.binding.lookVideoLayout.setVisibility(View.VISIBLE);
            } else {
                //查看取件记录
                holder.binding.pickHistoryButton.setVisibility(View.VISIBLE);
                holder.binding.pickHistoryLayout.setVisibility(View.VISIBLE);
            }

            holder.binding.openReturnButton.setVisibility(View.VISIBLE);//开门退回
            holder.binding.openReturnDivider.setVisibility(View.VISIBLE);//开门退回分隔线
            holder.binding.packDetailButton.setVisibility(View.VISIBLE);//包裹详情
            holder.binding.addRemarkDivider.setVisibility(View.VISIBLE);//添加备注分隔线
            holder.binding.tvStockDuration.setVisibility(View.VISIBLE);//已存放时长
            holder.binding.tvStockDuration.setText("已存放" + expressPackInfo.getStockDay() + "天");
            holder.binding.tvStockDuration.setTextColor(ContextCompat.getColor(context, R.color.color_fa7b32));
            holder.binding.tvPackStatus.setText("待取件");
            holder.binding.tvPackStatus.setTextColor(ContextCompat.getColor(context, R.color.color_f53b41));
            holder.binding.pickCodeLayout.setVisibility(View.VISIBLE);//取件码
            holder.binding.returnResendButton.setVisibility(View.VISIBLE);//退回并重投

            // A detained pack shows the detained tag in place of the 待取件 label. Both visibilities
            // are set in each branch, so a recycled view coming from either case is corrected.
            if (expressPackInfo.isDetainedExpress()) {
                holder.binding.detainedTag.setVisibility(View.VISIBLE);//拦截
                holder.binding.tvPackStatus.setVisibility(View.GONE);
            } else {
                holder.binding.tvPackStatus.setVisibility(View.VISIBLE);//待取件
                holder.binding.detainedTag.setVisibility(View.GONE);//拦截
            }
            holder.binding.openCheckButton.setVisibility(View.VISIBLE);//开门检查
            holder.binding.openCheckDivider.setVisibility(View.VISIBLE);//开门检查分隔线


            holder.binding.tvCopyPickCode.setVisibility(View.VISIBLE);//复制取件码
        } else if ("2".equals(expressPackInfo.getPackStatus())) {// 包裹状态为：已取件
            // 显示'已取件'
            if (expressPackInfo.isNvrStatus()) {
                holder.binding.lookVideoButton.setVisibility(View.VISIBLE);
                holder.binding.lookVideoLayout.setVisibility(View.GONE);
            } else {
                holder.binding.pickHistoryButton.setVisibility(View.VISIBLE);
                holder.binding.pickHistoryLayout.setVisibility(View.GONE);
            }

            // 显示“取件时间”
            // 显示“取件方式”
            holder.binding.takeTimeLayout.setVisibility(View.VISIBLE);//取件时间
            holder.binding.tvTakeTime.setText(expressPackInfo.getTakeTime());

            holder.binding.takeTypeLayout.setVisibility(View.VISIBLE);//取件方式
            holder.binding.tvTakeType.setText(expressPackInfo.getTakeTypeName());

            holder.binding.tvPackStatus.setText("已取件");
            holder.binding.tvPackStatus.setTextColor(ContextCompat.getColor(context, R.color.color_10c245));
            holder.binding.allStatusDivider.setVisibility(View.VISIBLE);
            holder.binding.tvAllStatus.setVisibility(View.VISIBLE);
        } else if ("3".equals(expressPackInfo.getPackStatus())) {// 包裹状态为：已退回
            // 显示 已退回标签
            // 显示 全部状态

            // 显示 取件时间
            holder.binding.takeTimeLayout.setVisibility(View.VISIBLE);//取件时间
            holder.binding.tvTakeTime.setText(expressPackInfo.getTakeTime());

            // 显示 取件方式和退回原因
            holder.binding.takeTypeLayout.setVisibility(View.VISIBLE);
            holder.binding.tvTakeType.setText(expressPackInfo.getTakeTypeName());

            // The refund reason and remark rows appear only when their text is non-empty;
            // TextUtils.isEmpty treats null the same as an empty string.
            if (TextUtils.isEmpty(expressPackInfo.getRefundReason())) {
                holder.binding.refundReasonLayout.setVisibility(View.GONE);
            } else {
                holder.binding.refundReasonLayout.setVisibility(View.VISIBLE);//退回原因
                holder.binding.tvRefundReason.setText(expressPackInfo.getRefundReason());
            }
            if (TextUtils.isEmpty(expressPackInfo.getRemark())) {
                holder.binding.remarkLayout.setVisibility(View.GONE);
            } else {
                holder.binding.remarkLayout.setVisibility(View.VISIBLE);
                holder.binding.tvRemark.setText(expressPackInfo.getRemark());
            }

            if (expressPackInfo.isNvrStatus()) {
                //显示查看视频
                holder.binding.lookVideoButton.setVisibility(View.VISIBLE);
                holder.binding.lookVideoLayout.setVisibility(View.VISIBLE);
            } else {
                //查看取件记录
                holder.binding.pickHistoryButton.setVisibility(View.VISIBLE);
                holder.binding.pickHistoryLayout.setVisibility(View.VISIBLE);
            }
            // Only returned packs show the add-remark button, and that button is the only path to
            // addRemark.
            holder.binding.addRemarkButton.setVisibility(View.VISIBLE);
            holder.binding.tvPackStatus.setText("已退回");
            holder.binding.tvPackStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff850a));
            holder.binding.allStatusDivider.setVisibility(View.VISIBLE);
            holder.binding.tvAllStatus.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvPackStatus.setVisibility(View.GONE);
        }
        // A callee string containing a mask cannot be dialled, so the call button is hidden.
        // Otherwise the button passes the number to the listener.
        if (StringUtils.containsMask(expressPackInfo.getCallee())) {
            //不可点击
            holder.binding.callButton.setVisibility(View.GONE);
        } else {
            holder.binding.callButton.setVisibility(View.VISIBLE);
        }

        // The photo row appears only when there is a delivery image URL; the click handler below
        // is attached either way.
        if (TextUtils.isEmpty(expressPackInfo.getDeliverImgUrl())) {
            holder.binding.deliverImageLayout.setVisibility(View.GONE);
        } else {
            holder.binding.deliverImageLayout.setVisibility(View.VISIBLE);
        }
        holder.binding.deliverImageButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                deliverImageDialog.showPhoto(company.getCompanyName() + " " + expressPackInfo.getMailNum(), expressPackInfo.getDeliverImgUrl());
                deliverImageDialog.show();
            }
        });

        holder.binding.tvCallee.setText(expressPackInfo.getCallee());//收件人号码
        holder.binding.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallPhone(expressPackInfo.getCallee());
                }
            }
        });


        //显示格口号，取件码，信息
        holder.binding.tvGekouNo.setText("" + expressPackInfo.getGekouNo());//格口号
        holder.binding.tvPickCode.setText("" + expressPackInfo.getPickCode());//取件码
        holder.binding.tvInTime.setText(expressPackInfo.getInTime());//入柜时间


        // The notify time view is shown only when there is text, so an empty value does not leave
        // a blank line.
        if (!TextUtils.isEmpty(expressPackInfo.getNotifyTime())) {
            holder.binding.tvNotifyTime.setText(expressPackInfo.getNotifyTime());//通知时间
            holder.binding.tvNotifyTime.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvNotifyTime.setVisibility(View.GONE);
        }


        // Any notify result other than "0", "1" or "2", including null, falls back to the same
        // orange as "0".
        int colorNotice = 0;
        if ("0".equals(expressPackInfo.getNotifyResult())) {
            colorNotice = ContextCompat.getColor(context, R.color.color_ff850a);// 设置为橙色；
        } else if ("1".equals(expressPackInfo.getNotifyResult())) {
            colorNotice = ContextCompat.getColor(context, R.color.color_10c246);// 设置为绿色；
        } else if ("2".equals(expressPackInfo.getNotifyResult())) {
            colorNotice = ContextCompat.getColor(context, R.color.color_f53b41);// 设置为红色；
        } else {
            colorNotice = ContextCompat.getColor(context, R.color.color_ff850a);// 设置为橙色；
        }

        holder.binding.tvNotifyResult.setTextColor(colorNotice);
        holder.binding.tvNotifyResult.setText(expressPackInfo.getNotifyResultDesc());

        //设置包裹所在地址
        holder.binding.tvCabinetAddress.setText(expressPackInfo.getCabinetAddress());

        // The upload row appears only when there is a description. Its colour then depends on
        // uploadStatus: "2" or "5" is green, "3" or "6" is red, and anything else, including null,
        // is grey (color_a8a8a8).
        if (TextUtils.isEmpty(expressPackInfo.getUploadDesc())) {
            holder.binding.uploadLayout.setVisibility(View.GONE);
        } else {
            holder.binding.uploadLayout.setVisibility(View.VISIBLE);
            //上传状态
            int con = R.color.color_a8a8a8;
            if ("2".equals(expressPackInfo.getUploadStatus())
                    || "5".equals(expressPackInfo.getUploadStatus())) {
                con = R.color.color_10c246;
                holder.binding.tvUploadDesc.setTextColor(ContextCompat.getColor(context, con));
            } else if ("3".equals(expressPackInfo.getUploadStatus())
                    || "6".equals(expressPackInfo.getUploadStatus())) {
                con = R.color.color_f53b41;
                holder.binding.tvUploadDesc.setTextColor(ContextCompat.getColor(context, con));
            } else {
                holder.binding.tvUploadDesc.setTextColor(ContextCompat.getColor(context, con));
            }
            holder.binding.tvUploadDesc.setText(expressPackInfo.getUploadDesc());
        }


        // The door check goes through a confirm dialog first. On confirm, a double-sided cabinet
        // records the pack as pending TYPE_CHECK and asks for a scan, leaving openDoorCheck to
        // onScanResult. Other cabinets call openDoorCheck at once with an empty code, and that
        // call can still ask for a scan in onFinish.
        holder.binding.openCheckButton.setOnClickListener(new ThrottledClickListener() {// 开门检查
            @Override
            public void handleClick(View v) {
                dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "确认开门检查么？",
                        ContextCompat.getColor(getContext(), R.color.color_333333),
                        "开门检查后\n1.不会更改包裹的库存状态；\n2.不会上传签收信息至快递公司；",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "确定",
                        new View.OnClickListener() {// 取消
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {// 确定
                            @Override
                            public void onClick(View v) {
                                //开门检查，触发检查时，柜子开门
                                AppLogger.info("开门检查点击，是否双面柜"+expressPackInfo.isDCabinet());
                                if (expressPackInfo.isDCabinet()){
                                    //双面柜需要先扫码
                                    if (listener != null) {
                                        selectedExpressId = expressPackInfo.getExpressId();
                                        pageType = "TYPE_CHECK";
                                        listener.requestDoubleCabinetScan();
                                        dialogHelper.dismissTitleConfirmCancelDialog();
                                    }
                                }else {
                                    openDoorCheck(expressPackInfo.getExpressId(), "");
                                }
                            }
                        });
            }
        });

        // Packs that need a departure reason open departureDialog, loaded with the company's
        // reasons from CompanyCache and the cabinet's double-sided flag; the listener set in the
        // constructor takes over from there. Other packs go through a plain confirm dialog.
        holder.binding.openReturnButton.setOnClickListener(new ThrottledClickListener() {// 开门退回
            @Override
            public void handleClick(View v) {
                if ("1".equals(expressPackInfo.getIsNeedDepartureReason())){//是否需要传退件原因
                    //显示选择原因的弹窗
                    departureDialog.showReasons(expressPackInfo.getExpressId(), CompanyCache.getInstance().getDepartureReasons(expressPackInfo.getCompanyId()),expressPackInfo.isDCabinet());
                    departureDialog.showFullWidth();

                }else {
                    dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "确认开门退回么？",
                            ContextCompat.getColor(getContext(), R.color.color_333333),
                            "开门退回后\n1.会把包裹状态更改为已退回；\n2.会上传退回信息至快递公司",
                            ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "取消", "确定",
                            new ThrottledClickListener() {// 取消
                                @Override
                                protected void handleClick(View v) {
                                    dialogHelper.dismissTitleConfirmCancelDialog();
                                }
                            }, new ThrottledClickListener() {// 确定
                                @Override
                                public void handleClick(View v) {
                                    AppLogger.info("开门退回点击，是否双面柜"+expressPackInfo.isDCabinet());
                                    if (expressPackInfo.isDCabinet()){
                                        //双面柜需要先扫码
                                        if (listener != null) {
                                            // The pending departure fields are cleared so that a
                                            // reason chosen for an earlier pack is not sent with
                                            // this return.
                                            departureType ="";
                                            departureReason = "";
                                            selectedExpressId = expressPackInfo.getExpressId();
                                            pageType = "TYPE_REFUND";
                                            listener.requestDoubleCabinetScan();
                                            dialogHelper.dismissTitleConfirmCancelDialog();
                                        }
                                    }else {
                                        // A single-sided return without a reason sends empty type
                                        // and reason, isDeparture "0" and no scan code.
                                        openDoorReturn(expressPackInfo.getExpressId(), "", "","0","");
                                    }
                                }
                            });
                }

            }
        });

        holder.binding.packDetailButton.setOnClickListener(new View.OnClickListener() {// 包裹详情
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showPackDetail(expressPackInfo);//通知listener显示包裹详情dialog
                }
            }
        });
        holder.binding.addRemarkButton.setOnClickListener(new ThrottledClickListener() { // 添加备注
            @Override
            public void handleClick(View v) {
                remarkDialog = new AddRemarkDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If confirm is pressed with an empty remark, the handler shows a toast
                        // and returns before dismiss, which keeps the dialog open. A confirmed
                        // remark, or a click on any other view, closes it.
                        if (v.getId() == R.id.btn_confirm_add_remark_dialog) {
                            String remark = remarkDialog.getRemark();
                            if (TextUtils.isEmpty(remark)) {
                                ToastUtil.showCenterToast("请输入备注");
                                return;
                            }
                            addRemark(expressPackInfo, remark);
                        }
                        remarkDialog.dismiss();
                    }
                });
                // The current remark is prefilled, so editing starts from the saved text.
                remarkDialog.setRemark(expressPackInfo.getRemark());
                remarkDialog.show();
            }
        });
        holder.binding.lookVideoButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                //跳转到包裹视频记录界面
                context.startActivity(new Intent(context, LookRecordVideoActivity.class).putExtra("expressId", expressPackInfo.getExpressId()));
            }
        });

        holder.binding.pickHistoryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                //跳转至查看取件记录界面
                context.startActivity(new Intent(context, PickHistoryActivity.class).putExtra("expressId", expressPackInfo.getExpressId()));
            }
        });

        holder.binding.copyMailNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制运单号
                ClipboardUtil.copyToClipboard(context, expressPackInfo.getMailNum());
                ToastUtil.showCenterToast("运单号复制成功！");

            }
        });
        holder.binding.tvCopyPickCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制取件码
                ClipboardUtil.copyToClipboard(context, expressPackInfo.getPickCode());
                ToastUtil.showCenterToast("取件码复制成功！");
            }
        });

        holder.binding.resendNoticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重发取件通知（弹窗确认）
                String notice;
                // cabinetType "0" picks the message that points to the bill, and any other value
                // picks the operator-account message. The text is only informational; both paths
                // call resendNotice in the same way.
                if ("0".equals(expressPackInfo.getCabinetType())){
                    notice = "重发取件通知将会收取通知费用，可在账单中查看扣费金额。";
                }else {
                    notice = "重发取件通知将从运营者账户中扣除通知费用，可在运营者管理平台的收支明细中查看扣费金额。";
                }
                dialogHelper.showTitleConfirmCancelDefault(
                        context, "确认重发取件通知么？", notice, "取消", "确定",
                        new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resendNotice(expressPackInfo.getExpressId());
                            }
                        }
                );

            }
        });
        // Both the log button and the all-status label open ExpressLogBusActivity for this pack's
        // express id.
        holder.binding.expressLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入到log界面
                ExpressLogBusActivity.StartActivity(context, expressPackInfo.getExpressId());
            }
        });
        holder.binding.tvAllStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击全部状态，进入到log界面
                ExpressLogBusActivity.StartActivity(context, expressPackInfo.getExpressId());
            }
        });

        // Return-and-resend is confirmed first; only the right button calls returnAndResend, and
        // the left button just closes the dialog.
        holder.binding.returnResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.showTitleConfirmCancelDefault(
                        context, "确认退回并重投此包裹么？",
                        "退回并重投就是把包裹先做退回操作，然后在重新投递入柜（取件码和格口编号不变）。只是免除了投递时录入包裹信息的过程",
                        "取消", "确定",
                        new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                returnAndResend(expressPackInfo.getExpressId());
                            }
                        }
                );
            }
        });

    }

    /**
     * Counts one row per group plus the packs of each expanded group. Example: three groups with
     * 4, 2 and 5 packs where only the second is expanded give 3 + 2 = 5 rows.
     */
    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        int v = records.size();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).isExpansion()) {
                v += records.get(i).getExpressPackInfoList().size();
            }
        }
        return v;
    }

    /**
     * 1 marks a group header and 2 a pack row; onCreateViewHolder treats any value other than 1 as
     * a pack.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemAt(position) instanceof DeliverUntakeRecordData) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. The item found for the position
     * must match it, because a header holder casts the item to DeliverUntakeRecordData and a pack
     * holder casts it to ExpressPackInfo.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof PackViewHolder)) {
            final DeliverUntakeRecordData record = ((DeliverUntakeRecordData) getItemAt(position));
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            // 显示包裹拦截信息
            groupViewHolder.binding.detainedDivider.setVisibility(View.VISIBLE);
            if (record.getDetainedExpressSumNum() > 0) {
                // 显示柜子拦截包裹信息
                groupViewHolder.binding.detainedLayout.setVisibility(View.VISIBLE);
                groupViewHolder.binding.tvDetainedTime.setText(String.valueOf(record.getDetainedTime()));
                groupViewHolder.binding.tvDetainedNum.setText(String.valueOf(record.getDetainedExpressSumNum()));
            } else {
                groupViewHolder.binding.detainedLayout.setVisibility(View.GONE);
                groupViewHolder.binding.detainedDivider.setVisibility(View.GONE);
            }
            groupViewHolder.binding.tvCabinetName.setText(record.getCabinetName());
            groupViewHolder.binding.tvExpressSum.setText(record.getExpressSumNum() + "件");
            if (viewMode == 1) {
                groupViewHolder.binding.cabinetModeLayout.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.binding.cabinetModeLayout.setVisibility(View.GONE);
                groupViewHolder.binding.detainedDivider.setVisibility(View.GONE);
            }
            // Groups with showType 0 expand in place and show an up or down arrow. Other show
            // types show a more indicator and pass clicks to the listener instead.
            if (record.getShowType() == 0) {
                groupViewHolder.binding.ivArrow.setVisibility(View.VISIBLE);
                groupViewHolder.binding.moreIndicator.setVisibility(View.GONE);
                if (record.isExpansion()) {
                    groupViewHolder.binding.ivArrow.setImageResource(R.mipmap.ic_up_arrow_black);
                } else {
                    groupViewHolder.binding.ivArrow.setImageResource(R.mipmap.ic_dowm_arrow_black);
                }
            } else {
                groupViewHolder.binding.ivArrow.setVisibility(View.GONE);
                groupViewHolder.binding.moreIndicator.setVisibility(View.VISIBLE);
            }
            groupViewHolder.binding.header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (record.getShowType() == 0) {
                        // Toggling changes the row count, so the whole list is refreshed rather
                        // than a single item. onGroupExpanded receives the header's position as it
                        // was bound, and it is called only when the group is expanded.
                        record.setExpansion(!record.isExpansion());
                        if (record.isExpansion()) {
                            if (listener != null) {
                                listener.onGroupExpanded(position);
                            }
                        }
                        notifyDataSetChanged();//通知布局更新
                    } else {
                        if (listener != null) {
                            listener.onRecordClick(record);//通知listener分组被点击
                        }
                    }
                }
            });
        } else {
            ExpressPackInfo expressPackInfo = ((ExpressPackInfo) getItemAt(position));
            PackViewHolder packViewHolder = (PackViewHolder) holder;
            bindPackItem(packViewHolder, expressPackInfo);
        }
    }

    /**
     * Optional, and every use is null-checked; actions that need a scan, a detail dialog or a
     * phone call stop without effect while it is null.
     */
    PackActionListener listener;

    /**
     * Public entry point for putting a server-returned pack in place of the entry with the same
     * express id; packs in collapsed groups are not matched.
     */
    public void updateExpressPack(ExpressPackInfo expressPackInfo) {
        //通知列表重新填充数据
        replaceExpressPack(expressPackInfo);
    }

    /**
     * The list must not be null. A single group is expanded automatically, which sets the flag on
     * the caller's object; with more groups, the expansion flags are kept as given.
     */
    public void setRecords(List<DeliverUntakeRecordData> records) {
        this.records = records;
        if (records.size() == 1) {
            this.records.get(0).setExpansion(true);//如果组大小只有1，则默认展开
        }
        notifyDataSetChanged();//通知布局更新数据
    }

    /**
     * Replaces any earlier listener. Callbacks already in flight use whichever listener is set
     * when they fire.
     */
    public void setListener(PackActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replays the pending action with the scanned code, using selectedExpressId and, for a refund,
     * the stored departure type and reason. The pending state is not cleared afterwards.
     */
    public void onScanResult(String returnCode) {
        AppLogger.info("扫描二维码结果："+returnCode);
        AppLogger.info("页面类型："+pageType);
        if ("TYPE_CHECK".equals(pageType)){
            openDoorCheck(selectedExpressId,returnCode);
        }else if ("TYPE_REFUND".equals(pageType)){
            openDoorReturn(selectedExpressId,departureType, departureReason, "0",returnCode);
        }
    }

    /**
     * Inflates with attachToParent false, as RecyclerView attaches the views itself. View type 1
     * gets a header holder and any other type gets a pack holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            GroupItemBinding groupItemBinding = GroupItemBinding.inflate(inflater, parent, false);
            return new GroupViewHolder(groupItemBinding);
        } else {
            PackItemBinding packItemBinding = PackItemBinding.inflate(inflater, parent, false);
            return new PackViewHolder(packItemBinding);
        }
    }

    /**
     * Holds the header binding; the outer adapter reads the private field directly when binding.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private final GroupItemBinding binding;

        public GroupViewHolder(GroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the pack binding; bindPackItem resets and fills every view it exposes each time the
     * holder is reused.
     */
    public class PackViewHolder extends RecyclerView.ViewHolder {
        private final PackItemBinding binding;

        public PackViewHolder(PackItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 使用listener向外界发送消息：
     * 1、需要外界刷新数据或扫码时通知外界
     * 2、用户点击某个包裹/分组后通知其进行相应操作
     * 3、需要弹出详情dialog时由listener来处理
     */
    public interface PackActionListener {
        void showPackDetail(ExpressPackInfo expressPackInfo);//包裹详情

        void onRecordClick(DeliverUntakeRecordData record);//点击分组

        void onCallPhone(String phone);//点击收件人号码

        /**
         * Receives the flat position of the header that was just expanded.
         */
        void onGroupExpanded(int position);//展开了其中一个组
        /**
         * Called after return-and-resend succeeds; the adapter leaves its own list unchanged in
         * that case.
         */
        void onResendSucceeded();

        /**
         * Called after the server has replied and wants a scan, from onFinish of a check or
         * onScanRequired of a return. requestDoubleCabinetScan is called instead before any
         * request for a double-sided cabinet. In both cases the pending state that onScanResult
         * reads is already stored.
         */
        void requestScanAfterCheck();//开门后需要扫码
        void requestDoubleCabinetScan();//双面柜开门前需要扫码
    }
}
