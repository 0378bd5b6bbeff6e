/*
 * Bottom-anchored, non-cancelable dialog that shows cabinet groups in a five-column grid through
 * CabinetGroupAdapter and hands the chosen range to a listener. showGroups passes the caller's
 * selection object to the adapter, and taps in the grid change that object in place. The confirm
 * button reads it back and refuses while the end bound is "-1". Cancel notifies the listener and
 * dismisses. A valid confirm only notifies, so the dialog stays on screen until the caller closes
 * it.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.CabinetGroupDialogBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.GridSpaceItemDecoration;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

public class CabinetGroupDialog extends Dialog {

    private final Context context;
    private CabinetGroupDialogBinding binding;
    /**
     * Created once in setupViews and reused for every showGroups call.
     */
    CabinetGroupAdapter adapter;

    public CabinetGroupDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CabinetGroupDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = CabinetGroupDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(1f);
        // Back presses and outside touches are ignored, so only the two buttons react.
        setCancelable(false);
        adapter = new CabinetGroupAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The span count here must match the five columns of the layout manager.
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(5, DensityUtil.dpToPx(8), 0));
        binding.btnCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // Notifies only when a listener is set; the dialog is dismissed either way.
                if (listener != null) {
                    listener.onCancel();
                }
                CabinetGroupDialog.this.dismiss();
            }
        });

        binding.btnConfirm.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // showGroups must have run first, because the adapter's selection is null until
                // setData.
                CabinetSelectGroutNo selection = adapter.getSelection();
                // An end of "-1" means only a start is chosen, so confirm stops here with a toast
                // asking for the end cabinet number.
                if ("-1".equals(selection.getEndGroupNos())) {
                    ToastUtil.showBottomToast("请选择截止快递柜编号");
                    return;
                }
                // Unlike cancel, this path never dismisses; the listener or the caller has to
                // close the dialog.
                if (listener != null) {
                    listener.onConfirm(selection);
                }
            }
        });

    }

    /**
     * Can be called again to refresh the grid, and the selection object is shared, not copied.
     */
    public void showGroups(List<GekouGroupStatistics> groups, CabinetSelectGroutNo cabinetSelectGroutNos) {
        adapter.setData(groups, cabinetSelectGroutNos);

    }

    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    /**
     * Top padding of 50dp, full width and wrap-content height make the window a full-width bottom
     * sheet. This method then shows the dialog.
     */
    public void showFullWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, DensityUtil.dpToPx(50), 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        show();
    }

    public interface Listener {
        void onCancel();

        void onConfirm(CabinetSelectGroutNo cabinetSelectGroutNos);
    }
}
