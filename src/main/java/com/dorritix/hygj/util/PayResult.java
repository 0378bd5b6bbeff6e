package com.dorritix.hygj.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the map that Alipay's PayTask.payV2 returns. Only the status code is used: "9000" is a
 * finished payment, anything else (for example "6001", cancelled) is not.
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * A null map leaves the status null, which counts as not paid.
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
