package app.express.api;

import android.text.TextUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorritix.hygj.db.model.AppVersionInfo;
import com.dorritix.hygj.db.model.AppendConfigInfo;
import com.dorritix.hygj.db.model.BlackRecUserInfo;
import com.dorritix.hygj.db.model.BlindDeliverGekouDataInfo;
import com.dorritix.hygj.db.model.BlindDeliverInfo;
import com.dorritix.hygj.db.model.CabinetOrderInfo;
import com.dorritix.hygj.db.model.CalleeLabelGroupInfo;
import com.dorritix.hygj.db.model.CalleeLabelInfo;
import com.dorritix.hygj.db.model.DeliverCabinetInfo;
import com.dorritix.hygj.db.model.DeliverUntakeRecordData;
import com.dorritix.hygj.db.model.ExpressLogItemData;
import com.dorritix.hygj.db.model.ExpressPackInfo;
import com.dorritix.hygj.db.model.ExpressPackShowExtDataInfo;
import com.dorritix.hygj.db.model.FreeGeKouPList;
import com.dorritix.hygj.db.model.GekouGroupStatistics;
import com.dorritix.hygj.db.model.GekouOpenData;
import com.dorritix.hygj.db.model.GekouOpenRecord;
import com.dorritix.hygj.db.model.GekouStatisticInfo;
import com.dorritix.hygj.db.model.InterceptRecord;
import com.dorritix.hygj.db.model.OrderDataInfo;
import com.dorritix.hygj.db.model.PCouriersBasicsInfo;
import com.dorritix.hygj.db.model.PCouriersBookGekouInfo;
import com.dorritix.hygj.db.model.PCouriersDepositAccount;
import com.dorritix.hygj.db.model.PcourierMsgInfo;
import com.dorritix.hygj.db.model.UploadDataInfoEx;
import com.dorritix.hygj.util.HashUtil;
import com.dorritix.hygj.util.HttpUtils;
import com.dorritix.hygj.util.JsonUtil;
import com.dorritix.hygj.util.http.ApiJsonRequest;
import app.deliver.DeliverState;
import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class ExpressApi {

	private static ExpressApi instance;
	private boolean isUploading;
	private boolean isRefreshing;
	private boolean isQuerying;
	private RequestQueue requestQueue;

	public interface DepositAccountCallback {

		void onDepositAccount(PCouriersDepositAccount depositAccount);

		void onError();

		void onError(int httpCode, String s);

		void onComplete();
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

	public interface BlindErrConfirmListener {
		void onPackDetail(ExpressPackInfo orderInfo, ExpressPackShowExtDataInfo orderExtInfo, boolean bBlind);
		void onError();
		void onError(int httpCode, String errMsg);
		void onBlocked(String errMsg);
		void onComplete();
	}

	public interface ExpressSimpleCallback {
		public void onSuccess();
		public void onError();
		public void onError(int httpCode, String msg);
		public void onBlocked(final String errMsg);
		public void onComplete();
	}

	public interface CourierMessageCallback {
		public void onSuccess();
		public void onError();
		public void onError(int httpCode, String msg);
		public void onComplete();

		public void onReset();

		public void onMessage(final String errMsg);
	}

	public interface ActionCallback {
		public void onSuccess();
		public void onNetworkError();
		public void onFailure(int retCode, String errMsg);
	}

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

						callback.onError(retCode, errMsg);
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

	public interface OrderCallback {
		public void onOrder(OrderDataInfo orderDataInfo);
		public void onError();
		public void onError(int httpCode, String s);
		public void onComplete();
	}

	public void loginSavedCourier(final ActionCallback callback) {
		String phone = AppPrefs.getAccountPhone();
		String password = AppPrefs.getAccountPassword();
		String phoneSub = AppPrefs.getAccountPhoneSub();

		loginCourier(phone, password, phoneSub, callback);
	}

	public void changeGekouType(long expressId, boolean bDeliverBatch, String gekouType, String startGroupNos, String endGroupNos, final ChangeGekouTypeCallback callback) {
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

						callback.onError(retCode, errMsg);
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

	public interface ChangeGekouTypeCallback {
		public void onStatistics(ExpressPackInfo expressPackInfo, List<GekouStatisticInfo> gekouStatisticInfoList, List<GekouGroupStatistics> gekouGroupStatisticsList);
		public void onError();
		public void onError(int httpCode, String s);
		public void onComplete();
	}

	private boolean isSyncing;
	/**
	 * 登录
	 * @param phoneNum
	 * @param password
	 * @param phoneSub
	 * @param callback
	 */
	public void loginCourier(final String phoneNum, final String password, final String phoneSub,  final ActionCallback callback) {

		if (EndpointPool.hasPoints()) {
			if (isSyncing) {
				return;
			}

			isSyncing = true;

			JSONObject body = new JSONObject();
			try {

				body.put("phoneNum", phoneNum);
				body.put("subAccount", phoneSub);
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

						AppPrefs.setAccountPhone(phoneNum);
						AppPrefs.setAccountPassword(password);
						AppPrefs.setAccountPhoneSub(phoneSub);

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
						DeliverState.courierInfo.setCompanyId(AppPrefs.getUserIntOrDefault("companyId", 101));
						DeliverState.courierInfo.setPhoneNum(AppPrefs.getUserStringOrDefault("phoneNum", ""));

						DeliverState.courierInfo.setBalance("0");
						DeliverState.courierInfo.setKtxBalance("0");

						DeliverState.courierInfo.setSubAccount(phoneSub);
						DeliverState.courierInfo.setSubAccountName(response.optString("subAccountName", ""));

						DeliverState.courierInfo.setKtxBalance("0");

						if (null != callback) {
							callback.onSuccess();
						}
						
					} else {
						if (null != callback) {
							callback.onFailure(retCode, errMsg);
						}
					}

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
			if (null != callback) {
				callback.onNetworkError();
			}
		}
	}

	class ImageDownloadThread extends Thread {
		String tag;
		String companyCode;

		public void setParams(String textChineseTag, String companyCodePinyin) {
			tag = textChineseTag;
			companyCode = companyCodePinyin;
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

	public interface ExpressPackStateCallback {

		void onError(int httpCode, String s);

		void onFinish();

		void onNetworkError();

		void onModifySuccess(ExpressPackInfo bindExpressPackInfo, boolean bNotifyCourier);

		void onMessage(final String errMsg);

		void onFailedWithMessage(final String text);

		void onCalleeFailure(final ExpressPackInfo bindExpressPackInfo, final boolean bGroupReminder, final String errMsg);
	}

	public interface RequestCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();
	}

	public interface BlindDeliverCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onBlindDeliver(boolean isBlind, BlindDeliverInfo blindDeliverInfo);

		void onBlocked(String errMsg);
	}

	public interface CourierStateCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onMessage(String errMsg);

		void onReset();
	}

	public interface PackScanCallback {
		void onFailure(int retCode, String errMsg);

		void onBlocked(String errMsg);

		void onNotice(String text);

		void onWarning(String text);

		void onPrompt(String text);

		void onHint(String text);

		void onRefresh();

		void onReset();

		void onAlert(String text);

		void onConfirm(String first, String second, String third);

		void onTip(String text);

		void onCalleeLabelGroups(ExpressPackInfo packInfo, List<CalleeLabelGroupInfo> labelGroups);

		void onCodedMessage(int code, String title, String text);

		void onInfo(String text);

		void onCalleeLabels(ExpressPackInfo packInfo, List<CalleeLabelInfo> labels);

		void onPackInfo(ExpressPackInfo packInfo);

		void onReject(String text);

		void onPackArray(JSONArray packs);

		void onRemind(String text);

		void onPackDetail(ExpressPackInfo packInfo, ExpressPackShowExtDataInfo extInfo);
	}

	public interface BlindDeliverGekouCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(String text, BlindDeliverGekouDataInfo gekouDataInfo);
	}

	public interface PackActionCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onNotice(String text);

		void onRefresh();
	}

	public interface CalleeLabelGroupsCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<CalleeLabelGroupInfo> labelGroups);
	}

	public interface ExpressLogCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<ExpressLogItemData> logItems);
	}

	public interface ExpressPackCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(ExpressPackInfo packInfo);
	}

	public interface InterceptRecordsCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<InterceptRecord> records);
	}

	public interface AppendConfigCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(AppendConfigInfo configInfo);
	}

	public interface GekouActionCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onBlocked(String errMsg);

		void onCancelled();
	}

	public interface CompletionCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();
	}

	public interface CountCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onCount(int count);
	}

	public interface DeliverCabinetCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onSuccess(DeliverCabinetInfo cabinetInfo);

		void onWarning(String text);
	}

	public interface PackBatchCallback {
		void onFailure(int retCode, String errMsg);

		void onCalleeLabels(String text, List<CalleeLabelGroupInfo> labelGroups, List<CalleeLabelInfo> labels);

		void onComplete();

		void onCodedMessage(int code, String text);

		void onSuccess(JSONArray packs, int count, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

		void onNotice(String text, boolean flag);

		void onPrompt(String text);

		void onHint(String text);

		void onAlert(String text);
	}

	public interface PackInboundCallback {
		void onFailure(int retCode, String errMsg);

		void onErrorMessage(String errMsg);

		void onSuccess(ExpressPackInfo packInfo, List<GekouStatisticInfo> statisticInfos, boolean firstFlag,
				String firstText, String secondText, boolean secondFlag, boolean thirdFlag, String thirdText,
				boolean fourthFlag, List<GekouGroupStatistics> groupStatistics);

		void onNotice(String text);

		void onWarning(String text);

		void onPrompt(String text);

		void onHint(String text);

		void onRefresh();

		void onAlert(String text);

		void onConfirm(String first, String second, String third);

		void onTip(String text);

		void onCalleeLabelGroups(ExpressPackInfo packInfo, List<CalleeLabelGroupInfo> labelGroups);

		void onCodedMessage(int code, String title, String text);

		void onInfo(String text);

		void onCalleeLabels(ExpressPackInfo packInfo, List<CalleeLabelInfo> labels);

		void onPackInfo(ExpressPackInfo packInfo);

		void onReject(String text);

		void onPackArray(JSONArray packs);

		void onRemind(String text);
	}

	public interface TextResultCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onSuccess(String text);
	}

	public interface TextMessageCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onResult(String text);

		void onMessage(String text);
	}

	public interface UploadDataCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<UploadDataInfoEx> uploadDataList, boolean hasMore);
	}

	public interface PcourierMsgListCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<PcourierMsgInfo> messages, boolean hasMore);
	}

	public interface ExpressPackPageCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<ExpressPackInfo> packs, boolean hasMore, int totalCount);
	}

	public interface StatisticCountCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(int firstCount, int secondCount, int thirdCount, int fourthCount);
	}

	public interface DeliverUntakeRecordCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<DeliverUntakeRecordData> records);
	}

	public interface FreeGekouListCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<FreeGeKouPList> freeGekouList);
	}

	public interface BookGekouListCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<PCouriersBookGekouInfo> bookGekouList, boolean hasMore);
	}

	public interface BlackRecUserListCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<BlackRecUserInfo> users, boolean hasMore);
	}

	public interface ExpressPackListCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<ExpressPackInfo> packs, boolean hasMore);
	}

	public interface ExpressPackResultCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<ExpressPackInfo> packs);
	}

	public interface PackOperateCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onCancelled();

		void onNotice(String text);

		void onPackState(ExpressPackInfo packInfo, int state);
	}

	public interface AppVersionCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(AppVersionInfo versionInfo);
	}

	public interface CabinetOrderListCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<CabinetOrderInfo> orders, boolean hasMore, int firstCount, int secondCount, int thirdCount);
	}

	public interface KeyValueCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(String key, String value);
	}

	public interface OrderInfoCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(OrderDataInfo orderDataInfo);

		void onNotice(String text);
	}

	public interface GekouOpenRecordCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(List<GekouOpenRecord> records);
	}

	public interface GekouOpenDataCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess(GekouOpenData openData);
	}

	public interface CancellableNoticeCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onCancelled();

		void onNotice(String text);
	}

	public interface CancellableCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onCancelled();
	}

	public interface GekouStatisticCallback {
		void onFailure(int retCode, String errMsg);

		void onNetworkError();

		void onComplete();

		void onSuccess();

		void onBlocked(String errMsg);

		void onStatistics(String text, List<GekouStatisticInfo> statisticInfos);
	}

}
