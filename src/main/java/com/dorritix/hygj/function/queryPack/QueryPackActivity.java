/*
 * Searches express packages by mail number and pages the results into an ExpressPackAdapter, with
 * pull-up paging in the list. Row actions from the adapter (call a phone, open a cabinet by QR
 * code, edit a pack, refresh) come back through its listener. They lead into camera or phone
 * permission flows, other screens, or a new query. Shared fields tie the steps together. scanType
 * must be set before the camera flow starts, because startScan, the privacy dialog and the denial
 * dialog all read it. phoneNumber must be set before the phone flow, and page must be reset to 1
 * before any fresh search. Request codes 998 and 997 are used both for runtime permission requests
 * and for returning from the app settings screen, so each is handled in both result callbacks.
 */
package com.dorritix.hygj.function.queryPack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.deliver.CalleeSourceResolver;
import app.express.core.databinding.ActivityQueryPackBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.function.scanPick.ScanMailNumActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.EditTextLimiter;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class QueryPackActivity extends BaseActivity {
    /**
     * Holds "TYPE_SCAN_MAIL_NUM", "TYPE_SCAN_QRCODE" or "TYPE_SCAN_QRCODE_SERVICE". It chooses
     * which scanner opens and which wording the permission dialogs use.
     */
    private String scanType;
    ActivityQueryPackBinding binding;

    private ExpressPackAdapter adapter;

    /**
     * The last searched mail number, kept so that onListRefreshNeeded can rerun the same search.
     */
    private String mailNum;
    /**
     * The next page to request. It is reset to 1 for each fresh search and advanced only when a
     * page returns items.
     */
    private int page = 1;
    /**
     * Replaced in onCreate by the stored preference (default 200), so 100 applies only before
     * onCreate runs.
     */
    private int pageSize = 100;

    private DialogUtil tipDialog;
    /**
     * Set by the adapter's call request just before the phone permission flow, which dials
     * whatever value is here.
     */
    private String phoneNumber;


    // 扫描摄像头权限处理
    private void scanWithCameraPermission() {
        // With permission already granted it scans at once; otherwise the system request uses code
        // 998, answered in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat
                    .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 998);
        }

    }


    /**
     * Shows a privacy explanation before the system camera prompt, but only when permission is not
     * yet granted. Accepting it continues into scanWithCameraPermission.
     */
    private void showCameraRationale() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanWithCameraPermission();
        } else {
            String scanTypeName;
            // Only "TYPE_SCAN_QRCODE" gets the cabinet QR wording; every other scanType gets the
            // barcode wording.
            if ("TYPE_SCAN_QRCODE".equals(scanType)) {
                scanTypeName = "使用相机扫描识别快递柜二维码信息";
            } else {
                scanTypeName = "使用相机扫描识别快递条码信息";
            }
            tipDialog.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "相机", scanTypeName), "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                            scanWithCameraPermission();
                        }
                    });
        }
    }

    // 快递查询
    private void queryPacks(String mailNum) {
        this.mailNum = mailNum;
        // Only the first page shows the blocking loading dialog; later pages rely on the load-more
        // layout.
        if (page == 1) {
            LoadingDialogManager.showLoading(getContext());
        }
        ExpressApi.getInstance().getExpressInfoList(pageSize, page, mailNum, new ExpressApi.ExpressPackPageCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showCenterToast(message);
                // Only a paging request updates the load-more footer on failure, setting state 1;
                // a failed first page leaves the current list and views untouched.
                if (page != 1) {
                    binding.loadMoreLayout.setLoadMoreState(1);
                }
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                if (page != 1) {
                    binding.loadMoreLayout.setLoadMoreState(1);
                }
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onPackPage(List<ExpressPackInfo> packs, boolean more) {
                // A first page either replaces the adapter data (with the mail number) and shows
                // the list, or shows the empty view when nothing matched. Later pages are
                // appended.
                if (page == 1) {
                    if (packs.size() == 0) {
                        showEmptyView();
                    } else {
                        adapter.setData(mailNum, packs);
                        showListView();
                    }
                } else {
                    adapter.appendPacks(packs);
                }

                // The page number moves on only when items arrived. For example, page 1 with 100
                // items makes page 2 next; if page 2 then comes back empty, page stays 2 and the
                // footer gets -1.
                if (packs.size() > 0) {
                    page++;
                }
                // The footer state depends only on whether this page had items: 0 if it did, -1 if
                // it was empty.
                binding.loadMoreLayout.setLoadMoreState(packs.size() > 0 ? 0 : -1);
            }
        });
    }

    // 拨打电话
    private void dialPhoneWithPermission() {
        // Same pattern as the camera flow, but with CALL_PHONE and request code 997.
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 997);
        }
    }

    /**
     * Shows the privacy explanation for phone access only when it is not yet granted. Accepting it
     * leads to the permission check and then the dialer.
     */
    private void showCallPhoneRationale() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhoneWithPermission();
        } else {
            tipDialog.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"), "取消", "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                            dialPhoneWithPermission();
                        }
                    });
        }
    }

    /**
     * The empty view and the list layout are toggled together so that only one of them is visible.
     */
    private void showEmptyView() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.loadMoreLayout.setVisibility(View.GONE);
    }

    private void showListView() {
        binding.emptyView.setVisibility(View.GONE);
        binding.loadMoreLayout.setVisibility(View.VISIBLE);
    }

    // 打开电话应用
    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Dispatches on scanType; a null or unknown value starts no scanner.
     */
    private void startScan() {
        if ("TYPE_SCAN_QRCODE".equals(scanType) || "TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            scanQrCode();
        } else if ("TYPE_SCAN_MAIL_NUM".equals(scanType)) {
            scanMailNum();
        }
    }

    // 扫描订单号
    private void scanMailNum() {
        // The scanned number comes back in onActivityResult under REQUEST_SCAN_MAIL_NUM as the
        // "MAIL_NUM" extra.
        startActivityForResult(new Intent(getContext(), ScanMailNumActivity.class), ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
    }

    private void scanQrCode() {
        // Chooses between the plain cabinet QR scan and the service QR scan that
        // onActivityPerformed confirms in onActionConfirmed.
        if ("TYPE_SCAN_QRCODE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCode(this);
        } else if ("TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCodeByService(this);
        }
    }

    // 扫描条码按钮
    public void ScanMailNum(View view) {
        // scanType is set before the camera flow because every later step reads it to decide what
        // to open.
        scanType = "TYPE_SCAN_MAIL_NUM";
        showCameraRationale();
    }

    // 返回
    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 998 arrives here when the user returns from the app settings screen. The permission
        // is checked again, which either scans or asks the system once more.
        if (requestCode == 998) // 相机权限申请回跳
        {
            scanWithCameraPermission();
        } else if (requestCode == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM) // 扫描快递条码
        {
            // A successful scan fills the input and puts the cursor at its end, then starts a
            // fresh search from page 1.
            if (resultCode == RESULT_OK) {
                String mailNum = data.getStringExtra("MAIL_NUM");
                binding.mailNumInput.setText(mailNum);
                binding.mailNumInput.requestFocus();
                binding.mailNumInput.setSelection(binding.mailNumInput.getText().length());
                page = 1;
                queryPacks(mailNum);
            }
        } else if (requestCode == 997) // 电话权限申请回跳
        {
            // Return from the settings screen for phone access; re-checks the permission and dials
            // if it is now granted.
            dialPhoneWithPermission();
        } else if (requestCode == 102) // 用户编辑快递回跳
        {
            // Code 102 is the pack edit screen started from onPackDetailRequested; the edited pack
            // is handed back to the adapter to replace its row.
            if (resultCode == RESULT_OK) {
                ExpressPackInfo pack = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                adapter.updatePack(pack);
            }
        } else if (requestCode == 333) // 扫描快递柜二维码
        {
            // Code 333 brings a scanned cabinet QR code as the "qrCode" extra, which the adapter
            // handles.
            if (resultCode == RESULT_OK) {
                String qrcode = data.getStringExtra("qrCode");
                adapter.onScanResult(qrcode);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityQueryPackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tipDialog = new DialogUtil();

        // Caps how many characters the mail number input accepts.
        EditTextLimiter.limitMailNumLength(binding.mailNumInput);
        // The page size comes from a per-user preference, falling back to 200.
        pageSize = AppPrefs.getUserIntOrDefault(
                "KEY_PCOURIER_EXPRESSPACK_LIST_PAGESIZE", 200);

        // 快递RecyclerView初始化
        adapter = new ExpressPackAdapter(getContext());
        // Routes row actions from the adapter back into this screen's permission, scan, edit and
        // query flows.
        adapter.setListener(new ExpressPackAdapter.PackActionListener() {
            @Override
            public void onCallRequested(String phoneNumber) {
                // The number is stored before the dialog because dialPhone reads it from the
                // field, possibly after a permission round trip.
                QueryPackActivity.this.phoneNumber = phoneNumber;
                showCallPhoneRationale();
            }

            @Override
            public void onDoubleCabinetAction() {
                // Marks the next camera flow as a plain cabinet QR scan.
                scanType = "TYPE_SCAN_QRCODE";
                showCameraRationale();
            }

            @Override
            public void onPackDetailRequested(ExpressPackInfo pack) {
                // Opens the edit screen with code 102 so that the edited pack returns to
                // onActivityResult.
                startActivityForResult(new Intent(getContext(), PackInfoEditActivity.class)
                        .putExtra("pack_info", pack)
                        .putExtra("MODIFY_PAGE_TYEP", "1"), 102);
            }

            @Override
            public void onActionConfirmed() {
                // Asks the user to confirm before scanning the delivery QR code. Confirming
                // switches scanType to the service scan, then runs the camera flow.
                tipDialog.showConfirmCancelDialog(getContext(), "请扫描屏幕上的投递二维码来打开柜门", "取消", "确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismissConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                scanType = "TYPE_SCAN_QRCODE_SERVICE";
                                tipDialog.dismissConfirmCancelDialog();
                                showCameraRationale();
                            }
                        });
            }

            @Override
            public void onListRefreshNeeded() {
                // Reruns the last stored search from page 1, replacing the list.
                page = 1;
                queryPacks(mailNum);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.packRecyclerView.setLayoutManager(layoutManager);
        // Only pull-up paging is used. Pull-down is disabled and onRefresh does nothing.
        binding.packRecyclerView.setCanPullUp(true);
        binding.packRecyclerView.setCanPullDown(false);
        binding.packRecyclerView.setAdapter(adapter);

        binding.loadMoreLayout.setLoadMoreEnabled(true);
        binding.loadMoreLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadView) {
                // Load more uses the input text as it is now, not the stored mailNum, and keeps
                // the current page number.
                String mailNum = binding.mailNumInput.getText().toString();
                queryPacks(mailNum);
            }

            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadView) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 998) // 相机权限申请
        {
            // A grant goes straight to startScan, using the scanType set before the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                String function;
                // The denial dialog names the feature from scanType: both QR types share one label
                // and any other type uses the mail-number label.
                if ("TYPE_SCAN_QRCODE".equals(scanType) || "TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
                    function = "扫码开门";
                } else {
                    function = "扫描单号";
                }
                // When Android still allows asking again, the user may request once more;
                // otherwise the only route is the settings screen.
                if (ActivityCompat.shouldShowRequestPermissionRationale(QueryPackActivity.this, Manifest.permission.CAMERA)) {
                    tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "相机", function), "取消", "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                    scanWithCameraPermission();
                                }
                            });
                } else {
                    tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "相机", function), "取消", "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    // Code 998 is reused so that returning from settings re-checks
                                    // the camera permission in onActivityResult.
                                    startActivityForResult(intent, 998);
                                }
                            });
                }
            }
        } else if (requestCode == 997) // 本地电话权限申请
        {
            // Mirrors the camera handling for CALL_PHONE, dialing directly on a grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(QueryPackActivity.this, Manifest.permission.CALL_PHONE)) {
                    tipDialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"), "取消", "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                    dialPhoneWithPermission();
                                }
                            });
                } else {
                    tipDialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"), "取消", "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    // Code 997 is reused so that returning from settings re-checks
                                    // phone access in onActivityResult.
                                    startActivityForResult(intent, 997);
                                }
                            });
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 查询
    public void query(View view) {
        // The search goes ahead only when ClickFilter.isRepeatClickLong returns true for this
        // view.
        if (!ClickFilter.isRepeatClickLong(view))
            return;

        String mailNum = binding.mailNumInput.getText().toString();
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        KeyboardUtils.hideKeyboard(binding.searchBar);

        // Needs at least four characters: "123" is rejected with a toast, "1234" is searched.
        if (TextUtils.isEmpty(mailNum) || mailNum.length() < 4) {
            ToastUtil.showCenterToast("请输入正确的查询条件");
            return;
        }

        // A new search always restarts paging, so results from an earlier search are replaced
        // rather than appended.
        page = 1;
        queryPacks(mailNum);
    }

    // 查询历史
    public void queryHistory(View view) {
        // Opens the history screen without expecting a result.
        startActivity(new Intent(getContext(), QueryHistoryPackActivity.class));
    }
}
