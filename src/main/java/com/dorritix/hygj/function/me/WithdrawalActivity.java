/*
 * Lets the courier withdraw part of the withdrawable balance to a bound payee account. The payee
 * and balance come from the shared DeliverState.courierInfo. refreshPayee shows either the unbound
 * or the bound layout, and that visibility later serves as the bound-account check. Binding or
 * editing the account opens BindZFBActivity with request code 100, and a RESULT_OK return re-reads
 * the payee. withDrawl validates the amount step by step and then sends it through ExpressApi.
 * Leaving through back reports RESULT_OK only if a request succeeded.
 */
package com.dorritix.hygj.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.express.api.ExpressApi;
import app.ui.binding.WithdrawalBinding;
import app.deliver.DeliverState;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DecimalInputWatcher2;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.math.BigDecimal;

/**
 *  说明：提现
 */
public class WithdrawalActivity extends BaseActivity {

    private WithdrawalBinding binding;
    private DialogUtil dialog;
    private PCouriersBasicsInfo basicsInfo;

    /**
     * Set to true by a successful withdraw callback and never reset, so back returns RESULT_OK
     * after one or more successful requests.
     */
    private boolean withdrawSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WithdrawalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialog = new DialogUtil();

        // Must run before the balance line below, because refreshPayee is what assigns basicsInfo.
        refreshPayee();

        binding.tvBalance.setText(basicsInfo.getKtxBalance());

        binding.etAmount.addTextChangedListener(new DecimalInputWatcher2());
    }


    /**
     * 刷新支付宝信息
     */
    private void refreshPayee() {
        //读取用户数据信息
        basicsInfo = DeliverState.courierInfo;
        if (TextUtils.isEmpty(basicsInfo.getPayeeAccount())) {
            binding.layoutUnbound.setVisibility(View.VISIBLE);
            binding.layoutBound.setVisibility(View.GONE);
        }else {
            binding.layoutUnbound.setVisibility(View.GONE);
            binding.layoutBound.setVisibility(View.VISIBLE);

            binding.tvPayeeName.setText(basicsInfo.getPayeeName());
            binding.tvPayeeAccount.setText(basicsInfo.getPayeeAccount());
        }
    }

    /**
     * 关闭当前窗口
     */
    public void back(View view) {
        setResult(withdrawSuccess? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * 跳转绑定支付宝账号
     */
    public void tobing(View view) {
        // onActivityResult matches request code 100 to refresh the payee display.
        startActivityForResult(new Intent(getContext(), BindZFBActivity.class),100);
    }

    /**
     * 跳转编辑支付宝账号
     */
    public void editZFB(View view) {
        startActivityForResult(new Intent(getContext(), BindZFBActivity.class)
                .putExtra("payeeName", basicsInfo.getPayeeName())
                .putExtra("payeeAccount", basicsInfo.getPayeeAccount()),100);
    }

    /**
     * 全部提现
     */
    public void getAllMoney(View view) {
       binding.etAmount.setText(basicsInfo.getKtxBalance());
    }

    /**
     * 立即提现
     */
    public void withDrawl(View view) {
        // Continues only when ClickFilter.isRepeatClickLong returns true; otherwise the tap is
        // dropped.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        //隐藏vkb键盘
        KeyboardUtils.hideKeyboard(binding.layoutContent);

        String withdrawBalanceText = binding.etAmount.getText().toString();
        if (TextUtils.isEmpty(withdrawBalanceText)) {
            ToastUtil.showCenterToast("请输入1-1000元内的提现金额");
            return;
        }
        BigDecimal balance = new BigDecimal(withdrawBalanceText);
        // The range check uses the full value including the fraction, so 0.5 and 1000.9 are both
        // rejected.
        if (balance.compareTo(BigDecimal.ONE) < 0 || balance.compareTo(new BigDecimal(1000)) > 0) {
            ToastUtil.showCenterToast("请输入1-1000元内的提现金额");
            return;
        }

        // An empty withdrawable balance rejects the request with the same message used for an
        // amount above the balance.
        if (basicsInfo == null || TextUtils.isEmpty(basicsInfo.getKtxBalance())) {
            ToastUtil.showCenterToast("输入的提现金额不能大于可提现金额");
            return;
        }

        //如果大于可提现金额，提示
        if (balance.compareTo(new BigDecimal(basicsInfo.getKtxBalance())) == 1) {
            ToastUtil.showCenterToast("输入的提现金额不能大于可提现金额");
            return;
        }

        // Relies on refreshPayee having set the layouts; a visible unbound layout means there is
        // no payee account.
        if (binding.layoutUnbound.getVisibility() == View.VISIBLE) {
            ToastUtil.showCenterToast("您还未绑定支付宝账号");
            return;
        }

        LoadingDialogManager.showLoading(getContext());
        // Sends the amount as the double's string form, so input "100" becomes "100.0" and "12.5"
        // stays "12.5".
        ExpressApi.getInstance().withdrawApply("" + balance.doubleValue(), new ExpressApi.StringResultCallback() {

            @Override
            public void onResultText(String result) {
                withdrawSuccess = true;
                //提现申请成功
                binding.etAmount.setText("");
                //显示可提现金额
                binding.tvBalance.setText(basicsInfo.getKtxBalance());

                // The arrival hours come from a user preference, with 24 used when it is unset.
                dialog.showTitleConfirmCancelDialog(getContext(), true, "提现申请成功", ContextCompat.getColor(getContext(), R.color.color_333333),
                        "提现金额将会在" + AppPrefs.getUserIntOrDefault("KEY_PCOURIER_WITHDRAW_ARRIVAL_HOURS", 24) + "小时内到您绑定支付宝账号", ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                        "", "知道了", null, v -> dialog.dismissTitleConfirmCancelDialog());

                // All three callbacks dismiss the loading dialog, so it closes whatever the
                // outcome.
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ToastUtil.showCenterToast(errorMsg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result, such as a cancelled bind screen, leaves the shown payee unchanged.
        if (100 == requestCode && RESULT_OK == resultCode) {
            refreshPayee();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
