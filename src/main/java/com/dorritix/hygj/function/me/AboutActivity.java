/*
 * Shows the app version label, asks the server once in onCreate whether an upgrade is offered, and
 * sends the remaining buttons to web pages, an account-closure notice or a consent withdrawal. The
 * upgrade flow shares state through appVersionInfo and the ivNew marker. The callback in
 * checkAppUpgrade stores the reply and sets the marker, and the version row's click listener opens
 * upgradeDialog only when both are in place. The public methods that take a View are not
 * registered as listeners in this class. Withdrawing consent clears stored account data, starts
 * StartActivity in a new task and then kills the process.
 */
package com.dorritix.hygj.function.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.ActivityAboutBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.AppVersionInfo;
import com.dorritix.hygj.function.StartActivity;
import com.dorritix.hygj.function.web.WebActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.view.UpdateDialog;

/**
 * About page: version info, upgrade check, agreements and account actions.
 */
public class AboutActivity extends BaseActivity {

    /**
     * Shared by cancelPrivacyTip and destoryAccount, and each of their button listeners closes the
     * dialog through this same instance.
     */
    private DialogUtil confirmDialog;
    /**
     * Created once in onCreate and refilled with the current appVersionInfo each time the version
     * row opens it.
     */
    private UpdateDialog upgradeDialog;
    private ActivityAboutBinding binding;
    /**
     * Holds the last successful reply from checkAppUpgrade and stays null until one arrives, so
     * until then the version row does nothing.
     */
    private AppVersionInfo appVersionInfo;

    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        confirmDialog = new DialogUtil();
        // The code is turned into text so that its tail can be cut off. For 3092801 the substring
        // from length-2 gives "01", so the label ends in "(Build 01)".
        String versionCode = String.valueOf(3092801);
        // The last two digits of the version code are shown as the build number
        String pow = versionCode.substring(versionCode.length() - 2, versionCode.length());
        upgradeDialog = new UpdateDialog(getContext());
        binding.tvAppVersion.setText(String.format("App  v%s(Build %s)", "3.9.28", pow));
        // Runs asynchronously after the label is set, so a failed check leaves only the hint and
        // the marker as the layout defines them.
        checkAppUpgrade();

        binding.llVersionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker's visibility acts as the flag for a pending upgrade. onSuccess makes
                // it visible only when the server flags an upgrade whose version code is above
                // 3092801.
                if (binding.ivNew.getVisibility() == View.VISIBLE) {
                    // Also covers the case where the marker is visible but no reply has been
                    // stored yet.
                    if (appVersionInfo != null) {
                        upgradeDialog.updateVersionInfoWithOptional(appVersionInfo);
                        upgradeDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether a newer app version is available and updates the hint.
     */
    private void checkAppUpgrade() {
        ExpressApi.getInstance().getAppUpgradeInfo(new ExpressApi.AppVersionCallback() {
            @Override
            public void onSuccess(AppVersionInfo appVersionInfo) {
                // Stored before the checks, so a reply that offers no upgrade, or only an older
                // version, is kept too. The row still won't open it while the marker is hidden.
                AboutActivity.this.appVersionInfo = appVersionInfo;
                // A zero flag means no upgrade is offered
                if (appVersionInfo.getAppUpgrade() == 0) {
                    if (binding == null) {
                        return;
                    }
                    binding.ivNew.setVisibility(View.GONE);
                    binding.tvHint.setText("\u5df2\u662f\u6700\u65b0\u7248\u672c");
                } else {
                    // A flagged upgrade whose code is not above the running 3092801 is ignored,
                    // and the marker and hint keep their earlier state. For example, a server code
                    // of 3092801 returns here, while 3092900 shows the marker.
                    if (appVersionInfo.getAppNewVersionCode() <= 3092801) {
                        return;
                    }
                    if (binding == null) {
                        return;
                    }
                    binding.ivNew.setVisibility(View.VISIBLE);
                    binding.tvHint.setText("\u53d1\u73b0\u65b0\u7248\u672c");
                }
            }

            @Override
            public void onError(int retCode, String errMsg) {
                // Errors that carry a code are only logged. The no-argument onError and onComplete
                // do nothing, so a failure leaves the page with no upgrade marker.
                AppLogger.info("requestAppUpgrade retCode\uff1a" + retCode + " errMsg:" + errMsg);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Opens the service agreement.
     */
    public void serviceUrl(View view) {
        // Continues only when the filter returns true for this view. The other link handlers and
        // the consent withdrawal use the same gate.
        if (!ClickFilter.isRepeatClickLong(view)) return;
        // When no agreement address is stored, the empty default is still passed to WebActivity
        // under the "url" extra.
        String url = AppPrefs.getUserStringOrDefault("KEY_AGREEMENT_URL_HW", "");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url));
    }

    /**
     * Lets the user withdraw consent to the privacy policy and restarts the app.
     */
    public void cancelPrivacyTip(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) return;
        confirmDialog.showTitleConfirmCancelDefault(getContext(), "\u786e\u8ba4\u64a4\u56de\u540c\u610f\u4e2a\u4eba\u4fe1\u606f\u4e48\uff1f", "\u786e\u8ba4\u64a4\u56de\u540e\u5c06\u65e0\u6cd5\u4f7f\u7528\u548c\u9a7f\u7ba1\u5bb6APP", "\u53d6\u6d88", "\u786e\u8ba4\u64a4\u56de", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissTitleConfirmCancelDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored consent and account data are cleared before the activities tracked by
                // MainApplication are closed. StartActivity is then started with
                // FLAG_ACTIVITY_NEW_TASK, and the process is killed.
                AppPrefs.setShowTip(false);
                AppPrefs.clearAccount();
                MainApplication.getInstance().activityList_exit();
                Intent intent = new Intent(AboutActivity.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                confirmDialog.dismissTitleConfirmCancelDialog();
            }
        });

    }

    /**
     * Opens the privacy policy.
     */
    public void privacyAgreement(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) return;
        // Follows the same pattern as serviceUrl, reading a different preference key with the same
        // empty default.
        String url = AppPrefs.getUserStringOrDefault("KEY_SECRET_PROTOCOL_URL_HW", "");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url));
    }

    /**
     * Explains how to close the account.
     */
    public void destoryAccount(View view) {
        // Only the confirming button gets a listener; the other button is passed empty text and a
        // null listener.
        confirmDialog.showTitleConfirmCancelDialog(getContext(), true,
                "\u6ce8\u9500\u8d26\u53f7", ContextCompat.getColor(getContext(), R.color.color_333333),
                "\u8bf7\u70b9\u51fb\u9996\u9875\u7684\u201c\u5ba2\u670d\u201d\u6309\u94ae\u8054\u7cfb\u5728\u7ebf\u5ba2\u670d\u8fdb\u884c\u8d26\u53f7\u6ce8\u9500\uff0c\u6211\u4eec\u4f1a\u5728\u9a8c\u8bc1\u60a8\u7684\u7528\u6237\u8eab\u4efd\u540e15\u4e2a\u5de5\u4f5c\u65e5\u5185\u4e88\u4ee5\u6ce8\u9500\u5e76\u56de\u590d\u60a8",
                ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "", "\u77e5\u9053\u4e86", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismissTitleConfirmCancelDialog();
                    }
                });
    }

    /**
     * Opens the third-party sharing list.
     */
    public void toDsfxxgxqd(View view) {
        // Uses a fixed address rather than a stored preference, unlike serviceUrl and
        // privacyAgreement.
        if (!ClickFilter.isRepeatClickLong(view)) return;
        String url = "https://docs.example/setting/thirdPartySharedList.html";
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url));
    }

    /**
     * Opens the personal information collection list.
     */
    public void toGrxxsjqd(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) return;
        String url = "https://docs.example/setting/personInfoCollectionChecklist.html";
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url));
    }
}
