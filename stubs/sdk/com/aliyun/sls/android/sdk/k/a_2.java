// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. a_2 is Log, one record.
package com.aliyun.sls.android.sdk.k;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, String> contents = new LinkedHashMap<>();

    /** PutContent */
    public void b(String key, String value) {
        contents.put(key, value);
    }
}
