/*
 * Shows a full-width dialog that can't be cancelled, listing abnormal compartments for one parcel
 * so the user can pick where it was actually placed. showAbnormal loads the express id and rows
 * into BlindAbnormalAdapter, clears the selection and shows the dialog. The submit button then
 * hands the id and the adapter's selected row to SelectListener.onSubmit. Report text from the
 * adapter goes to the same listener's onReportSubmitted, and every callback is dropped while no
 * listener is set.
 */
package com.dorritix.hygj.function.blindDeliver;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.binding.BlindDeliverBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.BlindABNormalData;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

/**
 * 盲投提交投递框
 */
public class BlindDeliverDialog extends Dialog {

    //定义接口
    public interface SelectListener {
        /**
         * Receives the express id last passed to showAbnormal and the row picked in the adapter,
         * which the submit check guarantees is not null.
         */
        void onSubmit(String content, BlindABNormalData selectedItem);

        void onReportSubmitted(String reason);

    }

    private BlindDeliverBinding binding;
    private BlindAbnormalAdapter adapter;

    /**
     * Express id from the latest showAbnormal call, sent back with onSubmit.
     */
    private String extraText = "";
    private SelectListener selectListener;
    private Context context;

    public BlindDeliverDialog(Context context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    public BlindDeliverDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        binding = BlindDeliverBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        adapter = new BlindAbnormalAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // -1 means no row is chosen, so the submit check below blocks until the user picks one.
        adapter.setSelectedPosition(-1);

        adapter.setOnAbnormalActionListener(new BlindAbnormalAdapter.OnAbnormalActionListener() {
            // Checking a row needs no action here, because the adapter keeps the selection itself
            // and it is read back at submit.
            @Override
            public void onItemChecked(BlindABNormalData data, int position) {
            }

            @Override
            public void onReportSubmitted(String reason) {
                if (selectListener != null) {
                    selectListener.onReportSubmitted(reason);
                }
            }
        });

        binding.btnSubmit.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // Without a selected slot nothing is sent and only a toast is shown. extraText is
                // the express id given to showAbnormal.
                if (adapter.getSelectedItem() == null) {
                    ToastUtil.showCenterToast("请选择包裹实际放置的格口");
                    return;
                }

                if (selectListener != null) {
                    selectListener.onSubmit(extraText, adapter.getSelectedItem());
                }
            }
        });
    }


    /**
     * Lists the compartments the locker saw opened for the parcel with this express id.
     */
    public void showAbnormal(String expressId, List<BlindABNormalData> abnormalDatas) {
        extraText = expressId;
        adapter.setData(expressId, abnormalDatas);
        // Reset after setData so a choice made for a previous parcel cannot be submitted for this
        // one.
        adapter.setSelectedPosition(-1);
        show();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }


}
