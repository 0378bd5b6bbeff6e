// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public LogException(String message) {
        super(message);
    }
}
