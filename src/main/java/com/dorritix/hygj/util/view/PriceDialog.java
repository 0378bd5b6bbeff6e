/*
 * Non-cancelable dialog that lists price descriptions through a GekouStatisticAdapter2 in a
 * vertical RecyclerView. Callers pass entries with setData and open the dialog with showDialog;
 * only the OK button closes it.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.DialogTariffDescriptionBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.util.DensityUtil;

import java.util.List;

public class PriceDialog extends Dialog {
    private final Context context;
    private DialogTariffDescriptionBinding binding;
    private GekouStatisticAdapter2 adapter;

    public PriceDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public PriceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        binding = DialogTariffDescriptionBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Back presses and outside taps do not close the dialog, which leaves btnOk as the only
        // way out.
        setCancelable(false);
        adapter = new GekouStatisticAdapter2(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);
        binding.btnOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Works before or after the dialog is shown, because the adapter already exists from the
     * constructor and redraws every row.
     */
    public void setData(List<GekouStatisticInfo> list){
        adapter.setItems(list);
    }

    public void showDialog(){
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed at 296 dp, converted to pixels for the current density, and applied
        // before show so that the first layout uses it.
        lp.width = DensityUtil.dpToPx(296.0F);
        dialogWindow.setAttributes(lp);
        show();
    }

}
