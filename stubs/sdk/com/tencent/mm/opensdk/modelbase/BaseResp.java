// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a payment SDK that needs the WeChat
// app: only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
