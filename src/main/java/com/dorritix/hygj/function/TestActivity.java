/*
 * A developer screen whose public View-taking methods each try out one device feature when
 * invoked: joining and leaving a fixed Wi-Fi network, logging in to a recorder through the
 * HCNetSDK JNA binding, opening a recorded clip, throwing an exception, and showing two dialogs.
 * nvrdown and destoryNvr form a pair that share state through AppPrefs.getLastConnectWifi. nvrdown
 * saves the network the phone was on before it switches. destoryNvr later drops the fixed network
 * and re-enables the saved one, so nvrdown must run first for a restore to happen. Both create
 * systemWifiManager lazily.
 */
package com.dorritix.hygj.function;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.express.api.AppLogger;
import app.express.core.binding.ActivityTestBinding;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import com.hcnetsdk.jna.HCNetSDKByJNA;
import com.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.function.pickHistory.PlayVideoActivity;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.view.CompanySelectDialog;
import com.dorritix.hygj.util.view.PhoneInputDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestActivity extends BaseActivity {

    ActivityTestBinding binding;

    private CompanySelectDialog replaceDialog;

    /**
     * Builds a WPA/WPA2-PSK profile from an empty configuration and lets the system connect to it.
     * ssid and key must already carry surrounding double quotes, because WifiConfiguration stores
     * quoted strings. Each allowed-bitset is cleared first so only the flags set below count.
     * These are TKIP and CCMP for both group and pairwise ciphers, and RSN plus WPA as protocols.
     * Passing true to enableNetwork asks the system to connect to this network now rather than
     * just marking it usable. The logged boolean is enableNetwork's result.
     */
    private void connectWifi(WifiManager wifiManager, String ssid, String key) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();

        wifiConfiguration.SSID = ssid;
        wifiConfiguration.preSharedKey = key;
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        int networkId = wifiManager.addNetwork(wifiConfiguration);

        boolean enableNetwork = wifiManager.enableNetwork(networkId, true);

        AppLogger.info("连接状态" + enableNetwork);

    }

    /**
     * Read by addNetWork and disConnectionWifi; onCreate does not assign it, unlike
     * systemWifiManager, which the Wi-Fi switching methods create on demand.
     */
    WifiManager wifiManager;

    /**
     * Registers wifiConfig with the system, then enables it with the connect-now flag; the network
     * id from addNetwork is passed straight on and not checked.
     */
    public void addNetWork(WifiConfiguration wifiConfig) {

        int netId = wifiManager.addNetwork(wifiConfig);

        wifiManager.enableNetwork(netId, true);

    }

    PhoneInputDialog noticeDialog;

    /**
     * Inflates the view binding and creates both dialogs before any click handler can use them. It
     * also builds twelve CalleeLabelInfo entries that share one callee number and an empty remark.
     * It then gives the phone dialog a masked number with a null second argument.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created once here and reused by showDialog and testReplaceDialog.
        noticeDialog = new PhoneInputDialog(getContext());
        replaceDialog = new CompanySelectDialog(getContext());
        List<CalleeLabelInfo> data = new ArrayList<>();
        CalleeLabelInfo calleeLabelInfo = new CalleeLabelInfo();

        calleeLabelInfo.setRemark("");
        calleeLabelInfo.setCallee("13800000000");

        data.add(calleeLabelInfo);

        CalleeLabelInfo calleeLabelInfo1 = new CalleeLabelInfo();

        calleeLabelInfo1.setRemark("");
        calleeLabelInfo1.setCallee("13800000000");

        data.add(calleeLabelInfo1);

        CalleeLabelInfo calleeLabelInfo2 = new CalleeLabelInfo();

        calleeLabelInfo2.setRemark("");
        calleeLabelInfo2.setCallee("13800000000");

        data.add(calleeLabelInfo2);

        CalleeLabelInfo calleeLabelInfo3 = new CalleeLabelInfo();

        calleeLabelInfo3.setRemark("");
        calleeLabelInfo3.setCallee("13800000000");

        data.add(calleeLabelInfo3);

        CalleeLabelInfo calleeLabelInfo4 = new CalleeLabelInfo();

        calleeLabelInfo4.setRemark("");
        calleeLabelInfo4.setCallee("13800000000");

        data.add(calleeLabelInfo4);

        CalleeLabelInfo calleeLabelInfo5 = new CalleeLabelInfo();

        calleeLabelInfo5.setRemark("");
        calleeLabelInfo5.setCallee("13800000000");

        data.add(calleeLabelInfo5);

        CalleeLabelInfo calleeLabelInfo6 = new CalleeLabelInfo();

        calleeLabelInfo6.setRemark("");
        calleeLabelInfo6.setCallee("13800000000");

        data.add(calleeLabelInfo6);


        CalleeLabelInfo calleeLabelInfo7 = new CalleeLabelInfo();

        calleeLabelInfo7.setRemark("");
        calleeLabelInfo7.setCallee("13800000000");

        data.add(calleeLabelInfo7);


        CalleeLabelInfo calleeLabelInfo8 = new CalleeLabelInfo();

        calleeLabelInfo8.setRemark("");
        calleeLabelInfo8.setCallee("13800000000");

        data.add(calleeLabelInfo8);

        CalleeLabelInfo calleeLabelInfo9 = new CalleeLabelInfo();

        calleeLabelInfo9.setRemark("");
        calleeLabelInfo9.setCallee("13800000000");

        data.add(calleeLabelInfo9);

        CalleeLabelInfo calleeLabelInfo10 = new CalleeLabelInfo();

        calleeLabelInfo10.setRemark("");
        calleeLabelInfo10.setCallee("13800000000");

        data.add(calleeLabelInfo10);
        CalleeLabelInfo calleeLabelInfo11 = new CalleeLabelInfo();

        calleeLabelInfo11.setRemark("");
        calleeLabelInfo11.setCallee("13800000000");

        data.add(calleeLabelInfo11);

        noticeDialog.setPhone("1******0000", null);

    }


    /**
     * Throws a bare checked Exception on every call; the View parameter matches the signature
     * Android's XML onClick binding expects.
     */
    public void crash(View view) throws Exception {
        throw new Exception();
    }


    /**
     * Computes a two-minute window centred on a fixed pick time and opens PlayVideoActivity on the
     * file named after it.
     */
    public void playvideo(View view) {
        String startTime = "2021-12-10 10:10:10";
        Date taskPickDate = DateUtil.parseDateTime(startTime);
        Date startDate;
        Date endData;
        // The window runs 60 s either side, so 2021-12-10 10:10:10 gives 10:09:10 to 10:11:10.
        startDate = DateUtil.addSeconds(taskPickDate, -60);
        endData = DateUtil.addSeconds(taskPickDate, 60);
        // The name passed to FilePaths is start epoch millis, a dash, end epoch millis, then "-0",
        // so the exact millis depend on the device time zone used by DateUtil.
        String filePath = FilePaths.getVideoPath("" + startDate.getTime() + "-" + endData.getTime() + "-" + 0);
        Intent intent = new Intent(getContext(), PlayVideoActivity.class);
        intent.putExtra("FILE_PATH", filePath);
        startActivity(intent);
    }

    /**
     * Undoes nvrdown, but only while Wi-Fi is on and the current connection is the fixed network;
     * otherwise it does nothing.
     */
    public void destoryNvr(View view) {
        if (systemWifiManager == null) systemWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (systemWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = systemWifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String curConnectedWifiSsid = wifiInfo.getSSID();
                AppLogger.info("wifiInfo.getSSID()" + curConnectedWifiSsid);
                // WifiInfo.getSSID returns the name wrapped in double quotes when it decodes as
                // UTF-8, which is why the literal includes them.
                if (curConnectedWifiSsid.equals("\"ExampleNet\"")) {
                    // Disabling and then removing the profile keeps the system from rejoining the
                    // fixed network on its own.
                    systemWifiManager.disableNetwork(wifiInfo.getNetworkId());
                    systemWifiManager.removeNetwork(wifiInfo.getNetworkId());

                    // Holds the network id as a decimal string written by nvrdown; an empty value
                    // means there is nothing to restore. Integer.valueOf would throw on any other
                    // non-numeric text.
                    String lastNetworkId = AppPrefs.getLastConnectWifi();
                    if (!TextUtils.isEmpty(lastNetworkId)) {
                        systemWifiManager.enableNetwork(Integer.valueOf(lastNetworkId), true);
                    }

                }
            }
        }
    }



    /**
     * Created lazily from the application context by nvrdown or destoryNvr, whichever runs first,
     * and then reused.
     */
    WifiManager systemWifiManager;

    /**
     * Switches the phone to the fixed network and records where it came from. The saved id is
     * cleared first, so a stale id from an earlier run is never restored.
     */
    public void nvrdown(View view) {
        if (systemWifiManager == null) systemWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        AppPrefs.setLastConnectWifi("");
        if (systemWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = systemWifiManager.getConnectionInfo();
            if (wifiInfo == null) return;
            String curConnectedWifiSsid = wifiInfo.getSSID();
            AppLogger.info("wifiInfo.getSSID()" + curConnectedWifiSsid);
            // Already on the fixed network: return before saving, so the restore slot stays empty
            // and destoryNvr will not re-enable the network it just removed.
            if (curConnectedWifiSsid.equals("\"ExampleNet\"")) {
                return;
            }
            // Stored as text because AppPrefs keeps a string. WifiInfo.getNetworkId is -1 when no
            // network is connected.
            AppPrefs.setLastConnectWifi("" + wifiInfo.getNetworkId());
        } else {
            // Wi-Fi was off, so there is no previous network to save. The connect attempt goes
            // ahead only if the request to turn Wi-Fi on returns true.
            if (!systemWifiManager.setWifiEnabled(true)) return;
        }
        connectWifi(systemWifiManager, "\"ExampleNet\"", "\"WIFI_PASSWORD\"");
    }

    /**
     * Returns a PSK profile for a hidden network without adding it to the system. The group cipher
     * is TKIP only, pairwise ciphers are TKIP and CCMP, and the protocol set is cleared and left
     * empty.
     */
    public WifiConfiguration creatWifiConfiguration() {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();


        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

        //WPA_PSK require a preshared key (PSK)
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.SSID = "\"" + "Rair" + "\"";
        wifiConfiguration.preSharedKey = "\"" + "PASSWORD" + "\"";
        // hiddenSSID makes the system probe for the network by name, since a hidden access point
        // does not show up in passive scans.
        wifiConfiguration.hiddenSSID = true;

        return wifiConfiguration;
    }

    /**
     * Returns the first entry in savedConfigs whose quoted SSID matches wifiName. It returns null
     * when the list is null or nothing matches.
     */
    public WifiConfiguration isWifiSave(String wifiName) {

        if (savedConfigs != null) {
            for (WifiConfiguration wifiConfiguration : savedConfigs) {
                // wifiName is passed unquoted, so quotes are added here to match the stored form;
                // a configuration with a null SSID would throw.
                if (wifiConfiguration.SSID.equals("\"" + wifiName + "\"")) {
                    return wifiConfiguration;
                }
            }
        }
        return null;
    }

    /**
     * The list isWifiSave searches.
     */
    List<WifiConfiguration> savedConfigs;

    /**
     * Disables netId so the system will not rejoin it, then drops the current connection.
     */
    public void disConnectionWifi(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /**
     * Resets the dialog's phone text before each show, so a reopened dialog starts from the same
     * masked number.
     */
    public void showDialog(View view) {
        noticeDialog.setPhone("1******0000", null);
        noticeDialog.showDialog();
    }

    /**
     * Initializes the SDK, logs in once to the recorder and logs which start channel the device
     * reports, then logs out and cleans up. Each exit after a successful init calls
     * NET_DVR_Cleanup. The address comes from the hygj.recorder system property when set.
     */
    public void connectHK(View view) {
        //连接海康NVR
        final String ip = System.getProperty("hygj.recorder", "10.202.0.40");
        final String port = "8000";
        final String name = "dev";
        final String pwd = "PASSWORD";

        // Nothing else is called if init fails, so no cleanup is needed on this path.
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_Init() != true) {
            AppLogger.error("HCNetSDK init is failed!");
            return;
        }
        HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO m_strLoginInfo = new HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO();//设备登录信息
        // Copies ip.length() bytes into the fixed-size native buffer. Char count equals byte count
        // only for ASCII text such as a dotted IPv4 address.
        System.arraycopy(ip.getBytes(), 0, m_strLoginInfo.sDeviceAddress, 0, ip.length());
        System.arraycopy(name.getBytes(), 0, m_strLoginInfo.sUserName, 0, name.length());
        System.arraycopy(pwd.getBytes(), 0, m_strLoginInfo.sPassword, 0, pwd.length());
        // 8000 fits in a signed short; a port above 32767 would wrap to a negative value here.
        m_strLoginInfo.wPort = (short) Integer.parseInt(port);
        HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40 m_strDeviceInfo = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40();//设备信息

        // write() copies the Java fields into the structure's native memory; without it the SDK
        // would read an empty login block through the pointer.
        m_strLoginInfo.write();
        int lUserID = HCNetSDKJNAInstance.getInstance().NET_DVR_Login_V40(m_strLoginInfo.getPointer(), m_strDeviceInfo.getPointer());
        // read() copies what the SDK filled in back into the Java fields, which the channel fields
        // below depend on.
        m_strDeviceInfo.read();
        AppLogger.info("海康请求登录结果：" + lUserID);
        HCNetSDKByJNA.NET_DVR_DEVICEINFO_V30 m_strDeviceInfoV30 = m_strDeviceInfo.struDeviceV30;
        final byte m_iIPChanNum = m_strDeviceInfoV30.byIPChanNum;
        final byte m_iHDChanNum = m_strDeviceInfoV30.byHighDChanNum;
        final byte m_iStartDTalkChan = m_strDeviceInfoV30.byStartDChan;
        final byte m_iStartChan = m_strDeviceInfoV30.byStartChan;

        // A negative user id means the login failed; the SDK's last error code is logged before
        // cleanup.
        if (lUserID < 0) {
            AppLogger.error("NET_DVR_Login_V40 failed 错误码:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            HCNetSDKJNAInstance.getInstance().NET_DVR_Cleanup();
            return;
        }
        // A positive digital start channel is preferred; otherwise the analog start channel is
        // logged.
        if (m_iStartDTalkChan > 0) {
            AppLogger.info("使用 m_byStartDChan" + m_iStartDTalkChan);
        } else {
            AppLogger.info("使用 m_byStartChan" + m_iStartChan);
        }
        // Logout has to come before Cleanup, which releases the SDK as a whole.
        HCNetSDKJNAInstance.getInstance().NET_DVR_Logout(lUserID);
        HCNetSDKJNAInstance.getInstance().NET_DVR_Cleanup();

    }

    /**
     * Fills the company dialog with a name, an id and a flag, then shows it centred.
     */
    public void testReplaceDialog(View view) {

        replaceDialog.setData("测试", "101", true);

        replaceDialog.showCentered();
    }
}
