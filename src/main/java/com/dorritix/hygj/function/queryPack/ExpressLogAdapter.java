/*
 * Shows a list of log entries as RecyclerView rows, each with its creation time, operator type
 * name and log type name. A remark line is added only for entries whose log type is "0" and whose
 * remark is not empty. setItems swaps in a whole new list and redraws every row.
 */
package com.dorritix.hygj.function.queryPack;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemExpressLogBusBinding;

import com.dorritix.hygj.db.model.ExpressLogItemData;

import java.util.List;

public class ExpressLogAdapter extends RecyclerView.Adapter<ExpressLogAdapter.LogViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Stays null until setItems is first called, and getItemCount reports 0 while it is null.
     */
    private List<ExpressLogItemData> logs;


    public ExpressLogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return logs == null ? 0 : logs.size();
    }

    /**
     * Reads the list directly, so it relies on RecyclerView passing only positions below
     * getItemCount.
     */
    public ExpressLogItemData getItem(int position) {
        return logs.get(position);
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        ExpressLogItemData data = getItem(position);
        holder.binding.timeText.setText(data.getCreateTime());
        holder.binding.nameText.setText(data.getOpeUserTypeName());
        holder.binding.contentText.setText(data.getLogTypeName());

        // The else branch hides the remark again, which matters because a recycled holder may
        // still show a remark from an earlier row.
        if ("0".equals(data.getLogType()) && !TextUtils.isEmpty(data.getOpeRemark())) {
            holder.binding.remarkText.setVisibility(View.VISIBLE);
            holder.binding.remarkText.setText(data.getOpeRemark());
        } else {
            holder.binding.remarkText.setVisibility(View.GONE);
        }
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemExpressLogBusBinding binding = ItemExpressLogBusBinding.inflate(inflater, parent, false);
        return new LogViewHolder(binding);
    }

    /**
     * Keeps the caller's list reference and redraws all rows rather than diffing them.
     */
    public void setItems(List<ExpressLogItemData> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    class LogViewHolder extends RecyclerView.ViewHolder {

        ItemExpressLogBusBinding binding;

        public LogViewHolder(ItemExpressLogBusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
