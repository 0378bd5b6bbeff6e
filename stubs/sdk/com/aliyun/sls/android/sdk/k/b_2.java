// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. b_2 is LogGroup.
package com.aliyun.sls.android.sdk.k;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final String source;
    private final String topic;
    private final List<a_2> logs = new ArrayList<>();

    public b_2(String source, String topic) {
        this.source = source;
        this.topic = topic;
    }

    /** PutLog */
    public void b(a_2 log) {
        logs.add(log);
    }
}
