package app.express.api;

import android.text.TextUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import app.deliver.CalleeSourceResolver;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.ExpressPackShowExtDataInfo;
import com.dorritix.hygj.db.model.RequestDeliverInfo;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the courier endpoints. Each method builds its URL from AppSession's host over https
 * and posts a JSON body through addRequest. Every method checks AppSession.hasHost() first, and if
 * there is no host it sends nothing and reports failure through the listener straight away.
 */
public class ExpressApi {

    /**
     * 投递操作监听器
     */
    public interface DeliverExpressListener {
        void onArray(JSONArray ary);
        void onDenied(String message);
        void onCodeMessage(String message);
        void onRecommendHigh(String message);
        void onLabel(String message);
        void onAuthFailed(String message);
        void onBlackUser(String callee,String name,String remark);
        void onWarn(String message);
        void onReset();
        void onHint(String message);
        void onCalleeInvalid(String callee);
        void onPack(ExpressPackInfo pack);
        void onCancel();
        void onCodeDetail(int companyId,String mailNum,String callee);
        void onCalleeLabels(ExpressPackInfo pack, List<CalleeLabelInfo> l);
        void onCalleeGroupLabels(ExpressPackInfo pack, List<CalleeLabelGroupInfo> list);
        void onError(int code, String message);
        void onLimitReached(String message);
        void onNote(String note);
        void onPackExt(ExpressPackInfo pack, ExpressPackShowExtDataInfo ext);
    }

    public interface ActionCallback2 {
        void onSuccess();
        void onFailure(int code,String message);
        void onNetworkError();
        void onFinish();
    }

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
        void onError(int code,String message);
        void onError();
        void onSuccess();
        void onComplete();
        void onBlocked(String msg);
    }

    public interface BlindErrConfirmListener {
        void onError(int code,String message);
        void onError();
        void onPackDetail(ExpressPackInfo pack,ExpressPackShowExtDataInfo ext,boolean ended);
        void onComplete();
        void onBlocked(String msg);
    }

    /**
     * 取消盲投操作结果回调
     */
    public interface BlindCancelListener {
        void onSuccess();
        void onAlreadyCancelled();
        void onFailure(int code,String message);
        void onNetworkError();
        void onFinish();
        void onBlocked(String msg);
    }

    /**
     * 修改快递回调
     */
    public interface ExpressPackStateCallback {
        void onMessage(String message);
        void onFinish();
        void onError(int code,String message);
        void onNetworkError();

        void onFailedWithMessage(String message);
        void onCalleeFailure(ExpressPackInfo packInfo, boolean newCallee, String message);

        void onModifySuccess(ExpressPackInfo expressPack, boolean newCallee);
    }

    private RequestQueue requestQueue;
    private boolean busy;
    private boolean cancelPending;
    private boolean isRetrying;
    private boolean isSyncing;

    private static ExpressApi instance;

    /**
     * Cancels a blind delivery by express id. Code 90073 reports blocked, 90072 reports already
     * cancelled, and other non-zero codes report failure. onFinish follows every response or
     * transport error.
     */
    public void cancelBlindDeliver(final long expressId, final BlindCancelListener listener) {
        if (AppSession.hasHost()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", expressId);
            } catch (JSONException e) {
                // A JSONException is only printed. The request still goes out with whatever fields
                // were set before it. The same holds in every method below.
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/blindCancelDeliverExpressPack";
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
                    listener.onFinish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onNetworkError();
                    listener.onFinish();
                }
            });
            // The request is queued and this method returns at once. All listener calls happen
            // later from Volley's response delivery.
            addRequest(request);
        } else {
            ApiLogger.e("blindCancelDeliverExpressPack 没有负载均衡");
            // With no host only onNetworkError runs, and onFinish is not called on this path.
            listener.onNetworkError();
        }
    }

    /**
     * 同步修改投递照片
     */
    public boolean modifyDeliverImage(String companyId, boolean showFlag, String mailNumSource) {
        if (AppSession.hasHost()) {
            JSONObject jo = new JSONObject();
            try {
                // The value passed in as companyId is sent under the key expressId, and showFlag
                // is sent as the string "1" or "0".
                jo.put("expressId", companyId);
                jo.put("userShowFlag", showFlag ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // mailNumSource 为 "1" 时走盲投的修改图片接口
            String dealApi2 = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/modifyExpressDeliverImg";
            // Comparing from the literal side means a null mailNumSource takes the regular
            // endpoint rather than throwing.
            if ("1".equals(mailNumSource)) {
                dealApi2 = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/modifyBlindExpressDeliverImg";
            }
            try{
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi2, jo, future, future);
                addRequest(request);
                // This blocks the calling thread until the request's future completes, for at most
                // 5000 ms. The future is both the success and the error listener, so a Volley
                // error reaches here as an ExecutionException.
                JSONObject response = future.get(5000, TimeUnit.MILLISECONDS);
                int retCode = response.optInt("retCode",-1);
                String errMsg = response.optString("errMsg", "未收到返回码");
                // Only retCode 0 counts as success. A missing retCode reads as -1 and gives false,
                // as do a timeout, an interruption and any other exception below.
                return retCode == 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                ApiLogger.logException(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                ApiLogger.logException(e);
            } catch (TimeoutException e) {
                e.printStackTrace();
                ApiLogger.logException(e);
            } catch (Exception e) {
                e.printStackTrace();
                ApiLogger.logException(e);
            }
        } else {
            ApiLogger.e("deliverOpenBatch 没有负载均衡");
        }
        return false;
    }

    /**
     * Deliver the express pack.
     */
    public void deliverExpressPack(final String blindDeliverTransId, final String cabinetId, final RequestDeliverInfo deliverInfo, final DeliverExpressListener listener) {
        if (AppSession.hasHost()) {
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
                // This call always sends "0" as source. modifyExpressPack takes source from its
                // caller instead.
                jo.put("source", "0");
                jo.put("blackCalleeIn", deliverInfo.isBlackCalleeIn());
                jo.put("lastExpressId", deliverInfo.getLastExpressId());
                jo.put("overrideCompanyIdFlag", deliverInfo.getOverrideCompanyIdFlag());
                jo.put("isIngorFlag", deliverInfo.getIsIngorFlag());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/blindDeliverExpressPack";

            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    JSONArray calleeQueryContextAry = response.optJSONArray("calleeQueryContext");
                    // This runs before any retCode dispatch, on every parsed response and not only
                    // on success. It passes null when calleeQueryContext is absent.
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
                        // pack and ext are each null when their field is absent from the response,
                        // and the listener must accept either being null.
                        listener.onPackExt(pack,ext);
                    } else if (90001 == retCode || 90002 == retCode || 90005 == retCode || 90013 == retCode || 90019 == retCode) {
                        listener.onDenied(errMsg);
                    } else if (90018 == retCode) {
                        listener.onCodeMessage(errMsg);
                    } else if (90020 == retCode || 90017 == retCode) {
                        listener.onNote(errMsg);
                    } else if (90003 == retCode) {
                        // This joins the recommended ids with a trailing comma, so [3, 7] becomes
                        // "3,7,". A missing or empty array gives "". optInt turns a non-numeric
                        // entry into 0.
                        JSONArray ja = response.optJSONArray("recommendCompanyIds");
                        StringBuffer sb = new StringBuffer();
                        if (ja != null) {
                            for (int i = 0; i < ja.length(); i++) {
                                sb.append(ja.optInt(i) + ",");
                            }
                        }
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
                        // The callee comes from the request, not from the response.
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
                                // Entries are converted in array order, and the list handed to the
                                // listener keeps that order.
                                CalleeLabelInfo info = JsonUtil.fromJson(calleeMatchLists.optJSONObject(i).toString(), CalleeLabelInfo.class);
                                infos.add(info);
                            }
                        }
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
                                // This is the same conversion as the callee labels, but it reads
                                // the calleeGroupMatchLists array and produces group infos.
                                CalleeLabelGroupInfo info = JsonUtil.fromJson(calleeGroupLists.optJSONObject(i).toString(), CalleeLabelGroupInfo.class);
                                infos.add(info);
                            }
                        }
                        listener.onCalleeGroupLabels(pack, infos);
                    } else if (90029 == retCode) {
                        listener.onCodeDetail(deliverInfo.getCompanyId(), deliverInfo.getMailNum(), deliverInfo.getCallee());
                    } else if (90072 == retCode) {
                        // In this endpoint 90072 means onCancel and 90073 means onAuthFailed. In
                        // cancelBlindDeliver the same codes mean already-cancelled and blocked.
                        listener.onCancel();
                    } else if (90073 == retCode) {
                        listener.onAuthFailed(errMsg);
                    } else if (90065 == retCode) {
                        listener.onLimitReached(errMsg);
                    } else {
                        // Code 50003 starts loginSavedCourier(null) first, and the listener still
                        // receives onError with the same code. The same pattern repeats in every
                        // method.
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onError(retCode, errMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport failure goes to onCodeDetail with the request's own company,
                    // mail number and callee, the same as the no-host path. This listener has no
                    // separate network-error callback.
                    listener.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
                }
            });
            // As above, the listener is called asynchronously once the response or error arrives.
            addRequest(request);
        } else {
            ApiLogger.e("deliverExpressPack 没有负载均衡");
            listener.onCodeDetail(deliverInfo.getCompanyId(),deliverInfo.getMailNum(),deliverInfo.getCallee());
        }
    }

    /**
     * Modifies a pack. Only non-empty mailNum and callee, and a companyId other than -1, are sent,
     * so -1 means "leave unchanged". Every path ends with onFinish exactly once.
     */
    public void modifyExpressPack(final long expressId, final String mailNum, final String callee, final int companyId, String source,final ExpressPackStateCallback listener) {
        if (AppSession.hasHost()) {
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
                // org.json drops a key that is put with a null value, so a null source is left out
                // of the body.
                jo.put("source", source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/modifyExpressPack";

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
                        JSONObject packJo = response.optJSONObject("expressPackInfo");
                        // newCallee is false when the field is absent.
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
                            // The pack may be null here too, if expressPackInfo was missing.
                            listener.onCalleeFailure(pack,newCallee,errMsg);
                        }
                    } else if (90040 == retCode || 90041 == retCode) {
                        // Codes 90040 and 90041 pass only the server message, with no pack.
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
            ApiLogger.e("modifyExpressPack 没有负载均衡");
            listener.onNetworkError();
            listener.onFinish();
        }
    }

    /**
     * Confirms a blind-delivery exception. The transaction id is sent under the key expressId and
     * the cabinet id under blindGekouId.
     */
    public void confirmBlindErr(String blindDeliverTransId, String cabinetId, final BlindErrConfirmListener listener) {
        if (AppSession.hasHost()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", blindDeliverTransId);
                jo.put("blindGekouId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/blindErrExpressConfirm";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        // Both objects are parsed from the string form of their fields, without
                        // the presence check that deliverExpressPack makes.
                        ExpressPackInfo pack = JsonUtil.fromJson(response.optString("expressPackInfo"), ExpressPackInfo.class);
                        ExpressPackShowExtDataInfo ext = JsonUtil.fromJson(response.optString("expressPackShowExtInfo"), ExpressPackShowExtDataInfo.class);
                        // isEndDeliver is false when absent.
                        boolean isEndDeliver = response.optBoolean("isEndDeliver");
                        listener.onPackDetail(pack,ext,isEndDeliver);
                    } else if (90073 == retCode) {
                        listener.onBlocked(errMsg);
                    } else {
                        if (50003 == retCode) {
                            loginSavedCourier(null);
                        }
                        listener.onError(retCode, errMsg);
                    }
                    // onComplete follows both the success and the failure branch of a response.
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
            ApiLogger.e("getDeliverCabinetInfo 没有负载均衡");
            // With no host only onError() runs, and onComplete is not called.
            listener.onError();
        }
    }

    /**
     * Changes the mail number of a send order. This posts to the expresssendmanager service, not
     * businessmanager. Every path ends with onFinish.
     */
    public void modifySendOrderMailNum(String orderId, String mailnum, final ActionCallback2 listener) {
        if (AppSession.hasHost()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("orderId", orderId);
                jo.put("mailNum", mailnum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.expresssendmanager/modifyExpressSendOrderMailnum";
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
            ApiLogger.e("modifyExpressSendOrderMailnum 没有负载均衡");
            listener.onNetworkError();
            listener.onFinish();
        }
    }

    /**
     * 盲投异常件开箱检查
     */
    public void checkBlindErrOpen(final String transId, final String cabinetId, ExpressSimpleCallback listener) {
        if (AppSession.hasHost()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", transId);
                jo.put("blindGekouId", cabinetId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/blindErrExpressOpenCheck";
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
                    // onComplete runs after onSuccess, onBlocked or onError alike.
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
            ApiLogger.e("checkAuthCode 没有负载均衡");
            // With no host only onError() runs, and onComplete is not called.
            listener.onError();
        }
    }

    /**
     * Pays for the nvr item identified by nvrId, against express id. The body carries both ids,
     * under expressId and id.
     */
    public void payNvr(long id, int nvrId, final ActionOnlyCallback listener) {
        if (AppSession.hasHost()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("expressId", id);
                jo.put("id", nvrId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String dealApi = "https://" + AppSession.getHost() + "/mossapi/kdg.businessmanager/nvrPay";
            ApiJsonRequest request = new ApiJsonRequest(Request.Method.POST, dealApi, jo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    int retCode = response.optInt("retCode",-1);
                    String errMsg = response.optString("errMsg", "未收到返回码");
                    //提到到返回码，执行处理代码
                    if (retCode == 0) {
                        listener.onSuccess();
                    } else if (90006 == retCode) {
                        // Code 90006 reports onFinish instead of onSuccess or onError. onComplete
                        // still follows on every response.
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
                    // A transport error reports the no-argument onError(), which tells it apart
                    // from a server code that arrives through onError(code, message).
                    listener.onError();
                    listener.onComplete();
                }
            });
            addRequest(request);
        } else {
            ApiLogger.e("checkAuthCode 没有负载均衡");
            // With no host only onError() runs, and onComplete is not called.
            listener.onError();
        }
    }

}
