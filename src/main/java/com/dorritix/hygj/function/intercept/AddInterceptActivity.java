/*
 * Lets the user enter a mail number and optionally pick a company, then submits both through
 * ExpressApi.addInterceptMailNum and closes with RESULT_OK on success. The picker callback stores
 * the chosen Company in selectedCompany. toSubmit reads its id from there, and selectCompany uses
 * it to highlight the current choice. Leaving, whether by the system back key or the layout's back
 * handler, goes through finishPage, which asks for confirmation only when typed input would be
 * lost.
 */
package com.dorritix.hygj.function.intercept;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.express.api.ExpressApi;
import app.ui.binding.AddInterceptBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.EditTextLimiter;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.CompanyChooseDialog;

public class AddInterceptActivity extends BaseActivity {

    AddInterceptBinding binding;
    DialogUtil dialog;

    private CompanyChooseDialog companyPicker;
    /**
     * Null until the picker reports a choice; while it is null, toSubmit sends company id 0.
     */
    private Company selectedCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AddInterceptBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialog = new DialogUtil();

        // Caps how many characters the mail number field accepts; the minimum of 8 is checked
        // separately in toSubmit.
        EditTextLimiter.limitMailNumLength(binding.etMailNum);

        companyPicker = new CompanyChooseDialog(getContext());
        companyPicker.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company selectedCompanyBean, boolean hasMore) {
                selectedCompany = selectedCompanyBean;
                binding.tvCompany.setText(selectedCompany.getCompanyName());
            }
        });
        companyPicker.setData("", false);
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_edf0f2;
    }

    private void finishPage() {
        // The check is on the trimmed text, so a field holding only spaces leaves without asking.
        if (TextUtils.isEmpty(binding.etMailNum.getText().toString().trim())) {
            finish();
        } else {
            dialog.showTitleConfirmCancelDefault(getContext(), "确认返回么？", "返回后将会清空您输入的内容", "取消", "返回",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismissTitleConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismissTitleConfirmCancelDialog();
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    public void back(View view) {
        finishPage();
    }

    public void toSubmit(View view) {
        String mailNum = binding.etMailNum.getText().toString();
        // Length is taken untrimmed. Seven characters such as 1234567 are rejected with a toast
        // and no request is made, while 8 or more go on.
        if (mailNum.length() < 8) {
            ToastUtil.showBottomToast("请输入完整运单号");
            return;
        }

        int companyId = 0;
        if (selectedCompany != null) {
            companyId = selectedCompany.getCompanyId();
        }

        // The loading dialog is closed in onFinish, not in the success or failure branches.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().addInterceptMailNum(mailNum, companyId, new ExpressApi.ActionCallback2() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                ToastUtil.showCenterToast("添加成功");
                // The list screen reloads its records when it receives this result for its
                // request.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void selectCompany(View view) {
        // Reopening the picker marks the company chosen before, looked up by its id.
        if (selectedCompany != null) {
            companyPicker.highlightPosition(selectedCompany.getCompanyId());
        }

        companyPicker.showCentered();
    }

}
