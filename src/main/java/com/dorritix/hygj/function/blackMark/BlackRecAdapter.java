/*
 * Lists recipient blacklist entries in a RecyclerView and passes taps on each row's two buttons to
 * a single listener. The caller supplies the backing list through setData, can append to it with
 * addData, and can change single rows by receiver black id with removeItemByReceiverId and
 * updateItemByReceiverId. Every change redraws the whole list with notifyDataSetChanged.
 * onBindViewHolder fills in phone, update time, name and remark, and shows a grey placeholder when
 * the name or remark is empty.
 */
package com.dorritix.hygj.function.blackMark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.ItemBlackRecBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.BlackRecUserInfo;

import java.util.List;

/**
 * 收件人黑名单列表适配器
 */

public class BlackRecAdapter extends RecyclerView.Adapter<BlackRecAdapter.BlackRecViewHolder> {
    public class BlackRecViewHolder extends RecyclerView.ViewHolder {

        /**
         * Generated row binding; onBindViewHolder reaches every row view through it instead of
         * looking views up.
         */
        private final ItemBlackRecBinding binding;

        public BlackRecViewHolder(ItemBlackRecBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    //点击监听器
    public interface OnBlackRecActionListener {
        //第一个按钮被点击
        void onPrimaryClick(BlackRecUserInfo item);

        //第二个按钮被点击
        void onSecondaryClick(BlackRecUserInfo item);
    }

    private Context context;//上下文对象
    private LayoutInflater inflater;//Inflater对象
    private List<BlackRecUserInfo> list;//数据源
    /**
     * Receives both button taps; while it is null, taps do nothing.
     */
    private BlackRecAdapter.OnBlackRecActionListener listener;

    public BlackRecAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, so addData, removeItemByReceiverId and
     * updateItemByReceiverId change the caller's list.
     */
    public void setData(List<BlackRecUserInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<BlackRecUserInfo> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItemByReceiverId(int id) {
        int index = 0;
        // Linear scan that stops at the first entry whose getReceiverBlackId equals id; for ids
        // [5, 9, 9] and id 9, position 1 is removed.
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getReceiverBlackId()) {
                index = i;
                break;
            }
        }

        list.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Uses the same first-match search as removeItemByReceiverId, edits that entry in place so the
     * list order is kept, and then redraws.
     */
    public void updateItemByReceiverId(int id, String tel, String name, String remark) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getReceiverBlackId()) {
                index = i;
                break;
            }
        }

        BlackRecUserInfo item = list.get(index);
        item.setPhone(tel);
        item.setName(name);
        item.setRemark(remark);

        notifyDataSetChanged();
    }

    public BlackRecUserInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setData is called, counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    @Override
    public BlackRecAdapter.BlackRecViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final ItemBlackRecBinding binding = ItemBlackRecBinding.inflate(inflater, parent, false);
        return new BlackRecAdapter.BlackRecViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final BlackRecAdapter.BlackRecViewHolder holder, final int position) {
        final BlackRecUserInfo item = getItem(position);

        //手机号
        holder.binding.phoneText.setText(item.getPhone());
        //更新时间
        holder.binding.updateTimeText.setText(item.getUpdateTime());

        //姓名
        if (TextUtils.isEmpty(item.getName())) {
            // A null or empty name shows the placeholder in color_a8a8a8, and a real name uses
            // color_333333. Both branches set the color because a recycled row keeps the color of
            // the row it showed before.
            holder.binding.nameText.setText("无");
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
        } else {
            holder.binding.nameText.setText(item.getName());
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        //备注
        if (TextUtils.isEmpty(item.getRemark())) {
            // Same placeholder and color rule as the name, applied to the remark.
            holder.binding.remarkText.setText("无");
            holder.binding.remarkText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
        } else {
            holder.binding.remarkText.setText(item.getRemark());
            holder.binding.remarkText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        //第一个按钮
        holder.binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after rows are already
                // bound.
                if (listener != null) {
                    listener.onPrimaryClick(item);
                }
            }
        });

        //第二个按钮
        holder.binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(item);
                }
            }
        });
    }

    public void setOnBlackRecActionListener(BlackRecAdapter.OnBlackRecActionListener listener) {
        this.listener = listener;
    }
}
