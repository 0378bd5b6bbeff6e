/*
 * Lists the user's link companies, each with an apply status and a phone number, lets ApplyAdapter
 * edit them, and sends only the changed entries to the server. After fetchLinkCompanies succeeds,
 * loadApplies builds two equal lists from CompanyCache. One goes to the adapter for editing and
 * the other is kept in originalApplies as the baseline. hasUnsavedChanges and
 * collectChangedApplies compare the adapter's list with that baseline index by index under the
 * same rule, so they agree on whether anything needs saving. The save button saves only when
 * AppPrefs has no sub-account phone.
 */
package com.dorritix.hygj.function.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.SettingBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.LinkCompany;
import com.dorritix.hygj.db.model.UserApplyInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    SettingBinding binding;
    private ApplyAdapter adapter;
    /**
     * Built alongside the adapter's list in loadApplies, with one entry per position; it stays
     * null until the first successful load.
     */
    private List<UserApplyInfo> originalApplies;
    private DialogUtil dialog;

    // 收集开关或者手机号有变化的申请
    private List<UserApplyInfo> collectChangedApplies() {
        // For example, a status change from "0" to "1" is collected, as is "1" with phone A
        // becoming "1" with phone B; "0" with phone A becoming "0" with phone B is not.
        List<UserApplyInfo> list = new ArrayList<>();
        List<UserApplyInfo> all = adapter.getApplies();
        // Index i of the adapter's list is matched with index i of originalApplies, so both lists
        // must stay in the order loadApplies built them.
        for (int i = 0; i < all.size(); i++) {
            UserApplyInfo ori = originalApplies.get(i);
            UserApplyInfo now = all.get(i);
            // Phone edits count only while the status is "1"; phone changes on other statuses are
            // ignored. An entry whose status changed is added once, whatever its phone.
            if (!ori.getApplyStatus().equals(now.getApplyStatus())) {
                list.add(now);
            } else if ("1".equals(now.getApplyStatus())
                    && !ori.getPhoneNum().equals(now.getPhoneNum())) {
                list.add(now);
            }
        }
        return list;
    }

    private boolean hasUnsavedChanges() {
        List<UserApplyInfo> all = adapter.getApplies();
        // A null or empty list means there is nothing to compare, so back and save close without
        // asking.
        if (all == null || all.size() == 0) {
            return false;
        }

        for (int i = 0; i < all.size(); i++) {
            UserApplyInfo ori = originalApplies.get(i);
            UserApplyInfo now = all.get(i);
            // Same rule as collectChangedApplies, but it stops at the first difference, since only
            // a yes or no is needed.
            if (!ori.getApplyStatus().equals(now.getApplyStatus())) {
                return true;
            }
            if ("1".equals(now.getApplyStatus())
                    && !ori.getPhoneNum().equals(now.getPhoneNum())) {
                return true;
            }
        }
        return false;
    }

    private void loadApplies() {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().fetchLinkCompanies(new ExpressApi.ActionCallback() {
            @Override
            public void onSuccess() {
                List<LinkCompany> links = CompanyCache.getInstance().loadLinkCompanies();
                List<UserApplyInfo> applies = new ArrayList<>();


                // Separate objects are built for the two lists so that edits to an adapter entry
                // leave its baseline copy unchanged.
                originalApplies = new ArrayList<>();
                for (int i = 0; i < links.size(); i++) {
                    LinkCompany link = links.get(i);
                    applies.add(new UserApplyInfo(link.getCompanyId(),
                            link.getUserPhoneNum(), link.getUserStatus(),
                            link.getLinkDayDesc(),link.getLinkDayDescHighLightA()));
                    originalApplies.add(new UserApplyInfo(link.getCompanyId(),
                            link.getUserPhoneNum(), link.getUserStatus(),
                            link.getLinkDayDesc(),link.getLinkDayDescHighLightA()));
                }

                adapter.setData(applies, originalApplies);
                showList();
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the error layout replaces the list, and retry(View) calls loadApplies
                // again.
                showLoading();
                ToastUtil.showCenterToast(msg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                showLoading();
                LoadingDialogManager.dismiss();
            }
        });
    }

    private void saveApplies(boolean leaveAfter) {
        LoadingDialogManager.showLoading(getContext());
        // Only the entries collected as changed are sent; onFinish also closes the loading dialog.
        List<UserApplyInfo> applies = collectChangedApplies();
        ExpressApi.getInstance().openUserApplyCompany(applies, new ExpressApi.ActionCallback2() {
            @Override
            public void onSuccess() {
                // leaveAfter is true only when saving from back's unsaved-changes dialog, which
                // must be closed before finishing; either way, a success finishes the screen.
                if (leaveAfter) {
                    dialog.dismissConfirmCancelDialog();
                } else {
                    ToastUtil.showBottomToast("设置成功");
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.showBottomToast(msg);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }
        });

    }

    private void showLoading() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.rvList.setVisibility(View.GONE);
    }

    private void showList() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.VISIBLE);
    }

    public void back(View view) {
        if (hasUnsavedChanges()) {
            // The first button discards edits and leaves. The second saves with leaveAfter true
            // and leaves only if the save succeeds.
            dialog.showConfirmCancelDialog(getContext(), "还未保存当前开关状态或手机号，确认返回么？",
                    "继续返回", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveApplies(true);
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialog = new DialogUtil();

        adapter = new ApplyAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);

        loadApplies();
    }

    public void retry(View view) {
        loadApplies();
    }

    public void save(View view) {

        // A non-empty sub-account phone blocks saving with a toast; with no changes, the main
        // account simply leaves.
        if (TextUtils.isEmpty(AppPrefs.getAccountPhoneSub())) {
            // 当前为主账号
            if (hasUnsavedChanges()) {
                saveApplies(false);
            } else {
                finish();
            }
        } else {
            ToastUtil.showBottomToast("请联系驿站负责人用主账号设置");
        }
    }
}
