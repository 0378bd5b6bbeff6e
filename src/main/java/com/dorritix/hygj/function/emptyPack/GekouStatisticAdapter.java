/*
 * Fills the three-column grid inside one card with a cell per GekouStatisticInfo, showing its type
 * name and available count. The list is fixed at construction and has no setter, so new data needs
 * a new adapter, which FreeGeKouPListAdapter builds on every bind.
 */
package com.dorritix.hygj.function.emptyPack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyGekouItemBinding;

import com.dorritix.hygj.db.model.GekouStatisticInfo;

import java.util.List;

public class GekouStatisticAdapter extends RecyclerView.Adapter<GekouStatisticAdapter.GekouStatisticViewHolder> {
    private final Context context;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference from the constructor. It may be null, which getItemCount treats as zero
     * cells.
     */
    private final List<GekouStatisticInfo> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public GekouStatisticInfo getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(GekouStatisticViewHolder holder, int position) {
        // With three columns, positions 2, 5, 8 and so on ((position + 1) % 3 == 0) are the last
        // cell in a row, and their llDelive view is hidden; a recycled cell shows it again.
        if ((position + 1) % 3 == 0)
            holder.binding.llDelive.setVisibility(View.GONE);
        else
            holder.binding.llDelive.setVisibility(View.VISIBLE);

        GekouStatisticInfo item = getItem(position);
        holder.binding.tvGekouName.setText(item.getGekouTypeName());
        // The count is turned into a String first because TextView.setText(int) would read an int
        // as a string resource id.
        holder.binding.tvGekouCount.setText(item.getAvailableCount() + "");
    }

    @Override
    public GekouStatisticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView adds the cell itself.
        EmptyGekouItemBinding binding = EmptyGekouItemBinding.inflate(mLayoutInflater, parent, false);
        return new GekouStatisticViewHolder(binding);
    }

    public class GekouStatisticViewHolder  extends RecyclerView.ViewHolder {
        private final EmptyGekouItemBinding  binding;

        public GekouStatisticViewHolder (EmptyGekouItemBinding  binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public GekouStatisticAdapter(Context context, List<GekouStatisticInfo> gekouStatisticInfos) {
        this.context = context;
        this.items = gekouStatisticInfos;
        mLayoutInflater = LayoutInflater.from(context);

    }
}
