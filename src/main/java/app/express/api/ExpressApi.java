/*
 * Every server call the courier app makes goes through one shared ExpressApi instance. Each public
 * method builds a JSON body, picks a host from EndpointPool, queues a POST on one Volley queue and
 * turns the reply into calls on a small callback interface declared next to it. Replies are
 * dispatched on retCode, and each endpoint maps its own 4xxxx and 9xxxx codes to dedicated
 * callback methods. When EndpointPool has no host, most methods send nothing and report a
 * network-style error at once; fetchAccessPoints fills that pool and, like modifyDeliverImage,
 * blocks its caller for up to five seconds. Results are also written into shared state (AppPrefs,
 * DeliverState, the local database, CompanyCache), and four boolean fields stop the homepage,
 * login, flag-sync and courier-info requests from overlapping.
 */
package app.express.api;

import android.text.TextUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.AppVersionInfo;
import com.dorritix.hygj.db.model.AppendConfigInfo;
import com.dorritix.hygj.db.model.BlackRecUserInfo;
import com.dorritix.hygj.db.model.BlindDeliverGekouDataInfo;
import com.dorritix.hygj.db.model.BlindDeliverInfo;
import com.dorritix.hygj.db.model.CabinetOrderInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.CameraInfo;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.DeliverUntakeRecordData;
import com.dorritix.hygj.db.model.DeviceInfo;
import com.dorritix.hygj.db.model.ExpressLogItemData;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.ExpressPackShowExtDataInfo;
import com.dorritix.hygj.db.model.FreeGeKouPList;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.db.model.GekouOpenRecord;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.InterceptRecord;
import com.dorritix.hygj.db.model.LinkCompany;
import com.dorritix.hygj.db.model.OrderDataInfo;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;
import com.dorritix.hygj.db.model.PCouriersBookGekouInfo;
import com.dorritix.hygj.db.model.PCouriersDepositAccount;
import com.dorritix.hygj.db.model.PcourierMsgInfo;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.db.model.UploadDataInfoEx;
import com.dorritix.hygj.db.model.UserApplyInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.CryptoUtil;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.HashUtil;
import com.dorritix.hygj.util.HttpUtils;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.ToastUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.deliver.CalleeSourceResolver;
import app.deliver.DeliverState;
import app.storage.AppPrefs;
import app.storage.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON requests to an https endpoint taken from EndpointPool; only fetchAccessPoints uses the
 * gateway host, the setting hygj.gateway. A retCode of 0 means success, and 50003 triggers a
 * re-login with the saved courier.
 */
public class ExpressApi {
    private final String baseUrl = "https://";
    /**
     * The single shared instance, created by getInstance on the first call. Every caller therefore
     * shares the request queue and the four guard flags below.
     */
    private static ExpressApi instance;
    /**
     * Created by getRequestQueue on first use and reused for every later request, including the
     * two blocking ones that wait on a RequestFuture.
     */
    private RequestQueue requestQueue;
    /**
     * True while a login request from loginCourier is in flight. Further login calls return at
     * once without any callback until the response or error listener clears it. This includes the
     * silent ones that loginSavedCourier starts after a 50003 reply, so several 50003 replies
     * arriving together start only one login.
     */
    private boolean isSyncing = false;
    /**
     * Guard for loadHomepageData. It is set just before the request is queued and cleared in both
     * listeners, so a second call made while one is pending is dropped with no callback of any
     * kind.
     */
    private boolean busy = false;
    /**
     * Guard for syncBusinessFlags, used the same way as busy: it is true from queueing until the
     * response or error listener has run, and calls made in between return immediately.
     */
    private boolean cancelPending = false;
    /**
     * Guard for fetchCourierBasicsInfo. A call made while it is true returns without queuing a
     * request or calling the callback.
     */
    private boolean fetchingCourierInfo;

    /**
     * checkAuthCode 的回调接口
     */
    public interface ActionCallback {
        /**
         * In this class checkAuthCode, reOpenGekou, resetCourierPassword, the company and
         * courier-info fetches, updateCourierBasicsInfo, syncBusinessFlags, bindAliPayAccount,
         * cancelDeliverExpressPack, registerCourier and loginCourier report through this
         * interface. It has no completion method, so each call produces at most one of the three
         * methods. loginCourier is the one caller that accepts a null instance.
         */
        void onSuccess();

        /**
         * 失败回调
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         */
        void onFailure(int errCode, String errMsg);

        /**
         * Reached both for Volley errors (timeouts, unreachable host, HTTP error status) and,
         * without anything being sent, when EndpointPool has no host, so a receiver cannot tell
         * the two cases apart.
         */
        void onNetworkError();
    }

    /**
     * checkExpressOpen 的回调接口
     */
    public interface ExpressActionCallback {
        /**
         * checkExpressOpen is the method here that drives this interface. Each server reply leads
         * to exactly one of onSuccess, onFinish, onMessage or onFailure and then onComplete; a
         * Volley error or a missing host gives onError and then onComplete.
         */
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        /**
         * 返回码 90052
         */
        void onFinish();

        /**
         * Covers both Volley errors and the case where no host is known; onComplete always follows
         * it.
         */
        void onError();

        void onComplete();

        /**
         * 返回码 90060 时的提示信息
         *
         * @param errMsg
         */
        void onMessage(String errMsg);
    }

    /**
     * checkBookGekouQualification reports here. It chooses between onSuccess and onFinishAll from
     * the isAllowBookGekou flag inside data, and a success reply with no data object calls
     * neither. onComplete ends every path, including the one with no host.
     */
    public interface BookQualificationCallback {
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        /**
         * 返回码 90001 或 90002 时的提示信息
         *
         * @param errMsg
         */
        void onMessage(String errMsg);

        /**
         * 网络错误
         */
        void onError();

        void onComplete();

        /**
         * 不允许预约格口
         */
        void onFinishAll();
    }

    /**
     * listCalleeLabelGroups fills onGroupLabels from the top-level calleeGroupMatchLists array,
     * possibly with an empty list but never with null, and always follows with onComplete.
     */
    public interface CalleeLabelCallback {
        void onGroupLabels(List<CalleeLabelGroupInfo> calleeList);

        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();
    }

    /**
     * 个人预约格口的回调接口
     */
    public interface BookGekouCallback2 {
        /**
         * bookPcouriersGekou drives it: 0 goes to onSuccess, 40010 to onMessage, 40001 to
         * onConflict with the statistics found inside data, and every other code to onFailure.
         * onComplete follows each server reply and each Volley error.
         */
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();

        void onMessage(String errMsg);


        /**
         * The list is empty when the 40001 reply has no gekouStatisticInfos array; errMsg is the
         * server's text, or the fixed fallback text when the reply has none.
         */
        void onConflict(String errMsg, List<GekouStatisticInfo> gekouStatisticInfos);
    }

    /**
     * listPcourierMsgs reports one page of messages here. The list comes from the data object,
     * while hasNext is read from the top level of the reply.
     */
    public interface CourierMsgCallback {
        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();

        void onMessages(List<PcourierMsgInfo> pcourierMsgInfos, boolean hasNext);
    }

    /**
     * chooseBlindDeliverGroup passes the blindDeliverTransId string and the parsed group data to
     * onGekouData. onComplete follows server replies and network errors.
     */
    public interface ChooseGroupCallback {
        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();

        void onGekouData(String transId, BlindDeliverGekouDataInfo blindDeliverGekouInfo);
    }

    /**
     * refundRecharge uses it. No code other than 0 has its own method, and a 50003 reply does not
     * start a re-login here; it reaches onFailure like any other code.
     */
    public interface RechargeRefundCallback {
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();
    }

    /**
     * checkOrderRealNameInfo passes the front and back identity-image URL strings to onPair, each
     * one empty when the reply lacks it, and then calls onComplete.
     */
    public interface RealNameCallback {
        void onPair(String frontUrl, String backUrl);

        void onComplete();

        void onError();

        void onFailure(int errCode, String errMsg);
    }

    /**
     * Shared by changeGekouType and reassignGekou, which build the same three results from a
     * reply. expressPackInfo is null when the reply has no such object, and either list may be
     * empty but is never null.
     */
    public interface ChangeGekouTypeCallback {
        void onComplete();

        void onError();

        void onFailure(int errCode, String errMsg);

        void onStatistics(ExpressPackInfo expressPackInfo, List<GekouStatisticInfo> gekouStatisticInfos, List<GekouGroupStatistics> gekouGroupStatistics);
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ExpressApi getInstance() {
        if (instance == null) {
            instance = new ExpressApi();
        }
        return instance;
    }

    /**
     * 修改快件的格口类型
     */
    public void changeGekouType(long expressId, String targetGekouType, String startGroupNo, String endGroupNo, final ChangeGekouTypeCallback changeGekouTypeCallback) {
        // Asks the server to move express expressId to gekou type targetGekouType, optionally
        // limited to a group range, and reports the refreshed gekou statistics through
        // onStatistics. Every path ends in onComplete, including the one where EndpointPool has no
        // host and nothing is sent.
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("expressId", expressId);
                requestBody.put("gekouType", targetGekouType);
                // The range keys are sent only when startGroupNo is non-empty. endGroupNo is then
                // sent as given, even if it is empty; with no start value both keys are left out.
                if (!TextUtils.isEmpty(startGroupNo)) {
                    requestBody.put("startGroupNos", startGroupNo);
                    requestBody.put("endGroupNos", endGroupNo);
                }
            } catch (JSONException e) {
                // org.json's put throws only for a null key or a non-finite number. If it ever did
                // throw, the stack trace is printed and the request is still sent with the fields
                // put so far.
                e.printStackTrace();
            }


            // The host comes from EndpointPool.getPoint() at the moment of the call, so two
            // requests in a row may go to different hosts if the pool returns different points.
            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/changeGekouType";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        // optInt gives -1 when retCode is missing or not a number, so such a reply
                        // goes to onFailure. errMsg falls back to a fixed text when absent, so
                        // onFailure never receives null.
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            // Each element of gekouStatisticInfos is turned back into text with
                            // toString and parsed by JsonUtil into a model. A missing array leaves
                            // the list empty rather than null.
                            List<GekouStatisticInfo> gekouStatisticInfos = new ArrayList<>();
                            JSONArray jsonGekouList = response.optJSONArray("gekouStatisticInfos");
                            if (jsonGekouList != null) {
                                for (int i = 0; i < jsonGekouList.length(); i++) {
                                    GekouStatisticInfo gekouStatisticInfo = (GekouStatisticInfo) JsonUtil.fromJson(jsonGekouList.optJSONObject(i).toString(), GekouStatisticInfo.class);
                                    gekouStatisticInfos.add(gekouStatisticInfo);
                                }
                            }
                            // Group statistics are read the same way from gekouGroupStatisticsArr,
                            // giving an empty list when the key is absent.
                            List<GekouGroupStatistics> gekouGroupStatistics = new ArrayList<>();
                            JSONArray jsonGekouGroupList = response.optJSONArray("gekouGroupStatisticsArr");
                            if (jsonGekouGroupList != null) {
                                for (int i = 0; i < jsonGekouGroupList.length(); i++) {
                                    GekouGroupStatistics gekouGroupStatistic = (GekouGroupStatistics) JsonUtil.fromJson(jsonGekouGroupList.optJSONObject(i).toString(), GekouGroupStatistics.class);
                                    gekouGroupStatistics.add(gekouGroupStatistic);
                                }
                            }

                            // expressPackInfo stays null when the reply has no such object, so an
                            // onStatistics receiver must accept a null pack alongside non-null
                            // lists.
                            ExpressPackInfo expressPackInfo = null;
                            JSONObject expressPackInfoJson = response.optJSONObject("expressPackInfo");
                            if (expressPackInfoJson != null) {
                                expressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPackInfoJson.toString(), ExpressPackInfo.class);
                            }
                            changeGekouTypeCallback.onStatistics(expressPackInfo, gekouStatisticInfos, gekouGroupStatistics);
                        } else {
                            // 50003 starts a silent re-login with the saved account, whose
                            // callback is null, and the failure is still reported with its code
                            // right after.
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            changeGekouTypeCallback.onFailure(retCode, errMsg);
                        }
                        // Runs after both the success and the failure branch, so the caller can
                        // always end its progress state here.
                        changeGekouTypeCallback.onComplete();
                    },
                    error -> {
                        // The error listener covers timeouts, connection failures and non-2xx HTTP
                        // statuses alike; all end in onError and then onComplete.
                        changeGekouTypeCallback.onError();
                        changeGekouTypeCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            // With no host nothing is queued; the caller still gets onError followed by
            // onComplete, the same pair a network error produces.
            AppLogger.error("changeGekou 没有负载均衡");
            changeGekouTypeCallback.onError();
            changeGekouTypeCallback.onComplete();
        }
    }

    /**
     * Loads one page of courier messages, pageSize items of page pageNo as the server numbers
     * pages, and passes the list and hasNext to onMessages. onComplete follows every outcome,
     * including the case with no host.
     */
    public void listPcourierMsgs(int pageSize, int pageNo, final CourierMsgCallback courierMsgCallback) {
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("pageSize", pageSize);
                requestBody.put("pageNo", pageNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/pcourierMsgList";

            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            // The message list sits inside the data object; a reply with no
                            // pcourierMsgInfoList array inside data gives an empty list.
                            JSONObject dataJson = response.optJSONObject("data");
                            JSONArray pcourierMsgInfoListJson = dataJson.optJSONArray("pcourierMsgInfoList");
                            List<PcourierMsgInfo> pcourierMsgInfoList = new ArrayList<>();
                            if (pcourierMsgInfoListJson != null) {
                                for (int i = 0; i < pcourierMsgInfoListJson.length(); i++) {
                                    PcourierMsgInfo pcourierMsgInfo = (PcourierMsgInfo) JsonUtil.fromJson(pcourierMsgInfoListJson.optJSONObject(i).toString(), PcourierMsgInfo.class);
                                    pcourierMsgInfoList.add(pcourierMsgInfo);
                                }
                            }

                            response.optInt("pageNo");
                            // hasNext is false when the key is absent, so a reply without it tells
                            // the caller there are no further pages.
                            boolean hasNext = response.optBoolean("hasNext");
                            courierMsgCallback.onMessages(pcourierMsgInfoList, hasNext);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            // Every code other than 0 reaches onFailure, with 50003 additionally
                            // starting the silent re-login just above.
                            courierMsgCallback.onFailure(retCode, errMsg);
                        }
                        courierMsgCallback.onComplete();
                    },
                    error -> {
                        courierMsgCallback.onError();
                        courierMsgCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("pcourierMsgList 没有负载均衡");
            courierMsgCallback.onError();
            courierMsgCallback.onComplete();
        }
    }

    /**
     * Checks an SMS code for phoneNum. Results go only through ActionCallback: onSuccess for
     * retCode 0, onFailure for any other code and onNetworkError for Volley errors or a missing
     * host. No re-login is started here, so a 50003 reply is an ordinary failure.
     */
    public void checkAuthCode(String phoneNum, String authCode, final ActionCallback actionCallback) {
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("phoneNum", phoneNum);
                requestBody.put("authCode", authCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/checkAuthCode";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            actionCallback.onSuccess();
                        } else {
                            // The failure carries the server's code and message; a reply without
                            // retCode arrives as -1 with the fallback text.
                            actionCallback.onFailure(retCode, errMsg);
                        }
                    },
                    error -> {
                        actionCallback.onNetworkError();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("checkAuthCode 没有负载均衡");
            actionCallback.onNetworkError();
        }
    }

    /**
     * 个人预约格口
     */
    public void bookPcouriersGekou(String cabinetId, int bookTime, JSONArray bookGekouStatisticInfoList, final BookGekouCallback2 bookGekouCallback) {
        // Books gekou in cabinetId for bookTime, sending the caller's JSONArray of requested
        // statistics under bookGekouStatisticInfoList. Replies map to onSuccess, onMessage for
        // 40010, onConflict for 40001 or onFailure, each followed by onComplete.
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("cabinetId", cabinetId);
                requestBody.put("bookTime", bookTime);
                // The caller's JSONArray is nested as an array value inside the body, not
                // converted to a string first.
                requestBody.put("bookGekouStatisticInfoList", bookGekouStatisticInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/pcouriersBookGekouV201";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            //预约成功，回调
                            bookGekouCallback.onSuccess();
                        } else if (40010 == retCode) {
                            bookGekouCallback.onMessage(errMsg);
                        } else if (40001 == retCode) {
                            // For 40001 the conflicting statistics are looked up inside data
                            // rather than at the top level, and the message text is passed along
                            // with the parsed list.
                            JSONObject data = response.optJSONObject("data");
                            List<GekouStatisticInfo> gekouStatisticInfos = new ArrayList<>();
                            JSONArray infos = data.optJSONArray("gekouStatisticInfos");
                            if (infos != null) {
                                for (int i = 0; i < infos.length(); i++) {
                                    JSONObject jsonObject = infos.optJSONObject(i);
                                    GekouStatisticInfo gekouStatisticInfo = (GekouStatisticInfo) JsonUtil.fromJson(jsonObject.toString(), GekouStatisticInfo.class);
                                    gekouStatisticInfos.add(gekouStatisticInfo);
                                }
                            }
                            bookGekouCallback.onConflict(errMsg, gekouStatisticInfos);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            // Every code that is neither 0, 40010 nor 40001 ends here, after the
                            // 50003 re-login check.
                            bookGekouCallback.onFailure(retCode, errMsg);
                        }
                        bookGekouCallback.onComplete();
                    },
                    error -> {
                        bookGekouCallback.onError();
                        bookGekouCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("pcouriersBookGekou 没有负载均衡");
            // With no host nothing is sent and the caller receives onError.
            bookGekouCallback.onError();
        }
    }

    /**
     * 校验快件是否可以开箱
     */
    public void checkExpressOpen(int source, String expressId, String qrCodeMsg, final ExpressActionCallback expressActionCallback) {
        // Asks whether express expressId may be opened, sending the source code and the scanned
        // qrCodeMsg. Besides success and failure, 90052 goes to onFinish and 90060 to onMessage
        // with the server text; onComplete closes every path.
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("expressId", expressId);
                requestBody.put("source", source);
                requestBody.put("qrCodeMsg", qrCodeMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/checkExpressOpen";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            expressActionCallback.onSuccess();
                        } else if (90052 == retCode) {
                            expressActionCallback.onFinish();
                        } else if (90060 == retCode) {
                            expressActionCallback.onMessage(errMsg);
                        } else {
                            // Only codes that are neither 0, 90052 nor 90060 reach this branch, so
                            // 50003 triggers the re-login here and the two special codes never do.
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            expressActionCallback.onFailure(retCode, errMsg);
                        }
                        expressActionCallback.onComplete();
                    },
                    error -> {
                        expressActionCallback.onError();
                        expressActionCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("checkExpressOpen 没有负载均衡");
            expressActionCallback.onError();
            expressActionCallback.onComplete();
        }
    }

    /**
     * 充值退款
     */
    public void refundRecharge(RechargeRefundCallback refundCallback) {
        // Requests a refund of recharged funds by posting an empty JSON object; nothing in the
        // body names an amount or account. Every non-zero code, 50003 included, goes straight to
        // onFailure without a re-login.
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();

            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/pcouriersRechargeRefund";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            refundCallback.onSuccess();
                        } else {
                            refundCallback.onFailure(retCode, errMsg);
                        }
                        // onComplete runs after both success and failure, and the error listener
                        // below calls it too.
                        refundCallback.onComplete();
                    },
                    error -> {
                        refundCallback.onError();
                        refundCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("queryUserAppendConfigInfo 没有负载均衡");
            refundCallback.onError();
            refundCallback.onComplete();
        }
    }

    /**
     * Looks up the identity-card images attached to send order orderId and returns the two URL
     * strings.
     */
    public void checkOrderRealNameInfo(String orderId, final RealNameCallback getRealNameCallback) {
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("orderId", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/checkOrderRealNameInfo";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            // The keys end in "URl" exactly as the server spells them. optString
                            // returns an empty string when either key is missing, so onPair can
                            // receive empty URLs.
                            String idcardFrontImgURl = response.optString("idcardFrontImgURl");
                            String idcardBackImgURl = response.optString("idcardBackImgURl");
                            getRealNameCallback.onPair(idcardFrontImgURl, idcardBackImgURl);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            getRealNameCallback.onFailure(retCode, errMsg);
                        }
                        getRealNameCallback.onComplete();
                    },
                    error -> {
                        getRealNameCallback.onError();
                        getRealNameCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("checkOrderRealNameInfo 没有负载均衡");
            getRealNameCallback.onError();
            getRealNameCallback.onComplete();
        }
    }

    /**
     * 拉取扫描设备列表，更新 DeliverState.deviceInfos
     */
    public void syncScanDevices() {
        // Refreshes DeliverState.deviceInfos from the server using an empty request, and nothing
        // is reported back. The shared list is replaced only on retCode 0; other codes, 50003
        // included, and network errors leave its contents as they were.
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();

            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/pushSmsScanDeviceInfo";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            // Clearing first means the new reply replaces the old list instead of
                            // merging with it; a device absent from the reply disappears from
                            // DeliverState.deviceInfos.
                            DeliverState.deviceInfos.clear();
                            JSONArray jsonArray = response.optJSONArray("deviceInfos");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // Each device entry is parsed through its JSON text by JsonUtil,
                                // in the order the server lists them.
                                DeviceInfo deviceInfo = (DeviceInfo) JsonUtil.fromJson(jsonObject.toString(), DeviceInfo.class);
                                DeliverState.deviceInfos.add(deviceInfo);
                            }
                        }
                    },
                    error -> {
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("pushSmsScanDeviceInfo 没有负载均衡");
        }
    }

    /**
     * Checks whether the courier may book gekou in cabinetId. The outcome is one of onSuccess,
     * onFinishAll, onMessage, onFailure or onError, and onComplete follows each of them.
     */
    public void checkBookGekouQualification(long cabinetId, final BookQualificationCallback bookQualificationCallback) {
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("cabinetId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/checkPUserBookGekouQualification";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            JSONObject dataJson = response.optJSONObject("data");
                            // When retCode is 0 but data is missing, neither onSuccess nor
                            // onFinishAll runs; the caller sees only onComplete below.
                            if (dataJson != null) {
                                // isAllowBookGekou is false when absent, so a data object without
                                // the flag leads to onFinishAll rather than onSuccess.
                                boolean allowBook = dataJson.optBoolean("isAllowBookGekou");
                                if (allowBook) {
                                    bookQualificationCallback.onSuccess();
                                } else {
                                    bookQualificationCallback.onFinishAll();
                                }
                            }
                        } else if (90001 == retCode || 90002 == retCode) {
                            // 90001 and 90002 carry a message meant for display and skip both
                            // onFailure and the re-login check.
                            bookQualificationCallback.onMessage(errMsg);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            bookQualificationCallback.onFailure(retCode, errMsg);
                        }
                        bookQualificationCallback.onComplete();
                    },
                    error -> {
                        bookQualificationCallback.onError();
                        bookQualificationCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("openUserApplyCompany 没有负载均衡");
            bookQualificationCallback.onError();
            bookQualificationCallback.onComplete();
        }
    }

    /**
     * Looks up customer group labels in cabinetId that match calleeTail and returns them as
     * CalleeLabelGroupInfo models through onGroupLabels.
     */
    public void listCalleeLabelGroups(long cabinetId, String calleeTail, final CalleeLabelCallback calleeLabelCallback) {
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("cabinetId", cabinetId);
                requestBody.put("calleeTail", calleeTail);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/queryCabinetCustomerInfoByCalleeTail";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            response.optJSONObject("data");
                            // The list is read from the top-level calleeGroupMatchLists key. A
                            // missing key still leads to onGroupLabels, with an empty list.
                            JSONArray jsonArray = response.optJSONArray("calleeGroupMatchLists");
                            List<CalleeLabelGroupInfo> calleeLabelGroupInfos = new ArrayList<>();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    CalleeLabelGroupInfo calleeList = (CalleeLabelGroupInfo) JsonUtil.fromJson(jsonObject.toString(), CalleeLabelGroupInfo.class);
                                    calleeLabelGroupInfos.add(calleeList);
                                }
                            }
                            calleeLabelCallback.onGroupLabels(calleeLabelGroupInfos);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            // Every non-zero code, after the 50003 re-login check, reaches
                            // onFailure and then onComplete.
                            calleeLabelCallback.onFailure(retCode, errMsg);
                        }
                        calleeLabelCallback.onComplete();
                    },
                    error -> {
                        calleeLabelCallback.onError();
                        calleeLabelCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("cabinetRetainRecordList 没有负载均衡");
            calleeLabelCallback.onError();
            calleeLabelCallback.onComplete();
        }
    }

    /**
     * Selects a range of cabinet groups for a blind delivery in cabinetId and returns a
     * blindDeliverTransId string, the same kind of id that syncBlindInfo, confirmBlindDeliver and
     * the blind deliverExpressPack accept.
     */
    public void chooseBlindDeliverGroup(long cabinetId, String startGroupNo, String endGroupNo, final ChooseGroupCallback blindDeliverCallback) {
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("cabinetId", cabinetId);
                requestBody.put("startGroupNo", startGroupNo);
                requestBody.put("endGroupNo", endGroupNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/chooseBlindDeliverCabinetGroup";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            // optString gives an empty string when blindDeliverTransId is absent,
                            // so onGekouData can receive an empty id.
                            String transId = response.optString("blindDeliverTransId");
                            // optString on an object value yields its JSON text, which JsonUtil
                            // then parses into the model. When the key is absent the text is
                            // empty, and the parsed result is whatever JsonUtil returns for that.
                            BlindDeliverGekouDataInfo blindDeliverGekouInfo = (BlindDeliverGekouDataInfo) JsonUtil.fromJson(response.optString("blindDeliverGekouInfo"), BlindDeliverGekouDataInfo.class);
                            blindDeliverCallback.onGekouData(transId, blindDeliverGekouInfo);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            blindDeliverCallback.onFailure(retCode, errMsg);
                        }
                        blindDeliverCallback.onComplete();
                    },
                    error -> {
                        blindDeliverCallback.onError();
                        blindDeliverCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("getDeliverCabinetInfo 没有负载均衡");
            blindDeliverCallback.onError();
        }
    }

    /**
     * loadHomepageData uses it. onError carries a server code and onNetworkError a Volley error or
     * a missing host, and onComplete follows both. A call dropped by the busy guard gets no
     * callback at all.
     */
    public interface HomepageCallback {
        void onError(int retCode, String errMsg);
        void onNetworkError();
        void onComplete();
        /**
         * All four counts come from the data object and default to 0 when a key is absent.
         */
        void onCounts(int retentionCount, int waittingPickUpCount, int todayDliCount, int expressNotifyFailCount);
    }

    /**
     * Receives results of a callee lookup by mail number. onArrayFlags comes first on every
     * server response, and onComplete comes last on every path.
     */
    public interface CalleeLabelFullCallback {
        void onError(int retCode, String errMsg);              // 状态码，状态描述
        /**
         * callee is the top-level callee string of the reply, empty when absent. Both lists are
         * built fresh for each reply, so they may be empty but are never null.
         */
        void onCalleeLoaded(String callee,List<CalleeLabelGroupInfo> groupMatchInfos, List<CalleeLabelInfo> mailNumMatchInfos);  // 返回手机号以及匹配结果
        void onComplete();                                        //任意情况回调
        void onCodeMessage( int companyId,String mailNum);                                // 请求异常
        /**
         * queryCalleeByMailNum passes calleeQueryContext (null when absent), companyId (0 when
         * absent) and three flags read from isOpenCalleeTail, isOpenMatchCalleeInfo and
         * isOpenInputMatchCalleeInfo. The parameter names here differ from those reply keys.
         */
        void onArrayFlags(JSONArray calleeQueryContextObj, int defaultCompanyId,
                       boolean isOpenCalleeTail, boolean isReturnMatchNameTel, boolean isOpenCPExtractPhone); // 返回查询的上下文
        /**
         * In queryCalleeByMailNum the first argument is always an empty string. isGekou is true
         * for 90019 and for timeouts, and false for 90020 and 90017.
         */
        void onFlag(String calleeTailWarnMsg,boolean isGekou);                                // 超时 90019 90020 90017
        void onCodeError(String msg);                          // 90028
        /**
         * companyIds is a comma-terminated list such as "3,7,", or an empty string when the reply
         * has no recommendCompanyIds array.
         */
        void onRecommendCompanies(String companyIds); // 推荐的快递公司 90003
        void onLabel(String companyIds); // 推荐的快递公司 90004
    }

    public interface RechargeCallback {
        void onError(int retCode, String errMsg);              // 状态码，状态描述
        void onError();                                        //一般网络错误
        /**
         * Receives the whole wechatPayInfo object as JSON text; createRechargeOrder calls it for
         * any type other than 1.
         */
        void onFirst(String wechatInfoStr);                    // 微信充值
        /**
         * Receives only the signData string taken from aliPayInfo; createRechargeOrder calls it
         * for type 1.
         */
        void onAliPay(String aliInfoStr);                       // 支付宝充值
    }

    public interface ExpressLogCallback {
        void onError(int retCode, String errMsg);              // 状态码，状态描述
        void onError();                                        //一般网络错误
        void onComplete();                                        //任意情况回调
        /**
         * The list keeps the order of data.logDatas in the reply; queryExpressLog does not sort
         * it.
         */
        void onLogItems(List<ExpressLogItemData> logDatas);       // 日志列表
    }

    public interface AppendConfigCallback {
        void onError(int retCode, String errMsg);              // 错误码，错误描述
        void onError();                                        // 网络错误
        void onComplete();                                        // 任意情况回调
        /**
         * queryAppendConfig parses the whole data value into one AppendConfigInfo;
         * setUserAppendConfig sends the same type back to the server.
         */
        void onAppendConfig(AppendConfigInfo appendConfigInfo);       //查询增项配置成功
    }

    /**
     * onComplete follows every outcome. Codes 90033, 90052 and 90060 each get their own method
     * instead of onFailure.
     */
    public interface ExpressPackActionCallback {
        void onFailure(int retCode, String errMsg);                              // 状态码，状态描述
        void onError();                                        //一般网络错误
        void onComplete();                                        //任意情况回调
        void onAlreadyRefunded();                                        // 90033
        void onScanRequired();                                        // 90052
        void onNotice(String msg);                              // 90060
        void onPackCount(ExpressPackInfo expressPackInfo, int leftPackCount);       // 退货成功
    }

    /**
     * Looks up the callee of a scanned mail number for cabinetId. It returns the transaction id of
     * the queued request, from ApiJsonRequest.getTransId(), or an empty string when no host is
     * known and nothing was sent.
     */
    public String queryCalleeByMailNum(final String cabinetId, final RequestDeliverInfo requestDeliverInfo, final CalleeLabelFullCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("mailNum", requestDeliverInfo.getMailNum());
                body.put("companyId", requestDeliverInfo.getCompanyId());
                // The override and ignore flags are copied from requestDeliverInfo as they are;
                // both deliverExpressPack overloads send the same two flags under the same keys.
                body.put("overrideCompanyIdFlag", requestDeliverInfo.getOverrideCompanyIdFlag());
                body.put("isIngorFlag", requestDeliverInfo.getIsIngorFlag());
                body.put("cabinetId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/queryCalleeByMailNum";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int retCode = response.optInt("retCode", -1);
                            String errMsg = response.optString("errMsg", "未收到返回码");
                            // These values are read before retCode is looked at. When the keys are
                            // absent the array is null, companyId is 0 and each flag is false.
                            JSONArray calleeAreas = response.optJSONArray("calleeQueryContext");
                            int companyId = response.optInt("companyId", 0);
                            boolean openCalleeTail = response.optBoolean("isOpenCalleeTail");
                            boolean openExpressMatch = response.optBoolean("isOpenMatchCalleeInfo");
                            boolean openExpressInputMatch = response.optBoolean("isOpenInputMatchCalleeInfo");

                            callback.onArrayFlags(calleeAreas, companyId, openCalleeTail, openExpressMatch, openExpressInputMatch);
                            if (retCode == 0) {
                                // 成功
                                JSONArray groupMatches = response.optJSONArray("calleeGroupMatchLists");
                                List<CalleeLabelGroupInfo> groupMatchInfos = new ArrayList<>();
                                if (groupMatches != null) {
                                    for (int i = 0; i < groupMatches.length(); i++) {
                                        JSONObject groupMatch = groupMatches.optJSONObject(i);
                                        // Null array entries are skipped, so each list holds only
                                        // parsed objects.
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
                                // callee is read as a plain string and is empty when the reply has
                                // none.
                                String calleeTail = response.optString("callee");
                                callback.onCalleeLoaded(calleeTail, groupMatchInfos, mailNumMatchInfos);
                            } else if (90003 == retCode) {
                                // The ids are joined as "id," for each entry, so [3, 7] gives
                                // "3,7,". A non-numeric entry becomes 0 through optInt, and a
                                // missing array gives an empty string.
                                JSONArray companyIds = response.optJSONArray("recommendCompanyIds");
                                StringBuffer companyNames = new StringBuffer();
                                if(companyIds != null) {
                                    for (int i = 0; i < companyIds.length(); i++) {
                                        int id = companyIds.optInt(i);
                                        companyNames.append(id + ",");
                                    }
                                }
                                callback.onRecommendCompanies(companyNames.toString());
                            } else if (90004 == retCode) {
                                // 90004 builds the same comma-terminated string but hands it to
                                // onLabel instead of onRecommendCompanies.
                                JSONArray companyIds = response.optJSONArray("recommendCompanyIds");
                                StringBuffer companyNames = new StringBuffer();
                                if(companyIds != null) {
                                    for (int i = 0; i < companyIds.length(); i++) {
                                        int id = companyIds.optInt(i);
                                        companyNames.append(id + ",");
                                    }
                                }
                                callback.onLabel(companyNames.toString());
                            } else if (90019 == retCode) {
                                callback.onFlag("",true);
                            } else if (90020 == retCode || 90017 == retCode) {
                                callback.onFlag("",false);
                            } else if (90028 == retCode) {
                                // 90028 passes only the server message and does not also reach
                                // onError.
                                callback.onCodeError(errMsg);
                            }
                            else {
                                // Code 50003 starts loginSavedCourier before the failure is
                                // reported. The failure still reaches onError with its code and
                                // message.
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }
                                callback.onError(retCode, errMsg);
                            }

                            // onComplete is called once after whichever branch ran, including
                            // onError, onCodeError and both warning cases.
                            callback.onComplete();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error instanceof TimeoutError) {
                                // A timeout is reported as a warning with isGekou true, the same
                                // way as retCode 90019. It is not reported through onCodeMessage.
                                // Other network errors do go to onCodeMessage, with the mail number
                                // and company id from the request.
                                callback.onFlag("",true);
                            } else {
                                callback.onCodeMessage(requestDeliverInfo.getCompanyId(), requestDeliverInfo.getMailNum());
                            }

                            callback.onComplete();
                        }
                    }
            );
            // 超时时间可配置，不重试
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(AppPrefs.getUserIntOrDefault(
                    "KEY_QUERY_CALLEE_BY_MAILNUM_TIMEOUT_SECOND", 3)
                    * 1000, 0, 0.0F));
            // Example: a stored timeout of 5 gives a 5000 ms limit, and with the default of 3 a
            // reply slower than 3000 ms is treated as a timeout. Since the retry count is 0,
            // Volley sends the request once.
            addRequest(jsonRequest);
            // The id is returned right after queuing. Volley runs the listeners later, so the
            // caller always has this id before any callback for the request arrives.
            return jsonRequest.getTransId();
        } else {
            AppLogger.error("queryCalleeByMailnum 没有负载均衡");
            // Without a host the lookup is reported like a non-timeout network error:
            // onCodeMessage with the request's company id and mail number, then onComplete.
            callback.onCodeMessage(requestDeliverInfo.getCompanyId(), requestDeliverInfo.getMailNum());
            callback.onComplete();
        }
        return "";
    }

    /**
     * Creates a recharge order for amount, which is sent as a string, and returns payment data for
     * the chosen channel. For type 1 the data is read from aliPayInfo, and for any other type from
     * wechatPayInfo.
     */
    public void createRechargeOrder(final String amount, final int type, final RechargeCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("amount", amount);
                body.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/createRechargeOrder";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject json = response.optJSONObject("data");
                        // type is the caller's argument captured by the listener, not a value read
                        // from the reply.
                        if ( type == 1 ) {
                            JSONObject aliPayInfo = json.optJSONObject("aliPayInfo");
                            callback.onAliPay(aliPayInfo.optString("signData"));
                        } else {
                            JSONObject wechatInfo = json.optJSONObject("wechatPayInfo");
                            // The whole wechatPayInfo object is handed on as JSON text for the
                            // receiver to parse.
                            callback.onFirst(wechatInfo.toString());
                        }
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        // RechargeCallback has no onComplete, so each outcome ends in exactly one
                        // of the pay-info callbacks or one of the two onError methods.
                        callback.onError(retCode, errMsg);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors, and the case with no host below, reach the no-argument
                    // onError; server codes reach the two-argument one.
                    callback.onError();
                }
            });
            addRequest(jsonRequest);
        } else {
            AppLogger.error("createRechargeOrder 没有负载均衡");
            callback.onError();
        }
    }

    /**
     * Loads the operation log of expressId from data.logDatas and passes the parsed items to
     * onLogItems. onComplete follows every outcome.
     */
    public void queryExpressLog(long expressId, final ExpressLogCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/queryExpressLogBus";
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
                        for (int i = 0; i < logDatas.length(); i++) {
                            JSONObject item = logDatas.optJSONObject(i);
                            // Each log entry is parsed from its JSON text, keeping the server
                            // order.
                            itemDatas.add((ExpressLogItemData) JsonUtil.fromJson(item.toString(), ExpressLogItemData.class));
                        }
                        callback.onLogItems(itemDatas);
                    } else {
                        // This call does not start a re-login on 50003. Every non-zero code goes
                        // straight to onError.
                        callback.onError(retCode, errMsg);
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
            addRequest(jsonRequest);
        } else {
            AppLogger.error("pExpressReNotify 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * Loads the four dashboard counts. The busy flag stops overlapping requests: while one is
     * pending, further calls return without any callback, so a dropped call never receives
     * onComplete.
     */
    public void loadHomepageData(final HomepageCallback callback) {
        if (EndpointPool.hasPoints()) {
            // The guard is checked only after a host is known. With no host, busy is left
            // untouched and the caller gets onNetworkError and then onComplete.
            if (busy) {
                return;
            }
            busy = true;
            JSONObject body = new JSONObject();
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/dataHomepage";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        JSONObject data = response.optJSONObject("data");
                        // Counts use optInt, so a missing key becomes 0 rather than an error.
                        int retentionCount = data.optInt("retentionCount");
                        int waittingPickUpCount = data.optInt("waittingPickUpCount");
                        int todayDliCount = data.optInt("todayDliCount");
                        int expressNotifyFailCount = data.optInt("expressNotifyFailCount");
                        callback.onCounts(retentionCount, waittingPickUpCount, todayDliCount, expressNotifyFailCount);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onError(retCode, errMsg);
                    }

                    callback.onComplete();
                    // busy is cleared after the callbacks have run, so a loadHomepageData call
                    // made from inside onComplete is still dropped by the guard.
                    busy = false;
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onComplete();
                    // The error path clears the guard in the same order, after onNetworkError and
                    // onComplete.
                    busy = false;
                }
            });
            addRequest(jsonRequest);
        } else {
            AppLogger.error("dataHomepage 没有负载均衡");
            callback.onNetworkError();
            callback.onComplete();
        }
    }

    /**
     * Reads the append configuration by posting an empty body. Non-zero codes, 50003 included, go
     * to onError(code, message) without a re-login, and onComplete follows every path.
     */
    public void queryAppendConfig(final AppendConfigCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/queryUserAppendConfigInfo";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        // optString turns the data object into JSON text for JsonUtil; an absent
                        // key gives an empty string instead.
                        AppendConfigInfo appendConfigInfo = (AppendConfigInfo) JsonUtil.fromJson(response.optString("data"), AppendConfigInfo.class);
                        callback.onAppendConfig(appendConfigInfo);
                    } else {
                        callback.onError(retCode, errMsg);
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
            addRequest(jsonRequest);
        } else {
            AppLogger.error("queryUserAppendConfigInfo 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * Removes blacklist entry blackId, sent as receiverBlackId. As with every ActionCallback2 user
     * here, onFinish comes last on all paths.
     */
    public void deleteBlackRecUser(int blackId, final ActionCallback2 callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("receiverBlackId", blackId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/deleteBlackRecUser";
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
                        callback.onFailure(retCode, errMsg);
                    }

                    callback.onFinish();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            });
            addRequest(jsonRequest);
        } else {
            AppLogger.error("deleteBlackRecUser 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Re-opens the gekou holding express expressNum, which is sent as expressId, using the given
     * openSource. ActionCallback has no finish method, so success, failure and network error are
     * each a single call.
     */
    public void reOpenGekou(long expressNum, String openSource, final ActionCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("expressId", expressNum);
                body.put("openSource", openSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/reOpenGekou";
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
                        callback.onFailure(retCode, errMsg);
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
            AppLogger.error("reOpenGekou 没有负载均衡");
            callback.onNetworkError();
        }
    }

    /**
     * Deletes failed uploads. expressIds is one string sent under the singular key expressId,
     * together with the account user id read from AppPrefs.
     */
    public void deleteFailUpload(String expressIds, final ActionCallback2 callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                // The user id is read from AppPrefs at call time, so it is the id saved by the
                // most recent successful loginCourier.
                body.put("userId", AppPrefs.getAccountUserId());
                body.put("expressId", expressIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/deleteFailUpload";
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
                        callback.onFailure(retCode, errMsg);
                    }

                    callback.onFinish();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            });
            addRequest(jsonRequest);
        } else {
            AppLogger.error("deleteFailUpload 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Asks the server to upload again on behalf of the current account user id, and shows how many
     * records were re-uploaded.
     */
    public void reUploadToCompany(final ActionCallback2 callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("userId", AppPrefs.getAccountUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/reUploadToCompany";
            ApiJsonRequest jsonRequest = new ApiJsonRequest(Request.Method.POST, url, body,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    if (retCode == 0) {
                        int reuploadCount = response.optInt("reuploadCount");
                        // The toast with reuploadCount is shown here, before onSuccess runs; a
                        // missing count shows as 0.
                        ToastUtil.showBottomToast("已上传：" + reuploadCount + "条");
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }

                    callback.onFinish();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            });
            addRequest(jsonRequest);
        } else {
            AppLogger.error("reUploadToCompany 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Removes an interception for mailNum under companyId. addInterceptMailNum posts the same two
     * keys to add one.
     */
    public void deleteUserInterceptMailNum(String mailNum, int companyId, final ActionCallback2 callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject body = new JSONObject();
            try {
                body.put("mailNum", mailNum);
                body.put("companyId", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/deleteUserInterceptMailNum";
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
                        callback.onFailure(retCode, errMsg);
                    }

                    callback.onFinish();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            });
            addRequest(jsonRequest);
        } else {
            AppLogger.error("deleteUserInterceptMailNum 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Refunds express expressId. The departure type and reason, the confirm flag and the scanned
     * QR text are all sent as strings, unchanged.
     */
    public void refundExpressPack(long expressId, String departureType, String departureReason, String isConfirm, String qrCodeMsg, final ExpressPackActionCallback callback) {
        if (EndpointPool.hasPoints()) {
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

            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/refundExpressPackV360";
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
                                // object. onPackCount is called in both cases.
                                int leftPackCount = response.optInt("refundExpressCount");
                                callback.onPackCount(expressPackInfo, leftPackCount);
                            } else {
                                // Here 50003 starts loginSavedCourier and then falls into the code
                                // checks below, so it ends in onFailure like any unlisted code.
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }

                                // Only these three codes get their own callback. Every other
                                // non-zero code, including -1 for a missing retCode, goes to
                                // onFailure.
                                if (90052 == retCode) {
                                    callback.onScanRequired();
                                } else if (90060 == retCode) {
                                    callback.onNotice(errMsg);
                                } else if (90033 == retCode) {
                                    callback.onAlreadyRefunded();
                                } else {
                                    callback.onFailure(retCode, errMsg);
                                }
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
            addRequest(jsonRequest);
        } else {
            AppLogger.error("refundExpressPack 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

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
         * Called for 90028 with the server text.
         */
        void onCompanyMismatch(String errMsg);

        /**
         * 网络错误或无法上报时回调，带回本次上报的快递信息
         */
        void onCodeDetail(int companyId, String mailNum, String callee);

        /**
         * Called for 90006; carries no message.
         */
        void onInsufficientBalance();

        /**
         * Called for 90091 with the server text.
         */
        void onReset(String errMsg);

        /**
         * Called for 90018 with the server text.
         */
        void onCabinetFull(String errMsg);

        /**
         * Called for both 90020 and 90017 with the server text.
         */
        void onNote(String errMsg);

        /**
         * retCode 为 90001、90002、90005、90013 或 90019 时回调
         *
         * @param errMsg 错误返回码信息
         */
        void onRestricted(String errMsg);

        /**
         * Called for 90003 with a comma-terminated id list such as "3,7,", or an empty string when
         * the reply has no ids.
         */
        void onRecommendCompanies(String recommendCompanyIds);

        /**
         * Called first on every server reply, successful or not, with calleeQueryContext, which is
         * null when absent. It is not called on network errors or when no host is known.
         */
        void onArray(JSONArray array);

        /**
         * Called for 90004 with the same comma-terminated id format as onRecommendCompanies.
         */
        void onLabel(String labelStr);

        /**
         * Called for 90065 with the server text.
         */
        void onCallbackNotice(String codeInNotice);

        /**
         * Called for 90011 with the callee, name and remark read from the reply's blackUserInfo
         * object.
         */
        void onBlacklistedCallee(String callee, String name, String remark);

        /**
         * Called for 90012 with the callee that was sent in the request, not one taken from the
         * reply.
         */
        void onCalleeMissing(String callee);

        /**
         * Receives any code no other method handles, including -1 for a missing retCode and 50003
         * once the silent re-login has been started.
         */
        void onFailure(int retCode, String errMsgShow);

        /**
         * Called for 90084. The pack is null when absent and the list is empty when
         * calleeMatchLists is missing.
         */
        void onCalleeMatched(ExpressPackInfo expressPackInfo, List<CalleeLabelInfo>
                calleeMatchLists);

        /**
         * Called for 90092, with group matches read from calleeGroupMatchLists.
         */
        void onCalleeGroupMatched(ExpressPackInfo expressPackInfo, List<CalleeLabelGroupInfo>
                calleeGroupMatchLists);

        /**
         * Called for 90083; the pack is null when the reply has no expressPackInfo.
         */
        void onExpressPackUpdated(ExpressPackInfo expressPackInfo);

        /**
         * Called for 90064 with the server text.
         */
        void onInfo(String errMsg);
    }

    /**
     * 上报快递到智能柜格口
     */
    public void deliverExpressPack(final String cabinetId, final RequestDeliverInfo
            deliverInfo, final DeliverExpressCallback callback) {
        // Reports one scanned express for delivery into cabinetId. The body copies the request
        // fields from deliverInfo and always sends source "0", and the reply is dispatched on
        // retCode. There is no completion callback: each reply calls onArray and then exactly one
        // outcome method, and a network error or a missing host calls only onCodeDetail.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
                    "kdg.businessmanager/deliverExpressPack";
            final JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("cabinetId", cabinetId);
                jsonParams.put("gekouType", deliverInfo.getGekouType());
                jsonParams.put("mailNum", deliverInfo.getMailNum());
                jsonParams.put("companyId", deliverInfo.getCompanyId());
                jsonParams.put("callee", deliverInfo.getCallee());
                jsonParams.put("mailNumSource", deliverInfo.getMailNumSource());
                // calleeSource is not copied from deliverInfo but computed from it by
                // CalleeSourceResolver.
                jsonParams.put("calleeSource", CalleeSourceResolver.getCalleeSourceCode(deliverInfo));
                jsonParams.put("calleeQueryContext", deliverInfo.getCalleeQueryContext());
                jsonParams.put("source", "0");
                jsonParams.put("blackCalleeIn", deliverInfo.isBlackCalleeIn());
                jsonParams.put("lastExpressId", deliverInfo.getLastExpressId());
                jsonParams.put("overrideCompanyIdFlag", deliverInfo.getOverrideCompanyIdFlag());
                jsonParams.put("isIngorFlag", deliverInfo.getIsIngorFlag());
                // The group range, batch flag and append-confirm flag are always sent, even when
                // empty or false. The blind overload of this method sends none of them.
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
                    // onArray runs before any retCode branch and receives null when the reply has
                    // no calleeQueryContext.
                    JSONArray calleeQueryContext =  response.optJSONArray("calleeQueryContext");
                    callback.onArray(calleeQueryContext);
                    if (0 == retCode) {
                        JSONObject expressPackInfo = response.optJSONObject("expressPackInfo");
                        JSONArray gekouStatisticInfos = response.optJSONArray
                                ("gekouStatisticInfos");
                        JSONArray gekouGroupStatisticsArr = response.optJSONArray
                                ("gekouGroupStatisticsArr");
                        boolean companyMatchFlag = response.optBoolean("companyMatchFlag");
                        // newCallee and isDeliverMsg default to false, and appendExpress and
                        // deliverMsg to empty strings, when the reply lacks them.
                        boolean newCallee = response.optBoolean("newCallee", false);
                        String appendExpress = response.optString("appendExpress");
                        boolean isDeliverMsg = response.optBoolean("isDeliverMsg", false);
                        String deliverMsg = response.optString("deliverMsg");
                        JSONArray recommendCompanys = response.optJSONArray("recommendCompanyIds");
                        // Recommended ids are joined into a comma-terminated string even on
                        // success, so [3, 7] gives "3,7,", and an absent array gives an empty
                        // string.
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
                        // The pack stays null when the reply has no expressPackInfo; both
                        // statistics lists are empty, never null, when their arrays are missing.
                        ExpressPackInfo deliverExpressPackInfo = null;
                        if (expressPackInfo != null) {
                            deliverExpressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPackInfo.toString(), ExpressPackInfo
                                    .class);
                        }
                        // isDeliverBatch comes from the request, not the reply, so it reflects
                        // what was asked for.
                        callback.onDeliverSuccess(deliverExpressPackInfo, statisticList, companyMatchFlag, recommendCompanylist.toString(), appendExpress, newCallee, isDeliverMsg, deliverMsg, deliverInfo.isDeliverBatch(), gekouGroupStatisticsList);

                    } else if (90001 == retCode || 90002 == retCode || 90005 == retCode || 90013 == retCode || 90019 == retCode) {
                        callback.onRestricted(errMsg);
                    } else if (90018 == retCode) {
                        callback.onCabinetFull(errMsg);
                    } else if (90020 == retCode || 90017 == retCode) {
                        callback.onNote(errMsg);
                    } else if (90003 == retCode) {
                        // 90003 rebuilds the id string from the same recommendCompanyIds key and
                        // sends it to onRecommendCompanies.
                        JSONArray recommendCompanys = response.optJSONArray("recommendCompanyIds");
                        StringBuffer recommendCompanylist = new StringBuffer();
                        if (recommendCompanys != null) {
                            for (int i = 0; i < recommendCompanys.length(); i++) {
                                recommendCompanylist.append(recommendCompanys.optInt(i) + ",");
                            }
                        }
                        callback.onRecommendCompanies(recommendCompanylist.toString());
                    } else if (90004 == retCode) {
                        // 90004 uses the same format but goes to onLabel.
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
                        // The three blacklist fields are each empty when blackUserInfo lacks them.
                        callback.onBlacklistedCallee(blackCallee, blackName, blackRemark);
                    } else if (90006 == retCode) {
                        callback.onInsufficientBalance();
                    } else if (90091 == retCode) {
                        final String message = errMsg;
                        callback.onReset(message);
                    } else if (90012 == retCode) {
                        // 90012 reports the callee that was sent, since the reply is not read for
                        // this case.
                        callback.onCalleeMissing(deliverInfo.getCallee());
                    } else if (90028 == retCode) {
                        callback.onCompanyMismatch(errMsg);
                    }else if (90083 == retCode) {
                        // 90083 returns only the pack, parsed when the reply includes one.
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
                        // 90084 pairs the pack with per-mail-number callee matches, while 90092
                        // below pairs it with group matches; each list is empty when its array is
                        // missing.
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
                        // 90029 goes through the same onCodeDetail used for network errors, with
                        // the request's own company, mail number and callee, so the receiver
                        // cannot tell the two apart.
                        callback.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
                    }else if (90064 == retCode){
                        callback.onInfo(errMsg);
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
                    // A network error has no reply to read, so the company, mail number and callee
                    // are taken from deliverInfo.
                    callback.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
                }
            };

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST,
                    url, jsonParams, listener, errorListener);
            addRequest(request);
        } else {
            AppLogger.error("deliverExpressPack 没有负载均衡");
            // With no host the same onCodeDetail call is made and nothing is sent.
            callback.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
        }
    }

    /**
     * 重置快递员密码
     */
    public void resetCourierPassword(String phoneNumber, String password,String authCode, final ActionCallback callback) {
        // Resets the password of phoneNumber using SMS code authCode. The new password is encoded
        // with CryptoUtil.encode (registerCourier and loginCourier use HashUtil.hash instead) and
        // sent with the device id from AppPrefs. No re-login is started on 50003.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
                    "kdg.usermanager/resetCourierPWD";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("phoneNum", phoneNumber);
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
                        // Every non-zero code goes to onFailure unchanged.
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
            AppLogger.error("resetCourierPWD 没有负载均衡");
            callback.onNetworkError();
        }
    }

    /**
     * 按起止格口组开启批量投递
     */
    public void deliverOpenBatch(String cabinetId, String startGroupNos, String endGroupNos, final ActionCallback2 callback) {
        // Opens the groups between startGroupNos and endGroupNos of cabinetId for batch delivery,
        // sending all three values as given. Non-zero codes go to onFailure without a re-login,
        // and onFinish ends every path.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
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
            AppLogger.error("deliverOpenBatch 没有负载均衡");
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
        // Asks the server to deliver retained express expressId again. 90002 and 90005 go to
        // onMessage and 90006 to onReset; other codes, 50003 included, go to onFailure without a
        // re-login. onComplete follows every path.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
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
            AppLogger.error("pExpressReNotify 没有负载均衡");
            callback.onError();
            callback.onComplete();
        }
    }

    /**
     * 快递员最近快递件列表的回调接口
     */
    public interface ExpressPackListCallback {
        /**
         * The third value is the server's total: expressNum in queryDeliverRecordList, and
         * totalCount in getCabinetRetainRecords and getUntakeRecords.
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
        // Pages through the courier's delivery records, filtered by packStatus and a date range;
        // onFinish ends every path.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
                    "kdg.businessmanager/deliverRecordList";
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("packStatus", packStatus);
                // Day strings are widened to whole days: startDate gets " 00:00:00" and endDate "
                // 23:59:59", so equal start and end dates still cover that full day. The arguments
                // must therefore be dates without a time part.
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
                        // The list comes from data.expressPackInfoList. hasNext and expressNum are
                        // read from the same data object and default to false and 0.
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
                        callback.onSuccess(expressPackInfoList, hasNext, expressNum);
                    } else {
                        // A 50003 reply starts the silent re-login before onFailure reports it.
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
            AppLogger.error("deliverRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 带结束回调的操作结果回调接口
     */
    public interface ActionCallback2 {
        /**
         * Like ActionCallback, plus onFinish. Every method in this class that takes an
         * ActionCallback2 calls onFinish last on all paths, including the path with no host.
         */
        void onSuccess();

        void onFailure(int retCode, String errMsg);

        void onNetworkError();

        void onFinish();
    }

    /**
     * Adds no methods of its own; any method here that takes an ActionCallback2 accepts it.
     */
    public interface OpenBatchCallback extends ActionCallback2 {
    }

    /**
     * Also adds no methods and is accepted wherever an ActionCallback2 is.
     */
    public interface RemarkCallback extends ActionCallback2 {
    }

    /**
     * 设置用户追加配置到云端
     */
    public void setUserAppendConfig(AppendConfigInfo configInfo, final ActionCallback2 callback) {
        // Uploads configInfo. JsonUtil turns it into text, which is parsed back into a JSONObject
        // so that it nests as an object under appendConfig instead of as an escaped string.
        // Non-zero codes go to onFailure without a re-login.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
                    "kdg.usermanager/setUserAppendConfig";
            JSONObject jsonParams = new JSONObject();
            try {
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
            AppLogger.error("queryUserAppendConfigInfo 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 未取快递记录回调接口
     */
    public interface UntakeRecordCallback {

        /**
         * Used by queryDeliverUntakeRecordList and getDeliverUntakeRecordList; the list keeps the
         * server order.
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
        // Loads delivered but not yet collected records by posting an empty body; the records are
        // the top-level data array.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
                    "kdg.businessmanager/deliverRetainRecordList";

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
                            // Each record is parsed from its JSON text into
                            // DeliverUntakeRecordData.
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
            AppLogger.error("deliverUntakeRecordList 没有负载均衡");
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

        /**
         * syncBlindInfo uses onMessage for 90073. There is no completion method, so syncBlindInfo
         * makes exactly one call per request.
         */
        void onMessage(String errMsg);
        void onFailure(int retCode, String errMsg);
        void onError();
    }

    /**
     * 同步盲投信息
     */
    public void syncBlindInfo(long cabinetId, String blindDeliverTransId, final BlindDeliverCallback callback) {
        // Fetches the current blind-delivery state of cabinetId for transaction
        // blindDeliverTransId.
        if (EndpointPool.hasPoints()) {
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/" +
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
                        // blindDeliverInfo is taken as JSON text and parsed even when
                        // hasBlindDeliver is false; when the key is absent the text is empty.
                        String blindDeliverInfoStr = response.optString("blindDeliverInfo");
                        BlindDeliverInfo blindDeliverInfo = (BlindDeliverInfo) JsonUtil.fromJson(blindDeliverInfoStr, BlindDeliverInfo.class);
                        callback.onBlindDeliver(hasBlindDeliver, blindDeliverInfo);
                    } else if (90073 == retCode) {
                        callback.onMessage(errMsg);
                    } else {
                        if (50003 == retCode) loginSavedCourier(null);
                        callback.onFailure(retCode, errMsg);
                    }
                }
            };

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
            AppLogger.error("syncBlindInfo 没有负载均衡");
            callback.onError();
        }
    }

    /**
     * getUploadDataList passes a list that mixes date header rows with record rows, together with
     * whether more pages exist.
     */
    public interface UploadDataCallback {
        void onSuccess(List<UploadDataInfoEx> uploadDatas,boolean isHasNext);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    /**
     * sendExpressOrder and cancelSendOrder pass the order parsed from orderInfo to onOrder, and
     * onComplete follows every outcome.
     */
    public interface OrderCallback {
        void onOrder(OrderDataInfo orderData);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    /**
     * takeExpressOrder sends 90060 to onMessageError with the server text instead of onFailure.
     */
    public interface OrderDataCallback {
        void onOrder(OrderDataInfo orderData);
        void onMessageError(String message);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    /**
     * getFreeGeKouList reports through it, and onComplete follows every outcome.
     */
    public interface FreeGeKouListener {
        void onFreeList(List<FreeGeKouPList> freeGeKouPLists);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    /**
     * Shared by confirmBlindDeliver, abandonDeliver and blindReOpen. Where a method handles them,
     * 90072 goes to onAlreadyCancelled and 90073 to onBlocked. onFinish follows every server reply
     * and network error.
     */
    public interface BlindCancelListener {
        void onSuccess();
        void onFailure(int code, String message);
        void onNetworkError();
        void onAlreadyCancelled();
        void onBlocked(String message);
        void onFinish();
    }

    /**
     * 查询未取件列表
     */
    public void getDeliverUntakeRecordList(String notifyStatus, String startTime, String endTime, final UntakeRecordCallback callback) {
        // The endpoint pool is checked before getPoint() is called. When it is empty, the request
        // is not sent and the caller gets onNetworkError followed by onFinish.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("deliverUntakeRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startDate", startTime + " 00:00:00");
            jsonObject.put("endDate", endTime + " 23:59:59");
            // notifyStatus is sent only when it is non-empty; the dates are widened to whole days
            // as in queryDeliverRecordList.
            if (!TextUtils.isEmpty(notifyStatus)) {
                jsonObject.put("notifyStatus", notifyStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/deliverUntakeRecordListV360";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        if (retCode == 0) {
                            // Records come from the top-level data array, as in
                            // queryDeliverUntakeRecordList, but from the V360 endpoint and with
                            // the filters above.
                            JSONArray dataArray = response.optJSONArray("data");
                            List<DeliverUntakeRecordData> results = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject recordJson = dataArray.optJSONObject(i);
                                DeliverUntakeRecordData record = (DeliverUntakeRecordData) JsonUtil.fromJson(recordJson.toString(), DeliverUntakeRecordData.class);
                                results.add(record);
                            }
                            callback.onSuccess(results);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            callback.onFailure(retCode, errMsg);
                        }
                        callback.onFinish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onNetworkError();
                        callback.onFinish();
                    }
                }
        );

        addRequest(request);
    }

    // 修改黑名单用户信息
    public void updateBlackReceiver(int id, String phone, String name, String remark, final ActionCallback2 callback) {
        // Edits blacklist entry id. phone is always sent, while name and remark are sent only when
        // non-empty, so passing an empty name sends no name key at all.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("updateBlackRecUser 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiverBlackId", id);
            jsonObject.put("phone", phone);
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name);
            }
            if (!TextUtils.isEmpty(remark)) {
                jsonObject.put("remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/updateBlackRecUser";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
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
                            callback.onFailure(retCode, errMsg);
                        }
                        callback.onFinish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onNetworkError();
                        callback.onFinish();
                    }
                }
        );

        addRequest(request);
    }

    // 结束盲投任务
    public void confirmBlindDeliver(String blindDeliverTransId, final BlindCancelListener callback) {
        // Ends the blind-delivery task blindDeliverTransId. 90072 and 90073 get their own
        // callbacks ahead of the 50003 check, so neither starts a re-login.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("endDeliverExpressPack 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blindDeliverTransId", blindDeliverTransId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/endBlindDeliver";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        if (retCode == 0) {
                            callback.onSuccess();
                        } else {
                            if (90072 == retCode) {
                                callback.onAlreadyCancelled();
                            } else if (90073 == retCode) {
                                callback.onBlocked(errMsg);
                            } else if (50003 == retCode) {
                                loginSavedCourier(null);
                                // 50003 starts the silent re-login and then reports the failure
                                // like any other code.
                                callback.onFailure(retCode, errMsg);
                            } else {
                                callback.onFailure(retCode, errMsg);
                            }
                        }
                        callback.onFinish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onNetworkError();
                        callback.onFinish();
                    }
                }
        );

        addRequest(request);
    }

    // 更新备注
    public void updateExpressInfoRemark(long expressId, String remark, final ActionCallback2 callback) {
        // Sets remark on express expressId. An empty remark is sent as an empty string, while a
        // null remark leaves the key out, because org.json's put with a null value removes the
        // key.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("updateExpressInfoRemark 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expressId", expressId);
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/updateExpressInfoRemark";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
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
                            callback.onFailure(retCode, errMsg);
                        }
                        callback.onFinish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onNetworkError();
                        callback.onFinish();
                    }
                }
        );

        addRequest(request);
    }

    /**
     * Ends delivery of expressId without reporting anything back: there is no callback, network
     * errors are ignored, and the reply is read only to start a re-login on 50003.
     */
    public void endExpress(long expressId) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("endDeliverExpressPack 没有负载均衡");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expressId", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/endDeliverExpressPack";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        response.optString("errMsg", "未收到返回码");

                        if (retCode != 0 && 50003 == retCode) {
                            loginSavedCourier(null);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        addRequest(request);
    }

    /**
     * Updates the courier's contact name, contact phone, company and cabinet number. Success only
     * calls onSuccess; DeliverState.courierInfo is not changed by this method.
     */
    public void updateCourierBasicsInfo(String contactName, String contactPhoneNum,int companyId,String cabinetNo,final ActionCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("updatePCouriersBasicsInfo 没有负载均衡");
            callback.onNetworkError();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactName", contactName);
            jsonObject.put("contactPhoneNum", contactPhoneNum);
            jsonObject.put("companyId", companyId);
            jsonObject.put("cabinetNo", cabinetNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/updatePCouriersBasicsInfo";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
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
                            // Non-zero codes reach onFailure after the 50003 re-login check;
                            // ActionCallback has no finish call to follow it.
                            callback.onFailure(retCode,errMsg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onNetworkError();
                    }
                }
        );

        addRequest(request);
    }

    /**
     * Posts an event name and its content with empty listeners, so nobody sees the reply or an
     * error. contentJson is put as a string value, so the server receives it as text rather than
     * as a nested object.
     */
    public void reportEvent(String event, String contentJson) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("eventReport 没有负载均衡");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", event);
            jsonObject.put("contentJson", contentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/eventReport";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        addRequest(request);
    }

    // 获取上传历史记录
    public void getUploadDataList(int status, int pageSize, final int currentPage, UploadDataCallback callback) {
        // Loads one page of upload history filtered by status and groups it by day for display:
        // before the first record of each day it inserts a header row that holds the day and that
        // day's record count.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("uploadDataList 没有负载均衡");
            callback.onError();
            callback.onComplete();
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("status", status);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("currentPage", currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/uploadDataList";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        if (retCode == 0) {
                            JSONArray records = response.optJSONArray("uploadDataInfoLst");
                            List<UploadDataInfoEx> list = new ArrayList<>();
                            int count;
                            boolean noBrother;
                            boolean hasNextPage = false;
                            for (int i = 0; i < records.length(); i++) {
                                UploadDataInfoEx item = (UploadDataInfoEx) JsonUtil.fromJson(records.optJSONObject(i).toString(), UploadDataInfoEx.class);
                                // Each record's uploadTime is parsed and reduced to a day string
                                // by DateUtil. Record rows get num 0 and type false, while header
                                // rows are built with type true.
                                String day = DateUtil.formatDay(DateUtil.parseDateTime(item.getUploadTime()));
                                item.setDate(day);
                                item.setNum(0);
                                item.setType(false);
                                // 每天的第一条记录前插入一条日期分组头，带当天记录数
                                if (i == 0) {
                                    count = 0;
                                    // For the first record the count scans the whole page.
                                    // Example: days A, A, B give header(A, 2), record, record,
                                    // header(B, 1), record, which is five rows in all.
                                    for (int c = 0; c < records.length(); c++) {
                                        String timeDay = records.optJSONObject(c).optString("uploadTime");
                                        if (day.equals(DateUtil.formatDay(DateUtil.parseDateTime(timeDay)))) {
                                            count++;
                                        }
                                    }
                                    list.add(new UploadDataInfoEx(day, count, true));
                                } else {
                                    String beforeItemDay = DateUtil.formatDay(DateUtil.parseDateTime(records.optJSONObject(i - 1).optString("uploadTime")));
                                    // A new header starts only when a record's day differs from
                                    // the one just before it, so records must arrive grouped by
                                    // day; the count then scans from this record to the end of the
                                    // page.
                                    noBrother = !day.equals(beforeItemDay);
                                    if (noBrother) {
                                        count = 0;
                                        for (int c = i; c < records.length(); c++) {
                                            String timeDay = records.optJSONObject(c).optString("uploadTime");
                                            if (day.equals(DateUtil.formatDay(DateUtil.parseDateTime(timeDay)))) {
                                                count++;
                                            }
                                        }
                                        list.add(new UploadDataInfoEx(day, count, true));
                                    }
                                }
                                list.add(item);
                            }

                            // hasNextPage is true while currentPage times pageSize is below
                            // totalCount. Example: page 2 of size 20 with totalCount 45 gives 40 <
                            // 45, so true; with totalCount 40 it is false.
                            int totalCount = response.optInt("totalCount");
                            if (currentPage * pageSize < totalCount) {
                                hasNextPage = true;
                            }
                            callback.onSuccess(list, hasNextPage);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            callback.onFailure(retCode, errMsg);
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
                }
        );

        addRequest(request);
    }

    // 寄件订单发出
    public void sendExpressOrder(String stationId,String mailNum,final OrderCallback callback) {
        // Marks send order stationId, which is sent as orderId, with mailNum, and returns the
        // updated order parsed from the orderInfo text.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("expressSendOrderSend 没有负载均衡");
            callback.onError();
            callback.onComplete();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", stationId);
            jsonObject.put("mailNum", mailNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/expressSendOrderSend";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        if (retCode == 0) {
                            String expressOrderStr = response.optString("orderInfo");
                            // orderInfo is read as JSON text and parsed by JsonUtil; when the key
                            // is absent the text is empty.
                            OrderDataInfo expressOrder = (OrderDataInfo) JsonUtil.fromJson(expressOrderStr, OrderDataInfo.class);
                            callback.onOrder(expressOrder);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            callback.onFailure(retCode, errMsg);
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
                }
        );

        addRequest(request);
    }

    // 寄件订单揽收
    public void takeExpressOrder(String stationId,String qrCode, final OrderDataCallback callback) {
        // Takes in send order stationId, which is sent as orderId, with the scanned qrCode sent as
        // qrCodeMsg. 90060 goes to onMessageError and skips the re-login check.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("expressSendOrderTake 没有负载均衡");
            callback.onError();
            callback.onComplete();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", stationId);
            jsonObject.put("qrCodeMsg", qrCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/expressSendOrderTake";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        if (retCode == 0) {
                            String expressOrderStr = response.optString("orderInfo");
                            OrderDataInfo expressOrder = (OrderDataInfo) JsonUtil.fromJson(expressOrderStr, OrderDataInfo.class);
                            callback.onOrder(expressOrder);
                        } else {
                            if (90060 == retCode) {
                                callback.onMessageError(errMsg);
                            } else if (50003 == retCode) {
                                loginSavedCourier(null);
                                callback.onFailure(retCode, errMsg);
                            } else {
                                callback.onFailure(retCode, errMsg);
                            }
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
                }
        );

        addRequest(request);
    }

    // 寄件重新开箱
    public void reopenExpressSend(String stationId,String deliverTransId,String openSource, final ActionCallback2 callback) {
        // Re-opens the cabinet for send order stationId. deliverTransId is sent under the key
        // requestId, and openSource is passed through unchanged.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("expressSendReOpen 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", stationId);
            jsonObject.put("openSource", openSource);
            jsonObject.put("requestId", deliverTransId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/expressSendReOpen";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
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
                            callback.onFailure(retCode, errMsg);
                        }
                        callback.onFinish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onNetworkError();
                        callback.onFinish();
                    }
                }
        );

        addRequest(request);
    }

    // 获取免费格口列表
    public void getFreeGeKouList(final FreeGeKouListener callback) {
        // Loads the free gekou list from the top-level data array, posting an empty body.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("freeGeKouP 没有负载均衡");
            callback.onError();
            callback.onComplete();
            return;
        }

        JSONObject jsonObject = new JSONObject();

        String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/freeGeKouP";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        if (retCode == 0) {
                            JSONArray freeList = response.optJSONArray("data");
                            List<FreeGeKouPList> dataDetails = new ArrayList<>();
                            for (int i = 0; i < freeList.length(); i++) {
                                String s = freeList.optJSONObject(i).toString();
                                FreeGeKouPList freeGeKouPLists = (FreeGeKouPList) JsonUtil.fromJson(s, FreeGeKouPList.class);
                                dataDetails.add(freeGeKouPLists);
                            }
                            callback.onFreeList(dataDetails);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            callback.onFailure(retCode, errMsg);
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
                }
        );

        addRequest(request);
    }

    /**
     * getDeliverCabinetInfo and getBlindCabinetInfo report here, with onSpecialError for 90091.
     * There is no completion method, so each call ends in exactly one of the four methods.
     */
    public interface CabinetCallback {
        void onCabinet(DeliverCabinetInfo cabinetInfo);

        void onFailure(int code, String message);

        void onError();

        void onSpecialError(String msg);
    }

    /**
     * 快递公司列表和关联公司，请求成功后重新初始化公司缓存
     *
     * @param companyType 公司类型：CompanyTypeKDG、CompanyTypeLink、CompanyTypeHide、CompanyTypeAll
     */
    public void fetchCompanyList(String userId, String companyType, ActionCallback callback) {
        // Refreshes local company tables and caches for companyType. CompanyTypeKDG,
        // CompanyTypeLink and CompanyTypeHide each update one table, and CompanyTypeAll updates
        // all three in that order. Any other value updates nothing but still calls onSuccess on
        // retCode 0.
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                // userId is left out when empty; fetchKdgCompanies passes an empty string, so its
                // request carries only companyType.
                if (!TextUtils.isEmpty(userId)) {
                    postParams.put("userId", userId);
                }
                postParams.put("companyType", companyType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getCompanyList";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            int retCode = result.optInt("retCode", -1);
                            String errMsg = result.optString("errMsg", "未收到返回码");

                            if (0 == retCode) {
                                // 公司,并同时更新缓存
                                if ("CompanyTypeKDG".equals(companyType) || "CompanyTypeAll".equals(companyType)) {
                                    JSONArray companyLst = result.optJSONArray("companyLst");
                                    // A missing or empty list keeps the existing rows, because the
                                    // table is cleared only when the reply has at least one
                                    // company.
                                    if (null != companyLst && companyLst.length() > 0) {
                                        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
                                        // The database is opened for this batch and closed after
                                        // the loop, so the clear and all inserts happen within one
                                        // open and close.
                                        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
                                        manager.clearCompanies();
                                        for (int i = 0; i < companyLst.length(); i++) {
                                            Company company = (Company) JsonUtil.fromJson(companyLst.optJSONObject(i).toString(),
                                                    Company.class);
                                            manager.insertCompany(company);

                                            // 下载本地没有logo的快递公司logo图片
                                            if (CourierLogos.getLogoResId(company.getCompanyCode())
                                                    == R.mipmap.icon_emply &&
                                                    !TextUtils.isEmpty(company.getImgUrl())) {
                                                // A logo is downloaded only when CourierLogos has no
                                                // bundled image for the code, that is when it
                                                // returns the placeholder R.mipmap.icon_emply, and
                                                // the company has an image URL. Each download runs
                                                // on a new thread of its own.
                                                ImageDownloadThread thread = new ImageDownloadThread();
                                                thread.setParams(company.getImgUrl(), company.getCompanyCode());
                                                thread.start();
                                            }
                                        }
                                        manager.closeDatabase();
                                    }
                                    // The cache is reloaded even when the list was empty, so it
                                    // always reflects whatever the table now holds.
                                    CompanyCache.getInstance().reloadCompanies();
                                }

                                // 关联公司,并同时更新缓存
                                if ("CompanyTypeLink".equals(companyType) || "CompanyTypeAll".equals(companyType)) {
                                    JSONArray linkCompanyLst = result.optJSONArray("linkCompanyLst");
                                    // Link companies follow the same rule: the table is replaced
                                    // only when the reply lists at least one.
                                    if (null != linkCompanyLst && linkCompanyLst.length() > 0) {
                                        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
                                        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
                                        manager.clearLinkCompanies();
                                        for (int i = 0; i < linkCompanyLst.length(); i++) {
                                            LinkCompany linkCompany = (LinkCompany) JsonUtil.fromJson(linkCompanyLst.optJSONObject(i).toString(),
                                                    LinkCompany.class);
                                            manager.insertLinkCompany(linkCompany);

                                            // 下载本地没有logo的关联公司logo图片
                                            if (CourierLogos.getLogoResId(linkCompany.getCompanyCode())
                                                    == R.mipmap.icon_emply &&
                                                    !TextUtils.isEmpty(linkCompany.getImgUrl())) {
                                                ImageDownloadThread thread = new ImageDownloadThread();
                                                thread.setParams(linkCompany.getImgUrl(), linkCompany.getCompanyCode());
                                                thread.start();
                                            }
                                        }
                                        manager.closeDatabase();
                                    }
                                    CompanyCache.getInstance().reloadLinkCompanies();
                                }

                                // 隐藏寄件人公司表，并同时更新缓存
                                if ("CompanyTypeHide".equals(companyType) || "CompanyTypeAll".equals(companyType)) {
                                    JSONArray hideLst = result.optJSONArray("hideCalleeCompanyLst");
                                    // Hidden-callee companies use the same clear, insert and logo
                                    // steps on their own table.
                                    if (null != hideLst && hideLst.length() > 0) {
                                        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
                                        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
                                        manager.clearHideCalleeCompanies();
                                        for (int i = 0; i < hideLst.length(); i++) {
                                            HideCalleeCompany hideCompany = (HideCalleeCompany) JsonUtil.fromJson(hideLst.optJSONObject(i).toString(),
                                                    HideCalleeCompany.class);
                                            manager.insertHideCalleeCompany(hideCompany);

                                            // 下载本地没有logo的隐藏寄件人公司logo图片
                                            if (CourierLogos.getLogoResId(hideCompany.getCompanyCode())
                                                    == R.mipmap.icon_emply &&
                                                    !TextUtils.isEmpty(hideCompany.getImgUrl())) {
                                                ImageDownloadThread thread = new ImageDownloadThread();
                                                thread.setParams(hideCompany.getImgUrl(), hideCompany.getCompanyCode());
                                                thread.start();
                                            }
                                        }
                                        manager.closeDatabase();
                                    }
                                    CompanyCache.getInstance().reloadHideCallee();
                                }

                                // onSuccess runs after all requested tables are rewritten and
                                // their caches reloaded; logo threads started above may still be
                                // running.
                                callback.onSuccess();
                            } else {
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }

                                callback.onFailure(retCode, errMsg);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onNetworkError();
                        }
                    });
            addRequest(request);
        } else {
            AppLogger.error("getCompanyList 没有负载均衡");
            callback.onNetworkError();
        }
    }

    /**
     * 获取快递公司
     */
    public void fetchKdgCompanies(ActionCallback callback) {
        // Fetches the regular company list with no userId in the body.
        fetchCompanyList("", "CompanyTypeKDG", callback);
    }

    /**
     * 获取关联公司
     */
    public void fetchLinkCompanies(ActionCallback callback) {
        // Fetches link companies for the account user id stored in AppPrefs.
        fetchCompanyList(AppPrefs.getAccountUserId(), "CompanyTypeLink", callback);
    }

    /**
     * 拉取格口信息
     */
    public void getDeliverCabinetInfo(final long cabinetId, String startGroupNo, String endGroupNo,
                                      final CabinetCallback callback) {
        // Fetches delivery settings and gekou statistics for cabinetId, optionally for a group
        // range that is sent only when startGroupNo is non-empty.
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("cabinetId", cabinetId);
                if (!TextUtils.isEmpty(startGroupNo)) {
                    postParams.put("startGroupNos", startGroupNo);
                    postParams.put("endGroupNos", endGroupNo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getDeliverCabinetInfo";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    int retCode = result.optInt("retCode", -1);
                    String errMsg = result.optString("errMsg", "未收到返回码");

                    if (0 == retCode) {
                        String cabinetName = result.optString("cabinetName");
                        String cabinetStatus = result.optString("cabinetStatus"); // 快递柜状态
                        String groupNos = result.optString("groupNos");
                        String deliverSpeedUpSwitch = result.optString("deliverSpeedUpSwitch");

                        int cabinetType = result.optInt("cabinetType");
                        boolean isOvertimeCharge = result.optBoolean("overTimeChargeFlag");
                        boolean showDeliverOpenBatch = result.optBoolean("showDeliverOpenBatch");

                        boolean isOpenCalleeTail = result.optBoolean("isOpenCalleeTail");
                        // Both statistics arrays are stored as raw JSON text, because optString
                        // returns the text of an array value; a missing key stores an empty
                        // string.
                        String gekouStatisticInfos = result.optString("gekouStatisticInfos");
                        String gekouGroupStatisticsArr = result.optString("gekouGroupStatisticsArr");

                        DeliverCabinetInfo cabinetInfo = new DeliverCabinetInfo();
                        cabinetInfo.setCabinetName(cabinetName);
                        cabinetInfo.setCabinetStatus(cabinetStatus);
                        cabinetInfo.setGroupNos(groupNos);
                        cabinetInfo.setDeliverSpeedUpSwitch(deliverSpeedUpSwitch);
                        cabinetInfo.setCabinetType(cabinetType);
                        cabinetInfo.setOverTimeChargeFlag(isOvertimeCharge);
                        cabinetInfo.setShowDeliverOpenBatch(showDeliverOpenBatch);

                        cabinetInfo.setOpenCalleeTail(isOpenCalleeTail);
                        cabinetInfo.setGekouStatisticInfos(gekouStatisticInfos);
                        cabinetInfo.setGekouGroupStatisticsArr(gekouGroupStatisticsArr);
                        // cabinetId comes from the argument, not from the reply.
                        cabinetInfo.setCabinetId(cabinetId);

                        callback.onCabinet(cabinetInfo);
                    } else if (90091 == retCode) {
                        // 90091 goes to onSpecialError and skips the re-login check.
                        callback.onSpecialError(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("getDeliverCabinetInfo 没有负载均衡");
            callback.onError();
        }
    }

    /**
     * Works like getDeliverCabinetInfo against the blind-delivery endpoint, with no group range
     * and two extra fields: hasBlindDeliver and the blindDeliverInfo JSON text.
     */
    public void getBlindCabinetInfo(final long cabinetId, final CabinetCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("cabinetId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getBlindDeliverCabinetInfo";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    int retCode = result.optInt("retCode", -1);
                    String errMsg = result.optString("errMsg", "未收到返回码");

                    if (0 == retCode) {
                        String cabinetName = result.optString("cabinetName");
                        String cabinetStatus = result.optString("cabinetStatus");
                        String groupNos = result.optString("groupNos");
                        String deliverSpeedUpSwitch = result.optString("deliverSpeedUpSwitch");

                        int cabinetType = result.optInt("cabinetType");
                        boolean isOvertimeCharge = result.optBoolean("overTimeChargeFlag");
                        boolean showDeliverOpenBatch = result.optBoolean("showDeliverOpenBatch");
                        boolean isOpenCalleeTail = result.optBoolean("isOpenCalleeTail");
                        // hasBlindDeliver defaults to false, and blindDeliverInfo is kept as text
                        // for the receiver to parse.
                        boolean isHasBlindDeliver = result.optBoolean("hasBlindDeliver");
                        String gekouStatisticInfos = result.optString("gekouStatisticInfos");
                        String gekouGroupStatisticsArr = result.optString("gekouGroupStatisticsArr");
                        String blindDeliverInfo = result.optString("blindDeliverInfo");

                        DeliverCabinetInfo cabinetInfo = new DeliverCabinetInfo();
                        cabinetInfo.setCabinetName(cabinetName);
                        cabinetInfo.setCabinetStatus(cabinetStatus);
                        cabinetInfo.setGroupNos(groupNos);
                        cabinetInfo.setDeliverSpeedUpSwitch(deliverSpeedUpSwitch);

                        cabinetInfo.setCabinetType(cabinetType);
                        cabinetInfo.setOverTimeChargeFlag(isOvertimeCharge);
                        cabinetInfo.setShowDeliverOpenBatch(showDeliverOpenBatch);
                        cabinetInfo.setOpenCalleeTail(isOpenCalleeTail);

                        cabinetInfo.setGekouStatisticInfos(gekouStatisticInfos);
                        cabinetInfo.setGekouGroupStatisticsArr(gekouGroupStatisticsArr);
                        cabinetInfo.setCabinetId(cabinetId);

                        cabinetInfo.setHasBlindDeliver(isHasBlindDeliver);
                        cabinetInfo.setBlindDeliverInfo(blindDeliverInfo);

                        callback.onCabinet(cabinetInfo);
                    } else if (90091 == retCode) {
                        callback.onSpecialError(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        callback.onFailure(retCode, errMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("getDeliverCabinetInfo 没有负载均衡");
            callback.onError();
        }
    }

    /**
     * 添加快递单号拦截
     */
    public void addInterceptMailNum(String mailNum, int companyId, final ActionCallback2 callback) {
        // Adds an interception for mailNum under companyId; onFinish ends every path.
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("mailNum", mailNum);
                postParams.put("companyId", companyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/addUserInterceptMailNum";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            int retCode = result.optInt("retCode", -1);
                            String errMsg = result.optString("errMsg", "未收到返回码");

                            if (0 == retCode) {
                                callback.onSuccess();
                            } else {
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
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
            });
            addRequest(request);
        } else {
            AppLogger.error("addBlackRecUser 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 添加黑名单用户
     */
    public void addBlackRecUser(String phone, String name, String remark, final ActionCallback2 callback) {
        // Adds a blacklist entry. phone is always sent, while name and remark are sent only when
        // non-empty.
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("phone", phone);
                if (!TextUtils.isEmpty(name)) {
                    postParams.put("name", name);
                }
                if (!TextUtils.isEmpty(remark)) {
                    postParams.put("remark", remark);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/addBlackRecUser";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    int retCode = result.optInt("retCode", -1);
                    String errMsg = result.optString("errMsg", "未收到返回码");

                    if (0 == retCode) {
                        callback.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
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
            });
            addRequest(request);
        } else {
            AppLogger.error("addBlackRecUser 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * 下载图片
     */
    class ImageDownloadThread extends Thread {
        /**
         * Holds the image URL passed to setParams.
         */
        String tag;
        String companyCode;

        /**
         * Must be called before start(), because run reads both fields; a thread started without
         * it passes nulls to HttpUtils.downloadFile.
         */
        public void setParams(String tag, String companyCode) {
            this.tag = tag;
            this.companyCode = companyCode;
        }

        @Override
        public void run() {
            try {
                // Any exception from the download is printed and the thread ends; nothing reports
                // back to fetchCompanyList.
                HttpUtils.downloadFile(tag, companyCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the local departure-reason table and its cache for userId. There is no callback,
     * so a failure is visible only through the 50003 re-login, and network errors are silent.
     */
    public void fetchDepartureReasons(String userId) {
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/getCompanyDepartureReason";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            int retCode = result.optInt("retCode", -1);
                            result.optString("errMsg", "未收到返回码");

                            if (0 == retCode) {
                                JSONArray companyDepartureReasons = result.optJSONArray("companyDepartureReasons");
                                // Rows are replaced only when the list is non-empty, and the cache
                                // is reloaded in either case.
                                if (null != companyDepartureReasons && companyDepartureReasons.length() > 0) {
                                    DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
                                    manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
                                    manager.clearDepartureReasons();
                                    for (int i = 0; i < companyDepartureReasons.length(); i++) {
                                        CompanyDepartureReason reason = (CompanyDepartureReason) JsonUtil.fromJson(companyDepartureReasons.optJSONObject(i).toString(),
                                                CompanyDepartureReason.class);
                                        manager.insertCompanyDepartureReason(reason);
                                    }
                                    manager.closeDatabase();
                                }
                                CompanyCache.getInstance().reloadDepartureReasons();
                            } else {
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("getCompanyDepartureReason 没有负载均衡");
        }
    }

    /**
     * 快递员基本信息，请求成功后重新初始化快递员信息缓存
     */
    public void fetchCourierBasicsInfo(final ActionCallback callback) {
        // Loads the courier's basic info into DeliverState.courierInfo, replacing the object built
        // at login. With no host nothing is sent, no callback runs and the guard is left unset.
        if (EndpointPool.hasPoints()) {
            // While a fetch is pending, further calls return without any callback.
            if (fetchingCourierInfo) return;
            fetchingCourierInfo = true;
            JSONObject postParams = new JSONObject();

            String path = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/getPCouriersBasicsInfo";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, path, postParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            int retCode = result.optInt("retCode", -1);
                            String errMsg = result.optString("errMsg", "未收到返回码");

                            if (0 == retCode) {
                                JSONObject data = result.optJSONObject("data");
                                // With retCode 0 but no data object, courierInfo is kept and no
                                // callback runs, although the guard below is still cleared.
                                if (null != data) {
                                    DeliverState.courierInfo = (PCouriersBasicsInfo) JsonUtil.fromJson(data.toString(),
                                            PCouriersBasicsInfo.class);
                                    callback.onSuccess();
                                }
                            } else {
                                if (50003 == retCode) {
                                    loginSavedCourier(null);
                                }

                                callback.onFailure(retCode, errMsg);
                            }
                            // The guard is cleared after the callback, so a call made from inside
                            // onSuccess or onFailure is dropped.
                            fetchingCourierInfo = false;
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onNetworkError();
                    fetchingCourierInfo = false;
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("getPCouriersBasicsInfo 没有负载均衡");
        }
    }

    /**
     * 同步获取接入点列表，并更新接入点缓存
     */
    public boolean fetchAccessPoints() {
        // Blocks until the gateway returns the access-point list or five seconds pass, then splits
        // the entries into EndpointPool's regular and router points. Returns true only when
        // retCode is 0 and a data array is present. Volley delivers the reply on the main thread,
        // so this must run on a background thread; on the main thread the wait would always time
        // out.
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("requestType", "AccessPointGetAll");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Unlike every other call, this uses a plain JsonObjectRequest and the gateway host,
            // so it works before the pool has any point.
            String path = "https://" + System.getProperty("hygj.gateway", "gateway.example") + "/mossapi/kdg.AccessManager/accessPointGet";
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, postParams,
                    future, future);
            addRequest(request);

            // future is both listener and error listener. A Volley error surfaces here as
            // ExecutionException and a slow reply as TimeoutException; both are caught below and
            // turn into false.
            JSONObject result = future.get(5000L, TimeUnit.MILLISECONDS);
            int retCode = result.optInt("retCode", -1);
            result.optString("errMsg", "未收到返回码");

            if (0 == retCode) {
                JSONArray lst = result.optJSONArray("data");
                if (null != lst) {
                    StringBuffer points = new StringBuffer();
                    StringBuffer routerPoints = new StringBuffer();

                    for (int i = 0; i < lst.length(); i++) {
                        JSONObject itemJson = lst.optJSONObject(i);
                        // Type 1 entries are router points and type 0 regular points; other or
                        // missing types (-1) are skipped. Each URL is added with a trailing comma,
                        // so two type 0 hosts a and b give "a,b,".
                        int type = itemJson.optInt("type", -1);
                        if (1 == type) {
                            routerPoints.append(itemJson.optString("url") + ",");
                        } else if (type == 0) {
                            points.append(itemJson.optString("url") + ",");
                        }
                    }

                    // Both lists are replaced even when one is empty; if the reply has only router
                    // points, updatePoints receives an empty string.
                    EndpointPool.updatePoints(points.toString());
                    EndpointPool.updateRouterPoints(routerPoints.toString());
                    return true;
                } else
                    AppLogger.error("getAccessPostions data不配值？");
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            AppLogger.error(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            AppLogger.error(e);
        } catch (TimeoutException e) {
            e.printStackTrace();
            AppLogger.error(e);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e);
        }


        // Reached on any non-zero retCode, a missing data array or an exception, and the pool is
        // then left as it was.
        return false;
    }

    /**
     * 添加Volley请求进队列
     */
    public <T> void addRequest(Request<T> req) {
        // Queues any Volley request on the shared queue. The listeners run later, never inside
        // this call.
        getRequestQueue().add(req);
    }

    /**
     * applyAuthCode reports through it. onCode receives the retry interval in seconds, 120 when
     * the reply omits it. There is no completion method.
     */
    public interface AuthCodeCallback {
        void onCode(int retryIntervalSeconds);
        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * getBookGekouRecords reports one page of booking records here, and onComplete follows every
     * outcome.
     */
    public interface BookGekouCallback {
        void onBookList(List<PCouriersBookGekouInfo> bookGekouInfos, boolean hasNextPage);

        void onComplete();

        void onError();
        void onFailure(int errCode, String errMsg);
    }

    /**
     * getExpressInfoList reports one page here; hasNextPage comes from the data object.
     */
    public interface ExpressPackPageCallback {
        void onPackPage(List<ExpressPackInfo> expressPackInfos, boolean hasNextPage);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * getExpressHistoryList reports the matching history items here, as one unpaged list.
     */
    public interface ExpressPackListCallback2 {
        void onPackItems(List<ExpressPackInfo> expressPackInfos);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * getBlackUserList reports one page of blacklist entries here.
     */
    public interface BlackUserCallback {
        void onBlackList(List<BlackRecUserInfo> blackRecUserInfos, boolean hasNextPage);

        void onComplete();
        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * getInterceptMailNum reports all interception records here.
     */
    public interface InterceptRecordCallback {
        void onIntercepts(List<InterceptRecord> interceptRecordList);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * getAppUpgradeInfo delivers the version info here with its MD5 text upper-cased.
     */
    public interface AppVersionCallback {
        void onSuccess(AppVersionInfo appVersionInfo);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * onSuccess is called only after the balance has been written into DeliverState.
     */
    public interface DepositAccountCallback {
        void onSuccess(PCouriersDepositAccount account);

        void onComplete();

        void onError();
        void onError(int errCode, String errMsg);
    }

    /**
     * getUserOrderList passes the orders together with the server's total, untaken and unsent
     * counts.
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
        // Loads the user's send orders filtered by status. onComplete follows every outcome,
        // including the path with no host.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getPUserExpressSendOrderList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                // Status 0 sends no orderStatus, and any other value is sent as a string, so 2
                // becomes "2". pageSize is left out when the status is 1, while currentPage is
                // always sent.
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
            String orderInfoUrl = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/getPUserExpressSendOrderList";

            ApiJsonRequest jsonObjRequest = new ApiJsonRequest(Request.Method.POST,
                    orderInfoUrl, param,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            int err = response.optInt("retCode", -1);
                            String msg = response.optString("errMsg", "\u672a\u6536\u5230\u8fd4\u56de\u7801");

                            if (0 == err) {
                                JSONArray jsonArray = response.optJSONArray("cabinetOrderInfos");

                                List<CabinetOrderInfo> cabinetOrderInfoList = new ArrayList<>();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        String jsonString = jsonObject.toString();
                                        CabinetOrderInfo cabinetOrderInfo = JsonUtil.fromJson(jsonString, CabinetOrderInfo.class);
                                        cabinetOrderInfoList.add(cabinetOrderInfo);
                                    }
                                }
                                // The three counts are read from the top level of the reply and
                                // default to 0.
                                int totalOrderCount = response.optInt("totalOrderCount");
                                int unTakeOrderCount = response.optInt("unTakeOrderCount");
                                int unSendOrderCount = response.optInt("unSendOrderCount");

                                // hasNextPage is read from the top level too, unlike the
                                // data-nested flag in getExpressInfoList.
                                boolean hasNextPage = response.optBoolean("hasNextPage");

                                    callback.onCabinetOrders(cabinetOrderInfoList,
                                            hasNextPage, totalOrderCount, unTakeOrderCount, unSendOrderCount);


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

    //获取具体用户包裹列表
    public void getExpressInfoList(int pageSize, int pageNo, String searchWord, final ExpressPackPageCallback callback) {
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getPCouriersExpressInfoList \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
            callback.onError();
            callback.onComplete();
        } else {
            JSONObject param = new JSONObject();

            try {
                // All three fields, paging included, are sent only with a non-empty searchWord;
                // otherwise the body is an empty object.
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
                                // hasNextPage is read from data and defaults to false.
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
                // The saved query mode decides the key: mode 1 sends searchWord as mailNum and any
                // other mode sends it as callee. queryDate is always sent.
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
                                // Items come from data.expressPackInfo; a missing array gives an
                                // empty list.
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
        // Loads the interception records by posting an empty body; the list comes from the
        // top-level interceptRecords array.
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
                // searchWord is sent only when non-empty, while pageSize and pageNo are always
                // sent.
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
                                // hasNext inside data becomes hasNextPage and defaults to false.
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
        // Requests an SMS code of type authType for phoneNum. No re-login is started; every
        // non-zero code goes to onError(code, message), and network errors or a missing host go to
        // onError().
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

                                // The retry interval defaults to 120 seconds when the reply has
                                // none.
                                int retryInterval = response.optInt("retryInterval", 120);

                                callback.onCode(retryInterval);

                            } else {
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

    public void applyAuthCodeWithType1(String phoneNum, AuthCodeCallback callback) {
        // Requests an SMS code with applyType "1".
        applyAuthCode(phoneNum, "1", callback);
    }

    public void applyAuthCodeWithType0(String phoneNum, AuthCodeCallback callback) {
        // Requests an SMS code with applyType "0".
        applyAuthCode(phoneNum, "0", callback);
    }

    public void applyAuthCodeWithType4(String phoneNum, AuthCodeCallback callback) {
        // Requests an SMS code with applyType "4".
        applyAuthCode(phoneNum, "4", callback);
    }

    /**
     * The queue is created on first use and reused afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MainApplication.getInstance());
        }

        return requestQueue;
    }

    //同步业务标志
    public void syncBusinessFlags( ActionCallback callback){
        // Downloads business flags and saves each key/value pair into the user preferences,
        // skipping entries that are not objects. With no host nothing is sent and no callback
        // runs; a call made while one is pending is also dropped silently.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("getUserBusinessFlag \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");

        } else {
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


                                if(null != jsonArray){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        if(null != jsonObject) {
                                            String key = jsonObject.optString("key");
                                            String value = jsonObject.optString("value");

                                            // Values are stored as strings under the server's
                                            // keys, overwriting earlier values; keys missing from
                                            // the reply keep their old values.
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

                            // The guard is cleared after the callback, as in loadHomepageData, so
                            // a call from inside the callback is dropped.
                            cancelPending = false;

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            callback.onNetworkError();
                            cancelPending = false;

                        }
                    });

            addRequest(jsonObjRequest);
        }
    }

    //查询余额
    public void getDepositAccount(final DepositAccountCallback callback) {
        // Loads the deposit account. Non-zero codes, 50003 included, go to onError(code, message)
        // without a re-login, and onComplete follows every outcome.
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
                                String data = response.optString("data");


                                // data is taken as JSON text and parsed into
                                // PCouriersDepositAccount.
                                PCouriersDepositAccount depositAccount = JsonUtil.fromJson(data, PCouriersDepositAccount.class);

                                // The balance is copied into DeliverState before the callback, so
                                // a listener reading DeliverState.courierInfo inside
                                // onSuccess already sees the new value.
                                DeliverState.courierInfo.setKtxBalance(depositAccount.getIncomeBalance());

                                callback.onSuccess(depositAccount);
                            } else {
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
                                // The MD5 text is upper-cased before delivery, so "ab12" becomes
                                // "AB12".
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
        // Binds a payout account using the account name, real name and SMS code, all sent as
        // given. Each call produces at most one of onSuccess, onFailure or onNetworkError.
        if (!EndpointPool.hasPoints()) {
            AppLogger.error("aliPayAccount \u6ca1\u6709\u8d1f\u8f7d\u5747\u8861");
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
        // Pages through booking records; the list and hasNext come from data, and onComplete
        // follows every outcome.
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
                                // Records are read from data.bookGekouInfoList; a missing array
                                // gives an empty list.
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

                                boolean hasNextPage = data.optBoolean("hasNext");

                                    callback.onBookList(bookGekouInfos, hasNextPage);

                            } else {
                                if(50003 == err){
                                    loginSavedCourier(null);
                                }
                                callback.onFailure(err, msg);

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

    /**
     * 投递操作监听器
     */
    public interface DeliverExpressListener {
        /**
         * The blind deliverExpressPack calls this first on every reply, with calleeQueryContext or
         * null, and then one outcome method.
         */
        void onArray(JSONArray ary);
        /**
         * Called for 90001, 90002, 90005, 90013 and 90019.
         */
        void onDenied(String message);
        /**
         * Called for 90018.
         */
        void onCodeMessage(String message);
        /**
         * Called for 90003 with a comma-terminated id list.
         */
        void onRecommendHigh(String message);
        /**
         * Called for 90004 with the same list format.
         */
        void onLabel(String message);
        /**
         * Called for 90073.
         */
        void onAuthFailed(String message);
        /**
         * Called for 90011 with the fields of blackUserInfo.
         */
        void onBlackUser(String callee,String name,String remark);
        /**
         * Called for 90091.
         */
        void onWarn(String message);
        /**
         * Called for 90006; carries no message.
         */
        void onReset();
        /**
         * Called for 90028.
         */
        void onHint(String message);
        /**
         * Called for 90012 with the callee that was sent.
         */
        void onCalleeInvalid(String callee);
        /**
         * Called for 90083; the pack may be null.
         */
        void onPack(ExpressPackInfo pack);
        /**
         * Called for 90072.
         */
        void onCancel();
        /**
         * Called for 90029, for network errors and when no host is known, always with the
         * request's own values.
         */
        void onCodeDetail(int companyId,String mailNum,String callee);
        /**
         * Called for 90084 with per-mail-number matches.
         */
        void onCalleeLabels(ExpressPackInfo pack, List<CalleeLabelInfo> l);
        /**
         * Called for 90092 with group matches.
         */
        void onCalleeGroupLabels(ExpressPackInfo pack, List<CalleeLabelGroupInfo> list);
        /**
         * Receives every unlisted code, including -1 and 50003.
         */
        void onError(int code, String message);
        /**
         * Called for 90065.
         */
        void onLimitReached(String message);
        /**
         * Called for 90020 and 90017.
         */
        void onNote(String note);
        /**
         * Called for retCode 0; the pack and the extras are each null when the reply lacks them.
         */
        void onPackExt(ExpressPackInfo pack, ExpressPackShowExtDataInfo ext);
    }

    /**
     * payNvr sends 90006 to onFinish and follows every server reply and network error with
     * onComplete.
     */
    public interface ActionOnlyCallback {
        void onSuccess();
        void onFinish();
        void onError(int code,String message);
        void onError();
        void onComplete();
    }

    /**
     * 简单操作的结果回调
     */
    public interface ExpressSimpleCallback {
        /**
         * checkBlindErrOpen maps 0 to onSuccess, 90073 to onBlocked and all other codes to
         * onError(code, message), followed by onComplete.
         */
        void onError(int code,String message);
        void onError();
        void onSuccess();
        void onComplete();
        void onBlocked(String msg);
    }

    /**
     * confirmBlindErr passes the pack, its display extras and the isEndDeliver flag as ended.
     */
    public interface BlindErrConfirmListener {
        void onFailure(int code,String message);
        void onError();
        void onPackDetail(ExpressPackInfo pack,ExpressPackShowExtDataInfo ext,boolean ended);
        void onComplete();
        void onBlocked(String msg);
    }

    /**
     * 修改快递回调
     */
    public interface ExpressPackStateCallback {
        /**
         * modifyExpressPack and modifyPackInfo use it, and onFinish ends every path. Codes 90014,
         * 90050 and 90024 still carry a pack and reach onCalleeFailure; onFailedWithMessage is
         * used only by modifyPackInfo, for 90073.
         */
        void onMessage(String message);
        void onFinish();
        void onError(int code,String message);
        void onNetworkError();

        void onFailedWithMessage(String message);
        void onCalleeFailure(ExpressPackInfo packInfo, boolean newCallee, String message);

        void onModifySuccess(ExpressPackInfo expressPack, boolean newCallee);
    }

    /**
     * Cancels the blind delivery of expressId. 90073 goes to onBlocked and 90072 to
     * onAlreadyCancelled, both ahead of the re-login check.
     */
    public void abandonDeliver(final long expressId, final BlindCancelListener listener) {
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", expressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindCancelDeliverExpressPack";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        listener.onSuccess();
                    } else if (90073 == retCode) {
                        listener.onBlocked(errMsg);
                    } else if (90072 == retCode) {
                        listener.onAlreadyCancelled();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onFailure(retCode, errMsg);
                    }
                    // onFinish follows every server reply, whichever branch ran.
                    listener.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onNetworkError();
                    listener.onFinish();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("blindCancelDeliverExpressPack 没有负载均衡");
            listener.onNetworkError();
        }
    }

    /**
     * 同步修改投递照片
     */
    public boolean modifyDeliverImage(String companyId, boolean showFlag, String mailNumSource) {
        // Sends userShowFlag "1" or "0" for one delivery image and waits up to five seconds for
        // the answer. Like fetchAccessPoints it must run off the main thread. The companyId
        // argument is sent under the key expressId.
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", companyId);
                jo.put("userShowFlag", showFlag ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // mailNumSource 为 "1" 时走盲投的修改图片接口
            String dealApi2 = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/modifyExpressDeliverImg";
            // mailNumSource "1" switches to the blind-delivery image endpoint; any other value,
            // null included, keeps the regular one.
            if ("1".equals(mailNumSource)) {
                dealApi2 = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/modifyBlindExpressDeliverImg";
            }
            try{
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi2, jo, future, future);
                addRequest(request);
                JSONObject response = future.get(5000, TimeUnit.MILLISECONDS);
                int retCode = response.optInt("retCode",-1);
                String errMsg = response.optString("errMsg", "未收到返回码");
                // Only retCode 0 counts as success; no re-login happens here on 50003.
                return retCode == 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                AppLogger.error(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                AppLogger.error(e);
            } catch (TimeoutException e) {
                e.printStackTrace();
                AppLogger.error(e);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(e);
            }
        } else {
            AppLogger.error("deliverOpenBatch 没有负载均衡");
        }
        // false covers a missing host, any non-zero code, errors and timeouts alike.
        return false;
    }

    /**
     * Deliver the express pack.
     */
    public void deliverExpressPack(final String blindDeliverTransId, final String cabinetId, final RequestDeliverInfo deliverInfo, final DeliverExpressListener listener) {
        // Overload for blind delivery. It adds blindDeliverTransId, leaves out the gekou type,
        // group range and batch fields, and posts to blindDeliverExpressPack. Compared with the
        // regular overload, 90006 goes to onReset, 90091 to onWarn and 90018 to onCodeMessage,
        // while 90072, 90073 and 90065 have their own methods and 90064 falls through to onError.
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("blindDeliverTransId", blindDeliverTransId);
                jo.put("cabinetId", cabinetId);
                jo.put("mailNum", deliverInfo.getMailNum());
                jo.put("companyId", deliverInfo.getCompanyId());
                jo.put("callee", deliverInfo.getCallee());
                jo.put("mailNumSource", deliverInfo.getMailNumSource());
                jo.put("calleeSource", CalleeSourceResolver.getCalleeSourceCode(deliverInfo));
                jo.put("calleeQueryContext", deliverInfo.getCalleeQueryContext());
                jo.put("source", "0");
                jo.put("blackCalleeIn", deliverInfo.isBlackCalleeIn());
                jo.put("lastExpressId", deliverInfo.getLastExpressId());
                jo.put("overrideCompanyIdFlag", deliverInfo.getOverrideCompanyIdFlag());
                jo.put("isIngorFlag", deliverInfo.getIsIngorFlag());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindDeliverExpressPack";

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    JSONArray calleeQueryContextAry = response.optJSONArray("calleeQueryContext");
                    // onArray is called before any branch, with null when the reply has no
                    // calleeQueryContext.
                    listener.onArray(calleeQueryContextAry);
                    if (retCode == 0) {
                        JSONObject packJo = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo pack = null;
                        if (packJo != null) {
                            pack = JsonUtil.fromJson(packJo.toString(), ExpressPackInfo.class);
                        }
                        ExpressPackShowExtDataInfo ext = null;
                        JSONObject extJo = response.optJSONObject("expressPackShowExtInfo");
                        if (extJo != null) {
                            ext = JsonUtil.fromJson(extJo.toString(), ExpressPackShowExtDataInfo.class);
                        }
                        // Success passes both the pack and its display extras; either one is null
                        // when the reply lacks it.
                        listener.onPackExt(pack,ext);
                    } else if (90001 == retCode || 90002 == retCode || 90005 == retCode || 90013 == retCode || 90019 == retCode) {
                        listener.onDenied(errMsg);
                    } else if (90018 == retCode) {
                        listener.onCodeMessage(errMsg);
                    } else if (90020 == retCode || 90017 == retCode) {
                        listener.onNote(errMsg);
                    } else if (90003 == retCode) {
                        JSONArray ja = response.optJSONArray("recommendCompanyIds");
                        StringBuffer sb = new StringBuffer();
                        if (ja != null) {
                            for (int i = 0; i < ja.length(); i++) {
                                sb.append(ja.optInt(i) + ",");
                            }
                        }
                        // Recommended ids are joined as "id," for each entry, so [3, 7] gives
                        // "3,7,".
                        listener.onRecommendHigh(sb.toString());
                    } else if (90004 == retCode) {
                        JSONArray ja = response.optJSONArray("recommendCompanyIds");
                        StringBuffer sb = new StringBuffer();
                        if (ja != null) {
                            for (int i = 0; i < ja.length(); i++) {
                                sb.append(ja.optInt(i) + ",");
                            }
                        }
                        listener.onLabel(sb.toString());
                    } else if (90011 == retCode) {
                        JSONObject jo = response.optJSONObject("blackUserInfo");
                        String callee = jo.optString("callee");
                        String name = jo.optString("name");
                        String remark = jo.optString("remark");
                        listener.onBlackUser(callee,name,remark);
                    } else if (90006 == retCode) {
                        listener.onReset();
                    } else if (90091 == retCode) {
                        listener.onWarn(errMsg);
                    } else if (90012 == retCode) {
                        // 90012 reports the callee from the request.
                        listener.onCalleeInvalid(deliverInfo.getCallee());
                    } else if (90028 == retCode) {
                        listener.onHint(errMsg);
                    } else if (90083 == retCode) {
                        JSONObject packJo = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo pack = null;
                        if (packJo != null) {
                            pack = JsonUtil.fromJson(packJo.toString(), ExpressPackInfo.class);
                        }
                        listener.onPack(pack);
                    } else if (90084 == retCode) {
                        JSONObject packJo = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo pack = null;
                        if (packJo != null) {
                            pack = JsonUtil.fromJson(packJo.toString(), ExpressPackInfo.class);
                        }
                        JSONArray calleeMatchLists = response.optJSONArray("calleeMatchLists");
                        List<CalleeLabelInfo> infos = new ArrayList<>();
                        if (calleeMatchLists != null) {
                            for (int i = 0; i < calleeMatchLists.length(); i++) {
                                CalleeLabelInfo info = JsonUtil.fromJson(calleeMatchLists.optJSONObject(i).toString(), CalleeLabelInfo.class);
                                infos.add(info);
                            }
                        }
                        // The match list is empty when calleeMatchLists is missing.
                        listener.onCalleeLabels(pack, infos);
                    } else if (90092 == retCode) {
                        JSONObject packJo = response.optJSONObject("expressPackInfo");
                        ExpressPackInfo pack = null;
                        if (packJo != null) {
                            pack = JsonUtil.fromJson(packJo.toString(), ExpressPackInfo.class);
                        }
                        List<CalleeLabelGroupInfo> infos = new ArrayList<>();
                        JSONArray calleeGroupLists = response.optJSONArray("calleeGroupMatchLists");
                        if (calleeGroupLists != null) {
                            for (int i = 0; i < calleeGroupLists.length(); i++) {
                                CalleeLabelGroupInfo info = JsonUtil.fromJson(calleeGroupLists.optJSONObject(i).toString(), CalleeLabelGroupInfo.class);
                                infos.add(info);
                            }
                        }
                        listener.onCalleeGroupLabels(pack, infos);
                    } else if (90029 == retCode) {
                        // 90029 shares onCodeDetail with network errors and uses the request's own
                        // values.
                        listener.onCodeDetail(deliverInfo.getCompanyId(), deliverInfo.getMailNum(), deliverInfo.getCallee());
                    } else if (90072 == retCode) {
                        // In this endpoint 90072 means onCancel and 90073 means onAuthFailed. In
                        // abandonDeliver the same codes mean already-cancelled and blocked.
                        listener.onCancel();
                    } else if (90073 == retCode) {
                        listener.onAuthFailed(errMsg);
                    } else if (90065 == retCode) {
                        // 90065 maps to onLimitReached here, while the regular overload sends it
                        // to onCallbackNotice.
                        listener.onLimitReached(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onError(retCode, errMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("deliverExpressPack 没有负载均衡");
            listener.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
        }
    }

    /**
     * Edits the mail number, callee or company of express expressId. Empty strings and a companyId
     * of -1 leave those fields out, while source is always sent.
     */
    public void modifyExpressPack(final long expressId, final String mailNum, final String callee, final int companyId, String source,final ExpressPackStateCallback listener) {
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", expressId);
                if (!TextUtils.isEmpty(mailNum)) {
                    jo.put("mailNum", mailNum);
                }
                if (!TextUtils.isEmpty(callee)) {
                    jo.put("callee", callee);
                }
                if (companyId != -1) {
                    jo.put("companyId", companyId);
                }
                jo.put("source", source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/modifyExpressPack";

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0
                            || 90014 == retCode
                            || 90050 == retCode
                            || 90024 == retCode) {
                        // These four codes all carry the updated pack and newCallee, which is
                        // false when absent; 0 then goes to onModifySuccess and the other three to
                        // onCalleeFailure.
                        JSONObject packJo = response.optJSONObject("expressPackInfo");
                        boolean newCallee = response.optBoolean("newCallee",false);
                        ExpressPackInfo pack = null;
                        if (packJo != null) {
                            pack = JsonUtil.fromJson(packJo.toString(), ExpressPackInfo.class);
                        }
                        if (retCode == 0) {
                            listener.onModifySuccess(pack,newCallee);
                        } else if (90014 == retCode
                                || 90050 == retCode
                                || 90024 == retCode) {
                            listener.onCalleeFailure(pack,newCallee,errMsg);
                        }
                    } else if (90040 == retCode || 90041 == retCode) {
                        // 90040 and 90041 only pass the server text on.
                        listener.onMessage(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onError(retCode, errMsg);
                    }
                    listener.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onNetworkError();
                    listener.onFinish();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("modifyExpressPack 没有负载均衡");
            listener.onNetworkError();
            listener.onFinish();
        }
    }

    /**
     * Confirms an abnormal blind-delivery item. blindDeliverTransId is sent as expressId and
     * cabinetId as blindGekouId.
     */
    public void confirmBlindErr(String blindDeliverTransId, String cabinetId, final BlindErrConfirmListener listener) {
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", blindDeliverTransId);
                jo.put("blindGekouId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindErrExpressConfirm";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        // The pack and the extras are taken as JSON text and parsed; isEndDeliver
                        // defaults to false and reaches the listener as ended.
                        ExpressPackInfo pack = JsonUtil.fromJson(response.optString("expressPackInfo"), ExpressPackInfo.class);
                        ExpressPackShowExtDataInfo ext = JsonUtil.fromJson(response.optString("expressPackShowExtInfo"), ExpressPackShowExtDataInfo.class);
                        boolean isEndDeliver = response.optBoolean("isEndDeliver");
                        listener.onPackDetail(pack,ext,isEndDeliver);
                    } else if (90073 == retCode) {
                        listener.onBlocked(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onFailure(retCode, errMsg);
                    }
                    listener.onComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError();
                    listener.onComplete();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("getDeliverCabinetInfo 没有负载均衡");
            listener.onError();
        }
    }

    /**
     * Changes the mail number recorded on send order orderId; onFinish ends every path.
     */
    public void modifySendOrderMailNum(String orderId, String mailnum, final ActionCallback2 listener) {
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("orderId", orderId);
                jo.put("mailNum", mailnum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/modifyExpressSendOrderMailnum";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        listener.onSuccess();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onFailure(retCode, errMsg);
                    }
                    listener.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onNetworkError();
                    listener.onFinish();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("modifyExpressSendOrderMailnum 没有负载均衡");
            listener.onNetworkError();
            listener.onFinish();
        }
    }

    /**
     * 盲投异常件开箱检查
     */
    public void checkBlindErrOpen(final String transId, final String cabinetId, ExpressSimpleCallback listener) {
        // Checks whether an abnormal blind item may be opened, using the same key mapping as
        // confirmBlindErr: transId as expressId and cabinetId as blindGekouId.
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", transId);
                jo.put("blindGekouId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindErrExpressOpenCheck";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        listener.onSuccess();
                    } else if (90073 == retCode) {
                        listener.onBlocked(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onError(retCode, errMsg);
                    }
                    listener.onComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError();
                    listener.onComplete();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("checkAuthCode 没有负载均衡");
            listener.onError();
        }
    }

    /**
     * Pays for item nvrId of express id, sending the express as expressId and nvrId as id.
     */
    public void payNvr(long id, int nvrId, final ActionOnlyCallback listener) {
        if (EndpointPool.hasPoints()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", id);
                jo.put("id", nvrId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/nvrPay";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        listener.onSuccess();
                    } else if (90006 == retCode) {
                        // 90006 calls onFinish instead of onError, and onComplete follows as
                        // usual.
                        listener.onFinish();
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onError(retCode, errMsg);
                    }
                    listener.onComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onError();
                    listener.onComplete();
                }
            });
            addRequest(request);
        } else {
            AppLogger.error("checkAuthCode 没有负载均衡");
            listener.onError();
        }
    }

    public interface CancelBlindCallback {
        void onAlreadyCancelled();

        void onComplete();

        void onError();

        void onFailedWithMessage(String errMsg);

        void onFailure(int retCode, String errMsg);

        void onSuccess();
    }

    public interface ExpressPackCallback {
        void onComplete();

        void onError();

        void onFailure(int retCode, String errMsg);

        void onPack(ExpressPackInfo expressPackInfo);
    }

    public interface StringResultCallback {
        void onError();

        void onFailure(int retCode, String errMsg);

        void onResultText(String text);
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
     * Blind-delivery counterpart of modifyExpressPack: the same optional fields without source,
     * posted to blindModifyExpress, with 90073 added as onFailedWithMessage.
     */
    public void modifyPackInfo(long expressId, String mailNum, String callee, int companyId, final ExpressPackStateCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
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
            String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/blindModifyExpress";
            // Method code 1 is Volley's Request.Method.POST, the same as the named constant used
            // elsewhere in this class.
            addRequest(new ApiJsonRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode", -1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    ExpressPackInfo expressPackInfo = null;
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
                        if (50003 == retCode) {
                            ExpressApi.this.loginSavedCourier(null);
                        }
                        callback.onError(retCode, errMsg);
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
            AppLogger.error("modifyExpressPack 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
        }
    }

    /**
     * Loads the gekou open data of expressId and rebuilds its two lists explicitly before handing
     * it on.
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
                        // The data object is parsed as a whole first. Its records and camera lists
                        // are then parsed item by item and set over whatever JsonUtil produced,
                        // each empty when its array is missing.
                        GekouOpenData gekouOpenData = (GekouOpenData) JsonUtil.fromJson(resultJson.toString(), GekouOpenData.class);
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
     * Re-opens a blind-delivery gekou for expressId, with 90073 going to onBlocked.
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
            callback.onNetworkError();
        }
    }

    /**
     * Loads only the open records of expressId from the top-level data array; a missing array
     * gives an empty list.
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
     * Pages through retained items of cabinetId; the list, totalCount and hasNext all come from
     * data.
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

    /**
     * The list is turned into text by JsonUtil and parsed back into a JSONArray, so it nests as an
     * array under userApplyInfos.
     */
    public void openUserApplyCompany(List<UserApplyInfo> userApplyInfos, final ActionCallback2 callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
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
     * Pages through uncollected items in cabinetId, filtered by notifyStatus (sent as given) and
     * whole days.
     */
    public void getUntakeRecords(long cabinetId, String notifyStatus, String startDate, String endDate, int pageSize, int pageIndex, final ExpressPackListCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cabinetId", cabinetId);
                jsonObject.put("notifyStatus", notifyStatus);
                // As in queryDeliverRecordList, the dates gain the first and last second of the
                // day.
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
     * Asks the server to notify again for expressId. onPack receives null when the reply has no
     * expressPackInfo, and every non-zero code, 50003 included, goes to onFailure without a
     * re-login.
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
     * Cancels blind-delivery item expressId and returns the queued request's transaction id, or an
     * empty string when no host is known. 90072 goes to onAlreadyCancelled and 90073 to
     * onFailedWithMessage, both ahead of the re-login check.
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
        addRequest(request);
        // The id is returned right after queuing, before any callback for this request has run.
        return request.getTransId();
    }

    /**
     * Requests withdrawal of amount, which is sent as a string. On success the returned balance is
     * written into both balance fields of DeliverState.courierInfo before onResultText receives
     * it.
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
                        DeliverState.courierInfo.setBalance(balance);
                        DeliverState.courierInfo.setKtxBalance(balance);
                        callback.onResultText(balance);
                        // The early return keeps the failure handling below from running after a
                        // success.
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
     * Cancels the delivery of expressId; each call produces at most one callback.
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

	/**
	 * register courier
	 * @param phoneNum
	 * @param password
	 * @param contactName
	 * @param contactPhoneNum
	 * @param activeCompanyId
	 * @param callback
	 */
	public void registerCourier(String phoneNum, String password, String contactName, String contactPhoneNum, int activeCompanyId, final ActionCallback callback) {
		// Registers a courier account. The password is hashed with HashUtil.hash and the device id
		// comes from AppPrefs; no re-login is started on a non-zero code.
		if (EndpointPool.hasPoints()) {
			JSONObject body = new JSONObject();
			try {
				body.put("phoneNum", phoneNum);
				body.put("password", HashUtil.hash(password));
				body.put("deviceID", AppPrefs.getDeviceId());
				body.put("contactName", contactName);
				body.put("contactPhoneNum", contactPhoneNum);
				body.put("companyId", activeCompanyId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/pcourierInit";
			ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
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
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					callback.onNetworkError();
				}
			});

			addRequest(request);

		} else {
			// 没有负载均衡
			AppLogger.error("pcourierInit 没有负载均衡");
			callback.onNetworkError();
		}
	}

	/**
	 * Cancels send order orderId with reason and type strings; the updated order from orderInfo
	 * goes to onOrder, and onComplete follows every outcome.
	 */
	public void cancelSendOrder(String orderId, String cancelReason, String cancelType, final OrderCallback callback) {
		if (EndpointPool.hasPoints()) {
			JSONObject body = new JSONObject();
			try {
				body.put("orderId", orderId);
				body.put("cancelReason", cancelReason);
				body.put("cancelType", cancelType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.expresssendmanager/cancelExpressSendOrder";
			ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					int retCode = response.optInt("retCode", -1);
					String errMsg = response.optString("errMsg", "未收到返回码");

					if (0 == retCode) {
						OrderDataInfo orderInfo = (OrderDataInfo) JsonUtil.fromJson(response.optString("orderInfo"), OrderDataInfo.class);
						callback.onOrder(orderInfo);
					} else {

						// 重新登录
						if (50003 == retCode) {
							loginSavedCourier(null);
						}

						callback.onFailure(retCode, errMsg);
					}
                    callback.onComplete();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					callback.onError();
					callback.onComplete();
				}
			});

			addRequest(request);

		} else {
			// 没有负载均衡
			AppLogger.error("expressSendOrderTake 没有负载均衡");
			callback.onError();
			callback.onComplete();
		}
	}

	/**
	 * Logs in again with the phone, password and sub-account saved by the last successful
	 * loginCourier. Every 50003 handler in this class passes null, so these silent logins report
	 * nothing and their effect shows only in AppPrefs and DeliverState.
	 */
	public void loginSavedCourier(final ActionCallback callback) {
		String phone = AppPrefs.getAccountPhone();
		String password = AppPrefs.getAccountPassword();
		String phoneSub = AppPrefs.getAccountPhoneSub();

		loginCourier(phone, password, phoneSub, callback);
	}

	/**
	 * Moves express expressId to another gekou type through the changeGekou endpoint and sends the
	 * deliverBatch flag. The optional range and the reply handling match changeGekouType.
	 */
	public void reassignGekou(long expressId, boolean bDeliverBatch, String gekouType, String startGroupNos, String endGroupNos, final ChangeGekouTypeCallback callback) {
		if (EndpointPool.hasPoints()) {
			JSONObject body = new JSONObject();
			try {
				body.put("expressId", expressId);
				body.put("gekouType", gekouType);
				body.put("deliverBatch", bDeliverBatch);

				if (!TextUtils.isEmpty(startGroupNos)) {
					body.put("startGroupNos", startGroupNos);
					body.put("endGroupNos", endGroupNos);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/changeGekou";
			ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					int retCode = response.optInt("retCode", -1);
					String errMsg = response.optString("errMsg", "未收到返回码");

					if (0 == retCode) {
						List<GekouStatisticInfo> statisticInfoList = new ArrayList<>();
						JSONArray jsonArrayStatisticInfos = response.optJSONArray("gekouStatisticInfos");
						if (null != jsonArrayStatisticInfos) {
							for (int i = 0; i < jsonArrayStatisticInfos.length(); i++) {
								GekouStatisticInfo gekouStatisticInfo = (GekouStatisticInfo) JsonUtil.fromJson(
										jsonArrayStatisticInfos.optJSONObject(i).toString(), GekouStatisticInfo.class);

								statisticInfoList.add(gekouStatisticInfo);
							}
						}

						List<GekouGroupStatistics> gekouGroupStatisticsList = new ArrayList<>();
						JSONArray jsonArray = response.optJSONArray("gekouGroupStatisticsArr");
						if (null != jsonArray) {
							for (int i = 0; i < jsonArray.length(); i++) {
								GekouGroupStatistics gekouStatisticInfo = (GekouGroupStatistics) JsonUtil.fromJson(
										jsonArray.optJSONObject(i).toString(), GekouGroupStatistics.class);

								gekouGroupStatisticsList.add(gekouStatisticInfo);
							}
						}

						JSONObject jsonObjectPackInfo = response.optJSONObject("expressPackInfo");
						ExpressPackInfo expressPackInfo = null;
						if (null != jsonObjectPackInfo) {
							expressPackInfo = (ExpressPackInfo)JsonUtil.fromJson(jsonObjectPackInfo.toString(), ExpressPackInfo.class);
						}

						callback.onStatistics(expressPackInfo, statisticInfoList, gekouGroupStatisticsList);
					} else {

						// 重新登录
						if (50003 == retCode) {
							loginSavedCourier(null);
						}

						callback.onFailure(retCode, errMsg);
					}
                    callback.onComplete();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					callback.onError();
					callback.onComplete();
				}
			});

			addRequest(request);

		} else {
			// 没有负载均衡
			AppLogger.error("changeGekou 没有负载均衡");
			callback.onError();
			callback.onComplete();
		}
	}

	/**
	 * 登录
	 * @param phoneNum
	 * @param password
	 * @param phoneSub
	 * @param callback
	 */
	public void loginCourier(final String phoneNum, final String password, final String phoneSub,  final ActionCallback callback) {

		// Logs in with phone, password and sub-account. On success it stores the token, user id
		// and flag, saves the credentials for later silent re-logins, copies each systemconfigs
		// key/value into user preferences and builds a fresh DeliverState.courierInfo from them.
		if (EndpointPool.hasPoints()) {
			// A login already in flight makes this call return with no callback; isSyncing is
			// cleared only in the two listeners.
			if (isSyncing) {
				return;
			}

			isSyncing = true;

			JSONObject body = new JSONObject();
			try {

				body.put("phoneNum", phoneNum);
				body.put("subAccount", phoneSub);
				// The password is hashed for the request, while the unhashed value is saved below
				// so that loginSavedCourier can pass it back through this same hashing.
				String encryptPassword = HashUtil.hash(password);
				body.put("password", encryptPassword);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = "https://" + EndpointPool.getPoint() + "/mossapi/kdg.usermanager/pcourierLogin";
			ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {

					int retCode = response.optInt("retCode", -1);
					String errMsg = response.optString("errMsg", "未收到返回码");

					if (0 == retCode) {

						// 保存登录信息
						AppPrefs.setToken(response.optString("token", ""));
						AppPrefs.setAccountUserId(response.optString("userId", ""));
						AppPrefs.setBindYiZhan(response.optBoolean("bindYizhan"));

						// Credentials are saved only after a successful reply, so a failed attempt
						// keeps the previous ones.
						AppPrefs.setAccountPhone(phoneNum);
						AppPrefs.setAccountPassword(password);
						AppPrefs.setAccountPhoneSub(phoneSub);

						// systemconfigs are written before courierInfo is built, because
						// contactName, companyId and phoneNum are read back from those same user
						// preferences.
						JSONArray jsonSystemParam = response.optJSONArray("systemconfigs");
						if (null != jsonSystemParam) {
							for (int i = 0; i < jsonSystemParam.length(); i++) {
								JSONObject jsonSystemParamItem = jsonSystemParam.optJSONObject(i);

								if (null != jsonSystemParamItem) {
									AppPrefs.setUserString(jsonSystemParamItem.optString("key"),
											jsonSystemParamItem.optString("value"));
								}
							}
						}

						// 应用状态
						DeliverState.courierInfo = new PCouriersBasicsInfo();
						DeliverState.courierInfo.setContactName(AppPrefs.getUserStringOrDefault("contactName", ""));
						// companyId defaults to 101 when the preference is missing.
						DeliverState.courierInfo.setCompanyId(AppPrefs.getUserIntOrDefault("companyId", 101));
						DeliverState.courierInfo.setPhoneNum(AppPrefs.getUserStringOrDefault("phoneNum", ""));

						// Balances start at "0" and are set later by other calls, such as
						// getDepositAccount or withdrawApply.
						DeliverState.courierInfo.setBalance("0");
						DeliverState.courierInfo.setKtxBalance("0");

						DeliverState.courierInfo.setSubAccount(phoneSub);
						DeliverState.courierInfo.setSubAccountName(response.optString("subAccountName", ""));

						DeliverState.courierInfo.setKtxBalance("0");

						// callback is null for silent re-logins, so each use is null-checked.
						if (null != callback) {
							callback.onSuccess();
						}
						
					} else {
						if (null != callback) {
							callback.onFailure(retCode, errMsg);
						}
					}

					// The flag is cleared after the callback, so a login started from inside
					// onSuccess or onFailure is dropped.
					isSyncing = false;
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {

					if (null != callback) {
						callback.onNetworkError();
					}

					isSyncing = false;
				}
			});

			addRequest(request);

		} else {
			// 没有负载均衡
			AppLogger.error("pcourierLogin 没有负载均衡");
			// With no host the flag is never set, so a later call can go ahead once a host is
			// known.
			if (null != callback) {
				callback.onNetworkError();
			}
		}
	}
}
