// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. j.i.d_2 is PlainTextAKSKCredentialProvider.
package com.aliyun.sls.android.sdk.j.i;

public class d_2 {
    private final String accessKeyId;
    private final String accessKeySecret;

    public d_2(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
