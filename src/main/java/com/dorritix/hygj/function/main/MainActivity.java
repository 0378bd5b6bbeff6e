/*
 * Hosts the home and me tabs as fragments in fl_content and runs start-up work. onCreate adds both
 * fragments on a fresh start and shows home. It then asks ExpressApi for companies, departure
 * reasons and scan devices, and removes expired videos and the temp directory. When the upload
 * flag is non-zero, it sends OCR results and clears three temporary folders on an executor. Camera
 * access for the scan page passes through showCameraPermissionDialog, checkCameraPermission,
 * onRequestPermissionsResult and onActivityResult, which all use request code 998. The chain ends
 * in openScanPage once permission is granted.
 */
package com.dorritix.hygj.function.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.deliver.CalleeSourceResolver;
import app.deliver.FilePaths;
import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.express.api.ObjOcrResultSender;
import app.express.api.OssUploadManager;
import app.storage.AppPrefs;
import app.ui.binding.MainBinding;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.ReleaseKeys;
import com.dorritix.hygj.util.executor.TaskExecutorHolder;
import com.dorritix.hygj.util.statusbar.StatusBarCompat;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity {

    MainBinding binding;

    /**
     * Tab ids; currentTab starts at -1 so the first switchTab call always applies.
     */
    private int homeTab = 0;
    private int meTab = 1;
    private int currentTab = -1;
    private DialogUtil dialog;

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_2a67f0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // On recreation the FragmentManager restores the fragments it already held, so they are
        // added only on a fresh start; adding them again would put duplicates under the same tags.
        if (savedInstanceState == null) {
            AppLogger.info("onCreate savedInstanceState" + getSupportFragmentManager().getFragments().size());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, MeFragment.getInstance(), "me")
                    .add(R.id.fl_content, HomeFragment.getInstance(), "home")
                    .commitNow();
        }
        // Runs on every creation. currentTab is back at -1 after recreation, so the restored
        // fragments get their show and hide states set again.
        switchTab(homeTab);

        dialog = new DialogUtil();

        ExpressApi.getInstance().fetchCompanyList(AppPrefs.getAccountUserId(), "CompanyTypeAll", new ExpressApi.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNetworkError() {

            }
        });

        ExpressApi.getInstance().fetchDepartureReasons(AppPrefs.getAccountUserId());

        ExpressApi.getInstance().syncScanDevices();

        HomeFragment.getInstance().refreshData();

        // Each file in the video directory whose modification time is more than the configured
        // number of days away (7 by default) is deleted. With 7, a file whose DateUtil.daysSince
        // count is 8 or -8 is removed, and one at 7 is kept. A null listing skips the loop.
        List<String> videoFileNames = FileUtils.listFileNames(FilePaths.getVideoDir());
        int videoSaveTimeLength = AppPrefs.getUserIntOrDefault("EXPRESS_VIDEO_SAVE_TIME_LENGTH", 7);
        if (videoFileNames != null) {
            for (int i = 0; i < videoFileNames.size(); i++) {
                String videoFileName = videoFileNames.get(i);
                // The path is the directory string with the file name appended directly; no
                // separator is added here.
                String videoFilePath = FilePaths.getVideoDir() + videoFileName;
                if (Math.abs(DateUtil.daysSince(new File(videoFilePath).lastModified())) > videoSaveTimeLength) {
                    FileUtils.deleteFile(videoFilePath);
                }
            }
        }

        // Stored in the static ReleaseKeys.releaseType; any value other than 0, including the
        // default 1, runs the task below.
        ReleaseKeys.releaseType = AppPrefs.getUserIntOrDefault("KEY_DELIVER_SCAN_CALLEE_UPLOAD_FLAG", 1);
        AppLogger.info("上传识别号码照片配置：" + ReleaseKeys.releaseType);

        if (ReleaseKeys.releaseType != 0) {
            // On the executor thread it first sends pending OCR results, catching any exception so
            // the cleanup still runs. It then deletes two temporary folders, waits one second and
            // deletes a third.
            TaskExecutorHolder.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ObjOcrResultSender.getInstance().send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("mlTmpPutinJsPhoneNumber"));
                    FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("mlTmpJsPhoneNumber"));
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    FileUtils.deleteRecursively(MainApplication.getInstance().getExternalFilesDir("tmpPhoneNumber"));
                }
            });
        }

        // 启动线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Makes the first OssUploadManager.getInstance call on a new thread rather than on
                // the main thread.
                OssUploadManager.getInstance();
            }
        }.start();

        FileUtils.deleteFile(FilePaths.getTmpDir());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Home data is refreshed each time the activity returns from being stopped, as well as
        // once in onCreate.
        HomeFragment.getInstance().refreshData();
    }

    public void reFreshRedPostionMe() {
        try {
            // Skips the update once the activity is finishing or before the binding exists.
            if (!isFinishing() && binding != null) {
                // The red dot shows only when the stored value is exactly 0; the default of 1 and
                // any other value hide it.
                int newMsgCount = AppPrefs.getUserIntOrDefault("UNREAD_MSG_FLAG", 1);
                if (newMsgCount == 0) {
                    binding.viewMeRedDot.setVisibility(View.VISIBLE);
                } else {
                    binding.viewMeRedDot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error("reFreshRedPostionMe");
            AppLogger.error(e);
        }
    }

    /**
     * Enables the chosen tab and colours its label blue, then disables the other tab and greys its
     * label. Any value other than homeTab is treated as the me tab. Asking for the tab already
     * shown returns early.
     */
    private void switchTab(int toTab) {
        if (currentTab == toTab)
            return;
        String toTag;
        if (homeTab == toTab) {
            currentTab = homeTab;
            toTag = "home";
            binding.llHome.setEnabled(true);
            binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_2a67f0));
            binding.llMe.setEnabled(false);
            binding.tvMe.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else {
            currentTab = meTab;
            toTag = "me";
            binding.llMe.setEnabled(true);
            binding.tvMe.setTextColor(ContextCompat.getColor(this, R.color.color_2a67f0));
            binding.llHome.setEnabled(false);
            binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_333333));

        }
        List<Fragment> list = getSupportFragmentManager().getFragments();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        AppLogger.info("MainActivity switchPage list.size():" + list.size() + " pagetag:" + toTag);
        // Goes over every fragment the manager holds, so any fragment whose tag differs from toTag
        // is hidden, not only the other tab.
        for (Fragment f : list) {
            if (toTag.equals(f.getTag())) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commit();
    }

    public void toHome(View view) {
        // The status bar colour follows the tab, blue for home and white for me, and is applied
        // only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarCompat.applyStatusBarStyle(this, getResources().getColor(R.color.color_2a67f0));
        }
        switchTab(homeTab);
    }

    public void toMe(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarCompat.applyStatusBarStyle(this, getResources().getColor(R.color.color_ffffff));
        }
        switchTab(meTab);
    }

    public void scanCode(View view) {
        // Continues only when ClickFilter.isRepeatClickLong returns true for the tapped view.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }
        showCameraPermissionDialog();
    }

    private void showCameraPermissionDialog() {
        // When permission is already held, the explanation dialog is skipped and
        // checkCameraPermission opens the scan page directly. Otherwise the user first sees the
        // privacy hint, and only agreeing leads to the system request.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            dialog.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "相机", "使用相机扫描识别快递柜二维码信息"), "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismissConfirmCancelDialog();
                            checkCameraPermission();
                        }
                    });
        }
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openScanPage();
        } else {
            // The answer arrives in onRequestPermissionsResult under 998.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 998);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 998) {
            // An empty result array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanPage();
            } else {

                // When no rationale should be shown after a denial, the system will not ask again,
                // so the user is sent to the app settings page. Otherwise the user can be asked
                // once more.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    dialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionSettingHint, "相机", "扫码投递"), "取消", "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    // Returning from settings arrives in onActivityResult with
                                    // 998, which checks the permission again.
                                    startActivityForResult(intent, 998);
                                }
                            });
                } else {
                    dialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionRequestHint, "相机", "扫码投递"), "取消", "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissConfirmCancelDialog();
                                    // Asking again goes straight to the system request, without
                                    // the privacy dialog.
                                    checkCameraPermission();
                                }
                            });
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openScanPage() {
        Intent intent = new Intent(getContext(), ScanKDGActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 998) {
            // Rechecks on return from settings: if the permission is still missing this requests
            // it again, and a denial loops back to the dialogs above.
            checkCameraPermission();
        }
    }

    /**
     * 屏蔽返回事件
     */
    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed is not called, so this activity is never finished by the back
            // key; a failure to start the home screen is only logged.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

}
