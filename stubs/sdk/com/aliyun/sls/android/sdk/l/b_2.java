// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. l.b_2 is PostLogRequest.
package com.aliyun.sls.android.sdk.l;

public class b_2 {
    public final String project;
    public final String logStore;
    public final com.aliyun.sls.android.sdk.k.b_2 logGroup;

    public b_2(String project, String logStore, com.aliyun.sls.android.sdk.k.b_2 logGroup) {
        this.project = project;
        this.logStore = logStore;
        this.logGroup = logGroup;
    }
}
