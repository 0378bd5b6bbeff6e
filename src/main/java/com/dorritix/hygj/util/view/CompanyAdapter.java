/*
 * RecyclerView adapter that lists companies with a logo and name and marks one selected position
 * with blue bold text and a check icon. Selection is set from outside by position or company id
 * and read through getSelectedCompany; a row click only goes to the listener, which decides
 * whether to change the selection.
 */
package com.dorritix.hygj.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.binding.CompanyItemBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.util.CourierLogos;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    public interface OnCompanyClickListener {
        void onCompanyClick(Company company, int position);
    }

    private OnCompanyClickListener listener;

    private Context context;

    private LayoutInflater inflater;

    private List<Company> companies;

    /**
     * -1 means nothing is selected; getSelectedCompany then returns null.
     */
    private int selectedPosition = -1;

    public CompanyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference and every row is rebound; the current selection index is not
     * reset.
     */
    public void setCompanies(List<Company> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return companies == null ? 0 : companies.size();
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CompanyItemBinding binding = CompanyItemBinding.inflate(inflater, parent, false);
        return new CompanyViewHolder(binding);
    }

    /**
     * 根据COMPANY_ID选中
     * @param companyId
     */
    public void selectByCompanyId(int companyId) {
        // Needs a list to be set first; the first matching id wins, and if none matches the
        // previous selection stays.
        for (int i = 0; i < companies.size(); i++) {
            if(companies.get(i).getCompanyId()==companyId) {
                selectedPosition = i;
                break;
            }
        }
        // A full refresh restyles both the old and the new selected row.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public Company getSelectedCompany() {
        if (selectedPosition < 0) {
            return null;
        }
        // Because setCompanies does not reset the selection, the index must stay within the
        // current list for this lookup to succeed.
        return getCompany(selectedPosition);
    }

    public Company getCompany(int pos) {
        return companies.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, final int position) {
        final Company company = getCompany(position);
        CourierLogos.showLogo(company.getCompanyCode(), holder.binding.logoView);
        holder.binding.nameText.setText(company.getCompanyName());

        // Both branches set colour, bold and icon because holders are recycled and would keep the
        // last row's styling.
        if (selectedPosition == position) {
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_2a67f0));
            holder.binding.nameText.getPaint().setFakeBoldText(true);
            holder.binding.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.nameText.getPaint().setFakeBoldText(false);
            holder.binding.checkIcon.setVisibility(View.INVISIBLE);
        }

        // The listener gets the position captured at bind time; each setter above calls a full
        // refresh, so bound positions are rebound.
        holder.binding.clickArea.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCompanyClick(company, position);
                }
            }
        });
    }

    public void setOnCompanyClickListener(OnCompanyClickListener listener) {
        this.listener = listener;
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {
        CompanyItemBinding binding;

        public CompanyViewHolder(@NonNull CompanyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
