/*
 * Screen for looking up past parcels by waybill number or phone number, within a month picked from
 * a window that ends at the stored system date. initSelectOpt builds parallel year and month lists
 * once. selectDate reads those lists to set selectedYear and selectedMonth, and query or a
 * returned mail-number scan sends the number and month to ExpressApi, whose callback fills
 * ExpressPackAdapter or shows the empty layout. Adapter callbacks drive dialing, QR scans and the
 * detail editor, with dialing and scanning going through an explanation dialog, a runtime
 * permission request and, on permanent denial, the app settings page. scanType, phoneNum, queryNum
 * and queryMonth carry state across these asynchronous round trips, so they are set before each
 * flow starts.
 */
package com.dorritix.hygj.function.queryPack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.express.api.ExpressApi;
import app.deliver.CalleeSourceResolver;
import app.express.common.databinding.ActivityQueryHistoryPackBinding;
import app.storage.AppPrefs;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.function.scanPick.PackInfoEditActivity;
import com.dorritix.hygj.function.scanPick.ScanKDGActivity;
import com.dorritix.hygj.function.scanPick.ScanMailNumActivity;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.EditTextLimiter;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.KeyboardUtils;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 历史包裹list页面：查询历史包裹：输入手机号、选择日期、查询后展示包裹详情列表或异常框表
 */
public class QueryHistoryPackActivity extends BaseActivity {
    // 可查询月数提示内容
    public static final String HINT_TIP = "注：仅可查询%s个月内数据。";

    ActivityQueryHistoryPackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding has to exist before initSelectOpt runs, because that method writes the
        // month-limit hint into tvTip.
        binding = ActivityQueryHistoryPackBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Runs once per activity instance; the years and months lists are only appended to, so
        // calling it again would duplicate entries.
        initSelectOpt();

        // The single DialogUtil is shared by every confirm dialog on this screen, and the adapter
        // callbacks below rely on it being created first.
        tipDialog = new DialogUtil();
        // 列表适配器
        packAdapter = new ExpressPackAdapter(getContext());
        packAdapter.setListener(new ExpressPackAdapter.PackActionListener() {
            @Override
            public void onCallRequested(String phoneNum) {
                // Kept in a field because dialing may only happen after a dialog, a system
                // permission prompt or a trip to settings returns, and dialPhone reads it then.
                QueryHistoryPackActivity.this.phoneNum = phoneNum;
                checkCallPhoneAndDial();
            }

            @Override
            public void onDoubleCabinetAction() {
                // scanType is set before the camera check because both the dialog text and
                // startScan branch on it.
                scanType = "TYPE_SCAN_QRCODE";
                checkCameraAndScan();
            }

            @Override
            public void onPackDetailRequested(ExpressPackInfo packInfo) {
                // Request code 102 is matched in onActivityResult, which reads the edited
                // "pack_info" extra back and hands it to the adapter.
                startActivityForResult(new Intent(getContext(), PackInfoEditActivity.class)
                                .putExtra("pack_info", packInfo)
                                .putExtra("MODIFY_PAGE_TYEP", "4"),
                        102);
            }

            @Override
            public void onActionConfirmed() {
                // Only the confirm button switches scanType to the service variant, so the cabinet
                // QR flow started afterwards is the service one.
                tipDialog.showConfirmCancelDialog(getContext(), "请扫描屏幕上的投递二维码来打开柜门", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismissConfirmCancelDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scanType = "TYPE_SCAN_QRCODE_SERVICE";
                        tipDialog.dismissConfirmCancelDialog();
                        checkCameraAndScan();
                    }
                });
            }

            @Override
            public void onListRefreshNeeded() {
                // Re-runs the last request from the stored queryNum and queryMonth fields, so it
                // repeats whatever queryPacks last sent.
                queryPacks(queryNum, queryMonth);
            }
        });
        // 设置layoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPackList.setLayoutManager(mLayoutManager);
        binding.rvPackList.setAdapter(packAdapter);
        // Restores the saved tab; queryType starts at -1, so the equality guard in switchQueryType
        // never skips this first call.
        switchQueryType(AppPrefs.getQueryPackHistory());
    }

    /**
     * 年列表
     */
    final List<String> years = new ArrayList<>();
    /**
     * 月列表
     */
    final List<List<String>> months = new ArrayList<>();
    private String selectedYear = "";
    private String selectedMonth = "";

    public void initSelectOpt() {
        // The month window comes from a stored string that defaults to "6"; Integer.valueOf throws
        // NumberFormatException if the stored value is not numeric.
        int maxQueryMonth = Integer.valueOf(AppPrefs.getUserStringOrDefault("PCOURIER_HISTORY_EXPRESS_QUERY_DATE", "6"));
        binding.tvTip.setText(String.format(HINT_TIP, maxQueryMonth));

        // Falls back to today's date when no system time has been stored.
        Date systemTime = DateUtil.parseDay(AppPrefs.getUserStringOrDefault("systemTime", DateUtil.today()));
        Calendar c = Calendar.getInstance();
        c.setTime(systemTime);
        int systemYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero based, so adding 1 gives 1 to 12, matching the month labels
        // shown.
        int systemMonth = c.get(Calendar.MONTH) + 1;

        years.add(String.valueOf(systemYear));
        List<String> monthList = new ArrayList<>();
        // Walks backwards one month per step. With window 6 and month 3 of year Y it collects 3, 2
        // and 1; reaching 0 starts year Y-1 with 12, then 11 and 10, giving years [Y, Y-1] and
        // months [[3,2,1],[12,11,10]].
        for (int i = 0, j = 1; i < maxQueryMonth; i++) {
            int newMonth = systemMonth;
            int newYear = systemYear;
            // A counter of 0 means the walk crossed January, so the finished list is stored, the
            // previous year is added and December opens a new list; j grows on each wrap so long
            // windows reach further back.
            if (String.valueOf(newMonth).equals("0")) {
                newYear = systemYear - j;
                years.add(String.valueOf(newYear));
                months.add(monthList);
                monthList = new ArrayList<>();
                newMonth = 12;
                monthList.add(String.valueOf(newMonth));
                // Setting 12 here and decrementing below leaves 11 for the next step.
                systemMonth = newMonth;
                j++;
            } else {
                monthList.add(String.valueOf(newMonth));
            }
            systemMonth -= 1;
        }
        // The last, possibly partial, month list is added after the loop so months stays the same
        // length as years.
        months.add(monthList);
        // Both lists and each inner list are reversed, so the example becomes years [Y-1, Y] and
        // months [[10,11,12],[1,2,3]], oldest first, with the current month last.
        Collections.reverse(years);
        Collections.reverse(months);
        for (List<String> v : months) {
            Collections.reverse(v);
        }
    }

    public void back(View v) {
        finish();
    }

    /**
     * 基于输入的邮件马和选择的日期月份查询包裹详情列表
     *
     * @param queryNum   邮件马或手机号
     * @param queryMonth 查询日期 yyyy-MM
     */
    private void queryPacks(String queryNum, String queryMonth) {
        // Stored so onListRefreshNeeded can repeat exactly this request.
        this.queryNum = queryNum;
        this.queryMonth = queryMonth;
        // The loading dialog is dismissed only in onComplete, so both success and error paths rely
        // on that callback.
        LoadingDialogManager.showLoading(getContext());
        ExpressApi.getInstance().getExpressHistoryList(queryNum, queryMonth, new ExpressApi.ExpressPackListCallback2() {
            @Override
            public void onError(int errCode, String errMessage) {
                // Errors only show a toast; the list or empty layout from any earlier query stays
                // as it was.
                ToastUtil.showCenterToast(errMessage);
            }

            @Override
            public void onError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onComplete() {
                LoadingDialogManager.dismiss();
            }

            @Override
            public void onPackItems(List<ExpressPackInfo> items) {
                // An empty result switches to the empty layout instead of showing a zero count.
                if (items.size() == 0) {
                    // 无数据时展示空布局
                    showEmptyView();
                } else {
                    // 包裹列表标题状况：共x条
                    binding.tvCount.setText("共" + items.size() + "条");
                    // 包裹详情列表
                    packAdapter.setData(queryNum, items);
                    // The adapter also receives queryNum along with the items, and both list and
                    // empty views hide the month-limit hint.
                    showListView();
                }
            }
        });
    }

    /**
     * 切换查询方式
     */
    private void switchQueryType(int type) {
        // Re-tapping the current tab does nothing, so the typed number and visible list survive.
        if (queryType == type) {
            return;
        }
        queryType = type;
        // Persisted so query() validates against the same type and the next visit reopens this
        // tab.
        AppPrefs.setQueryPackHistory(type);
        // 隐藏键盘并重置错误提示信息及布局
        hideKeyboard(binding.etQueryNum);
        // Clearing the field and hiding the list prevents a number typed for one mode from being
        // queried in the other.
        binding.etQueryNum.setText("");
        binding.layoutList.setVisibility(View.GONE);
        // 按运单号查询布局重置
        binding.tvMailNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvMailNum.getPaint().setFakeBoldText(false);
        binding.lineMailNum.setVisibility(View.INVISIBLE);
        // 按手机查询布局重置
        binding.tvPhone.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        binding.tvPhone.getPaint().setFakeBoldText(false);
        binding.linePhone.setVisibility(View.INVISIBLE);
        //其他数据重置
        binding.btnScanCode.setVisibility(View.GONE);
        // Type 1 is waybill search and type 2 phone search; any other value leaves both tabs
        // unhighlighted and the scan button hidden.
        if (1 == type) {
            binding.btnScanCode.setVisibility(View.VISIBLE);
            // 设置按运单号查询布局
            binding.tvMailNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvMailNum.getPaint().setFakeBoldText(true);
            binding.lineMailNum.setVisibility(View.VISIBLE);
            binding.etQueryNum.setHint("请输入完整运单号");
            EditTextLimiter.limitMailNumLength(binding.etQueryNum);
            // Restricts typing to the characters in R.string.text_expressidrule while reporting an
            // email-address input variation to the keyboard.
            NumberKeyListener numberKeyListener = new NumberKeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }

                @Override
                protected char[] getAcceptedChars() {
                    return getString(R.string.text_expressidrule).toCharArray();
                }
            };
            binding.etQueryNum.setKeyListener(numberKeyListener);

        } else if (2 == type) {
            // 设置按手机查询布局
            binding.tvPhone.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2a67f0));
            binding.tvPhone.getPaint().setFakeBoldText(true);
            binding.linePhone.setVisibility(View.VISIBLE);
            binding.etQueryNum.setHint("请输入完整联系电话");
            EditTextLimiter.limitPhoneNumLength(binding.etQueryNum);
            // Phone mode accepts digits only; length is capped by EditTextLimiter.
            binding.etQueryNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    private DialogUtil tipDialog;
    private String queryMonth;

    public void query(View v) {
        // The query proceeds only when ClickFilter returns true; otherwise the tap is ignored.
        if (!ClickFilter.isRepeatClickLong(v)) {
            return;
        }
        String queryNum = binding.etQueryNum.getText().toString();
        // Both parts stay empty until a month is picked, and the picker sets them together, so an
        // empty join means no date was chosen.
        String month = selectedYear + selectedMonth;
        // 隐藏键盘
        KeyboardUtils.hideKeyboard(binding.layoutMain);

        // 校验输入的查询号码是否合法
        if (AppPrefs.getQueryPackHistory() == 1) {
            // Waybill numbers shorter than 8 characters are rejected before any request is made.
            if (TextUtils.isEmpty(queryNum) || queryNum.length() < 8) {
                ToastUtil.showCenterToast("请输入完整运单号");
                return;
            }
        } else {
            // Any mode other than 1 is validated as a mobile number.
            if (!InputValidator.getInstance().isMobileNumber(queryNum)) {
                ToastUtil.showCenterToast("请输入正确的手机号");
                return;
            }
        }

        // 校验是否选择了查询日期
        if (TextUtils.isEmpty(month)) {
            ToastUtil.showCenterToast("请选择查询日期");
            return;
        }

        // The request month is year, hyphen, month with no zero padding, for example "Y-3" for the
        // third month.
        queryPacks(queryNum, selectedYear + "-" + selectedMonth);
    }

    private String phoneNum;

    /**
     * 检查电话权限后拨打电话
     */
    private void checkCallPhonePermission() {
        // Dials straight away when the permission is held, otherwise asks the system; the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        } else {
            //没有电话权限，申请权限
            ActivityCompat.requestPermissions(QueryHistoryPackActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_ALLOW_CALL_PHONE_PERMISSIONS);
        }
    }

    private void dialPhone() {
        // ACTION_DIAL opens the dialer with the stored number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void switchMailNum(View v) {
        switchQueryType(1);
    }

    public void switchPhone(View v) {
        switchQueryType(2);
    }

    private int queryType = -1;
    /**
     * 包裹信息列表
     */
    private ExpressPackAdapter packAdapter;
    /**
     * 请求打电话权限
     */
    private static final int REQUEST_ALLOW_CALL_PHONE_PERMISSIONS = 997;

    /**
     * An explanation dialog is shown first only when the permission is missing; agreeing leads
     * into the system request.
     */
    private void checkCallPhoneAndDial() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "本地电话", "手机电话功能来拨打电话"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismissConfirmCancelDialog();
                    checkCallPhonePermission();
                }
            });
        } else {
            checkCallPhonePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code has its own branch; unmatched codes fall through to the superclass
        // call.
        if (requestCode == REQUEST_ALLOW_CALL_PHONE_PERMISSIONS) {
            // Empty grantResults, such as a cancelled prompt, count as a denial. After a denial, a
            // rationale result of true means the user can still be asked, so a retry dialog is
            // shown; false sends the user to the app's settings page.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                //用户同意了电话权限
                dialPhone();
            } else {
                //拒绝电话权限：判断用户是不是勾选了禁止后不再询问，是，引导用于手动到设置开启
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    //没有勾选不在提示时，可以继续检测权限，如果拒绝则继续再勾选不再提示：继续提示用户手动到设置开启
                    tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "电话", "本地电话功能"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                            checkCallPhonePermission();
                        }
                    });
                } else {
                    //禁止权限，需要到设置中去打开电话权限
                    tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "电话", "本地电话功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                            //到系统设置中去打开权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            // Reusing the same request code makes onActivityResult re-check the
                            // permission when the user returns from settings.
                            startActivityForResult(intent, REQUEST_ALLOW_CALL_PHONE_PERMISSIONS);
                        }
                    });
                }
            }
        } else if (requestCode == REQUEST_ALLOW_CAMERA_PERMISSIONS) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                //用户同意了相机权限
                startScan();
            } else {
                // The feature label in the dialog depends on whether the blocked action was a
                // cabinet QR scan or a mail-number scan.
                String permissionName;
                if ("TYPE_SCAN_QRCODE".equals(scanType)
                        || "TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
                    permissionName = "扫码开门";
                } else {
                    permissionName = "扫描单号";
                }
                //拒绝相机权限：判断用户是不是勾选了禁止后不再询问，是，引导用于手动到设置开启
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //没有勾选不在提示时，可以继续检测权限，如果拒绝则继续再勾选不再提示：继续提示用户手动到设置开启
                    tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionRequestHint, "相机", permissionName), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                            checkCameraPermission();
                        }
                    });
                } else {
                    //禁止权限，需要到设置中去打开控制板中把相机权限打开
                    tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.permissionSettingHint, "相机", permissionName), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismissConfirmCancelDialog();
                            //到系统设置中去打开权限
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            // Returning from settings under this code triggers
                            // checkCameraPermission again in onActivityResult.
                            startActivityForResult(intent, REQUEST_ALLOW_CAMERA_PERMISSIONS);
                        }
                    });
                }
            }
        }
        // The superclass is called for every request code after this screen's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private String queryNum;
    private String scanType;

    /**
     * 扫描邮件码
     */
    public void scanCode(View v) {
        // Mail-number mode is set so that startScan opens the barcode scanner after permission is
        // granted.
        scanType = "TYPE_SCAN_MAIL_NUM";
        checkCameraAndScan();
    }

    /**
     * 选择查询日期
     *
     * @param v
     */
    public void selectDate(View v) {
        //防连点
        if (!ClickFilter.isRepeatClickLong(v)) {
            return;
        }
        // 隐藏键盘
        KeyboardUtils.hideKeyboard(binding.layoutMain);

        c.b.a.k.b_2 pvOptions = new c.b.a.g.a_2(getContext(), new c.b.a.i.d_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                // options1 indexes years and option2 indexes the inner list of months at the same
                // position, which initSelectOpt keeps aligned.
                selectedYear = years.get(options1);
                selectedMonth = months.get(options1).get(option2);
                binding.tvDate.setText(selectedYear + "年" + selectedMonth + "月");
                binding.tvListDate.setText(selectedYear + "年" + selectedMonth + "月");
                binding.tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            }
        }).c(-16777216)
                .e(-16777216)
                .b(20)
                .d("年", "月", "")
                .a();
        pvOptions.z(years, months);
        // With nothing chosen yet, the last year and its last month are preselected; after the
        // reversal in initSelectOpt, that is the current month.
        int yearIndex;
        if (years.indexOf(selectedYear) == -1) {
            yearIndex = years.size() - 1;
        } else {
            yearIndex = years.indexOf(selectedYear);
        }
        int monthIndex;
        // The stored month is looked up only within the chosen year's list; if it is missing
        // there, the newest month of that year is used.
        if (months.get(yearIndex).indexOf(selectedMonth) == -1) {
            monthIndex = months.get(yearIndex).size() - 1;
        } else {
            monthIndex = months.get(yearIndex).indexOf(selectedMonth);
        }
        pvOptions.B(yearIndex, monthIndex);
        pvOptions.u();
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // This is the point where the system prompt is raised, and the granted branch goes
        // straight to the scanner.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            //没有相机权限，申请权限
            ActivityCompat.requestPermissions(QueryHistoryPackActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_ALLOW_CAMERA_PERMISSIONS);
        }
    }

    /**
     * 相机权限请求码
     */
    private static final int REQUEST_ALLOW_CAMERA_PERMISSIONS = 998;


    private void startScan() {
        // A null or unknown scanType starts nothing.
        if ("TYPE_SCAN_QRCODE".equals(scanType) || "TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            startScanQrCode();
        } else if ("TYPE_SCAN_MAIL_NUM".equals(scanType)) {
            startScanMailNum();
        }
    }

    /**
     * 启动扫描快递单流程
     */
    private void startScanMailNum() {
        // The scanned number comes back in onActivityResult under
        // ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM.
        startActivityForResult(new Intent(getContext(), ScanMailNumActivity.class), ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
    }

    /**
     * 启动扫描二维码流程
     */
    private void startScanQrCode() {
        // The plain and service QR types open different ScanKDGActivity entry points.
        if ("TYPE_SCAN_QRCODE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCode(this);
        } else if ("TYPE_SCAN_QRCODE_SERVICE".equals(scanType)) {
            ScanKDGActivity.toActivityGetQrCodeByService(this);
        }
    }

    private void checkCameraAndScan() {
        // With the permission already held, the explanation dialog is skipped.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            String message;
            // Only the plain cabinet QR type uses the cabinet wording; the service QR and
            // mail-number scans share the barcode wording.
            if ("TYPE_SCAN_QRCODE".equals(scanType)) {
                message = "使用相机扫描识别快递柜二维码信息";
            } else {
                message = "使用相机扫描识别快递条码信息";
            }
            tipDialog.showConfirmCancelDialog(getContext(), String.format(CalleeSourceResolver.privacyPermissionHint, "相机", message), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismissConfirmCancelDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismissConfirmCancelDialog();
                    checkCameraPermission();
                }
            });
        }
    }

    /**
     * 扫码、扫单处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the settings page re-checks the camera permission, which either starts
        // the scan or asks again.
        if (requestCode == REQUEST_ALLOW_CAMERA_PERMISSIONS) {
            //从设置页返回，重新检查相机权限
            checkCameraPermission();
        } else if (requestCode == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM) {
            //扫描邮件马返回
            if (resultCode == RESULT_OK) {
                // The scanned number is placed in the input field with the cursor at its end, so
                // the user can see or edit it.
                String mailNum = data.getStringExtra("MAIL_NUM");
                binding.etQueryNum.setText(mailNum);
                //将光标移到文本框末尾
                binding.etQueryNum.requestFocus();
                binding.etQueryNum.setSelection(binding.etQueryNum.getText().length());
                // A scan queries at once only when a month is already chosen; otherwise it just
                // fills the field.
                String date = selectedYear + selectedMonth;
                if (TextUtils.isEmpty(date)) {
                    return;
                }
                queryPacks(mailNum, selectedYear + "-" + selectedMonth);
            }
        } else if (requestCode == REQUEST_ALLOW_CALL_PHONE_PERMISSIONS) {
            // Returning from settings re-checks the phone permission, which dials if it is now
            // granted.
            checkCallPhonePermission();
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // The edited pack from the detail page replaces the adapter's matching entry
                // without a new query.
                ExpressPackInfo packInfo = (ExpressPackInfo) data.getSerializableExtra("pack_info");
                packAdapter.updatePack(packInfo);
            }
        } else if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                // A "qrCode" result under request code 333 is handed to the adapter for
                // processing.
                String qrCode = data.getStringExtra("qrCode");
                packAdapter.onScanResult(qrCode);
            }
        }

        // The superclass is called for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示空数据布局
     */
    private void showEmptyView() {
        // The month-limit hint is hidden once any result, empty or not, is shown.
        binding.tvTip.setVisibility(View.GONE);
        binding.layoutEmpty.setVisibility(View.VISIBLE);
        binding.layoutList.setVisibility(View.GONE);
    }

    /**
     * 展示列表布局
     */
    private void showListView() {
        binding.tvTip.setVisibility(View.GONE);
        binding.layoutEmpty.setVisibility(View.GONE);
        binding.layoutList.setVisibility(View.VISIBLE);
    }
}
