/*
 * Lets the courier edit contact name, phone, express company and cabinet number, prefilled from
 * DeliverState.courierInfo. Saving first compares the inputs with that stored record and closes
 * with RESULT_CANCELED when nothing differs. Otherwise it validates the fields and sends them
 * through ExpressApi. Only after the server accepts does it copy the values into
 * DeliverState.courierInfo and close with RESULT_OK. The company comes from CompanyCache at start
 * and is replaced by each choice reported by the picker dialog.
 */
package com.dorritix.hygj.function.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.deliver.DeliverState;
import app.express.api.ExpressApi;
import app.express.core.binding.MeInfoBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.CompanyChooseDialog;

public class MeInfoActivity extends BaseActivity {

    private MeInfoBinding binding;
    private CompanyChooseDialog companyPicker;
    /**
     * Set in onCreate to the object held in DeliverState.courierInfo; it is the baseline that
     * isContactChanged compares the inputs against.
     */
    PCouriersBasicsInfo basicsInfo;
    /**
     * Company whose id is saved. It starts as the cache entry for the stored id and is replaced on
     * each picker selection, while companyText shows its name.
     */
    private Company company;

    /**
     * Any one differing field counts as a change. A stored name, phone or cabinet number may be
     * null (not filled by the server), which differs from any input.
     */
    private boolean isContactChanged(String name, String phone, int companyId, String cabinetNo) {

        if (!TextUtils.equals(basicsInfo.getContactName(), name)) {
            return true;
        }
        if (!TextUtils.equals(basicsInfo.getContactPhoneNum(), phone)) {
            return true;
        }
        if (companyId != basicsInfo.getCompanyId()) {
            return true;
        }
        if (!TextUtils.equals(basicsInfo.getCabinetNo(), cabinetNo)) {
            return true;
        }

        return false;
    }

    private void finishOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void saveInfo() {
        KeyboardUtils.hideKeyboard(binding.rootView);
        String name = binding.contactNameInput.getText().toString();
        String phone = binding.contactPhoneInput.getText().toString();
        String companyName = binding.companyText.getText().toString();
        String cabinetNo = binding.cabinetNoInput.getText().toString();
        // The change check runs before validation, so unchanged data closes the screen even if it
        // would fail the checks below; for example, a stored one-letter name is left as it is.
        if (!isContactChanged(name, phone, company.getCompanyId(), cabinetNo)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        String error;
        // Checks run in this order and only the first failure is shown: a name of "A" fails the
        // length rule before the phone is looked at.
        if (TextUtils.isEmpty(name)) {
            error = "请输入姓名";
        } else if (name.length() < 2) {
            error = "请输入至少2位的姓名";
        } else if (TextUtils.isEmpty(phone)) {
            error = "请输入联系电话";
        } else if (!InputValidator.getInstance().isMobileNumber(phone)) {
            error = "请输入正确的联系电话";
        } else if (TextUtils.isEmpty(companyName)) {
            error = "请选择快递公司";
        } else {
            // The loading dialog stays up until one of the three callbacks dismisses it. On
            // failure the screen stays open so the user can correct the fields and save again.
            LoadingDialogManager.showLoadingWithMessage(getContext(), "");
            ExpressApi.getInstance().updateCourierBasicsInfo(name, phone, company.getCompanyId(), cabinetNo, new ExpressApi.ActionCallback() {

                @Override
                public void onSuccess() {
                    LoadingDialogManager.dismiss();

                    // The shared record is written only after the server succeeds, so
                    // DeliverState.courierInfo holds only values the server accepted.
                    DeliverState.courierInfo.setContactName(name);
                    DeliverState.courierInfo.setContactPhoneNum(phone);
                    DeliverState.courierInfo.setCompanyId(company.getCompanyId());
                    DeliverState.courierInfo.setCabinetNo(cabinetNo);

                    finishOk();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ToastUtil.showCenterToast(msg);
                    LoadingDialogManager.dismiss();
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                    LoadingDialogManager.dismiss();
                }
            });
            // Returning here skips the error toast below, which is reached only when one of the
            // checks has set error.
            return;
        }

        ToastUtil.showCenterToast(error);
    }

    public void back(View view) {
        // Back reports RESULT_CANCELED, the same as the no-change path, so only a server-confirmed
        // save yields RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MeInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        companyPicker = new CompanyChooseDialog(getContext());
        companyPicker.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {
            @Override
            public void onCompanySelected(Company c, boolean fromSearch) {
                company = c;
                binding.companyText.setText(c.getCompanyName());
            }
        });
        companyPicker.setData("", false);
        binding.companyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyPicker.showCentered();
            }
        });

        basicsInfo = DeliverState.courierInfo;
        company = CompanyCache.getInstance().getCompany(basicsInfo.getCompanyId());
        binding.contactNameInput.setText(basicsInfo.getContactName());
        binding.contactPhoneInput.setText(basicsInfo.getContactPhoneNum());
        binding.companyText.setText(company.getCompanyName());
        binding.cabinetNoInput.setText(basicsInfo.getCabinetNo());
    }

    public void save(View view) {
        // Goes on to saveInfo only when ClickFilter.isRepeatClickLong returns true; a false result
        // drops the tap.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        saveInfo();
    }
}
