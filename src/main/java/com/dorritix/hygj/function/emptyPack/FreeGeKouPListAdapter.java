/*
 * Shows one card per FreeGeKouPList entry, with its name, service phone and a nested three-column
 * grid of per-type counts drawn by a GekouStatisticAdapter. The host supplies data through
 * setItems and receives button taps through the FreeGeKouItemListener set with setItemListener. On
 * each bind, the entry's cabinet type, its blind-deliver flag and the sum of its available counts
 * decide which buttons show, and the last card gets extra bottom space.
 */
package com.dorritix.hygj.function.emptyPack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyPackBinding;

import com.dorritix.hygj.db.model.FreeGeKouPList;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.GridSpaceItemDecoration;

import java.util.List;

public class FreeGeKouPListAdapter extends RecyclerView.Adapter<FreeGeKouPListAdapter.FreeGeKouViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<FreeGeKouPList> items;
    private FreeGeKouItemListener listener;

    @Override
    public int getItemCount() {
        // A null list, as before the first setItems call, counts as empty, so the RecyclerView
        // draws nothing.
        return items == null ? 0 : items.size();
    }

    public FreeGeKouPList getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(FreeGeKouViewHolder holder, int position) {
        FreeGeKouPList item = getItem(position);

        // Cabinet type 1 hides btnBook and any other value shows it. Both branches set visibility
        // because a recycled holder keeps the previous card's state.
        if (item.getCabinetType() == 1)
            holder.binding.btnBook.setVisibility(View.GONE);
        else
            holder.binding.btnBook.setVisibility(View.VISIBLE);

        if (item.isOpenBlindDeliver())
            holder.binding.btnBlindDeliver.setVisibility(View.VISIBLE);
        else
            holder.binding.btnBlindDeliver.setVisibility(View.GONE);

        holder.binding.tvName.setText(item.getName());
        holder.binding.tvServicePhone.setText(item.getServicePhoneNum());

        // A fresh nested adapter is built on every bind over this entry's statistic list, so a
        // recycled card never shows another entry's counts.
        GekouStatisticAdapter gekouStatisticAdapter = new GekouStatisticAdapter(context, item.getGekouStatisticInfos());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context
                , 3);

        // Item decorations accumulate on a RecyclerView, so the spacing decoration is added only
        // the first time this holder's grid is bound. Adding it on every bind would widen the gaps
        // each time the holder is reused.
        if (holder.binding.rvList.getItemDecorationCount() == 0)
            holder.binding.rvList.addItemDecoration(new GridSpaceItemDecoration(3, DensityUtil.dpToPx(25),
                    DensityUtil.dpToPx(0)));

        holder.binding.rvList.setLayoutManager(gridLayoutManager);
        holder.binding.rvList.setAdapter(gekouStatisticAdapter);

        // Sums available counts across all types. Counts 0, 2 and 1 give 3 and show llBtn, while
        // all zeros or an empty list give 0 and hide it.
        int count = 0;

        for (int i = 0; i < item.getGekouStatisticInfos().size(); ++i) {
            count += item.getGekouStatisticInfos().get(i).getAvailableCount();
        }

        if (count <= 0)
            holder.binding.llBtn.setVisibility(View.GONE);
        else
            holder.binding.llBtn.setVisibility(View.VISIBLE);

        // Each listener captures the entry bound now and forwards it only when
        // ClickFilter.isRepeatClickLong returns true and a listener is set. ivPhone calls
        // onTakeOrder, btnBook calls onOpenCabinet, btnBlindDeliver calls onBlindDeliver and
        // btnDeliver calls onCheckDetail.
        holder.binding.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatClickLong(v))
                    return;

                if (listener != null) {
                    listener.onTakeOrder(item);
                }

            }
        });

        holder.binding.btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatClickLong(v))
                    return;

                if (listener != null)
                    listener.onOpenCabinet(item);
            }
        });

        holder.binding.btnBlindDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatClickLong(v))
                    return;

                if (listener != null)
                    listener.onBlindDeliver(item);
            }
        });

        holder.binding.btnDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickFilter.isRepeatClickLong(v))
                    return;

                if (listener != null)
                    listener.onCheckDetail(item);
            }
        });

        // The cast requires clRoot's layout params to be RecyclerView.LayoutParams, which carry
        // margins.
        ViewGroup.MarginLayoutParams linearLayoutParams = (RecyclerView.LayoutParams) holder.binding.clRoot.getLayoutParams();

        // Only the last position gets a 120dp bottom margin; with five entries that is position 4.
        // The else branch resets the margin to 0 because a recycled view that once held the last
        // card would otherwise keep it.
        if (position == getItemCount() - 1){
            linearLayoutParams.bottomMargin = DensityUtil.dpToPx(120);
        } else {
            linearLayoutParams.bottomMargin = DensityUtil.dpToPx(0);
        }

        holder.binding.clRoot.setLayoutParams(linearLayoutParams);
    }

    @Override
    public FreeGeKouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmptyPackBinding binding = EmptyPackBinding.inflate(mLayoutInflater, parent, false);
        return new FreeGeKouViewHolder(binding);
    }

    public class FreeGeKouViewHolder  extends RecyclerView.ViewHolder {
        private final EmptyPackBinding  binding;

        public FreeGeKouViewHolder (EmptyPackBinding  binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public FreeGeKouPListAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every card.
     */
    public void setItems(List<FreeGeKouPList> freeGekouList) {
        this.items = freeGekouList;
        notifyDataSetChanged();
    }

    public void setItemListener(FreeGeKouItemListener listener) {
        this.listener = listener;
    }

    /**
     * 点击item上的按钮事件的回调接口
     */
    public interface FreeGeKouItemListener {
        void onOpenCabinet(FreeGeKouPList item);

        void onBlindDeliver(FreeGeKouPList item);

        void onCheckDetail(FreeGeKouPList item);

        void onTakeOrder(FreeGeKouPList item);
    }
}
