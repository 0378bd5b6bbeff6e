package app.express.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorritix.hygj.db.model.AppendConfigInfo;
import com.dorritix.hygj.db.model.BlindDeliverInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.DeliverUntakeRecordData;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.util.CryptoUtil;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.deliver.CalleeSourceResolver;
import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method posts a JSON body to a /mossapi/ path on the host from AppSession and reports
 * through its own callback interface. When no session is available, the failure callback is used
 * instead of sending.
 */
public class ExpressApi {
    private static ExpressApi instance;

    private RequestQueue requestQueue;

    private boolean busy;
    private boolean isRetrying;
    private boolean cancelPending;
    private boolean paused;

    /**
     * 上报快递到智能柜的回调接口
     */
    public interface DeliverExpressCallback {
        /**
         * 上报成功回调接口
         *
         * @param expressPackInfo
         * @param gekouStatisticInfos
         * @param companyMatchFlag
         * @param recommendCompanyIds
         * @param appendExpress
         * @param newCallee
         * @param isDeliverMsg
         * @param deliverMsg
         * @param isDeliverBatch
         * @param gekouGroupStatisticsArr
         */
        void onDeliverSuccess(ExpressPackInfo expressPackInfo, List<GekouStatisticInfo>
                gekouStatisticInfos, boolean companyMatchFlag, String recommendCompanyIds,
                              String appendExpress, boolean newCallee, boolean
                                      isDeliverMsg, String deliverMsg, boolean isDeliverBatch,
                              List<GekouGroupStatistics> gekouGroupStatisticsArr);

        /**
         * Called for retCode 90028.
         */
        void onCompanyMismatch(String errMsg);

        /**
         * 网络错误或无法上报时回调，带回本次上报的快递信息
         */
        void onNetworkError(int companyId, String mailNum, String callee);

        /**
         * Called for retCode 90006.
         */
        void onReset();

        /**
         * Called for retCode 90091 with the server's message.
         */
        void onStatus(String errMsg);

        /**
         * Called for retCode 90018.
         */
        void onCabinetFull(String errMsg);

        /**
         * Called for retCode 90017 and 90020.
         */
        void onNote(String errMsg);

        /**
         * retCode 为 90001、90002、90005、90013 或 90019 时回调
         *
         * @param errMsg 错误返回码信息
         */
        void onRestricted(String errMsg);

        /**
         * Called for retCode 90003 with the company ids joined by commas, trailing comma included.
         */
        void onRecommendCompanies(String recommendCompanyIds);

        /**
         * Called for every deliver response before its outcome callback. Receives null when the
         * response has no calleeQueryContext.
         */
        void onArray(JSONArray array);

        /**
         * Called for retCode 90004 with the same comma-joined id string as onRecommendCompanies.
         */
        void onLabel(String labelStr);

        /**
         * Called for retCode 90065. The argument is the server's errMsg.
         */
        void onCallbackNotice(String codeInNotice);

        /**
         * Called for retCode 90011 with the callee, name and remark from blackUserInfo.
         */
        void onBlacklistedCallee(String callee, String name, String remark);

        /**
         * Called for retCode 90012 with the callee this request sent.
         */
        void onCalleeMissing(String callee);

        /**
         * Receives every retCode not matched by a more specific callback, including -1 for a
         * response without retCode.
         */
        void onFailure(int retCode, String errMsgShow);

        void onCalleeMatched(ExpressPackInfo expressPackInfo, List<CalleeLabelInfo>
                calleeMatchLists);

        void onCalleeGroupMatched(ExpressPackInfo expressPackInfo, List<CalleeLabelGroupInfo>
                calleeGroupMatchLists);

        /**
         * Called for retCode 90083. The pack info may be null.
         */
        void onExpressPackUpdated(ExpressPackInfo expressPackInfo);

        /**
         * Called for retCode 90064.
         */
        void onPrompt(String errMsg);
    }


    /**
     * 上报快递到智能柜格口
     */
    public void deliverExpressPack(final String cabinetId, final RequestDeliverInfo
            deliverInfo, final DeliverExpressCallback callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.businessmanager/deliverExpressPack";
            final JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("cabinetId", cabinetId);
                jsonParams.put("gekouType", deliverInfo.getGekouType());
                jsonParams.put("mailNum", deliverInfo.getMailNum());
                jsonParams.put("companyId", deliverInfo.getCompanyId());
                jsonParams.put("callee", deliverInfo.getCallee());
                jsonParams.put("mailNumSource", deliverInfo.getMailNumSource());
                // The callee source code is computed from the whole deliver info by the resolver,
                // not copied from one getter.
                jsonParams.put("calleeSource", CalleeSourceResolver.getCalleeSourceCode(deliverInfo));
                jsonParams.put("calleeQueryContext", deliverInfo.getCalleeQueryContext());
                // Every deliver request sends source as the fixed string "0".
                jsonParams.put("source", "0");
                jsonParams.put("blackCalleeIn", deliverInfo.isBlackCalleeIn());
                jsonParams.put("lastExpressId", deliverInfo.getLastExpressId());
                jsonParams.put("overrideCompanyIdFlag", deliverInfo.getOverrideCompanyIdFlag());
                jsonParams.put("isIngorFlag", deliverInfo.getIsIngorFlag());
                jsonParams.put("startGroupNos", deliverInfo.getStartGroupNos());
                jsonParams.put("endGroupNos", deliverInfo.getEndGroupNos());
                jsonParams.put("deliverBatch", deliverInfo.isDeliverBatch());
                jsonParams.put("isAppendConfirmOpen",deliverInfo.isAppendConfirmOpen());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    //上报快递到智能柜返回码
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    JSONArray calleeQueryContext =  response.optJSONArray("calleeQueryContext");
                    // Every response reaches onArray before retCode is checked, so callers get it
                    // on success and on every error code alike. The argument is null when the key
                    // is absent.
                    callback.onArray(calleeQueryContext);
                    if (0 == retCode) {
                        JSONObject expressPackInfo = response.optJSONObject("expressPackInfo");
                        JSONArray gekouStatisticInfos = response.optJSONArray
                                ("gekouStatisticInfos");
                        JSONArray gekouGroupStatisticsArr = response.optJSONArray
                                ("gekouGroupStatisticsArr");
                        boolean companyMatchFlag = response.optBoolean("companyMatchFlag");
                        boolean newCallee = response.optBoolean("newCallee", false);
                        String appendExpress = response.optString("appendExpress");
                        boolean isDeliverMsg = response.optBoolean("isDeliverMsg", false);
                        String deliverMsg = response.optString("deliverMsg");
                        JSONArray recommendCompanys = response.optJSONArray("recommendCompanyIds");
                        // The ids are joined with a comma after each one, trailing comma included.
                        // For example [3, 7] becomes "3,7," and an absent or empty array becomes
                        // an empty string. optInt gives 0 for an element that is not a number.
                        StringBuffer recommendCompanylist = new StringBuffer();
                        if (recommendCompanys != null) {
                            for (int i = 0; i < recommendCompanys.length(); i++) {
                                recommendCompanylist.append(recommendCompanys.optInt(i) + ",");
                            }
                        }
                        List<GekouStatisticInfo> statisticList = new ArrayList<>();
                        if (gekouStatisticInfos != null) {
                            for (int i = 0; i < gekouStatisticInfos.length(); i++) {
                                JSONObject gekouStatisticInfo = gekouStatisticInfos.optJSONObject(i);
                                // Items are converted one by one in server order. The resulting
                                // list keeps that order.
                                GekouStatisticInfo item = (GekouStatisticInfo) JsonUtil.fromJson(gekouStatisticInfo.toString(), GekouStatisticInfo.class);
                                statisticList.add(item);
                            }
                        }
                        List<GekouGroupStatistics> gekouGroupStatisticsList = new ArrayList<>();
                        if (gekouGroupStatisticsArr != null) {
                            for (int i = 0; i < gekouGroupStatisticsArr.length(); i++) {
                                JSONObject gekouStatisticInfo = gekouGroupStatisticsArr.optJSONObject(i);
                                GekouGroupStatistics item = (GekouGroupStatistics) JsonUtil.fromJson(gekouStatisticInfo.toString(), GekouGroupStatistics.class);
                                gekouGroupStatisticsList.add(item);
                            }
                        }
                        // This stays null when the response has no expressPackInfo object, and
                        // onDeliverSuccess is then called with null. The lists passed alongside it
                        // are never null, only possibly empty.
                        ExpressPackInfo deliverExpressPackInfo = null;
                        if (expressPackInfo != null) {
                            deliverExpressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPackInfo.toString(), ExpressPackInfo
                                    .class);
                        }
                        // isDeliverBatch is echoed from the request, not read from the response.
                        // The server's reply cannot change it.
                        callback.onDeliverSuccess(deliverExpressPackInfo, statisticList, companyMatchFlag, recommendCompanylist.toString(), appendExpress, newCallee, isDeliverMsg, deliverMsg, deliverInfo.isDeliverBatch(), gekouGroupStatisticsList);

                    } else if (90001 == retCode || 90002 == retCode || 90005 == retCode || 90013 == retCode || 90019 == retCode) {
                        callback.onRestricted(errMsg);
                    } else if (90018 == retCode) {
                        callback.onCabinetFull(errMsg);
                    } else if (90020 == retCode || 90017 == retCode) {
                        callback.onNote(errMsg);
                    } else if (90003 == retCode) {
                        // Same joining as in the success branch, so an absent array again yields
                        // an empty string.
                        JSONArray recommendCompanys = response.optJSONArray("recommendCompanyIds");
                        StringBuffer recommendCompanylist = new StringBuffer();
                        if (recommendCompanys != null) {
                            for (int i = 0; i < recommendCompanys.length(); i++) {
                                recommendCompanylist.append(recommendCompanys.optInt(i) + ",");
                            }
                        }
                        callback.onRecommendCompanies(recommendCompanylist.toString());
                    } else if (90004 == retCode) {
                        JSONArray recommendCompanys = response.optJSONArray("recommendCompanyIds");
                        StringBuffer recommendCompanylist = new StringBuffer();
                        if (recommendCompanys != null) {
                            for (int i = 0; i < recommendCompanys.length(); i++) {
                                recommendCompanylist.append(recommendCompanys.optInt(i) + ",");
                            }
                        }
                        callback.onLabel(recommendCompanylist.toString());

                    } else if (90011 == retCode) {
                        // 黑名单用户
                        JSONObject blackUserInfo = response.optJSONObject("blackUserInfo");
                        String blackCallee = blackUserInfo.optString("callee");
                        String blackName = blackUserInfo.optString("name");
                        String blackRemark = blackUserInfo.optString("remark");
                        callback.onBlacklistedCallee(blackCallee, blackName, blackRemark);
                    } else if (90006 == retCode) {
                        callback.onReset();
                    } else if (90091 == retCode) {
                        final String message = errMsg;
                        callback.onStatus(message);
                    } else if (90012 == retCode) {
                        // The callee reported here is the one this request sent, not a value from
                        // the response.
                        callback.onCalleeMissing(deliverInfo.getCallee());
                    } else if (90028 == retCode) {
                        callback.onCompanyMismatch(errMsg);
                    }else if (90083 == retCode) {
                        // 90083, 90084 and 90092 all parse expressPackInfo the same way. It may be
                        // null when the key is missing.
                        final JSONObject expressPack = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo expressPackInfo = null;
                        if (expressPack != null) {
                            expressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPack.toString(), ExpressPackInfo.class);
                        }
                        callback.onExpressPackUpdated(expressPackInfo);
                    }else if (90084 == retCode) {
                        final JSONObject expressPack = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo expressPackInfo = null;
                        if (expressPack != null) {
                            expressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPack.toString(), ExpressPackInfo.class);
                        }
                        // 90084 reads calleeMatchLists into CalleeLabelInfo, while 90092 reads
                        // calleeGroupMatchLists into CalleeLabelGroupInfo. The two keys must not
                        // be swapped.
                        JSONArray calleeMatchAarray = response.optJSONArray("calleeMatchLists");
                        List<CalleeLabelInfo> calleeMatchList = new ArrayList<>();
                        if ((calleeMatchAarray != null)) {
                            for (int i = 0; i < calleeMatchAarray.length(); i++) {
                                JSONObject calleeMatchItem = calleeMatchAarray.optJSONObject(i);
                                CalleeLabelInfo calleeMatchInfo = (CalleeLabelInfo) JsonUtil.fromJson(calleeMatchItem.toString(), CalleeLabelInfo.class);
                                calleeMatchList.add(calleeMatchInfo);
                            }
                        }
                        callback.onCalleeMatched(expressPackInfo, calleeMatchList);

                    }else if (90092 == retCode) {
                        final JSONObject expressPack = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo expressPackInfo = null;
                        if (expressPack != null) {
                            expressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPack.toString(), ExpressPackInfo.class);
                        }
                        JSONArray calleeMatchAarray = response.optJSONArray("calleeGroupMatchLists");
                        List<CalleeLabelGroupInfo> calleeMatchList = new ArrayList<>();
                        if ((calleeMatchAarray != null)) {
                            for (int i = 0; i < calleeMatchAarray.length(); i++) {
                                JSONObject calleeMatchItem = calleeMatchAarray.optJSONObject(i);
                                CalleeLabelGroupInfo calleeMatchInfo = (CalleeLabelGroupInfo) JsonUtil.fromJson(calleeMatchItem.toString(), CalleeLabelGroupInfo.class);
                                calleeMatchList.add(calleeMatchInfo);
                            }
                        }
                        callback.onCalleeGroupMatched(expressPackInfo, calleeMatchList);

                    } else if (90029 == retCode) {
                        // 90029 is routed to the same callback as a transport failure or a missing
                        // session. It carries the request's company id, mail number and callee, so
                        // the caller handles all three the same way.
                        callback.onNetworkError(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
                    }else if (90064 == retCode){
                        callback.onPrompt(errMsg);
                    }else if (90065 == retCode){
                        callback.onCallbackNotice(errMsg);
                    }else {
                        // 50003 时重新登录已保存的快递员账号
                        if (50003 == retCode) loginSavedCourier(null);
                        callback.onFailure(retCode, errMsg);
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            // Without an available session no request is queued. The network-error callback then
            // runs synchronously, before this method returns, not on a later response.
            ApiLogger.e("deliverExpressPack 没有负载均衡");
            callback.onNetworkError(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
        }
    }

    /**
     * 重置快递员密码回调接口
     */
    public interface ActionCallback {
        void onSuccess();

        void onFailure(int retCode, String errMsg);

        void onNetworkError();
    }

    /**
     * 重置快递员密码
     */
    public void resetCourierPassword(String phoneNumber, String password,String authCode, final ActionCallback callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.usermanager/resetCourierPWD";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("phoneNum", phoneNumber);
                // The password is sent in the form produced by CryptoUtil.encode, together with
                // this device's id from preferences.
                jsonParams.put("password", CryptoUtil.encode(password));
                jsonParams.put("deviceID", AppPrefs.getDeviceId());
                jsonParams.put("authCode", authCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(retCode, errMsg);
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("resetCourierPWD 没有负载均衡");
            callback.onNetworkError();
        }
    }

    /**
     * 按起止格口组开启批量投递
     */
    public void deliverOpenBatch(String cabinetId, String startGroupNos, String endGroupNos, final ActionCallback2 callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.businessmanager/deliverOpenBatch";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("cabinetId", cabinetId);
                jsonParams.put("startGroupNos", startGroupNos);
                jsonParams.put("endGroupNos", endGroupNos);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(retCode, errMsg);
                    }
                    // onFinish runs after either outcome callback. On every path, including the
                    // no-session branch, the caller gets exactly one outcome followed by one
                    // onFinish.
                    callback.onFinish();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("deliverOpenBatch 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 重释放回调接口
     */
    public interface CourierMessageCallback {
        /**
         * 操作成功的回调接口
         */
        void onSuccess();

        /**
         * 操作失败-通用错误码 失败的回调接口
         *
         * @param retCode 回复码
         * @param errMsg  回复信息
         */
        void onFailure(int retCode, String errMsg);

        /**
         * retCode 为 90002 或 90005 时的提示信息
         *
         * @param errMsg 回复信息
         */
        void onMessage(String errMsg);

        /**
         * retCode 为 90006 时回调
         */
        void onReset();

        /**
         * 网络错误
         */
        void onError();


        /**
         * 请求结束时回调的函数
         */
        void onComplete();
    }

    /**
     * 重释放快递
     */
    public void retainExpressReDeliver(final long expressId, final CourierMessageCallback callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.businessmanager/retainExpressReDeliver";
            final JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);//重释放快递返回码
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {//成功
                        callback.onSuccess();
                    } else if (90002 == retCode || 90005 == retCode) {
                        callback.onMessage(errMsg);
                    } else if (90006 == retCode) {
                        callback.onReset();
                    } else {
                        callback.onFailure(retCode, errMsg);
                    }
                    // onComplete follows every outcome, as in the error listener and the
                    // no-session branch. A caller can rely on it to end a loading state.
                    callback.onComplete();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();//网络错误的提示
                    callback.onComplete();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("pExpressReNotify 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * 快递员最近快递件列表的回调接口
     */
    public interface ExpressPackListCallback {
        /**
         * expressNum is the count reported by the server, not necessarily the size of the list
         * passed in.
         */
        void onSuccess(List<ExpressPackInfo> expressPackInfos, boolean hasNext, int expressNum);

        void onFailure(int retCode, String errMsg);
        void onNetworkError();

        void onFinish();
    }

    /**
     * 查询投件记录列表 即快递员最近投件列表
     */
    public void queryDeliverRecordList(String packStatus, String startDate, String endDate,
                                       int pageSize, int pageNo, final ExpressPackListCallback
                                               callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.businessmanager/deliverRecordList";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("packStatus", packStatus);
                // Date-only strings are padded to the first and last second of the day. This makes
                // both ends of the range inclusive, so the same value for start and end covers one
                // whole day.
                jsonParams.put("startDate", startDate + " 00:00:00");
                jsonParams.put("endDate", endDate + " 23:59:59");
                jsonParams.put("pageSize", pageSize);
                jsonParams.put("pageNo", pageNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);//快递件列表的返回码
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {
                        JSONObject data = response.optJSONObject("data");
                        JSONArray expressPackInfos = data.optJSONArray("expressPackInfoList");
                        final List<ExpressPackInfo> expressPackInfoList = new ArrayList<>();
                        if (expressPackInfos != null) {
                            for (int i = 0; i < expressPackInfos.length(); i++) {
                                JSONObject package2 = expressPackInfos.optJSONObject(i);
                                ExpressPackInfo packageItem = (ExpressPackInfo) JsonUtil.fromJson(package2.toString(), ExpressPackInfo.class);
                                expressPackInfoList.add(packageItem);
                            }
                        }
                        int expressNum = data.optInt("expressNum");
                        int pageNo = data.optInt("pageNo");
                        boolean hasNext = data.optBoolean("hasNext");
                        // hasNext and expressNum come from the data object. Missing keys read as
                        // false and 0.
                        callback.onSuccess(expressPackInfoList, hasNext, expressNum);
                    } else {
                        // The re-login on 50003 does not replace the onFailure and onFinish calls
                        // that follow.
                        if (50003 == retCode) loginSavedCourier(null);
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onFinish();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("deliverRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 带结束回调的操作结果回调接口
     */
    public interface ActionCallback2 {
        void onSuccess();

        void onFailure(int retCode, String errMsg);

        void onNetworkError();

        void onFinish();
    }

    /**
     * 设置用户追加配置到云端
     */
    public void setUserAppendConfig(AppendConfigInfo configInfo, final ActionCallback2 callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.usermanager/setUserAppendConfig";
            JSONObject jsonParams = new JSONObject();
            try {
                // The config is serialised and parsed back into a JSONObject. This nests it in the
                // request as a JSON object rather than as an escaped string.
                jsonParams.put("appendConfig", new JSONObject(JsonUtil.toJson(configInfo)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(retCode, errMsg);
                    }
                    callback.onFinish();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("queryUserAppendConfigInfo 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 未取快递记录回调接口
     */
    public interface UntakeRecordCallback {

        /**
         * The list is in the order of the server's data array.
         */
        void onSuccess(List<DeliverUntakeRecordData> untakeRecords);

        void onFailure(int retCode, String errMsg);
        void onNetworkError();

        void onFinish();
    }

    /**
     * 查询近期投递但未取件的记录列表
     */
    public void queryDeliverUntakeRecordList(final UntakeRecordCallback callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.businessmanager/deliverRetainRecordList";

            // This query sends an empty JSON body, so the result depends only on the session.
            JSONObject jsonParams = new JSONObject();

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {
                        JSONArray untakeRecords = response.optJSONArray("data");
                        List<DeliverUntakeRecordData> untakeRecordsList = new ArrayList<>();
                        for (int i = 0; i < untakeRecords.length(); i++) {
                            JSONObject record = untakeRecords.optJSONObject(i);
                            DeliverUntakeRecordData recordItem = (DeliverUntakeRecordData) JsonUtil.fromJson(record.toString(), DeliverUntakeRecordData.class);
                            untakeRecordsList.add(recordItem);
                        }
                        callback.onSuccess(untakeRecordsList);
                    } else {
                        if (50003 == retCode) loginSavedCourier(null);
                        callback.onFailure(retCode, errMsg);
                    }

                    callback.onFinish();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("deliverUntakeRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 盲投回调接口
     */
    public interface BlindDeliverCallback {

        /**
         * 返回结果
         * @param isHasBlindDeliver   true：是查询到盲投业务操作
         * @param blindDeliverInfo    盲投信息
         */
        void onBlindDeliver(boolean isHasBlindDeliver, BlindDeliverInfo blindDeliverInfo);

        void onMessage(String errMsg);
        void onFailure(int retCode, String errMsg);
        void onError();
    }

    /**
     * 同步盲投信息
     */
    public void syncBlindInfo(long cabinetId, String blindDeliverTransId, final BlindDeliverCallback callback) {
        if (AppSession.isAvailable()) {
            String url = "https://" + AppSession.getHost() + "/mossapi/" +
                    "kdg.businessmanager/syncBlindInfo";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("cabinetId", cabinetId);
                jsonParams.put("blindDeliverTransId", blindDeliverTransId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (0 == retCode) {
                        boolean hasBlindDeliver = response.optBoolean("hasBlindDeliver");
                        // optString on a nested object returns its JSON text. That text is then
                        // parsed back into BlindDeliverInfo.
                        String blindDeliverInfoStr = response.optString("blindDeliverInfo");
                        BlindDeliverInfo blindDeliverInfo = (BlindDeliverInfo) JsonUtil.fromJson(blindDeliverInfoStr, BlindDeliverInfo.class);
                        callback.onBlindDeliver(hasBlindDeliver, blindDeliverInfo);
                    } else if (90073 == retCode) {
                        callback.onMessage(errMsg);
                    } else {
                        // Same re-login on 50003 as the other queries, followed by onFailure.
                        if (50003 == retCode) loginSavedCourier(null);
                        callback.onFailure(retCode, errMsg);
                    }
                }
            };

            // This callback interface has no finish hook. Each path ends in exactly one of
            // onBlindDeliver, onMessage, onFailure or onError.
            Response.ErrorListener errorListener = new Response.ErrorListener()  {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            ApiLogger.e("syncBlindInfo 没有负载均衡");
            callback.onError();
        }
    }
}
