/*
 * Bottom-anchored, non-cancelable dialog that shows cabinet groups in a five-column grid through
 * CabinetGroupAdapter and returns the chosen range. The caller passes the groups and a selection
 * object to showGroups, then calls showFullWidth. Taps in the grid update that same selection
 * object, and the OK button reads it back from the adapter. Confirm is refused while the end bound
 * is still "-1". Both closing and a successful confirm notify the listener first and then dismiss
 * the dialog.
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

import app.ui.binding.DialogSelectGekouBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.GridSpaceItemDecoration;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

public class CabinetGroupConfirmDialog extends Dialog {

    private final Context context;
    private DialogSelectGekouBinding binding;
    /**
     * Created once in setupViews and reused across showGroups calls.
     */
    CabinetGroupAdapter adapter;

    public CabinetGroupConfirmDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public CabinetGroupConfirmDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = DialogSelectGekouBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(1f);
        // Back presses and outside touches are ignored, so the close icon or a valid confirm are
        // the only ways out.
        setCancelable(false);
        adapter = new CabinetGroupAdapter(context);
        binding.listView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        binding.listView.setLayoutManager(layoutManager);
        // The span count passed here matches the five columns of the layout manager.
        binding.listView.addItemDecoration(new GridSpaceItemDecoration(5,
                DensityUtil.dpToPx(8), 0));
        binding.closeIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // The listener is optional; when it is null, the dialog still closes.
                if (listener != null) {
                    listener.onCancel();
                }
                CabinetGroupConfirmDialog.this.dismiss();
            }
        });

        binding.okButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // showGroups must run before this click, because the adapter's selection is null
                // until setData.
                CabinetSelectGroutNo selection = adapter.getSelection();
                // The dialog stays open and shows a toast asking for the end cabinet number until
                // an end cell is picked.
                if ("-1".equals(selection.getEndGroupNos())) {
                    ToastUtil.showBottomToast("请选择截止快递柜编号");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(selection);
                }
                dismiss();

            }
        });

    }

    /**
     * Rebinds the grid. The selection object stays the caller's, and taps change it in place.
     */
    public void showGroups(List<GekouGroupStatistics> groups, CabinetSelectGroutNo cabinetSelectGroutNos) {
        adapter.setData(groups, cabinetSelectGroutNos);

    }

    private Listener listener;

    public void setListener(Listener phoneInputListener) {
        listener = phoneInputListener;
    }

    /**
     * Top padding of 50dp on the decor view, full width and content height give a bottom sheet
     * that spans the screen. This method also shows the dialog.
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
