// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. j.j.a_2 is CompletedCallback.
package com.aliyun.sls.android.sdk.j.j;

import com.aliyun.sls.android.sdk.LogException;

public interface a_2<Request, Result> {
    /** onSuccess */
    void b(Request request, Result result);

    /** onFailure */
    void a(Request request, LogException exception);
}
