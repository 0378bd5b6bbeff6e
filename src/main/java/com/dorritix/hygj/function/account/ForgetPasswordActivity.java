/*
 * Resets an account password by phone verification. The phone field starts from the "phone" extra
 * of the launching intent. getVerificationCode checks the number, asks ExpressApi for a code, and
 * on success locks the code button for the number of seconds the server returns. confirm checks
 * every field, calls resetCourierPassword, and on success hands the phone number back to the
 * caller as the activity result. Every callback path dismisses the loading dialog, and
 * countDownTimer is the one piece of state shared between requests and onDestroy.
 */
package com.dorritix.hygj.function.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.express.api.ExpressApi;
import app.ui.binding.ForgetPasswordBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

//忘记密码
public class ForgetPasswordActivity extends BaseActivity {

    ForgetPasswordBinding binding;

    public void back(View view) {
        finish();
    }

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        String preUserName = intent.getStringExtra("phone");
        binding.etPhone.setText(preUserName);
    }

    /**
     * The same phone checks as confirm run here, so no request is sent for an empty or malformed
     * number.
     */
    public void getVerificationCode(View view) {
        String phone = binding.etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showCenterToast("请输入常用手机号");
            return;
        } else {
            if (!InputValidator.getInstance().isMobileNumber(phone)) {
                ToastUtil.showCenterToast("请输入正确的手机号");
                return;
            }
        }
        LoadingDialogManager.showLoadingWithMessage(getContext(), "");
        ExpressApi.getInstance().applyAuthCodeWithType1(phone, new ExpressApi.AuthCodeCallback() {
            @Override
            public void onError(int errorCode, String errorData) {
                ToastUtil.showCenterToast(errorData);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }

            // cd is the lockout length in seconds from the server. Any running timer is cancelled
            // first, so a second request cannot leave two timers writing the same label.
            @Override
            public void onCode(int cd) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                binding.tvVerificationCode.setClickable(false);
                binding.tvVerificationCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));

                binding.tvVerificationCode.setClickable(false);
                // Ticks each second. The label shows whole seconds by integer division, so 59999
                // ms left shows 59. onFinish makes the button clickable again and restores its
                // colour and text.
                countDownTimer = new CountDownTimer(cd * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.tvVerificationCode.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        binding.tvVerificationCode.setClickable(true);
                        binding.tvVerificationCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
                        binding.tvVerificationCode.setText("获取验证码");
                    }
                }.start();
                LoadingDialogManager.dismiss();
            }
        });
    }


    /**
     * Checks run in order and stop at the first failure: phone present and valid, a code of 4 to 6
     * characters, a password of 8 to 16 characters that InputValidator does not call weak, then a
     * matching confirmation. For example, "abc123" fails on length before the weak check runs. The
     * reset request is sent only if all pass.
     */
    public void confirm(View view) {
        // Continues only when ClickFilter returns true for this view.
        if (!ClickFilter.isRepeatClickLong(view)) return;

        KeyboardUtils.hideKeyboard(binding.btnOk);

        String phone = binding.etPhone.getText().toString();
        String verificationCode = binding.etVerificationCode.getText().toString();
        String password = binding.etPassword.getText().toString();
        String passwordConfirm = binding.etPasswordConfirm.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showCenterToast("请输入常用手机号");
            return;
        } else {
            if (!InputValidator.getInstance().isMobileNumber(phone)) {
                ToastUtil.showCenterToast("请输入正确的手机号");
                return;
            }
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showCenterToast("请输入验证码");
            return;
        } else {
            if (verificationCode.length() < 4 || verificationCode.length() > 6) {
                ToastUtil.showCenterToast("请输入4-6位验证码");
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCenterToast("请输入密码");
            return;
        } else {
            if (password.length() < 8 || password.length() > 16) {
                ToastUtil.showCenterToast("请输入8-16位字母和数字的密码");
                return;
            } else {
                if (InputValidator.getInstance().isWeakPassword(password)) {
                    ToastUtil.showCenterToast("请输入8-16位字母和数字的密码");
                    return;
                }
            }

        }

        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtil.showCenterToast("请输入确认密码");
            return;
        } else {
            if (!password.equals(passwordConfirm)) {
                ToastUtil.showCenterToast("两次输入的密码不相同");
                return;
            }
        }

        LoadingDialogManager.showLoadingWithMessage(this, "");
        ExpressApi.getInstance().resetCourierPassword(phone, password, verificationCode, new ExpressApi.ActionCallback() {
            @Override
            public void onFailure(int errorCode, String errorData) {
                ToastUtil.showCenterToast(errorData);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                LoadingDialogManager.dismiss();
                // The phone captured at submit time is returned, not the field's current text.
                reSetPassWord(phone);
            }
        });
    }

    /**
     * Cancelling stops pending ticks from touching the binding after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();


    }

    /**
     * Reuses the launching intent as result data, adding the phone under "phone" next to its
     * original extras, then closes with RESULT_OK.
     */
    public void reSetPassWord(String phone) {
        Intent intent = getIntent();
        intent.putExtra("phone", phone);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
