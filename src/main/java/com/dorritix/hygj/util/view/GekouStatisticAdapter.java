/*
 * Lists statistic entries as rows labelled with the type name followed by the available count in
 * parentheses, so a type with count 3 shows as "Name(3)". setData swaps in a new list and redraws
 * every row. A row click reports that row's entry and position to the optional listener, then
 * redraws the whole list.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.GekouTypeItemBinding;

import com.dorritix.hygj.db.model.GekouStatisticInfo;

import java.util.List;

public class GekouStatisticAdapter extends RecyclerView.Adapter<GekouStatisticAdapter.GekouViewHolder> {
    private Context context;
    private List<GekouStatisticInfo> items;
    private LayoutInflater inflater;
    private OnGekouClickListener listener;

    public GekouStatisticAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(GekouViewHolder holder, int position) {
        // items is non-null here because getItemCount returns 0 while it is null, so no row is
        // bound until setData supplies a list.
        GekouStatisticInfo info = items.get(position);
        holder.binding.tvType.setText(info.getGekouTypeName() + "(" + info.getAvailableCount() + ")");
        holder.binding.llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // info and position are the values captured when this row was last bound.
                    // notifyDataSetChanged then rebinds every row, which refreshes those captured
                    // values.
                    listener.onGekouClick(info, position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public GekouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GekouTypeItemBinding binding = GekouTypeItemBinding.inflate(inflater, parent, false);
        return new GekouViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setData(List<GekouStatisticInfo> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGekouClickListener listener) {
        this.listener = listener;
    }

    class GekouViewHolder extends RecyclerView.ViewHolder {
        private final GekouTypeItemBinding binding;

        public GekouViewHolder(GekouTypeItemBinding view) {
            super(view.getRoot());
            this.binding = view;
        }
    }


    public interface OnGekouClickListener {
        void onGekouClick(GekouStatisticInfo info, int position);
    }

}
