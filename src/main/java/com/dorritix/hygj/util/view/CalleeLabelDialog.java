/*
 * Bottom-anchored, non-cancelable dialog that shows a phone number above a list of callee labels.
 * showPhoneAndCallees fills both. Tapping a row reports that row's callee, confirm reports the
 * text currently in the phone field, and cancel reports a cancel. Every path then dismisses the
 * dialog, and each listener call is skipped when no listener is set.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.CalleeLabelDialogBinding;
import app.express.api.AppLogger;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.util.view.pullableview.CalleeLabelAdapter;

import java.util.List;

public class CalleeLabelDialog extends Dialog {

    private final Context context;
    private CalleeLabelDialogBinding binding;
    private CalleeLabelAdapter adapter;

    public CalleeLabelDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CalleeLabelDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = CalleeLabelDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Back presses and outside touches are ignored, so the dialog closes only through a row,
        // cancel or confirm.
        setCancelable(false);
        getWindow().setGravity(Gravity.BOTTOM);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with height fitted to
        // the content.
        getWindow().setLayout(-1, -2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new CalleeLabelAdapter(context);
        // A row tap reports the callee and closes without going through confirm.
        adapter.setOnItemClickListener(new CalleeLabelAdapter.Listener() {
            @Override
            public void onItemClick(CalleeLabelGroupInfo item) {
                if (null != listener) {
                    listener.onCalleeSelected(item.getCallee());
                }
                CalleeLabelDialog.this.dismiss();
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancel();
                }
                CalleeLabelDialog.this.dismiss();
            }
        });

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // The phone text is read at click time, so this returns whatever
                    // showPhoneAndCallees last set.
                    listener.onConfirm(binding.tvPhone.getText().toString());
                }
                CalleeLabelDialog.this.dismiss();
            }
        });
    }

    /**
     * Can be called again to refresh; the mobile string is logged before it is shown.
     */
    public void showPhoneAndCallees(String mobile, List<CalleeLabelGroupInfo> calleeLabelGroupInfoList) {
        AppLogger.info("hidePhone:" + mobile);
        binding.tvPhone.setText(mobile);
        adapter.setData(calleeLabelGroupInfoList);
    }

    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    /**
     * Each callback runs just before the dialog dismisses itself.
     */
    public interface Listener {

        void onCalleeSelected(String callee);

        void onConfirm(String hidePhone);

        void onCancel();
    }
}
