/*
 * Collects a phone number, a verification code and a password typed twice, checks them locally,
 * then asks the server to confirm the code before replacing itself with the detail-entry fragment,
 * which receives the phone and first password. The get-code button validates the phone, requests a
 * code and, on reply, disables itself and counts down the number of seconds the server returned
 * before becoming tappable again. Both flows work through the view binding created in
 * onCreateView, so the click listeners are attached only afterwards. The countdown timer is kept
 * in a field so a new code request or the fragment's destruction can cancel it.
 */
package com.dorritix.hygj.function.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.express.api.ExpressApi;
import app.express.core.binding.RegisterBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;

public class RegisterFragment extends Fragment {
    /**
     * Overwritten by each newInstance call, so it holds only the most recently created fragment.
     */
    private static RegisterFragment instance;
    private RegisterBinding binding;
    /**
     * At most one countdown drives the get-code button, because onCode cancels the previous timer
     * before starting a new one.
     */
    private CountDownTimer countDownTimer;

    public static RegisterFragment newInstance() {
        instance = new RegisterFragment();
        return instance;
    }

    /**
     * 根据输入信息进行注册并跳到填写详细信息界面
     */
    private void register() {
        // The keyboard is hidden before any check runs, so it closes whether or not the input
        // passes.
        KeyboardUtils.hideKeyboard(binding.btnRegister);

        String mobile = binding.etPhone.getText().toString();
        String captcha = binding.etVerifyCode.getText().toString();
        String password1 = binding.etPassword.getText().toString();
        String password2 = binding.etConfirmPassword.getText().toString();

        // Checks run in a fixed order, and the first failure shows one toast and returns. For
        // example, an empty phone together with a short password reports only the phone.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCenterToast("请输入常用手机号");
            return;
        }
        if (!InputValidator.getInstance().isMobileNumber(mobile)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showCenterToast("请输入验证码");
            return;
        }
        // The bounds are inclusive: a 4- or 6-character code passes, while a 3- or 7-character
        // code is rejected.
        if (captcha.length() < 4 || captcha.length() > 6) {
            ToastUtil.showCenterToast("请输入4-6位验证码");
            return;
        }
        if (TextUtils.isEmpty(password1)) {
            ToastUtil.showCenterToast("请输入密码");
            return;
        }
        // Length is checked before strength, and both failures show the same message. A
        // 17-character password stops here without reaching isWeakPassword.
        if (password1.length() < 8 || password1.length() > 16) {
            ToastUtil.showCenterToast("请输入8-16位字母和数字的密码");
            return;
        }
        if (InputValidator.getInstance().isWeakPassword(password1)) {
            ToastUtil.showCenterToast("请输入8-16位字母和数字的密码");
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            ToastUtil.showCenterToast("请输入确认密码");
            return;
        }
        // The comparison is exact, so a trailing space in only one field counts as a mismatch.
        if (!password1.equals(password2)) {
            ToastUtil.showCenterToast("两次输入的密码不相同");
            return;
        }

        LoadingDialogManager.showLoadingWithMessage(getContext(), "");

        // This step only verifies the code for this phone; the account fields are not sent here
        // but passed on to RegistDetailFragment.
        ExpressApi.getInstance().checkAuthCode(mobile, captcha, new ExpressApi.ActionCallback() {
            @Override
            public void onSuccess() {
                // Every branch of this callback dismisses the loading dialog shown above,
                // including the failure and network-error paths. A screen that was left drops the
                // answer; one that was only put in the background still moves to the next step.
                if (isAdded()) {
                    // commitAllowingStateLoss lets the replacement run after the host's state has
                    // been saved, where a plain commit would throw IllegalStateException.
                    RegisterFragment.this.getFragmentManager().beginTransaction().replace(R.id.fl_content, RegistDetailFragment.newInstance(mobile, password1)).commitAllowingStateLoss();
                }
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.showCenterToast(error);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }
        });
    }

    /**
     * 根据手机发送验证码
     */
    private void sendVerifyCode() {
        String mobile = binding.etPhone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showCenterToast("请输入常用手机号");
            return;
        }
        if (!InputValidator.getInstance().isMobileNumber(mobile)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }

        LoadingDialogManager.showLoadingWithMessage(getContext(), "");
        ExpressApi.getInstance().applyAuthCodeWithType0(mobile, new ExpressApi.AuthCodeCallback() {
            @Override
            public void onCode(int ttl) {
                // Cancelling first keeps a second code request from leaving two timers writing to
                // the same button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                binding.btnGetCode.setClickable(false);
                binding.btnGetCode.setTextColor(ContextCompat.getColor(binding.btnGetCode.getContext(), R.color.color_a8a8a8));
                // ttl is in seconds and ticks come every 1000 ms. For ttl 60 the timer runs 60000
                // ms, and each label shows whole seconds left, rounded down by the integer
                // division in onTick.
                countDownTimer = new CountDownTimer(ttl * 1000, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.btnGetCode.setText((millisUntilFinished / 1000) + "秒");
                    }

                    @Override
                    public void onFinish() {
                        // Once the countdown ends, the button's tap, colour and label are restored
                        // so a new code can be requested.
                        binding.btnGetCode.setClickable(true);
                        binding.btnGetCode.setTextColor(ContextCompat.getColor(binding.btnGetCode.getContext(), R.color.color_2a67f0));
                        binding.btnGetCode.setText("获取验证码");
                    }
                }.start();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.showCenterToast(error);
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
    public void onActivityCreated(Bundle savedInstanceState) {
        // The listeners are set here rather than in onCreate because binding only exists once
        // onCreateView has run.
        super.onActivityCreated(savedInstanceState);

        // 设置点击事件
        binding.btnGetCode.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                sendVerifyCode();
            }
        });
        binding.btnRegister.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                register();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RegisterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its callbacks no longer update the button after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
