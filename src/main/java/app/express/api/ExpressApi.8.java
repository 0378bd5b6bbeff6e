package app.express.api;

import android.text.TextUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorritix.hygj.db.model.CameraInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.db.model.GekouOpenRecord;
import com.dorritix.hygj.db.model.UserApplyInfo;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.deliver.DeliverState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the kdg.businessmanager endpoints. Each call builds a JSON body, picks a host from
 * EndpointPool at call time and hands the request to addRequest. Results come back only through
 * the callback passed in.
 */
public class ExpressApi {
    private static ExpressApi instance;
    private boolean busy;
    private boolean cancelPending;
    private boolean isSyncing;
    private boolean isRetrying;
    private RequestQueue requestQueue;

    public interface CancelBlindCallback {
        void onAlreadyCancelled();

        void onComplete();

        void onError();

        void onFailedWithMessage(String errMsg);

        void onFailure(int retCode, String errMsg);

        void onSuccess();
    }

    public interface BlindCancelListener {
        void onAlreadyCancelled();

        void onBlocked(String errMsg);

        void onFailure(int retCode, String errMsg);

        void onFinish();

        void onNetworkError();

        void onSuccess();
    }

    public interface ExpressPackCallback {
        void onComplete();

        void onError();

        void onFailure(int retCode, String errMsg);

        void onPack(ExpressPackInfo expressPackInfo);
    }

    public interface ActionCallback2 {
        void onFailure(int retCode, String errMsg);

        void onFinish();

        void onNetworkError();

        void onSuccess();
    }

    public interface ActionCallback {
        void onFailure(int retCode, String errMsg);

        void onNetworkError();

        void onSuccess();
    }

    public interface ExpressPackStateCallback {
        void onCalleeFailure(ExpressPackInfo expressPackInfo, boolean newCallee, String errMsg);

        void onError(int retCode, String errMsg);

        void onFailedWithMessage(String errMsg);

        void onFinish();

        void onMessage(String errMsg);

        void onModifySuccess(ExpressPackInfo expressPackInfo, boolean newCallee);

        void onNetworkError();
    }

    public interface StringResultCallback {
        void onError();

        void onFailure(int retCode, String errMsg);

        void onResultText(String text);
    }

    public interface ExpressPackListCallback {
        void onFailure(int retCode, String errMsg);

        void onFinish();

        void onNetworkError();

        void onSuccess(List<ExpressPackInfo> list, boolean hasNext, int totalCount);
    }

    public interface GekouOpenRecordCallback {
        void onComplete();

        void onError();

        void onFailure(int retCode, String errMsg);

        void onOpenRecords(List<GekouOpenRecord> list);
    }

    public interface GekouOpenDataCallback {
        void onComplete();

        void onError();

        void onFailure(int retCode, String errMsg);

        void onOpenData(GekouOpenData gekouOpenData);
    }

    /**
     * mailNum and callee are sent only when non-empty, and companyId only when it is not -1. An
     * empty string or -1 therefore leaves that field out of the body rather than clearing it.
     */
    public void modifyExpressPack(long expressId, String mailNum, String callee, int companyId, final ExpressPackStateCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            // A JSONException from put is only printed. The request is still sent with whichever
            // fields were already set.
            try {
                jsonObject.put("expressId", expressId);
                if (!TextUtils.isEmpty(mailNum)) {
                    jsonObject.put("mailNum", mailNum);
                }
                if (!TextUtils.isEmpty(callee)) {
                    jsonObject.put("callee", callee);
                }
                // -1 means the company is left unchanged
                if (companyId != -1) {
                    jsonObject.put("companyId", companyId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The host is fetched again for every request, so consecutive calls may go to
            // different endpoints from the pool.
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindModifyExpress";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // retCode defaults to -1, not 0, so a response without a retCode never takes a
                    // success branch and is reported through the failure path with the default
                    // errMsg.
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    ExpressPackInfo expressPackInfo = null;
                    // These four codes all parse the same payload. The pack is null when
                    // "expressPackInfo" is absent, and newCallee is false when absent, so both
                    // callbacks must accept a null pack.
                    if (retCode == 0 || 90014 == retCode || 90050 == retCode || 90024 == retCode) {
                        // these codes still carry the pack info
                        JSONObject expressPackJson = response.optJSONObject("expressPackInfo");
                        boolean newCallee = response.optBoolean("newCallee", false);
                        if (expressPackJson != null) {
                            expressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPackJson.toString(), ExpressPackInfo.class);
                        }
                        if (retCode == 0) {
                            callback.onModifySuccess(expressPackInfo, newCallee);
                        } else if (90014 == retCode || 90050 == retCode || 90024 == retCode) {
                            callback.onCalleeFailure(expressPackInfo, newCallee, errMsg);
                        }
                    } else if (90040 == retCode || 90041 == retCode) {
                        callback.onMessage(errMsg);
                    } else if (90073 == retCode) {
                        callback.onFailedWithMessage(errMsg);
                    } else {
                        // 50003 calls loginSavedCourier(null) and then still reports onError, so
                        // the caller sees this code like any other failure.
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onError(retCode, errMsg);
                    }
                    // onFinish runs last on every response branch, on network error and when no
                    // endpoint exists. Callers can rely on exactly one onFinish per call.
                    callback.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            }));
        } else {
            // With no endpoint, nothing is sent and the caller sees the same sequence as a network
            // failure: onNetworkError, then onFinish.
            AppLogger.error("modifyExpressPack 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Reports exactly one of onOpenData, onFailure or onError, and always follows it with
     * onComplete.
     */
    public void getGekouOpenData(long expressId, final GekouOpenDataCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/openGekouNvrRecord";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject resultJson = response.optJSONObject("data");
                        GekouOpenData gekouOpenData = (GekouOpenData) JsonUtil.fromJson(resultJson.toString(), GekouOpenData.class);
                        // The record and camera lists are built from the raw arrays and set
                        // explicitly. This replaces whatever JsonUtil mapped for those fields. A
                        // missing array yields an empty list, never null.
                        List<GekouOpenRecord> openRecords = new ArrayList<>();
                        JSONArray recordArray = resultJson.optJSONArray("gekouOpenRecords");
                        if (recordArray != null) {
                            for (int i = 0; i < recordArray.length(); i++) {
                                openRecords.add((GekouOpenRecord) JsonUtil.fromJson(recordArray.optJSONObject(i).toString(), GekouOpenRecord.class));
                            }
                        }
                        gekouOpenData.setGekouOpenRecords(openRecords);
                        List<CameraInfo> cameraInfos = new ArrayList<>();
                        JSONArray cameraArray = resultJson.optJSONArray("cameraInfos");
                        if (cameraArray != null) {
                            for (int i2 = 0; i2 < cameraArray.length(); i2++) {
                                cameraInfos.add((CameraInfo) JsonUtil.fromJson(cameraArray.optJSONObject(i2).toString(), CameraInfo.class));
                            }
                        }
                        gekouOpenData.setCameraInfos(cameraInfos);
                        callback.onOpenData(gekouOpenData);
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                    callback.onComplete();
                }
            }));
        } else {
            AppLogger.error("modifyExpressSendOrderMailnum 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * 90073 goes to onBlocked with the server's message instead of onFailure. On a response or
     * network error, onFinish follows the outcome callback.
     */
    public void blindReOpen(long expressId, final BlindCancelListener callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindReOpen";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else if (90073 == retCode) {
                        callback.onBlocked(errMsg);
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            }));
        } else {
            AppLogger.error("blindReOpen 没有负载均衡");
            // Only onNetworkError is called on this path.
            callback.onNetworkError();
        }
    }

    /**
     * Here "data" is the record array itself, not an object wrapping it. A missing array gives
     * onOpenRecords an empty list.
     */
    public void getGekouRecords(long expressId, final GekouOpenRecordCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/openGekouRecord";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONArray resultJson = response.optJSONArray("data");
                        List<GekouOpenRecord> openRecords = new ArrayList<>();
                        if (resultJson != null) {
                            for (int i = 0; i < resultJson.length(); i++) {
                                openRecords.add((GekouOpenRecord) JsonUtil.fromJson(resultJson.optJSONObject(i).toString(), GekouOpenRecord.class));
                            }
                        }
                        callback.onOpenRecords(openRecords);
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                    callback.onComplete();
                }
            }));
        } else {
            AppLogger.error("modifyExpressSendOrderMailnum 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * pageIndex is sent under the key "pageNo". The list callback receives totalCount 0 and
     * hasNext false when those fields are missing from "data".
     */
    public void getCabinetRetainRecords(long cabinetId, int pageSize, int pageIndex, final ExpressPackListCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cabinetId", cabinetId);
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("pageNo", pageIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/cabinetRetainRecordList";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject resultJson = response.optJSONObject("data");
                        // A missing "recordList" yields an empty list. It does not become a
                        // failure.
                        JSONArray resultJson2 = resultJson.optJSONArray("recordList");
                        List<ExpressPackInfo> expressPackInfos = new ArrayList<>();
                        if (resultJson2 != null) {
                            for (int i = 0; i < resultJson2.length(); i++) {
                                expressPackInfos.add((ExpressPackInfo) JsonUtil.fromJson(resultJson2.optJSONObject(i).toString(), ExpressPackInfo.class));
                            }
                        }
                        int totalCount = resultJson.optInt("totalCount");
                        boolean hasNext = resultJson.optBoolean("hasNext");
                        callback.onSuccess(expressPackInfos, hasNext, totalCount);
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            }));
        } else {
            AppLogger.error("cabinetRetainRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    public void openUserApplyCompany(List<UserApplyInfo> userApplyInfos, final ActionCallback2 callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The list is serialized by JsonUtil and re-parsed into a JSONArray so it is
                // embedded as a JSON array rather than as a quoted string. If that text does not
                // parse as an array, the body goes out without "userApplyInfos".
                jsonObject.put("userApplyInfos", new JSONArray(JsonUtil.toJson(userApplyInfos)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/openUserApplyCompany";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            }));
        } else {
            AppLogger.error("openUserApplyCompany 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * startDate and endDate are expected as date-only strings. Start of day and end of day are
     * appended so the range covers both end days in full.
     */
    public void getUntakeRecords(long cabinetId, String notifyStatus, String startDate, String endDate, int pageSize, int pageIndex, final ExpressPackListCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cabinetId", cabinetId);
                // org.json drops a key whose value is null, so a null notifyStatus leaves the
                // field out of the body.
                jsonObject.put("notifyStatus", notifyStatus);
                jsonObject.put("startDate", startDate + " 00:00:00");
                jsonObject.put("endDate", endDate + " 23:59:59");
                jsonObject.put("pageSize", pageSize);
                jsonObject.put("pageNo", pageIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/cabinetUntakeRecordList";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject resultJson = response.optJSONObject("data");
                        JSONArray resultJson2 = resultJson.optJSONArray("recordList");
                        List<ExpressPackInfo> expressPackInfos = new ArrayList<>();
                        if (resultJson2 != null) {
                            for (int i = 0; i < resultJson2.length(); i++) {
                                expressPackInfos.add((ExpressPackInfo) JsonUtil.fromJson(resultJson2.optJSONObject(i).toString(), ExpressPackInfo.class));
                            }
                        }
                        int totalCount = resultJson.optInt("totalCount");
                        boolean hasNext = resultJson.optBoolean("hasNext");
                        callback.onSuccess(expressPackInfos, hasNext, totalCount);
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            }));
        } else {
            AppLogger.error("deliverRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Unlike most calls here, 50003 triggers no loginSavedCourier. Every non-zero code goes
     * straight to onFailure.
     */
    public void reNotifyPExpress(long expressId, final ExpressPackCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/pExpressReNotify";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject resultJson = response.optJSONObject("expressPackInfo");
                        // onPack receives null when the response has no "expressPackInfo", even
                        // though retCode was 0.
                        callback.onPack(resultJson != null ? (ExpressPackInfo) JsonUtil.fromJson(resultJson.toString(), ExpressPackInfo.class) : null);
                    } else {
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                    callback.onComplete();
                }
            }));
        } else {
            AppLogger.error("pExpressReNotify 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * Returns the transId of the enqueued request. When no endpoint is available, it calls only
     * onError, without onComplete, and returns an empty string, so callers must handle "" as
     * "nothing sent".
     */
    public String cancelBlindDeliver(long expressId, final CancelBlindCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("cancelBlindDeliverExpressInfo 没有负载均衡");
            callback.onError();
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expressId", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/cancelBlindDeliverExpressInfo";
        ApiJsonRequest request = new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int retCode = response.optInt("retCode", -1);
                String errMsg = response.optString("errMsg", "未收到返回码");
                // 90072 is reported as onAlreadyCancelled and 90073 as onFailedWithMessage,
                // separately from the generic onFailure. onComplete follows each of them.
                if (retCode == 0) {
                    callback.onSuccess();
                } else if (90072 == retCode) {
                    callback.onAlreadyCancelled();
                } else if (90073 == retCode) {
                    callback.onFailedWithMessage(errMsg);
                } else {
                    if (50003 == retCode) {
                        ExpressApi.this.loginSavedCourier(null);
                    }
                    callback.onFailure(retCode, errMsg);
                }
                callback.onComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError();
                callback.onComplete();
            }
        });
        // The request is enqueued before its transId is read. The returned id always belongs to a
        // request that was handed to addRequest.
        addRequest(request);
        return request.getTransId();
    }

    /**
     * amount is sent as the given string, without parsing or validation. This callback has no
     * completion method: exactly one of onResultText, onFailure or onError is called.
     */
    public void withdrawApply(String amount, final StringResultCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("amount", amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/pcWithdrawApply";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject resultJson = response.optJSONObject("data");
                        String balance = resultJson.optString("balance");
                        // The shared courier info is updated before the callback. Both balance and
                        // ktxBalance receive the same returned value, so code run from
                        // onResultText already sees the new figures.
                        DeliverState.courierInfo.setBalance(balance);
                        DeliverState.courierInfo.setKtxBalance(balance);
                        callback.onResultText(balance);
                        // Returning here keeps a success from also reaching the failure handling
                        // below.
                        return;
                    }
                    if (50003 == retCode) {
                        ExpressApi.this.loginSavedCourier(null);
                    }
                    callback.onFailure(retCode, errMsg);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                }
            }));
        } else {
            AppLogger.error("pcWithdrawApply 没有负载均衡");
            callback.onError();
        }
    }

    /**
     * ActionCallback has no finish method. Exactly one of onSuccess, onFailure or onNetworkError
     * is called, including when no endpoint exists.
     */
    public void cancelDeliverExpressPack(long expressId, final ActionCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/cancelDeliverExpressPack";
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                }
            }));
        } else {
            AppLogger.error("cancelDeliverExpressPack 没有负载均衡");
            callback.onNetworkError();
        }
    }
}
