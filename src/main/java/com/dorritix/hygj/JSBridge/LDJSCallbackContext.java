package com.dorritix.hygj.JSBridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Carries a plugin's reply back to the web page: the page names its callback function with the
 * call, and the reply is passed to it as a JSON object.
 */
public class LDJSCallbackContext {
    private final String callbackName;
    private final WebView webView;

    public LDJSCallbackContext(String callbackName, WebView webView) {
        this.callbackName = callbackName;
        this.webView = webView;
    }

    public void success(JSONObject result) {
        final String script = callbackName + "(" + result + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
