// Stand-in for Alipay's PayTask (alipaysdk-android), a billing service that cannot be reached
// here. payV2 answers as a payment the user did not finish (resultStatus "6001") unless a test's
// own call sets another status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";
    private static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the signed order text the app got from its server and returns the keys the real SDK
     * returns: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户中途取消");
        return result;
    }

    /**
     * For tests: the status the next payV2 calls answer with; "9000" makes them paid.
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * For tests: the order text the last payV2 call was given.
     */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
