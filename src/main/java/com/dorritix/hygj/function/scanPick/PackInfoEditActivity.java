/*
 * Lets the user correct a package's waybill number, recipient phone and courier company, submits
 * only the fields that changed, and returns the updated package to the caller. onCreate reads the
 * package and a page type from the starting intent. Page type "3" edits an UploadDataInfoEx with
 * the phone field hidden; any other type edits an ExpressPackInfo whose calleeType decides whether
 * company and waybill can be changed. save checks the input, compares it with the values loaded at
 * start, and either cancels or calls ExpressApi; submitCallback then closes the screen through
 * returnPackInfo. Scanning a waybill first passes a camera-permission sequence (request code 998),
 * then opens ScanMailNumActivity and writes its result into the waybill field.
 */
package com.dorritix.hygj.function.scanPick;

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

import app.express.api.AppLogger;
import app.express.api.ExpressApi;
import app.ui.binding.PackInfoEditBinding;
import app.deliver.CalleeSourceResolver;

import com.dorritix.hygj.R;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.UploadDataInfoEx;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DialogUtil;
import com.dorritix.hygj.util.EditTextLimiter;
import com.dorritix.hygj.util.EventMessage;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.InputValidator;
import com.dorritix.hygj.util.LoadingDialogManager;
import com.dorritix.hygj.util.ReleaseKeys;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.view.CompanyChooseDialog;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述： 修改物品（快递、三方信息）页面
 */
public class PackInfoEditActivity extends BaseActivity {

    public static final int REQUEST_MODIFY_PACK_INFO = 102;
    /**
     * Intent extra key used in both directions: it carries the package in, and the modified
     * ExpressPackInfo back out with RESULT_OK.
     */
    public static final String PACK_INFO = "pack_info";
    /**
     * Result extra holding the isCalleeChanged flag reported by the server callback.
     */
    public static final String NEW_CALLEE = "NEW_CALLEE";
    private PackInfoEditBinding viewBinding;
    private DialogUtil dialogHelper;
    private CompanyChooseDialog companySelector;
    private Company company;
    /**
     * save compares the currently selected company against this value, so picking a company and
     * then picking the original one again counts as no change.
     */
    private int companyId;//初始时的快递公司ID
    private ExpressPackInfo packInfo;
    /**
     * Page type string from the intent; "3", "5" and "0" each change behaviour in save,
     * openScanMailNum or returnPackInfo.
     */
    private String modifyPageType;
    /**
     * Set only for page type "3"; packInfo is set in every other case, so exactly one of the two
     * is non-null after onCreate.
     */
    private UploadDataInfoEx uploadPackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = PackInfoEditBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Applied before the stored waybill is set, so the limit also covers text inserted by code
        // and by the scanner.
        EditTextLimiter.limitMailNumLength(viewBinding.etMailNum);

        dialogHelper = new DialogUtil();

        Intent intent = getIntent();
        // Without extras the screen cannot know which package to edit; it shows an error and
        // finishes, and EventBus registration is skipped.
        if (intent.getExtras() != null) {
            modifyPageType = intent.getStringExtra("MODIFY_PAGE_TYEP");
            // Type "3" decides the cast of the Serializable extra below; a mismatch between type
            // and payload class would fail at the cast.
            boolean isInfoComplete = "3".equals(modifyPageType);
            Serializable obj = intent.getSerializableExtra(PACK_INFO);
            if (isInfoComplete) {
                uploadPackInfo = (UploadDataInfoEx) obj;
                //获取快递公司
                company = CompanyCache.getInstance().getCompany(uploadPackInfo.getCompanyId());
                companyId = company.getCompanyId();
                viewBinding.tvCompany.setText(company.getCompanyName());
                //获取数据
                viewBinding.etCallee.setText(uploadPackInfo.getCallee());
                viewBinding.etMailNum.setText(uploadPackInfo.getMailNum());

                // Type "3" never sends or validates a phone number, so every phone-related view is
                // hidden.
                viewBinding.etCallee.setVisibility(View.GONE);
                viewBinding.tvCalleeHint.setVisibility(View.GONE);
                viewBinding.llCallee.setVisibility(View.GONE);
            } else {
                packInfo = (ExpressPackInfo) obj;
                //获取快递公司
                company = CompanyCache.getInstance().getCompany(packInfo.getCompanyId());
                companyId = company.getCompanyId();
                viewBinding.tvCompany.setText(company.getCompanyName());
                //获取数据
                viewBinding.etCallee.setText(packInfo.getCallee());
                viewBinding.etMailNum.setText(packInfo.getMailNum());
                //是否可修改三方信息
                String calleeType = packInfo.getCalleeType();
                // Only calleeType "0" leaves company and waybill editable; any other value,
                // including null, disables both rows and switches them to the grey background.
                if ("0".equals(calleeType)) {
                    viewBinding.llCompany.setEnabled(true);
                    viewBinding.llCompany.setBackgroundResource(R.drawable.shape_333333_4_1);
                    viewBinding.llMailNum.setEnabled(true);
                    viewBinding.etMailNum.setEnabled(true);
                    viewBinding.llMailNum.setBackgroundResource(R.drawable.shape_333333_4_1);
                } else {
                    viewBinding.llCompany.setEnabled(false);
                    viewBinding.llCompany.setBackgroundResource(R.drawable.shape_ffffff_1_ebebeb_4);
                    viewBinding.llMailNum.setEnabled(false);
                    viewBinding.etMailNum.setEnabled(false);
                    viewBinding.llMailNum.setBackgroundResource(R.drawable.shape_ffffff_1_ebebeb_4);
                }
            }
            //选择快递公司
            companySelector = new CompanyChooseDialog(getContext());
            companySelector.setData("", false);
            companySelector.highlightPosition(company.getCompanyId());
            companySelector.setListener(new CompanyChooseDialog.OnCompanySelectedListener() {//快递公司card选择监听
                @Override
                public void onCompanySelected(Company company, boolean isCompanyCard) {
                    // The listener parameter hides the field of the same name, so the qualified
                    // form is needed to update the activity's company.
                    PackInfoEditActivity.this.company = company;
                    //更新快递公司UI
                    viewBinding.tvCompany.setText(company.getCompanyName());
                }
            });

            //注册监听事件
            EventBus.getDefault().register(this);
        } else {
            ToastUtil.showBottomToast("未知错误");
            AppLogger.error("PackInfoEditActivity 没有带参数进入");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        //解绑监听事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 状态变化的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(EventMessage event) {
        // Another screen can close this one through an EventBus message; it closes with
        // RESULT_CANCELED, as if the user had pressed back.
        if ("EVENT_CLOSE_PACK_EDIT".equals(event.getKey())) {
            cancelAndFinish();
        }
    }


    /**
     * 返回
     */
    public void back(View view) {
        cancelAndFinish();
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    /**
     * 取消并且finish
     */
    private void cancelAndFinish() {
        // Back button, system back and the close event all end here, so the caller never receives
        // a package from these paths.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 选择快递公司
     */
    public void choseCompany(View view) {
        // Refreshes the highlight because the company may have changed since the dialog was last
        // shown.
        companySelector.highlightPosition(company.getCompanyId());
        companySelector.showCentered();
    }


    /**
     * 保存
     */
    public void save(View view) {
        // Ignores the tap when ClickFilter flags it as a repeat, so a fast double tap cannot send
        // two modify requests.
        if (!ClickFilter.isRepeatClickLong(view)) {
            return;
        }

        //获取标记的值和修改的值
        String calleeNew = viewBinding.etCallee.getText().toString();
        String mailNumNew = viewBinding.etMailNum.getText().toString();
        String calleeMark;
        String mailNumMark;
        long expressId;
        boolean isInfoComplete = "3".equals(modifyPageType);
        if (isInfoComplete) {
            calleeMark = uploadPackInfo.getCallee();
            mailNumMark = uploadPackInfo.getMailNum();
            // The upload record's id is converted to long so that both page types pass the same
            // argument type to ExpressApi.
            expressId = Long.valueOf(uploadPackInfo.getExpressId());
        } else {
            calleeMark = packInfo.getCallee();
            mailNumMark = packInfo.getMailNum();
            expressId = packInfo.getExpressId();
        }
        //校验数据
        //校验运单号
        if (mailNumNew.length() < 8) {
            ToastUtil.showBottomToast("请输入完整运单号");
            return;
        }
        //校验手机号，类型3不校验
        if (!isInfoComplete) {
            if (TextUtils.isEmpty(calleeNew)) {
                ToastUtil.showBottomToast("请输入正确的手机号");
                return;
            }
            if (!InputValidator.getInstance().isMobileNumber(calleeNew)) {
                ToastUtil.showBottomToast("请输入正确的手机号");
                return;
            }
        }
        //显示加载框
        LoadingDialogManager.showLoading(getContext());

        //判断修改数据字段
        boolean isDataChanged = false;//是否被修改
        //运单号未改变时为空
        String mailNumRequest = "";
        if (!mailNumNew.equals(mailNumMark)) {
            mailNumRequest = mailNumNew;
            isDataChanged = true;
        }
        //收件人未改变时为空
        String calleeRequest = "";
        // For type "3" the callee is never sent, even if it differs from the stored value.
        if (!isInfoComplete && !calleeNew.equals(calleeMark)) {
            calleeRequest = calleeNew;
            isDataChanged = true;
        }
        //快递公司ID未改变时为-1
        int companyIdRequest = -1;
        if (company.getCompanyId() != companyId) {
            companyIdRequest = company.getCompanyId();
            isDataChanged = true;
        }
        //数据被修改，执行接口请求；没有被修改关闭界面
        if (isDataChanged) {
            // Type "5" uses modifyPackInfo, which takes no page type; every other type goes to
            // modifyExpressPack along with its page type.
            boolean isPageTypeFive = "5".equals(modifyPageType);
            if (isPageTypeFive) {
                ExpressApi.getInstance().modifyPackInfo(expressId, mailNumRequest, calleeRequest, companyIdRequest, submitCallback);
            } else {
                ExpressApi.getInstance().modifyExpressPack(expressId, mailNumRequest, calleeRequest, companyIdRequest, modifyPageType, submitCallback);
            }
        } else {
            // With no edits the caller receives RESULT_CANCELED, the same as a back press, and no
            // server call is made.
            cancelAndFinish();
            LoadingDialogManager.dismiss();
        }
    }

    //扫描运单号，请求相机权限
    public void ScanMailNum(View view) {
        showCameraPermissionDialog();
    }

    /**
     * 展示请求相机权限框
     */
    private void showCameraPermissionDialog() {
        // If the camera is already granted, the explanation dialog is skipped and the flow
        // continues straight to checkCameraPermission.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else {
            // The explanation is shown before the system prompt; the system request is made only
            // after "同意并获取" is tapped.
            dialogHelper.showConfirmCancelDialog(getContext(),
                    String.format(CalleeSourceResolver.privacyPermissionHint, "相机", "相机扫描识别快递条码信息"),
                    "取消", "同意并获取", new View.OnClickListener() {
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
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // Rechecked on each call because this method is also reached again after the settings page
        // and after the retry dialog.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openScanMailNum();
        } else {
            // Request code 998 ties this call to the branches in onRequestPermissionsResult and
            // onActivityResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 998);
        }
    }

    /**
     * 用户是否通过相机权限,通过化请求启动相机
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 998) {
            // An empty grantResults array, which arises when the request is interrupted, is
            // handled as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanMailNum();
            } else {
                // When no rationale should be shown after a denial, the system will not prompt
                // again, so the only way forward is the app's settings page.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//勾选禁止后
                    dialogHelper.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionSettingHint, "相机", "扫码投递"),
                            "取消", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //用户选择去设置，跳转到系统的应用权限设置页面
                                    dialogHelper.dismissConfirmCancelDialog();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    // Started with 998 so that returning from settings passes
                                    // through onActivityResult and rechecks the permission.
                                    startActivityForResult(intent, 998);
                                }
                            });
                } else {
                    // After a plain denial the system can still prompt, so "下一步" simply repeats
                    // checkCameraPermission.
                    dialogHelper.showConfirmCancelDialog(getContext(),
                            String.format(CalleeSourceResolver.permissionRequestHint, "相机", "扫码投递"),
                            "取消", "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancelDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //再次请求
                                    dialogHelper.dismissConfirmCancelDialog();
                                    checkCameraPermission();
                                }
                            });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 申请相机权限之后的数据回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks again on return from the settings page whatever resultCode is; if the camera is
        // still denied, a new system request follows.
        if (requestCode == 998) {
            checkCameraPermission();
        } else if (requestCode == ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM && resultCode == RESULT_OK) {
            //修改运单号
            String mailNum = data.getStringExtra("MAIL_NUM");
            viewBinding.etMailNum.setText(mailNum);
            //光标
            viewBinding.etMailNum.requestFocus();
            // Places the cursor after the scanned text so the user can keep editing from the end.
            viewBinding.etMailNum.setSelection(viewBinding.etMailNum.getText().length());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调起扫描运单号
     */
    private void openScanMailNum() {
        // Type "3" has no packInfo and is treated as editable; for other types the scanner opens
        // only when the waybill field is editable, so a locked waybill cannot be replaced by a
        // scan.
        String calleeType = packInfo != null ? packInfo.getCalleeType() : "0";
        if ("0".equals(calleeType)) {
            Intent intent = new Intent(getContext(), ScanMailNumActivity.class);
            startActivityForResult(intent, ScanMailNumActivity.REQUEST_SCAN_MAIL_NUM);
        }
    }

    /**
     * 修改包裹信息
     */
    ExpressApi.ExpressPackStateCallback submitCallback = new ExpressApi.ExpressPackStateCallback() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            ToastUtil.showBottomToast(errorMessage);
        }

        @Override
        public void onNetworkError() {
            ToastUtil.showBottomToast("网络异常，请检查网络");
        }

        @Override
        public void onFinish() {
            LoadingDialogManager.dismiss();
        }

        @Override
        public void onMessage(String message) {
            // The button's handler does nothing, so the screen stays open and the user can edit
            // and save again.
            dialogHelper.showSignDialog(getContext(), message, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public void onFailedWithMessage(String message) {
            dialogHelper.showSignDialog(getContext(), message, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends with the custom result code 90073 and no data, which lets the caller
                    // tell this failure apart from a cancel or a success.
                    setResult(90073);
                    finish();
                }
            });
        }

        @Override
        public void onModifySuccess(ExpressPackInfo modifiedExpressPackInfo, boolean isCalleeChanged) {
            // Success closes the screen right away with the server's version of the package.
            returnPackInfo(modifiedExpressPackInfo, isCalleeChanged);
        }

        @Override
        public void onCalleeFailure(final ExpressPackInfo expressPackInfo, final boolean isCalleeChanged, String message) {
            // The result is returned only after the user confirms the dialog; the dialog has no
            // cancel action, and returnPackInfo runs before it is dismissed.
            dialogHelper.showTitleConfirmCancelDialog(getContext(), true, "修改成功！", ContextCompat.getColor(getContext(), R.color.color_333333), message, ContextCompat.getColor(getContext(), R.color.color_7a7a7a), "", "知道了", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnPackInfo(expressPackInfo, isCalleeChanged);
                    dialogHelper.dismissTitleConfirmCancelDialog();
                }
            });
        }
    };

    /**
     * 返回数据
     */
    private void returnPackInfo(ExpressPackInfo modifiedExpressPackInfo, boolean isCalleeChanged) {
        // The file step applies only to page type "0" and only when the returned callee differs
        // from the one loaded at start.
        if ("0".equals(modifyPageType)) {
            if (packInfo != null && !packInfo.getCallee().equals(modifiedExpressPackInfo.getCallee())) {
                //手机号修改了
                if (ReleaseKeys.releaseType == 2) {
                    //修改手机号码之后，转移以前的文件
                    FileUtils.moveMatchingFiles(MainApplication.getInstance().getExternalFilesDir("tmpPhoneNumber"), "-" + ReleaseKeys.releaseTimestamp + "-", "-" + ReleaseKeys.releaseSuffix + "-", MainApplication.getInstance().getExternalFilesDir("phoneNumber"), "&modify-" + modifiedExpressPackInfo.getCallee());
                    // Both calls pass FileUtils.moveMatchingFiles a source and a target directory
                    // under the app's external files, two match fragments, and a suffix built from
                    // the new callee; the second call matches on the original waybill number.
                    FileUtils.moveMatchingFiles(MainApplication.getInstance().getExternalFilesDir("mlTmpPutinJsPhoneNumber"), "-" + packInfo.getMailNum() + "-", "", MainApplication.getInstance().getExternalFilesDir("mlJsPhoneNumber"), "&modify-" + modifiedExpressPackInfo.getCallee());
                }
            }
        }
        // Each success path ends here: the modified package and the callee-changed flag go back
        // with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(PACK_INFO, modifiedExpressPackInfo);
        intent.putExtra(NEW_CALLEE, isCalleeChanged);
        setResult(RESULT_OK, intent);
        //关闭界面
        finish();
    }
}
