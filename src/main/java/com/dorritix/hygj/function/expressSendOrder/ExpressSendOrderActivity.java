/*
 * Lists express send orders under five status tabs (all, awaiting pickup, not sent, done,
 * cancelled), loads each tab from ExpressApi and keeps two red-dot counters in step with local
 * changes. The awaiting-pickup tab shows cabinet-grouped orders through cabinetAdapter in
 * rvListWait, while the other tabs page through expressAdapter under the ptrl load-more layout.
 * Row actions arrive through two listener objects and lead to mail-number entry in
 * NumberInputDialog, camera scanning, phone calls or the detail screen. Camera and call actions
 * first pass a consent dialog and a runtime permission check. The results come back through
 * onRequestPermissionsResult and onActivityResult, which pick the next step from scanType or
 * consignorPhone.
 */
package com.dorritix.hygj.function.expressSendOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.deliver.CalleeSourceResolver;
import app.ui.binding.ActivityExpressSendOrderBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.CabinetOrderInfo;
import com.dorritix.hygj.db.model.OrderDataInfo;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.function.scanPick.ScanMailNumActivity;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.NumberInputDialog;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

/** 
* 注释：快递 揽件
*/
public class ExpressSendOrderActivity extends BaseActivity {
    /**
     * Scan mode tags stored in scanType; startScanByType and the consent and denial texts branch
     * on them.
     */
    public static final String TYPE_SCAN_QRCODE = "TYPE_SCAN_QRCODE";
    public static final String TYPE_SCAN_MAIL_NUM = "TYPE_SCAN_MAIL_NUM";
    /**
     * Starts at -1 so the first switchPageType call from onCreate never matches the current tab
     * and always loads. onActivityResult also compares it with numeric order status values, so
     * tabs 1 to 4 line up with status codes.
     */
    private int pageType = -1; //-1 未初始化
    public static final int PAGE_ALL = 0; //全部订单
    public static final int PAGE_WAIT_PICK = 1; //待揽件
    public static final int PAGE_UNSEND_ORDER = 2; //未寄件
    public static final int PAGE_OVER = 3; //已完成
    public static final int PAGE_CANCEL = 4; //已取消
    /**
     * Next page to request on the paged tabs. It is reset to 1 on every tab switch and raised by
     * loadOrders only when a page returns rows.
     */
    private int pageNum = 1;
    /**
     * Default only; onCreate overwrites it from a user preference that falls back to the same 200.
     */
    private int pageSize = 200;

    /**
     * Set just before ensureCameraPermission so that, once the camera is allowed, startScanByType
     * opens the matching scanner and the dialogs name the matching purpose.
     */
    private String scanType; //TYPE_SCAN_QRCODE, TYPE_SCAN_MAIL_NUM
    ActivityExpressSendOrderBinding binding;

    private ExpressSendOrderAdapter expressAdapter;
    /**
     * Serves only the awaiting-pickup tab; expressAdapter serves the other four.
     */
    private ExpressSendOrderAdapter2 cabinetAdapter;
    private DialogUtil dialogHelper;
    /**
     * Shared by the fill and modify flows; the mode and order id are set on it before each
     * showInput.
     */
    private NumberInputDialog mailNumDialog;

    /**
     * Kept in a field because dialing can happen later, after a permission dialog or a return from
     * the settings page, and dialPhone reads it then.
     */
    private String consignorPhone; //寄件人电话
    /**
     * Snapshot of the row opened in the detail screen; onActivityResult compares its status with
     * the returned order to adjust the counters.
     */
    private OrderDataInfo selectedOrder; //打开详情的订单

    /**
     * These two counts mirror the red-dot badges. Change them through updateCounts so that
     * negative values are rejected and the badges stay in sync.
     */
    private int waitPickCount;
    private int sendOrderCount;

    /**
     * Callbacks from expressAdapter rows on the paged tabs; cabinetActionListener below mirrors
     * each of them for the cabinet list.
     */
    private ExpressSendOrderAdapter.OrderActionListener orderActionListener = new ExpressSendOrderAdapter.OrderActionListener() {
        @Override
        public void onScanRequest(){
            scanType = TYPE_SCAN_QRCODE;
            ensureCameraPermission();
        }

        @Override
        public void onOrderDetail(OrderDataInfo orderInfo){
            selectedOrder = orderInfo;
            // Request code 999 routes the returned order to the detail branch of onActivityResult.
            startActivityForResult(new Intent(getContext(), ExpressSendOrderDetailActivity.class).putExtra("PACK_INFO", orderInfo), 999);
        }

        @Override
        public void onModifyMailNum(String orderId, String mailNum){
            if (mailNumDialog != null) {
                mailNumDialog.setInputText(mailNum);
                // true marks a change to an existing number and false a first fill; the dialog
                // hands that flag back to onConfirm in onCreate, which then picks modifyMailNum or
                // fillMailNum.
                mailNumDialog.setOptions(true, orderId);
                mailNumDialog.showInput();
            }
        }

        @Override
        public void onFillMailNum(String orderId){
            if (mailNumDialog != null) {
                mailNumDialog.setInputText("");
                mailNumDialog.setOptions(false, orderId);
                mailNumDialog.showInput();
            }
        }

        @Override
        public void onCallConsignor(String phone){
            consignorPhone = phone;
            callConsignor();
        }

        @Override
        public void onContactPhone(String phone){
            // A successful cancel takes one order out of the not-sent count. If that count is
            // already 0, the call receives -1 and updateCounts ignores the whole update.
            updateCounts(waitPickCount, sendOrderCount-1);
            dialogHelper.showTitleConfirmCancelDialog(getContext(), false,
                    "取消成功！", ContextCompat.getColor(getContext(), R.color.color_333333),
                    "请联系寄件人协商包裹返回还事宜。", ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                    "联系寄件人", "知道了", new ThrottledClickListener() {
                        @Override
                        public void handleClick(View v) {
                            consignorPhone = phone;
                            callConsignor();
                        }
                    }, new ThrottledClickListener() {
                        @Override
                        public void handleClick(View v) {
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }
                    });
        }

        @Override
        public void onOrderUpdated(){
            // An updated order moves from awaiting pickup to not sent, so counts of 3 and 5 become
            // 2 and 6.
            updateCounts(waitPickCount-1, sendOrderCount+1);
        }
    };

    /**
     * Listener for cabinetAdapter on the awaiting-pickup tab; each method does what its
     * counterpart in orderActionListener does.
     */
    private ExpressSendOrderAdapter2.OrderActionListener cabinetActionListener = new ExpressSendOrderAdapter2.OrderActionListener() {
        @Override
        public void showOrderDetail(OrderDataInfo orderInfo){
            selectedOrder = orderInfo;
            startActivityForResult(new Intent(getContext(), ExpressSendOrderDetailActivity.class).putExtra("PACK_INFO", orderInfo), 999);
        }

        @Override
        public void openDoorCheck(){
            scanType = TYPE_SCAN_QRCODE;
            ensureCameraPermission();
        }

        @Override
        public void modifyMailNo(String orderId, String mailNum){
            if (mailNumDialog != null) {
                mailNumDialog.setInputText(mailNum);
                mailNumDialog.setOptions(true, orderId);
                mailNumDialog.showInput();
            }
        }

        @Override
        public void notifyConsignor(String phone){
            updateCounts(waitPickCount, sendOrderCount-1);
            dialogHelper.showTitleConfirmCancelDialog(getContext(), false,
                    "取消成功！", ContextCompat.getColor(getContext(), R.color.color_333333),
                    "请联系寄件人协商包裹返回还事宜。", ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                    "联系寄件人", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            consignorPhone = phone;
                            // Qualified because this listener declares its own
                            // callConsignor(String), whose name hides the activity's no-argument
                            // method inside this class.
                            ExpressSendOrderActivity.this.callConsignor();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }
                    });
        }

        @Override
        public void fillMailNo(String orderId){
            if (mailNumDialog != null) {
                mailNumDialog.setInputText("");
                mailNumDialog.setOptions(false, orderId);
                mailNumDialog.showInput();
            }
        }

        @Override
        public void callConsignor(String phone){
            consignorPhone = phone;
            // Same qualification as above: an unqualified call would resolve to this one-argument
            // method and would not compile.
            ExpressSendOrderActivity.this.callConsignor();
        }


        @Override
        public void onDataChanged(){
            updateCounts(waitPickCount-1, sendOrderCount+1);
        }
    };

    /**
     * Sends the first mail number for an order. On success the server returns the updated order.
     * Once the user acknowledges the result dialog, the counters and the visible list are
     * adjusted. Failures show the server message or a network toast, and onComplete is where the
     * loading dialog is dismissed.
     */
    private void fillMailNum(final String orderId, final String mailNum) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().sendExpressOrder(orderId, mailNum, new ExpressApi.OrderCallback() {
            @Override
            public void onFailure(int code, String message){
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onError(){
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete(){
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onOrder(final OrderDataInfo order){
                if (mailNumDialog != null) {
                    mailNumDialog.dismiss();
                }

                // The first listener goes with the empty label and only dismisses. The second,
                // paired with "知道了", applies the counter and list changes, so they happen only
                // when the dialog is closed that way.
                dialogHelper.showTitleConfirmCancelDialog(getContext(), true,
                        "运单号回填成功",ContextCompat.getColor(getContext(), R.color.color_333333),
                        "订单状态已变成已完成，如需查看订单请在【已完成】中查看", ContextCompat.getColor(getContext(), R.color.color_7a7a7a),"",
                        "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On the awaiting-pickup tab the filled order leaves the wait-pick
                                // count; on any other tab it leaves the not-sent count. For
                                // example, on the not-sent tab with counts 2 and 4, the result is
                                // 2 and 3.
                                if (PAGE_WAIT_PICK == pageType) {
                                    updateCounts(waitPickCount-1, sendOrderCount);
                                } else {
                                    updateCounts(waitPickCount, sendOrderCount-1);
                                }

                                // The all tab keeps the row and refreshes it in place, the
                                // awaiting-pickup tab drops it from the cabinet list, and any
                                // other tab drops it from expressAdapter.
                                if (pageType == PAGE_ALL) {
                                    expressAdapter.updateOrder(order);
                                } else if (PAGE_WAIT_PICK == pageType) {
                                    cabinetAdapter.removeOrderById(order.getOrderId());
                                } else {
                                    expressAdapter.removeOrder(order.getOrderId());
                                }

                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        });
            }
        });
    }

    /**
     * On success, the wait-pick tab reloads its cabinet list; other tabs update expressAdapter.
     */
    private void modifyMailNum(final String orderId, final String mailNum) {
        // Same callback shape as fillMailNum, but success carries no order, so only the number
        // already typed is applied locally.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().modifySendOrderMailNum(orderId, mailNum, new ExpressApi.ActionCallback2() {
            @Override
            public void onFailure(int code, String message){
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onNetworkError(){
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish(){
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess(){
                if (mailNumDialog != null) {
                    mailNumDialog.dismiss();
                }
                // Cabinet rows are grouped by cabinet, so this tab reloads from the server instead
                // of patching a single row.
                if (PAGE_WAIT_PICK == pageType) {
                    loadOrders();
                } else {
                    expressAdapter.updateMailNum(orderId, mailNum);
                }
                ToastUtil.showCenterToast("修改成功");
            }
        });
    }

    /**
     * Stores both counts and redraws the badges. Any negative argument rejects the entire call, so
     * neither field nor badge changes. A zero count hides its badge and, when that count's own tab
     * is showing, switches the screen to the empty layout.
     */
    private void updateCounts(int waitPickCount, int sendOrderCount) {
        if (waitPickCount < 0 || sendOrderCount < 0) {
            return;
        }

        this.waitPickCount = waitPickCount;
        this.sendOrderCount = sendOrderCount;
        
        if (waitPickCount > 0) {
            binding.tvWaitPickRedPoint.setText(waitPickCount + "");
            binding.tvWaitPickRedPoint.setVisibility(View.VISIBLE);
        } else {
            binding.tvWaitPickRedPoint.setVisibility(View.GONE);
            if (PAGE_WAIT_PICK == pageType) {
                showEmptyLayout();
            }
        }
        
        if (sendOrderCount > 0) {
            binding.tvSendOrderRedPoint.setText(sendOrderCount + "");
            binding.tvSendOrderRedPoint.setVisibility(View.VISIBLE);
        } else {
            binding.tvSendOrderRedPoint.setVisibility(View.GONE);
            if (PAGE_UNSEND_ORDER == pageType) {
                showEmptyLayout();
            }
        }
    }

    /**
     * Opens the scanner at once if CAMERA is granted. Otherwise it asks the system with request
     * code 998, which is answered in onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanByType();
        } else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 998);
        }
    }

    /**
     * Entry point for every scan. When CAMERA is already granted it goes straight on. Otherwise it
     * first shows a consent dialog formatted from privacyPermissionHint with the permission name
     * and a purpose chosen by scanType, and only the "同意并获取" button leads to the system request.
     */
    private void ensureCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else{
            String content = TYPE_SCAN_QRCODE.equals(scanType) ? "使用相机扫描识别快递柜二维码信息" : "使用相机扫描识别快递条码信息";
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "相机", content),
                    "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            requestCameraPermission();
                        }
                    });
        }
    }

    /**
     * Fetches one page for the current tab using pageType, pageSize and pageNum, showing the
     * loading dialog until onComplete. Either error callback replaces the content with the error
     * layout, from which retry reloads.
     */
    private void loadOrders() {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().getUserOrderList(pageType, pageSize, pageNum, new ExpressApi.CabinetOrderCallback() {
            @Override
            public void onError(int code, String message){
                ToastUtil.showBottomToast(message);
                showErrorLayout();
            }

            @Override
            public void onError(){
                showErrorLayout();
            }

            @Override
            public void onComplete(){
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCabinetOrders(List<CabinetOrderInfo> orders, boolean hasMore, int allMsgCount, int count1, int count2){

                // count1 and count2 from the server overwrite both badges on every successful
                // load.
                updateCounts(count1, count2);

                if (PAGE_WAIT_PICK == pageType) {
                    if (orders.size() == 0) {
                        showEmptyLayout();
                    } else {
                        showListLayout();
                    }
                    int itemCount = 0;
                    for (int i = 0; i < orders.size(); i++) {
                        CabinetOrderInfo cabinetOrderInfo = orders.get(i);
                        List<OrderDataInfo> orderDataInfos = cabinetOrderInfo.getOrderInfos();
                        itemCount = itemCount + orderDataInfos.size();
                    }

                    // The whole cabinet list and the tab type go to cabinetAdapter; this branch
                    // leaves ptrl's load-more state untouched.
                    cabinetAdapter.setData(orders, pageType);

                } else {
                    // Page 1 replaces the list and picks the empty or list layout; later pages
                    // append and show the list again after a failed load. The wait-pick branch above
                    // always replaces the whole cabinet list and never pages.
                    if (pageNum == 1) {
                        if (orders.size() == 0) {
                            showEmptyLayout();
                        } else {
                            showListLayout();
                        }

                        expressAdapter.setOrders(orders, pageType);
                    } else {
                        showListLayout();
                        expressAdapter.appendOrders(orders);
                    }

                    // An empty page leaves pageNum unchanged, so the next load-more asks for the
                    // same page again.
                    if (orders.size() > 0) {
                        pageNum++;
                    }

                    WhitePullToLoadMoreLayout ptrl = binding.ptrl;
                    // setLoadMoreState receives 0 while the server reports more pages and -1 once
                    // it does not.
                    if (hasMore) {
                        ptrl.setLoadMoreState(0);
                    } else {
                        ptrl.setLoadMoreState(-1);
                    }
                }
            }
        });
    }

    /**
     * Dials when CALL_PHONE is granted; otherwise asks the system with request code 997.
     */
    private void ensureCallPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        } else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, 997);
        }
    }

    /**
     * Consent step for calls, built the same way as ensureCameraPermission. If the permission is
     * already granted it goes straight to ensureCallPermission, which then dials consignorPhone.
     */
    private void callConsignor() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            ensureCallPermission();
        } else{
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"), "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            ensureCallPermission();
                        }
                    });
        }
    }

    /**
     * These three helpers each leave exactly one of the error, empty or list states visible; the
     * error state hides both lists.
     */
    private void showErrorLayout() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.rvListWait.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
    }

    private void showListLayout() {
        binding.llNoDateLayout.setVisibility(View.GONE);
        binding.llErrorLayout.setVisibility(View.GONE);
        // Awaiting pickup uses rvListWait directly, while the other tabs use ptrl so that they can
        // page.
        if (PAGE_WAIT_PICK == pageType) {
            binding.rvListWait.setVisibility(View.VISIBLE);
            binding.ptrl.setVisibility(View.GONE);
        } else {
            binding.rvListWait.setVisibility(View.GONE);
            binding.ptrl.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyLayout() {
        binding.llNoDateLayout.setVisibility(View.VISIBLE);
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.rvListWait.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.GONE);
    }

    /**
     * Ignores a tap on the tab already shown. Otherwise it resets pageNum so the next load
     * replaces the list, restyles the tab strip and loads.
     */
    private void switchPageType(int type) {
        if (pageType == type) {
            return;
        }

        pageType = type;
        pageNum = 1;
        
        // All five tabs are first reset to grey, normal weight and a hidden indicator, and the
        // chosen one is highlighted below. INVISIBLE keeps each indicator's space, so the strip
        // does not shift.
        binding.tvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.tvAll.getPaint().setFakeBoldText(false);
        binding.llAll.setVisibility(View.INVISIBLE);

        binding.tvWaitPick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.tvWaitPick.getPaint().setFakeBoldText(false);
        binding.llWaitPick.setVisibility(View.INVISIBLE);
        
        binding.tvSendOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.tvSendOrder.getPaint().setFakeBoldText(false);
        binding.llSendOrder.setVisibility(View.INVISIBLE);

        binding.tvOver.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.tvOver.getPaint().setFakeBoldText(false);
        binding.llOver.setVisibility(View.INVISIBLE);

        binding.tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.tvCancel.getPaint().setFakeBoldText(false);
        binding.llCancel.setVisibility(View.INVISIBLE);

        if (type == PAGE_ALL) {
            binding.tvAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvAll.getPaint().setFakeBoldText(true);
            binding.llAll.setVisibility(View.VISIBLE);
        }
        if (PAGE_WAIT_PICK == type) {
            binding.tvWaitPick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvWaitPick.getPaint().setFakeBoldText(true);
            binding.llWaitPick.setVisibility(View.VISIBLE);
        }
        if (PAGE_UNSEND_ORDER == type) {
            binding.tvSendOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvSendOrder.getPaint().setFakeBoldText(true);
            binding.llSendOrder.setVisibility(View.VISIBLE);
        }
        if (PAGE_OVER == type) {
            binding.tvOver.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvOver.getPaint().setFakeBoldText(true);
            binding.llOver.setVisibility(View.VISIBLE);
        }
        if (PAGE_CANCEL == type) {
            binding.tvCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvCancel.getPaint().setFakeBoldText(true);
            binding.llCancel.setVisibility(View.VISIBLE);
        }
        
        loadOrders(); // Reload the list based on the new page type
    }

    /**
     * Closes the title dialog that can lead here, then opens the dialer with consignorPhone filled
     * in. ACTION_DIAL only shows the number; the user still places the call.
     */
    private void dialPhone() {
        dialogHelper.dismissTitleConfirmCancelDialog();
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consignorPhone));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialIntent);
    }

    /**
     * Any other scanType value, including null, opens nothing.
     */
    private void startScanByType() {
        if (TYPE_SCAN_QRCODE.equals(scanType)) {
            startQrCodeScan();
        } else if (TYPE_SCAN_MAIL_NUM.equals(scanType)) {
            startMailNumScan();
        }
    }

    private void startMailNumScan() {
        startActivityForResult(new Intent(getContext(), ScanMailNumActivity.class), ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
    }

    private void startQrCodeScan() {
        ScanKDGActivity.toActivityGetQrCode(this);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Dispatches on request code: 999 for the detail result, 998 and 997 for a return from the
     * settings page, the mail-number scanner, and 333 with RESULT_OK for a QR code. The superclass
     * is called last for every code.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (i == 999) {
            if (intent != null) {
                OrderDataInfo orderDataInfo = (OrderDataInfo) intent.getSerializableExtra("PACK_INFO");
                if (orderDataInfo != null) {
                    // Counters change only when the status differs from the snapshot, and both
                    // statuses must be numeric strings for Integer.valueOf. For example, a
                    // snapshot status "1" and a returned "2" lower wait-pick and raise not-sent,
                    // so 3 and 5 become 2 and 6.
                    if (selectedOrder != null && !selectedOrder.getOrderStatus().equals(orderDataInfo.getOrderStatus())) {
                        if (Integer.valueOf(selectedOrder.getOrderStatus()) == 1) {
                            waitPickCount--;
                        }
                        if (Integer.valueOf(selectedOrder.getOrderStatus()) == 2) {
                            sendOrderCount--;
                        }
                        if (Integer.valueOf(orderDataInfo.getOrderStatus()) == 2) {
                            sendOrderCount++;
                        }
                        updateCounts(waitPickCount, sendOrderCount);
                    }

                    // On a filtered tab, a row whose new status equals the tab number stays and is
                    // refreshed, and any other status removes it. The all tab always refreshes the
                    // row in place.
                    if (pageType != PAGE_ALL) {
                        if (Integer.valueOf(orderDataInfo.getOrderStatus()) == pageType) {
                            if (PAGE_WAIT_PICK == pageType) {
                                cabinetAdapter.updateOrder(orderDataInfo);
                            } else {
                                expressAdapter.updateOrder(orderDataInfo);
                            }
                        } else {
                            if (PAGE_WAIT_PICK == pageType) {
                                cabinetAdapter.removeOrderById(orderDataInfo.getOrderId());
                            } else {
                                expressAdapter.removeOrder(orderDataInfo.getOrderId());
                            }
                        }
                    } else {
                        expressAdapter.updateOrder(orderDataInfo);
                    }
                }
            }
        } else if(i == 998) {//获取相机授权
            // Back from the settings page: the camera is checked again, and the scan starts if it
            // is granted or is requested once more.
            requestCameraPermission();
        } else if(i == 997) {//获取拨打电话授权
            // Back from the settings page for calls: dials if granted, otherwise requests again.
            ensureCallPermission();
        } else if(i == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM) {//扫描运单条码
            if (i2 == RESULT_OK) {
                String mailNum = intent.getStringExtra("MAIL_NUM");
                // The scanned number only fills the input; the user still confirms it through
                // onConfirm.
                if (mailNumDialog != null) {
                    mailNumDialog.setInputText(mailNum);
                }
            }
        } else if (i == 333 && i2 == RESULT_OK) {//拦截正常返回码，二维码
            String qrCode = intent.getStringExtra("qrCode");
            // The QR result goes to whichever adapter owns the current tab.
            if (PAGE_WAIT_PICK == pageType) {
                cabinetAdapter.onScanResult(qrCode);
            } else {
                expressAdapter.onScanResult(qrCode);
            }
        }

        super.onActivityResult(i, i2, intent);
    }


    /**
     * Builds the binding, the dialog helpers and both adapters and lists, then seeds the badges
     * from stored counts and picks the first tab, which triggers the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityExpressSendOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.dialogHelper = new DialogUtil();

        mailNumDialog = new NumberInputDialog(getContext());
        mailNumDialog.setListener(new NumberInputDialog.Listener(){
            @Override
            public void onConfirm(String orderId, boolean isModifyNum, String mailNum){
                // Numbers shorter than 8 characters are refused with a toast and the dialog stays
                // open; "1234567" has 7 characters and is rejected.
                if (mailNum.length() < 8){
                    ToastUtil.showCenterToast("请输入完整的运单号");
                } else {
                    if (isModifyNum){
                        modifyMailNum(orderId, mailNum);
                    } else {
                        fillMailNum(orderId, mailNum);
                    }
                }
            }

            @Override
            public void onCancel(){
                mailNumDialog.dismiss();
            }

            @Override
            public void onClear(){
                // This callback starts a barcode scan for the mail number, and the result returns
                // under REQUEST_SCAN_MAIL_NUM.
                scanType = TYPE_SCAN_MAIL_NUM;
                ensureCameraPermission();
            }
        });

        this.pageSize = AppPrefs.getUserIntOrDefault("KEY_USER_EXPRESSSEND_PAGESIZE", 200);

        cabinetAdapter = new ExpressSendOrderAdapter2(getContext());
        cabinetAdapter.setListener(cabinetActionListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvListWait.setLayoutManager(layoutManager);
        binding.rvListWait.setAdapter(cabinetAdapter);

        expressAdapter = new ExpressSendOrderAdapter(getContext());
        expressAdapter.setListener(orderActionListener);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvListRead.setLayoutManager(layoutManager2);

        // Pull-up only: pulling up loads more, and there is no pull-down refresh.
        binding.rvListRead.setCanPullUp(true);
        binding.rvListRead.setCanPullDown(false);

        binding.rvListRead.setAdapter(expressAdapter);
        binding.ptrl.setLoadMoreEnabled(true);

        // Set up the refresh listener for the load-more layout
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {

            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {
                // Requests pageNum, which the previous non-empty page has already advanced.
                loadOrders();
            }
        });

        // Stored counts only seed the badges and the choice of first tab; the first loadOrders
        // response overwrites them.
        int waitPickCount = AppPrefs.getUserIntOrDefault("EXPRESS_SEND_UNTAKE_COUNT", 0);
        int sendOrderCount = AppPrefs.getUserIntOrDefault("EXPRESS_SEND_UNSEND_COUNT", 0);

        updateCounts(waitPickCount, sendOrderCount);
        // The opening tab is awaiting pickup if it has orders, else not sent, else all. For
        // example, stored counts 0 and 3 open the not-sent tab.
        if (waitPickCount > 0) {
            switchPageType(PAGE_WAIT_PICK);
        } else if (sendOrderCount > 0) {
            switchPageType(PAGE_UNSEND_ORDER);
        } else {
            switchPageType(PAGE_ALL);
        }
    }

    /**
     * For 998 and 997, a grant goes on to scanning or dialing. On a denial, if the system would
     * show a rationale, "下一步" asks again. Otherwise "去设置" opens this app's settings page under the
     * same request code, so onActivityResult checks again on return.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 998) {//获取相机权限
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (iArr.length <= 0 || iArr[0] != PackageManager.PERMISSION_GRANTED) {
                // Names the blocked feature in the hint: opening a cabinet by QR scan, or scanning
                // a mail number.
                String action = "扫码开门";
                if (!TYPE_SCAN_QRCODE.equals(scanType)) {
                    action = "扫描单号";
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "相机", action), "取消", "下一步",
                            new ThrottledClickListener() {
                                @Override
                                public void handleClick(View view) {
                                    dialogHelper.dismissConfirmCancelDialog();
                                }
                            }, new ThrottledClickListener() {
                                @Override
                                public void handleClick(View view) {
                                    dialogHelper.dismissConfirmCancelDialog();
                                    requestCameraPermission();
                                }
                            });
                } else {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "相机", action),"取消", "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 998);
                                }
                            });
                }
            } else {
                startScanByType();
            }
        } else if (i == 997) {//获取拨打电话权限
            if (iArr.length <= 0 || iArr[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            ensureCallPermission();
                        }
                    });
                } else {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, 997);
                        }
                    });
                }
            } else {
                dialPhone();
            }
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    /**
     * Reloads the current tab using the current pageNum.
     */
    public void retry(View view) {
        loadOrders();
    }

    public void switchAll(View view) {
        switchPageType(PAGE_ALL);
    }

    public void switchCancel(View view) {
        switchPageType(PAGE_CANCEL);
    }

    public void switchOver(View view) {
        switchPageType(PAGE_OVER);
    }

    public void switchUnSendOrder(View view) {
        switchPageType(PAGE_UNSEND_ORDER);
    }

    public void switchWaitPick(View view) {
        switchPageType(PAGE_WAIT_PICK);
    }
}
