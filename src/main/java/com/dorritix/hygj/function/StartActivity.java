/*
 * Decides the first route after launch. If the tip flag is already set, it starts at once;
 * otherwise the privacy dialog either closes the app or records consent and then starts. start
 * initialises the application and device info, fetches access points on a background executor, and
 * then goes back to the UI thread to log in. Login opens MainActivity on success, and
 * LoginActivity when no token is saved or the login fails in any way. Each route closes this
 * screen.
 */
package com.dorritix.hygj.function;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.function.main.MainActivity;
import com.dorritix.hygj.util.executor.TaskExecutorHolder;
import com.dorritix.hygj.util.view.PrivacyDialog;

/**
 * 启动界面：首次运行先征得隐私同意，再获取接入点，有保存的账号则自动登录
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.isShowTip()) {
            start();
            return;
        }
        PrivacyDialog.showPrivacy(this, v -> {
            PrivacyDialog.dismissPrivacy();
            finish();
        }, v -> {
            PrivacyDialog.dismissPrivacy();
            // The flag is saved before starting, so the next launch skips the dialog.
            AppPrefs.setShowTip(true);
            start();
        });
    }

    private void start() {
        MainApplication.getInstance().init();
        MainApplication.getDeviceInfo(this);
        // 获取接入点会阻塞，不能在主线程
        TaskExecutorHolder.getInstance().execute(() -> {
            ExpressApi.getInstance().fetchAccessPoints();
            // login starts activities, so it runs on the UI thread, and only after
            // fetchAccessPoints has returned.
            runOnUiThread(this::login);
        });
    }

    private void login() {
        if (TextUtils.isEmpty(AppPrefs.getToken())) {
            // With no saved token there is nothing to log in with, so the login screen opens
            // directly.
            open(LoginActivity.class);
            return;
        }
        ExpressApi.getInstance().loginSavedCourier(new ExpressApi.ActionCallback() {
            @Override
            public void onSuccess() {
                open(MainActivity.class);
            }

            @Override
            public void onFailure(int code, String message) {
                open(LoginActivity.class);
            }

            @Override
            public void onNetworkError() {
                open(LoginActivity.class);
            }
        });
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
