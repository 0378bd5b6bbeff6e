/*
 * Builds the home screen: onCreateView inflates the layout, and onActivityCreated sets fonts,
 * enables pull-to-refresh, wires each entry to open its screen and starts an upgrade check.
 * refreshData loads the home counts and, separately, syncs business flags; on success it redraws
 * the badge dots from AppPrefs and asks the host MainActivity to refresh its own marker.
 * refreshData runs on pull-down and each time the fragment is unhidden. The blind-deliver entry
 * leads through a camera-permission chain: the isBindYiZhan check, an optional privacy dialog, a
 * runtime CAMERA request with code 998, and, if that is denied, either a re-request or the app
 * settings page. Returning from settings with the same code 998 re-checks the permission.
 * getInstance hands out one static instance until onDestroy clears it.
 */
package com.dorritix.hygj.function.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.deliver.CalleeSourceResolver;
import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.storage.AppPrefs;
import app.ui.binding.HomeBinding;

import com.dorritix.hygj.db.model.AppVersionInfo;
import com.dorritix.hygj.function.blackMark.BlackMarkActivity;
import com.dorritix.hygj.function.blindDeliver.ScanBlindDeliverQrCodeActivity;
import com.dorritix.hygj.function.emptyPack.QueryEmptyPackActivity;
import com.dorritix.hygj.function.expressSendOrder.ExpressSendOrderActivity;
import com.dorritix.hygj.function.intercept.InterceptListActivity;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.function.queryPack.QueryPackActivity;
import com.dorritix.hygj.function.syndate.SynDateActivity;
import com.dorritix.hygj.function.web.WebActivity;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.ThrottledClickListener;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.UpdateDialog;
import com.dorritix.hygj.util.view.pullableview.PullToLoadMoreLayout;

/*
 *  应用首页
 */
public class HomeFragment extends Fragment {
    /**
     * One shared instance is handed out by getInstance until it is destroyed, so its fields outlive
     * any single view; binding is replaced each time onCreateView runs.
     */
    private static HomeFragment fragment = null;
    /**
     * Replaced on every onCreateView and not cleared in this class; the network callbacks still
     * null-check it because they may run before any view has been inflated.
     */
    private HomeBinding binding;
    /**
     * Created in onActivityCreated; every confirm/cancel dialog below is shown and dismissed
     * through this one object.
     */
    private DialogUtil dialogUtil;
    /**
     * Built once per onActivityCreated with the current context; showUpgradeDialog refills and
     * reuses it.
     */
    private UpdateDialog updateDialog;


    /**
     * Returns the cached instance, creating a new one on the first call or after onDestroy has
     * cleared the field.
     */
    public static HomeFragment getInstance() {
        if (null == fragment) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    /**
     * Reads the counters from AppPrefs and sets the badges. Any exception is logged rather than
     * thrown, so a bad stored value cannot break a refresh.
     */
    private void refreshBadges() {
        try {
            if (binding != null) {
                // The flag defaults to 1, so an absent key hides the dot; only a stored 0 shows
                // it.
                if (AppPrefs.getUserIntOrDefault("UPLOAD_FAIL_FLAG", 1) == 0) {
                    binding.uploadFailDot.setVisibility(View.VISIBLE);
                } else {
                    binding.uploadFailDot.setVisibility(View.GONE);
                }
                // Example: an untake count of 2 plus an unsend count of 3 shows "5"; two zeros, or
                // absent keys, hide the label instead of showing "0".
                int totalRed = AppPrefs.getUserIntOrDefault("EXPRESS_SEND_UNTAKE_COUNT", 0) + AppPrefs.getUserIntOrDefault("EXPRESS_SEND_UNSEND_COUNT", 0);
                if (totalRed == 0) {
                    binding.expressSendCountText.setVisibility(View.GONE);
                } else {
                    binding.expressSendCountText.setText("" + totalRed);
                    binding.expressSendCountText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogger.error("refreshBadges");
            AppLogger.error(e);
        }
    }

    /**
     * Fetches upgrade info and acts only when the upgrade flag is non-zero and the new version
     * code is greater than the constant 3092801. It then stores the target version, which
     * MeFragment later uses for its about dot.
     */
    private void requestAppUpgrade() {
        ExpressApi.getInstance().getAppUpgradeInfo(new ExpressApi.AppVersionCallback() {
            @Override
            public void onSuccess(AppVersionInfo result) {
                if (result.getAppUpgrade() != 0 && result.getAppNewVersionCode() > 3092801) {
                    AppPrefs.setTargetVersionCode(result.getAppNewVersionCode());
                    // The "-1" state for that version is passed to setMeNewIconHidden before the
                    // dialog decision, so the state is written whether or not the dialog appears.
                    if ("-1".equals(AppPrefs.getMeNewIconState(result.getAppNewVersionCode()))) {
                        AppPrefs.setMeNewIconHidden(result.getAppNewVersionCode());
                    }
                    // 已经点击过不再提醒的版本不再弹窗
                    if (1 != result.getAppUpgrade() || !AppPrefs.isUpgradeNoAlert(result.getAppNewVersionCode())) {
                        showUpgradeDialog(result);
                    }
                }
            }

            @Override
            public void onError(int retCode, String errMsg) {
                // Failures are only logged; no retry is made until onActivityCreated runs again.
                AppLogger.info("requestAppUpgrade retCode：" + retCode + " errMsg:" + errMsg);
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
     * Runs after onCreateView, so binding is already set. Everything here depends on that order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置字体
        try {
            // If the font asset is missing or unreadable, the exception is printed and both count
            // texts keep their default typeface.
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/akrobat-extrabold.ttf");
            binding.countText3.setTypeface(face);
            binding.countText2.setTypeface(face);
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.hiddenView.setVisibility(View.GONE);

        dialogUtil = new DialogUtil();
        this.updateDialog = new UpdateDialog(getContext());

        //设置刷新为可用状态
        binding.listLayout.setCanPullUp(false);
        binding.refreshLayout.setRefreshEnabled(true);
        binding.refreshLayout.setOnRefreshListener(new PullToLoadMoreLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToLoadMoreLayout refreshLayout) {
            }

            @Override
            public void onRefresh(PullToLoadMoreLayout refreshLayout) {
                // A pull-down triggers the same full reload as unhiding the fragment.
                refreshData();
            }
        });

        // 使用指南
        binding.guideEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // If no guide URL is stored, an empty string is passed to WebActivity.
                startActivity(new Intent(getContext(), WebActivity.class)
                        .putExtra("url", AppPrefs.getUserStringOrDefault("KEY_GUIDE_QUESTION_APP_URL", "")));
            }
        });

        binding.queryPackEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), QueryPackActivity.class));
            }
        });
        binding.queryPackShortcut.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), QueryPackActivity.class));
            }
        });

        binding.packListEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // Opens the list without INIT_TYPE, as packListAllEntry also does, so the list
                // starts on its own default.
                startActivity(new Intent(getContext(), PackListActivity.class));
            }
        });
        binding.packListType2Entry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                // INIT_TYPE selects the starting list type: 2 here, 1 and 3 for the sibling
                // entries below.
                startActivity(new Intent(getContext(), PackListActivity.class).putExtra("INIT_TYPE", 2));
            }
        });
        binding.packListAllEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), PackListActivity.class));
            }
        });

        binding.packListType1Entry.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                startActivity(new Intent(getContext(), PackListActivity.class).putExtra("INIT_TYPE", 1));
            }
        });

        // 空包查询
        binding.emptyPackEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), QueryEmptyPackActivity.class));
            }
        });

        binding.packListType3Entry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), PackListActivity.class).putExtra("INIT_TYPE", 3));
            }
        });


        // 数据上传
        binding.synDateEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                //当前上传失败取消红点
                if (AppPrefs.getUserIntOrDefault("UPLOAD_FAIL_FLAG", 1) == 0) {
                    binding.uploadFailDot.setVisibility(View.GONE);
                    AppPrefs.setUserString("UPLOAD_FAIL_FLAG", "1");
                }
                startActivity(new Intent(getContext(), SynDateActivity.class));
            }
        });

        // 黑名单
        binding.blackMarkEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), BlackMarkActivity.class));
            }
        });

        binding.expressSendEntry.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void handleClick(View v) {
                startActivity(new Intent(getContext(), ExpressSendOrderActivity.class));
            }
        });
        // The intercept dot stays visible until the intercept entry is tapped for the first time;
        // the flag is then set and never reset in this class.
        if (AppPrefs.getUserBoolean("SP_IS_CLICK_INTERCEPT", false)) {
            binding.interceptDot.setVisibility(View.GONE);
        } else {
            binding.interceptDot.setVisibility(View.VISIBLE);
        }
        binding.interceptEntry.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void handleClick(View v) {
                // The flag is written only once, and the dot is hidden on the same tap so it does
                // not wait for a redraw.
                if (!AppPrefs.getUserBoolean("SP_IS_CLICK_INTERCEPT", false)) {
                    AppPrefs.setUserBoolean("SP_IS_CLICK_INTERCEPT", true);
                    binding.interceptDot.setVisibility(View.GONE);
                }
                startActivity(new Intent(getContext(), InterceptListActivity.class));
            }
        });
        // 盲投
        binding.blindDeliverEntry.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void handleClick(View v) {
                // Only when isBindYiZhan is true does the camera flow start; otherwise a toast is
                // shown and nothing else happens.
                if (AppPrefs.isBindYiZhan()) {
                    showCameraRationale();
                } else {
                    ToastUtil.showCenterToast("盲投暂不支持非驿站版快递员使用");
                }

            }
        });
        // The upgrade check repeats each time onActivityCreated runs, for example after the host
        // activity is recreated.
        requestAppUpgrade();

    }

    /**
     * Reuses the single dialog built in onActivityCreated, so a second upgrade result overwrites
     * the contents of the first.
     */
    private void showUpgradeDialog(AppVersionInfo appVersionInfo) {
        updateDialog.updateVersionInfo(appVersionInfo);
        updateDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 998 is shared by the runtime permission request and the settings page. Coming back
        // from settings re-runs ensureCameraPermission, which either opens the scan or asks again.
        if (requestCode == 998) {
            ensureCameraPermission();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points to this object, so destroying an older
        // instance cannot drop a newer one.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean flag) {
        // A false flag means the fragment is becoming visible, so the counts are reloaded on every
        // show; hiding does nothing extra.
        if (!flag) {
            refreshData();
        }
        super.onHiddenChanged(flag);
    }

    /**
     * Opens the scan directly if CAMERA is already granted; otherwise it asks with code 998, and
     * the answer arrives in onRequestPermissionsResult.
     */
    private void ensureCameraPermission() {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openBlindDeliverScan();
        } else {
            // The fragment's own requestPermissions is used, so the result is delivered to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 998);
        }
    }

    private void openBlindDeliverScan() {
        startActivity(new Intent(getContext(), ScanBlindDeliverQrCodeActivity.class));
    }

    /**
     * Skips the privacy dialog when the permission is already granted. Otherwise it fills the
     * privacy hint template with two strings, and only the agree button continues to
     * ensureCameraPermission; cancel just closes the dialog.
     */
    private void showCameraRationale() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            ensureCameraPermission();
        } else {
            dialogUtil.showConfirmCancelDialog(getContext()
                    , String.format(CalleeSourceResolver.privacyPermissionHint, "相机", "使用相机扫描识别快递柜二维码信息")
                    , "取消"
                    , "同意并获取"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismissConfirmCancelDialog();
                        }
                    }
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismissConfirmCancelDialog();
                            ensureCameraPermission();
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 998:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openBlindDeliverScan();
                } else {
                    // 拒绝权限申请，判断是否勾选不在询问
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        // 提示进入隐私授权页面
                        dialogUtil.showConfirmCancelDialog(getContext()
                                , String.format(CalleeSourceResolver.permissionSettingHint, "相机", "扫码投递")
                                , "取消"
                                , "去设置"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismissConfirmCancelDialog();
                                    }
                                }
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismissConfirmCancelDialog();
                                        // Opens this package's app-details settings page, started
                                        // for result with 998 so onActivityResult re-checks the
                                        // permission on return.
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getContext().getPackageName(), null));
                                        startActivityForResult(intent, 998);
                                    }
                                });
                    } else {
                        // 可以继续申请权限
                        dialogUtil.showConfirmCancelDialog(getContext()
                                , String.format(CalleeSourceResolver.permissionRequestHint, "相机", "扫码投递")
                                , "取消"
                                , "下一步"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismissConfirmCancelDialog();
                                    }
                                }
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismissConfirmCancelDialog();
                                        // The rationale can still be shown, so "next" simply
                                        // requests the permission again, looping back through this
                                        // handler.
                                        ensureCameraPermission();
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts two independent requests with no ordering between them. The first fills the four
     * counts and toggles content versus retry views; the second refreshes badges.
     */
    public void refreshData() {


        ExpressApi.getInstance().loadHomepageData(new ExpressApi.HomepageCallback() {
            @Override
            public void onCounts(int sort, int pickup, int stay, int todayCollect) {
                if (binding != null) {
                    binding.countText1.setText(sort + "");
                    binding.countText2.setText(pickup + "");
                    binding.countText3.setText(stay + "");
                    binding.countText4.setText(todayCollect + "");
                    // Success ends the refresh with 0 and shows the content; both failure paths
                    // below end it with 1 and show the retry view instead.
                    binding.refreshLayout.refreshFinish(0);
                    binding.retryView.setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onError(int retCode, String errMsg) {
                // The error message is toasted even when no binding exists; only the view changes
                // are guarded.
                ToastUtil.showBottomToast(errMsg);
                if (binding != null) {
                    binding.refreshLayout.refreshFinish(1);
                    binding.retryView.setVisibility(View.VISIBLE);
                    binding.contentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError() {
                if (binding != null) {
                    binding.refreshLayout.refreshFinish(1);
                    binding.retryView.setVisibility(View.VISIBLE);
                    binding.contentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {

            }
        });
        ExpressApi.getInstance().syncBusinessFlags(new ExpressApi.ActionCallback() {
            @Override
            public void onSuccess() {
                // Skips when getActivity() is null or finishing. The cast requires the host to be
                // MainActivity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshBadges();
                    //MainActivity联动刷新
                    ((MainActivity) getActivity()).reFreshRedPostionMe();
                }
            }

            // Failures of the flag sync are ignored, so the badges keep whatever they last showed.
            @Override
            public void onFailure(int retCode, String errMsg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
