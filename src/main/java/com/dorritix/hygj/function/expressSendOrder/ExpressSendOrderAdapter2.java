/*
 * Shows cabinets and their express send orders as one flat RecyclerView list: a header row per
 * cabinet, followed by that cabinet's order rows while it is expanded. Each position is mapped to
 * a cabinet or an order by walking the list again in getItemAt, so getItemCount, getItemViewType
 * and binding all depend on the same expansion flags. Order row buttons are dispatched by their
 * label text to handleButtonClick, which either calls ExpressApi (cancel, open door, reopen door)
 * or hands work to the OrderActionListener. After a server change succeeds, the mode given to
 * setData decides whether the order is replaced in place or removed from the list. Double-sided
 * cabinets need two steps: a confirm click stores the order id and page type, and a later
 * onScanResult call with the scanned code opens the door.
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
import app.ui.binding.ItemExpressSendOrderHeadBinding;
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

import java.util.List;
import java.util.UUID;

/**
 * View type 1 is a cabinet header row and view type 2 is an order row; getItemViewType and
 * onCreateViewHolder must agree on these two values.
 */
public class ExpressSendOrderAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //0 时更新订单，否则移除订单
    private int mode;
    /**
     * A new dialog is built on each "取消订单" click and kept here so the cancel callback can close it
     * once the server accepts the cancellation.
     */
    private AddRemarkDialog cancelRemarkDialog;
    /**
     * Stays null until setData runs. The caller's list is stored as given and changed in place by
     * removeOrderById, so the caller sees the same removals.
     */
    private List<CabinetOrderInfo> cabinetOrderInfos;
    private Context context;
    /**
     * One helper holds the title/confirm dialog shared by the open-door confirm, success and
     * failure flows. Each flow dismisses the current dialog before showing the next one.
     */
    private DialogUtil dialogHelper;
    /**
     * May be null; every call on it is guarded, so with no listener the related buttons do
     * nothing.
     */
    private OrderActionListener listener;
    //待扫码开门的订单ID
    private String checkOrderId = "";
    //页面类型
    private String pageType = "";
    private LayoutInflater inflater;
    private IdCardDialog realNameDialog;


    /**
     * getContext() reads the context field, so the field must be assigned before the IdCardDialog
     * is created two lines below.
     */
    public ExpressSendOrderAdapter2(Context context) {
        this.context = context;
        dialogHelper = new DialogUtil();
        realNameDialog = new IdCardDialog(getContext());
        inflater = LayoutInflater.from(context);

    }

    /**
     * 取消订单
     *
     * @param orderId        订单id
     * @param reason         取消原因
     */
    private void cancelOrder(String orderId, String reason, String cancelPersonId) {
        // The loading dialog is shown here and hidden only in onComplete, which is the single
        // place it closes on every outcome.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().cancelSendOrder(orderId, reason, cancelPersonId, new ExpressApi.OrderCallback() {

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
            public void onOrder(OrderDataInfo order) {
                // The remark dialog closes only on success. After a failure or network error it
                // stays open with the typed reason, so the user can try again.
                if (cancelRemarkDialog != null) {
                    cancelRemarkDialog.dismiss();
                }
                if (mode == 0) {
                    updateOrder(order);
                } else {
                    removeOrderById(order.getOrderId());
                }
                // The consignor's phone number is passed on only after a successful cancel.
                if (listener != null) {
                    listener.notifyConsignor(order.getConsignor().getConsignorPhoneNum());
                }
            }

        });
    }

    /**
     * The button label selects the action. These strings must match exactly the labels set in
     * bindOrderItem, or the click does nothing.
     */
    private void handleButtonClick(String buttonName, OrderDataInfo order) {
        if ("查看实名信息".equals(buttonName)) {
            if (realNameDialog != null) {
                realNameDialog.setRecordId(order.getOrderId());
                realNameDialog.showAndFetch();
            }
        } else if ("开门取件".equals(buttonName)) {
            // Cancel only closes the dialog. Confirm either starts the scan step for a
            // double-sided cabinet or opens the door at once.
            dialogHelper.showTitleConfirmCancelDialog(getContext(),
                    false,
                    "确认开门取走包裹么？",
                    ContextCompat.getColor(getContext(), R.color.color_333333),
                    "确认后将会打开柜门，请确保在快递柜面前操作！",
                    ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                    "取消",
                    "确定",
                    new ThrottledClickListener() {
                        @Override
                        public void handleClick(View view) {
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }
                    },
                    new ThrottledClickListener() {
                        @Override
                        public void handleClick(View view) {
                            AppLogger.info("开门检查点击，是否双面柜" + order.isDCabinet());
                            // For a double-sided cabinet the door is not opened here. The order id
                            // and "TYPE_CHECK" are stored, and the listener starts a scan whose
                            // result comes back through onScanResult. With no listener, nothing is
                            // stored and the dialog stays open.
                            if (order.isDCabinet()) {
                                if (listener != null) {
                                    checkOrderId = order.getOrderId();
                                    pageType = "TYPE_CHECK";
                                    listener.openDoorCheck();
                                    dialogHelper.dismissTitleConfirmCancelDialog();
                                }
                            } else {
                                // An empty type marks a single-sided cabinet. The confirm dialog
                                // stays open until openCabinetDoor's callback dismisses it.
                                openCabinetDoor(order.getOrderId(), "");
                            }
                        }
                    });
        } else if ("取消订单".equals(buttonName)) {
            cancelRemarkDialog = new AddRemarkDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_confirm_add_remark_dialog) {
                        String reason = cancelRemarkDialog.getRemark();
                        // A reason must have at least 2 characters, and setMaxLength(20) caps it
                        // at 20. For example, "好" (length 1) gets the hint toast and sends no
                        // request.
                        if (TextUtils.isEmpty(reason) || reason.length() < 2) {
                            ToastUtil.showCenterToast("请输入2-20个字的取消原因");
                            return;
                        }
                        cancelOrder(order.getOrderId(), reason, "1");
                    } else {
                        cancelRemarkDialog.dismiss();
                    }
                }
            });
            cancelRemarkDialog.setRemark("");
            cancelRemarkDialog.setHint("请输入取消原因");
            cancelRemarkDialog.setMaxLength(20);
            cancelRemarkDialog.show();
        } else if ("填写运单号".equals(buttonName)) {
            if (listener != null) {
                listener.fillMailNo(order.getOrderId());
            }
        } else if ("修改运单号".equals(buttonName)) {
            if (listener != null) {
                listener.modifyMailNo(order.getOrderId(), order.getMailNum());
            }
        } else if ("联系寄件人".equals(buttonName)) {
            if (listener != null) {
                listener.callConsignor(order.getConsignor().getConsignorPhoneNum());
            }

        }
    }

    /**
     * 开柜门
     *
     * @param orderId 订单ID
     * @param type    非双面柜传空串，双面柜传扫描到的二维码
     */
    private void openCabinetDoor(String orderId, String type) {
        // The loading dialog closes in onComplete. The confirm dialog is swapped for a result
        // dialog only in onOrder or onMessageError, so after onFailure or onError it stays open.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().takeExpressOrder(orderId, type, new ExpressApi.OrderDataCallback() {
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
            public void onOrder(OrderDataInfo order) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                // "重开柜门" leaves this dialog open while the reopen request runs. "知道了" applies the
                // new order state at once and closes it.
                dialogHelper.showTitleConfirmCancelDialog(getContext(), false,
                        "柜门已打开",
                        ContextCompat.getColor(getContext(), R.color.color_333333),
                        "订单状态已变成待寄出，如需查看订单请在【待寄出】中查看",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "重开柜门", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reopenCabinetDoor(order);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishOrder(order);
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        });
            }

            // Failures carrying a message from the server get a dialog instead of a toast. Its
            // button adds no action of its own.
            @Override
            public void onMessageError(String msg) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                dialogHelper.showTitleContentSignDialog(getContext(),
                        "开门取件失败！",
                        msg,
                        "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //do nothing
                            }
                        });
            }
        });
    }

    /**
     * 重开柜门
     */
    private void reopenCabinetDoor(OrderDataInfo order) {
        // Each reopen sends a fresh random request id. The dialog stays up after a failure, so the
        // user can press reopen again.
        LoadingDialogManager.showLoading(getContext());
        // A new UUID per call gives every reopen attempt its own request id.
        String requestId = UUID.randomUUID().toString();
        ExpressApi.getInstance().reopenExpressSend(order.getOrderId(), requestId, "2", new ExpressApi.ActionCallback2() {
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
                // Success applies the same list update as pressing "知道了" on the open-door result
                // dialog.
                finishOrder(order);
                dialogHelper.dismissTitleConfirmCancelDialog();
            }
        });
    }

    private Context getContext() {
        return context;
    }

    /**
     * Called from the open and reopen flows. After the list update it always tells the listener
     * that data changed, even if the order was not found in any expanded cabinet.
     */
    public void finishOrder(OrderDataInfo order) {
        if (this.mode == 0) {
            updateOrder(order);
        } else {
            removeOrderById(order.getOrderId());
        }
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Only expanded cabinets are searched, and the break leaves only the inner loop. If the same
     * id sits in more than one expanded cabinet, the last match is replaced. If no match is found,
     * nothing is changed or refreshed.
     */
    private void replaceOrderInfo(OrderDataInfo newOrderInfo) {
        boolean isContainThisOrder = false;
        int cabineIndex = 0;
        int orderInfoIndex = 0;
        for (int i = 0; i < this.cabinetOrderInfos.size(); i++) {
            if (this.cabinetOrderInfos.get(i).isExpansion()) {
                for (int j = 0; j < this.cabinetOrderInfos.get(i).getOrderInfos().size(); j++) {
                    if (this.cabinetOrderInfos.get(i).getOrderInfos().get(j).getOrderId().equals(newOrderInfo.getOrderId())) {
                        isContainThisOrder = true;
                        cabineIndex = i;
                        orderInfoIndex = j;
                        break;
                    }
                }
            }
        }
        if (isContainThisOrder) {
            this.cabinetOrderInfos.get(cabineIndex).getOrderInfos().set(orderInfoIndex, newOrderInfo);
            refreshList();
        }
    }

    /**
     * Walks cabinets in order, counting one row for each header plus one for each order of an
     * expanded cabinet. Example: A expanded with 2 orders, B collapsed with 3, gives 0=A, 1=A's
     * first order, 2=A's second order, 3=B.
     */
    public Object getItemAt(int position) {
        int index = 0;
        for (int i = 0; i < this.cabinetOrderInfos.size(); i++) {
            if (index == position) {
                return this.cabinetOrderInfos.get(i);
            }
            index++;
            if (this.cabinetOrderInfos.get(i).isExpansion()) {
                for (int j = 0; j < this.cabinetOrderInfos.get(i).getOrderInfos().size(); j++) {
                    if (index == position) {
                        return this.cabinetOrderInfos.get(i).getOrderInfos().get(j);
                    }
                    index++;
                }
            }
        }
        // A position past the end falls back to the first order of the first cabinet, which needs
        // a cabinet holding at least one order.
        return this.cabinetOrderInfos.get(0).getOrderInfos().get(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen by getItemViewType, decides which cast on getItemAt's result is
        // valid.
        if (holder instanceof OrderViewHolder) {
            OrderDataInfo bean = (OrderDataInfo) getItemAt(position);
            bindOrderItem((OrderViewHolder) holder, bean);

        } else {
            final CabinetOrderInfo bean = (CabinetOrderInfo) getItemAt(position);
            final CabinetViewHolder itemHolder = (CabinetViewHolder) holder;
            itemHolder.binding.nameText.setText(bean.getCabinetName());
            // The count shows all orders of the cabinet, even while it is collapsed.
            itemHolder.binding.countText.setText(bean.getOrderInfos().size() + "件");
            if (bean.isExpansion()) {
                itemHolder.binding.arrowIcon.setImageResource(R.mipmap.ic_up_arrow_black);
            } else {
                itemHolder.binding.arrowIcon.setImageResource(R.mipmap.ic_dowm_arrow_black);
            }
            // Works as an accordion: the clicked cabinet toggles and every other cabinet
            // collapses. Cabinets are matched by reference, not by equals. A full refresh follows
            // because the row count changes.
            itemHolder.binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < cabinetOrderInfos.size(); i++) {
                        if (cabinetOrderInfos.get(i) == bean) {
                            bean.setExpansion(!bean.isExpansion());
                        } else {
                            cabinetOrderInfos.get(i).setExpansion(false);
                        }
                    }
                    refreshList();
                }
            });
        }

    }


    /**
     * Holders are recycled, so every view that depends on status is reset first. The status code
     * then picks the state text, its color and up to two button labels.
     */
    private final void bindOrderItem(final OrderViewHolder holder, final OrderDataInfo order) {
        holder.binding.tvState.setVisibility(View.VISIBLE);
        Company company = CompanyCache.getInstance().getCompany(order.getCompanyId());
        if (company != null) {
            holder.binding.tvCompany.setText(company.getCompanyName());
        } else {
            holder.binding.tvCompany.setText("");
        }
        holder.binding.tvGekou.setText(order.getGekouNo() + "(" + order.getGekouTypeName() + ")");
        holder.binding.tvConsignorCity.setText(order.getConsignor().getConsignorCity());
        holder.binding.tvConsignorName.setText(order.getConsignor().getConsignorName());
        holder.binding.tvConsigneeCity.setText(order.getConsignee().getConsigneeCity());
        holder.binding.tvConsigneeName.setText(order.getConsignee().getConsigneeName());
        holder.binding.tvDateTime.setText(DateUtil.formatShortDate(order.getOrderCreateTime()));
        // Only the completed status fills the mail number, so other statuses must clear text left
        // from a recycled row.
        holder.binding.tvMailNum.setText("");
        holder.binding.btnTypeOne.setVisibility(View.GONE);
        holder.binding.btnTypeTwo.setVisibility(View.GONE);

        if ("1".equals(order.getOrderStatus())) {
            //待取件
            holder.binding.tvState.setText("待取件");
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_10c245));
            holder.binding.btnTypeOne.setText("查看实名信息");
            holder.binding.btnTypeTwo.setText("开门取件");
            holder.binding.btnTypeOne.setVisibility(View.VISIBLE);
            holder.binding.btnTypeTwo.setVisibility(View.VISIBLE);

        } else if ("2".equals(order.getOrderStatus())) {
            holder.binding.tvState.setText("待寄出");
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff850a));
            //待寄出
            holder.binding.btnTypeOne.setText("取消订单");
            holder.binding.btnTypeTwo.setText("填写运单号");
            holder.binding.btnTypeOne.setVisibility(View.VISIBLE);
            holder.binding.btnTypeTwo.setVisibility(View.VISIBLE);
        } else if ("3".equals(order.getOrderStatus())) {
            //已完成
            holder.binding.tvMailNum.setText(order.getMailNum());
            holder.binding.tvState.setText("已完成");
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));

            holder.binding.btnTypeOne.setText("修改运单号");
            holder.binding.btnTypeOne.setVisibility(View.VISIBLE);

        } else if ("4".equals(order.getOrderStatus())) {
            //已取消
            holder.binding.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));
            // A cancelled order with a cancel type other than "0" or "1" keeps the state text from
            // a previous binding, because tvState is not cleared on this path.
            if ("0".equals(order.getCancelType())) {
                holder.binding.tvState.setText("寄件人已取消");
                holder.binding.btnTypeOne.setText("联系寄件人");
                holder.binding.btnTypeOne.setVisibility(View.VISIBLE);

            } else if ("1".equals(order.getCancelType())) {
                holder.binding.tvState.setText("快递员已取消");

            }
        } else {
            holder.binding.tvState.setText("");

        }

        // The label is read when the click happens, so the action always follows the text
        // bindOrderItem set most recently.
        holder.binding.btnTypeOne.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View view) {
                handleButtonClick(holder.binding.btnTypeOne.getText().toString(), order);
            }
        });

        holder.binding.btnTypeTwo.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View view) {
                handleButtonClick(holder.binding.btnTypeTwo.getText().toString(), order);
            }
        });
        holder.binding.llItem.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View view) {
                if (listener != null) {
                    listener.showOrderDetail(order);
                }
            }
        });

    }

    /**
     * Every list change goes through this full rebind, because inserts and removals shift
     * positions for all later rows.
     */
    private void refreshList() {
        notifyDataSetChanged();
    }


    public void updateOrder(OrderDataInfo order) {
        replaceOrderInfo(order);
    }

    /**
     * Like replaceOrderInfo, this only looks inside expanded cabinets, and an order not found there
     * removes nothing. A cabinet left with no orders is removed as well, so no empty header row
     * with "0件" stays in the list.
     */
    public void removeOrderById(String orderId) {
        // -1 means not found and is checked below. Unlike replaceOrderInfo, this uses no separate
        // flag.
        int cabineIndex = -1;
        int orderInfoIndex = -1;
        for (int i = 0; i < this.cabinetOrderInfos.size(); i++) {

            if (this.cabinetOrderInfos.get(i).isExpansion()) {
                for (int j = 0; j < this.cabinetOrderInfos.get(i).getOrderInfos().size(); j++) {
                    if (this.cabinetOrderInfos.get(i).getOrderInfos().get(j).getOrderId().equals(orderId)) {
                        cabineIndex = i;
                        orderInfoIndex = j;
                        break;
                    }
                }
            }
        }
        if (cabineIndex < 0) {
            return;
        }
        // remove(int) removes by index, and orderInfoIndex is an int here, so this overload is the
        // one called.
        this.cabinetOrderInfos.get(cabineIndex).getOrderInfos().remove(orderInfoIndex);
        if (this.cabinetOrderInfos.get(cabineIndex).getOrderInfos().size() == 0) {
            this.cabinetOrderInfos.remove(cabineIndex);
        }
        refreshList();

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list, so no row is bound before then.
        if (this.cabinetOrderInfos == null) {
            return 0;
        }
        // One row per cabinet header, plus every order of each expanded cabinet. This is the same
        // counting that getItemAt uses.
        int count = this.cabinetOrderInfos.size();
        for (int i = 0; i < this.cabinetOrderInfos.size(); i++) {
            if (this.cabinetOrderInfos.get(i).isExpansion()) {
                count += this.cabinetOrderInfos.get(i).getOrderInfos().size();
            }

        }
        return count;

    }

    @Override
    public int getItemViewType(int position) {
        if (getItemAt(position) instanceof CabinetOrderInfo) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ItemExpressSendOrderHeadBinding headBinding = ItemExpressSendOrderHeadBinding.inflate(inflater, parent, false);
            return new CabinetViewHolder(headBinding);
        } else {
            ItemExpressSnedOrderBinding orderBinding = ItemExpressSnedOrderBinding.inflate(inflater, parent, false);
            return new OrderViewHolder(orderBinding);
        }
    }

    /**
     * Replaces the whole list and rebinds it. The mode set here governs every later cancel, open
     * and reopen result.
     */
    public void setData(List<CabinetOrderInfo> cabinetOrderInfos, int mode) {
        this.cabinetOrderInfos = cabinetOrderInfos;
        this.mode = mode;
        refreshList();
    }

    public class CabinetViewHolder extends RecyclerView.ViewHolder {
        private final ItemExpressSendOrderHeadBinding binding;


        public CabinetViewHolder(ItemExpressSendOrderHeadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final ItemExpressSnedOrderBinding binding;

        public OrderViewHolder(ItemExpressSnedOrderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Scan results arrive for any page type. They open a door only after the double-sided confirm
     * path set "TYPE_CHECK". The scanned code is passed as the type for the order id stored then.
     */
    public void onScanResult(String barcode) {
        AppLogger.info("扫描二维码结果：" + barcode);
        AppLogger.info("setScanResult 页面类型：" + pageType);
        if ("TYPE_CHECK".equals(pageType)) {
            openCabinetDoor(checkOrderId, barcode);
        }
    }

    /**
     * Callbacks the adapter cannot handle alone: showing details, starting the door scan, editing
     * mail numbers, phoning the consignor, and reporting list changes.
     */
    public interface OrderActionListener {
        void showOrderDetail(OrderDataInfo order);

        void openDoorCheck();

        void onDataChanged();

        void notifyConsignor(String consignorPhoneNum);

        void fillMailNo(String orderId);

        void modifyMailNo(String orderId, String mailNum);

        void callConsignor(String consignorPhoneNum);
    }

}
