/*
 * Reports a log file with a background HTTP GET; the digest comes from the file's line containing
 * "MD5" and the other fields from the arguments and fixed values. The method returns true once the
 * request is queued, not when it succeeds, and returns false for an empty url, a missing MD5 line,
 * or an encoding or read error.
 */
package com.dorritix.hygj.util;

import android.text.TextUtils;

import com.dorritix.hygj.util.executor.TaskExecutorHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.storage.AppPrefs;

public class LogUploader2 {
    public static boolean uploadLog(String url, String createTime, String logPath, String filePath, String osType) {
        StringBuffer content = new StringBuffer();
        if (url.equals("")) {
            return false;
        }


        try {
            String res = FileUtils.readLineContaining(filePath, "MD5");
            if (!TextUtils.isEmpty(res)) {
                // Drops the first four characters, so the line "MD5:abcd" gives the Digest abcd.
                String result = res.substring(4, res.length());
                // Parameters are joined to url with '&' only, and no '?' is added.
                content.append(url);
                // CreateTime, OSType and LogPath are URL-encoded; the other values go into the query as given.
                content.append("&").append("OSType=").append(URLEncoder.encode(String.valueOf(osType), "utf-8"))
                        .append("&").append("PhoneNum=").append(AppPrefs.getAccountPhone())
                        .append("&").append("Digest=").append(result)
                        .append("&").append("Channel=").append(15)
                        .append("&").append("AppVersion=").append(3092801)
                        .append("&").append("CreateTime=").append(URLEncoder.encode(createTime, "utf-8"))
                        .append("&").append("LogPath=").append(URLEncoder.encode(String.valueOf(logPath), "utf-8"));
                TaskExecutorHolder.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.httpGet(content.toString());
                        // Runs after httpGet returns, whatever its response was.
                        FileUtils.deleteFile(filePath);
                        content.setLength(0);
                    }
                });
                return true;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
