/*
 * Shows a list of strings with at most one row highlighted in white text on a colored background
 * and the others in dark text on a grey background. setData sets both the list and the selected
 * index. Clicking a row makes it the selection, notifies the optional listener with its text and
 * index, and redraws every row so the old highlight clears.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.StringItemBinding;

import com.dorritix.hygj.R;

import java.util.List;

public class StringChoiceAdapter extends RecyclerView.Adapter<StringChoiceAdapter.StringViewHolder> {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    private OnStringClickListener listener;
    private int selectedIndex;

    public StringChoiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnStringClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, final int position) {
        // getItemCount returns 0 while items is null, so binding only happens after setData has
        // supplied a list.
        final String item = items.get(position);
        holder.binding.tvText.setText(item);
        // A selectedIndex of -1 or one past the end of the list matches no position, so no row is
        // highlighted.
        if (position == selectedIndex) {
            holder.binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.llItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_2a67f0_4));
        } else {
            holder.binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.llItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f0f0f0_4));
        }
        holder.binding.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the callback, so the listener receives the new
                // index. notifyDataSetChanged then rebinds every row, which moves the highlight to
                // the clicked row.
                selectedIndex = position;
                if (listener != null) {
                    listener.onStringClick(item, selectedIndex);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringItemBinding binding = StringItemBinding.inflate(inflater, parent, false);
        return new StringViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setData(List<String> data, int selectedIndex) {
        this.items = data;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    class StringViewHolder extends RecyclerView.ViewHolder {
        private final StringItemBinding binding;

        public StringViewHolder(StringItemBinding view) {
            super(view.getRoot());
            this.binding = view;
        }
    }


    public interface OnStringClickListener {
        void onStringClick(String info, int index);
    }

}
