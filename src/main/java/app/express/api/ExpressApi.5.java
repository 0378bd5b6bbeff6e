package app.express.api;

import android.text.TextUtils;
import app.deliver.DeliverState;
import app.storage.AppPrefs;
import app.storage.DatabaseManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.dorritix.hygj.R;
import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.db.model.Company;
import com.dorritix.hygj.db.model.CompanyDepartureReason;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.HideCalleeCompany;
import com.dorritix.hygj.db.model.LinkCompany;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;
import com.dorritix.hygj.function.scanPick.CompanyCache;
import com.dorritix.hygj.util.CourierLogos;
import com.dorritix.hygj.util.HttpUtils;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON requests to an https endpoint taken from EndpointPool; only fetchAccessPoints uses a
 * fixed host. A retCode of 0 means success, and 50003 triggers a re-login with the saved courier.
 */
public class ExpressApi {
    private static ExpressApi instance;
    private boolean busy;
    private boolean cancelPending;
    private boolean fetchingCourierInfo;
    private boolean loading;
    private RequestQueue requestQueue;

    /**
     * For the methods using this interface, every path ends with exactly one of onSuccess,
     * onFailure or onNetworkError, followed by onFinish. This includes the no-endpoint path.
     */
    public interface ActionCallback2 {
        void onSuccess();

        void onFailure(int code, String message);

        void onNetworkError();

        void onFinish();
    }

    /**
     * Has no onFinish, so callers must treat each of the three methods as terminal.
     */
    public interface ActionCallback {
        void onSuccess();

        void onFailure(int code, String message);

        void onNetworkError();
    }

    /**
     * onError covers both a network failure and a missing endpoint. onSpecialError is used only
     * for retCode 90091.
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
        // With no endpoint, the method logs and reports onNetworkError without sending anything.
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                // userId is left out of the body when empty. fetchKdgCompanies passes "" and so
                // sends only companyType.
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
                            // A body without retCode reads as -1 and goes to onFailure. Without
                            // errMsg the message is "未收到返回码".
                            int retCode = result.optInt("retCode", -1);
                            String errMsg = result.optString("errMsg", "未收到返回码");

                            if (0 == retCode) {
                                // 公司,并同时更新缓存
                                if ("CompanyTypeKDG".equals(companyType) || "CompanyTypeAll".equals(companyType)) {
                                    JSONArray companyLst = result.optJSONArray("companyLst");
                                    if (null != companyLst && companyLst.length() > 0) {
                                        DatabaseManager manager = DatabaseManager.getInstance(MainApplication.getInstance());
                                        manager.openDatabase(MainApplication.getInstance(), DatabaseManager.dbMinVersion);
                                        // Old rows are cleared only when the server sends a
                                        // non-empty list. A missing or empty list keeps the stored
                                        // companies, yet the cache is still reloaded below.
                                        manager.clearCompanies();
                                        for (int i = 0; i < companyLst.length(); i++) {
                                            Company company = (Company) JsonUtil.fromJson(companyLst.optJSONObject(i).toString(),
                                                    Company.class);
                                            manager.insertCompany(company);

                                            // 下载本地没有logo的快递公司logo图片
                                            if (CourierLogos.getLogoResId(company.getCompanyCode())
                                                    == R.mipmap.icon_emply &&
                                                    !TextUtils.isEmpty(company.getImgUrl())) {
                                                // Downloads only when there is no bundled logo
                                                // (getLogoResId returns the placeholder icon_emply)
                                                // and the server gives a URL. One thread is started
                                                // per such company and nothing waits for it, so the
                                                // list handling finishes before any image arrives.
                                                ImageDownloadThread thread = new ImageDownloadThread();
                                                thread.setParams(company.getImgUrl(), company.getCompanyCode());
                                                thread.start();
                                            }
                                        }
                                        manager.closeDatabase();
                                    }
                                    CompanyCache.getInstance().reloadCompanies();
                                }

                                // 关联公司,并同时更新缓存
                                if ("CompanyTypeLink".equals(companyType) || "CompanyTypeAll".equals(companyType)) {
                                    JSONArray linkCompanyLst = result.optJSONArray("linkCompanyLst");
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

                                // Reached only after every requested table has been stored and its
                                // cache reloaded.
                                callback.onSuccess();
                            } else {
                                // 50003 starts a re-login with the saved courier before the
                                // failure reaches the caller. The caller still gets onFailure, and
                                // this request is not retried.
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
        fetchCompanyList("", "CompanyTypeKDG", callback);
    }

    /**
     * 获取关联公司
     */
    public void fetchLinkCompanies(ActionCallback callback) {
        fetchCompanyList(AppPrefs.getAccountUserId(), "CompanyTypeLink", callback);
    }

    /**
     * 拉取格口信息
     */
    public void getDeliverCabinetInfo(final long cabinetId, String startGroupNo, String endGroupNo,
                                      final CabinetCallback callback) {
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("cabinetId", cabinetId);
                // The group range is sent only when startGroupNo is non-empty. endGroupNo is then
                // sent as given.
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
                        // The id comes from the request argument, not from the response.
                        cabinetInfo.setCabinetId(cabinetId);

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
     * Same request shape and retCode handling as getDeliverCabinetInfo, against the blind-delivery
     * endpoint. The result also carries the blind-delivery flag and info.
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
                        boolean hasBlindDeliver = result.optBoolean("hasBlindDeliver");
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
                        cabinetInfo.setOpenCalleeTail(hasBlindDeliver);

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
                            // Runs after onSuccess or onFailure, so onFinish is always the last
                            // callback.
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
        if (EndpointPool.hasPoints()) {
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("phone", phone);
                // name and remark are omitted when empty, while phone is always sent.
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
        String tag;
        String companyCode;

        /**
         * Must be called before start(), because run reads these fields.
         */
        public void setParams(String tag, String companyCode) {
            this.tag = tag;
            this.companyCode = companyCode;
        }

        @Override
        public void run() {
            try {
                HttpUtils.downloadFile(tag, companyCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fire and forget, with no callback. Network errors and non-zero retCodes other than 50003 are
     * ignored. The table is replaced only for a non-empty list, and the cache is reloaded on any
     * success.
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
        if (EndpointPool.hasPoints()) {
            // A call made while a fetch is in flight returns at once and gets no callback at all.
            // Only the caller that started the fetch hears the result.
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
                                if (null != data) {
                                    // The shared DeliverState.courierInfo is replaced before
                                    // onSuccess, so the callback can read the new value.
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
                            // The flag is cleared on the response path and in the error listener
                            // below, so the next call can go through.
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
            // With no endpoint, nothing reaches the callback and the in-flight flag is left as it
            // was.
            AppLogger.error("getPCouriersBasicsInfo 没有负载均衡");
        }
    }

    /**
     * 同步获取接入点列表，并更新接入点缓存
     */
    public boolean fetchAccessPoints() {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("requestType", "AccessPointGetAll");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Uses a fixed gateway host instead of EndpointPool, because this call is what fills
            // the pool. Every other request in this class needs the pool filled first.
            String path = "https://gateway.example/mossapi/kdg.AccessManager/accessPointGet";
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, postParams,
                    future, future);
            addRequest(request);

            // Blocks for at most 5000 ms. Call only off the main thread: Volley delivers responses
            // on the main thread, so blocking it here leaves the future unfilled until the timeout
            // fires.
            JSONObject result = future.get(5000L, TimeUnit.MILLISECONDS);
            int retCode = result.optInt("retCode", -1);
            result.optString("errMsg", "未收到返回码");

            if (0 == retCode) {
                JSONArray lst = result.optJSONArray("data");
                if (null != lst) {
                    StringBuffer points = new StringBuffer();
                    StringBuffer routerPoints = new StringBuffer();

                    // Type 1 goes to the router list and type 0 to the normal list. Any other
                    // type, including a missing one read as -1, is dropped. Each url gets a
                    // trailing comma, so two normal entries "a" and "b" give "a,b,".
                    for (int i = 0; i < lst.length(); i++) {
                        JSONObject itemJson = lst.optJSONObject(i);
                        int type = itemJson.optInt("type", -1);
                        if (1 == type) {
                            routerPoints.append(itemJson.optString("url") + ",");
                        } else if (type == 0) {
                            points.append(itemJson.optString("url") + ",");
                        }
                    }

                    // Also reached with an empty data array. Both pools are then updated with
                    // empty strings, and the method still returns true.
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


        // Returns false on a non-zero retCode, missing data, timeout, interrupt or any other
        // exception. All of these are only logged.
        return false;
    }

    /**
     * 添加Volley请求进队列
     */
    public <T> void addRequest(Request<T> req) {
        // The request runs asynchronously, and results arrive through the listeners it was built
        // with.
        getRequestQueue().add(req);
    }
}
