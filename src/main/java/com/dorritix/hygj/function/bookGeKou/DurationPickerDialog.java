/*
 * Bottom-anchored, non-cancelable dialog that lists duration options through DurationSelectAdapter
 * and passes taps to a DurationDialogListener. A selection is relayed to the listener without
 * dismissing, so the caller decides when to close; only the close button dismisses. Callers set
 * the listener, optionally call setSelectedDuration, then showFullWidth, which stretches the
 * window to screen width before showing it.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DurationDialogBinding;

import com.dorritix.hygj.R;

public class DurationPickerDialog extends Dialog {

    private final Context context;
    private DurationSelectAdapter durationAdapter;
    private DurationDialogListener listener;

    public interface DurationDialogListener {
        void onDurationSelected(int duration);
        void onClose();
    }

    /**
     * Uses the app's DialogStyle theme; the two-argument form lets callers pass another theme.
     */
    public DurationPickerDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public DurationPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Views and the adapter are built here in the constructor, so setSelectedDuration works
        // before the dialog is shown.
        setupViews(context);
    }

    private void setupViews(Context context) {
        DurationDialogBinding binding = DurationDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        // With cancel disabled, back presses and outside touches don't close the dialog; the close
        // button is the way out.
        setCancelable(false);

        durationAdapter = new DurationSelectAdapter(context);
        durationAdapter.setOnSelectListener(new DurationSelectAdapter.DurationSelectListener() {
            @Override
            public void onDurationSelected(int duration) {
                // If setListener was never called, the tap is ignored and the dialog stays open.
                if (listener != null) {
                    listener.onDurationSelected(duration);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvDuration.setLayoutManager(linearLayoutManager);
        binding.rvDuration.setAdapter(durationAdapter);

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // onClose is notified before dismiss runs.
                    listener.onClose();
                }
                dismiss();
            }
        });
    }

    public void setListener(DurationDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectedDuration(int duration) {
        durationAdapter.setSelectedMinute(duration);
    }

    public void showFullWidth() {
        Window window = getWindow();
        // Clearing the decor view padding lets the MATCH_PARENT width reach the screen edges;
        // attributes are applied before show() so the first layout already uses them.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        show();
    }
}
