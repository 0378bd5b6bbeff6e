/*
 * Collects a payee account, a name and a verification code and sends them to the server to bind
 * the account. It returns RESULT_OK only when a binding succeeds. The phone field is prefilled
 * from AppPrefs and the account fields from intent extras, and those extras are the baseline that
 * hasChanged compares against. Requesting a code starts a CountDownTimer that disables the code
 * button for the delay the server returns. That timer is replaced on each new code and cancelled
 * in onDestroy. Saving unchanged values closes with RESULT_CANCELED and sends no request.
 */
package com.dorritix.hygj.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.express.api.ExpressApi;
import app.ui.binding.ActivityBindZfbBinding;
import app.deliver.DeliverState;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

/**
 * Binds an Alipay account for payouts.
 */
public class BindZFBActivity extends BaseActivity {
    /**
     * At most one timer runs. sendVerificationCode cancels the old one before starting another,
     * and onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;

    // Values passed in for an already bound account
    private String payeeName;
    /**
     * Both stay null when no extras were passed, and hasChanged then treats the save as a new
     * binding.
     */
    private String payeeAccount;

    ActivityBindZfbBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindZfbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.etPhone.setText(AppPrefs.getAccountPhone());
        binding.tvVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerificationCode();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            payeeName = intent.getStringExtra("payeeName");
            payeeAccount = intent.getStringExtra("payeeAccount");
            binding.etAccount.setText(payeeAccount);
            binding.etName.setText(payeeName);
        }

    }

    public void back(View view) {
        // Back always reports RESULT_CANCELED, so the caller sees RESULT_OK only after a
        // successful bind.
        setResult(RESULT_CANCELED);
        finish();
    }

    public void save(View view) {
        // Continues only when the filter returns true for this view.
        if (!ClickFilter.isRepeatClickLong(view)) return;
        bindAccount();
    }

    /**
     * Requests a verification code and starts the resend countdown.
     */
    private void sendVerificationCode() {
        String mobileNumber = binding.etPhone.getText().toString();

        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtil.showCenterToast("\u8bf7\u8f93\u5165\u5e38\u7528\u624b\u673a\u53f7");
            return;
        }
        // Empty and invalid numbers each get their own toast before any request is sent.
        boolean isValid = InputValidator.getInstance().isMobileNumber(mobileNumber);
        if (!isValid) {
            ToastUtil.showCenterToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }

        LoadingDialogManager.showLoadingWithMessage(getContext(), "");
        ExpressApi.getInstance().applyAuthCodeWithType4(mobileNumber, new ExpressApi.AuthCodeCallback() {
            @Override
            public void onCode(int delay) {
                // Drops a countdown still running from an earlier request, so two timers never
                // write to the same button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                binding.tvVerificationCode.setClickable(false);
                binding.tvVerificationCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));

                // The delay is in seconds. For example, 60 gives a 60000 ms timer that ticks every
                // second and shows the whole seconds left, until onFinish makes the button
                // clickable again.
                countDownTimer = new CountDownTimer(delay * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.tvVerificationCode.setText(millisUntilFinished / 1000 + "\u79d2");
                    }

                    @Override
                    public void onFinish() {
                        binding.tvVerificationCode.setClickable(true);
                        binding.tvVerificationCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
                        binding.tvVerificationCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                    }
                }.start();

                // This callback has no completion method, so each branch dismisses the loading
                // dialog itself.
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError(int retCode, String errMsg) {
                ToastUtil.showCenterToast(errMsg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * Validates the inputs and binds the account if it changed.
     */
    private void bindAccount() {
        KeyboardUtils.hideKeyboard(binding.btnOk);

        String account = binding.etAccount.getText().toString();
        String name = binding.etName.getText().toString();
        String code = binding.etVerificationCode.getText().toString();

        String tipMsg = "";
        // Fields are checked in the order account, name, code, and only the first empty one is
        // reported by the toast at the end.
        if (TextUtils.isEmpty(account)) {
            tipMsg = "\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u8d26\u53f7";
        } else if (TextUtils.isEmpty(name)) {
            tipMsg = "\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d";
        } else if (TextUtils.isEmpty(code)) {
            tipMsg = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801";
        } else {
            // If the account and name match the passed-in values, the page finishes with
            // RESULT_CANCELED and sends no request, even when a code was entered.
            if (hasChanged(account, name)) {
                LoadingDialogManager.showLoading(getContext());
                ExpressApi.getInstance().bindAliPayAccount(account, name, code, new ExpressApi.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        LoadingDialogManager.dismiss();
                        // Keep the cached courier info in sync
                        DeliverState.courierInfo.setPayeeAccount(account);
                        DeliverState.courierInfo.setPayeeName(name);
                        finishWithSuccess();
                    }

                    @Override
                    public void onFailure(int retCode, String errMsg) {
                        ToastUtil.showCenterToast(errMsg);
                        LoadingDialogManager.dismiss();
                    }

                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        LoadingDialogManager.dismiss();
                    }
                });
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            // Returns here, so the toast below runs only when an empty field was found.
            return;
        }
        ToastUtil.showCenterToast(tipMsg);
    }

    private boolean hasChanged(String account, String name) {
        // No passed-in name counts as a first binding and always as a change. Otherwise a
        // difference in either field counts; for example, the same account with an edited name
        // returns true.
        if (TextUtils.isEmpty(payeeName)) {
            return true;
        } else {
            if (!account.equals(payeeAccount)) {
                return true;
            }
            if (!payeeName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from touching the binding after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

}
