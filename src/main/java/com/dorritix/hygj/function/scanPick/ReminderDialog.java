/*
 * Shows a centred confirmation dialog that displays the reminder counter and calls back once the
 * user confirms. The constructor inflates the layout and wires the button, and the listener may be
 * set at any time before the click. showReminder refreshes the counter and widens the window
 * before each show.
 */
package com.dorritix.hygj.function.scanPick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.storage.AppPrefs;
import app.ui.binding.ReminderBinding;

import com.dorritix.hygj.R;

/**
 * 提醒弹窗
 */
public class ReminderDialog extends Dialog {
    private final Context context;
    private ReminderBinding binding;
    private ReminderConfirmListener listener;

    /**
     * 确认监听
     */
    public interface ReminderConfirmListener {
        void onConfirm();
    }

    public ReminderDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public ReminderDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        binding = ReminderBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER);
        // The back key and outside taps do not close the dialog, so only the confirm button closes
        // it from the UI.
        setCancelable(false);

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so any window the listener opens appears after
                // this one is gone. With no listener set, the click only closes the dialog.
                dismiss();
                if (null != listener) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 设置确认监听
     * @param listener 监听
     */
    public void setOnConfirmListener(ReminderConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 显示提醒
     */
    public void showReminder() {
        // Shows the stored count plus one over 3, so a stored count of 0 reads "提醒次数：1/3". The
        // text is rebuilt on every call, so it reflects the count at show time.
        binding.tvReminderCount.setText("提醒次数："+(AppPrefs.getDeliveryCount()+1)+"/3");
        Window window = getWindow();
        // Zero decor padding together with a MATCH_PARENT width lets the dialog span the full
        // screen width. These attributes are applied again before every show().
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        show();
    }
}
