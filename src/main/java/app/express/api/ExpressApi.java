package app.express.api;

import android.text.TextUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.BlindDeliverGekouDataInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.DeviceInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.db.model.PcourierMsgInfo;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.deliver.DeliverState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressApi {
    private final String baseUrl = "https://";
    private static ExpressApi instance;
    private RequestQueue requestQueue;
    private boolean isSyncing = false;

    private boolean busy = false;

    private boolean isRetrying = false;
    private boolean cancelPending = false;

    /**
     * checkAuthCode 的回调接口
     */
    public interface ActionCallback {
        void onSuccess();

        /**
         * 失败回调
         *
         * @param errCode 错误码
         * @param errMsg  错误信息
         */
        void onFailure(int errCode, String errMsg);

        void onNetworkError();
    }

    /**
     * checkExpressOpen 的回调接口
     */
    public interface ExpressActionCallback {
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        /**
         * 返回码 90052
         */
        void onFinish();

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
     * Callback for checkBookGekouQualification. onFinishAll means the server answered 0 but set
     * isAllowBookGekou to false or left it out.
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
     * Callback for listCalleeLabelGroups. The list passed to onGroupLabels is never null but may
     * be empty.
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
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();

        void onMessage(String errMsg);


        void onConflict(String errMsg, List<GekouStatisticInfo> gekouStatisticInfos);
    }

    /**
     * hasNext comes from the top level of the response, not from its data object.
     */
    public interface CourierMsgCallback {
        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();

        void onMessages(List<PcourierMsgInfo> pcourierMsgInfos, boolean hasNext);
    }


    /**
     * transId is the blindDeliverTransId returned with the group choice.
     */
    public interface BlindDeliverCallback2 {
        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();

        void onGekouData(String transId, BlindDeliverGekouDataInfo blindDeliverGekouInfo);
    }

    public interface RechargeRefundCallback {
        void onSuccess();

        void onFailure(int errCode, String errMsg);

        void onError();

        void onComplete();
    }

    /**
     * onPair carries the front and back ID-card image URLs, in that order.
     */
    public interface RealNameCallback {
        void onPair(String frontUrl, String backUrl);

        void onComplete();

        void onError();

        void onFailure(int errCode, String errMsg);
    }

    /**
     * onStatistics receives a nullable ExpressPackInfo and two lists that are never null but may
     * be empty.
     */
    public interface ChangeGekouTypeCallback {
        void onComplete();

        void onError();

        void onFailure(int errCode, String errMsg);

        void onStatistics(ExpressPackInfo expressPackInfo, List<GekouStatisticInfo> gekouStatisticInfos, List<GekouGroupStatistics> gekouGroupStatistics);
    }

    /**
     * NetworkSetup.init() runs before the queue is created, so request setup is in place before
     * any request can be queued. The queue is built on the application object rather than on a
     * screen.
     */
    public ExpressApi() {
        NetworkSetup.init();
        requestQueue = Volley.newRequestQueue(MainApplication.getInstance());
    }

    /**
     * The first call creates the instance. Later calls return that same object.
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
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("expressId", expressId);
                requestBody.put("gekouType", targetGekouType);
                if (!TextUtils.isEmpty(startGroupNo)) {
                    requestBody.put("startGroupNos", startGroupNo);
                    requestBody.put("endGroupNos", endGroupNo);
                }
            } catch (JSONException e) {
                // This catch only prints the error. The request is still sent with whatever fields
                // were already set.
                e.printStackTrace();
            }


            String url = baseUrl + EndpointPool.getPoint() + "/mossapi/kdg.businessmanager/changeGekouType";
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(
                    Request.Method.POST,
                    url,
                    requestBody,
                    response -> {
                        // A missing retCode becomes -1, so an answer without a code takes the
                        // failure path with the default message.
                        final int retCode = response.optInt("retCode", -1);
                        final String errMsg = response.optString("errMsg", "未收到返回码");
                        if (retCode == 0) {
                            // Both statistics lists start empty, and a missing array leaves them
                            // empty, so onStatistics never gets null lists.
                            List<GekouStatisticInfo> gekouStatisticInfos = new ArrayList<>();
                            JSONArray jsonGekouList = response.optJSONArray("gekouStatisticInfos");
                            if (jsonGekouList != null) {
                                for (int i = 0; i < jsonGekouList.length(); i++) {
                                    GekouStatisticInfo gekouStatisticInfo = (GekouStatisticInfo) JsonUtil.fromJson(jsonGekouList.optJSONObject(i).toString(), GekouStatisticInfo.class);
                                    gekouStatisticInfos.add(gekouStatisticInfo);
                                }
                            }
                            List<GekouGroupStatistics> gekouGroupStatistics = new ArrayList<>();
                            JSONArray jsonGekouGroupList = response.optJSONArray("gekouGroupStatisticsArr");
                            if (jsonGekouGroupList != null) {
                                for (int i = 0; i < jsonGekouGroupList.length(); i++) {
                                    GekouGroupStatistics gekouGroupStatistic = (GekouGroupStatistics) JsonUtil.fromJson(jsonGekouGroupList.optJSONObject(i).toString(), GekouGroupStatistics.class);
                                    gekouGroupStatistics.add(gekouGroupStatistic);
                                }
                            }

                            // expressPackInfo stays null when the response has no expressPackInfo
                            // object.
                            ExpressPackInfo expressPackInfo = null;
                            JSONObject expressPackInfoJson = response.optJSONObject("expressPackInfo");
                            if (expressPackInfoJson != null) {
                                expressPackInfo = (ExpressPackInfo) JsonUtil.fromJson(expressPackInfoJson.toString(), ExpressPackInfo.class);
                            }
                            changeGekouTypeCallback.onStatistics(expressPackInfo, gekouStatisticInfos, gekouGroupStatistics);
                        } else {
                            // For retCode 50003, loginSavedCourier(null) is started before
                            // onFailure, and the same code still reaches the caller. The other
                            // handlers below use the same order.
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
                            changeGekouTypeCallback.onFailure(retCode, errMsg);
                        }
                        // onComplete runs after success and failure alike, so callers can clear
                        // loading state in one place.
                        changeGekouTypeCallback.onComplete();
                    },
                    error -> {
                        changeGekouTypeCallback.onError();
                        changeGekouTypeCallback.onComplete();
                    }
            );

            addRequest(jsonObjectRequest);
        } else {
            AppLogger.error("changeGekou 没有负载均衡");
            changeGekouTypeCallback.onError();
            changeGekouTypeCallback.onComplete();
        }
    }

    /**
     * Fetches one page of courier messages. pageNo and pageSize are passed to the server
     * unchanged.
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
                            JSONObject dataJson = response.optJSONObject("data");
                            // The message list is read from the data object, while hasNext below
                            // is read from the response root.
                            JSONArray pcourierMsgInfoListJson = dataJson.optJSONArray("pcourierMsgInfoList");
                            List<PcourierMsgInfo> pcourierMsgInfoList = new ArrayList<>();
                            if (pcourierMsgInfoListJson != null) {
                                for (int i = 0; i < pcourierMsgInfoListJson.length(); i++) {
                                    PcourierMsgInfo pcourierMsgInfo = (PcourierMsgInfo) JsonUtil.fromJson(pcourierMsgInfoListJson.optJSONObject(i).toString(), PcourierMsgInfo.class);
                                    pcourierMsgInfoList.add(pcourierMsgInfo);
                                }
                            }

                            response.optInt("pageNo");
                            // optBoolean gives false when hasNext is missing, so callers stop
                            // paging.
                            boolean hasNext = response.optBoolean("hasNext");
                            courierMsgCallback.onMessages(pcourierMsgInfoList, hasNext);
                        } else {
                            if (50003 == retCode) {
                                loginSavedCourier(null);
                            }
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
     * Checks the SMS auth code for phoneNum. retCode 50003 gets no special handling here and goes
     * to onFailure like any other code.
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
        if (EndpointPool.hasPoints()) {
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("cabinetId", cabinetId);
                requestBody.put("bookTime", bookTime);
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
                            // For 40001, the conflicting statistics are read from
                            // data.gekouStatisticInfos.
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
            bookGekouCallback.onError();
        }
    }


    /**
     * 校验快件是否可以开箱
     */
    public void checkExpressOpen(int source, String expressId, String qrCodeMsg, final ExpressActionCallback expressActionCallback) {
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
     * Gets the real-name ID images for orderId. The two URLs are read from the response root.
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
                            // The list is cleared before refilling, so after a successful answer
                            // it holds exactly the devices in that answer.
                            DeliverState.deviceInfos.clear();
                            JSONArray jsonArray = response.optJSONArray("deviceInfos");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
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
     * Checks whether the user may book gekou in this cabinet. 90001 and 90002 go to onMessage with
     * the server text.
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
                            // If retCode is 0 but the data object is missing, neither onSuccess
                            // nor onFinishAll fires, and only onComplete follows.
                            JSONObject dataJson = response.optJSONObject("data");
                            if (dataJson != null) {
                                // A missing isAllowBookGekou reads as false and leads to
                                // onFinishAll.
                                boolean allowBook = dataJson.optBoolean("isAllowBookGekou");
                                if (allowBook) {
                                    bookQualificationCallback.onSuccess();
                                } else {
                                    bookQualificationCallback.onFinishAll();
                                }
                            }
                        } else if (90001 == retCode || 90002 == retCode) {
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
     * Looks up callee label groups for a cabinet by the callee tail.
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
                            // The groups are read from calleeGroupMatchLists at the response root,
                            // not from data.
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
     * Chooses a group range for blind delivery. startGroupNo and endGroupNo are sent as given.
     */
    public void chooseBlindDeliverGroup(long cabinetId, String startGroupNo, String endGroupNo, final BlindDeliverCallback2 blindDeliverCallback) {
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
                            String transId = response.optString("blindDeliverTransId");
                            // optString also turns a nested object into its JSON text, so the
                            // value can be handed straight to JsonUtil.fromJson.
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


}
