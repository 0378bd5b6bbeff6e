package com.dorritix.hygj.JSBridge;

import app.express.api.AppLogger;

import org.json.JSONObject;

/**
 * The parameters a web page passed with a plugin call.
 */
public class LDJSParams {
    private final JSONObject params;

    public LDJSParams(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    /**
     * Writes the parameters to the app log.
     */
    public void printParams() {
        AppLogger.info("JSBridge params: " + params);
    }
}
