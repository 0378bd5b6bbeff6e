/*
 * Shows the courier's account screen from the cached DeliverState.courierInfo. It picks a
 * sub-account or main-account layout from AppPrefs and wires entries for balance, bills, messages,
 * guide, settings, about, account info and logout. refreshProfile fetches fresh basic info under a
 * loading dialog, flips between refresh-success and refresh-failed views, then redraws the account
 * section. It runs on the refresh button and each time the fragment is unhidden, which also
 * recomputes the unread and about dots. The binding is dropped in onDestroyView, while the static
 * instance, firstLoad and dialogUtil live until onDestroy.
 */
package com.dorritix.hygj.function.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.deliver.DeliverState;
import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.MeBinding;

import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;
import com.dorritix.hygj.function.LoginActivity;
import com.dorritix.hygj.function.me.AboutActivity;
import com.dorritix.hygj.function.me.AccountMoneyActivity;
import com.dorritix.hygj.function.me.MeInfoActivity;
import com.dorritix.hygj.function.me.MessageActivity;
import com.dorritix.hygj.function.me.SettingV2Activity;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.function.web.WebActivity;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.UrlSeparatorUtils;

/*
 *  我的管理
 */
public class MeFragment extends Fragment {
    /**
     * One shared instance is handed out by getInstance until it is destroyed, so firstLoad and
     * dialogUtil persist across uses of this object.
     */
    private static MeFragment instance = null;
    /**
     * Set in onCreateView and nulled in onDestroyView; asynchronous paths check it before touching
     * views.
     */
    private MeBinding binding;
    private DialogUtil dialogUtil;
    /**
     * True only until the first refreshProfile call. Because the instance is reused, later views
     * never see the first-load state again.
     */
    private boolean firstLoad = true;


    public static MeFragment getInstance() {
        if (instance == null) {
            instance = new MeFragment();
        }
        return instance;
    }

    /**
     * The flag defaults to 1, so the unread dot shows only when a 0 has been stored.
     */
    private void refreshUnreadDot() {
        try {
            if (binding != null) {
                if (AppPrefs.getUserIntOrDefault("UNREAD_MSG_FLAG", 1) == 0) {
                    binding.unreadMsgDot.setVisibility(View.VISIBLE);
                } else {
                    binding.unreadMsgDot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error("refreshUnreadDot");
            AppLogger.error(e);
        }
    }

    /**
     * On the first call, both status views are hidden; on later calls, success is shown before the
     * request and replaced by failed if it fails. Each of the three callbacks dismisses the
     * loading dialog, so none leaves it open.
     */
    private void refreshProfile() {
        if (firstLoad) {
            binding.refreshFailedView.setVisibility(View.INVISIBLE);
            binding.refreshSuccessView.setVisibility(View.GONE);
            firstLoad = false;
        } else {
            showRefreshSuccess();
        }
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().fetchCourierBasicsInfo(new ExpressApi.ActionCallback() {
            @Override
            public void onNetworkError() {
                LoadingDialogManager.dismiss();
                showRefreshFailed();
            }

            @Override
            public void onSuccess() {
                LoadingDialogManager.dismiss();
                showRefreshSuccess();
                showAccountInfo();
            }

            @Override
            public void onFailure(int retCode, String errMsg) {
                LoadingDialogManager.dismiss();
                ToastUtil.showCenterToast(errMsg);
                showRefreshFailed();
            }
        });
    }

    private void showAccountInfo() {
        if (binding != null) {
            // If no courier info has been cached, the method returns and the views keep their
            // current contents.
            PCouriersBasicsInfo pCouriersBasicsInfo = DeliverState.courierInfo;
            if (null == pCouriersBasicsInfo) {
                return;
            }
            // The logo is set only when CompanyCache knows the company id; otherwise the previous
            // logo stays.
            Company company = CompanyCache.getInstance().getCompany(pCouriersBasicsInfo.getCompanyId());
            if (company != null) {
                CourierLogos.showLogo(company.getCompanyCode(), binding.companyLogo);
            }
            // A non-empty sub-account phone selects the sub-account layout: contact, bills and
            // message entries are hidden, and the sub-account name and phone are shown. An empty
            // one selects the main account's contact name and phone.
            if (!TextUtils.isEmpty(AppPrefs.getAccountPhoneSub())) {
                binding.contactGroup.setVisibility(View.GONE);
                binding.billsEntry.setVisibility(View.GONE);
                binding.messageEntry.setVisibility(View.GONE);
                binding.nameText.setText(pCouriersBasicsInfo.getSubAccountName());
                binding.phoneText.setText(AppPrefs.getAccountPhoneSub());
            } else {
                binding.contactGroup.setVisibility(View.VISIBLE);
                binding.billsEntry.setVisibility(View.VISIBLE);
                binding.messageEntry.setVisibility(View.VISIBLE);
                binding.nameText.setText(pCouriersBasicsInfo.getContactName());
                binding.phoneText.setText(pCouriersBasicsInfo.getPhoneNum());
            }
        }
    }


    private void showRefreshFailed() {
        if (binding != null) {
            binding.refreshFailedView.setVisibility(View.VISIBLE);
            binding.refreshSuccessView.setVisibility(View.GONE);
        }
    }

    private void showRefreshSuccess() {
        if (binding != null) {
            binding.refreshFailedView.setVisibility(View.GONE);
            binding.refreshSuccessView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialogUtil = new DialogUtil();
        // Draws from the cached courier info right away, before any fetch, so the screen is filled
        // even if the later refresh fails.
        showAccountInfo();

        binding.refreshButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                refreshProfile();

            }
        });
        // 账户余额
        binding.accountMoneyEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), AccountMoneyActivity.class));
            }
        });
        // 电子账单
        binding.billsEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                String url = AppPrefs.getUserStringOrDefault("KEY_BILLSPORTALURL", "");
                // getUrlSeparator picks the join character from the stored URL, then userId and
                // token are appended as query parameters. An empty stored URL yields a URL made
                // only of those parameters.
                url = url + UrlSeparatorUtils.getUrlSeparator(url) + "userId=" + AppPrefs.getAccountUserId() + "&token=" + AppPrefs.getToken();
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", url));
            }
        });

        // 消息
        binding.messageEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // Opening messages marks them all read: the dot is hidden and the flag is set to
                // "1", which refreshUnreadDot treats as "no dot".
                if (AppPrefs.getUserIntOrDefault("UNREAD_MSG_FLAG", 1) == 0) {
                    binding.unreadMsgDot.setVisibility(View.GONE);
                    //点击信息全部已读
                    AppPrefs.setUserString("UNREAD_MSG_FLAG", "1");
                }
                startActivity(new Intent(getContext(), MessageActivity.class));
            }
        });
        // 使用指南
        binding.guideEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), WebActivity.class)
                        .putExtra("url", AppPrefs.getUserStringOrDefault("KEY_GUIDE_QUESTION_APP_URL", "")));
            }
        });
        // 设置
        binding.settingEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), SettingV2Activity.class));
            }
        });
        //关于页面红点
        binding.aboutEntry.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void handleClick(View v) {
                // The about dot is tied to the upgrade target version saved by HomeFragment. State
                // "0" means the dot is shown; tapping calls setMeNewIconState for that same
                // version.
                if ("0".equals(AppPrefs.getMeNewIconState(AppPrefs.getTargetVersionCode()))) {
                    binding.aboutDot.setVisibility(View.GONE);
                    //同时设置为已点击为无小红点状态
                    AppPrefs.setMeNewIconState(AppPrefs.getTargetVersionCode());
                }
                startActivity(new Intent(getContext(), AboutActivity.class));
            }
        });
        // 账号信息
        binding.meInfoEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // Only main accounts, whose sub-account phone is empty, can open account info.
                // Request code 100 lets onActivityResult redraw after an OK result.
                if (TextUtils.isEmpty(AppPrefs.getAccountPhoneSub())) {
                    startActivityForResult(new Intent(getContext(), MeInfoActivity.class), 100);
                }
            }
        });
        // 退出登录
        binding.logoutButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                dialogUtil.showConfirmCancelDialog(getContext(), "确认退出登录么？", "取消", "确定", new ThrottledClickListener() {
                            @Override
                            public void handleClick(View v) {
                                dialogUtil.dismissConfirmCancelDialog();
                            }
                        },
                        new ThrottledClickListener() {
                            @Override
                            public void handleClick(View v) {
                                // Account data is cleared before LoginActivity starts. NEW_TASK
                                // together with CLEAR_TASK removes the existing activities in the
                                // task, so back cannot return here.
                                AppPrefs.clearAccount();
                                // 跳转登录界面
                                startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                dialogUtil.dismissConfirmCancelDialog();
                            }
                        });
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the account-info screen triggers a redraw; any other code or
        // result is passed straight to super.
        if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                showAccountInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = MeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here is why every view access outside the lifecycle is
        // null-checked.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points to this object, so a stale instance
        // cannot drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        // On each show, the profile is refetched, the unread dot is redrawn, and the about dot is
        // recomputed from the stored icon state for the target version.
        if (!flag) {
            refreshProfile();
            refreshUnreadDot();
            if ("0".equals(AppPrefs.getMeNewIconState(AppPrefs.getTargetVersionCode()))) {
                binding.aboutDot.setVisibility(View.VISIBLE);
            } else {
                binding.aboutDot.setVisibility(View.GONE);
            }

        }
        super.onHiddenChanged(flag);
    }
}
