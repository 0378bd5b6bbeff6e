/*
 * Shows the compartments of one blind-delivery express as a single-choice list. Each row has its
 * compartment number, an open or closed status and a button that asks the server to open it.
 * setData stores the express id and the rows. Tapping a row's check image records
 * selectedPosition, tells the listener and redraws, and getSelectedItem later returns that row.
 * The open button runs toggleGekou, which sends the stored express id and the row's compartment id
 * to ExpressApi.checkBlindErrOpen while a loading dialog is shown, and marks the row as opened on
 * success.
 */
package com.dorritix.hygj.function.blindDeliver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.api.ExpressApi;
import app.express.core.binding.ItemBlindAbnormalBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.BlindABNormalData;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.List;

public class BlindAbnormalAdapter extends RecyclerView.Adapter<BlindAbnormalAdapter.AbnormalViewHolder> {
    /**
     * The status becomes "1" only after the server reports success, and the redraw then shows the
     * row as opened. A blocked result goes to the listener's onReportSubmitted, and both kinds of
     * error become centered toasts.
     */
    private void toggleGekou(final BlindABNormalData item) {
        LoadingDialogManager.showLoading(context);
        // blindId is the value from the last setData call and stays null until setData has run.
        ExpressApi.getInstance().checkBlindErrOpen(blindId, item.getBlindGekouId(), new ExpressApi.ExpressSimpleCallback() {
            @Override
            public void onSuccess() {
                item.setGekouStatus("1");
                notifyDataSetChanged();
            }

            @Override
            public void onBlocked(String errorMessage) {
                if (listener != null) {
                    listener.onReportSubmitted(errorMessage);
                }
            }

            @Override
            public void onError(int status, String message) {
                ToastUtil.showCenterToast(message);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                // Closes the loading dialog shown at the start of toggleGekou.
                LoadingDialogManager.dismiss();
            }
        });
    }

    class AbnormalViewHolder extends RecyclerView.ViewHolder {
        ItemBlindAbnormalBinding binding;

        public AbnormalViewHolder(ItemBlindAbnormalBinding itemBinding) {
            super(itemBinding.getRoot());

            this.binding = itemBinding;
        }
    }

    //点击监听器
    public interface OnAbnormalActionListener {
        void onReportSubmitted(String message);

        //选中item
        void onItemChecked(BlindABNormalData item, int position);
    }

    private Context context;//上下文对象
    private LayoutInflater inflater;//Inflater对象
    private List<BlindABNormalData> dataList;//数据源
    /**
     * -1 means no row is selected, and getSelectedItem returns null in that case.
     */
    private int selectedPosition = -1;//选中item的位置
    private OnAbnormalActionListener listener;
    private String blindId;

    public BlindAbnormalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * blindId is the express id the open check and the confirmation are made for.
     */
    public void setData(String blindId, List<BlindABNormalData> dataList) {
        // toggleGekou reads this id when any row's open button is pressed, so it must be set
        // together with the rows.
        this.blindId = blindId;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Lets the caller select a row from outside; the full redraw leaves the checked icon only on
     * that row.
     */
    public void setSelectedPosition(int position) {

        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public BlindABNormalData getSelectedItem() {
        if (-1 == this.selectedPosition) {
            return null;
        }

        return dataList.get(selectedPosition);
    }

    public BlindABNormalData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public void onBindViewHolder(final AbnormalViewHolder holder, final int position) {
        final BlindABNormalData item = getItem(position);

        //格口号
        holder.binding.gekouNoText.setText("" + item.getGekouNo());

        //单选按钮
        if (selectedPosition == position) {
            // Only the row at selectedPosition gets the filled icon; the else branch resets
            // recycled rows that showed it before.
            holder.binding.checkImage.setImageResource(R.mipmap.check_circled);
        } else {

            holder.binding.checkImage.setImageResource(R.mipmap.check_circle);
        }

        //格口状态为0表示已关闭
        if ("0".equals(item.getGekouStatus())) {
            // Only the exact string "0" counts as closed. Any other status, including null or the
            // "1" set by toggleGekou, is shown as opened in darker bold text, and each branch sets
            // both color and boldness so recycled rows are reset.
            holder.binding.statusText.setText("格口已关闭");
            holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_7a7a7a));

            holder.binding.statusText.getPaint().setFakeBoldText(false);
        } else {
            holder.binding.statusText.setText("格口已打开");
            holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));

            holder.binding.statusText.getPaint().setFakeBoldText(true);
        }

        //选中事件
        holder.binding.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the position captured when this row was bound, tells the listener, then
                // redraws so the checked icon moves from the old row to this one.
                selectedPosition = position;

                //监听
                if (listener != null) {
                    listener.onItemChecked(item, position);
                }


                notifyDataSetChanged();
            }
        });

        //开关
        holder.binding.gekouButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs with the row's own data object, so a success updates that
                // object and the redraw shows it.
                toggleGekou(item);
            }
        });
    }

    public void setOnAbnormalActionListener(BlindAbnormalAdapter.OnAbnormalActionListener listener) {
        this.listener = listener;
    }

    @Override
    public AbnormalViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        ItemBlindAbnormalBinding binding = ItemBlindAbnormalBinding.inflate(inflater, viewGroup, false);
        return new AbnormalViewHolder(binding);
    }


}
