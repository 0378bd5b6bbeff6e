/*
 * Bottom-anchored, non-cancelable dialog listing callee labels for a phone number that it stores
 * but never displays. showPhoneAndCallees keeps the number in a field and hands the list to the
 * adapter. Tapping a row reports that callee, OK reports the stored number, and the close icon
 * reports a cancel. Each path dismisses the dialog, and listener calls are skipped when no
 * listener is set.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.CalleeNumberDialogBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.util.view.pullableview.CalleeLabelAdapter;

import java.util.List;

public class CalleeNumberDialog extends Dialog {

    private final Context context;
    private CalleeNumberDialogBinding binding;
    private CalleeLabelAdapter adapter;
    /**
     * Set only by showPhoneAndCallees, so OK reports null if pressed before that call.
     */
    private String phoneNumber;

    public CalleeNumberDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CalleeNumberDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = CalleeNumberDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Back presses and outside touches are ignored.
        setCancelable(false);
        getWindow().setGravity(Gravity.BOTTOM);

        // Full screen width, with height fitted to the list (MATCH_PARENT by WRAP_CONTENT).
        getWindow().setLayout(-1, -2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new CalleeLabelAdapter(context);
        // A row tap reports its callee and closes without reporting a confirm.
        adapter.setOnItemClickListener(new CalleeLabelAdapter.Listener() {
            @Override
            public void onItemClick(CalleeLabelGroupInfo item) {
                if (null != listener) {
                    listener.onCalleeSelected(item.getCallee());
                }
                CalleeNumberDialog.this.dismiss();
            }
        });
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setAdapter(adapter);
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onCancel();
                }
                CalleeNumberDialog.this.dismiss();
            }
        });

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    // Passes the stored number rather than anything the user typed or picked.
                    listener.onConfirm(phoneNumber);
                }
                CalleeNumberDialog.this.dismiss();
            }
        });
    }

    /**
     * A later call replaces both the stored number and the list.
     */
    public void showPhoneAndCallees(String mobile, List<CalleeLabelGroupInfo> calleeLabelGroupInfoList) {
        this.phoneNumber = mobile;
        adapter.setData(calleeLabelGroupInfoList);
    }

    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    public interface Listener {

        void onCalleeSelected(String callee);

        void onConfirm(String hidePhone);

        void onCancel();
    }
}
