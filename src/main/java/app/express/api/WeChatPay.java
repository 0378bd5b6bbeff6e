package app.express.api;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay for a recharge order. pay takes the wechatPayInfo object of createRechargeOrder as
 * JSON text and hands it to the WeChat app; true only means WeChat took the request, the result of
 * the payment comes later from WeChat.
 */
public class WeChatPay {

    private static IWXAPI api;

    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
    }

    public static boolean pay(String payInfoJson) {
        try {
            JSONObject payInfo = new JSONObject(payInfoJson);
            PayReq req = new PayReq();
            req.appId = payInfo.optString("appid");
            req.partnerId = payInfo.optString("partnerid");
            req.prepayId = payInfo.optString("prepayid");
            req.packageValue = payInfo.optString("package");
            req.nonceStr = payInfo.optString("noncestr");
            req.timeStamp = payInfo.optString("timestamp");
            req.sign = payInfo.optString("sign");
            api.registerApp(req.appId);
            return api.sendReq(req);
        } catch (JSONException e) {
            AppLogger.error(e);
            return false;
        }
    }
}
