/*
 * Bottom-anchored dialog listing departure reasons. showReasons stores a reason id and a flag,
 * which are passed back unchanged, together with the tapped reason, each time a reason is picked.
 * Picking a reason only notifies the listener and leaves the dialog open. The cancel button
 * reports to a cancel callback if one is present and then dismisses. showFullWidth shows the
 * dialog edge to edge.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.DepartureReasonDialogBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CompanyDepartureReason;

import java.util.List;

public class DepartureReasonDialog extends Dialog {

    private final Context context;
    private DepartureReasonAdapter adapter;
    /**
     * Not read by this class; stored by showReasons and echoed back with every pick.
     */
    private long reasonId;
    private boolean flag;

    public DepartureReasonDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public DepartureReasonDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        DepartureReasonDialogBinding binding = DepartureReasonDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        adapter = new DepartureReasonAdapter(context);
        // A pick notifies but does not close the dialog, so the listener must dismiss it if
        // needed.
        adapter.setOnReasonClickListener(new DepartureReasonAdapter.OnDepartureReasonClickListener() {
            @Override
            public void onReasonClick(CompanyDepartureReason reason, int position) {
                if (null != listener) {
                    // reasonId and flag are read at click time, so they reflect the latest
                    // showReasons call.
                    listener.onReasonSelected(reasonId, reason, flag);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is checked for null, and the dialog is dismissed either way.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                DepartureReasonDialog.this.dismiss();
            }
        });
    }

    /**
     * Can be called again to reuse the dialog with a new id, flag and list.
     */
    public void showReasons(long reasonId, List<CompanyDepartureReason> reasons, boolean flag) {
        this.reasonId = reasonId;
        this.flag = flag;
        adapter.setReasons(reasons);
    }

    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    /**
     * No decor padding, full width and content height make the window span the screen bottom. This
     * method then shows the dialog.
     */
    public void showFullWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        show();
    }

    public interface Listener {
        void onReasonSelected(long reasonId, CompanyDepartureReason reason, boolean flag);
    }

    /**
     * Uses the cancel callback interface of CompanyChooseDialog; it is read only by the cancel
     * button.
     */
    private CompanyChooseDialog.CancelCallback cancelListener;
}
