/*
 * Activity that lets the user pick a courier company for scanning and returns its id to the
 * caller. It fills CompanyChoiceAdapter with the cached companies, with the cache's auto-recognize
 * entry prepended at position 0, and any selection from the adapter ends the activity through
 * returnSelectedCompany. The id comes back under COMPANY_ID with result code
 * CHOSE_SCAN_COMPANY_SUCCESS, not RESULT_OK, so callers must check for that code.
 */
package com.dorritix.hygj.function.companyList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChoseScanCompanyBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.function.scanPick.CompanyCache;

import java.util.ArrayList;

public class ChoseScanCompanyActivity extends BaseActivity {

    public static final int START_CHOSE_SCAN_COMPANY = 1001;
    public static final int CHOSE_SCAN_COMPANY_SUCCESS = 1002;
    public static final String COMPANY_ID = "choseCompanyId";

    private ArrayList<Company> companies;
    private CompanyChoiceAdapter adapter;
    private ChoseScanCompanyBinding binding;

    /**
     * 返回结果给调用Activity
     */
    private void returnSelectedCompany(int selectedCompanyId) {
        Intent intent = new Intent();
        intent.putExtra(COMPANY_ID, selectedCompanyId);
        setResult(CHOSE_SCAN_COMPANY_SUCCESS, intent);
        // The result is set before finish() so the caller receives it; id 999 also resets a flag
        // in AppPrefs.
        if (selectedCompanyId == 999){
            AppPrefs.setClickIngoFlag(false);
        }
        finish();
    }

    /**
     * Leaving here sets no result, so the caller gets the default canceled result.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChoseScanCompanyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化适配器
        adapter = new CompanyChoiceAdapter(getContext());
        adapter.setOnCompanySelectListener(new CompanyChoiceAdapter.OnCompanySelectListener() {
            @Override
            public void onCompanySelected(Company company, int position) {
                returnSelectedCompany(company.getCompanyId());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rlList.setLayoutManager(linearLayoutManager);
        binding.rlList.setAdapter(adapter);

        // 加载公司列表
        companies = new ArrayList<>(CompanyCache.getInstance().loadCompanies());
        companies.add(0, CompanyCache.getInstance().getAutoRecognizeCompany());
        adapter.setCompanies(companies);
    }
}
