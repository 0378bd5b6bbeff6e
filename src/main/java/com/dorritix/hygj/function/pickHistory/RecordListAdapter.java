/*
 * Binds a list of opening records to rows that show the opening time and the exit name. setRecords
 * replaces the list and refreshes every row; before that call the list shows no rows.
 */
package com.dorritix.hygj.function.pickHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.RecordItemBinding;

import com.dorritix.hygj.db.model.GekouOpenRecord;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordHolder> {
    private final Context context;
    private LayoutInflater inflater;
    private List<GekouOpenRecord> records;


    public class RecordHolder extends RecyclerView.ViewHolder {

        RecordItemBinding binding;

        public RecordHolder(@NonNull RecordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public RecordListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setRecords, counts as zero rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        GekouOpenRecord gr = records.get(position);
        holder.binding.openTime.setText(gr.getOpenTime());
        holder.binding.outWayName.setText(gr.getOutWayName());

    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecordItemBinding binding = RecordItemBinding.inflate(inflater, parent, false);
        return new RecordHolder(binding);
    }

    public void setRecords(List<GekouOpenRecord> records) {
        // Stores the caller's list reference itself, so later changes to that list appear after
        // the next refresh.
        this.records = records;
        notifyDataSetChanged();
    }

}
