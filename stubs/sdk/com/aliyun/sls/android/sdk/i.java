// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. i is SLSLog.
package com.aliyun.sls.android.sdk;

public class i {
    /** enableLog: the SDK's own debug logging. */
    public static void a() {
    }
}
