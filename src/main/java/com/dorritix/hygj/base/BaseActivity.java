/*
 * Serves as the base for the app's activities. On create it hides the action bar, colors the
 * status bar on API 21 and later, logs the event and registers the activity with MainApplication;
 * on destroy it unregisters it again. Subclasses choose the status bar color by overriding
 * getStatusBarColorRes, and they get helpers to show or hide the soft keyboard for an EditText.
 */
package com.dorritix.hygj.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.express.api.AppLogger;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.statusbar.StatusBarCompat;

/**
 * Function: 所有activity基类，处理一些公共逻辑，比如关闭界面
 */

public class BaseActivity extends AppCompatActivity {

    // region ==================================== 通用方法 ====================================

    /**
     * 显示输入法
     * @param editText
     */
    protected static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The EditText is focused first so that it is the view the input method opens for.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    //endregion

    public Context getContext() {
        return this;
    }

    protected void hideKeyboard(EditText et) {
        //软键盘管理类
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    protected int getStatusBarColorRes() {
        // -1 is a sentinel meaning no color resource was chosen, so onCreate falls back to white;
        // subclasses return a color resource id instead.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a theme that supplies an action bar, since the returned bar is used without a
        // null check.
        getSupportActionBar().hide();
        // 设置状态栏颜色，未指定时使用白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color;
            if (-1 == getStatusBarColorRes()) {
                color = getResources().getColor(R.color.color_ffffff);
            } else {
                color = getResources().getColor(getStatusBarColorRes());
            }
            StatusBarCompat.applyStatusBarStyle(this, color);
        }
        AppLogger.info("onCreate" + this.getClass().getSimpleName());
        // Registration lets MainApplication.activityList_exit finish this activity; onDestroy
        // removes it so the list does not keep destroyed activities.
        MainApplication.getInstance().addActivityList(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeActivityList(this);
        AppLogger.info("onDestroy" + this.getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.info("onSaveInstanceState=" + this.getClass().getSimpleName());
    }
}
