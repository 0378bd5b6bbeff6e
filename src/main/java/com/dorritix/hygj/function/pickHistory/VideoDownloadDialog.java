/*
 * Shows a non-cancelable progress dialog that joins a given Wi-Fi network, logs into an NVR or
 * into each listed camera through HCNetSDK, downloads the recording around a set time, and reports
 * the outcome through DownloadCallback. Callers call setParams and setCallback first. They then
 * call either startConnect, which joins through WifiConfiguration and polls the connection, or
 * requestWifiNetwork, which uses the Android 10+ network request; both paths end in
 * loginAndDownload. Downloads run one position at a time: a background thread polls progress each
 * second and posts to messageHandler, whose case 2 starts the next channel or camera from the
 * userId, time window and fileName saved in fields. cleanUp undoes the Wi-Fi changes afterwards.
 */
package com.dorritix.hygj.function.pickHistory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.deliver.FilePaths;
import app.express.api.AppLogger;
import app.storage.AppPrefs;
import app.ui.binding.NvrDownDialogBinding;

import com.hcnetsdk.jna.HCNetSDKByJNA;
import com.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.sun.jna.Structure;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.CameraInfo;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.DensityUtil;
import com.dorritix.hygj.util.FileUtils;
import com.dorritix.hygj.util.hk.video.VideoDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoDownloadDialog extends Dialog {

    private final Context context;
    /**
     * Inflated in the constructor through initView, so it is ready before any handler message can
     * touch the views.
     */
    private NvrDownDialogBinding dialogBinding;


    /**
     * Taken from the application context in initView; used both to join the target network and, in
     * cleanUp, to restore the previous one.
     */
    private WifiManager wifiManager;
    /**
     * Set only by setParams; connectToWifi, loginAndDownload, the handler and the download methods
     * all dereference it, so setParams must run before startConnect or requestWifiNetwork.
     */
    private GekouOpenData openData;
    /**
     * May stay null; every notification below checks for null before calling it.
     */
    private DownloadCallback callback;



    // 接口回调，用于通知视频下载结果
    public interface DownloadCallback {

        /**
         * Both arguments come from setParams' index: the first is index itself, the second is
         * index as a string, which is also the prefix of the saved files ("3" gives "3-0", "3-1"
         * and so on).
         */
        void onDownloadComplete(int postion, String fileName);
        // 下载失败的回调
        void onError();
        // 登录失败的回调
        void onLoginFailed();
        // wifi未打开的回调
        void onWifiDisabled();
        // 自动连接wifi失败的回调
        void onConnectFailed();
        // 下载数量过多的回调
        void onFinished();
        //文件不存在
        void onFileMissing();
    }

    //录像定位时间
    private String startTime;
    //当前下载的视频索引
    private int index;
    //是否只下载单个监控视频
    private boolean singleCamera;
    //当前下载的监控视频索引
    private int startPosition;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the dialog; the polling threads post here so view updates happen on that thread.
     * Codes: 1 start joining, 2 one position finished, 3 progress, 4 network ready so log in, 5
     * poll the Wi-Fi state, 6 network granted by the request, 7 network refused, -1 download
     * error.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //WiFi开始连接
                    connectToWifi();
                    break;
                case 2: {

                    // arg1 is the channel or camera position that just ended, not a percentage.
                    int postion = msg.arg1;
                    // The temp path receives the download and the final path is what later runs
                    // check; with fileName "3" and position 1 both use the name "3-1".
                    String downVideoPath = FilePaths.getVideoTempPath(fileName +'-'+postion);
                    String videoPath = FilePaths.getVideoPath(fileName +'-'+postion);
                    //下载完成处理
                    if (openData.isUseNVR()) {  //NVR
                        // Either file counts as a result, because downloadNvrVideo posts this
                        // message without downloading when the final file already exists. Files of
                        // 43008 bytes or less are treated as no recording.
                        if ((FileUtils.isFileExists(downVideoPath)&&(FileUtils.getFileSize(downVideoPath) > 43008)  ) ||
                                (FileUtils.isFileExists(videoPath) && (FileUtils.getFileSize(videoPath) > 43008))  ) {
                            if (FileUtils.isFileExists(downVideoPath)) {
                                // Only a fresh download leaves a temp file; a position skipped as
                                // already downloaded has nothing to rename.
                                FileUtils.renameFile(downVideoPath, videoPath);
                            }
                            //判断是否需要下载多个视频
                            if (channels.size() > postion +1) {
                                // userId and the time window come from the fields stored by the
                                // previous downloadNvrVideo call, because the handler has no other
                                // copy of them.
                                downloadNvrVideo(userId, postion + 1, startNvrTime, endNvrTime, VideoDownloadDialog.this.fileName);
                            } else {
                                HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                                AppLogger.info("下载完成");
                                if (callback != null) {
                                    callback.onDownloadComplete(index, VideoDownloadDialog.this.fileName);
                                }
                            }

                        } else {
                            // A missing recording stops the whole chain: later channels are not
                            // tried.
                            HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                            try {
                                AppLogger.info("下载视频不存在");
                                // The placeholder is a few bytes long, so a later run finds the
                                // final file, skips the download in downloadNvrVideo and ends here
                                // again instead of downloading.
                                FileUtils.writeStringToFile(videoPath, "不存在", false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onFileMissing();
                            }
                        }
                    } else {    //监控
                        // Unlike the NVR branch, no size check is made here; any temp file is
                        // kept, including one left by a failed camera, since the multi-camera
                        // failure paths also post code 2.
                        if (FileUtils.isFileExists(downVideoPath)) {
                            FileUtils.renameFile(downVideoPath, videoPath);
                        }
                        // One item ends the run when setParams asked for a single camera or the
                        // list has at most one camera; with singleCamera the chain never moves
                        // past startPosition.
                        if (singleCamera ||  openData.getCameraInfos().size() <=1) {
                            AppLogger.info("下载完成");
                            if (callback != null) {
                                callback.onDownloadComplete( index,fileName);
                            }

                        } else if (openData.getCameraInfos().size() > postion + 1) {
                            dialogBinding.pbProgress.setProgress(0);
                            dialogBinding.tvProgressNum.setText("0%");
                            downloadCameraVideo(postion + 1, startNvrTime, endNvrTime, fileName);
                        } else {
                            AppLogger.info("下载完成");
                            if (callback != null) {
                                callback.onDownloadComplete( index,fileName);
                            }
                        }
                    }
                }
                break;
                case 3: {

                    // arg1 here is the percentage from getDownloadPos, 0 to 99; 100 arrives as
                    // code 2 instead.
                    int progress = msg.arg1;

                    if (dialogBinding != null) {
                        if (openData.isUseNVR()) {
                            // A reported 0 is replaced by a creeping value: from 40 the next tick
                            // shows 50, and the value caps at 99 so completion still comes only
                            // from code 2. On the NVR this applies only when the login reported a
                            // start analog channel above 0; the camera branch below always does
                            // it.
                            if ((startChan > 0) && (progress == 0)) {
                                progress = dialogBinding.pbProgress.getProgress()+10;
                                if (progress > 99) {
                                    progress = 99;
                                }
                            }
                            dialogBinding.pbProgress.setProgress(progress);
                            dialogBinding.tvProgressNum.setText(progress + "%");
                        } else {
                            if ( progress == 0) {
                                progress = dialogBinding.pbProgress.getProgress()+10;
                                if (progress > 99) {
                                    progress = 99;
                                }
                            }
                            dialogBinding.pbProgress.setProgress(progress);
                            dialogBinding.tvProgressNum.setText(progress + "%");
                        }
                    }
                }
                break;
                case 4:
                    //wifi连接成功
                    loginAndDownload(openData.getIp(), openData.getUsername(), openData.getPassword());
                    break;
                case 5:
                    // Checks once a second up to maxWifiRetries times, about 30 seconds, before
                    // giving up with onConnectFailed.
                    if (wifiRetryCount < maxWifiRetries) {
                        //wifi 未连接
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // getSSID returns the name wrapped in double quotes when it is a readable
                        // string, so the expected name is quoted the same way. The supplicant must
                        // also be COMPLETED, not just associating.
                        if (wifiInfo != null && (wifiInfo.getSSID().equals("\"" + openData.getSSID() + "\"") )
                                && (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED )) {
                            // Waits a further 3 seconds after the link is up before logging in.
                            messageHandler.sendEmptyMessageDelayed(4, 3000);
                        } else {
                            wifiRetryCount++;
                            messageHandler.sendEmptyMessageDelayed(5, 1000);
                        }
                    } else {
                        // 自动连接wifi失败
                        if (callback != null) {
                            callback.onConnectFailed();
                        }
                    }
                    break;
                // Posted by requestWifiNetwork's onAvailable; the dialog is shown only now on that
                // path, and login follows 800 ms later.
                case 6:
                    //wifi 连接成功
                    showDialog();
                    messageHandler.sendEmptyMessageDelayed(4, 800);
                    break;
                case 7:
                    if (callback != null) {
                        callback.onConnectFailed();
                    }
                    break;

                // The failing polling thread has already stopped the download and logged out; this
                // only removes the partial temp file so it is not renamed later, then reports the
                // error without trying further positions.
                case -1:

                    int postion = msg.arg1;
                    String downVideoPath = FilePaths.getVideoTempPath(fileName +'-'+postion);
                    //下载监控出错
                    if (FileUtils.isFileExists(downVideoPath)) {
                        FileUtils.deleteFile(downVideoPath);
                    }
                    if (callback != null) {
                        callback.onError();
                    }
                    break;
                default: {
                    super.handleMessage(msg);
                }
            }
        }

    };
    // 关联海康摄像头
    private int userId;
    /**
     * The time window and fileName are overwritten by each downloadNvrVideo or downloadCameraVideo
     * call, and the next position in the chain reuses them.
     */
    private NET_DVR_TIME startNvrTime;
    private NET_DVR_TIME endNvrTime;
    private String fileName;
    /**
     * NVR channel numbers, indexed by download position; rebuilt by startNvrDownload after each
     * NVR login.
     */
    List<Integer> channels;
    // 用于跟踪WiFi连接尝试的次数
    private int wifiRetryCount;
    private int maxWifiRetries = 30; // 最大重试次数
    // 用于 Android 10及以上连接指定WiFi
    private ConnectivityManager connectivityManager;
    /**
     * Non-null only between requestWifiNetwork and unregisterCallback.
     */
    ConnectivityManager.NetworkCallback networkCallback = null;
    /**
     * Both come from the device info read after the NVR login; startChan also decides whether
     * handler case 3 fakes progress for NVR downloads.
     */
    private int startDChan;
    private int startChan;


    /**
     * Uses the app's DialogStyle theme.
     */
    public VideoDownloadDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    /**
     * initView runs here, so the binding, the system services and the channel list exist before
     * any public method is called.
     */
    public VideoDownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * Resets the saved previous-network id and Wi-Fi flag first so cleanUp never acts on values
     * from an earlier run. If Wi-Fi is on and already on the target SSID it logs in at once.
     * Otherwise it saves the current network id and joins the target. If Wi-Fi is off it tries to
     * switch it on before joining.
     */
    private void connectToWifi() {
        AppPrefs.setLastConnectWifi("");
        AppPrefs.setLastWifiEnabled(false);
        dialogBinding.llTitle.setVisibility(View.GONE);
        dialogBinding.clDown.setVisibility(View.GONE);
        // WifiConfiguration expects a text SSID and passphrase in double quotes, so both are
        // quoted here; the same quoted SSID is compared with getSSID.
        String ssid = "\"" + openData.getSSID() + "\"";
        AppPrefs.setLastNvrSsid(openData.getSSID());
        String password = "\"" + openData.getSSIDPassword() + "\"";
        AppLogger.info("需要连接 SSID：" +ssid);
        if (wifiManager.isWifiEnabled()) {
            AppPrefs.setLastWifiEnabled(true);
            AppLogger.info("wifi 已打开");

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                // With no connection info the method returns without a callback, so the dialog
                // gets no further message from this path.
                return;
            }
            String currentSsid = wifiInfo.getSSID();
            AppLogger.info("wifiInfo.getSSID()" + currentSsid);
            if (currentSsid.equals(ssid)) {
                loginAndDownload(openData.getIp(), openData.getUsername(), openData.getPassword());
            } else {
                // Stored as a string so cleanUp can re-enable this network after removing the
                // target.
                AppPrefs.setLastConnectWifi(wifiInfo.getNetworkId() + "");
                // 如果未连上指定的Wifi则进行连接
                configureWifi(wifiManager, ssid, password);
            }
        } else {
            AppPrefs.setLastWifiEnabled(false);
            AppLogger.info("wifi 未打开");
            // setWifiEnabled returns false when the system refuses the request; that is reported
            // as a connection failure.
            if (!wifiManager.setWifiEnabled(true)) {
                // 若无法打开WIFI，回调连接失败
                if (callback != null) {
                    callback.onConnectFailed();
                }
            } else {
                configureWifi(wifiManager, ssid, password);
            }

        }
    }

    /**
     * Computes the window startTime ± nvrTimeLength minutes, builds the channel list from the
     * login's start channels, records the channel count, then downloads position 0; handler case 2
     * continues from there. With no channels it logs out and reports onError.
     */
    private void startNvrDownload(int userId, int nvrTimeLength, String startTime, int m_byStartDChan, int m_byStartChan) {

        dialogBinding.ivState.setImageResource(R.mipmap.nvr_state3);
        NET_DVR_TIME startNvrTime = new NET_DVR_TIME();
        NET_DVR_TIME endNvrTime = new NET_DVR_TIME();
        Calendar startCalender = Calendar.getInstance();
        Calendar endCalender = Calendar.getInstance();
        Date sCurDate = DateUtil.parseDateTime(startTime);
        // For startTime 10:00:00 and nvrTimeLength 2 the window is 09:58:00 to 10:02:00.
        Date sNewDate = DateUtil.addSeconds(sCurDate, -(nvrTimeLength * 60));
        Date eNewDate = DateUtil.addSeconds(sCurDate, nvrTimeLength * 60);
        // The files of this run are named after the index passed to setParams, e.g. "3-0", "3-1".
        String fileName = index + "";
        //设置定位起始时间和结束时间
        startCalender.setTime(sNewDate);
        endCalender.setTime(eNewDate);
        VideoDownloader.INSTANCE.fillDvrTime(startNvrTime, startCalender);
        VideoDownloader.INSTANCE.fillDvrTime(endNvrTime, endCalender);
        dialogBinding.ivState.setImageResource(R.mipmap.nvr_state4);
        dialogBinding.clDown.setVisibility(View.VISIBLE);
        // 配置录像信息
        AppLogger.info("使用 m_byStartDChan" + m_byStartDChan);
        AppLogger.info("使用 m_byStartChan" + m_byStartChan);
        // Digital channels take priority: the IP channel configuration is read and each enabled
        // entry i adds channel m_byStartDChan + i, so start 33 with entries 0 and 2 enabled gives
        // [33, 35].
        if (m_byStartDChan > 0) {
            NET_DVR_IPPARACFG_V40 device = new NET_DVR_IPPARACFG_V40();

            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 1062, 0, device)) {
                // Cleared only after the configuration read succeeds; on failure the list keeps
                // its earlier contents and the size check below uses those.
                channels.clear();
                for (int i = 0; i < device.dwDChanNum; i++) {
                    if (1 == device.struIPChanInfo[i].byEnable) {
                        channels.add(m_byStartDChan + i);
                    }
                }
            } else {
                int lastErrorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();

                String resultResultMsg = "获取设备信息失败" + lastErrorCode;
                AppLogger.info(resultResultMsg);

            }
        } else if (m_byStartChan > 0) {
            // Analog fallback counts from 1 up to the start channel value: 4 gives [1, 2, 3, 4].
            channels.clear();
            for (int i = 1; i <= m_byStartChan; i++) {
                channels.add(i);
            }
        } else {
            AppLogger.info("设备不存在");
        }
        if (channels.size() > 0) {
            //遍历所有设备
            AppLogger.info("可用监控数量：" + channels.size());

            // Saves the channel count under this index so other code can tell how many files
            // "index-N" to expect.
            AppPrefs.setNvrDeviceCount(index, channels.size());

            downloadNvrVideo(userId, 0, startNvrTime, endNvrTime, fileName);
        } else {
            AppLogger.info("没有可用设备");
            HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
            if (callback != null) {
                callback.onError();
            }
        }
    }


    /**
     * Initialises the SDK, then branches. For an NVR it logs in once with the shared credentials
     * and hands the session to startNvrDownload. For cameras no login happens here; it computes
     * the same time window and lets downloadCameraVideo log into each camera with that camera's
     * own credentials.
     */
    private void loginAndDownload(String ip, String username, String password) {

        dialogBinding.ivState.setImageResource(R.mipmap.nvr_state2);

        // 设备登录
        // 初始化 SDK
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_Init()) {
            AppLogger.error("HCNetSDK init is failed!");
            if (callback != null) {
                callback.onLoginFailed();
            }
            return;
        }

        if (openData.isUseNVR()) {
            // 设置 JNA 登录信息
            HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO loginInfo = new HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO();
            // The login structure holds fixed byte arrays, so each string's bytes are copied in
            // rather than assigned.
            System.arraycopy(ip.getBytes(), 0, loginInfo.sDeviceAddress, 0, ip.length());
            System.arraycopy(username.getBytes(), 0, loginInfo.sUserName, 0, username.length());
            System.arraycopy(password.getBytes(), 0, loginInfo.sPassword, 0, password.length());
            // All logins in this class use port 8000.
            loginInfo.wPort = (short) Integer.parseInt("8000"); // 设置端口
            HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40 deviceInfo = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40();
            // 登录
            loginInfo.write();
            int userId = HCNetSDKJNAInstance.getInstance().NET_DVR_Login_V40(loginInfo.getPointer(), deviceInfo.getPointer());
            deviceInfo.read();
            AppLogger.info("海康请求登录结果：" + userId);
            //多少数字通道
            byte m_byIPChanNum = deviceInfo.struDeviceV30.byIPChanNum;
            byte byHighDChanNum = deviceInfo.struDeviceV30.byHighDChanNum;
            //起始数字通道
            startDChan = deviceInfo.struDeviceV30.byStartDChan;
            //起始模拟通道
            startChan = deviceInfo.struDeviceV30.byStartChan;
            // A negative handle means the login failed; the SDK's last error code is logged.
            if (userId >= 0) {
                startNvrDownload(userId, openData.getNvrTimeLength(), startTime, startDChan, startChan);
            } else {
                AppLogger.error("NET_DVR_Login_V40 failed 错误码:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }

        } else {
            //处理监控画面
            dialogBinding.ivState.setImageResource(R.mipmap.nvr_state3);
            // Minutes added on both sides of startTime, as in startNvrDownload.
            int timeLength = openData.getNvrTimeLength(); //加减分钟
            NET_DVR_TIME startNvrTime = new NET_DVR_TIME();
            NET_DVR_TIME endNvrTime = new NET_DVR_TIME();
            Calendar startCalender = Calendar.getInstance();
            Calendar endCalender = Calendar.getInstance();
            Date sCurDate = DateUtil.parseDateTime(startTime);
            Date sNewDate = DateUtil.addSeconds(sCurDate, -(timeLength * 60));
            Date eNewDate = DateUtil.addSeconds(sCurDate, timeLength * 60);
            String fileName = index + "";
            //设置定位起始时间和结束时间
            startCalender.setTime(sNewDate);
            endCalender.setTime(eNewDate);
            VideoDownloader.INSTANCE.fillDvrTime(startNvrTime, startCalender);
            VideoDownloader.INSTANCE.fillDvrTime(endNvrTime, endCalender);
            dialogBinding.pbProgress.setProgress(0);
            dialogBinding.tvProgressNum.setText("0%");
            // A single-camera request starts at the caller's position and handler case 2 stops
            // after it; otherwise the chain starts at camera 0.
            if (singleCamera) {
                downloadCameraVideo(startPosition, startNvrTime, endNvrTime, fileName);
            } else {
                downloadCameraVideo(0, startNvrTime, endNvrTime, fileName);
            }
        }

    }

    /**
     * 配置并连接指定的Wifi
     *
     * @param wifiManager manager
     * @param ssid        ssid
     * @param pwd         pwd
     */
    private void configureWifi(WifiManager wifiManager,
                               String ssid, String pwd) {
        // Builds a WPA/WPA2 personal configuration allowing TKIP and CCMP ciphers with RSN and WPA
        // protocols. addNetwork registers it and enableNetwork(netId, true) connects to it while
        // disabling others. A successful request only starts the polling in handler case 5; the
        // connection itself is confirmed there.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // 清空配置
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = ssid;
        wifiConfig.preSharedKey = pwd;
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        int netId = wifiManager.addNetwork(wifiConfig);
        boolean netState = wifiManager.enableNetwork(netId, true);
        AppLogger.info("wifi请求连接状态" + netState);

        if (netState) {
            //WiFi开始连接
            wifiRetryCount = 0;
            // First check after one second, with the retry counter reset so each attempt gets the
            // full 30 checks.
            messageHandler.sendEmptyMessageDelayed(5, 1000);
        } else {
            //WiFi连接失败
            if (callback != null) {
                callback.onConnectFailed();
            }
        }
    }

    /**
     * Stores the session and window in fields for handler case 2, then either reports a position
     * whose final file already exists as finished or starts a timed download of channel
     * channels.get(postion) into the temp path. The return value 5 is reported through onFinished,
     * which the interface marks as too many downloads; -1 is a failure; any other value is a
     * handle polled by a background thread.
     */
    private void downloadNvrVideo(int userId, int postion , NET_DVR_TIME startNvrTime, NET_DVR_TIME endNvrTime, String fileName) {
        this.userId = userId;
        this.startNvrTime = startNvrTime;
        this.endNvrTime = endNvrTime;
        this.fileName = fileName;
        AppLogger.info("正在下载监控：" + postion + "文件名：" + fileName);

        if (FileUtils.isFileExists(FilePaths.getVideoPath(fileName +'-'+postion))) {
            AppLogger.info("已下载成功fileName："+fileName+"postion:"+postion );
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = postion;
            messageHandler.sendMessage(msg);
        } else {
            if ( channels.size() > 1) {
                // With several channels the label shows a 1-based number, so position 0 appears as
                // 1.
                dialogBinding.tvDeviceName.setText("监控"+(postion+1));
            } else {
                dialogBinding.tvDeviceName.setText("监控");
            }

//          封装的录像函数
            int downloadHandle = VideoDownloader.INSTANCE.downloadByTime(userId, channels.get(postion), startNvrTime, endNvrTime, FilePaths.getVideoTempPath(fileName +'-'+postion));

            if (downloadHandle == 5) {
                HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                if (callback != null) {
                    callback.onFinished();
                }

            } else if (downloadHandle != -1) {
                // 开启线程查询下载进度
                new Thread() {
                    @Override
                    public void run() {
                        while (true) {
                            // 获取下载进度
                            try {
                                // A negative handle other than -1 reaches this branch and ends the
                                // thread without posting anything.
                                if (downloadHandle >= 0) {
                                    int progress = VideoDownloader.INSTANCE.getDownloadPos(downloadHandle);
                                    if (progress < 0 || progress > 100) {
                                        AppLogger.info("下载视频错误 错误码：" + VideoDownloader.getLastError());
                                        VideoDownloader.INSTANCE.stopDownload(downloadHandle);
                                        HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                                        Message msg = new Message();
                                        msg.what = -1;
                                        msg.arg1 = postion;
                                        messageHandler.sendMessage(msg);
                                        return;
                                    } else if (progress == 100) {
                                        VideoDownloader.INSTANCE.stopDownload(downloadHandle);
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.arg1 = postion;
                                        messageHandler.sendMessage(msg);
                                        return;
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 3;
                                        msg.arg1 = progress;
                                        messageHandler.sendMessage(msg);
                                    }
                                } else {
                                    return;
                                }
                            } finally {
                                // The finally block also runs on return, so the thread sleeps one
                                // more second before ending.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }.start();

            } else {
                HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                if (callback != null) {
                    callback.onError();
                }

            }

        }


    }

    /**
     * Each camera is a separate device: it logs in with that camera's credentials, downloads
     * channel 1 into the temp path and logs out when done. When several cameras are downloaded, a
     * login failure, a refused download or a progress error is posted as code 2 so handler case 2
     * moves to the next camera. A single camera reports these as callbacks and ends the run.
     */
    private void downloadCameraVideo(int postion, NET_DVR_TIME startNvrTime, NET_DVR_TIME endNvrTime, String fileName) {

        this.startNvrTime = startNvrTime;
        this.endNvrTime = endNvrTime;
        this.fileName = fileName;
        // A final file from an earlier run skips both login and download.
        if (FileUtils.isFileExists(FilePaths.getVideoPath(fileName +'-'+postion))) {
            AppLogger.info("已下载成功fileName："+fileName+"postion:"+postion );
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = postion;
            messageHandler.sendMessage(msg);
        } else {
            // The numbered title row appears only when several cameras are downloaded in sequence.
            if (!singleCamera && (openData.getCameraInfos().size() > 1)) {
                dialogBinding.tvDeviceName.setText("监控"+(postion+1));
                dialogBinding.llTitle.setVisibility(View.VISIBLE);
                dialogBinding.tvDeviceNameTitle.setText("监控"+(postion+1));
            }else {
                dialogBinding.llTitle.setVisibility(View.GONE);
                dialogBinding.tvDeviceName.setText("监控");
            }

            dialogBinding.ivState.setImageResource(R.mipmap.nvr_state4);
            dialogBinding.clDown.setVisibility(View.VISIBLE);

            // Guards against a startPosition past the end of the list; this is reported as a login
            // failure.
            if (postion > openData.getCameraInfos().size()-1) {
                AppLogger.error("请求postion" + postion + "大于Camera数量" + openData.getCameraInfos().size());
                if (callback != null) {
                    callback.onLoginFailed();
                }
                return;
            }
            CameraInfo cameraInfo = openData.getCameraInfos().get(postion);
            // 设置 JNA 登录信息

            HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO loginInfo = new HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO();
            System.arraycopy(cameraInfo.getIp().getBytes(), 0, loginInfo.sDeviceAddress, 0, cameraInfo.getIp().length());
            System.arraycopy(cameraInfo.getUsername().getBytes(), 0, loginInfo.sUserName, 0, cameraInfo.getUsername().length());
            System.arraycopy(cameraInfo.getPassword().getBytes(), 0, loginInfo.sPassword, 0, cameraInfo.getPassword().length());
            loginInfo.wPort = (short) Integer.parseInt("8000"); // 设置端口
            // Declared as a plain Structure because only its pointer and read are used here; no
            // device fields are read.
            Structure deviceInfo =  new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40();
            // 登录
            loginInfo.write();
            int userId = HCNetSDKJNAInstance.getInstance().NET_DVR_Login_V40(loginInfo.getPointer(), deviceInfo.getPointer());
            deviceInfo.read();
            AppLogger.info("海康请求登录结果：" + userId);
            if (userId >= 0) {
                // 封装的录像函数
                int downloadHandle = VideoDownloader.INSTANCE.downloadByTime(userId, 1, startNvrTime, endNvrTime, FilePaths.getVideoTempPath(fileName +'-'+postion));
                // In multi-camera mode a refused camera is skipped by posting code 2 for its
                // position.
                if (downloadHandle == 5) {
                    HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                    if (singleCamera) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    } else {
                        if (openData.getCameraInfos().size() ==1) {
                            if (callback != null) {
                                callback.onFinished();
                            }
                        } else {
                            AppLogger.info("下载视频" + fileName + "postion:" + postion + "tooManyDown报错");
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg1 = postion;
                            messageHandler.sendMessage(msg);
                        }
                    }


                } else
                    if (downloadHandle != -1) {
                    // 开启线程查询下载进度
                    new Thread() {
                        @Override
                        public void run() {
                            while (true) {
                                // 获取下载进度
                                try {
                                    if (downloadHandle >= 0) {
                                        int progress = VideoDownloader.INSTANCE.getDownloadPos(downloadHandle);
                                        if (progress < 0 || progress > 100) {
                                            AppLogger.info("下载视频错误 错误码：" + VideoDownloader.getLastError());
                                            VideoDownloader.INSTANCE.stopDownload(downloadHandle);
                                            HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);

                                            // With exactly one camera, a progress error is
                                            // reported as an error. With more cameras the partial
                                            // temp file is deleted and it is posted as finished,
                                            // so the chain moves on.
                                            if (openData.getCameraInfos().size() ==1) {
                                                Message msg = new Message();
                                                msg.what = -1;
                                                msg.arg1 = postion;
                                                messageHandler.sendMessage(msg);
                                            }else {
                                                FileUtils.deleteFile(FilePaths.getVideoTempPath(fileName +'-'+postion));
                                                Message msg = new Message();
                                                msg.what = 2;
                                                msg.arg1 = postion;
                                                messageHandler.sendMessage(msg);
                                            }
                                            return;
                                        } else if (progress == 100) {
                                            VideoDownloader.INSTANCE.stopDownload(downloadHandle);
                                            // Unlike the NVR thread, this one logs out on
                                            // completion because the next camera needs its own
                                            // login.
                                            HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                                            Message msg = new Message();
                                            msg.what = 2;
                                            msg.arg1 = postion;
                                            messageHandler.sendMessage(msg);
                                            return;
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 3;
                                            msg.arg1 = progress;
                                            messageHandler.sendMessage(msg);
                                        }
                                    } else {
                                        return;
                                    }
                                } finally {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }.start();

                } else {
                    // A -1 handle: the session is closed before deciding whether to report or
                    // skip.
                    HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
                    if (singleCamera) {
                        if (callback != null) {
                            callback.onError();
                        }
                    } else {
                        if (openData.getCameraInfos().size() ==1) {   //只有一个监控的时候报错
                            if (callback != null) {
                                callback.onError();
                            }
                        } else {
                            AppLogger.info("下载视频" + fileName + "postion:" + postion + "downVideoFail报错");
                            Message msg = new Message();
                            msg.what = 2;
                            msg.arg1 = postion;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }
            } else {
                // No session exists here, so nothing is logged out.
                AppLogger.error("NET_DVR_Login_V40 failed 错误码:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                if (singleCamera) {
                    if (callback != null) {
                        callback.onLoginFailed();
                    }
                } else {
                    if (openData.getCameraInfos().size() ==1) {   //只有一个监控的时候
                        if (callback != null) {
                            callback.onLoginFailed();
                        }
                    } else {
                        AppLogger.info("下载视频" + fileName + "postion:" + postion + "登录海康失败报错");
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = postion;
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        }
    }


    // 初始化视图
    private void initView(Context context) {
        // 初始化布局
        dialogBinding = NvrDownDialogBinding.inflate(LayoutInflater.from(context));
        // The layout must be set before getWindow is adjusted, here and in showDialog.
        setContentView(dialogBinding.getRoot());


        // Dims everything behind the dialog fully, and the back key cannot dismiss it, so it is
        // closed only by code.
        getWindow().setDimAmount(1f);
        setCancelable(false);

        // Both managers come from the application context so they do not depend on the dialog's
        // context.
        wifiManager = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        channels = new ArrayList<>();


        // 启动加载动画
        AnimationDrawable animationDrawable = (AnimationDrawable) dialogBinding.ivLoading.getBackground();
        animationDrawable.start();
    }

    /**
     * Compares the current SSID with openData's, adding quotes to the expected name only when
     * getSSID returned a quoted one: "\"Cam\"" matches Cam. False when setParams has not run or no
     * connection info exists.
     */
    public boolean isWifiConnected() {
        if (openData != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {

                String currentSsid = wifiInfo.getSSID();
                String expectedSsid = openData.getSSID();
                if (currentSsid.startsWith("\"") && currentSsid.endsWith("\"")) {
                    expectedSsid = "\"" + openData.getSSID() + "\"";
                }
                if (currentSsid.equals(expectedSsid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Must be called before startConnect or requestWifiNetwork; startPosition is used only when
     * singleCamera is true.
     */
    public void setParams(GekouOpenData openData, String startTime, int index, boolean singleCamera, int startPosition) {
        //添加数据
        this.openData = openData;
        this.startTime = startTime;
        this.index = index;
        this.singleCamera = singleCamera;
        this.startPosition = startPosition;
    }


    // 设置回调方法
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the window's padding, fixes the width at 296 dp with wrapped height, and shows the
     * first state image with the download panel hidden until a download starts.
     */
    public void showDialog() {

            // 获取当前的 Window
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wlp  = window.getAttributes();
        wlp.width = DensityUtil.dpToPx(296);
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 将窗口宽高应用到 Window 的布局参数
        window.setAttributes(wlp);
        dialogBinding.ivState.setImageResource(R.mipmap.nvr_state1);
        dialogBinding.clDown.setVisibility(View.GONE);

        show();
    }

    // 通过 WifiNetworkSpecifier 连接到指定 WiFi
    public void requestWifiNetwork() {
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(openData.getSSID(), PatternMatcher.PATTERN_LITERAL))
                .setWpa2Passphrase(openData.getSSIDPassword())
                .build();

        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(specifier)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {


                // Binds the whole process to the granted network so the SDK's connections use it
                // even without internet on that Wi-Fi; cleanUp releases this with
                // bindProcessToNetwork(null).
                connectivityManager.setProcessDefaultNetwork(network);
                messageHandler.sendEmptyMessage(6);
            }
            @Override
            public void onUnavailable() {
                messageHandler.sendEmptyMessage(7);
            }
        };

        // The request stays registered until unregisterCallback runs.
        connectivityManager.requestNetwork(request, networkCallback);

        // Checked after requesting, so the request remains pending while the caller is told Wi-Fi
        // is off.
        if (!wifiManager.isWifiEnabled()) {
            if (callback != null) {
                callback.onWifiDisabled();
            }
        }

    }

    /**
     * Message 1 runs connectToWifi after 800 ms on the handler's thread.
     */
    public void startConnect() {
        messageHandler.sendEmptyMessageDelayed(1, 800);
    }

    /**
     * 清理现场，不论成功失败
     */
    public void cleanUp() {
        // 重新恢复之前的Wifi连接
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if (openData != null && AppPrefs.isLastWifiEnabled()) {
                // 移除当前的Wifi配置，恢复原有的Wifi连接
                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {

                        String currentSsid = wifiInfo.getSSID();
                        AppLogger.info("wifiInfo.getSSID()" + currentSsid);
                        String expectedSsid = openData.getSSID();
                        if (currentSsid.startsWith("\"") && currentSsid.endsWith("\"")) {
                            expectedSsid = "\"" + openData.getSSID() + "\"";
                        }
                        if (currentSsid.equals(expectedSsid)) {
                            wifiManager.disableNetwork(wifiInfo.getNetworkId());
                            wifiManager.removeNetwork(wifiInfo.getNetworkId());
                            String lastConnectWifi = AppPrefs.getLastConnectWifi();
                            // Empty when the device was already on the target network or no run
                            // saved an id; then the target is removed and nothing is reconnected.
                            if (!TextUtils.isEmpty(lastConnectWifi)) {
                                wifiManager.enableNetwork(Integer.valueOf(lastConnectWifi), true);
                            }

                        }

                    }
                }
            } else {
                wifiManager.setWifiEnabled(false);
            }
        } else {
            //注销之前注册的网络回调
            connectivityManager.bindProcessToNetwork(null);
            unregisterCallback();
        }
    }

    /**
     * Clears the field after unregistering, so repeated calls do nothing.
     */
    public void unregisterCallback() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }
}
