/*
 * Uploads the app's debug log files, in batches of lines, to a remote log store and resumes where
 * it stopped. Progress lives in AppPrefs: the path of the file being sent and, for each log date,
 * how many lines are already sent. init must run before start, which picks the first sorted file
 * in the log directory and loops: it reads up to BATCH_SIZE lines and passes them to the client,
 * and the next round starts from the client's result callback. Fully sent rotated files are
 * deleted; the live debug file is polled.
 */
package com.dorritix.hygj.util;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.d_2;
import com.aliyun.sls.android.sdk.k.a_2;
import com.aliyun.sls.android.sdk.k.b_2;
import com.dorritix.hygj.base.MainApplication;
import app.deliver.FilePaths;
import app.storage.AppPrefs;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class LogUploader {


    public static int BATCH_SIZE = 1000;//每次读取上送的日志行数

    public static int IDLE_WAIT_MS = 60000;//日志上送结束后等待下次开始上送日志的时间

    public static int RETRY_WAIT_MS = 10000;//网络异常后的重试间隔

    /**
     * Created lazily by getInstance.
     */
    private static LogUploader instance;

    public String endpoint = "https://cn-hangzhou.log.aliyuncs.com";
    public String project = "mosskdg";
    public String userTag = "";
    public String logstore = "applog";

    public String currentLogName = "";

    String accessKeyId = "YOUR_ACCESS_KEY_ID";
    String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";

    /**
     * Set by init; pickNextFile puts it in front of a listed file name to form the stored path.
     */
    private String logDir;
    private String source;

    private d_2 client;
    private boolean started = false;
    /**
     * Key for the per-date line offset in AppPrefs; uploadPendingLogs sets it from the file being
     * sent before each read.
     */
    private String currentDate = "";//上传的区域的日志日期

    private LogUploader() {
    }

    /**
     * Blocks the calling thread, checking every IDLE_WAIT_MS, until an account phone is stored,
     * then sends all lines as one group; an interrupt while waiting returns without sending.
     */
    private void uploadLines( final String logName, final List<String> lines) {


        b_2 logGroup = new b_2(source, "android");

        while(TextUtils.isEmpty(AppPrefs.getAccountPhone())) {//尚未登录
            try {
                //休眠
                Thread.sleep(IDLE_WAIT_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }

        for(int i = 0; i < lines.size(); i++) {

            a_2 logItem = new a_2();
            // Lines are numbered from the stored offset, e.g. offset 2000 numbers a batch 2000,
            // 2001 and so on.
            logItem.b("LineNumber", ""+ (AppPrefs.getUpDebugFileLineNum(currentDate) + i));
            //非当天日志取文件名第10个字符之后的部分作为日志日期
            logItem.b("LogDate",  "debug.log".equals(logName) ? MillisDateFormatter.formatMillisAsDate(System.currentTimeMillis()) : logName.substring(10, logName.length()) );
            logItem.b("DeviceID", AppPrefs.getDeviceId());
            // The sub-number is appended straight after the phone number with no separator.
            logItem.b("PhoneNum",  AppPrefs.getAccountPhone() + AppPrefs.getAccountPhoneSub() );
            logItem.b("Content", lines.get(i));

            logGroup.b(logItem);
        }

        try {
            com.aliyun.sls.android.sdk.l.b_2 request = new com.aliyun.sls.android.sdk.l.b_2(project, logstore, logGroup);
            client.f(request, new com.aliyun.sls.android.sdk.j.j.a_2<com.aliyun.sls.android.sdk.l.b_2, com.aliyun.sls.android.sdk.m.b_2>() {
                @Override
                public void b(com.aliyun.sls.android.sdk.l.b_2 request, com.aliyun.sls.android.sdk.m.b_2 result) {
                    //刷新当前日期的上传日志行号，并尝试下次上传
                    AppPrefs.setUpDebugFileLineNum(currentDate, AppPrefs.getUpDebugFileLineNum(currentDate) + lines.size());
                    // The next batch is read from the callback's thread with the offset already
                    // advanced, e.g. 2000 plus a batch of 1000 lines gives 3000.
                    uploadPendingLogs();
                }
                @Override
                public void a(com.aliyun.sls.android.sdk.l.b_2 request, LogException exception) {
                    // The same lines are sent again after RETRY_WAIT_MS, with no limit on
                    // attempts; an interrupt while waiting ends retries for this batch.
                    try {
                        //休眠
                        Thread.sleep(RETRY_WAIT_MS);
                        //重试上传
                        uploadLines( logName, lines);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (LogException e) {
            e.printStackTrace();
        }

    }


    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static LogUploader getInstance() {
        if (null == instance) {
            synchronized (LogUploader.class) {
                if (null == instance) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }



    /**
     * Loops until one batch is handed to uploadLines, then returns; the result callback starts the
     * next round. An IOException or interrupt ends the loop with no further round scheduled.
     */
    private void uploadPendingLogs() {

        try {
            while(true) {
                String url = AppPrefs.getUpDebugFileUrl();

                // No file is pending: wait, then look in the log directory again.
                if(TextUtils.isEmpty(url)) {

                    //休眠
                    Thread.sleep(IDLE_WAIT_MS);

                    AppPrefs.setUpDebugFileUrl("");
                    pickNextFile();
                    continue;
                }

                File file = new File(url);
                String fileName = file.getName();

                if(FilePaths.getDebugLogFileName().equals(fileName)) {
                    // The live file is keyed by today's date and a rotated file by the text after
                    // its last dot, e.g. a name a.b.c gives c.
                    currentDate = DateUtil.formatDay(new Date());
                } else {
                    String[] p = fileName.split("\\.");
                    currentDate = p[p.length - 1];
                }

                // Reads at most BATCH_SIZE lines starting at the offset already sent for
                // currentDate.
                List<String> lines = FileUtils.readLinesInRange(AppPrefs.getUpDebugFileUrl(), AppPrefs.getUpDebugFileLineNum(currentDate), BATCH_SIZE);

                if(lines.size() == 0) {//本文件未找到更多日志
                    // The live file is polled again after IDLE_WAIT_MS rather than deleted.
                    if(FilePaths.getDebugLogFileName().equals(fileName)) {

                        //休眠
                        Thread.sleep(IDLE_WAIT_MS);

                        continue;//当前实时日志无法直接删除
                    } else {
                        // A rotated file with no lines left is fully sent; it is deleted and the
                        // stored path cleared so pickNextFile takes the next one.
                        file.delete();
                        AppPrefs.setUpDebugFileUrl("");
                        pickNextFile();
                        continue;
                    }
                } else {
                    uploadLines(fileName, lines);
                    return;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void start() {

        // started is never reset, so later calls do nothing even after the loop has ended.
        if(started) {//防止被重复调用
            return;
        }
        started = true;

         selectNextFile();
    }

    public void init(Context context) {
        // Must run before start, since uploads use the client, directory and source set here.
        logDir = FilePaths.getDebugLogDir();
        source = "hygj_android";

        com.aliyun.sls.android.sdk.j.i.d_2 accessKeySecretCredentialProvider = new com.aliyun.sls.android.sdk.j.i.d_2(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.l(15 * 1000);// 连接超时15秒
        conf.o(15 * 1000);// socket超时15秒
        conf.m(5);// 最大并发请求数5个
        conf.n(2);// 失败后最大重试次数2次
        conf.j(true);
        conf.k(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);// 数据传输在移动网络或Wifi网络都可以进行

        com.aliyun.sls.android.sdk.i.a();


        ClientConfiguration conf1 = new ClientConfiguration();
        conf1.l(15 * 1000);// 连接超时15秒
        conf1.o(15 * 1000);// socket超时15秒
        conf1.m(1);// 最大并发请求数
        conf1.n(1);// 失败后最大重试次数
        conf1.j(false);
        conf1.k(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);// 数据传输在移动网络或Wifi网络都可以进行


       // The client gets the application context rather than the context argument, and is built
       // with conf1.
       client = new d_2(MainApplication.getInstance(), endpoint, accessKeySecretCredentialProvider, conf1);
        currentDate = DateUtil.formatDay(new Date());
    }

    /**
     * Picks the file to send, then sends from it.
     */
    public void selectNextFile() {
        // Stores the first sorted file only when no path is saved yet, so a restart resumes the
        // file in progress.
        pickNextFile();
        uploadPendingLogs();
    }

    private void pickNextFile() {

            //取日志目录中的第一个文件作为下一个待上送文件
        if(TextUtils.isEmpty(AppPrefs.getUpDebugFileUrl())) {

            List<String> fileNames = FileUtils.listFileNamesSorted(logDir);

            // An empty directory stores an empty path, which makes uploadPendingLogs wait and look
            // again.
            AppPrefs.setUpDebugFileUrl(fileNames.size() > 0 ? (logDir + fileNames.get(0)) : "");
        }
    }
}
