/*
 * Handles both adding and editing a blacklisted receiver, and onCreate picks the mode by whether
 * the launching Intent carries extras. Without extras the add layout shows; otherwise the
 * BlackRecUserInfo under INFO is read and prefilled for editing. Adding goes through submit, which
 * either closes with RESULT_OK or clears the form for another entry and records that something
 * changed. save sends an update and returns the edited fields in the result Intent. Leaving
 * through back or the system back press reports RESULT_OK only when an add-and-continue has
 * succeeded.
 */
package com.dorritix.hygj.function.blackMark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.express.api.ExpressApi;
import app.ui.binding.ActivityEditBlackMardBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.BlackRecUserInfo;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

public class EditBlackMarkActivity extends BaseActivity {
    private ActivityEditBlackMardBinding binding;
    /**
     * Set only in edit mode; save reads its receiverBlackId, so it depends on this field being
     * set.
     */
    private BlackRecUserInfo userInfo;

    /**
     * Becomes true after an add-and-continue succeeds, so leaving later still tells the caller to
     * reload.
     */
    boolean resultChanged = false;

    public static final String INFO = "info";

    /**
     * 输出返回结果
     */
    private void finishWithResult() {
        // RESULT_CANCELED means nothing was added, and the callers reload only on RESULT_OK.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * 提交新增黑名单用户请求
     */
    private void submit(boolean toContinue) {
        String phone = binding.phoneInput.getText().toString();
        String name = binding.nameInput.getText().toString();
        String mark = binding.markInput.getText().toString();

        KeyboardUtils.hideKeyboard(binding.addButton);
        // Only the phone is validated; name and mark are sent exactly as typed, even when empty.
        if (!InputValidator.getInstance().isMobileNumber(phone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().addBlackRecUser(phone, name, mark, new ExpressApi.ActionCallback2() {
            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                if (toContinue) {
                    // 回到空页面继续增加
                    ToastUtil.showCenterToast("保存成功");
                    // Clears the form and puts focus back on the phone field so the next entry can
                    // start straight away.
                    binding.phoneInput.setText("");
                    binding.nameInput.setText("");
                    binding.markInput.setText("");
                    binding.phoneInput.requestFocus();
                    resultChanged = true;
                } else {
                    // 返回结果
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.showCenterToast(error);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    /**
     * 添加按钮回调
     */
    public void add(View view) {
        // The tap is ignored unless ClickFilter.isRepeatClickLong returns true for this button.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        submit(false);
    }

    /**
     * 添加并继续按钮回调
     */
    public void addAndContinue(View view) {
        // Same click filter as add, but submit keeps the screen open after a successful save.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        submit(true);
    }

    /**
     * 返回按钮回调
     */
    public void back(View view) {
        finishWithResult();
    }

    /**
     * 保存按钮回调
     */
    public void save(View view) {
        String phone = binding.phoneInput.getText().toString();
        String name = binding.nameInput.getText().toString();
        String mark = binding.markInput.getText().toString();

        KeyboardUtils.hideKeyboard(binding.addButton);
        // Uses the same phone check as submit; a rejected phone sends no update.
        if (!InputValidator.getInstance().isMobileNumber(phone)) {
            ToastUtil.showCenterToast("请输入正确的手机号");
            return;
        }
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().updateBlackReceiver(userInfo.getReceiverBlackId(), phone, name, mark, new ExpressApi.ActionCallback2() {
            @Override
            public void onFinish() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                // Sends back the edited fields under the keys the list screens read in
                // onActivityResult, so they update the row for this receiverBlackId without
                // reloading.
                Intent data = new Intent();
                data.putExtra("receiverBlackId", userInfo.getReceiverBlackId());
                data.putExtra("phone", phone);
                data.putExtra("name", name);
                data.putExtra("mark", mark);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtil.showCenterToast(error);
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back press goes through finishWithResult so that earlier successful adds still
        // report RESULT_OK.
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditBlackMardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // The mode depends on whether any extras exist at all, not on the INFO key specifically.
        if (intent.getExtras() == null) {
            binding.titleText.setText("添加黑名单客户");
            binding.addLayout.setVisibility(View.VISIBLE);
            binding.editButton.setVisibility(View.GONE);
        } else {
            binding.titleText.setText("编辑");
            // In edit mode the extra under INFO is cast straight to BlackRecUserInfo and prefills
            // the three inputs.
            userInfo = (BlackRecUserInfo) intent.getSerializableExtra(INFO);
            binding.phoneInput.setText(userInfo.getPhone());
            binding.nameInput.setText(userInfo.getName());
            binding.markInput.setText(userInfo.getRemark());
            binding.addLayout.setVisibility(View.GONE);
            binding.editButton.setVisibility(View.VISIBLE);
        }
    }
}
