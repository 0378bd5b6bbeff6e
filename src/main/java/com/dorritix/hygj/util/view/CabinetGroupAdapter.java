/*
 * Shows cabinet groups as grid cells and lets the user mark a start and an end group, with the
 * cells between them shaded. setData takes the group list and a selection object owned by the
 * caller. When that selection is flagged choose-all and the list is not empty, it spans the first
 * to the last group. Clicks write straight into the same selection object, which the owning dialog
 * reads back through getSelection. Group numbers and both bounds are strings that must parse as
 * integers, and "-1" marks an unset bound.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.express.core.binding.CabinetGroupItemBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;

import java.util.List;

public class CabinetGroupAdapter extends RecyclerView.Adapter<CabinetGroupAdapter.GroupViewHolder> {

    private final Context context;

    private Context getContext() {
        return context;
    }

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied; it is null until setData runs, and getItemCount treats that
     * as an empty list.
     */
    private List<GekouGroupStatistics> groups;
    /**
     * Shared with the caller and changed in place by cell clicks; null until setData runs.
     */
    private CabinetSelectGroutNo selection;

    public CabinetGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * selection must be non-null because it is read at once. With choose-all and groups "3" to
     * "9", start becomes "3" and end becomes "9".
     */
    public void setData(List<GekouGroupStatistics> data, CabinetSelectGroutNo selection) {
        this.groups = data;
        this.selection = selection;
        if (selection.getChoseAll() && data.size() > 0) {
            selection.setStartGroupNos(data.get(0).getGroupNo());
            selection.setEndGroupNos(data.get(data.size() - 1).getGroupNo());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public GekouGroupStatistics getItem(int position) {
        return groups.get(position);
    }

    public CabinetSelectGroutNo getSelection() {
        return selection;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GekouGroupStatistics item = getItem(position);
        // Parsed again on every bind, so a group number or bound that is not numeric throws
        // NumberFormatException here.
        final int groupNo = Integer.valueOf(item.getGroupNo());
        final int start = Integer.valueOf(selection.getStartGroupNos());
        final int end = Integer.valueOf(selection.getEndGroupNos());
        // Every view state is reset first because a recycled holder still carries the colours,
        // marks and icons of the cell it showed before.
        holder.binding.tvGroupNo.setText(item.getGroupNo());
        holder.binding.tvGroupNo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        holder.binding.tvHostTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        holder.binding.tvAvailableCount.setText("" + item.getAvaliableCount());
        holder.binding.ivStartMark.setVisibility(View.INVISIBLE);
        holder.binding.ivEndMark.setVisibility(View.INVISIBLE);
        holder.binding.ivBlindDeliver.setVisibility(View.GONE);
        holder.binding.ivNormalDeliver.setVisibility(View.GONE);
        holder.binding.tvHostTag.setVisibility(View.GONE);
        if ("0".equals(item.getHostType())) {
            holder.binding.tvHostTag.setVisibility(View.VISIBLE);
        }
        // Exactly one of the two delivery icons is shown: the blind one when the status is "1",
        // the normal one otherwise.
        View img = "1".equals(item.getBlindDeliverStatus()) ? holder.binding.ivBlindDeliver : holder.binding.ivNormalDeliver;
        img.setVisibility(View.VISIBLE);

        // With start 3 and end 7, cells 3 and 7 get the blue shape, white text and their start or
        // end mark, cells 4 to 6 get the light fill, and all others are white. While end is -1 the
        // middle test can never hold, so only the start cell stands out.
        if (start == groupNo || end == groupNo) {
            holder.binding.container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_2a67f0_4));
            holder.binding.tvGroupNo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            holder.binding.tvHostTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            if (start == groupNo) {
                holder.binding.ivStartMark.setVisibility(View.VISIBLE);
            }
            if (end == groupNo) {
                holder.binding.ivEndMark.setVisibility(View.VISIBLE);
            }

        } else {
            if (start < groupNo && groupNo < end) {
                holder.binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e5edff));
            } else {
                holder.binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            }
        }

        // start and end are captured at bind time. They stay current because each click rebinds
        // every visible cell.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {


            // With start 3 and end 7, tapping 5 gives start 5 and end -1. With only a start set,
            // tapping a lower cell moves the start, and tapping any other cell, the start itself
            // included, sets the end. When start is -1, neither branch runs and the tap only
            // rebinds.
            @Override
            public void onClick(View v) {
                //如果已经选择了范围，点击重新从当前位置开始选
                if (start != -1 && end != -1) {
                    selection.setStartGroupNos(item.getGroupNo());
                    selection.setEndGroupNos("-1");
                } else if (start != -1 && end == -1) {// 如果只选择了开始编号
                    if (groupNo < start) {// 如果小于起始，重开选择
                        selection.setStartGroupNos(item.getGroupNo());
                    } else {
                        selection.setEndGroupNos(item.getGroupNo());
                    }
                }
                // A full rebind is needed because the old bound cells, the new ones and the whole
                // shaded span can all change.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CabinetGroupItemBinding binding = CabinetGroupItemBinding.inflate(inflater, parent, false);
        return new GroupViewHolder(binding);
    }


    /**
     * Keeps the generated binding so that onBindViewHolder reaches its views without lookups.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        CabinetGroupItemBinding binding;

        public GroupViewHolder(CabinetGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }
}
