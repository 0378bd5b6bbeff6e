// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. m.b_2 is PostLogResult.
package com.aliyun.sls.android.sdk.m;

public class b_2 {
}
