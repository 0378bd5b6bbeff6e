/*
 * RecyclerView adapter that shows each departure reason's text in a single-text row and reports
 * taps to a listener with the reason and its position. Rows are rebuilt in full whenever
 * setReasons supplies a new list.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemStringBinding;

import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.util.ThrottledClickListener;

import java.util.List;

public class DepartureReasonAdapter extends RecyclerView.Adapter<DepartureReasonAdapter.DepartureReasonViewHolder> {

    private Context context;

    private OnDepartureReasonClickListener listener;

    private List<CompanyDepartureReason> reasons;

    private LayoutInflater inflater;

    public DepartureReasonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows, so binding never runs before setReasons.
        return reasons == null ? 0 : reasons.size();
    }

    public CompanyDepartureReason getReason(int pos) {
        return reasons.get(pos);
    }

    @Override
    public DepartureReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemStringBinding binding = ItemStringBinding.inflate(inflater, parent, false);
        return new DepartureReasonViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DepartureReasonViewHolder holder, final int position) {
        // The reason is final so the click handler below uses the item bound to this row.
        final CompanyDepartureReason reason = getReason(position);
        holder.binding.tvName.setText(reason.getDepartureReason());
        // Clicks go through ThrottledClickListener, whose handleClick is overridden here instead
        // of onClick.
        holder.binding.tvName.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onReasonClick(reason, position);
                }
            }
        });
    }

    public void setReasons(List<CompanyDepartureReason> reasons) {
        // The list is kept by reference; changing it outside needs another notify to show.
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    public void setOnReasonClickListener(OnDepartureReasonClickListener listener) {
        this.listener = listener;
    }

    public interface OnDepartureReasonClickListener {
        void onReasonClick(CompanyDepartureReason city, int position);
    }

    public class DepartureReasonViewHolder extends RecyclerView.ViewHolder {
        private final ItemStringBinding binding;

        public DepartureReasonViewHolder(ItemStringBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
