/*
 * Binds a list of callee rows to one layout, item_callee_label. Each row shows the callee in one
 * text view. The other text view holds one line per label match. setData swaps the whole list and
 * redraws it. The element type of each item decides how its labels are built and which of the two
 * listeners a click reaches.
 */
package com.dorritix.hygj.util.view.pullableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;

import java.util.List;

/**
 * Rows of callee numbers with their labels (nick name, remark, address). The list holds either
 * CalleeLabelGroupInfo rows (one callee with all of its matches), reported through Listener, or
 * CalleeLabelInfo rows, reported through OnCalleeClickListener.
 */
public class CalleeLabelAdapter extends RecyclerView.Adapter<CalleeLabelAdapter.LabelViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Holds whatever list setData received. The code only handles CalleeLabelGroupInfo and
     * CalleeLabelInfo elements, because anything that is not a group is cast to CalleeLabelInfo.
     */
    private List<?> items;
    private Listener listener;
    private OnCalleeClickListener calleeListener;

    public CalleeLabelAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes a list of CalleeLabelGroupInfo or of CalleeLabelInfo; null shows no rows.
     */
    public void setData(List<?> data) {
        // The list is kept as given, not copied, and every row is redrawn.
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnCalleeClickListener(OnCalleeClickListener listener) {
        this.calleeListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(inflater.inflate(R.layout.item_callee_label, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        // The item is captured as final so the click handler reports this row's item even after
        // the holder is recycled for another position.
        final Object item = items.get(position);
        if (item instanceof CalleeLabelGroupInfo) {
            CalleeLabelGroupInfo group = (CalleeLabelGroupInfo) item;
            holder.tvCallee.setText(group.getCallee());
            StringBuilder labels = new StringBuilder();
            // A group with a null match list shows an empty label.
            if (group.getCalleeMatchLists() != null) {
                for (CalleeLabelInfo info : group.getCalleeMatchLists()) {
                    appendLabel(labels, info);
                }
            }
            holder.tvLabel.setText(labels.toString());
        } else {
            CalleeLabelInfo info = (CalleeLabelInfo) item;
            holder.tvCallee.setText(info.getCallee());
            StringBuilder labels = new StringBuilder();
            appendLabel(labels, info);
            holder.tvLabel.setText(labels.toString());
        }
        // The click handler is set again on every bind because holders are reused for other items.
        // The listener fields are read at click time, so listeners set after binding still take
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A group row goes only to listener, even when listener is null; it never falls
                // through to calleeListener.
                if (item instanceof CalleeLabelGroupInfo) {
                    if (listener != null) {
                        listener.onItemClick((CalleeLabelGroupInfo) item);
                    }
                } else if (calleeListener != null) {
                    calleeListener.onCalleeClick((CalleeLabelInfo) item);
                }
            }
        });
    }

    /**
     * One line per match: the non-empty parts among nick name, remark and address, space separated.
     */
    private void appendLabel(StringBuilder sb, CalleeLabelInfo info) {
        // Builds one line from the parts that are not empty. For example, nick "Li", an empty
        // remark and address "Room 3" give "Li Room 3".
        StringBuilder line = new StringBuilder();
        for (String part : new String[]{info.getNickName(), info.getRemark(), info.getAddress()}) {
            if (!TextUtils.isEmpty(part)) {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(part);
            }
        }
        // A match with every part empty adds nothing, so no blank line appears.
        if (line.length() > 0) {
            // The newline goes only between lines, never before the first one.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCallee;
        final TextView tvLabel;

        LabelViewHolder(View itemView) {
            super(itemView);
            tvCallee = itemView.findViewById(R.id.tv_callee);
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }

    public interface Listener {
        void onItemClick(CalleeLabelGroupInfo item);
    }

    public interface OnCalleeClickListener {
        void onCalleeClick(CalleeLabelInfo info);
    }
}
