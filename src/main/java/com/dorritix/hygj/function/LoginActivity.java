/*
 * The login screen. It fills the phone, sub-account and (when "remember" is on) password from
 * AppPrefs, validates the input, and calls ExpressApi.loginCourier; on success it opens
 * MainActivity and finishes. The forgot-password and registration screens hand back a phone and
 * password through onActivityResult, which fills the fields and logs in right away. A side path
 * runs at creation: if the device is connected to the SSID saved as the last NVR network, the
 * screen asks for CHANGE_WIFI_STATE. Once that is granted, it drops the current network and
 * re-enables the previously saved one.
 */
package com.dorritix.hygj.function;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.deliver.CalleeSourceResolver;
import app.ui.binding.LoginBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.function.account.ForgetPasswordActivity;
import com.dorritix.hygj.function.account.RegistAccountActivity;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.function.web.AndroidTitleWebActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.WeakReferenceHandler;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    LoginBinding binding;
    // WiFi权限请求码
    private int wifiPermissionRequestCode = 998;

    private WifiManager wifiManager;
    // 用户是否已经选择了用户协议和隐私政策
    private boolean agreementChecked = false;
    private DialogUtil dialogHelper;
    /**
     * A handler subclass that keeps only a weak reference to the activity, so a queued message
     * does not hold the activity in memory.
     */
    private LoginHandler handler = new LoginHandler(this);

    /**
     * Checks run in order (empty phone, phone format, empty password, length, agreement). The
     * first failure shows a toast and stops, so at most one message appears. Only a password
     * shorter than 6 characters is rejected here; the sub-account may be empty and is passed on as
     * it is.
     */
    private void attemptLogin() {
        hideKeyboard(binding.passwordEdit);
        String phone = binding.phoneEdit.getText().toString();
        String password = binding.passwordEdit.getText().toString();
        String subAccount = binding.subAccountEdit.getText().toString();
        // 检查填入的信息
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showCenterToast("请输入账号");
            return;
        }
        if (!InputValidator.getInstance().isMobileNumber(phone)) {
            ToastUtil.showCenterToast("您输入的账号不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCenterToast("请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showCenterToast("请输入6-16位密码");
            return;
        }
        if (!agreementChecked) {
            ToastUtil.showCenterToast("请先阅读并同意隐私政策和服务协议");
            return;
        }
        // The loading dialog goes up before the asynchronous call, and each of the three callbacks
        // takes it down again.
        LoadingDialogManager.showLoadingWithMessage(getContext(), "");
        ExpressApi.getInstance().loginCourier(phone, password, subAccount, new ExpressApi.ActionCallback() {

            @Override
            public void onSuccess() {
                // Success starts MainActivity and then finishes this activity, so Back does not
                // return to the login screen.
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                LoadingDialogManager.dismissDialog(true);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtil.showCenterToast(errorMessage);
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
     * Flips the in-memory flag, then redraws the icon from it; the two stay in step only because
     * every change goes through here or onCreate.
     */
    public void checkAgreement(View v) {
        agreementChecked = !agreementChecked;
        resetAgreeMent(agreementChecked);
    }

    // 忘记密码
    public void forgetPassword(View view) {
        // Goes on only when isRepeatClickLong returns true; a false result drops the click.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // The current phone text is passed along so the next screen can start from it.
        intent.putExtra("phone", binding.phoneEdit.getText().toString());
        startActivityForResult(intent, 100);
    }

    // 登录
    public void login(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        attemptLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes 100 and 101 are accepted; -1 is Activity.RESULT_OK. The returned
        // phone and password are written into the fields, then attemptLogin runs at once. The
        // agreement check still applies, so an unticked agreement stops it with a toast.
        if ((101 == requestCode) || (100 == requestCode)) {
            if (-1 == resultCode) {
                String phone = data.getStringExtra("phone");
                String password = data.getStringExtra("password");
                this.binding.phoneEdit.setText(phone);
                this.binding.passwordEdit.setText(password);
                this.binding.passwordEdit.requestFocus();
                this.attemptLogin();
            }
        } else if (requestCode == wifiPermissionRequestCode) {
            requestWifiPermission();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialogHelper = new DialogUtil();

        // Gives first focus to focusTarget rather than to one of the input fields.
        binding.focusTarget.requestFocus();

        binding.phoneEdit.setText(AppPrefs.getAccountPhone());
        binding.subAccountEdit.setText(AppPrefs.getAccountPhoneSub());

        // 是否需要记住密码
        binding.rememberCheckBox.setChecked(AppPrefs.isRememberPassword());
        // Each toggle is saved at once, whether or not the login later succeeds.
        binding.rememberCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setRememberPassword(isChecked);
            }
        });

        // 若需要记住密码，则填充密码
        if (AppPrefs.isRememberPassword()) {
            binding.passwordEdit.setText(AppPrefs.getAccountPassword());
        }

        //WIFI权限刷新
        String lastNvrSsid = AppPrefs.getLastNvrSsid();
        // The WiFi path runs only when a last NVR SSID was saved. It is also the only place
        // wifiManager is assigned, which restoreWifiNetwork relies on.
        if (!TextUtils.isEmpty(lastNvrSsid)) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // WifiInfo.getSSID wraps a UTF-8 name in double quotes, so the saved name gets quotes
            // too before comparing. For example, a saved Cam1 is compared with "Cam1" including
            // the quotes.
            String conenctedWifiName = "\"" + lastNvrSsid + "\"";
            // 弹出wifi授权框
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    AppLogger.info("wifiInfo.getSSID()" + ssid);
                    // Only an exact match with the quoted name starts the permission flow; any
                    // other network leaves WiFi untouched.
                    if (ssid.equals(conenctedWifiName)) {
                        //读取wifi信息，如果没有权限则弹出权限框
                        this.requestWifiPermission();
                    }
                }
            }
        }
        //默认不勾选
        agreementChecked = false;
        this.resetAgreeMent(false);
    }

    // Wifi需要提示对话框
    private void requestWifiPermission() {
        // If the permission is already granted, the network swap happens at once. Otherwise an
        // explanation dialog comes first, and the system request is made only when the user taps
        // the agree button.
        int permissionCheck = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CHANGE_WIFI_STATE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            this.restoreWifiNetwork();
        } else {
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "改变WIFI状态", "连接快递柜监控的WiFi"), "取消", "同意并获取", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancelDialog();
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancelDialog();
                    // The answer comes back in onRequestPermissionsResult under the same request
                    // code.
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.CHANGE_WIFI_STATE}, wifiPermissionRequestCode);
                }
            });
        }

    }

    /**
     * Disables and forgets the network the device is on now, then turns the saved one back on.
     * This needs wifiManager to have been set in onCreate.
     */
    private void restoreWifiNetwork() {
        // 断开并移除当前连接的wifi，然后重连上次连接的wifi
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiManager.disableNetwork(wifiInfo.getNetworkId());
        wifiManager.removeNetwork(wifiInfo.getNetworkId());
        // 连接上次之前连接的WIFI
        String lastConnectWifi = AppPrefs.getLastConnectWifi();
        if (!TextUtils.isEmpty(lastConnectWifi)) {
            // The saved value must be a decimal network id; Integer.valueOf throws
            // NumberFormatException for any other text. The true argument asks the system to try
            // connecting to that network.
            wifiManager.enableNetwork(Integer.valueOf(lastConnectWifi), true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == wifiPermissionRequestCode) {
            // An empty result array, as when the request is cancelled, is handled like a denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                this.restoreWifiNetwork();
            } else {
                // 是否拒绝了，拒绝了则提示用户去设置页面授权，没拒绝则继续弹窗提示需要授权
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CHANGE_WIFI_STATE)) {
                    dialogHelper.showConfirmCancelDialog(getContext(), "由于没有连接WiFi权限，导致无法正常关闭连接监控WiFi", "取消", "去设置", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //准备跳转Intent
                            Intent localIntent = new Intent();
                            //设置跳转的意图为进入应用程序管理界面
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI with this app's package name makes the
                            // details-settings screen open for this app.
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            //执行跳转
                            startActivity(localIntent);
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    });
                } else {
                    dialogHelper.showSignDialog(getContext(), "由于没有连接WiFi权限，导致无法正常关闭连接监控WiFi", "知道了", new OnClickListener() {

                        // The button handler is empty; tapping it runs no extra code here.
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        }
    }

    // 注册账号
    public void regist_account(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        Intent intent = new Intent(this, RegistAccountActivity.class);
        // Uses request code 100, the same as forgot-password, so onActivityResult handles both
        // returns through one branch.
        startActivityForResult(intent, 100);
    }

    // 设置协议按钮图标样式
    public void resetAgreeMent(boolean isChecked) {
        if (isChecked) {
            binding.agreementIcon.setBackgroundResource(R.drawable.icon_agreement_on);
        } else {
            binding.agreementIcon.setBackgroundResource(R.drawable.icon_agreement_off);
        }
    }

    // 跳转到隐私政策
    public void toPrivacy(View view) {
        // Opens the in-app web page with a "url" extra and a "title" extra, both read by the
        // target activity.
        startActivity(new Intent(getContext(), AndroidTitleWebActivity.class)
                .putExtra("url", "https://web.example/TermsOfService/privacyTerms_hw.html?hideTitle=true")
                .putExtra("title", "隐私政策"));
    }

    //跳转到服务协议
    public void todisclaimer(View view) {
        startActivity(new Intent(getContext(), AndroidTitleWebActivity.class)
                .putExtra("url",
                        "https://web.example/TermsOfService/serviceTerms_hw.html?hideTitle=true")
                .putExtra("title",
                        "服务协议"));
    }

    /**
     * Handles message 201 by showing the keyboard on the password field. It does nothing when the
     * activity has been collected or is finishing, so no view is touched after the screen is going
     * away.
     */
    static class LoginHandler extends WeakReferenceHandler<LoginActivity> {
        public LoginHandler(LoginActivity target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity target = reference.get();
            if (target != null) {
                if (target.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 201: {
                        showKeyboard(target.binding.passwordEdit);
                        break;
                    }
                }
            }
        }
    }
}
