/*
 * RecyclerView adapter listing companies with logo and name, styled by whether their support flag
 * equals "1". Supported rows are drawn normally with the status text hidden; others are greyed,
 * the logo faded and the status text shown. Every row forwards taps to the listener whatever the
 * flag, so the listener must decide what to do with unsupported companies.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.binding.HideCalleeCompanyItemBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.util.CourierLogos;

import java.util.List;

/**
 * 隐藏号列表AdapterRV
 */
public class HideCalleeCompanyAdapter extends RecyclerView.Adapter<HideCalleeCompanyAdapter.HideCalleeCompanyViewHolder> {

    private Context context;

    private OnHideCalleeCompanyClickListener listener;

    private List<HideCalleeCompany> companies;

    private LayoutInflater inflater;

    public HideCalleeCompanyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return companies == null ? 0 : companies.size();
    }

    public HideCalleeCompany getHideCalleeCompany(int pos) {
        return companies.get(pos);
    }

    @Override
    public HideCalleeCompanyAdapter.HideCalleeCompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HideCalleeCompanyItemBinding binding = HideCalleeCompanyItemBinding.inflate(inflater, parent, false);
        return new HideCalleeCompanyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HideCalleeCompanyAdapter.HideCalleeCompanyViewHolder holder, final int position) {
        final HideCalleeCompany company =getHideCalleeCompany(position);
        CourierLogos.showLogo(company.getCompanyCode(), holder.binding.logo);
        holder.binding.nameText.setText(company.getCompanyName());
        // The select icon is hidden on every bind; nothing in this adapter shows it.
        holder.binding.selectIcon.setVisibility(View.INVISIBLE);

        // Only the exact string "1" counts as supported; null or any other value takes the greyed
        // branch.
        if ("1".equals(company.getSupportHideCalleeFlag())) {
            // Each branch sets visibility, colours and logo alpha, since recycled holders keep the
            // previous row's state.
            holder.binding.statusText.setVisibility(View.INVISIBLE);
            holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.logo.setImageAlpha(255);
        } else {
            holder.binding.statusText.setVisibility(View.VISIBLE);
            // Alpha 133 of 255 draws the logo at about 52% opacity.
            holder.binding.logo.setImageAlpha(133);
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
            holder.binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
        }

        // Attached in both branches, so unsupported rows are still clickable.
        holder.binding.clickArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCompanyClick(company, position);
                }
            }
        });
    }

    public void setCompanies(List<HideCalleeCompany> companies) {
        // The list is kept by reference and all rows are rebound.
        this.companies = companies;
        notifyDataSetChanged();
    }

    public void setOnCompanyClickListener(OnHideCalleeCompanyClickListener listener) {
        this.listener = listener;
    }

    public interface OnHideCalleeCompanyClickListener {
        void onCompanyClick(HideCalleeCompany company, int position);
    }

    class HideCalleeCompanyViewHolder extends RecyclerView.ViewHolder {
        HideCalleeCompanyItemBinding binding;
        public HideCalleeCompanyViewHolder(@NonNull HideCalleeCompanyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
