/*
 * Loads the courier's deposit account, fills in the total, income and recharge balances, and
 * decides which action rows and buttons appear. Each load shows a loading dialog, calls ExpressApi
 * and, in the callback, switches between the content layout and the error layout. retry and a
 * RESULT_OK from the withdrawal or recharge screen run the same load again. The refund button is
 * enabled only for a positive recharge balance, and a successful refund sets that balance to zero
 * on screen without reloading. When AppPrefs.getAccountPhoneSub() is non-empty, the action rows
 * are hidden and toWithdraw does nothing.
 */
package com.dorritix.hygj.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.AccountMoneyBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.PCouriersDepositAccount;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;

/**
 * Account balance page.
 */
public class AccountMoneyActivity extends BaseActivity {

    /**
     * Shows the refund confirmation and then the success notice that replaces it.
     */
    private DialogUtil confirmDialog;

    /**
     * Assigned in onCreate before the first load; every callback below writes to it.
     */
    AccountMoneyBinding binding;

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_f5f5f5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AccountMoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        confirmDialog = new DialogUtil();
        loadAccountInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 and 102 are the request codes that toWithdraw and toRecharge pass. Only RESULT_OK
        // reloads, so backing out of either screen keeps the figures already shown.
        if (101 == requestCode) {
            if (RESULT_OK == resultCode) {
                // Reload the balance after a withdrawal
                loadAccountInfo();
            }
        } else if (102 == requestCode) {
            if (RESULT_OK == resultCode) {
                // Reload the balance after a recharge
                loadAccountInfo();
            }
        }
        // Called after handling, so request codes this class does not match still reach the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the deposit account and fills in the balances.
     */
    private void loadAccountInfo() {
        // Paired with the dismiss in onComplete rather than in the success or error paths.
        LoadingDialogManager.showLoading(getContext());

        ExpressApi.getInstance().getDepositAccount(new ExpressApi.DepositAccountCallback() {
            @Override
            public void onSuccess(PCouriersDepositAccount account) {
                // The recharge switch picks either the recharge/withdraw row or the
                // llNetworkErrorNoHasPass block. The check further down can hide that block again.
                if (account.isNewRechargeSwitch()) {
                    binding.llNetworkErrorNoHasPass.setVisibility(View.GONE);
                    binding.llRechargeAndGet.setVisibility(View.VISIBLE);
                } else {
                    binding.llNetworkErrorNoHasPass.setVisibility(View.VISIBLE);
                    binding.llRechargeAndGet.setVisibility(View.GONE);
                }

                // A refund is only possible while there is a recharge balance
                double money = 0;
                try {
                    // An unparseable balance is logged and counted as 0. For example, "12.50"
                    // enables the button, while "0.00" or "abc" leaves money at 0 and disables it
                    // in grey.
                    money = Double.parseDouble(account.getRechargeBalance());
                } catch (NumberFormatException e) {
                    AppLogger.error(e);
                }
                if (money <= 0) {
                    binding.btnBackRecharge.setEnabled(false);
                    binding.btnBackRecharge.setTextColor(ContextCompat.getColor(getContext(), R.color.color_d1d1d1));
                } else {
                    binding.btnBackRecharge.setEnabled(true);
                    binding.btnBackRecharge.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
                }

                // Runs after the switch branch, so it overrides it. A non-empty getAccountPhoneSub
                // value hides both button rows and the llNetworkErrorNoHasPass block, matching the
                // check in toWithdraw.
                if (!TextUtils.isEmpty(AppPrefs.getAccountPhoneSub())) {
                    binding.llNetworkErrorNoHasPass.setVisibility(View.GONE);
                    binding.llButton1.setVisibility(View.GONE);
                    binding.llButton2.setVisibility(View.GONE);
                }

                // The server strings are shown as they are, with the unit appended and no number
                // formatting.
                binding.tvTotalBalance.setText(account.getTotalBalance() + "\u5143");
                binding.tvIncomeBalance.setText("\u6536\u5165\u4f59\u989d\uff1a" + account.getIncomeBalance() + "\u5143");
                binding.tvRechargeBalance.setText("\u5145\u503c\u4f59\u989d\uff1a" + account.getRechargeBalance() + "\u5143");
                // Content is revealed only after every field is set. The error paths show
                // llErrorLayout instead, and retry reloads from there.
                showContentView();
            }

            @Override
            public void onError(int retCode, String errMsg) {
                // A server error also shows its message; the no-argument onError only switches
                // layouts.
                showErrorView();
                ToastUtil.showCenterToast(errMsg);
            }

            @Override
            public void onError() {
                showErrorView();
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }
        });
    }

    private void showErrorView() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.llNetNormal.setVisibility(View.GONE);
    }

    private void showContentView() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNetNormal.setVisibility(View.VISIBLE);
    }

    public void retry(View view) {
        loadAccountInfo();
    }

    /**
     * Opens the withdrawal page.
     */
    public void toWithdraw(View view) {
        // Does nothing when getAccountPhoneSub is non-empty, the same condition that hides the
        // buttons after a load.
        if (TextUtils.isEmpty(AppPrefs.getAccountPhoneSub())) {
            startActivityForResult(new Intent(getContext(), WithdrawalActivity.class), 101);
        }
    }

    /**
     * Opens the recharge page.
     */
    public void toRecharge(View view) {
        startActivityForResult(new Intent(getContext(), RechargeActivity.class), 102);
    }

    /**
     * Asks for confirmation before refunding the recharge balance.
     */
    public void toBackRecharge(View view) {
        // Only the confirming button starts the refund. The dialog stays open until applyRefund
        // succeeds.
        confirmDialog.showTitleConfirmCancelDefault(getContext(), "\u786e\u8ba4\u7533\u8bf7\u9000\u6b3e\u5145\u503c\u4f59\u989d\u4e48\uff1f",
                "\u9000\u6b3e\u540e\u5c06\u4f1a\u628a\u5145\u503c\u4f59\u989d\u5168\u90e8\u539f\u8def\u9000\u8fd8", "\u53d6\u6d88", "\u786e\u5b9a", new ThrottledClickListener() {
                    @Override
                    public void handleClick(View v) {
                        confirmDialog.dismissTitleConfirmCancelDialog();
                    }
                }, new ThrottledClickListener() {
                    @Override
                    public void handleClick(View v) {
                        applyRefund();
                    }
                });
    }

    /**
     * Requests a refund of the recharge balance.
     */
    private void applyRefund() {
        // Paired with the dismiss in onComplete.
        LoadingDialogManager.showLoading(getContext());

        ExpressApi.getInstance().refundRecharge(new ExpressApi.RechargeRefundCallback() {
            @Override
            public void onSuccess() {
                // The confirmation is closed first because the same DialogUtil instance then shows
                // the success notice.
                confirmDialog.dismissTitleConfirmCancelDialog();
                // The figure is set to zero locally instead of reloading. The button gets the same
                // disabled state that loadAccountInfo uses for a balance of 0 or less.
                binding.tvRechargeBalance.setText("\u5145\u503c\u4f59\u989d\uff1a0.0\u5143");
                binding.btnBackRecharge.setEnabled(false);
                binding.btnBackRecharge.setTextColor(ContextCompat.getColor(getContext(), R.color.color_d1d1d1));
                confirmDialog.showTitleConfirmCancelDialog(getContext(), true,
                        "\u7533\u8bf7\u9000\u6b3e\u6210\u529f\uff01", ContextCompat.getColor(getContext(), R.color.color_333333),
                        "\u9000\u6b3e\u91d1\u989d\u5c06\u572824\u5c0f\u65f6\u5185\u5230\u8d26\uff01",
                        ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "", "\u77e5\u9053\u4e86", null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissTitleConfirmCancelDialog();
                            }
                        });
            }

            @Override
            public void onFailure(int retCode, String errMsg) {
                // A failure or error only shows a toast; the confirmation dialog stays open.
                ToastUtil.showCenterToast(errMsg);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
