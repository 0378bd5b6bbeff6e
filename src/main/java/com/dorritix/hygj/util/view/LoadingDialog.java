/*
 * Centered loading dialog with an animated image, an optional message and a dimmed window behind
 * it. The static factory builds and configures the dialog and returns it without displaying it, so
 * the caller shows it. The animation starts from onWindowFocusChanged.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritix.hygj.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog show(Context context) {

        // The CustomProgressDialog theme is applied here, before the layout is set.
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.CustomProgressDialog);

        loadingDialog.setContentView(R.layout.customprogressdialog_default);

        WindowManager.LayoutParams wmlp = loadingDialog.getWindow().getAttributes();
        // CENTER already covers both axes, so the extra flags leave the value unchanged.
        wmlp.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // 0.5 dims the screen behind halfway; it takes effect because FLAG_DIM_BEHIND is added
        // below.
        wmlp.dimAmount = 0.5f;
        // 使对话框背后的窗口变暗
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return loadingDialog;
    }

    /**
     * 设置文本提示信息
     */
    public void setMessage(String msg) {
        // Null when the layout has no such view, and then the call does nothing.
        TextView loadingText = findViewById(R.id.id_tv_loadingmsg);
        if (loadingText != null) {
            loadingText.setText(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 窗口获得焦点后启动加载动画
        ImageView loadingImage = findViewById(R.id.loadingImageView);
        // The image background must be an AnimationDrawable or the cast throws. hasFocus is not
        // checked, so start runs on every focus change, losing focus included.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();

        animationDrawable.start();
    }
}
