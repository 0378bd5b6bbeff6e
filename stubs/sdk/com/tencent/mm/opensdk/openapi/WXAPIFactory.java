// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment SDK that needs the WeChat
// app: only the members the app calls. WeChat takes each request and comes back to the app's
// wxapi.WXPayEntryActivity unpaid (errCode -2, the user left WeChat), unless a test's own call sets
// the result WeChat answers with (setPayResult).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    /** The errCode WeChat answers with (0 paid, -2 cancelled); null: -2. */
    private static volatile Integer payResult;

    public static void setPayResult(Integer errCode) {
        payResult = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Integer result = payResult == null ? -2 : payResult;
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, result.intValue()));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
