/*
 * Edits the per-user append setting: an on/off switch plus a numeric limit that is shown and
 * validated only while the switch is on. loadConfig fetches the stored values into appendConfig
 * and the inputs, and hasUnsavedChanges compares the inputs against appendConfig. Leaving the page
 * and confirming both depend on that comparison. confirm checks the limit against a minimum read
 * from AppPrefs, sends a new AppendConfigInfo through ExpressApi and closes the page on success.
 * The back button and the system back key share finishPage, which asks before discarding edits.
 */
package com.dorritix.hygj.function.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.express.api.ExpressApi;
import app.express.core.binding.ActivityAppendDeliverBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.AppendConfigInfo;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

/**
 * Settings for appending parcels to a locker.
 */
public class AppendDeliverActivity extends BaseActivity {

    /**
     * Used only by finishPage for the prompt about leaving without saving.
     */
    private DialogUtil confirmDialog;
    private ActivityAppendDeliverBinding binding;
    /**
     * Configuration as loaded from the server.
     */
    private AppendConfigInfo appendConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppendDeliverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        confirmDialog = new DialogUtil();

        // Keeps the limit row and the tip in step when the user flips the switch. setChecked in
        // loadConfig fires this too, but only when the checked state actually changes.
        binding.switchAppend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSwitchTip(isChecked);
            }
        });

        loadConfig();
    }

    /**
     * Loads the current configuration.
     */
    private void loadConfig() {
        LoadingDialogManager.showLoading(getContext());

        ExpressApi.getInstance().queryAppendConfig(new ExpressApi.AppendConfigCallback() {
            @Override
            public void onAppendConfig(AppendConfigInfo appendConfigInfo) {
                AppendDeliverActivity.this.appendConfig = appendConfigInfo;
                // setChecked fires the listener only on a change, so updateSwitchTip is also
                // called below to keep the tip correct when the loaded state equals the initial
                // one.
                binding.switchAppend.setChecked(appendConfigInfo.isConfigSwtich());

                // A limit of 0 is shown as an empty field
                if (appendConfigInfo.getGeKouNoLimit() == 0) {
                    // An empty field stands for 0 both here and in confirm, which sends 0 when the
                    // text is empty.
                    binding.etGekouLimit.setText("");
                } else {
                    binding.etGekouLimit.setText(appendConfigInfo.getGeKouNoLimit() + "");
                    // Puts the cursor after the loaded digits. For example, a limit of 120 shows
                    // "120" with the cursor after the 0.
                    binding.etGekouLimit.setSelection(binding.etGekouLimit.getText().length());
                }

                updateSwitchTip(appendConfigInfo.isConfigSwtich());

                // The content and the confirm button appear only after a successful load, and
                // appendConfig stays null until then.
                showContentView();
            }

            @Override
            public void onError(int retCode, String errMsg) {
                showErrorView();
                ToastUtil.showCenterToast(errMsg);
            }

            @Override
            public void onError() {
                showErrorView();
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }
        });
    }

    private void showErrorView() {
        binding.llContent.setVisibility(View.GONE);
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        // The confirm button is hidden along with the content, so confirm cannot be reached after
        // a failed load.
        binding.btnConfirm.setVisibility(View.GONE);
    }

    private void showContentView() {
        binding.llContent.setVisibility(View.VISIBLE);
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the limit input and the matching explanation for the switch state.
     */
    private void updateSwitchTip(boolean isChecked) {
        // Only the limit row's visibility changes and its text is kept. A limit typed before
        // switching off is still compared by hasUnsavedChanges and sent by confirm.
        if (isChecked) {
            binding.llGekouLimit.setVisibility(View.VISIBLE);
            binding.tvSwitchTip.setText("\u4f8b\u5982\uff1a\u60a8\u8f93\u5165\u7684\u662f100\u3002\u60a8\u4e0a\u6b21\u6295\u9012\u6253\u5f0010\u53f7\u683c\u53e3\uff0c\u672c\u6b21\u8ffd\u52a0\u5165\u67dc\u683c\u53e3\u662f111\u53f7\uff0c\u5219\u4f1a\u5f39\u51fa\u786e\u8ba4\u6253\u5f00\u67dc\u95e8\u5f39\u7a97\uff0c\u9700\u8981\u70b9\u51fb\u201c\u6253\u5f00\u67dc\u95e8\u201d\u6309\u94ae\u624d\u80fd\u6253\u5f00\u683c\u53e3\u3002");
        } else {
            binding.llGekouLimit.setVisibility(View.GONE);
            binding.tvSwitchTip.setText("\u5f00\u5173\u5173\u95ed\u65f6\uff0c\u8868\u793a\u8ffd\u52a0\u5165\u67dc\u65f6\u7cfb\u7edf\u81ea\u52a8\u6253\u5f00\u683c\u53e3");
        }
    }

    public void retry(View view) {
        loadConfig();
    }

    public void back(View view) {
        finishPage();
    }

    private void finishPage() {
        // An unchanged or not-yet-loaded page closes at once. Otherwise the dialog's first button
        // leaves the page and the second only closes the dialog.
        if (hasUnsavedChanges()) {
            confirmDialog.showConfirmCancelDialog(getContext(), "\u8fd8\u672a\u4fdd\u5b58\uff0c\u786e\u8ba4\u8fd4\u56de\u4e48",
                    "\u7ee7\u7eed\u8fd4\u56de", "\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancelDialog();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancelDialog();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Whether the inputs differ from the loaded configuration.
     */
    private boolean hasUnsavedChanges() {
        // Nothing loaded yet, so nothing can have changed
        if (appendConfig == null) {
            return false;
        } else {
            // The switch is compared first, so flipping it counts as a change even when the limit
            // text is untouched.
            if (binding.switchAppend.isChecked() != appendConfig.isConfigSwtich()) {
                return true;
            }
            // The field text is compared with the loaded number as text: a loaded 120 matches
            // "120", and a loaded 0 matches an empty field, as loadConfig shows it.
            String loadedLimitText = appendConfig.getGeKouNoLimit() == 0 ? "" : appendConfig.getGeKouNoLimit() + "";
            if (!binding.etGekouLimit.getText().toString().equals(loadedLimitText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the system back key through the same unsaved-changes check as the back button.
     */
    @Override
    public void onBackPressed() {
        finishPage();
    }

    /**
     * Validates and saves the configuration.
     */
    public void confirm(View view) {
        // With nothing changed, the request is skipped and the page closes with the same success
        // toast.
        if (hasUnsavedChanges()) {
            if (binding.switchAppend.isChecked()) {
                // The limit is validated only while the switch is on. Turning the switch off saves
                // whatever the field holds, with empty meaning 0.
                if (TextUtils.isEmpty(binding.etGekouLimit.getText().toString())) {
                    ToastUtil.showBottomToast("\u8bf7\u8f93\u5165\u683c\u53e3\u6570\u91cf");
                    return;
                }
                int inputValue = Integer.valueOf(binding.etGekouLimit.getText().toString());
                // The minimum comes from AppPrefs and falls back to 100 when none is stored.
                int minLimit = AppPrefs.getUserIntOrDefault("KEY_SYS_APPEND_GEKOU_NO_LIMIT_INPUT_MIN_NO", 100);
                // The bound is exclusive: with the default minimum of 100, an input of 100 is
                // rejected and 101 is accepted.
                if (inputValue <= minLimit) {
                    ToastUtil.showBottomToast("\u8bf7\u8f93\u5165\u5927\u4e8e" + minLimit + "\u7684\u6570\u503c");
                    return;
                }
            }

            LoadingDialogManager.showLoading(getContext());
            // A fresh object is built from the inputs, and appendConfig is left as it is because
            // the page closes on success.
            AppendConfigInfo appendConfigInfo = new AppendConfigInfo();
            appendConfigInfo.setConfigSwtich(binding.switchAppend.isChecked());
            String limitText = binding.etGekouLimit.getText().toString();
            appendConfigInfo.setGeKouNoLimit(TextUtils.isEmpty(limitText) ? 0 : Integer.valueOf(limitText));
            ExpressApi.getInstance().setUserAppendConfig(appendConfigInfo, new ExpressApi.ActionCallback2() {
                @Override
                public void onSuccess() {
                    ToastUtil.showBottomToast("\u8bbe\u7f6e\u6210\u529f");
                    // Only success closes the page; on failure the inputs stay in place.
                    finish();
                }

                @Override
                public void onFailure(int retCode, String errMsg) {
                    ToastUtil.showBottomToast(errMsg);
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.showBottomToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                }

                @Override
                public void onFinish() {
                    // Dismisses the loading dialog shown before the request.
                    LoadingDialogManager.dismiss();
                }
            });
        } else {
            ToastUtil.showBottomToast("\u8bbe\u7f6e\u6210\u529f");
            finish();
        }
    }
}
