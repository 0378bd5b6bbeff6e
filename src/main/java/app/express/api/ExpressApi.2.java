package app.express.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dorritix.hygj.db.model.AppendConfigInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.ExpressLogItemData;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the business endpoints. Each call posts a JSON body to the session's server host over
 * https. A retCode of 0 means success, and every other code goes to the callback.
 */
public class ExpressApi {
    private RequestQueue requestQueue;
    private static ExpressApi instance;
    private boolean isRetrying = false;
    private boolean isSyncing = false;
    // 防止首页数据重复请求
    private boolean busy = false;
    private boolean cancelPending = false;

    /**
     * Receives the four homepage counters. A field missing from data arrives as 0.
     */
    public interface HomepageCallback {
        void onFail(int retCode, String errMsg);
        void onNetworkError();
        void onComplete();
        void onSuccess(int retentionCount, int waittingPickUpCount, int todayDliCount, int expressNotifyFailCount);
    }

    /**
     * Receives results of a callee lookup by mail number. onQueryContext comes first on every
     * server response, and onComplete comes last on every path.
     */
    public interface CalleeLabelFullCallback {
        void onFail(int retCode, String errMsg);              // 状态码，状态描述
        void onCalleeMatched(String callee,List<CalleeLabelGroupInfo> groupMatchInfos, List<CalleeLabelInfo> mailNumMatchInfos);  // 返回手机号以及匹配结果
        void onComplete();                                        //任意情况回调
        void onQueryError( int companyId,String mailNum);                                // 请求异常
        void onQueryContext(JSONArray calleeQueryContextObj, int defaultCompanyId,
                       boolean isOpenCalleeTail, boolean isReturnMatchNameTel, boolean isOpenCPExtractPhone); // 返回查询的上下文
        void onCalleeWarn(String calleeTailWarnMsg,boolean isGekou);                                // 超时 90019 90020 90017
        void onTip(String msg);                          // 90028
        void onCompanyNotFound(String companyIds); // 推荐的快递公司 90003
        void onCompanyAmbiguous(String companyIds); // 推荐的快递公司 90004
    }

    /**
     * Has no onComplete. Callers get exactly one of the three methods.
     */
    public interface ActionCallback {
        void onFail(int retCode, String errMsg);              // 状态码，状态描述
        void onNetworkError();                                        //一般网络错误
        void onSuccess();
    }

    /**
     * Like ActionCallback, but onComplete follows every outcome.
     */
    public interface ActionCallback2 {
        void onFail(int retCode, String errMsg);              // 状态码，状态描述
        void onNetworkError();                                        //一般网络错误
        void onComplete();                                        //任意情况回调
        void onSuccess();
    }

    public interface RechargeCallback {
        void onFail(int retCode, String errMsg);              // 状态码，状态描述
        void onNetworkError();                                        //一般网络错误
        void onWechatPayInfo(String wechatInfoStr);                    // 微信充值
        void onAliPayInfo(String aliInfoStr);                       // 支付宝充值
    }
    public interface ExpressLogCallback {
        void onFail(int retCode, String errMsg);              // 状态码，状态描述
        void onNetworkError();                                        //一般网络错误
        void onComplete();                                        //任意情况回调
        void onSuccess(List<ExpressLogItemData> logDatas);       // 日志列表
    }
    public interface AppendConfigCallback {
        void onFail(int retCode, String errMsg);              // 错误码，错误描述
        void onNetworkError();                                        // 网络错误
        void onComplete();                                        // 任意情况回调
        void onSuccess(AppendConfigInfo appendConfigInfo);       //查询增项配置成功
    }


    /**
     * onComplete follows every outcome. Codes 90033, 90052 and 90060 each get their own method
     * instead of onFail.
     */
    public interface ExpressPackActionCallback {
        void onFail(int retCode, String errMsg);                              // 状态码，状态描述
        void onNetworkError();                                        //一般网络错误
        void onComplete();                                        //任意情况回调
        void onConfirmRequired();                                        // 90033
        void onAmountPending();                                        // 90052
        void onRefundFailed(String msg);                              // 90060
        void onRefundSuccess(ExpressPackInfo expressPackInfo, int leftPackCount);       // 退货成功
    }
    /**
     * Looks up the callee for requestDeliverInfo's mail number and company at the given cabinet.
     * Returns the request's transId, or an empty string when no server is set.
     */
    public String queryCalleeByMailNum(final String cabinetId, final RequestDeliverInfo requestDeliverInfo, final CalleeLabelFullCallback callback) {
        // With no server, no request is made. The callbacks run at once on the calling thread,
        // before this method returns.
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("mailNum", requestDeliverInfo.getMailNum());
                body.put("companyId", requestDeliverInfo.getCompanyId());
                body.put("overrideCompanyIdFlag", requestDeliverInfo.getOverrideCompanyIdFlag());
                body.put("isIngorFlag", requestDeliverInfo.getIsIngorFlag());
                body.put("cabinetId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/queryCalleeByMailNum";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // retCode falls back to -1 when the field is missing, so such a reply
                            // is never taken as success.
                            int retCode = response.optInt("retCode", -1);
                            String errMsg = response.optString("errMsg", "未收到返回码");
                            JSONArray calleeAreas = response.optJSONArray("calleeQueryContext");
                            int companyId = response.optInt("companyId", 0);
                            boolean openCalleeTail = response.optBoolean("isOpenCalleeTail");
                            boolean openExpressMatch = response.optBoolean("isOpenMatchCalleeInfo");
                            // The two flags are passed by position. isOpenMatchCalleeInfo goes to
                            // the isReturnMatchNameTel parameter, and isOpenInputMatchCalleeInfo
                            // goes to isOpenCPExtractPhone.
                            boolean openExpressInputMatch = response.optBoolean("isOpenInputMatchCalleeInfo");

                            // This runs for every server response, before retCode is checked.
                            // Callers get the query context on failure codes too, not only on
                            // success. Missing flags come in as false, and a missing companyId as
                            // 0.
                            callback.onQueryContext(calleeAreas, companyId, openCalleeTail, openExpressMatch, openExpressInputMatch);
                            if (retCode == 0) {
                                // 成功
                                JSONArray groupMatches = response.optJSONArray("calleeGroupMatchLists");
                                List<CalleeLabelGroupInfo> groupMatchInfos = new ArrayList<>();
                                // A missing array gives an empty list, not null. Entries that are
                                // not objects are skipped.
                                if (groupMatches != null) {
                                    for (int i = 0; i < groupMatches.length(); i++) {
                                        JSONObject groupMatch = groupMatches.optJSONObject(i);
                                        if (groupMatch != null) {
                                            groupMatchInfos.add((CalleeLabelGroupInfo) JsonUtil.fromJson(groupMatch.toString(), CalleeLabelGroupInfo.class));
                                        }
                                    }
                                }
                                JSONArray matchs = response.optJSONArray("calleeMatchLists");
                                List<CalleeLabelInfo> mailNumMatchInfos = new ArrayList<>();
                                if (matchs != null) {
                                    for (int i = 0; i < matchs.length(); i++) {
                                        JSONObject match = matchs.optJSONObject(i);
                                        if (match != null) {
                                            mailNumMatchInfos.add((CalleeLabelInfo) JsonUtil.fromJson(match.toString(), CalleeLabelInfo.class));
                                        }
                                    }
                                }
                                // optString gives an empty string when callee is absent.
                                String calleeTail = response.optString("callee");
                                callback.onCalleeMatched(calleeTail, groupMatchInfos, mailNumMatchInfos);
                            } else if (90003 == retCode) {
                                JSONArray companyIds = response.optJSONArray("recommendCompanyIds");
                                // Ids are joined with a trailing comma: [3, 7] gives "3,7,". A
                                // missing array gives "". A non-numeric entry becomes 0 through
                                // optInt.
                                StringBuffer companyNames = new StringBuffer();
                                if(companyIds != null) {
                                    for (int i = 0; i < companyIds.length(); i++) {
                                        int id = companyIds.optInt(i);
                                        companyNames.append(id + ",");
                                    }
                                }
                                callback.onCompanyNotFound(companyNames.toString());
                            } else if (90004 == retCode) {
                                JSONArray companyIds = response.optJSONArray("recommendCompanyIds");
                                StringBuffer companyNames = new StringBuffer();
                                if(companyIds != null) {
                                    for (int i = 0; i < companyIds.length(); i++) {
                                        int id = companyIds.optInt(i);
                                        companyNames.append(id + ",");
                                    }
                                }
                                callback.onCompanyAmbiguous(companyNames.toString());
                            } else if (90019 == retCode) {
                                callback.onCalleeWarn("",true);
                            } else if (90020 == retCode || 90017 == retCode) {
                                callback.onCalleeWarn("",false);
                            } else if (90028 == retCode) {
                                callback.onTip(errMsg);
                            }
                            else {
                                // Code 50003 starts loginSavedCourier before the failure is
                                // reported. The failure still reaches onFail with its code and
                                // message.
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }
                                callback.onFail(retCode, errMsg);
                            }

                            // onComplete is called once after whichever branch ran, including
                            // onFail, onTip and both warning cases.
                            callback.onComplete();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error instanceof TimeoutError) {
                                // A timeout is reported as a warning with isGekou true, the same
                                // way as retCode 90019. It is not reported through onQueryError.
                                // Other network errors do go to onQueryError, with the mail number
                                // and company id from the request.
                                callback.onCalleeWarn("",true);
                            } else {
                                callback.onQueryError(requestDeliverInfo.getCompanyId(), requestDeliverInfo.getMailNum());
                            }

                            callback.onComplete();
                        }
                    }
            );
            // 超时时间可配置，不重试
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(AppPrefs.getUserIntOrDefault(
                    "KEY_QUERY_CALLEE_BY_MAILNUM_TIMEOUT_SECOND", 3)
                    * 1000, 0, 0.0F));
            // The retry policy above is set before queuing, so the first attempt already uses it.
            // The setting is in seconds and is multiplied to milliseconds: unset gives 3000 ms and
            // a value of 5 gives 5000 ms. With zero retries and a 0.0 multiplier, a slow reply
            // fails once as a TimeoutError.
            addRequest(jsonRequest);
            // On success the request's transId is returned. The no-server path falls through and
            // returns an empty string instead.
            return jsonRequest.getTransId();
        } else {
            // Before reporting, the no-server case is logged under the method's name.
            ApiLogger.error("queryCalleeByMailnum 没有负载均衡");
            callback.onQueryError(requestDeliverInfo.getCompanyId(), requestDeliverInfo.getMailNum());
            callback.onComplete();
        }
        return "";
    }

    /**
     * amount is sent as the given string, unchanged. type selects which pay info is read from the
     * reply.
     */
    public void createRechargeOrder(final String amount, final int type, final RechargeCallback callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("amount", amount);
                body.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/createRechargeOrder";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject json = response.optJSONObject("data");
                        // Type 1 passes only the Alipay signData string. Any other type passes the
                        // whole wechatPayInfo object as JSON text.
                        if ( type == 1 ) {
                            JSONObject aliPayInfo = json.optJSONObject("aliPayInfo");
                            callback.onAliPayInfo(aliPayInfo.optString("signData"));
                        } else {
                            JSONObject wechatInfo = json.optJSONObject("wechatPayInfo");
                            callback.onWechatPayInfo(wechatInfo.toString());
                        }
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        // RechargeCallback has no onComplete, so each outcome ends in exactly one
                        // of the pay-info callbacks, onFail or onNetworkError.
                        callback.onFail(retCode, errMsg);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("createRechargeOrder 没有负载均衡");
            callback.onNetworkError();
        }
    }

    public void queryExpressLog(long expressId, final ExpressLogCallback callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/queryExpressLogBus";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject data = response.optJSONObject("data");
                        JSONArray logDatas = data.optJSONArray("logDatas");
                        List<ExpressLogItemData> itemDatas = new ArrayList<>();
                        // Entries are read in server order, so the log list keeps that order.
                        for (int i = 0; i < logDatas.length(); i++) {
                            JSONObject item = logDatas.optJSONObject(i);
                            itemDatas.add((ExpressLogItemData) JsonUtil.fromJson(item.toString(), ExpressLogItemData.class));
                        }
                        callback.onSuccess(itemDatas);
                    } else {
                        // This call does not start a re-login on 50003. Every non-zero code goes
                        // straight to onFail.
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("pExpressReNotify 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }



    /**
     * Fetches the homepage counters. Only one such request is in flight at a time.
     */
    public void loadHomepageData(final HomepageCallback callback) {
        if (AppSession.hasServer()) {
            // A second call while a homepage load is in flight returns here with no callback at
            // all, not even onComplete. Callers must not wait on it to finish.
            if (busy) {
                return;
            }
            busy = true;
            JSONObject body = new JSONObject();
            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/dataHomepage";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject data = response.optJSONObject("data");
                        int retentionCount = data.optInt("retentionCount");
                        int waittingPickUpCount = data.optInt("waittingPickUpCount");
                        int todayDliCount = data.optInt("todayDliCount");
                        int expressNotifyFailCount = data.optInt("expressNotifyFailCount");
                        callback.onSuccess(retentionCount, waittingPickUpCount, todayDliCount, expressNotifyFailCount);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                    // busy is cleared only after onComplete returns. A new loadHomepageData call
                    // made from inside onComplete is still dropped by the guard.
                    busy = false;
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                    // The error path also clears busy after its callbacks. The no-server branch
                    // never sets busy, so it never needs to clear it.
                    busy = false;
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("dataHomepage 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    public void queryAppendConfig(final AppendConfigCallback callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.usermanager/queryUserAppendConfigInfo";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        // data is read as a string, so a nested object reaches JsonUtil as its
                        // JSON text.
                        AppendConfigInfo appendConfigInfo = (AppendConfigInfo) JsonUtil.fromJson(response.optString("data"), AppendConfigInfo.class);
                        callback.onSuccess(appendConfigInfo);
                    } else {
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("queryUserAppendConfigInfo 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    public void deleteBlackRecUser(int blackId, final ActionCallback2 callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("receiverBlackId", blackId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.usermanager/deleteBlackRecUser";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("deleteBlackRecUser 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    public void reOpenGekou(long expressNum, String openSource, final ActionCallback callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                // The expressNum argument is sent under the key expressId.
                body.put("expressId", expressNum);
                body.put("openSource", openSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/reOpenGekou";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFail(retCode, errMsg);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("reOpenGekou 没有负载均衡");
            callback.onNetworkError();
        }
    }

    public void deleteFailUpload(String expressIds, final ActionCallback2 callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("userId", AppPrefs.getAccountUserId());
                // expressIds is sent as one string under expressId, together with the stored
                // account user id.
                body.put("expressId", expressIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/deleteFailUpload";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("deleteFailUpload 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    public void reUploadToCompany(final ActionCallback2 callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                // The body holds only the stored account user id, so the server decides which
                // records to upload.
                body.put("userId", AppPrefs.getAccountUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/reUploadToCompany";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        // reuploadCount is read from the top level of the response, not from a
                        // data object. When it is absent the toast shows 0. The toast is shown
                        // before onSuccess.
                        int reuploadCount = response.optInt("reuploadCount");
                        ToastUtil.showBottomToast("已上传：" + reuploadCount + "条");
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("reUploadToCompany 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    public void deleteUserInterceptMailNum(String mailNum, int companyId, final ActionCallback2 callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("mailNum", mailNum);
                body.put("companyId", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/deleteUserInterceptMailNum";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFail(retCode, errMsg);
                    }

                    callback.onComplete();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                }
            });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("deleteUserInterceptMailNum 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    /**
     * isConfirm and the other text fields are sent as given. onComplete follows every outcome.
     */
    public void refundExpressPack(long expressId, String departureType, String departureReason, String isConfirm, String qrCodeMsg, final ExpressPackActionCallback callback) {
        if (AppSession.hasServer()) {
            JSONObject body = new JSONObject();
            try {
                body.put("expressId", expressId);
                body.put("departureType", departureType);
                body.put("departureReason", departureReason);
                body.put("isConfirm", isConfirm);
                body.put("qrCodeMsg", qrCodeMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + AppSession.getServerHost() + "/mossapi/kdg.businessmanager/refundExpressPackV360";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int retCode = response.optInt("retCode", -1);
                            String errMsg = response.optString("errMsg", "未收到返回码");
                            if (retCode == 0) {
                                JSONObject expressPackJson = response.optJSONObject("expressPackInfo");
                                ExpressPackInfo expressPackInfo = expressPackJson != null ?
                                        (ExpressPackInfo) JsonUtil.fromJson(expressPackJson.toString(), ExpressPackInfo.class) : null;
                                // The count is read from refundExpressCount and is 0 when absent.
                                // expressPackInfo above is null when the response has no such
                                // object. onRefundSuccess is called in both cases.
                                int leftPackCount = response.optInt("refundExpressCount");
                                callback.onRefundSuccess(expressPackInfo, leftPackCount);
                            } else {
                                // Here 50003 starts loginSavedCourier and then falls into the code
                                // checks below, so it ends in onFail like any unlisted code.
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }

                                // Only these three codes get their own callback. Every other
                                // non-zero code, including -1 for a missing retCode, goes to
                                // onFail.
                                if (90052 == retCode) {
                                    callback.onAmountPending();
                                } else if (90060 == retCode) {
                                    callback.onRefundFailed(errMsg);
                                } else if (90033 == retCode) {
                                    callback.onConfirmRequired();
                                } else {
                                    callback.onFail(retCode, errMsg);
                                }
                            }
                            callback.onComplete();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onNetworkError();
                            callback.onComplete();
                        }
                    });
            addRequest(jsonRequest);
        } else {
            ApiLogger.error("refundExpressPack 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }
}
