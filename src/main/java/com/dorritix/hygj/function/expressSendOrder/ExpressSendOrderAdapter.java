/*
 * Lists express send orders, flattened from the CabinetOrderInfo groups passed to setOrders or
 * appendOrders, and shows each with a status label and up to two buttons whose text decides the
 * action run on tap. Some actions go to the host through OrderActionListener. Cancelling, opening
 * and reopening a cabinet door call ExpressApi here behind a loading dialog, then update the list
 * according to the mode given to setOrders. Opening a double-sided cabinet needs a scan:
 * openCheckDoor records the pending order and asks the host to scan, and the host must pass the
 * result to onScanResult to continue. setOrders creates the list, so it must come before
 * appendOrders, updateMailNum or removeOrder.
 */
package com.dorritix.hygj.function.expressSendOrder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.ItemExpressSnedOrderBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CabinetOrderInfo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.OrderDataInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.AddRemarkDialog;
import com.dorritix.hygj.util.view.IdCardDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ExpressSendOrderAdapter extends RecyclerView.Adapter<ExpressSendOrderAdapter.OrderViewHolder> {

    /**
     * Flat list of all bound orders. It is null until setOrders runs, which getItemCount treats as
     * empty.
     */
    private List<OrderDataInfo> orders;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created once in the constructor and reused; each view sets a new record id before fetching.
     */
    private IdCardDialog realNameDialog;
    private DialogUtil dialogs;
    /**
     * Replaced on each cancel request and kept here so the cancel success callback can close it.
     */
    private AddRemarkDialog remarkDialog;
    private OrderActionListener listener;

    private int mode; // 0：订单变更时原位更新；其他：从列表移除
    /**
     * These two hold a door-open request while the host scans. openCheckDoor sets them, and
     * onScanResult consumes them, clearing only the page type.
     */
    private String pendingOrderId = "";
    private String pendingPageType = "";

    /**
     * Host callbacks. onContactPhone receives the consignor's phone after a successful cancel, and
     * onOrderUpdated fires after finishOrder has changed the list.
     */
    public interface OrderActionListener {
        void onScanRequest();
        void onOrderDetail(OrderDataInfo order);
        void onFillMailNum(String orderId);
        void onModifyMailNum(String orderId, String mailNum);
        void onCallConsignor(String phone);
        void onContactPhone(String phone);
        void onOrderUpdated();
    }

    public ExpressSendOrderAdapter(Context context) {
        this.context = context;
        this.dialogs = new DialogUtil();
        this.realNameDialog = new IdCardDialog(getContext());
        inflater = LayoutInflater.from(context);
    }

    /**
     * 取消订单
     * @param orderId 订单ID
     * @param cancelReason 取消原因
     * @param cancelType 取消类型
     */
    private void cancelOrder(String orderId, String cancelReason, String cancelType) {
        // The loading dialog is dismissed only in onComplete. Failure and network error just show
        // a toast and leave the remark dialog open for another try.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().cancelSendOrder(orderId, cancelReason, cancelType, new ExpressApi.OrderCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onOrder(OrderDataInfo order) {
                // On success the remark dialog closes, the returned order replaces or removes the
                // old entry according to mode, and the host gets the consignor's phone. Unlike
                // finishOrder, this path does not call onOrderUpdated.
                if (remarkDialog != null) {
                    remarkDialog.dismiss();
                }
                if (mode == 0) {
                    updateOrder(order);
                } else {
                    removeOrder(order.getOrderId());
                }
                if (listener != null) {
                    listener.onContactPhone(order.getConsignor().getConsignorPhoneNum());
                }
            }
        });
    }

    /**
     * Dispatches on the tapped button's visible text, so these literals must equal the labels set
     * in bindOrderItem. Status 1 buttons lead to viewRealNameInfo and openCheckDoor, status 2
     * buttons to the cancel dialog and onFillMailNum, status 3 to onModifyMailNum, and status 4
     * with cancel type 0 to onCallConsignor. Text that matches none of them does nothing.
     */
    private void onOrderAction(final String action, final OrderDataInfo order) {
        if ("\u67e5\u770b\u5b9e\u540d\u4fe1\u606f".equals(action)) {
            viewRealNameInfo(order);
        } else if ("\u5f00\u95e8\u53d6\u4ef6".equals(action)) {
            openCheckDoor(order);
        } else if ("\u53d6\u6d88\u8ba2\u5355".equals(action)) {
            showCancelOrderDialog(order);
        } else if ("\u586b\u5199\u8fd0\u5355\u53f7".equals(action)) {
            if (listener != null) listener.onFillMailNum(order.getOrderId());
        } else if ("\u4fee\u6539\u8fd0\u5355\u53f7".equals(action)) {
            if (listener != null) listener.onModifyMailNum(order.getOrderId(), order.getMailNum());
        } else if ("\u8054\u7cfb\u5bc4\u4ef6\u4eba".equals(action)) {
            if (listener != null) listener.onCallConsignor(order.getConsignor().getConsignorPhoneNum());
        }
    }

    private void viewRealNameInfo(OrderDataInfo order) {
        // Points the shared dialog at this order before it shows and loads its data.
        if (realNameDialog != null) {
            realNameDialog.setRecordId(order.getOrderId());
            realNameDialog.showAndFetch();
        }
    }

    private void openCheckDoor(OrderDataInfo order) {
        // A confirmation dialog comes first; its cancel button just closes it.
        dialogs.showTitleConfirmCancelDialog(getContext(), false, "\u786e\u8ba4\u5f00\u95e8\u53d6\u8d70\u5305\u88f9\u4e48\uff1f",
                ContextCompat.getColor(getContext(), R.color.color_333333), "\u786e\u8ba4\u540e\u5c06\u4f1a\u6253\u5f00\u67dc\u95e8\uff0c\u8bf7\u786e\u4fdd\u5728\u5feb\u9012\u67dc\u9762\u524d\u64cd\u4f5c\uff01",
                ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "\u53d6\u6d88", "\u786e\u5b9a",
                new ThrottledClickListener() {
                    @Override
                    public void handleClick(View v) {
                        dialogs.dismissTitleConfirmCancelDialog();
                    }
                },
                new ThrottledClickListener() {
                    @Override
                    public void handleClick(View v) {
                        AppLogger.info("\u5f00\u95e8\u68c0\u67e5\u70b9\u51fb\uff0c\u662f\u5426\u53cc\u9762\u67dc" + order.isDCabinet());
                        // A double-sided cabinet needs a scanned code before opening, so the order
                        // is parked and the host is asked to scan; without a listener nothing
                        // happens and the dialog stays up. Other cabinets open at once with an
                        // empty cipher, and the dialog stays until openCabinetDoor's result
                        // replaces it.
                        if (order.isDCabinet()) {
                            if (listener != null) {
                                // Set before onScanRequest so the fields are ready whenever
                                // onScanResult arrives.
                                pendingOrderId = order.getOrderId();
                                pendingPageType = "TYPE_CHECK";
                                // 请求扫码功能
                                listener.onScanRequest();
                                dialogs.dismissTitleConfirmCancelDialog();
                            }
                        } else {
                            openCabinetDoor(order.getOrderId(), "");
                        }
                    }
                });
    }

    private void showCancelOrderDialog(OrderDataInfo order) {
        // A new dialog is built each time. One listener serves both buttons and tells them apart
        // by view id.
        remarkDialog = new AddRemarkDialog(getContext(), new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                if (v.getId() == R.id.btn_confirm_add_remark_dialog) {
                    String remark = remarkDialog.getRemark();
                    // Confirm needs at least 2 characters, and the dialog is also given a max
                    // length of 20 below. A one-character reason is refused with a toast and the
                    // dialog stays open, while a valid one cancels with cancel type 1. Any other
                    // button closes the dialog.
                    if (TextUtils.isEmpty(remark) || remark.length() < 2) {
                        ToastUtil.showCenterToast("\u8bf7\u8f93\u51652-20\u4e2a\u5b57\u7684\u53d6\u6d88\u539f\u56e0");
                        return;
                    }
                    cancelOrder(order.getOrderId(), remark, "1");
                } else {
                    remarkDialog.dismiss();
                }
            }
        });
        remarkDialog.setRemark("");
        remarkDialog.setHint("\u8bf7\u8f93\u5165\u53d6\u6d88\u539f\u56e0");
        remarkDialog.setMaxLength(20);
        remarkDialog.show();
    }

    /**
     * The cipher is empty for single-sided cabinets, or the scanned code for double-sided ones,
     * which onScanResult passes in.
     */
    private void openCabinetDoor(final String orderId, final String cipher) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().takeExpressOrder(orderId, cipher, new ExpressApi.OrderDataCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onOrder(final OrderDataInfo order) {
                // On success the confirmation is swapped for a result dialog. Its first button
                // retries through reopenCabinet, and its second finishes the order and closes.
                dialogs.dismissTitleConfirmCancelDialog();
                dialogs.showTitleConfirmCancelDialog(getContext(), false, "\u67dc\u95e8\u5df2\u6253\u5f00",
                        ContextCompat.getColor(getContext(), R.color.color_333333), "\u8ba2\u5355\u72b6\u6001\u5df2\u53d8\u6210\u5f85\u5bc4\u51fa\uff0c\u5982\u9700\u67e5\u770b\u8ba2\u5355\u8bf7\u5728\u3010\u5f85\u5bc4\u51fa\u3011\u4e2d\u67e5\u770b",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "\u91cd\u5f00\u67dc\u95e8", "\u77e5\u9053\u4e86",
                        new ThrottledClickListener() {
                    @Override
                    public void handleClick(View v) {
                        reopenCabinet(order);
                    }
                }, new ThrottledClickListener() {
                    @Override
                    public void handleClick(View v) {
                        finishOrder(order);
                        dialogs.dismissTitleConfirmCancelDialog();
                    }
                });
            }

            @Override
            public void onMessageError(String message) {
                // A message error replaces the confirmation with a notice showing the returned
                // message; its button listener does nothing itself.
                dialogs.dismissTitleConfirmCancelDialog();
                dialogs.showTitleContentSignDialog(getContext(), "\u5f00\u95e8\u53d6\u4ef6\u5931\u8d25\uff01",
                        message, "\u77e5\u9053\u4e86", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
            }
        });
    }

    private void reopenCabinet(final OrderDataInfo order) {
        LoadingDialogManager.showLoading(getContext());
        // A fresh random request id is made on every call, so each retry is a distinct request.
        // The result dialog stays open on failure so the user can retry, and only success finishes
        // the order.
        String requestId = UUID.randomUUID().toString();
        ExpressApi.getInstance().reopenExpressSend(order.getOrderId(), requestId, "2",
                new ExpressApi.ActionCallback2() {
                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    }

                    @Override
                    public void onFinish() {
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        finishOrder(order);
                        dialogs.dismissTitleConfirmCancelDialog();
                    }
                });
    }

    private Context getContext() {
        return context;
    }

    /**
     * Finds the entry with the same order id, replaces it with the returned object and redraws the
     * whole list. An order not in the list changes nothing.
     */
    private void replaceOrder(OrderDataInfo order) {
        int index = -1;
        for (int i = 0; i < orders.size(); i++) {
            OrderDataInfo info = orders.get(i);
            if (order.getOrderId().equals(info.getOrderId())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        orders.set(index, order);
        notifyDataSetChanged();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final ItemExpressSnedOrderBinding binding;

        public OrderViewHolder(ItemExpressSnedOrderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private void bindOrderItem(final OrderViewHolder holder, final OrderDataInfo order) {
        // Every visible part is reset first because holders are recycled: the state shows, the
        // mail number is blank and both buttons are hidden. The status branch below then turns on
        // what it needs.
        holder.binding.tvState.setVisibility(View.VISIBLE);

        // A company missing from CompanyCache shows blank text, so a recycled row does not keep
        // another order's name.
        Company company = CompanyCache.getInstance().getCompany(order.getCompanyId());
        holder.binding.tvKdgName.setText(order.getCabinetName());
        if (company != null) {
            holder.binding.tvCompany.setText(company.getCompanyName());
        } else {
            holder.binding.tvCompany.setText("");
        }
        // Joins cell number and type name; for example, number 12 with type S shows 12(S).
        holder.binding.tvGekou.setText(order.getGekouNo() + "(" + order.getGekouTypeName() + ")");
        holder.binding.tvConsignorCity.setText(order.getConsignor().getConsignorCity());
        holder.binding.tvConsignorName.setText(order.getConsignor().getConsignorName());
        holder.binding.tvConsigneeCity.setText(order.getConsignee().getConsigneeCity());
        holder.binding.tvConsigneeName.setText(order.getConsignee().getConsigneeName());
        holder.binding.tvDateTime.setText(DateUtil.formatShortDate(order.getOrderCreateTime()));
        holder.binding.tvMailNum.setText("");
        holder.binding.btnTypeOne.setVisibility(View.GONE);
        holder.binding.btnTypeTwo.setVisibility(View.GONE);
        // Status codes are strings. Status 1 and 2 show two buttons, and status 3 shows its mail
        // number and one button. Status 4 shows one button only when the cancel type is 0, and any
        // other status shows no label and no buttons.
        if ("1".equals(order.getOrderStatus())) {
            holder.binding.tvState.setText("\u5f85\u53d6\u4ef6");
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_10c245));
            holder.binding.btnTypeOne.setText("\u67e5\u770b\u5b9e\u540d\u4fe1\u606f");
            holder.binding.btnTypeTwo.setText("\u5f00\u95e8\u53d6\u4ef6");
            holder.binding.btnTypeOne.setVisibility(View.VISIBLE);
            holder.binding.btnTypeTwo.setVisibility(View.VISIBLE);
        } else if ("2".equals(order.getOrderStatus())) {
            holder.binding.tvState.setText("\u5f85\u5bc4\u51fa");
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff850a));
            holder.binding.btnTypeOne.setText("\u53d6\u6d88\u8ba2\u5355");
            holder.binding.btnTypeTwo.setText("\u586b\u5199\u8fd0\u5355\u53f7");
            holder.binding.btnTypeOne.setVisibility(View.VISIBLE);
            holder.binding.btnTypeTwo.setVisibility(View.VISIBLE);
        } else if ("3".equals(order.getOrderStatus())) {
            holder.binding.tvMailNum.setText(order.getMailNum());
            holder.binding.tvState.setText("\u5df2\u5b8c\u6210");
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            holder.binding.btnTypeOne.setText("\u4fee\u6539\u8fd0\u5355\u53f7");
            holder.binding.btnTypeOne.setVisibility(View.VISIBLE);
        } else if ("4".equals(order.getOrderStatus())) {
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));
            if ("0".equals(order.getCancelType())) {
                holder.binding.tvState.setText("\u5bc4\u4ef6\u4eba\u5df2\u53d6\u6d88");
                holder.binding.btnTypeOne.setText("\u8054\u7cfb\u5bc4\u4ef6\u4eba");
                holder.binding.btnTypeOne.setVisibility(View.VISIBLE);
            } else if ("1".equals(order.getCancelType())) {
                holder.binding.tvState.setText("\u5feb\u9012\u5458\u5df2\u53d6\u6d88");
            }
        } else {
            holder.binding.tvState.setText("");
        }

        // Both button listeners are replaced on every bind. Each captures this order and sends the
        // button's current label to onOrderAction.
        holder.binding.btnTypeOne.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                onOrderAction(holder.binding.btnTypeOne.getText().toString(), order);
            }
        });

        holder.binding.btnTypeTwo.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                onOrderAction(holder.binding.btnTypeTwo.getText().toString(), order);
            }
        });

        // A tap elsewhere on the row passes this order to onOrderDetail.
        holder.binding.llItem.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                if (listener != null) listener.onOrderDetail(order);
            }
        });
    }

    public void appendOrders(List<CabinetOrderInfo> infos) {
        // Adds every order from each group to the end, then redraws the whole list.
        for(CabinetOrderInfo orderDataInfo : infos) {
            orders.addAll(orderDataInfo.getOrderInfos());
        }
        notifyDataSetChanged();
    }

    public void updateMailNum(String orderID, String mailNum) {
        // Changes only the first order with a matching id; the list is redrawn even when none
        // matches.
        for (OrderDataInfo info : orders) {
            if (orderID.equals(info.getOrderId())) {
                info.setMailNum(mailNum);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public OrderDataInfo getOrder(int pos) {
        return orders.get(pos);
    }

    /**
     * 订单状态变更后在列表中更新或移除
     */
    public void finishOrder(OrderDataInfo order) {
        // Both paths match by order id, so an order not in the list is left as is in either mode.
        // The host is told afterwards through onOrderUpdated.
        if(mode == 0) {
            updateOrder(order);
        }else {
            removeOrder(order.getOrderId());
        }
        if (listener != null)
            listener.onOrderUpdated(); // 订单变更
    }

    public void removeOrder(String orderID) {
        // Stops right after removing, because advancing the for-each iterator after changing the
        // list would throw ConcurrentModificationException. Only the first match is removed.
        for(OrderDataInfo info : orders) {
            if(orderID.equals(info.getOrderId())) {
                orders.remove(info);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Goes through replaceOrder, so matching is by order id and an unknown id changes nothing.
     */
    public void updateOrder(OrderDataInfo order) {
        replaceOrder(order);
    }


    public void setOrders(List<CabinetOrderInfo> infos, int mode) {
        // A new list is built each time, so the groups' own lists are not changed by later appends
        // or removals. The mode set here lasts until the next setOrders.
        orders = new ArrayList<>();
        for(CabinetOrderInfo orderDataInfo : infos) {
            orders.addAll(orderDataInfo.getOrderInfos());
        }
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void onScanResult(String result) {
        AppLogger.info("\u626b\u63cf\u4e8c\u7ef4\u7801\u7ed3\u679c\uff1a" + result);
        AppLogger.info("setScanResult \u9875\u9762\u7c7b\u578b\uff1a" + pendingPageType);

        // Acts only while a door-open scan is pending. The type is cleared first so a repeated
        // result does nothing, and the scanned text becomes the cipher for the parked order.
        if ("TYPE_CHECK".equals(pendingPageType)) {
            pendingPageType = "";
            openCabinetDoor(pendingOrderId, result);
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public ExpressSendOrderAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemExpressSnedOrderBinding binding = ItemExpressSnedOrderBinding.inflate(inflater, parent, false);
        return new OrderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        // Binding is delegated to bindOrderItem with the order at this position.
        final OrderDataInfo order = getOrder(position);
        bindOrderItem(holder, order);
    }
}
