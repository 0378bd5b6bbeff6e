/*
 * RecyclerView adapter that shows intercept records, each row with an optional company name, the
 * mail number, the creation time and a delete button. It deletes nothing itself. The button passes
 * the row's position and record to the registered OnItemClickListener, and the owner calls
 * removeRecord once deletion has succeeded. The list comes in through setRecords and is kept by
 * reference.
 */
package com.dorritix.hygj.function.intercept;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.InterceptItemBinding;

import com.dorritix.hygj.db.model.InterceptRecord;
import com.dorritix.hygj.util.ClickFilter;

import java.util.List;

public class InterceptAdapter extends RecyclerView.Adapter<InterceptAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<InterceptRecord> records;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, InterceptRecord bean);
    }

    public InterceptAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final InterceptItemBinding binding;

        public ViewHolder(@NonNull InterceptItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // Before setRecords is called the list is null and the adapter shows no rows.
        return records == null ? 0 : records.size();
    }

    public void removeRecord(int position) {
        // Removes from the same list object given to setRecords, then redraws every row, so the
        // positions captured at bind time are refreshed.
        records.remove(position);
        notifyDataSetChanged();
    }

    public InterceptRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InterceptRecord record = getRecord(position);
        // Visibility is set in both branches because holders are reused; otherwise a row without a
        // company name would keep a name from an earlier row.
        if (TextUtils.isEmpty(record.getCompanyName())) {
            holder.binding.tvCompanyName.setVisibility(View.GONE);
        } else {
            holder.binding.tvCompanyName.setText(record.getCompanyName());
            holder.binding.tvCompanyName.setVisibility(View.VISIBLE);
        }
        holder.binding.tvMailnum.setText(record.getMailNum());
        holder.binding.tvTime.setText(record.getCreateTime());

        holder.binding.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires only when ClickFilter.isRepeatClickLong returns true for this
                // view.
                if (!ClickFilter.isRepeatClickLong(view)) {
                    return;
                }

                // With no listener set, taps on delete do nothing.
                if (listener != null) {
                    listener.onItemClick(position, record);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InterceptItemBinding binding = InterceptItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    public void setRecords(List<InterceptRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }
}
