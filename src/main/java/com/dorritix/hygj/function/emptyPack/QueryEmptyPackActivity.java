/*
 * Lists cabinets with free compartments fetched from ExpressApi, and sends each row's action to
 * booking, blind delivery, scan delivery or a call to the service phone. Row callbacks store the
 * target cabinet id, the phone number and the bookingMode/dCabinet flags in fields, then enter a
 * permission chain. In that chain, ensureCamera or ensureCall shows a privacy hint, requestCamera
 * or requestCall asks the system, and onRequestPermissionsResult or onActivityResult loops back
 * until the permission is granted or the user cancels. Once the camera is granted, startScan reads
 * the stored flags to pick a delivery path, and that path hands the fetched cabinet info to the
 * next screen through DeliverState. The list reloads on create, on pull-to-refresh, on retry and
 * on restart.
 */
package com.dorritix.hygj.function.emptyPack;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.deliver.CalleeSourceResolver;
import app.deliver.DeliverState;
import app.express.api.CabinetGroupStore;
import app.express.api.ExpressApi;
import app.ui.binding.ActivityQueryEmptyPackBinding;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.CabinetSelectGroutNo;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.FreeGeKouPList;
import com.dorritix.hygj.function.blindDeliver.ScanBlindDeliveryActivity;
import com.dorritix.hygj.function.bookGeKou.BookGeKouActivity;
import com.dorritix.hygj.function.bookGeKou.BookRecordActivity;
import com.dorritix.hygj.function.queryPack.PackListActivity;
import com.dorritix.hygj.function.scanPick.ScanDeliveryActivity;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class QueryEmptyPackActivity extends BaseActivity {

    private ActivityQueryEmptyPackBinding binding;
    /**
     * Used for permission hints, failure notices and booking messages; scanDialog is kept separate
     * so startScan can close the scan-code prompt without touching whatever dialog shows.
     */
    private DialogUtil dialog;
    private FreeGeKouPListAdapter adapter;
    private DialogUtil scanDialog;

    /**
     * Written by onTakeOrder and read by dialServicePhone, which may run only after a permission
     * round trip or a trip to system settings, so the value must stay set until then.
     */
    private String servicePhone;
    /**
     * Written by the blind-deliver and check-detail row actions and read later by startScan, once
     * camera permission has been settled.
     */
    private long cabinetId;
    /**
     * startScan checks bookingMode first, so dCabinet only matters when bookingMode is false;
     * every row action that leads to startScan sets both flags before asking for the camera.
     */
    private boolean dCabinet = false;
    private boolean bookingMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQueryEmptyPackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialog = new DialogUtil();
        scanDialog = new DialogUtil();
        adapter = new FreeGeKouPListAdapter(getContext());
        adapter.setItemListener(new FreeGeKouPListAdapter.FreeGeKouItemListener() {
            @Override
            public void onOpenCabinet(FreeGeKouPList model) {
                openBookGeKou(model);
            }

            @Override
            public void onBlindDeliver(FreeGeKouPList model) {
                // Blind delivery: bookingMode true makes startScan call blindDeliver whatever
                // dCabinet holds, and dCabinet is reset anyway.
                cabinetId = model.getCabinetId();
                dCabinet = false;
                bookingMode = true;
                ensureCamera();
            }

            @Override
            public void onCheckDetail(FreeGeKouPList model) {
                cabinetId = model.getCabinetId();
                bookingMode = false;
                // For this kind of cabinet the user is first prompted to scan the code on the
                // cabinet screen; confirming leads through ensureCamera to startScan, which closes
                // this prompt and opens ScanKDGActivity.
                if (model.isDCabinet()) {
                    dCabinet = true;

                    scanDialog.showConfirmCancelDialog(getContext(), "请扫描快递柜屏幕上的投递二维码进行投递", "取消", "扫码投递", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scanDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ensureCamera();
                        }
                    });
                } else {
                    // Other cabinets skip the prompt and go straight to the camera check, ending
                    // in deliverToGroup.
                    dCabinet = false;
                    ensureCamera();
                }
            }

            @Override
            public void onTakeOrder(FreeGeKouPList model) {
                // The number is stored before the permission check because dialing can happen
                // later from a permission or settings callback.
                servicePhone = model.getServicePhoneNum();
                ensureCall();
            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.setLayoutManager(lm);
        binding.rvList.setAdapter(adapter);
        // Only pull-to-refresh is enabled; pull-up is switched off, which fits the empty
        // onLoadMore below.
        binding.rvList.setCanPullUp(false);
        binding.ptrl.setRefreshEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {
            }

            @Override
            public void onRefresh(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {
                loadEmptyPacks(false);
            }
        });
        // The first load shows the blocking loading dialog, and on failure it switches to the
        // error layout instead of a toast.
        loadEmptyPacks(true);
    }

    /**
     * Checks on the server whether the user may book in this cabinet; loading is shown here and
     * dismissed only in onComplete, so every outcome below leaves that dismissal to the callback.
     */
    private void openBookGeKou(FreeGeKouPList model) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().checkBookGekouQualification(model.getCabinetId(), new ExpressApi.BookQualificationCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showBottomToast(msg);
            }

            @Override
            public void onError() {
                ToastUtil.showBottomToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onSuccess() {
                // The compartment statistics are serialized to a JSON string to pass to
                // BookGeKouActivity together with the cabinet id and name.
                BookGeKouActivity.StartActivity(getContext(), model.getCabinetId(), model.getName(), JsonUtil.toJson(model.getGekouStatisticInfos()));
            }

            @Override
            public void onMessage(String msg) {
                // Server message and the not-open notice below use no-op listeners, so the user
                // can only acknowledge them.
                dialog.showSignDialog(getContext(), msg, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onFinishAll() {
                dialog.showSignDialog(getContext(), "该快递柜暂未开放预约格口功能，如有问题，请拨打快递柜屏幕上的客服电话联系管理员", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }

    /**
     * Second step of the call chain: dials at once if CALL_PHONE is held, otherwise asks the
     * system, whose answer arrives in onRequestPermissionsResult.
     */
    private void requestCall() {
        if (ContextCompat
                .checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialServicePhone();
        } else {
            // The literal 997 equals CALL_REQUEST_CODE, so the result is routed to the call branch
            // there.
            ActivityCompat.requestPermissions(QueryEmptyPackActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE}, 997);
        }
    }

    /**
     * First step: when the permission is missing, a privacy hint is shown before any system
     * prompt, and only agreeing goes on to requestCall.
     */
    private void ensureCall() {
        if (ContextCompat
                .checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            requestCall();
        } else {
            dialog.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话",
                            "手机电话功能来拨打电话"),
                    "取消",
                    "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            requestCall();
                        }
                    });
        }
    }

    /**
     * showPtrLoading true means a blocking load (create, retry) with the loading dialog and the
     * error layout on failure; false means a pull-refresh or restart, where failure ends the
     * refresh and shows a toast while the current list stays visible.
     */
    private void loadEmptyPacks(final boolean showPtrLoading) {

        if (showPtrLoading) {
            LoadingDialogManager.showLoading(getContext());
        }

        ExpressApi.getInstance().getFreeGeKouList(new ExpressApi.FreeGeKouListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (showPtrLoading) {
                    showProgress();
                } else {
                    // Code 1 ends the pull-to-refresh as failed; the success path below passes 0.
                    binding.ptrl.refreshFinish(1);
                    ToastUtil.showCenterToast(msg);
                }
            }

            @Override
            public void onError() {
                if (showPtrLoading) {
                    showProgress();
                } else {
                    binding.ptrl.refreshFinish(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onComplete() {
                // Only the blocking load opened the loading dialog, so only it dismisses one.
                if (showPtrLoading) {
                    LoadingDialogManager.dismiss();
                }
            }

            @Override
            public void onFreeList(List<FreeGeKouPList> data) {
                // An empty list swaps to the no-data layout; otherwise the list is shown, the
                // refresh is closed as successful and the adapter receives the new items.
                if (data.size() == 0) {
                    showEmpty();
                } else {
                    showList();
                    binding.ptrl.refreshFinish(0);
                    adapter.setItems(data);
                }
            }
        });
    }

    /**
     * Despite its name, shows the error layout (the retry target) and hides both the list and the
     * empty view.
     */
    private void showProgress() {
        binding.llErrorLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.VISIBLE);
        binding.ptrl.setVisibility(View.GONE);
    }

    private void showList() {
        binding.llErrorLayout.setVisibility(View.GONE);
        binding.llNoDateLayout.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the cabinet info into the shared static DeliverState.cabinetInfo rather than the
     * intent, passes this class's simple name as the caller, then dismisses the loading left open
     * by blindDeliver and closes this screen.
     */
    private void navigateBlindDelivery(DeliverCabinetInfo model) {
        DeliverState.cabinetInfo = model;
        ScanBlindDeliveryActivity.StartActivityModel(getContext(), QueryEmptyPackActivity.class.getSimpleName());
        LoadingDialogManager.dismiss();
        finish();
    }

    private static final int CALL_REQUEST_CODE = 997;

    /**
     * Opens the dialer prefilled with "tel:" plus the stored number rather than placing the call.
     */
    private void dialServicePhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Fetches blind-delivery info for the cabinet; failure and network error close the loading
     * themselves, while a successful fetch leaves it to navigateBlindDelivery.
     */
    private void blindDeliver(long cabinetId) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().getBlindCabinetInfo(cabinetId, new ExpressApi.CabinetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dialog.showSignDialog(getContext(), msg, "知道了", null);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCabinet(final DeliverCabinetInfo deliverCabinetInfo) {
                // With the over-time charge flag set, a notice is shown first and navigation waits
                // for the user's tap, so the loading dialog stays up until then.
                if (deliverCabinetInfo.isOverTimeChargeFlag()) {
                    dialog.showTitleContentSignDialog(getContext(),
                            "该快递柜开启了收件人超时取件收费，投递前请先联系客户，避免产生投诉和纠纷。",
                            "取件收费标准请在投递页面的资费说明中查看",
                            "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    navigateBlindDelivery(deliverCabinetInfo);
                                }
                            });
                } else {
                    navigateBlindDelivery(deliverCabinetInfo);
                }
            }

            // A special error shows a choice; its confirm button opens PackListActivity, and
            // neither button proceeds with delivery.
            @Override
            public void onSpecialError(String msg) {
                LoadingDialogManager.dismiss();
                dialog.showConfirmCancelDialog(getContext(), msg, "取消", "去退回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), PackListActivity.class));
                                dialog.dismissConfirmCancelDialog();
                            }
                        });
            }
        });
    }

    /**
     * Same hand-off as navigateBlindDelivery but to ScanDeliveryActivity; this screen finishes
     * because the delivery flow replaces it.
     */
    private void navigateScanDelivery(DeliverCabinetInfo model) {
        DeliverState.cabinetInfo = model;
        ScanDeliveryActivity.StartActivityModel(getContext(), QueryEmptyPackActivity.class.getSimpleName());

        LoadingDialogManager.dismiss();

        finish();
    }

    /**
     * Normal delivery: looks up the compartment-group choice saved for this cabinet and sends its
     * range with the cabinet info request.
     */
    private void deliverToGroup(long cabinetId) {
        LoadingDialogManager.showLoading(getContext());
        CabinetSelectGroutNo cabinetSelect = CabinetGroupStore.find(cabinetId);
        String startGroupNos = "";
        String endGroupNos = "";
        // With no saved choice, or one marked as choose-all, both range strings stay empty; only a
        // partial selection passes its start and end group numbers.
        if (cabinetSelect != null && !cabinetSelect.getChoseAll()) {
            startGroupNos = cabinetSelect.getStartGroupNos();
            endGroupNos = cabinetSelect.getEndGroupNos();
        }

        ExpressApi.getInstance().getDeliverCabinetInfo(cabinetId, startGroupNos, endGroupNos, new ExpressApi.CabinetCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dialog.showSignDialog(getContext(), msg, "知道了", null);
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onCabinet(final DeliverCabinetInfo deliverCabinetInfo) {
                // Same over-time notice flow as in blindDeliver, leading to the scan delivery
                // screen.
                if (deliverCabinetInfo.isOverTimeChargeFlag()) {
                    dialog.showTitleContentSignDialog(getContext(),
                            "该快递柜开启了收件人超时取件收费，投递前请先联系客户，避免产生投诉和纠纷。",
                            "取件收费标准请在投递页面的资费说明中查看",
                            "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    navigateScanDelivery(deliverCabinetInfo);
                                }
                            });
                } else {
                    navigateScanDelivery(deliverCabinetInfo);
                }
            }

            @Override
            public void onSpecialError(String msg) {
                LoadingDialogManager.dismiss();
                dialog.showConfirmCancelDialog(getContext(), msg, "取消", "去退回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), PackListActivity.class));
                                dialog.dismissConfirmCancelDialog();
                            }
                        });
            }
        });
    }

    /**
     * Request code 333 is matched in onActivityResult, where RESULT_OK from the scanner closes
     * this screen.
     */
    private void openScanKdg() {
        Intent intent = new Intent(getContext(), ScanKDGActivity.class);
        startActivityForResult(intent, 333);
    }

    /**
     * Shared by the system prompt and the settings-page launch, so both return paths re-enter the
     * camera chain.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 998;

    /**
     * Second step of the camera chain: goes to startScan if CAMERA is held, otherwise asks the
     * system.
     */
    private void requestCamera() {
        if (ContextCompat
                .checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(QueryEmptyPackActivity.this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    /**
     * First step: a privacy hint precedes the system prompt when the camera permission is missing;
     * cancelling ends the flow with the stored flags left as set.
     */
    private void ensureCamera() {
        if (ContextCompat
                .checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            requestCamera();
        } else {
            dialog.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "相机",
                            "使用相机扫描识别快递条码信息"),
                    "取消",
                    "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissConfirmCancelDialog();
                            requestCamera();
                        }
                    });
        }
    }

    // Camera granted: blind delivery, scanning the cabinet's QR code, or normal delivery
    private void startScan() {
        // Example: onCheckDetail on a cabinet with isDCabinet true leaves bookingMode false and
        // dCabinet true, so this goes to the second branch and opens the scanner.
        if (bookingMode) {
            blindDeliver(cabinetId);
        } else if (dCabinet) {
            scanDialog.dismissConfirmCancelDialog();
            openScanKdg();
        } else {
            deliverToGroup(cabinetId);
        }
    }

    /**
     * Continues only when ClickFilter.isRepeatClickLong(view) returns true; otherwise the tap is
     * ignored.
     */
    public void bookRecord(View view) {
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        Intent intent = new Intent(getContext(), BookRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Reloads in blocking mode so the loading dialog shows and a second failure returns to the
     * error layout.
     */
    public void retry(View view) {
        loadEmptyPacks(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the system settings page: check the permission again
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // The result code is not checked here because the settings page does not report one
            // that matters; requestCamera and requestCall re-check the permission themselves.
            requestCamera();
        } else if (requestCode == CALL_REQUEST_CODE) {
            requestCall();
        } else if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A grant goes straight to startScan, which reuses the flags stored before the request.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                // Android returns true here when the user denied before without choosing not to be
                // asked again, so a retry through the system prompt can still work.
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale(QueryEmptyPackActivity.this, Manifest.permission.CAMERA)) {
                    dialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionRequestHint, "相机",
                                    "扫码投递"),
                            "取消",
                            "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                    requestCamera();
                                }
                            });
                } else {
                    // Otherwise the system prompt will not appear again, so the only route is the
                    // app's settings page, launched with the same request code so onActivityResult
                    // re-checks on return.
                    dialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionSettingHint, "相机",
                                    "扫码投递"),
                            "取消",
                            "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            });
                }
            }
        } else if (requestCode == CALL_REQUEST_CODE) {
            // Mirrors the camera branch: a grant dials the stored number, and a denial offers
            // either another request or the settings page with CALL_REQUEST_CODE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialServicePhone();
            } else {
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale(QueryEmptyPackActivity.this, Manifest.permission.CALL_PHONE)) {
                    dialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionRequestHint, "电话",
                                    "本地电话功能"),
                            "取消",
                            "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                    requestCall();
                                }
                            });
                } else {
                    dialog.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionSettingHint, "电话",
                                    "本地电话功能"),
                            "取消",
                            "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, CALL_REQUEST_CODE);
                                }
                            });
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onRestart() {
        loadEmptyPacks(false);
        super.onRestart();
    }
}
