/*
 * RecyclerView adapter showing courier companies with a logo, a name and a button to set or cancel
 * the default. The default company id lives in AppPrefs, not in the adapter; each bind reads it to
 * choose the button's selected state and label. The row and the button both report the company and
 * its position to OnCompanySelectListener, the button only after updating the stored default. The
 * list passed to setCompanies is kept by reference.
 */
package com.dorritix.hygj.function.companyList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CompanyItemBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.util.CourierLogos;

import java.util.List;

/**
 * <p>
 * 快递公司列表适配器
 * </p>
 */

public class CompanyChoiceAdapter extends RecyclerView.Adapter<CompanyChoiceAdapter.ChoiceViewHolder> {

    private OnCompanySelectListener listener;
    /**
     * Null until setCompanies is called; getItemCount returns 0 until then.
     */
    private List<Company> companies;
    private LayoutInflater inflater;
    private Context context;


    public Company getCompany(int position) {
        return companies.get(position);
    }

    class ChoiceViewHolder extends RecyclerView.ViewHolder {
        CompanyItemBinding binding;

        public ChoiceViewHolder(CompanyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CompanyChoiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws all rows; later edits to the passed list appear only after
     * another notify.
     */
    public void setCompanies(List<Company> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    public void setOnCompanySelectListener(OnCompanySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CompanyItemBinding binding = CompanyItemBinding.inflate(inflater, viewGroup, false);
        return new ChoiceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, final int position) {
        final Company company = getCompany(position);

        CourierLogos.showLogo(company.getCompanyCode(), holder.binding.ivCompanyIcon);
        holder.binding.tvCompanyName.setText(company.getCompanyName());


        // Compared on each bind, so after the default changes a row's label updates only when it
        // is rebound.
        if (company.getCompanyId() == AppPrefs.getDefaultCompanyId()) {
            holder.binding.btnSetDefault.setSelected(true);
            holder.binding.btnSetDefault.setText("取消默认");
        } else {
            holder.binding.btnSetDefault.setSelected(false);
            holder.binding.btnSetDefault.setText("设为默认");
        }

        // Stores this company as the default in AppPrefs (or, on the default row, goes back to the
        // unset default 999), then reports the same selection as a row tap.
        holder.binding.btnSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default is read again at click time, not taken from bind time, so a row
                // bound before the default changed still toggles against the current value.
                AppPrefs.setDefaultCompanyId(company.getCompanyId() == AppPrefs.getDefaultCompanyId() ? 999 : company.getCompanyId());
                if (null != listener) {
                    listener.onCompanySelected(company, position);
                }
            }
        });

        // Tapping the row body selects the company without touching the stored default.
        holder.binding.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCompanySelected(company, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }




    /**
     * 选择监听器
     */
    public interface OnCompanySelectListener {
        void onCompanySelected(Company company, int position);
    }

}
