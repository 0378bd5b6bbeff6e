/*
 * Lists the recorded videos for one express item and walks the user from tapping a record to
 * watching it on PlayVideoActivity. It loads the open data through ExpressApi and may ask for
 * payment. On Android 9 it checks location permission first, then hands the WiFi connection and
 * download to wifiMonitor, whose callbacks show error dialogs or open recordPicker. The fields
 * recordTime, recordId, finalType and resumePending are set by the click handlers. Both
 * checkLocationPermission and onRequestPermissionsResult read them, so a connection held up by a
 * permission prompt can resume later. When the monitor cannot be reached, the user can dial the
 * cabinet phone, which needs CALL_PHONE. Leaving the screen releases the monitor WiFi if the phone
 * is still on it.
 */
package com.dorritix.hygj.function.pickHistory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.express.core.binding.ActivityLookRecordVideoBinding;
import app.deliver.CalleeSourceResolver;
import app.deliver.FilePaths;

import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.function.me.RechargeActivity;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

public class LookRecordVideoActivity extends BaseActivity {

    /**
     * Inflated in onCreate; it gives access to recyclerView, retryLayout and contentLayout.
     */
    ActivityLookRecordVideoBinding binding;

    private VideoRecordAdapter adapter;

    /**
     * Read from the "expressId" extra, with 0 when the extra is missing, and sent to both
     * getGekouOpenData and payNvr.
     */
    private long expressId;

    /**
     * Stays null until loadOpenData reaches onOpenData. The click and callback handlers read
     * getPaid, getNvrAmount and the cabinet phone from it, so they rely on a successful load.
     */
    GekouOpenData openData;

    DialogUtil dialogHelper;

    /**
     * Runs the WiFi connection and download; its outcomes come back through the DownloadCallback
     * set in onCreate.
     */
    private VideoDownloadDialog wifiMonitor;

    /**
     * List dialog that is opened for type 2 records and again after a download completes.
     */
    private CameraListDialog recordPicker;

    /**
     * recordTime, recordId, finalType and resumePending hold the arguments for the next
     * startWifiConnect. They are kept as fields because the flow can stop at a permission dialog
     * and continue in onRequestPermissionsResult.
     */
    private String recordTime;

    private int recordId;

    private int finalType;

    private boolean resumePending;

    /**
     * These request codes tell results apart in onRequestPermissionsResult and onActivityResult.
     * phoneRequestCode is also reused for the settings screen opened with startActivityForResult.
     */
    private int locationRequestCode = 998; //定位权限申请
    private int phoneRequestCode = 999; //拨打电话权限申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before any of the later steps touch
        // recyclerView or the state layouts.
        binding = ActivityLookRecordVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialogHelper = new DialogUtil();

        // 初始化 Monitor，并设置回调
        wifiMonitor = new VideoDownloadDialog(getContext());
        recordPicker = new CameraListDialog(getContext());
        // The picker reports a camera position, an id and a time for each entry, through onView to
        // play it and onRetry to fetch it again.
        recordPicker.setListener(new CameraListAdapter.OnCameraActionListener() {

            @Override
            public void onView(int position, int id, String time) {
                // A view is charged only when getPaid() is 1 and getNvrAmount() is not the string
                // "0". For example, paid 1 with amount "2" opens the pay prompt, while paid 2 or
                // amount "0" plays at once.
                if (1 == openData.getPaid() && !"0".equals(openData.getNvrAmount())) {
                    recordPicker.dismiss();
                    showPayDialog(position, id, time);
                }else {
                    // Free playback needs no connection here; it opens the locally stored file
                    // named from the time and camera position.
                    String path = FilePaths.getVideoPath(time + "-" + position);
                    startActivity(new Intent(getContext(), PlayVideoActivity.class).putExtra("FILE_PATH", path));
                }
            }

            @Override
            public void onRetry(int position, int id, String time) {
                //触发下载流程
                resumePending = true;
                // onRetry changes only finalType and resumePending, so the connection reuses the
                // recordTime and recordId left by the last record click, now with isResume true.
                finalType = position;
                checkLocationPermission();
            }
        });
        // Every callback except onWifiDisabled dismisses wifiMonitor before showing its own
        // dialog, so two dialogs never stack on top of the monitor.
        wifiMonitor.setCallback(new VideoDownloadDialog.DownloadCallback() {
            @Override
            public void onWifiDisabled() {
                // The button only closes this notice; the user has to turn WiFi on and tap the
                // record again.
                dialogHelper.showSignDialog(getContext(), "查看监控视频需要连接监控的WiFi，请先打开手机的WiFi", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onConnectFailed() {
                wifiMonitor.dismiss();
                dialogHelper.showTitleConfirmDialog(getContext(),
                        "监控内部网络连接失败",
                        "1.您可能没在快递柜旁边；2.连接监控系统的WiFi出现问题，请联系快递柜客服",
                        "取消", "联系快递柜客服",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Contacting support goes through promptCallPermission, which
                                // explains the CALL_PHONE permission before any dial.
                                promptCallPermission();
                            }
                        });
            }

            @Override
            public void onFinished() {
                wifiMonitor.dismiss();
                dialogHelper.showTitleOnlyDialog(getContext(), "获取视频失败", "其他快递员正在查看监控，无法同时查看，请稍后再试！", "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleOnlyDialog();
                            }
                        });
            }

            @Override
            public void onError() {
                wifiMonitor.dismiss();
                dialogHelper.showTitleConfirmDialog(getContext(),
                        "获取视频失败",
                        "监控系统出现问题，请联系快递柜客服",
                        "取消", "联系快递柜客服",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptCallPermission();
                            }
                        });
            }

            @Override
            public void onLoginFailed() {
                wifiMonitor.dismiss();
                dialogHelper.showTitleConfirmDialog(getContext(),
                        "监控系统连接失败",
                        "监控系统出现问题，请联系快递柜客服",
                        "取消", "联系快递柜客服",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptCallPermission();
                            }
                        });
            }

            @Override
            public void onFileMissing() {
                wifiMonitor.dismiss();
                dialogHelper.showTitleOnlyDialog(getContext(), "获取视频失败", "此时间点的监控视频超出了监控的存储时长", "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter is redrawn only after the user acknowledges the
                                // expired-video notice.
                                dialogHelper.dismissTitleOnlyDialog();
                                adapter.notifyDataSetChanged();
                            }
                        });
            }

            @Override
            public void onDownloadComplete(int finalType, String time) {
                wifiMonitor.dismiss();
                adapter.notifyDataSetChanged();
                recordPicker.setData(openData, finalType, time);
                recordPicker.showDialog();
            }
        });

        // This must be read before loadOpenData at the end of onCreate, which sends it to the
        // server.
        expressId = getIntent().getLongExtra("expressId", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Records are shown as a single vertical list.
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoRecordAdapter(getContext());
        adapter.setRecordClickListener(new VideoRecordAdapter.OnRecordClickListener() {
            @Override
            public void onRecordClick(int recordId, String time, int finalType, String time2) {
                AppLogger.info("点击包裹追踪按钮 recordId："+recordId+" time:"+time+" finalType:"+finalType+" fileName:"+time2);
                // The values are stored before any branch so that a permission prompt later in the
                // flow can still reach them.
                recordTime = time;
                LookRecordVideoActivity.this.recordId = recordId;
                // A fresh record click always starts a new, non-resume connection, even if an
                // earlier onRetry left the flag set.
                resumePending = false; // 重置标记

                // 如果是 Type 2 (查看列表)
                if (2 == finalType) {
                    // Type 2 skips payment and connection and goes straight to the picker, passing
                    // recordId and the file name time2.
                    recordPicker.setData(openData, recordId, time2);
                    recordPicker.showDialog();
                    return;
                }

                // 开始流程
                if (1 == openData.getPaid() && !"0".equals(openData.getNvrAmount())) {
                    dialogHelper.showTitleConfirmCancelDefault(getContext(), "查看监控需要支付" + openData.getNvrAmount() + "元，确认查看么？",
                            "1.查看监控需要连接快递柜，请确保在快递柜旁边。\n2.支付金额会扣除账户余额，支付成功后查看该包裹的其他监控视频，不再收费。", "取消", "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissTitleConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkLocationPermission();
                                }
                            });
                } else {
                    checkLocationPermission();
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        // This runs last because onOpenData calls adapter.setData, and the adapter is only created
        // above.
        loadOpenData();
    }

    /**
     * 统一启动连接的入口
     */
    private void startWifiConnect(String time, int recordId, int finalType, boolean isResume) {
        // Closes the pay prompt that a confirmed payment left open. When there was no prompt, the
        // call only has nothing to close.
        dialogHelper.dismissTitleConfirmCancelDialog();
        wifiMonitor.setParams(openData, time, recordId, isResume, finalType);

        // Below Android 10 (API 29) the activity shows the monitor dialog and starts connecting
        // itself. On 10 and above it only calls requestWifiNetwork and does not show the dialog
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AppLogger.info("进入普通 连接WIFI流程");
            wifiMonitor.showDialog();
            wifiMonitor.startConnect();
        } else {
            // Android 10+ 连接流程
            AppLogger.info("进入android 10 连接WIFI流程");
            wifiMonitor.requestWifiNetwork();
        }
    }

    /**
     * Charges for viewing through payNvr for this express item. LoadingDialogManager is closed in
     * onComplete, so the error and success callbacks leave it alone.
     */
    final void payAndPlay(int finalType, String time) {
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().payNvr(expressId, finalType, new ExpressApi.ActionOnlyCallback() {
            @Override
            public void onError(int code, String message) {
                // A server-side failure shows the server's message, while a network failure gets
                // the fixed text below.
                ToastUtil.showCenterToast(message);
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
                // Setting paid to 2 makes the getPaid() == 1 checks fail from now on, so later
                // views of this item skip the pay prompt.
                openData.setPaid(2);
                dialogHelper.dismissTitleConfirmCancelDialog();
                // The time argument is already the full file name, such as "T-3" built by
                // showPayDialog, so it is passed to getVideoPath unchanged.
                String path = FilePaths.getVideoPath(time);
                AppLogger.info("播放地址：" + path);
                startActivity(new Intent(getContext(), PlayVideoActivity.class).putExtra("FILE_PATH", path));
            }

            @Override
            public void onFinish() {
                // onFinish is treated as a rejected payment; the dialog offers a way to
                // RechargeActivity.
                dialogHelper.showConfirmCancelDialog(getContext(),
                        "账户余额不足，支付失败！", "取消", "充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), RechargeActivity.class));
                                dialogHelper.dismissConfirmCancelDialog();
                            }
                        });
                // The pay prompt is closed after the balance dialog opens, so only the balance
                // dialog stays on screen.
                dialogHelper.dismissTitleConfirmCancelDialog();
            }
        });
    }

    /**
     * This is shared by the back button and onBackPressed. When the monitor WiFi is connected, it
     * is released and the screen finishes only after the user acknowledges the notice; otherwise
     * it finishes at once.
     */
    private void confirmExit() {
        // 已连接监控 WiFi 时先断开，再提示用户
        if (wifiMonitor != null && wifiMonitor.isWifiConnected()) {
            wifiMonitor.cleanUp();

            dialogHelper.showSignDialog(getContext(),
                    "已断开监控内部网络，请确保之前的网络连接成功",
                    "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            return;
        }
        // 普通退出
        finish();
    }

    /**
     * Parameters arrive as (position, id, time) from onView, so here finalType holds the camera
     * position and position holds the record id. payAndPlay therefore gets the record id as its
     * type and "time-position" as the file name. With time "T" and position 3 that is "T-3", the
     * same name the free branch of onView plays.
     */
    private void showPayDialog(int finalType, int position, String time) {
        // All three branches show the same pay prompt. Only when the monitor WiFi is connected is
        // it released first, and the prompt, with its payNvr call, waits until the release notice
        // is acknowledged.
        if (wifiMonitor != null) {
            if (wifiMonitor.isWifiConnected()) {
                wifiMonitor.cleanUp();
                dialogHelper.showSignDialog(getContext(),
                        "已断开监控内部网络，请确保之前的网络连接成功",
                        "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.showTitleConfirmCancelDefault(
                                        getContext(),
                                        "查看监控需要支付" + openData.getNvrAmount() + "元，确认查看么？",
                                        "1.支付金额会扣除账户余额，支付成功后查看该包裹的其他监控视频，不再收费。",
                                        "取消", "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogHelper.dismissTitleConfirmCancelDialog();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                payAndPlay(position, time + "-" + finalType);
                                            }
                                        });
                            }
                        });
            } else {
                dialogHelper.showTitleConfirmCancelDefault(
                        getContext(),
                        "查看监控需要支付" + openData.getNvrAmount() + "元，确认查看么？",
                        "1.支付金额会扣除账户余额，支付成功后查看该包裹的其他监控视频，不再收费。",
                        "取消", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.dismissTitleConfirmCancelDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payAndPlay(position, time + "-" + finalType);
                            }
                        });
            }
        }else {
            dialogHelper.showTitleConfirmCancelDefault(
                    getContext(),
                    "查看监控需要支付" + openData.getNvrAmount() + "元，确认查看么？",
                    "1.支付金额会扣除账户余额，支付成功后查看该包裹的其他监控视频，不再收费。",
                    "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissTitleConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payAndPlay(position, time + "-" + finalType);
                        }
                    });
        }
    }

    /**
     * This asks for CALL_PHONE and dials if it is granted. If not, the system request goes out and
     * onRequestPermissionsResult picks up the answer under phoneRequestCode.
     */
    private void checkCallPermission(){
        //判断拨打电话权限 0已允许，-1未允许
        int hasCallPhone = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        if (hasCallPhone == PackageManager.PERMISSION_GRANTED) {
            //拨打本地电话
            dialCabinetPhone();
        }else{
            //申请拨打电话权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE }, phoneRequestCode);
        }
    }

    /**
     * 检测定位权限
     */
    private void checkLocationPermission(){
        //申请定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Fine location is checked only on API 28 exactly; every other version goes straight
            // to startWifiConnect.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
                //判断有没有定位权限
                int hasPermission_ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
                AppLogger.info("权限状态 hasPermission_ACCESS_FINE_LOCATION："+hasPermission_ACCESS_FINE_LOCATION);
                if (hasPermission_ACCESS_FINE_LOCATION!= PackageManager.PERMISSION_GRANTED){
                    // The hint template is filled with two values, the permission and its purpose.
                    // Only "同意并获取" triggers the system request, while "取消" just closes.
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint,"定位","下载监控视频"), "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            //申请定位权限
                            ActivityCompat.requestPermissions(LookRecordVideoActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
                        }
                    });
                    // The connection waits here; onRequestPermissionsResult resumes it once the
                    // permission is granted.
                    return ;
                }
            }
        }
        // The connection reads its arguments from the fields set by the latest click or retry, not
        // from parameters.
        startWifiConnect(recordTime, recordId, finalType, resumePending);
    }

    /**
     * 检测拨打电话权限
     */
    private void promptCallPermission(){
        //判断拨打电话权限 0已允许，-1未允许
        int hasCallPhone = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        if (hasCallPhone == PackageManager.PERMISSION_GRANTED) {
            checkCallPermission();
        }else {
            dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint,"本地电话","手机电话功能来拨打电话"), "取消", "同意并获取", new View.OnClickListener() {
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

    /**
     * A load failure shows the retry layout and a success shows the content. LoadingDialogManager
     * is closed in onComplete whatever the outcome.
     */
    private void loadOpenData(){
        LoadingDialogManager.showLoading(this);
        ExpressApi.getInstance().getGekouOpenData(expressId, new ExpressApi.GekouOpenDataCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // onFailure and onError both switch to the retry layout, but only onFailure has a
                // message to show.
                showRetryState();
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onError() {
                //加载出错，点击重试
                showRetryState();
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onOpenData(GekouOpenData data) {
                showContentState();
                // openData is set before adapter.setData, so the record click handlers never see
                // the adapter filled while openData is still null.
                openData = data;
                adapter.setData(data);
            }
        });
    }

    /**
     * This takes a View so it can be bound as a click handler. It exits the same way as the system
     * back.
     */
    public void back(View view){
        confirmExit();
    }

    /**
     * The retry layout stays visible until a reload reaches onOpenData.
     */
    public void retry(View view){
        loadOpenData();
    }

    private void showRetryState(){
        binding.retryLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    private void showContentState(){
        binding.retryLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    private void dialCabinetPhone(){
        //启动电话拨打页面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + openData.getCabinetServerPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // This closes the confirm dialog from onConnectFailed, onError or onLoginFailed that led
        // to the call.
        dialogHelper.dismissTitleConfirmDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == locationRequestCode) {
            checkLocationPermission();
        }
        // Returning from the settings screen opened under phoneRequestCode checks CALL_PHONE
        // again. If granted it dials; if not it asks again.
        if (requestCode == phoneRequestCode) {
            checkCallPermission();
        }
    }


    @Override
    public void onBackPressed() {
        // The system back goes through the same WiFi release and notice as the back button.
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        // As on the way back, the monitor WiFi is released while the phone is still on it.
        if (wifiMonitor != null) {
            if (wifiMonitor.isWifiConnected()) {
                wifiMonitor.cleanUp();
            }
            // Both dialogs are dismissed before super.onDestroy so they are not left attached to a
            // window that is going away.
            wifiMonitor.dismiss();
        }
        if (recordPicker != null) {
            recordPicker.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationRequestCode) {
            // When location is granted, the connection resumes with the stored recordTime,
            // recordId, finalType and resumePending.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWifiConnect(recordTime, recordId, finalType, resumePending);
            } else {
                // After a denial, a false rationale result means the system will not show the
                // request again. In that case only the settings screen can grant the permission,
                // so the user is offered that route.
                boolean showReason_ACCESS_FINE_LOCATION = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (!showReason_ACCESS_FINE_LOCATION) {
                    //用户选择不再提示，去设置界面打开定位权限
                    dialogHelper.showConfirmCancelDialog(getContext(), "由于没有连接WiFi权限，导致无法连接监控内部网络，查看监控失败", "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打开应用管理设置
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    });
                } else {
                    // When a rationale can still be shown, the user only gets a notice, and the
                    // next record tap asks again.
                    dialogHelper.showSignDialog(getContext(), "由于没有连接WiFi权限，导致无法连接监控内部网络，查看监控失败", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        }
        if (requestCode == phoneRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting CALL_PHONE dials straight away without going back through the
                // explanation dialog.
                dialCabinetPhone();
            } else {
                boolean isUncheck = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
                if (!isUncheck) {
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint,"电话","本地电话功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancelDialog();
                            //打开应用管理设置
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            // The settings screen is opened for a result, so onActivityResult
                            // checks the permission again when the user returns.
                            startActivityForResult(intent, phoneRequestCode);
                        }
                    });
                } else {
                    // When the request can still be shown, "下一步" runs checkCallPermission, which
                    // asks the system again.
                    dialogHelper.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint,"电话","本地电话功能"), "取消", "下一步", new View.OnClickListener() {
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
        }
    }
}
