/*
 * Second registration step. It receives the login phone and password through newInstance arguments
 * and collects a real name, a contact phone, a courier company and agreement to the terms. submit
 * validates these in order and calls registerCourier. On success the login phone and password are
 * passed to the host RegistAccountActivity, which returns them to its caller. The company picker
 * is filled when the view is set up and filled again after fetchKdgCompanies succeeds.
 */
package com.dorritix.hygj.function.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.express.api.ExpressApi;
import app.express.core.binding.RegistDetailBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.function.web.AndroidTitleWebActivity;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.CompanyChooseDialog;

public class RegistDetailFragment extends Fragment {

    /**
     * Set to the fragment most recently made by newInstance.
     */
    private static RegistDetailFragment instance;

    private String phone;
    private String password;

    /**
     * Stores phone and password under "phoneNum" and "password"; onCreate reads them back, so they
     * survive fragment re-creation.
     */
    public static RegistDetailFragment newInstance(String phone, String password) {
        instance = new RegistDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phone);
        bundle.putString("password", password);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phoneNum");
            password = getArguments().getString("password");
        }
    }

    private RegistDetailBinding binding;

    /**
     * Tracks the agreement checkbox; reset to false each time onActivityCreated runs.
     */
    private boolean agreed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RegistDetailBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    private CompanyChooseDialog companyPicker;
    private Company company;

    /**
     * Wires the company picker, the submit button, the two terms links and the agreement toggle.
     * It sets underlines and starts with the agreement unticked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        companyPicker = new CompanyChooseDialog(getContext());
        // The picker listener sets both company and its label together; submit relies on this by
        // checking only the label.
        companyPicker.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company company, boolean remove) {
                RegistDetailFragment.this.company = company;
                binding.tvCompany.setText(company.getCompanyName());
            }
        });

        companyPicker.setData("", false);

        // Only a successful fetch fills the picker again; both failure callbacks leave it as first
        // set.
        ExpressApi.getInstance().fetchKdgCompanies(new ExpressApi.ActionCallback() {
            @Override
            public void onFailure(int errorCode, String errorData) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onSuccess() {
                companyPicker.setData("", false);
            }
        });

        binding.llCompany.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View view) {
                companyPicker.showCentered();
            }
        });
        binding.btnSubmit.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View view) {
                submit();
            }
        });

        //服务协议
        binding.tvServiceTerms.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), AndroidTitleWebActivity.class)
                        .putExtra("url", "https://web.example/TermsOfService/serviceTerms_hw.html?hideTitle=true")
                        .putExtra("title", "服务协议"));
            }
        });
        //隐私政策
        binding.tvPrivacyPolicy.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), AndroidTitleWebActivity.class)
                        .putExtra("url", "https://web.example/TermsOfService/privacyTerms_hw.html?hideTitle=true")
                        .putExtra("title", "隐私政策"));
            }
        });
        binding.ivAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = !agreed;
                updateAgreeIcon(agreed);
            }
        });

        binding.tvServiceTerms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        agreed = false;
        updateAgreeIcon(agreed);
    }

    /**
     * Switches the checkbox image between on and off to match agreed.
     */
    public void updateAgreeIcon(boolean agreed) {
        if (agreed) {
            binding.ivAgreement.setBackgroundResource(R.drawable.icon_agreement_on);
        } else {
            binding.ivAgreement.setBackgroundResource(R.drawable.icon_agreement_off);
        }
    }

    /**
     * Checks in order and stops at the first failure: a name of at least 2 characters, so "李" is
     * rejected; a valid contact phone; a chosen company; and agreement. The login phone and
     * password from the arguments are sent, while phoneNum goes as a separate contact number.
     */
    private void submit() {
        KeyboardUtils.hideKeyboard(binding.btnSubmit);
        String realName = binding.etName.getText().toString();
        String phoneNum = binding.etPhone.getText().toString();
        String cp = binding.tvCompany.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.showCenterToast("请输入姓名");
            return;
        } else {
            if (realName.length() < 2) {
                ToastUtil.showCenterToast("请输入至少2位的姓名");
                return;
            }
        }
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showCenterToast("请输入联系电话");
            return;
        } else {
            if (!InputValidator.getInstance().isMobileNumber(phoneNum)) {
                ToastUtil.showCenterToast("请输入正确的联系电话");
                return;
            }
        }

        if (TextUtils.isEmpty(cp)) {
            ToastUtil.showCenterToast("请选择快递公司");
            return;
        }
        if (!agreed) {
            ToastUtil.showCenterToast("请先阅读并同意隐私政策和服务协议");
            return;
        }
        LoadingDialogManager.showLoadingWithMessage(getContext(), "");
        ExpressApi.getInstance().registerCourier(phone, password, realName, phoneNum, company.getCompanyId(), new ExpressApi.ActionCallback() {
            @Override
            public void onFailure(int errorCode, String errorData) {
                ToastUtil.showCenterToast(errorData);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                LoadingDialogManager.dismiss();
                onRegistSuccess();
            }
        });
    }

    /**
     * Does nothing when the host is not a RegistAccountActivity.
     */
    private void onRegistSuccess() {
        if (getActivity() instanceof RegistAccountActivity) {
            ((RegistAccountActivity) getActivity()).registSuccess(phone, password);
        }
    }
}
