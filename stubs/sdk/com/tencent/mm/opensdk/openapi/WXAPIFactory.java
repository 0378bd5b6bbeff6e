// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment SDK that needs the WeChat
// app: only the members the app calls. There is no WeChat app here, so a request is never taken and
// nothing is paid, unless a test's own call sets sendReqResult.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    /** What sendReq answers; false (not taken, unpaid) unless a test sets it. */
    public static boolean sendReqResult = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return sendReqResult;
            }
        };
    }
}
