/*
 * Shows the page at the "url" extra in a WebView with JavaScript on, and gives it an "LDJSBridge"
 * object whose call method hands an action, JSON params and a callback name to a new AppPlugin.
 * Bridge calls are served only while the current page has the same scheme, host and port as that
 * start URL. The activity registers with EventBus after loading and unregisters in onDestroy, and
 * an "event_close_routerprx" message finishes it.
 */
package com.dorritix.hygj.function.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import app.express.api.AppLogger;
import app.ui.binding.ActivityWebBinding;

import com.dorritix.hygj.JSBridge.LDJSCallbackContext;
import com.dorritix.hygj.JSBridge.LDJSParams;
import com.dorritix.hygj.base.BaseActivity;
import com.dorritix.hygj.plugins.AppPlugin;
import com.dorritix.hygj.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Full-screen web page loading the "url" extra (bills, guide, agreements). It closes when its page
 * asks to: AppPlugin's "closeCurTab" posts "event_close_routerprx".
 */
public class WebActivity extends BaseActivity {

    ActivityWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        // 页面通过 LDJSBridge.call(action, paramsJson, callbackName) 调用 AppPlugin
        binding.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call(String action, String params, String callbackName) {
                // WebView methods such as getUrl must be called on the UI thread, and bridge calls
                // arrive on another thread, so the check and the plugin both run here.
                runOnUiThread(() -> {
                    // A page that has navigated away from the start origin gets no reply, and its
                    // callback is never called.
                    if (!isStartOrigin(binding.webView.getUrl())) {
                        return;
                    }
                    // Params that are not a JSON object throw here; the error is only logged and
                    // the page's callback is not called.
                    try {
                        new AppPlugin().execute(action, new LDJSParams(new JSONObject(params)),
                                new LDJSCallbackContext(callbackName, binding.webView));
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                });
            }
        }, "LDJSBridge");
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private boolean isStartOrigin(String pageUrl) {
        String startUrl = getIntent().getStringExtra("url");
        // A missing "url" extra makes every bridge call fail this check.
        if (pageUrl == null || startUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(startUrl);
        String pageHost = page.getHost() == null ? null : page.getHost().toLowerCase();
        String startHost = start.getHost() == null ? null : start.getHost().toLowerCase();
        return TextUtils.equals(page.getScheme(), start.getScheme())
                && TextUtils.equals(pageHost, startHost)
                && page.getPort() == start.getPort();
    }

    /**
     * MAIN mode runs finish on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(EventMessage message) {
        if ("event_close_routerprx".equals(message.getKey())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep a reference to the finished activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
