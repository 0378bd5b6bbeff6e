/*
 * Shows a non-cancelable, full-width dialog with a photo and a mail number, and hands the confirm
 * tap to a caller-supplied listener. A caller creates the dialog, sets the listener, then calls
 * showPhotoAndMailNum to fill the text and start the image load. Cancel dismisses the dialog
 * itself. Confirm does not dismiss it, so the listener decides what happens next.
 */
package com.dorritix.hygj.function.scanPick;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.ui.binding.PhotoMailDialogBinding;
import app.express.api.AppLogger;

import com.dorritix.hygj.R;
import com.dorritix.hygj.util.GlideUtils;
import com.dorritix.hygj.util.ThrottledClickListener;

public class PhotoMailDialog extends Dialog {

    private PhotoMailDialogBinding binding;
    private Context context;

    /**
     * Views are inflated here, so the binding exists before any show method is called.
     */
    public PhotoMailDialog(Context context , int theme) {
        super(context,theme);
        this.context = context;
        initView(context);
    }
    /**
     * Delegates to the themed constructor with the app's dialog style.
     */
    public PhotoMailDialog(Context context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    private void initView(Context context) {
        binding = PhotoMailDialogBinding.inflate(LayoutInflater.from(context));
        View view = binding.getRoot();
        // 加载视图以及初始化控件
        setContentView(view);
        // 获取Dialog的window
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, //宽度填充屏幕
                WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false); //设置为false点击外部和返回键不能关闭dialog，反之能关闭
        // Outside taps and the back key are disabled, so this button is the only built-in way to
        // close the dialog.
        binding.cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
        // The throttled listener guards against rapid repeated confirms.
        binding.confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // The listener field is read at tap time, so it may be set any time before the
                // user taps.
                if(listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    private OnConfirmListener listener;
    public interface OnConfirmListener{
        void onConfirm();
    }
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The stored context is passed to Glide for the image load; the mail number is shown as plain
     * text.
     */
    public void showPhotoAndMailNum(String mailString, String path) {
        AppLogger.debug("setPhotoAndMailNum mailString:" + mailString + " path:" + path);
        binding.mailNumText.setText(mailString);
        GlideUtils.loadImage(context, path, binding.photoView);
    }
}
