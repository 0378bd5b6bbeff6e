/*
 * Volley request that posts a JSONObject body, adds app-context headers and parses the reply into
 * a JSONObject, logging each request and response under the URL's last path segment. The
 * mossctx-transid header comes from the shared TransIdManager, keyed by that segment, followed by
 * a digest of the body. A response that decodes replaces that endpoint's id, so the next request
 * to the endpoint gets a new one. Timeout, server and no-connection errors rotate the endpoint
 * pool, and a 401 triggers a re-login. A response can be cancelled if its cached transId was
 * marked invalid.
 */
package com.dorritix.hygj.util.http;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import app.express.api.AppLogger;
import app.express.api.EndpointPool;
import app.express.api.ExpressApi;
import app.storage.AppPrefs;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.dorritix.hygj.util.CryptoUtil;
import com.dorritix.hygj.util.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求 json
 * Volley JsonRequest 自动把body 字符串转成对象
 */
public class ApiJsonRequest extends JsonRequest<JSONObject> {

    /**
     * Field initializers run after super() returns and before the rest of the constructor, so the
     * retry policy gets these values: a 5000 ms timeout and zero retries, which means a single
     * attempt.
     */
    int timeoutMs = 5000;
    int retryCount = 0;
    float backoffMultiplier = 0.0f;

    private String transId;
    private final String requestBody;


    public ApiJsonRequest(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null object sends no body; the same case stores "" in requestBody for logging and for
        // the transid digest.
        super(method, url, jsonObject == null ? null : jsonObject.toString(), listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retryCount, backoffMultiplier));

        this.requestBody = jsonObject == null ? "" :  jsonObject.toString();
        AppLogger.info(lastPathSegment(url) + "=" +  this.requestBody);
    }

    private String lastPathSegment(String url) {
        try {
            String[] split = url.split("/");
            int last = split.length - 1;
            String s = split[last];
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Caches the id on first call; the value is the manager's current id for this endpoint at that
     * moment. parseNetworkResponse checks for invalidation only when this field has been filled.
     */
    public String getTransId() {
        if (TextUtils.isEmpty(transId)) {
            String url = getUrl();
            transId = TransIdManager.getInstance().getOrCreateTransId(lastPathSegment(url));
        }
        return transId;
    }

    @Override
    public Map<String, String> getHeaders() {
        String url = getUrl();
        Map<String, String> headers = new ArrayMap<>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept", "application/json;charset=utf-8");
        headers.put("mossctx-AppType", "PCO_ARD");
        headers.put("mossctx-ScreenSize", DensityUtil.getScreenWidth() + "x" + DensityUtil.getScreenHeight());
        headers.put("mossctx-DeviceId", AppPrefs.getDeviceId());
        headers.put("mossctx-Channel", "15");
        headers.put("mossctx-AppVersion", "3092801");

        // Read fresh from the manager on each call rather than from the cached transId field.
        // Appending the body digest makes two requests to the same endpoint with different bodies
        // carry different headers.
        String tid = TransIdManager.getInstance().getOrCreateTransId(lastPathSegment(url));
        headers.put("mossctx-transid", tid + CryptoUtil.digest(requestBody));

        // The token and user-id headers are added only when the stored value is non-empty.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            headers.put("mossctx-Token", AppPrefs.getToken());
        }
        if(!TextUtils.isEmpty(AppPrefs.getAccountUserId())) {
            headers.put("mossctx-UserId", AppPrefs.getAccountUserId());
        }
        return headers;
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        AppLogger.error(lastPathSegment(getUrl()) + " onErrorResponse");
        AppLogger.error(volleyError);
        // These three error types move EndpointPool to another endpoint before Volley's default
        // handling runs.
        if (volleyError instanceof TimeoutError || volleyError instanceof ServerError ||
                volleyError instanceof NoConnectionError) {
            EndpointPool.rotatePoint();
        }
        // A 401 starts a re-login with the saved courier credentials, passing a null argument; the
        // error is still returned below.
        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
            // 重新登录获取 token
            ExpressApi.getInstance().loginSavedCourier(null);
        }
        VolleyError volleyError1 = super.parseNetworkError(volleyError);
        return volleyError1;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers and defaults to utf-8. Decoding, the id
            // refresh and logging all happen before JSON parsing, so a body that is not JSON still
            // replaces the endpoint's id and then returns a ParseError.
            String bodyString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // 请求成功刷新 transId
            TransIdManager.getInstance().refreshTransId(lastPathSegment(getUrl()));

            AppLogger.info(lastPathSegment(getUrl()) + "=" + bodyString);

            // 请求被置为失效
            if(!TextUtils.isEmpty(transId) && TransIdManager.getInstance().isInvalid(transId)) {
                AppLogger.error(lastPathSegment(getUrl()) + "请求置为失效 transId：" + transId);
                // The mark is removed, so it affects only one response. cancel() makes Volley skip
                // delivery to the listener even though a success Response is still built below.
                TransIdManager.getInstance().invalidTransIds.remove(transId);
                cancel();
            }

            return Response.success(new JSONObject(bodyString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
