/*
 * Shows slot-type statistics as selectable rows in a RecyclerView and reports taps to a
 * GekouSelectListener. setItems copies the caller's list and, when showAllOption is set, puts a
 * synthetic "所有可用格口" entry at index 0. selectedPosition and loading are shared between the setters
 * and onBindViewHolder. Every change rebinds all rows so that the highlight and the counts follow
 * that state. setItems must run before selectFirstAvailable, getItem or getSelectedItem, because
 * items stays null until then.
 */
package com.dorritix.hygj.function.scanPick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemGeKouBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.util.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

public class GekouAdapter extends RecyclerView.Adapter<GekouAdapter.GekouViewHolder> {
    private final Context context;
    private final int mode;
    private final boolean showAllOption;//是否显示 所有可用格口
    private final LayoutInflater inflater;
    /**
     * Null until setItems runs. With showAllOption, index 0 holds the synthetic entry and every
     * real entry sits one index later than in the caller's list.
     */
    List<GekouStatisticInfo> items;
    private int selectedPosition = 0;
    private boolean loading;
    private GekouSelectListener listener;

    public GekouAdapter(Context context, int mode,boolean showAllOption) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.showAllOption = showAllOption;
        // This only restates the field's initial 0, so the synthetic entry at index 0 starts
        // selected. Without showAllOption, index 0 is the first real entry.
        if (showAllOption){
            //默认选中所有可用格口
            this.selectedPosition = 0;
        }
    }

    @Override
    public GekouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemGeKouBinding binding = ItemGeKouBinding.inflate(inflater, parent, false);
        return new GekouViewHolder(binding);
    }

    /**
     * 选中第一个有可用数的
     */
    public void selectFirstAvailable() {
        // Scans from index 0 and keeps the old selection when no entry has a positive count. For
        // example, counts [0, 0, 3, 5] select index 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAvailableCount() > 0) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置加载状态
     */
    public void setLoading() {
        // Rows stay bound to the current items, and only their counts turn into "-" until the next
        // setItems clears the flag.
        this.loading = true;
        notifyDataSetChanged();
    }

    public void setItems(List<GekouStatisticInfo> items) {
        // Works on a copy, so the synthetic entry never reaches the caller's list.
        // selectedPosition is not reset here.
        this.items = new ArrayList<>(items);
        if (showAllOption) {
            //添加所有可用格口
            GekouStatisticInfo allItem = new GekouStatisticInfo();
            allItem.setGekouType("");
            allItem.setGekouTypeName("所有可用格口");
            // The synthetic entry is recognised in onBindViewHolder by this display name, not by
            // its position, so a real entry with the same name would be drawn the same way.
            this.items.add(0, allItem);
        }
        this.loading = false;
        notifyDataSetChanged();
    }

    public void setListener(GekouSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not notify the adapter, so the highlight moves only on the next rebind, such as the
        // one setItems triggers.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public GekouStatisticInfo getItem(int position) {
        return items.get(position);
    }

    public GekouStatisticInfo getSelectedItem() {
        // selectedPosition must lie within items. With showAllOption, 0 returns the synthetic
        // entry, whose type is the empty string.
        return items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    public void onBindViewHolder(GekouViewHolder holder, int position) {
        final GekouStatisticInfo info = getItem(position);

        // For example, a count of 5 renders as "Name(5)", and while loading it renders as
        // "Name(-)".
        String availableCount = info.getAvailableCount() + "";
        if (loading) {
            availableCount = "-";
        }
        boolean isAllAvailable = "所有可用格口".equals(info.getGekouTypeName());
        // Reset on every bind because holders are recycled. A holder that last showed the
        // synthetic row would otherwise keep the button visible.
        holder.binding.btnOpenAll.setVisibility(View.GONE);
        if (isAllAvailable) {
            holder.binding.tvName.setText(info.getGekouTypeName());
            holder.binding.btnOpenAll.setVisibility(View.VISIBLE);
            holder.binding.btnOpenAll.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void handleClick(View view) {
                    // A tap on the button selects the row, then calls onAllSelected and then
                    // onSelect, so a listener receives both calls in that order.
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onAllSelected();
                    }
                    if (listener != null) {
                        listener.onSelect(info, position);
                    }
                    notifyDataSetChanged();
                }
            });

        } else {
            holder.binding.tvName.setText(info.getGekouTypeName() + "(" + availableCount + ")");
            holder.binding.tvMoney.setText(info.getDeliverPrice() + "");
        }

        // Both branches set every styled view, because a recycled holder keeps the styling of the
        // row it showed before. The open-all button always takes the opposite palette to its row.
        if (position == selectedPosition) {
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.tvMoney.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.tvMoneyHint.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.rlRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2a67f0_4_ffffff_2));
            holder.binding.btnOpenAll.setTextColor(ContextCompat.getColor(context, R.color.color_2a67f0));
            holder.binding.btnOpenAll.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ffffff_4));
        } else {
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.tvMoney.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.tvMoneyHint.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.rlRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ffffff_4));
            holder.binding.btnOpenAll.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.btnOpenAll.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2a67f0_4));
        }

        holder.binding.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when the row was bound. Rebinding every row removes the
                // highlight from the previous selection.
                selectedPosition = position;

                if (listener != null) {
                    listener.onSelect(info, position);
                }

                notifyDataSetChanged();
            }
        });

        // The price block is hidden for the synthetic row, whose price text is never set, and for
        // every row when mode is 1.
        if (isAllAvailable || 1 == mode) {
            holder.binding.llMoney.setVisibility(View.GONE);
        } else {
            holder.binding.llMoney.setVisibility(View.VISIBLE);
        }
    }

    public class GekouViewHolder extends RecyclerView.ViewHolder {
        private final ItemGeKouBinding binding;

        public GekouViewHolder(ItemGeKouBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 选择监听
     */
    public interface GekouSelectListener {
        void onSelect(GekouStatisticInfo info, int position);

        void onAllSelected();
    }
}
