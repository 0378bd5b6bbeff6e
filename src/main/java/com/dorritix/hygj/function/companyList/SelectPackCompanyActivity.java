/*
 * Activity that changes the courier company of one express package and returns the updated package
 * to the caller. initData reads the package, the current company id, optional recommended ids and
 * a page type from the intent, then fills two ListViews from CompanyCache: the full list, and a
 * recommended list only when recommended ids were passed. A tap in either list goes to
 * selectCompany, which cancels when the company is unchanged and otherwise calls
 * ExpressApi.modifyExpressPack, mapping each callback to a toast, a dialog or a result. Leaving
 * without a choice, by the back button or the back key, asks for confirmation first.
 */
package com.dorritix.hygj.function.companyList;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.binding.ActivitySelectPackCompanyBinding;
import app.express.api.ExpressApi;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：修改快递公司界面
 */

public class SelectPackCompanyActivity extends BaseActivity {

    public static final String LONG_COMPANY_NAME = "longCompanyName";
    public static final String COMPANY_ID = "choseCompanyId";
    public static final String SHORT_COMPANY_NAME = "shortCompanyName";
    public static final int COMMEND_COMPANY_REQUEST_CODE = 999;
    /**
     * RECOMMEND_COMPANY_ID, COMPANY_PACKINFO_COMPANY_ID and PACK_INFO are the extras initData
     * reads; PACK_INFO is also the key of the package returned in returnResult.
     */
    public static final String RECOMMEND_COMPANY_ID = "commend_company_id";
    public static final String COMPANY_PACKINFO_COMPANY_ID = "commend_company_packinfo";
    public static final String PACK_INFO = "pack_info";

    /**
     * Created in onCreate; the API callbacks and confirmDiscard show their dialogs through it.
     */
    private DialogUtil dialog;
    private ExpressPackInfo packInfo;

    private String recommendCompanyId;// 推荐公司
    private String modifyPageType;// 修改类型
    /**
     * 0 when the extra is absent; selectCompany compares against it to skip an unchanged choice.
     */
    private int currentCompanyId;// 当前公司
    /**
     * Both lists back the two BaseAdapters directly, so each adapter reads whatever its list holds
     * at getView time.
     */
    private List<Company> allCompanies = new ArrayList<>();
    private List<Company> recommendedCompanies = new ArrayList<>();

    private CompanyAdapter companyAdapter;
    private RecommendAdapter recommendAdapter;
    private ActivitySelectPackCompanyBinding binding;

    private void initData() {
        recommendCompanyId = getIntent().getStringExtra(RECOMMEND_COMPANY_ID);
        currentCompanyId = getIntent().getIntExtra(COMPANY_PACKINFO_COMPANY_ID, 0);
        // selectCompany takes the express id for the modify call from this package.
        packInfo = (ExpressPackInfo)getIntent().getSerializableExtra(PACK_INFO);
        // The page type is passed unchanged to modifyExpressPack.
        modifyPageType = getIntent().getStringExtra("MODIFY_PAGE_TYEP");
        allCompanies.addAll(CompanyCache.getInstance().loadCompanies());

        // The recommended section and its adapter exist only when a non-empty id string was
        // passed; the cache resolves that string into the recommended list.
        if (!TextUtils.isEmpty(recommendCompanyId)) {
            binding.llHaveCommendCompanyLayout.setVisibility(View.VISIBLE);
            recommendedCompanies.clear();
            // The field now points at the list the cache returns, and RecommendAdapter reads the
            // field, so it shows that list.
            recommendedCompanies = CompanyCache.getInstance().getCompanyList(recommendCompanyId);
            // 推荐公司列表
            recommendAdapter = new RecommendAdapter();
            binding.lvSelectPackCompany.setAdapter(recommendAdapter);
        } else {
            binding.llHaveCommendCompanyLayout.setVisibility(View.GONE);
        }
        // The full list is shown whether or not recommendations exist.
        companyAdapter = new CompanyAdapter();
        binding.lvCompanyActivitySelectPackCompany.setAdapter(companyAdapter);
    }

    private void initListeners() {
        binding.lvCompanyActivitySelectPackCompany.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Each list resolves the tapped position through its own adapter, and both share
                // selectCompany.
                Company selectedCompany = companyAdapter.getItem(position);
                selectCompany(selectedCompany);
            }
        });

        binding.lvSelectPackCompany.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Company selectedCompany = recommendAdapter.getItem(position);
                selectCompany(selectedCompany);
            }
        });
    }

    /**
     * 选择公司并调用修改接口
     * @param selectedCompany 用户选择的公司
     */
    private void selectCompany(Company selectedCompany) {
        // 如果选中的公司和原公司相同，直接返回不做修改
        if (selectedCompany.getCompanyId() == currentCompanyId) {
            // An unchanged pick returns RESULT_CANCELED with no API call and no extras, the same
            // result as a confirmed discard.
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // This loading indicator is hidden in onFinish, not in the individual outcome
            // callbacks.
            LoadingDialogManager.showLoading(getContext());

            // 调用修改接口
            ExpressApi.getInstance().modifyExpressPack(packInfo.getExpressId(), "", "",
                    selectedCompany.getCompanyId(), modifyPageType, new ExpressApi.ExpressPackStateCallback() {
                        // onError and onNetworkError only show a toast and keep the screen open,
                        // so the user can pick again.
                        @Override
                        public void onError(int code, String message) {
                            ToastUtil.showBottomToast(message);
                        }

                        @Override
                        public void onNetworkError() {
                            ToastUtil.showBottomToast("网络异常，请检查网络");
                        }

                        @Override
                        public void onFinish() {
                            // Only dismisses the indicator from showLoading; no result is set and
                            // the screen stays.
                            LoadingDialogManager.dismiss();
                        }

                        @Override
                        public void onMessage(String message) {
                            // The message is shown with an empty button handler, so the screen
                            // stays open with no result set.
                            dialog.showSignDialog(getContext(), message, "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }

                        @Override
                        public void onFailedWithMessage(String message) {
                            dialog.showSignDialog(getContext(), message, "知道了", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // A custom result code, different from RESULT_OK and
                                    // RESULT_CANCELED, is set only once the user acknowledges the
                                    // message, and then the screen closes.
                                    setResult(90073);
                                    SelectPackCompanyActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public void onModifySuccess(ExpressPackInfo expressPackInfo, boolean newCallee) {
                            // Success returns the updated package and the newCallee flag at once.
                            returnResult(expressPackInfo, newCallee);
                        }

                        @Override
                        public void onCalleeFailure(ExpressPackInfo expressPackInfo, boolean newCallee, String alertMessage) {
                            // The change went through but alertMessage is shown first; the same
                            // result as onModifySuccess is returned only when the user taps the
                            // button bound to the listener below.
                            dialog.showTitleConfirmCancelDialog(getContext(),
                                    true, "修改成功！",
                                    ContextCompat.getColor(getContext(), R.color.color_333333),
                                    alertMessage,
                                    ContextCompat.getColor(getContext(), R.color.color_7a7a7a),
                                    "", "知道了", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The result is set and finish requested before the
                                            // dialog is dismissed; dismiss still runs because
                                            // finish only schedules the activity's end.
                                            returnResult(expressPackInfo, newCallee);
                                            dialog.dismissTitleConfirmCancelDialog();
                                        }
                                    }
                            );
                        }

                    }
            );
        }
    }


    /**
     * 返回修改结果
     * @param expressPackInfo 快递包裹信息
     */
    private void returnResult(ExpressPackInfo expressPackInfo, boolean newCallee) {
        // Both success paths, direct and after the callee alert, end here, so RESULT_OK always
        // comes with these two extras.
        Intent intent = new Intent();
        intent.putExtra(PACK_INFO, expressPackInfo);
        intent.putExtra("NEW_CALLEE", newCallee);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示确认放弃修改的对话框
     */
    private void confirmDiscard() {
        // Cancel only closes the dialog; confirm closes it, sets RESULT_CANCELED and finishes. The
        // back button and the back key both route here.
        dialog.showConfirmCancelDialog(getContext(), "您还未修改快递公司，确认放弃修改",
                "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissConfirmCancelDialog();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
    }

    /**
     * 返回按钮点击事件处理
     */
    public void back(View view) {
        confirmDiscard();
    }

    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectPackCompanyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created before initData and initListeners so every later callback finds it set.
        dialog = new DialogUtil();
        initData();
        initListeners();
    }

    /**
     * Adapter over allCompanies; it and RecommendAdapter differ only in which list they read.
     */
    private class CompanyAdapter extends BaseAdapter {

        @Override
        public Company getItem(int position) {
            return allCompanies.get(position);
        }

        @Override
        public int getCount() {
            return allCompanies.size();
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompanyViewHolder viewHolder;
            Company item = getItem(position);

            // New rows inflate the shared item layout and keep their two views in a holder stored
            // as the tag; recycled rows take the holder back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_pack_company, parent, false);
                viewHolder = new CompanyViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_company_icon_item_select_pack_company);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_company_name_item_select_pack_company);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CompanyViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
                // Each view is tagged with the row's current position, refreshed on every bind
                // because rows are recycled.
                viewHolder.name.setTag(position);
                viewHolder.icon.setTag(position);
            }

            // Logo and name are set on every call, so a recycled row never keeps the previous
            // company.
            CourierLogos.showLogo(item.getCompanyCode(), viewHolder.icon);
            viewHolder.name.setText(item.getCompanyName());

            return convertView;
        }

        private class CompanyViewHolder {
            ImageView icon;
            TextView name;
        }
    }

    /**
     * Same view-binding scheme as CompanyAdapter, reading recommendedCompanies; it exists only
     * when initData created it.
     */
    private class RecommendAdapter extends BaseAdapter {

        @Override
        public Company getItem(int position) {
            return recommendedCompanies.get(position);
        }

        @Override
        public int getCount() {
            return recommendedCompanies.size();
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder viewHolder;
            Company item = getItem(position);

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_pack_company, parent, false);
                viewHolder = new RecommendViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_company_icon_item_select_pack_company);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_company_name_item_select_pack_company);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecommendViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
                viewHolder.name.setTag(position);
                viewHolder.icon.setTag(position);
            }

            // As in CompanyAdapter, logo and name are rewritten on every bind to clear what a
            // recycled row last showed.
            CourierLogos.showLogo(item.getCompanyCode(), viewHolder.icon);
            viewHolder.name.setText(item.getCompanyName());

            return convertView;
        }

        private class RecommendViewHolder {
            ImageView icon;
            TextView name;
        }
    }
}
