// Stand-in for the Aliyun Log Service (SLS) Android SDK (aliyun-log-android-sdk, not served by any
// registry), under the shrunk names util/LogUploader calls. d_2 is LOGClient. It reaches
// no log service: each post is answered as stored, on the client's worker threads.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.j.j.a_2;
import com.aliyun.sls.android.sdk.l.b_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {
    private final ExecutorService executor;

    public d_2(Context context, String endpoint, com.aliyun.sls.android.sdk.j.i.d_2 credentialProvider,
               ClientConfiguration configuration) {
        this.executor = Executors.newFixedThreadPool(Math.max(1, configuration.a()));
    }

    /** asyncPostLog */
    public void f(final b_2 request, final a_2<b_2, com.aliyun.sls.android.sdk.m.b_2> callback) throws LogException {
        if (request == null || request.logGroup == null) {
            throw new LogException("empty request");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.b(request, new com.aliyun.sls.android.sdk.m.b_2());
            }
        });
    }
}
