/*
 * Wraps a CameraListAdapter in a fixed-width modal dialog. The constructor inflates the layout,
 * attaches a vertical list backed by the adapter and wires the close button. Callers then pass a
 * listener and data, which go straight to the adapter, and call showDialog to size the window and
 * display it.
 */
package com.dorritix.hygj.function.pickHistory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.CameraListDialogBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.ThrottledClickListener;

public class CameraListDialog extends Dialog {
    private final Context context;
    private CameraListDialogBinding binding;
    /**
     * Created in setupViews during construction; setListener and setData only forward to it.
     */
    CameraListAdapter adapter;

    public CameraListDialog(@NonNull Context context) {
        // Uses the app's dialog style unless a theme is passed explicitly.
        this(context, R.style.DialogStyle);
    }

    public CameraListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupViews(context);

    }

    private void setupViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = CameraListDialogBinding.inflate(inflater);
        setContentView(binding.getRoot());
        // A dim amount of 1.0 fully darkens everything behind the dialog.
        getWindow().setDimAmount(1.0f);
        // Back presses and outside taps do not dismiss it, which leaves the close button as the
        // way to close it.
        setCancelable(false);

        adapter = new CameraListAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.cameraList.setLayoutManager(linearLayoutManager);
        binding.cameraList.setAdapter(adapter);
        binding.cameraList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 16 dp below every row, including the last one.
                outRect.bottom = DensityUtil.dpToPx(16);
            }
        });

        binding.closeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(CameraListAdapter.OnCameraActionListener listener) {
        adapter.setListener(listener);
    }

    public void setData(GekouOpenData data,int recordId,String recordKey) {
        adapter.setData(data,recordId,recordKey);
    }

    public void showDialog() {
        Window window = getWindow();
        // With the decor padding cleared, the content fills the whole 296 dp width set below,
        // while the height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.dpToPx(296);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        show();
    }
}
