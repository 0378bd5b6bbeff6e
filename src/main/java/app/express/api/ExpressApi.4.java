package app.express.api;

import android.text.TextUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorritix.hygj.db.model.DeliverUntakeRecordData;
import com.dorritix.hygj.db.model.FreeGeKouPList;
import com.dorritix.hygj.db.model.OrderDataInfo;
import com.dorritix.hygj.db.model.UploadDataInfoEx;
import com.dorritix.hygj.util.DateUtil;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every outcome below is reported through a caller-supplied callback, and a response with no
 * retCode is read as -1, so it takes the failure path with the default message.
 */
public class ExpressApi {

    /**
     * Exactly one of onSuccess, onFailure or onNetworkError is called, and there is no completion
     * callback. Callers must treat each of the three as the end of the request.
     */
    public interface ActionCallback {
        void onSuccess();
        void onFailure(int code, String message);
        void onNetworkError();
    }

    /**
     * In the methods shown, one outcome callback is followed by onFinish. This holds for both the
     * early no-endpoint exit and the network error path, so cleanup can live in onFinish alone.
     */
    public interface ActionCallback2 {
        void onSuccess();
        void onFailure(int code, String message);
        void onNetworkError();
        void onFinish();
    }

    /**
     * isHasNext is computed from the page number, page size and the server's totalCount. It does
     * not depend on how many rows came back.
     */
    public interface UploadDataCallback {
        void onSuccess(List<UploadDataInfoEx> uploadDatas,boolean isHasNext);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    public interface OrderCallback {
        void onOrder(OrderDataInfo orderData);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    public interface OrderDataCallback {
        void onOrder(OrderDataInfo orderData);
        void onMessageError(String message);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    public interface FreeGeKouListener {
        void onFreeList(List<FreeGeKouPList> freeGeKouPLists);
        void onFailure(int code, String message);
        void onError();
        void onComplete();
    }

    /**
     * In the method shown, one outcome callback is always followed by onFinish, including when no
     * endpoint is available.
     */
    public interface UntakeRecordCallback {
        void onSuccess(List<DeliverUntakeRecordData> records);
        void onFailure(int code, String message);
        void onNetworkError();
        void onFinish();
    }

    /**
     * Besides success and plain failure, two server codes have dedicated outcomes:
     * onAlreadyCancelled and onBlocked.
     */
    public interface BlindCancelListener {
        void onSuccess();
        void onFailure(int code, String message);
        void onNetworkError();
        void onAlreadyCancelled();
        void onBlocked(String message);
        void onFinish();
    }

    private boolean isSyncing = false;

    private boolean isRetrying = false;

    private boolean busy = false;

    private boolean cancelPending = false;

    private static ExpressApi instance;

    private RequestQueue requestQueue;

    /**
     * 查询未取件列表
     */
    public void getDeliverUntakeRecordList(String notifyStatus, String startTime, String endTime, final UntakeRecordCallback callback) {
        // The endpoint pool is checked before getHost() is called. When it is empty, the request
        // is not sent and the caller gets onNetworkError followed by onFinish.
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("deliverUntakeRecordList 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // startTime and endTime are expected as date-only strings. The appended times make the
            // range cover both whole days, for example "<start> 00:00:00" to "<end> 23:59:59".
            jsonObject.put("startDate", startTime + " 00:00:00");
            jsonObject.put("endDate", endTime + " 23:59:59");
            // An empty or null notifyStatus leaves the key out of the body, so no status filter is
            // sent.
            if (!TextUtils.isEmpty(notifyStatus)) {
                jsonObject.put("notifyStatus", notifyStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The host is read from the pool for each call, so each request goes to whatever host the
        // pool returns at that moment.
        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/deliverUntakeRecordListV360";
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
                            // Each element of data is turned back into text and parsed with
                            // JsonUtil into a record. Element order is kept in the result list.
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
                                // On 50003, a re-login of the saved courier is started before the
                                // failure is passed on. The original request is not resent.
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
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("updateBlackRecUser 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiverBlackId", id);
            jsonObject.put("phone", phone);
            // An empty or null name or remark is left out of the body rather than sent as an empty
            // string. The phone number is always sent.
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name);
            }
            if (!TextUtils.isEmpty(remark)) {
                jsonObject.put("remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.usermanager/updateBlackRecUser";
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
    public void endBlindDeliver(String blindDeliverTransId, final BlindCancelListener callback) {
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("endDeliverExpressPack 没有负载均衡");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blindDeliverTransId", blindDeliverTransId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/endBlindDeliver";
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
                            // 90072 and 90073 get their own callbacks and do not reach onFailure.
                            // Only 90073 passes the server message on.
                            if (90072 == retCode) {
                                callback.onAlreadyCancelled();
                            } else if (90073 == retCode) {
                                callback.onBlocked(errMsg);
                            } else if (50003 == retCode) {
                                loginSavedCourier(null);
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
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("updateExpressInfoRemark 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expressId", expressId);
            // Unlike the blacklist update, remark is always put. A null value here removes the
            // key, while an empty string is sent as is.
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/updateExpressInfoRemark";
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
     * Fire-and-forget call that has no callback. Network errors are ignored, and the only reaction
     * to a response is a re-login on 50003.
     */
    public void endExpressPack(long expressId) {
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("endDeliverExpressPack 没有负载均衡");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expressId", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/endDeliverExpressPack";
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
     * Uses ActionCallback, so no finish signal is ever sent. On the no-endpoint path, only
     * onNetworkError is called.
     */
    public void updateCourierBasicsInfo(String contactName, String contactPhoneNum,int companyId,String cabinetNo,final ActionCallback callback) {
        if (!EndpointPool.routerHasPoints()) {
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

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.usermanager/updatePCouriersBasicsInfo";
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
     * Fire-and-forget call: both the response and any error are ignored.
     */
    public void reportEvent(String event, String contentJson) {
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("eventReport 没有负载均衡");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("event", event);
            // contentJson is put as a string value, so it travels as escaped text inside the body,
            // not as a nested object.
            jsonObject.put("contentJson", contentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/eventReport";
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
        if (!EndpointPool.routerHasPoints()) {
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

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/uploadDataList";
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
                            // Builds a flat list for display: a date header row goes in front of
                            // each run of records that share a day, followed by the records
                            // themselves. For a page whose days are A, A, B, the list is [header A
                            // (2), A, A, header B (1), B].
                            int count;
                            boolean noBrother;
                            boolean hasNextPage = false;
                            for (int i = 0; i < records.length(); i++) {
                                UploadDataInfoEx item = (UploadDataInfoEx) JsonUtil.fromJson(records.optJSONObject(i).toString(), UploadDataInfoEx.class);
                                // The formatted day is the grouping key and is compared with
                                // equals(), so uploadTime values from the same day must format to
                                // the identical string.
                                String day = DateUtil.formatDay(DateUtil.parseDateTime(item.getUploadTime()));
                                item.setDate(day);
                                // Ordinary rows get num 0 and type false. Header rows are built
                                // with a count and true, which is how the two kinds are told
                                // apart.
                                item.setNum(0);
                                item.setType(false);
                                // 每天的第一条记录前插入一条日期分组头，带当天记录数
                                if (i == 0) {
                                    count = 0;
                                    // For the first record, the count scans the whole page. This
                                    // matches the header's run length only when all records of a
                                    // day sit next to each other.
                                    for (int c = 0; c < records.length(); c++) {
                                        String timeDay = records.optJSONObject(c).optString("uploadTime");
                                        if (day.equals(DateUtil.formatDay(DateUtil.parseDateTime(timeDay)))) {
                                            count++;
                                        }
                                    }
                                    // Arguments are the day string, the number of records counted
                                    // for that day, and true, which marks the row as a header.
                                    list.add(new UploadDataInfoEx(day, count, true));
                                } else {
                                    // The day of the previous raw record is compared, not the
                                    // previous list entry, so headers already inserted into the
                                    // list do not affect this check.
                                    String beforeItemDay = DateUtil.formatDay(DateUtil.parseDateTime(records.optJSONObject(i - 1).optString("uploadTime")));
                                    noBrother = !day.equals(beforeItemDay);
                                    if (noBrother) {
                                        count = 0;
                                        // The count starts at i because earlier records belong to
                                        // other days. Records of this day that appear later but
                                        // not next to each other are still counted.
                                        for (int c = i; c < records.length(); c++) {
                                            String timeDay = records.optJSONObject(c).optString("uploadTime");
                                            if (day.equals(DateUtil.formatDay(DateUtil.parseDateTime(timeDay)))) {
                                                count++;
                                            }
                                        }
                                        list.add(new UploadDataInfoEx(day, count, true));
                                    }
                                }
                                // The record is appended after any header, so a header always
                                // comes before the first record of its day.
                                list.add(item);
                            }

                            int totalCount = response.optInt("totalCount");
                            // Assumes currentPage counts from 1, so pages up to and including it
                            // cover currentPage * pageSize records. For example, page 2 of size 20
                            // with totalCount 45 gives 40 < 45, so there is a next page. Page 3
                            // gives 60, so there is none.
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
        // With no endpoint available, onError and onComplete are called and no request is sent.
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("expressSendOrderSend 没有负载均衡");
            callback.onError();
            callback.onComplete();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The stationId argument is sent under the orderId key.
            jsonObject.put("orderId", stationId);
            jsonObject.put("mailNum", mailNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The send and take calls go to the expresssendmanager path, not businessmanager.
        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.expresssendmanager/expressSendOrderSend";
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
                            // orderInfo is read with optString, so it is accepted both as a nested
                            // object, which is turned into its JSON text, and as a JSON-encoded
                            // string.
                            String expressOrderStr = response.optString("orderInfo");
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
        if (!EndpointPool.routerHasPoints()) {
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

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.expresssendmanager/expressSendOrderTake";
        ApiJsonRequest request = new ApiJsonRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");

                        // On success, onOrder receives whatever JsonUtil parses from orderInfo,
                        // and onComplete follows.
                        if (retCode == 0) {
                            String expressOrderStr = response.optString("orderInfo");
                            OrderDataInfo expressOrder = (OrderDataInfo) JsonUtil.fromJson(expressOrderStr, OrderDataInfo.class);
                            callback.onOrder(expressOrder);
                        } else {
                            // 90060 is reported through onMessageError with the server text,
                            // instead of through onFailure.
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
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("expressSendReOpen 没有负载均衡");
            callback.onNetworkError();
            callback.onFinish();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The stationId argument goes under orderId and deliverTransId goes under requestId.
            jsonObject.put("orderId", stationId);
            jsonObject.put("openSource", openSource);
            jsonObject.put("requestId", deliverTransId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.expresssendmanager/expressSendReOpen";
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
        if (!EndpointPool.routerHasPoints()) {
            AppLogger.error("freeGeKouP 没有负载均衡");
            callback.onError();
            callback.onComplete();
            return;
        }

        // An empty JSON object is posted as the body because the call takes no parameters.
        JSONObject jsonObject = new JSONObject();

        String url = "https://" + EndpointPool.getHost() + "/mossapi/kdg.businessmanager/freeGeKouP";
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
                            // Each array element is parsed into one FreeGeKouPList, and the order
                            // from the server is kept.
                            for (int i = 0; i < freeList.length(); i++) {
                                String s = freeList.optJSONObject(i).toString();
                                FreeGeKouPList freeGeKouPLists = (FreeGeKouPList) JsonUtil.fromJson(s, FreeGeKouPList.class);
                                // The list is handed over in full only after every element has
                                // been parsed.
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






}
