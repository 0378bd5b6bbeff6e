/*
 * RecyclerView adapter for a fixed list of minute options, 30 to 150 in steps of 30, that marks
 * one as selected and reports taps. selectedMinute drives the highlight: each bind compares the
 * row's minute with it and shows the check icon and blue text on a match. A tap only calls the
 * listener with the row's minute and does not change selectedMinute, so the owner must call
 * setSelectedMinute to move the highlight.
 */
package com.dorritix.hygj.function.bookGeKou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DurationItemBinding;

import com.dorritix.hygj.R;

import java.util.ArrayList;
import java.util.List;

public class DurationSelectAdapter extends RecyclerView.Adapter<DurationSelectAdapter.DurationViewHolder> {

    /**
     * 0 means nothing chosen yet; onBindViewHolder then treats 30 as the selected row.
     */
    private int selectedMinute = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<Integer> minuteOptions;
    private DurationSelectListener listener;



    public int getMinute(int position) {
        return minuteOptions.get(position);
    }

    public class DurationViewHolder extends RecyclerView.ViewHolder {
        private final DurationItemBinding binding;

        public DurationViewHolder(DurationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DurationSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        minuteOptions = new ArrayList<>();
        minuteOptions.add(30);
        minuteOptions.add(60);
        minuteOptions.add(90);
        minuteOptions.add(120);
        minuteOptions.add(150);

    }

    /**
     * Rebinds every row because the old and new highlighted rows are not tracked by position. A
     * value not in the options, e.g. 45, highlights no row, while 0 highlights 30.
     */
    public void setSelectedMinute(int duration) {
        this.selectedMinute = duration;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(DurationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public DurationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        DurationItemBinding binding = DurationItemBinding.inflate(inflater, parent, false);
        return new DurationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DurationViewHolder holder, int position) {
        final int minute = getMinute(position);

        holder.binding.tvDuration.setText(minute + "分钟");
        // Reset first because holders are recycled; a row last shown as selected would otherwise
        // keep its check icon.
        holder.binding.ivSelected.setVisibility(View.GONE);

        // 未选择时默认高亮30分钟
        if (selectedMinute == minute || (selectedMinute == 0 && minute == 30)) {
            holder.binding.tvDuration.setTextColor(ContextCompat.getColor(context, R.color.color_2a67f0));
            holder.binding.ivSelected.setVisibility(View.VISIBLE);
        } else {
            // Text color is set in both branches for the same recycling reason.
            holder.binding.tvDuration.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        // minute is captured per bind, so a recycled holder reports the minute of the row it
        // currently shows.
        holder.binding.tvDuration.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDurationSelected(minute);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor fills five options, so this returns 5 in practice.
        return null == minuteOptions ? 0 : minuteOptions.size();
    }



    public interface DurationSelectListener {
        void onDurationSelected(int duration);
    }
}
