/*
 * Receives the result of a WeChat payment and rebroadcasts it as an EventBus message before
 * closing. The screen shows nothing of its own.
 */
package com.dorritix.hygj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dorritix.hygj.util.EventMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment; the result ("0" paid) goes to
 * RechargeActivity through EventBus.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK reads the intent WeChat sent and calls back onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The error code is sent as text, so a code of 0 arrives as "0". It is posted before
        // finish, and subscribers match it by this key.
        EventBus.getDefault().post(new EventMessage<>("com.dorritix.hygj.wxPayResult", String.valueOf(resp.errCode)));
        finish();
    }
}
