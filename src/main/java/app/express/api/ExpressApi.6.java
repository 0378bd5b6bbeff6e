package app.express.api;

import android.text.TextUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.AppVersionInfo;
import com.dorritix.hygj.db.model.BlackRecUserInfo;
import com.dorritix.hygj.db.model.CabinetOrderInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.InterceptRecord;
import com.dorritix.hygj.db.model.PCouriersBookGekouInfo;
import com.dorritix.hygj.db.model.PCouriersDepositAccount;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.deliver.DeliverState;
import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Courier-side server calls: express pack lists, history, cabinet orders, black users,
// intercept records, auth codes, deposit account, upgrade info and the business-flag sync.
public class ExpressApi {

    private static ExpressApi ourInstance;

    private RequestQueue mRequestQueue;


    private boolean isSyncing;
    private boolean mbBusy;
    private boolean mbRetrying;

    // set while a business-flag request is in flight
    private boolean cancelPending;

    /**
     * Used by the business-flag sync and the Alipay binding. onFailure carries the server retCode
     * and errMsg, and onNetworkError covers transport failures.
     */
    public interface ActionCallback {
        void onSuccess();
        void onNetworkError();
        void onFailure(int errCode, String errMsg);
    }

    /**
     * onCode receives the server's retry interval in seconds.
     */
    public interface AuthCodeCallback {
        void onCode(int retryIntervalSeconds);
        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * Paged result: onBookList is followed by onComplete, and hasNextPage false means there are no
     * more pages to request.
     */
    public interface BookGekouCallback {
        void onBookList(List<PCouriersBookGekouInfo> bookGekouInfos, boolean hasNextPage);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }


    /**
     * Paged pack list: either onPackPage or an onError variant is called, and then onComplete
     * always follows.
     */
    public interface ExpressPackPageCallback {
        void onPackPage(List<ExpressPackInfo> expressPackInfos, boolean hasNextPage);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }


    /**
     * Unpaged pack list: the history endpoint returns everything for the query in one response.
     */
    public interface ExpressPackListCallback2 {
        void onPackItems(List<ExpressPackInfo> expressPackInfos);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }


    /**
     * Paged black-user list, with the same onComplete-last rule as the other list callbacks.
     */
    public interface BlackUserCallback {
        void onBlackList(List<BlackRecUserInfo> blackRecUserInfos, boolean hasNextPage);

        void onComplete();
        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * Intercept records come back in a single unpaged list.
     */
    public interface InterceptRecordCallback {
        void onIntercepts(List<InterceptRecord> interceptRecordList);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    public interface AppVersionCallback {
        void onSuccess(AppVersionInfo appVersionInfo);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * onDepositAccount is called only after the balance has been written into DeliverState.
     */
    public interface DepositAccountCallback {
        void onDepositAccount(PCouriersDepositAccount account);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * Besides the page of orders, the three counters are passed through exactly as the server
     * reports them, defaulting to 0.
     */
    public interface CabinetOrderCallback {
        void onCabinetOrders(List<CabinetOrderInfo> cabinetOrders,
                             boolean hasNextPage, int totalCount, int unTakeCount, int unSendCount);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    //获取具体用户寄件订单列表
    public void getUserOrderList(int order_status, int pageSize, int pageNo, final CabinetOrderCallback callback) {
        // With no endpoint no request is queued, and onError() and onComplete() fire synchronously
        // on the caller's thread before this method returns.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getPUserExpressSendOrderList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                // Status 0 sends no orderStatus and status 1 sends no pageSize; currentPage is
                // always sent. With pageSize 20 and pageNo 1: status 0 gives
                // {"pageSize":20,"currentPage":1}, status 1 gives
                // {"orderStatus":"1","currentPage":1}, and status 2 gives all three keys, with
                // orderStatus sent as the string "2".
                if (0 != order_status) {
                    param.put("orderStatus","" + order_status);
                }
                if (1 != order_status) {
                    param.put("pageSize", pageSize);
                }
                param.put("currentPage", pageNo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The host is taken from EndpointPool once, when the request is built; a later change
            // in the pool does not affect this request.
            String orderInfoUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/getPUserExpressSendOrderList";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    orderInfoUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A response without retCode counts as -1 and takes the error branch,
                            // and a missing errMsg falls back to a fixed message.
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONArray jsonArray = response.optJSONArray("cabinetOrderInfos");

                                List<CabinetOrderInfo> cabinetOrderInfoList = new ArrayList<>();
                                // A missing array yields an empty list, not an error, so the
                                // callback still gets a non-null list.
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        // Each element is serialised back to text and parsed by
                                        // JsonUtil into the model class, one object per array
                                        // entry.
                                        String jsonString = jsonObject.toString();
                                        CabinetOrderInfo cabinetOrderInfo = JsonUtil.fromJson(jsonString, CabinetOrderInfo.class);
                                        cabinetOrderInfoList.add(cabinetOrderInfo);
                                    }
                                }
                                int totalOrderCount = response.optInt("totalOrderCount");
                                int unTakeOrderCount = response.optInt("unTakeOrderCount");
                                int unSendOrderCount = response.optInt("unSendOrderCount");

                                // Here the paging flag and the three counters sit at the top level
                                // of the response, not under data. Missing counters read as 0, and
                                // a missing hasNextPage reads as false, which ends paging.
                                boolean hasNextPage = response.optBoolean("hasNextPage");

                                    callback.onCabinetOrders(cabinetOrderInfoList,
                                            hasNextPage, totalOrderCount, unTakeOrderCount, unSendOrderCount);


                            } else {
                                if(50003 == err){
                                    // On retCode 50003 the saved courier login is replayed with no
                                    // callback before the error is passed on. The original request
                                    // is not retried.
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);

                            }
                            // onComplete follows both the success and the error branch, so it is
                            // always the last call for a response.
                            callback.onComplete();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                            // Transport failures use the no-argument onError, so callers can tell
                            // them apart from server error codes.
                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }


    //获取具体用户包裹列表
    public void getExpressInfoList(int pageSize, int pageNo, String searchWord, final ExpressPackPageCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getPCouriersExpressInfoList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                // Paging keys go out only together with a non-empty searchWord. An empty or null
                // search sends an empty JSON body, so pageSize and pageNo have no effect then.
                if (!TextUtils.isEmpty(searchWord)) {
                    param.put("searchWord", searchWord);
                    param.put("pageSize", pageSize);
                    param.put("currentPage", pageNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getPCouriersExpressInfoList";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONObject data = response.optJSONObject("data");
                                JSONArray jsonArray = data.optJSONArray("expressPackInfo");

                                List<ExpressPackInfo> expressPackInfoList = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String jsonString = jsonObject.toString();
                                        ExpressPackInfo expressPackInfo = JsonUtil.fromJson(jsonString, ExpressPackInfo.class);
                                        expressPackInfoList.add(expressPackInfo);
                                    }
                                }
                                // This endpoint nests the list and the hasNextPage flag under
                                // data.
                                boolean hasNextPage = data.optBoolean("hasNextPage");
                                    callback.onPackPage(expressPackInfoList, hasNextPage);

                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);

                            }
                            callback.onComplete();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }



    //按单号或收件人及日期查询包裹历史列表
    public void getExpressHistoryList(String searchWord, String queryDate, final ExpressPackListCallback2 callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getPCouriersExpressInfoHistoryList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                // The stored preference picks the search key: 1 sends the text as mailNum,
                // anything else sends it as callee. A null searchWord or queryDate leaves that key
                // out, since JSONObject.put with a null value removes the mapping.
                if (1 == AppPrefs.getQueryPackHistory()) {//按包裹查询
                    param.put("mailNum", searchWord);
                }
                else {
                    param.put("callee", searchWord);
                }
                param.put("date", queryDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getPCouriersExpressInfoHistoryList";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONObject data = response.optJSONObject("data");
                                JSONArray jsonArray = data.optJSONArray("expressPackInfo");

                                List<ExpressPackInfo> expressPackInfoList = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String jsonString = jsonObject.toString();
                                        ExpressPackInfo expressPackInfo = JsonUtil.fromJson(jsonString, ExpressPackInfo.class);
                                        expressPackInfoList.add(expressPackInfo);
                                    }
                                }

                                callback.onPackItems(expressPackInfoList);

                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);

                            }
                            callback.onComplete();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

    //获取拦截包裹列表
    public void getInterceptMailNum(final InterceptRecordCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getUserInterceptMailNum \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getUserInterceptMailNum";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                // The intercept records are a top-level array, not nested under
                                // data.
                                JSONArray jsonArray = response.optJSONArray("interceptRecords");

                                List<InterceptRecord> interceptRecordList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    String jsonString = jsonObject.toString();
                                    InterceptRecord interceptRecord = JsonUtil.fromJson(jsonString, InterceptRecord.class);
                                    interceptRecordList.add(interceptRecord);
                                }

                                callback.onIntercepts(interceptRecordList);

                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);

                            }
                            callback.onComplete();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

    //获取黑名单
    public void getBlackUserList(String searchWord, int pageSize, int pageNo, final BlackUserCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("blackRecUserList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                if (!TextUtils.isEmpty(searchWord)) {
                    param.put("searchWord", searchWord);
                }
                param.put("pageSize", pageSize);
                param.put("pageNo", pageNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/blackRecUserList";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONObject data = response.optJSONObject("data");
                                JSONArray jsonArray = data.optJSONArray("blackUserInfoList");

                                List<BlackRecUserInfo> blackRecUserInfos = new ArrayList<>();

                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String jsonString = jsonObject.toString();
                                        BlackRecUserInfo blackRecUserInfo = JsonUtil.fromJson(jsonString, BlackRecUserInfo.class);
                                        blackRecUserInfos.add(blackRecUserInfo);
                                    }
                                }
                                data.optInt("pageNo");
                                // This endpoint names the paging flag hasNext, not hasNextPage,
                                // and a missing flag reads as false.
                                boolean hasNextPage = data.optBoolean("hasNext");

                                    callback.onBlackList(blackRecUserInfos, hasNextPage);

                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);

                            }
                            callback.onComplete();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }



    //按类型申请验证码
    public void applyAuthCode(String phoneNum, String authType, final AuthCodeCallback callback) {
        // Unlike the list calls, AuthCodeCallback has no onComplete; each request ends with
        // exactly one of onCode, onError() or onError(code, msg).
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("applyAuthCode \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
        } else {
            JSONObject param = new JSONObject();

            try {
                param.put("phoneNum", phoneNum);
                param.put("applyType", authType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String requestBookRecUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/applyAuthCode";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    requestBookRecUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {//发送验证码成功

                                // The retry interval is in seconds and falls back to 120 when the
                                // server omits it.
                                int retryInterval = response.optInt("retryInterval", 120);

                                callback.onCode(retryInterval);

                            } else {
                                // This method does not replay the courier login on retCode 50003;
                                // every non-zero code goes straight to onError(err, msg).
                                callback.onError(err, msg);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onError();

                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

    /**
     * These wrappers differ only in the applyType literal sent to applyAuthCode, which is passed
     * as a string.
     */
    public void applyAuthCodeWithType1(String phoneNum, AuthCodeCallback callback) {
        applyAuthCode(phoneNum, "1", callback);
    }

    public void applyAuthCodeWithType0(String phoneNum, AuthCodeCallback callback) {
        applyAuthCode(phoneNum, "0", callback);
    }

    public void applyAuthCodeWithType4(String phoneNum, AuthCodeCallback callback) {
        applyAuthCode(phoneNum, "4", callback);
    }


    /**
     * The queue is created on first use and reused afterwards. QueueSetup.prepare() runs just
     * before that first creation and not on later calls.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            QueueSetup.prepare();
            mRequestQueue = Volley.newRequestQueue(MainApplication.getInstance());
        }

        return mRequestQueue;
    }

    //同步业务标志
    public void syncBusinessFlags( ActionCallback callback){
        if (!EndpointPool.hasPoints()) {
            // With no endpoint this method only logs; no callback method fires and the in-flight
            // guard is left untouched.
            AppLogger.error("getUserBusinessFlag \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");

        } else {
            // A second call while one request is still in flight returns here without invoking its
            // callback at all, so only the first caller hears about the result.
            if(cancelPending){
                return;
            }

            cancelPending = true;
            JSONObject param = new JSONObject();

            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getUserBusinessFlag";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONArray jsonArray = response.optJSONArray("businessFlags");


                                // Each object entry is written to AppPrefs under its own key. A
                                // repeated key ends with the last value in the array, and keys
                                // absent from the response keep whatever was stored before.
                                if(null != jsonArray){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        // Non-object array entries are skipped rather than
                                        // aborting the whole sync.
                                        if(null != jsonObject) {
                                            String key = jsonObject.optString("key");
                                            String value = jsonObject.optString("value");

                                            AppPrefs.setUserString(key, value);
                                        }
                                    }
                                }

                                callback.onSuccess();


                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onFailure(err, msg);
                            }

                            // Cleared after both the success and the failure branch; if any path
                            // left it set, every later sync would be dropped at the guard above.
                            cancelPending = false;

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onNetworkError();
                            // Transport errors must clear the guard too, or the flag would stay
                            // set for the life of this instance.
                            cancelPending = false;

                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

    //查询余额
    public void getDepositAccount(final DepositAccountCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("queryUserAppendConfigInfo \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();
            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/getPCouriersDepositAccount";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                // Here data is read as a string and handed straight to JsonUtil,
                                // unlike the other calls, which read data as an object.
                                String data = response.optString("data");


                                PCouriersDepositAccount depositAccount = JsonUtil.fromJson(data, PCouriersDepositAccount.class);

                                // The balance is copied into DeliverState before the callback, so
                                // a listener reading DeliverState.courierInfo inside
                                // onDepositAccount already sees the new value.
                                DeliverState.courierInfo.setKtxBalance(depositAccount.getIncomeBalance());

                                callback.onDepositAccount(depositAccount);
                            } else {
                                // Every non-zero retCode, including 50003, is reported as is,
                                // without the login replay the list calls do.
                                callback.onError(err, msg);
                            }
                            callback.onComplete();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }
    //查询APP升级信息
    public void getAppUpgradeInfo(final AppVersionCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("appHYGJUpgradeInfo \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.appversionmanager/appHYGJUpgradeInfo";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONObject jsonObject = response.optJSONObject("data");
                                AppVersionInfo appVersionInfo = JsonUtil.fromJson(jsonObject.toString(), AppVersionInfo.class);
                                // The digest is normalised to upper case before it reaches the
                                // callback, e.g. "a1b2" becomes "A1B2". Any comparison against it
                                // must use upper-case hex.
                                appVersionInfo.setApkMd5(appVersionInfo.getApkMd5().toUpperCase());
                                callback.onSuccess(appVersionInfo);
                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);
                            }
                            callback.onComplete();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

    //绑定支付宝账号
    public void bindAliPayAccount(String aliAccount, String aliRealName, String authCode, final ActionCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("aliPayAccount \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            // With no endpoint this reports onNetworkError synchronously, the same signal as a
            // transport failure.
            callback.onNetworkError();

        } else {


            JSONObject param = new JSONObject();

                try {
                    param.put("aliAccount", aliAccount);
                    param.put("aliRealName", aliRealName);
                    param.put("authCode", authCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/aliPayAccount";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            // ActionCallback has no completion hook, so onSuccess, onFailure or
                            // onNetworkError is the final call for this request.
                            if (0 == err) {

                                    callback.onSuccess();
                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onFailure(err, msg);

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onNetworkError();

                        }
                    });

            addRequest(jsonObjRequest);
        }
    }


    //查询订购记录
    public void getBookGekouRecords(int pageSize, int pageNo, final BookGekouCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("blackRecUserList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                param.put("pageSize", pageSize);
                param.put("pageNo", pageNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String couriersExpressInfoListUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getPCouriersBookGekouRecordV201";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    couriersExpressInfoListUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONObject data = response.optJSONObject("data");
                                JSONArray jsonArray = data.optJSONArray("bookGekouInfoList");

                                List<PCouriersBookGekouInfo> bookGekouInfos = new ArrayList<>();

                                if(null != jsonArray){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String jsonString = jsonObject.toString();
                                        PCouriersBookGekouInfo bookGekouInfo = JsonUtil.fromJson(jsonString, PCouriersBookGekouInfo.class);
                                        bookGekouInfos.add(bookGekouInfo);
                                    }
                                }

                                // The flag is named hasNext here, as in the black-user list; a
                                // missing flag stops paging.
                                boolean hasNextPage = data.optBoolean("hasNext");

                                    callback.onBookList(bookGekouInfos, hasNextPage);

                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onError(err, msg);

                            }
                            callback.onComplete();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                            callback.onError();
                            callback.onComplete();
                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

}
