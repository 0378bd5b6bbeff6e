/*
 * Upgrade prompt that downloads a new APK and hands it to the system installer. A caller sets the
 * version through updateVersionInfo or updateVersionInfoWithOptional, which also choose which
 * controls show. The upgrade button then starts a FileDownloader task and mirrors its progress
 * into a notification. Once the download completes, the file's MD5 is compared with the expected
 * value before installApk runs. When getAppUpgrade returns 2, the cancel controls are hidden and
 * the dialog stays open after the download starts.
 */
package com.dorritix.hygj.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import app.express.api.AppLogger;
import app.ui.binding.UpgradeDialogBinding;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.AppVersionInfo;
import com.dorritix.hygj.util.ClickFilter;
import com.dorritix.hygj.util.DownloadNotifier;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.ToastUtil;

import java.io.File;

public class UpdateDialog extends Dialog {

    private final Context context;
    private UpgradeDialogBinding binding;
    /**
     * Read by the button listeners, so one of the update methods must run before any button is
     * tapped.
     */
    private AppVersionInfo versionInfo;

    public UpdateDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public UpdateDialog(Context context, int themeResId){
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
        binding = UpgradeDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The skip choice is stored under the new version code.
                if(binding.cbNoAlert.isChecked()){
                    AppPrefs.setUpgradeNoAlert(versionInfo.getAppNewVersionCode());
                }
                dismiss();
            }
        });
        binding.llNoAlert.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row toggles the checkbox.
                binding.cbNoAlert.setChecked(!binding.cbNoAlert.isChecked());
            }
        });
        binding.btnUpgrade.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The download starts only when ClickFilter.isRepeatClickLong returns true.
                if(!ClickFilter.isRepeatClickLong(view)){
                    return;
                }
                ToastUtil.showBottomToast("开始下载云站助手");
                FileDownloader.getImpl().create(versionInfo.getAppVersionUrl()).setPath(FilePaths.getApkPath((versionInfo.getAppNewVersionCode() + ""))).setListener(new FileDownloadListener(){
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage is computed in float to avoid integer division, so 512 of
                        // 2048 bytes gives 25. Reaching 100 removes the progress notification
                        // instead of updating it.
                        int progress = (int)((float)soFarBytes/(float)totalBytes*100);
                        if (progress<100){
                            DownloadNotifier.showProgressNotification(progress);
                        }else {
                            DownloadNotifier.cancelNotification();
                        }
                    }
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        DownloadNotifier.cancelNotification();
                        AppLogger.info("toDownApk 下载完成");
                        // Install runs only when the computed MD5 equals the one in versionInfo; a
                        // mismatch is only logged.
                        String destMD5 = FileUtils.getFileMd5(task.getPath());
                        if (destMD5.equals(versionInfo.getApkMd5())){
                            AppLogger.info("toDownApk MD5通过");
                            installApk(task.getPath());
                        }else {
                            AppLogger.info("toDownApk MD5不通过");
                        }
                    }
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        DownloadNotifier.cancelNotification();
                        AppLogger.error("toDownApk 下载失败");
                        AppLogger.error(e);
                    }
                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
                DownloadNotifier.initAndShowProgress(getContext());
                // For any upgrade value other than 2, the dialog closes while the download carries
                // on through its listener.
                if(2!=versionInfo.getAppUpgrade()){
                    dismiss();
                }
            }
        });
    }

    /**
     * 安装apk文件
     */
    private void installApk(String filePath){
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the installer is started from the application context
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0+
            uri = FileProvider.getUriForFile(context, "com.dorritix.hygj.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //Android 7.0 以下直接使用 file:// Uri
            uri = Uri.parse("file://" + file.toString());
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        MainApplication.getInstance().startActivity(intent);
    }

    public void updateVersionInfo(AppVersionInfo versionInfo){
        if (null!=binding){
            binding.tvDesc.setText(versionInfo.getVersionDesc());
            // A value of 2 removes cancel and hides the skip row, which leaves upgrade as the only
            // choice. Otherwise the checkbox shows the saved skip state for this version code.
            if (2==versionInfo.getAppUpgrade()){
                binding.btnCancel.setVisibility(View.GONE);
                binding.llNoAlert.setVisibility(View.INVISIBLE);
            }else {
                binding.btnCancel.setVisibility(View.VISIBLE);
                binding.llNoAlert.setVisibility(View.VISIBLE);
                binding.cbNoAlert.setChecked(AppPrefs.isUpgradeNoAlert(versionInfo.getAppNewVersionCode()));
            }
        }
        this.versionInfo = versionInfo;
    }

    /**
     * Cancel stays visible while the skip row is hidden, yet the checkbox still loads the saved
     * state, and cancel still saves it when checked.
     */
    public void updateVersionInfoWithOptional(AppVersionInfo versionInfo){
        if (null!=binding){
            binding.tvDesc.setText(versionInfo.getVersionDesc());
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.llNoAlert.setVisibility(View.INVISIBLE);
            binding.cbNoAlert.setChecked(AppPrefs.isUpgradeNoAlert(versionInfo.getAppNewVersionCode()));
        }
        this.versionInfo = versionInfo;
    }
}
