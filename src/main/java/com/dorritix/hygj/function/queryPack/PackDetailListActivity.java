/*
 * Lists express packages for one cabinet page by page and lets the user act on each one: call the
 * recipient, scan a cabinet QR code, or open a pack for editing. loadData picks between untaken
 * records in a date range and retained records, and the shared packListener fills the adapter and
 * advances pageNum. Adapter actions pass through consent dialogs and runtime permission requests,
 * whose outcomes come back through onRequestPermissionsResult and onActivityResult keyed by
 * request codes 997 (phone), 998 (camera) and 102 (edit). On exit the result is RESULT_OK only if
 * the adapter reported a change.
 */
package com.dorritix.hygj.function.queryPack;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deliver.CalleeSourceResolver;
import app.storage.AppPrefs;
import app.express.api.ExpressApi;
import app.ui.binding.PackDetailListBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.function.scanPick.ScanMailNumActivity;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class PackDetailListActivity extends BaseActivity {

    PackDetailListBinding binding;
    /**
     * A value of 1 selects untaken records filtered by date and number; any other value selects
     * retained records for the cabinet.
     */
    private int queryType;
    private long cabinetId;
    private String queryDate;
    private String queryNo;
    private ExpressPackAdapter adapter;
    /**
     * Set once the adapter signals that the list changed, so the caller receives RESULT_OK on
     * exit.
     */
    private boolean isRefresh;
    /**
     * Next page to request, counting from 1; reset to 1 for a fresh load and advanced only when a
     * page brings items.
     */
    private int pageNum = 1;
    /**
     * Overwritten in onCreate from the user preference, with 100 as fallback.
     */
    private int pageSize = 100;
    private DialogUtil dialogHelper;
    /**
     * Saved by onCallRequested so dialPhone can use it after the permission round trip.
     */
    private String phoneNumber;
    /**
     * Remembers which scan the camera permission flow should launch once access is granted; read
     * by startScan and by the denial dialogs.
     */
    private String scanType;

    /**
     * Both the back button handler and the system back key go through here, so the result code
     * always reflects isRefresh.
     */
    private void finishWithResult() {
        setResult(isRefresh ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Only the first page opens the blocking loading dialog; later pages rely on the load-more
     * footer. The dialog is dismissed in onFinish.
     */
    private void loadData() {
        if (pageNum == 1) {
            LoadingDialogManager.showLoading(getContext());
        }

        if (queryType == 1) {
            // queryDate is a label that DateUtil turns into a start and end pair; index 0 is the
            // start and index 1 the end.
            String[] range = DateUtil.rangeForLabel(queryDate);
            String strstartDate = range[0];
            String strendDate = range[1];
            ExpressApi.getInstance().getUntakeRecords(cabinetId, queryNo, strstartDate, strendDate, pageSize, pageNum, packListener);
        } else {
            ExpressApi.getInstance().getCabinetRetainRecords(cabinetId, pageSize, pageNum, packListener);
        }
    }

    /**
     * Shared by both queries. pageNum is read here after the request returns, so it must not
     * change while a request is in flight.
     */
    private ExpressApi.ExpressPackListCallback packListener = new ExpressApi.ExpressPackListCallback() {
        @Override
        public void onSuccess(List<ExpressPackInfo> packs, boolean success, int total) {
            // Page 1 replaces the adapter content and reveals the list; later pages are appended.
            if (pageNum == 1) {
                adapter.setData("", packs);
                showList();
            } else {
                adapter.appendPacks(packs);
            }

            // Example with pageSize 100: page 1 returns 100 items, so pageNum becomes 2 and the
            // footer state is 0. Page 2 returns none, so pageNum stays 2 and the state becomes -1,
            // and the next load-more asks for page 2 again.
            if (packs.size() > 0) {
                pageNum++;
            }

            // 更新状态
            binding.ptrl.setLoadMoreState(packs.size() > 0 ? 0 : -1);
        }

        @Override
        public void onFailure(int code, String message) {
            ToastUtil.showCenterToast(message);

            // A failed later page only marks the footer with state 1 and keeps the items already
            // shown; a failed first page switches to the error layout.
            if (pageNum != 1) {
                binding.ptrl.setLoadMoreState(1);
            } else {
                showEmpty();
            }
        }

        @Override
        public void onNetworkError() {
            if (pageNum != 1) {
                binding.ptrl.setLoadMoreState(1);
            } else {
                showEmpty();
            }
        }

        @Override
        public void onFinish() {
            LoadingDialogManager.dismiss();
        }
    };

    /**
     * Hides the pull layout and shows the error layout; used when the first page fails.
     */
    private void showEmpty() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
    }

    private void showList() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PackDetailListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extras come from the launching screen. INIT_ID here holds the query number as a string,
        // and a missing cabinetId becomes 0.
        queryType = getIntent().getIntExtra("INIT_TYPE", 1);
        cabinetId = getIntent().getLongExtra("cabinetId", 0);
        queryDate = getIntent().getStringExtra("INIT_DATE");
        queryNo = getIntent().getStringExtra("INIT_ID");
        String title = getIntent().getStringExtra("INIT_TITLE");
        binding.tvTitle.setText(title);

        // The page size is read from per-user preferences before the first load, so every page of
        // this screen uses the same size.
        pageSize = AppPrefs.getUserIntOrDefault("PCOURIER_DELIVER_RECORD_YQJ_PAGE_SIZE", 100);

        dialogHelper = new DialogUtil();

        adapter = new ExpressPackAdapter(getContext());
        // 设置列表项事件监听
        adapter.setListener(new ExpressPackAdapter.PackActionListener() {
            @Override
            public void onCallRequested(String phone) {
                // The number is kept in a field because dialling may happen only after the
                // permission callback.
                phoneNumber = phone;
                showCallPermissionDialog();
            }

            @Override
            public void onDoubleCabinetAction() {
                // Plain QR scan; the confirm path below uses the service variant instead.
                scanType = "TYPE_SCAN_QRCODE";
                showCameraPermissionDialog();
            }

            @Override
            public void onPackDetailRequested(ExpressPackInfo pack) {
                // The edit result comes back in onActivityResult under code 102 and replaces the
                // matching pack in the adapter.
                startActivityForResult(new Intent(getContext(), PackInfoEditActivity.class).putExtra("pack_info", pack).putExtra("MODIFY_PAGE_TYEP", "1"), 102);
            }

            @Override
            public void onActionConfirmed() {
                dialogHelper.showConfirmCancelDialog(getContext(), "请扫描屏幕上的投递二维码来打开柜门", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissConfirmCancelDialog();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan type must be set before the permission flow, since startScan
                        // reads it once the camera is available.
                        scanType = "TYPE_SCAN_QRCODE_SERVICE";
                        dialogHelper.dismissConfirmCancelDialog();
                        showCameraPermissionDialog();
                    }
                });
            }

            // 表明当前列表有更新
            @Override
            public void onListRefreshNeeded() {
                // Reloads from page 1 so the whole list is replaced, and marks the screen as
                // changed for finishWithResult.
                isRefresh = true;
                pageNum = 1;
                loadData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvList.setLayoutManager(layoutManager);
        // Only pulling up is enabled; there is no pull-to-refresh, and the onRefresh callback
        // below does nothing.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);

        binding.ptrl.setLoadMoreEnabled(true);
        // 加载更多
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToRefreshLayout) {
                // Loads pageNum, which the success callback has already advanced past the last
                // non-empty page.
                loadData();
            }
        });

        isRefresh = false;

        // 加载数据
        loadData();
    }

    public void back(View view) {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Dials at once when CALL_PHONE is held; otherwise it asks the system, and the answer arrives
     * in onRequestPermissionsResult under code 997.
     */
    private void checkCallPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 997);
        }
    }

    /**
     * When the permission is missing, an explanation dialog comes before the system prompt and
     * agreeing leads to checkCallPermission; when it is already granted the flow goes straight on.
     */
    private void showCallPermissionDialog() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            checkCallPermission();
        } else {
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancelDialog();
                    checkCallPermission();
                }
            });
        }
    }

    private void dialPhone() {
        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentCall);
    }

    /**
     * Camera counterpart of checkCallPermission, using request code 998.
     */
    private void checkCameraPermission() {
        //判断相机权限
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 998);
        }
    }

    private void showCameraPermissionDialog() {
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "相机", "使用相机扫描识别快递柜二维码信息"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancelDialog();
                    checkCameraPermission();
                }
            });
        }
    }

    /**
     * Dispatches on scanType; any other value, including null, starts nothing.
     */
    private void startScan() {
        if ("TYPE_SCAN_QRCODE".equals(scanType) || "TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            startQrScan();
        } else if ("TYPE_SCAN_MAIL_NUM".equals(scanType)) {
            startMailNumScan();
        }
    }

    // 扫描获取单号
    private void startMailNumScan() {
        Intent intent = new Intent(getContext(), ScanMailNumActivity.class);
        startActivityForResult(intent, ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
    }

    // 扫描二维码
    private void startQrScan() {
        // 开始扫码
        if ("TYPE_SCAN_QRCODE".equals(scanType)) {
            // The two QR scan types open the same scanner through different entry points.
            ScanKDGActivity.toActivityGetQrCode(this);
        } else if ("TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCodeByService(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 998 is the camera and 997 the phone. On denial, the rationale branch offers to ask
        // again, while the other branch, taken when the system reports that no rationale should be
        // shown, sends the user to the app's settings page.
        if (requestCode == 998) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                startScan();//获取权限成功，直接去扫描

            } else {//获取权限失败
                // The label names the blocked feature in the hint: either QR scan type gives the
                // open-door text, and anything else gives the mail number text.
                String type = "TYPE_SCAN_QRCODE".equals(scanType) || "TYPE_SCAN_QRCODE_SERVICE".equals(scanType) ? "扫码开门" : "扫描单号";
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//提示去获取权限
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "相机", type), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            checkCameraPermission();
                        }
                    });
                } else {//提示去设置开启
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "相机", type), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            // Settings is opened for a result with the same code, so returning
                            // from it triggers onActivityResult, which checks the permission
                            // again.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, 998);
                        }
                    });
                }
            }
        } else if (requestCode == 997) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                dialPhone();//获取权限成功，直接去拨打电话
            } else {//获取权限失败
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {//提示去获取权限
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            checkCallPermission();
                        }
                    });
                } else {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));

                            startActivityForResult(intent, 997);
                        }
                    });
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 998 and 997 arrive on return from the settings page; the permission is checked
        // again and, if still missing, requested again.
        if (requestCode == 998) {
            checkCameraPermission();
        } else if (requestCode == 997) {
            checkCallPermission();
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // The edit screen returns the changed pack under the same pack_info key that was
                // used to send it.
                ExpressPackInfo pack = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                adapter.updatePack(pack);
            }
        } else if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            // A successful result with code 333 carries the scanned text under qrCode, which is
            // passed to the adapter.
            String qrCode = data.getStringExtra("qrCode");
            adapter.onScanResult(qrCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void queryHistory(View view) {
        startActivity(new Intent(getContext(), QueryHistoryPackActivity.class));
    }

    /**
     * Restarts from the first page, so a success replaces the list and shows it again.
     */
    public void retry(View view) {
        pageNum = 1;
        loadData();
    }
}
