/*
 * Shows one send order's details and lets a courier act on it according to its status. The order
 * arrives as a serializable intent extra and is held in orderInfo. Each successful server call
 * either replaces or patches orderInfo and then calls refreshOrderView, which redraws the labels
 * and the three bottom buttons. Button clicks are routed by the button's visible text through
 * handleOrderAction to ExpressApi calls, dialogs, scans or the dialer. Camera and phone actions
 * first pass through a privacy notice and a runtime permission flow, whose results return via
 * onRequestPermissionsResult and onActivityResult. finishPage hands the latest orderInfo back to
 * the caller.
 */
package com.dorritix.hygj.function.expressSendOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.ExpressSendOrderDetailBinding;
import app.deliver.CalleeSourceResolver;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.OrderDataInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.function.scanPick.ScanMailNumActivity;
import com.dorritix.hygj.util.ClipboardUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.AddRemarkDialog;
import com.dorritix.hygj.util.view.IdCardDialog;
import com.dorritix.hygj.util.view.NumberInputDialog;

import java.util.UUID;

/**
 * 寄件订单 - 详情
 */
public class ExpressSendOrderDetailActivity extends BaseActivity {


    /**
     * The two scanType values; startScanByType reads them to choose between the QR code scanner
     * and the waybill barcode scanner.
     */
    public static final String TYPE_SCAN_QRCODE = "TYPE_SCAN_QRCODE";
    public static final String TYPE_SCAN_MAIL_NUM = "TYPE_SCAN_MAIL_NUM";
    /**
     * Must be set before ensureCameraPermission is called, because it is read only once permission
     * is confirmed, possibly after a dialog or a system permission round trip.
     */
    private String scanType;

    private ExpressSendOrderDetailBinding binding;
    private OrderDataInfo orderInfo;
    private IdCardDialog realNameDialog;
    private NumberInputDialog mailNumDialog;
    private DialogUtil dialogHelper;
    private AddRemarkDialog cancelReasonDialog;
    /**
     * Set only when a double-sided cabinet needs a QR scan before opening; setScanResult opens
     * pendingOrderId only while pageType is "TYPE_CHECK".
     */
    private String pendingOrderId = ""; // 挂起的订单
    private String pageType = ""; // 挂起的页面类型

    /**
     * These labels are both the button text written by refreshOrderView and the action keys
     * compared in handleOrderAction, so changing a constant changes both sides together.
     */
    public static final String LOOK_SFZ_INFO = "查看实名信息";
    public static final String INPUT_MAIL_NUM = "填写运单号";
    public static final String EDIT_MAILNUM = "修改运单号";
    public static final String CANCEL_ORDER = "取消订单";
    public static final String OPEN_PICK = "开门取件";
    public static final String RE_OPEN_GEKOU = "重开柜门";
    public static final String CONTACT_SEND = "联系寄件人";

    /**
     * The same key carries the order into this screen in onCreate and back out of it in
     * finishPage.
     */
    public static final String PACK_DETAIL_INFO = "PACK_INFO";
    /**
     * One throttled listener is shared by all three bottom buttons, and it decides the action from
     * the text currently shown on the clicked button.
     */
    private ThrottledClickListener buttonClickListener = new ThrottledClickListener() {
        @Override
        public void handleClick(View view) {
            // The cast holds because refreshOrderView attaches this listener only to btnTypeOne,
            // btnTypeTwo and btnTypeThree.
            String action = ((Button) view).getText().toString();
            handleOrderAction(action, orderInfo);
        }
    };

    
    /**
     * Dispatches on the button label; text that matches no constant does nothing. The info
     * argument is always the current orderInfo when called from the button listener.
     */
    private void handleOrderAction(String action, OrderDataInfo info) {
        if (LOOK_SFZ_INFO.equals(action)) {
            if (realNameDialog != null) {
                realNameDialog.setRecordId(info.getOrderId());
                realNameDialog.showAndFetch();
            }
        } else if (OPEN_PICK.equals(action)) {
            // Opening is a two-step confirmation; the left button only dismisses, and the right
            // button decides how the cabinet is opened.
            dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "确认开门取走包裹么？",
                    ContextCompat.getColor(getContext(), R.color.color_333333), "确认后将会打开柜门，请确保在快递柜面前操作！",
                    ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                    "取消", "确定", new ThrottledClickListener() {
                        @Override
                        public void handleClick(View view) {
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }
                    }, new ThrottledClickListener() {
                        @Override
                        public void handleClick(View view) {
                            AppLogger.info("开门检查点击，是否双面柜" + info.isDCabinet());
                            // For a double-sided cabinet the order id and page type are stored and
                            // a QR scan starts, and openCabinet runs later from setScanResult with
                            // the scanned code as its extra. Otherwise openCabinet runs at once
                            // with an empty extra, and the confirm dialog stays up until an
                            // openCabinet callback dismisses it.
                            if (info.isDCabinet()) {
                                // 是双面柜，扫描二维码
                                pendingOrderId = info.getOrderId();
                                pageType = "TYPE_CHECK";
                                scanQrCode();
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            } else {
                                openCabinet(info.getOrderId(), "");
                            }
                        }
                    });
        } else if (CANCEL_ORDER.equals(action)) {
            // A fresh dialog is built on each tap and stored in the field before it is shown, so
            // the listener's reads of cancelReasonDialog reach this same instance at click time.
            cancelReasonDialog = new AddRemarkDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_confirm_add_remark_dialog) {
                        String remark = cancelReasonDialog.getRemark();
                        // Reasons of fewer than two characters are rejected and setMaxLength(20)
                        // caps the upper end; for example "ab" passes while "a" shows the toast
                        // and keeps the dialog open.
                        if (TextUtils.isEmpty(remark) || remark.length() < 2) {
                            ToastUtil.showCenterToast("请输入2-20个字的取消原因");
                            return;
                        }
                        // The dialog stays open until cancelOrder's onOrder dismisses it, so a
                        // failed request leaves the typed reason there for a retry.
                        cancelOrder(info.getOrderId(), remark, "1");
                    } else {
                        cancelReasonDialog.dismiss();
                    }
                }
            });
            cancelReasonDialog.setRemark("");
            cancelReasonDialog.setHint("请输入取消原因");
            cancelReasonDialog.setMaxLength(20);
            cancelReasonDialog.show();
        } else if (INPUT_MAIL_NUM.equals(action)) {
            // The boolean in setOptions comes back as isEdit in the listener's onConfirm, which
            // chooses fillMailNum here (false, empty input) or editMailNum below (true, prefilled
            // with the current number).
            if (mailNumDialog == null) return;
            mailNumDialog.setInputText("");
            mailNumDialog.setOptions(false, info.getOrderId());
            mailNumDialog.showInput();
        } else if (EDIT_MAILNUM.equals(action)) {
            if (mailNumDialog == null) return;
            mailNumDialog.setInputText(info.getMailNum());
            mailNumDialog.setOptions(true, info.getOrderId());
            mailNumDialog.showInput();
        } else if (CONTACT_SEND.equals(action)) {
            // The number is kept in a field because dialPhone may run only after an asynchronous
            // permission dialog or request completes.
            consignorPhone = info.getConsignor().getConsignorPhoneNum();
            ensureCallPermission();
        } else if (RE_OPEN_GEKOU.equals(action)) {
            reopenCabinet(info);
        }
    }

    /**
     * Sends the first waybill number; the server answers with the whole updated order, which
     * replaces orderInfo, so the status and buttons redraw from server data. The loading dialog is
     * dismissed only in onComplete.
     */
    private void fillMailNum(String orderId, String mailNum) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().sendExpressOrder(orderId, mailNum, new ExpressApi.OrderCallback() {
            @Override
            public void onOrder(OrderDataInfo orderInfo) {
                if (mailNumDialog != null) mailNumDialog.dismiss();
                ToastUtil.showBottomToast("运单号回填成功");
                // Qualified with the outer this because the callback parameter shadows the field
                // of the same name.
                ExpressSendOrderDetailActivity.this.orderInfo = orderInfo;
                refreshOrderView();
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
     * The extra is either empty or the scanned cabinet QR code. A message error closes the confirm
     * dialog and shows an acknowledgement dialog whose button does nothing more; a successful
     * response replaces orderInfo with the returned order.
     */
    private void openCabinet(String id, String extra) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().takeExpressOrder(id, extra, new ExpressApi.OrderDataCallback() {
            @Override
            public void onMessageError(String message) {
                dialogHelper.dismissTitleConfirmCancelDialog();
                dialogHelper.showTitleContentSignDialog(getContext(), "开门取件失败！", message, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            @Override
            public void onOrder(OrderDataInfo orderInfo) {
                ToastUtil.showBottomToast("柜门已打开");
                ExpressSendOrderDetailActivity.this.orderInfo = orderInfo;
                refreshOrderView();
                dialogHelper.dismissTitleConfirmCancelDialog();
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
     * Each call sends a new random UUID as the request id together with "2". The success callback
     * carries no order, so the order passed in, which is the same object as orderInfo when called
     * from handleOrderAction, is reassigned and redrawn.
     */
    private void reopenCabinet(OrderDataInfo info) {
        LoadingDialogManager.showLoading(getContext());
        String requestId = UUID.randomUUID().toString();
        ExpressApi.getInstance().reopenExpressSend(info.getOrderId(),requestId, "2", new ExpressApi.ActionCallback2() {
            @Override
            public void onSuccess() {
                orderInfo = info;
                refreshOrderView();
                dialogHelper.dismissTitleConfirmCancelDialog();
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

    // 刷新订单UI
    private void refreshOrderView() {
        // Everything is hidden first, and each status branch then shows only its own views, so
        // moving from one status to another never leaves stale buttons or sections visible.
        binding.btnConsigneeCopy.setVisibility(View.GONE);
        binding.btnConsignorCopy.setVisibility(View.GONE);
        binding.llCancelReason.setVisibility(View.GONE);
        binding.btnTypeOne.setVisibility(View.GONE);
        binding.btnTypeTwo.setVisibility(View.GONE);
        binding.btnTypeThree.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.VISIBLE);
        // Reattaching the same listener on every refresh is harmless, since the action is always
        // read from the button text at click time.
        binding.btnTypeOne.setOnClickListener(buttonClickListener);
        binding.btnTypeTwo.setOnClickListener(buttonClickListener);
        binding.btnTypeThree.setOnClickListener(buttonClickListener);

        binding.llSfz.setVisibility(View.GONE);
        // Status "1" shows contact, real-name and open buttons; "2" adds the ID section and copy
        // buttons with reopen, cancel and fill-waybill buttons; "3" shows copy buttons and a
        // single edit-waybill button; "4" shows the cancel reason.
        if ("1".equals(orderInfo.getOrderStatus())) {
            // 待取件
            binding.tvState.setText("待取件");
            // 联系寄件人，查看实名，开门取件
            binding.btnTypeOne.setVisibility(View.VISIBLE);
            binding.btnTypeTwo.setVisibility(View.VISIBLE);
            binding.btnTypeThree.setVisibility(View.VISIBLE);
            binding.btnTypeOne.setText(CONTACT_SEND);
            binding.btnTypeTwo.setText(LOOK_SFZ_INFO);
            binding.btnTypeThree.setText(OPEN_PICK);
        } else if ("2".equals(orderInfo.getOrderStatus())) {
            // 待寄出
            binding.tvState.setText("待寄出");
            binding.llSfz.setVisibility(View.VISIBLE);
            binding.btnConsigneeCopy.setVisibility(View.VISIBLE);
            binding.btnConsignorCopy.setVisibility(View.VISIBLE);
            // 重开柜门，取消订单，填写运单号
            binding.btnTypeOne.setVisibility(View.VISIBLE);
            binding.btnTypeTwo.setVisibility(View.VISIBLE);
            binding.btnTypeThree.setVisibility(View.VISIBLE);
            binding.btnTypeOne.setText(RE_OPEN_GEKOU);
            binding.btnTypeTwo.setText(CANCEL_ORDER);
            binding.btnTypeThree.setText(INPUT_MAIL_NUM);
        } else if ("3".equals(orderInfo.getOrderStatus())) {
            // 已完成
            binding.tvState.setText("已完成");
            binding.btnConsigneeCopy.setVisibility(View.VISIBLE);
            binding.btnConsignorCopy.setVisibility(View.VISIBLE);
            // 修改运单号
            binding.btnTypeOne.setVisibility(View.VISIBLE);
            binding.btnTypeOne.setText(EDIT_MAILNUM);
        } else if ("4".equals(orderInfo.getOrderStatus())) {
            // For a cancelled order, cancelType "0" leaves one button to contact the sender, while
            // "1" hides the whole bottom bar.
            binding.llCancelReason.setVisibility(View.VISIBLE);
            binding.tvCancelReason.setText(orderInfo.getCancelReason());
            if ("0".equals(orderInfo.getCancelType())) {
                binding.tvState.setText("寄件人已取消");
                binding.btnTypeOne.setVisibility(View.VISIBLE);
                binding.btnTypeOne.setText(CONTACT_SEND);
            } else if ("1".equals(orderInfo.getCancelType())) {
                binding.tvState.setText("快递员已取消");
                binding.llBottom.setVisibility(View.GONE);
            }
        }else {
            // For any other status the state label is cleared, and because every button was hidden
            // above, the bottom bar shows no buttons.
            binding.tvState.setText("");
        }
        binding.tvCabinetName.setText(orderInfo.getCabinetName());
        binding.tvGekou.setText(orderInfo.getGekouNo() + "(" + orderInfo.getGekouTypeName() + ")");
        // The company name comes from a local cache; when no company matches, tvCompany keeps
        // whatever text it already had.
        Company company = CompanyCache.getInstance().getCompany(orderInfo.getCompanyId());
        if (company != null)
            binding.tvCompany.setText(company.getCompanyName());
        binding.tvMailNum.setText(orderInfo.getMailNum());
        binding.tvItemTypeName.setText(orderInfo.getItemTypeName());
        // The price is shown with a currency unit appended; for example a price of 12 is shown as
        // "12元".
        binding.tvPrice.setText(orderInfo.getPrice() + "元");
        if (TextUtils.isEmpty(orderInfo.getRemark())) {
            binding.llRemark.setVisibility(View.GONE);
        } else {
            binding.llRemark.setVisibility(View.VISIBLE);
            binding.tvRemark.setText(orderInfo.getRemark());
        }
        binding.tvConsignorPhone.setText(orderInfo.getConsignor().getConsignorPhoneNum());
        binding.tvConsignorCity.setText(orderInfo.getConsignor().getConsignorCity());
        binding.tvConsignorName.setText(orderInfo.getConsignor().getConsignorName());
        // Province, city, district and detail address are joined with no separators into one line.
        binding.tvConsignorAddress.setText(orderInfo.getConsignor().getConsignorProvince() + orderInfo.getConsignor().getConsignorCity() + orderInfo.getConsignor().getConsignorDistrict() + orderInfo.getConsignor().getConsignorAddress());

        binding.tvConsigneePhone.setText(orderInfo.getConsignee().getConsigneePhoneNum());
        binding.tvConsigneeCity.setText(orderInfo.getConsignee().getConsigneeCity());
        binding.tvConsigneeName.setText(orderInfo.getConsignee().getConsigneeName());
        binding.tvConsigneeAddress.setText(orderInfo.getConsignee().getConsigneeProvince() + orderInfo.getConsignee().getConsigneeCity() + orderInfo.getConsignee().getConsigneeDistrict() + orderInfo.getConsignee().getConsigneeAddress());
        binding.tvDateTime.setText(orderInfo.getOrderCreateTime());
    }

    /**
     * 修改运单号
     *
     * @param orderId 订单号
     * @param mailNum 运单号
     */
    private void editMailNum(String orderId, String mailNum) {
        LoadingDialogManager.showLoading(getContext());
        // Unlike fillMailNum, this call returns no order, so only the mail number is patched on
        // the local orderInfo before the redraw.
        ExpressApi.getInstance().modifySendOrderMailNum(orderId, mailNum, new ExpressApi.ActionCallback2() {
            @Override
            public void onSuccess() {
                if (mailNumDialog != null) mailNumDialog.dismiss();
                orderInfo.setMailNum(mailNum);
                refreshOrderView();
                ToastUtil.showCenterToast("修改成功");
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

    // 取消订单
    private void cancelOrder(String id, String remark, String cancelType) {
        LoadingDialogManager.showLoading(getContext());
        // On success the returned order replaces orderInfo, and a follow-up dialog offers to call
        // the sender or just close.
        ExpressApi.getInstance().cancelSendOrder(id, remark, cancelType, new ExpressApi.OrderCallback() {
            @Override
            public void onOrder(OrderDataInfo orderInfo) {
                if (cancelReasonDialog != null){
                    cancelReasonDialog.dismiss();
                }
                ExpressSendOrderDetailActivity.this.orderInfo = orderInfo;
                refreshOrderView();
                dialogHelper.showTitleConfirmCancelDialog(getContext(), false, "取消成功！",
                        ContextCompat.getColor(getContext(), R.color.color_333333), "请联系寄件人协商包裹返回还事宜。",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "联系寄件人", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This orderInfo is the callback parameter, meaning the order
                                // returned by the cancel request, not the field.
                                consignorPhone = orderInfo.getConsignor().getConsignorPhoneNum();
                                ensureCallPermission();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        });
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding is inflated before the dialogs are built, and both are ready before
        // refreshOrderView first runs.
        binding = ExpressSendOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        realNameDialog = new IdCardDialog(getContext());
        dialogHelper = new DialogUtil();
        mailNumDialog = new NumberInputDialog(getContext());
        mailNumDialog.setListener(new NumberInputDialog.Listener() {
            @Override
            public void onConfirm(String orderId, boolean isEdit, String value) {
                // Inputs shorter than eight characters are rejected and the dialog stays open; for
                // example a seven-character number shows the toast and sends nothing.
                if (value.length() < 8) {
                    ToastUtil.showCenterToast("请输入完整的运单号");
                } else {
                    if (isEdit) {
                        editMailNum(orderId, value);
                    } else {
                        fillMailNum(orderId, value);
                    }
                }
            }

            @Override
            public void onCancel() {
                mailNumDialog.dismiss();
            }

            @Override
            public void onClear() {
                // This callback starts the waybill barcode scan, whose result is written back into
                // this dialog in onActivityResult.
                scanType = TYPE_SCAN_MAIL_NUM;
                ensureCameraPermission();
            }
        });
        orderInfo = (OrderDataInfo) getIntent().getSerializableExtra(PACK_DETAIL_INFO);
        // refreshOrderView dereferences orderInfo without checks, so a missing extra must end the
        // screen before it is called.
        if (orderInfo == null) {
            AppLogger.error("mInfo 为null 不可能流程");
            ToastUtil.showCenterToast("系统错误，请重新获取");
            finish();
            return;
        }
        refreshOrderView();
    }

    // 返回按钮点击事件
    public void back(View view) {
        finishPage();
    }

    // 收件人信息复制
    public void consigneeCopy(View view) {
        if (orderInfo != null) {
            // The copied text is the name, the phone, province plus city plus district, and the
            // detail address, each ending in a newline.
            ClipboardUtil.copyText(getContext(), "address", orderInfo.getConsignee().getConsigneeName() + "\n" +
                    orderInfo.getConsignee().getConsigneePhoneNum() + "\n" + orderInfo.getConsignee().getConsigneeProvince() +
                    orderInfo.getConsignee().getConsigneeCity() + orderInfo.getConsignee().getConsigneeDistrict() + "\n" + orderInfo.getConsignee().getConsigneeAddress() + "\n");
            ToastUtil.showBottomToast("收件信息复制成功");
        }
    }

    // 寄件人信息复制
    public void consignorCopy(View view) {
        if (orderInfo != null) {
            ClipboardUtil.copyText(getContext(), "address", orderInfo.getConsignor().getConsignorName() + "\n" +
                    orderInfo.getConsignor().getConsignorPhoneNum() + "\n" + orderInfo.getConsignor().getConsignorProvince() +
                    orderInfo.getConsignor().getConsignorCity() + orderInfo.getConsignor().getConsignorDistrict() + "\n" + orderInfo.getConsignor().getConsignorAddress() + "\n");
            ToastUtil.showBottomToast("寄件信息复制成功");
        }
    }

    // 带回订单数据并关闭页面
    public void finishPage() {
        // The incoming intent is reused, so the caller receives the possibly updated order under
        // the same key it used to pass the order in.
        Intent intent = getIntent();
        intent.putExtra(PACK_DETAIL_INFO, orderInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back action goes through the same path, so the result is set on every normal
        // exit.
        finishPage();
    }

    // 查看实名信息
    public void lookSFZ(View view) {
        if (realNameDialog != null) {
            // Does the same thing as the LOOK_SFZ_INFO button action, using the current orderInfo.
            realNameDialog.setRecordId(orderInfo.getOrderId());
            realNameDialog.showAndFetch();
        }
    }

    /**
     * Marks the scan as a cabinet QR scan before entering the shared camera permission flow.
     */
    private void scanQrCode() {
        scanType = TYPE_SCAN_QRCODE;
        ensureCameraPermission();
    }

    /**
     * Starts the scan if the camera is already granted; otherwise it asks the system, and the
     * answer arrives in onRequestPermissionsResult under request code 998.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanByType();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 998);
        }
    }

    /**
     * When the camera is not yet granted, a privacy notice is shown first, with wording chosen by
     * scanType; only agreeing continues to the system request.
     */
    private void ensureCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        } else {
            String scene = TYPE_SCAN_QRCODE.equals(scanType)
                    ? "使用相机扫描识别快递柜二维码信息"
                    : "使用相机扫描识别快递条码信息";
            dialogHelper.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "相机", scene),
                    "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                            requestCameraPermission();
                        }
                    });
        }
    }

    /**
     * The phone counterpart of requestCameraPermission: it dials at once when granted, otherwise
     * it requests CALL_PHONE with request code 997.
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 997);
        }
    }

    private String consignorPhone;

    /**
     * Shows the privacy notice before the phone permission is first requested; agreeing moves on
     * to requestCallPermission.
     */
    private void ensureCallPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
        } else {
            dialogHelper.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"),
                    "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancelDialog();
                            requestCallPermission();
                        }
                    });
        }
    }

    private void dialPhone() {
        // Any title dialog still open, such as the cancel-success dialog, is closed before leaving
        // for the dialer.
        dialogHelper.dismissTitleConfirmCancelDialog();
        // ACTION_DIAL only opens the dialer with consignorPhone filled in; the user still has to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consignorPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // A grant continues the pending action. A denial that still allows a rationale explains
        // and asks again. Otherwise the app settings page is offered, and it is opened with the
        // same request code.
        if (requestCode == 998) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanByType();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                dialogHelper.showConfirmCancelDialog(getContext(),
                        String.format(CalleeSourceResolver.permissionRequestHint, "相机", "扫描单号"),
                        "取消", "下一步",
                        new ThrottledClickListener() {
                            @Override
                            public void handleClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        },
                        new ThrottledClickListener() {
                            @Override
                            public void handleClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                                requestCameraPermission();
                            }
                        });
            } else {
                dialogHelper.showConfirmCancelDialog(getContext(),
                        String.format(CalleeSourceResolver.permissionSettingHint, "相机", "扫描单号"),
                        "取消", "去设置",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                // Starting the settings page with 998 makes onActivityResult
                                // re-check the camera permission when the user returns.
                                startActivityForResult(intent, 998);
                            }
                        });
            }
        } else if (requestCode == 997) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                dialogHelper.showConfirmCancelDialog(getContext(),
                        String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"),
                        "取消", "下一步",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                                requestCallPermission();
                            }
                        });
            } else {
                dialogHelper.showConfirmCancelDialog(getContext(),
                        String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"),
                        "取消", "去设置",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancelDialog();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                // Likewise, 997 here brings the user back to requestCallPermission
                                // after visiting the settings page.
                                startActivityForResult(intent, 997);
                            }
                        });
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startScanByType() {
        if (TYPE_SCAN_QRCODE.equals(scanType)) {
            startQrCodeScan();
        } else if (TYPE_SCAN_MAIL_NUM.equals(scanType)) {
            startMailNumScan();
        }
    }

    private void startMailNumScan() {
        Intent intent = new Intent(getContext(), ScanMailNumActivity.class);
        startActivityForResult(intent, ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
    }

    private void startQrCodeScan() {
        ScanKDGActivity.toActivityGetQrCode(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 998) {
            // Coming back from settings re-runs the request, which either proceeds if the
            // permission was granted or asks the system again.
            requestCameraPermission();
        } else if (requestCode == 997) {
            requestCallPermission();
        } else if (requestCode == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM) {
            if (resultCode == RESULT_OK) {
                // 获取扫描到的运单号
                String num = data.getStringExtra("MAIL_NUM");
                if (mailNumDialog != null) mailNumDialog.setInputText(num);
            }
        } else if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                // A successful result under request code 333 carries the scanned cabinet code in
                // the "qrCode" extra.
                setScanResult(data.getStringExtra("qrCode"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 设置扫描快递柜结果
     *
     * @param qrCode 扫描到的二维码
     */
    public void setScanResult(String qrCode) {
        AppLogger.info("扫描二维码结果：" + qrCode);
        AppLogger.info("页面类型："+pageType);
        // A scanned code is acted on only while pageType is "TYPE_CHECK"; it then opens the order
        // stored in pendingOrderId, passing the code as the extra.
        if ("TYPE_CHECK".equals(pageType)){
            openCabinet(pendingOrderId,qrCode);
        }
    }
}
