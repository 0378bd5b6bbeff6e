/*
 * Shows a full-screen, non-cancelable dialog that displays one photo in a zoomable image view. A
 * tap on the image is the only built-in way to dismiss it. The caller creates the dialog and calls
 * showPhoto to start the image load; the mail number passed in is only logged.
 */
package com.dorritix.hygj.function.scanPick;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.ui.binding.DialogDeliverPrePhotoBinding;
import app.express.api.AppLogger;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.GlideUtils;
import com.dorritix.hygj.util.ZoomImageView;

public class ZoomPhotoDialog extends Dialog {

    private DialogDeliverPrePhotoBinding binding;
    private Context context;

    /**
     * Delegates to the themed constructor with the app's dialog style.
     */
    public ZoomPhotoDialog(Context context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    public ZoomPhotoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // 获取Dialog根视图
        binding = DialogDeliverPrePhotoBinding.inflate(LayoutInflater.from(context));
        View view = binding.getRoot();
        setContentView(view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, //宽度填充屏幕
                WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false); //设置为false点击外部和返回键不能关闭dialog，反之能关闭
        // Back and outside taps are disabled, so this tap handler is the only built-in way to
        // close the dialog.
        binding.ivPhoto.setOnClick(new ZoomImageView.OnTapListener() {
            @Override
            public void onTap() {
                dismiss();
            }
        });
    }

    /**
     * The stored context is passed to Glide, which loads the image at the given path into the zoom
     * view.
     */
    public void showPhoto(String mailString, String path) {
        AppLogger.debug("setPhotoAndMailNum mailString:" + mailString + " path:" + path);
        GlideUtils.loadImage(context, path, binding.ivPhoto);
    }
}
