/*
 * Provides the process-wide application object, reachable through getInstance once onCreate has
 * stored it. It keeps a synchronized list of live activities, which BaseActivity fills and empties
 * through addActivityList and removeActivityList and which activityList_exit uses to finish them
 * all. getDeviceInfo builds a device id once by hashing a small JSON object holding the ANDROID_ID
 * or a random UUID, and caches it in AppPrefs. onCreate also sets up the TBS SDK flag and the
 * crash handler, while init configures TBS settings and the file downloader.
 */
package com.dorritix.hygj.base;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import app.express.api.AppLogger;
import app.express.api.CrashHandler;
import app.storage.AppPrefs;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.dorritix.hygj.util.HashUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate runs, so the activity list methods must not be called before then.
     */
    private List<Activity> activityList = null;
    //单例
    private static MainApplication instance;
    public static synchronized MainApplication getInstance() {
        // Returns null if called before onCreate has assigned the instance.
        return instance;
    }

    /**
     * 获取设备标识，首次生成后保存在本地
     * @param context
     * @return
     */
    public static String getDeviceInfo(Context context){
        String deviceId = AppPrefs.getDeviceId();
        // Nothing is cached yet, so a new id is built, stored and returned; later calls return the
        // stored value.
        if (TextUtils.isEmpty(deviceId)) {
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONObject json = new JSONObject();
            try {
                // Without an ANDROID_ID a random UUID is used, so the id holds only as long as
                // AppPrefs keeps it.
                if(TextUtils.isEmpty(androidID)) {
                    json.put("uuid", UUID.randomUUID().toString());
                } else {
                    json.put("android_id", androidID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The stored id is the hash of the JSON text, for example {"android_id":"<value>"},
            // not the raw identifier.
            String md5Info = HashUtil.hash(json.toString());
            deviceId = md5Info;
            AppPrefs.setDeviceId(deviceId);
            return deviceId;

        }
        return AppPrefs.getDeviceId();
    }


    public void activityList_exit(){
        for (Activity activity : activityList) {
            if(activity != null){
                activity.finish();
            }
        }
        // Clearing right away means later removeActivityList calls from those activities'
        // onDestroy find nothing to remove.
        activityList.clear();
    }

    public void addActivityList(Activity activity){
        // The contains check keeps each activity in the list at most once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivityList(Activity activity){
        if (activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }
    /*TencentX5*/
    public void init() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These two options are passed to QbSdk.initTbsSettings as one map.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // 初始化文件下载器
        FileDownloader.setupOnApplicationOnCreate(this);
    }
    /*TencentX5*/

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        activityList = Collections.synchronizedList(new ArrayList<Activity>());
        // The sensitive API is turned off only when AppPrefs.isShowTip returns false.
        if(!AppPrefs.isShowTip()) {
            // tbs内核提供的关闭敏感api接口，调用该接口即可关闭
            QbSdk.disableSensitiveApi();
        }

        // The return value is discarded, so the call is made only to create the logger.
        AppLogger.getInstance();
        CrashHandler.getInstance().init(this);
    }
}
