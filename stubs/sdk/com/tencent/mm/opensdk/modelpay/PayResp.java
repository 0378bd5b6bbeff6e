// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment SDK that needs the WeChat
// app: only the members the app calls.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
