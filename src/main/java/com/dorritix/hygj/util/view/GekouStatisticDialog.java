/*
 * Bottom-anchored, non-cancelable dialog showing statistic items in a three-column grid through
 * GekouStatisticAdapter. Item taps are forwarded to the dialog's listener as onItemClick without
 * the position, and the close button calls onClose and then dismisses. Callers set data and the
 * listener, then call showFullWidth to widen the window and show it.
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

import app.common.ui.binding.GekouStatisticBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.GridSpaceItemDecoration;
import com.dorritix.hygj.util.ThrottledClickListener;

import java.util.List;

public class GekouStatisticDialog extends Dialog {

    private final Context context;

    /**
     * Created in initView, so setData can be called right after construction.
     */
    GekouStatisticAdapter adapter;

    private GekouStatisticBinding binding;

    private GekouStatisticDialog.OnGekouClickListener listener;

    public interface OnGekouClickListener {
        void onItemClick(GekouStatisticInfo gekouStatisticInfo);

        void onClose();
    }

    public GekouStatisticDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initView(context);
    }

    public GekouStatisticDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        binding = GekouStatisticBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        // A dim amount of 1.0 darkens the area behind the window fully.
        getWindow().setDimAmount(1.0f);

        // Back and outside touches do not close it; only the close button or a direct dismiss
        // does.
        setCancelable(false);

        adapter = new GekouStatisticAdapter(context);
        adapter.setOnItemClickListener(new GekouStatisticAdapter.OnGekouClickListener() {
            @Override
            public void onGekouClick(GekouStatisticInfo gekouStatisticInfo, int position) {
                if (listener != null) {
                    listener.onItemClick(gekouStatisticInfo);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // Span count 3 with orientation 1, which is vertical, and no reversed layout.
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 3, 1, false);
        manager.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(manager);
        // Adds 12dp gaps between the three columns and between rows.
        binding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtil.dpToPx(12.0F), DensityUtil.dpToPx(12.0F)));
        binding.closeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                // onClose runs before dismissal, so the listener still sees the dialog showing.
                GekouStatisticDialog.this.dismiss();
            }
        });
    }

    public void setData(List<GekouStatisticInfo> datas) {
        adapter.setData(datas);
    }

    public void setListener(OnGekouClickListener listener) {
        this.listener = listener;
    }

    public void showFullWidth() {
        Window window = this.getWindow();
        // The decor view gets 50dp of top padding and no side padding, so the content reaches both
        // screen edges.
        window.getDecorView().setPadding(0, DensityUtil.dpToPx(50.0F), 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Attributes are applied before show so the first frame already uses full width and
        // wrapped height.
        window.setAttributes(windowParams);
        show();
    }
}
