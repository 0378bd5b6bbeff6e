/*
 * Static accessors over one private SharedPreferences file named "USER_DATA", opened through the
 * application instance each time a value is read or written. Every typed getter and setter funnels
 * into three read primitives (getUserBoolean, getUserInt, getUserString/getUserStringWithDefault)
 * and three write primitives (setUserBoolean, setUserInt, setUserString), each with a fixed key
 * and default. Some keys are built at call time by appending a port, menu tag, version code or the
 * stored account phone and sub values. Those composite keys tie a getter and its setter together
 * only when both build the same string from the same stored state.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorritix.hygj.base.MainApplication;
import com.dorritix.hygj.function.scanPick.ScanDeliveryActivity;

/**
 * Reads and writes values in the "USER_DATA" SharedPreferences.
 */
public class AppPrefs {

	/**
	 * Fetched once when the class is initialized, so every read and write in this class goes
	 * through this single application instance.
	 */
	private static MainApplication app = MainApplication.getInstance();

	public static boolean isClickIngo() {
		return getUserBoolean("IS_CLICK_INGO_FLAG", false);
	}

	public static boolean isPutInSuccessDialogShown() {
		return getUserBoolean("PUTIN_SUCCESS_DIALOG",true);
	}

	/**
	 * The port is prepended to the key, so each port keeps its own count; port 8080 reads
	 * "8080SP_NVR_DEVICE_COUNT", and an unset port yields 1.
	 */
	public static int getNvrDeviceCount(int port) {
		return getUserInt(port + "SP_NVR_DEVICE_COUNT", 1);
	}

	public static int getQueryPackHistory() {
		return getUserInt("SP_QUERY_PACK_HISTORY", 1);
	}

	public static String getUpDebugFileUrl() {
		return getUserStringWithDefault("sp_up_debug_file_url", "");
	}

	public static boolean isLastWifiEnabled() {
		return getUserBoolean("LAST_WIFI_IS_ENABLE", false);
	}

	/**
	 * Reads a value stored as a string and parses it to an int. A missing key or empty string
	 * gives d_vaule, "12" gives 12, and "abc" makes Integer.valueOf throw and gives d_vaule. The
	 * try covers only the parse, so the key is expected to have been written with setUserString.
	 */
	public static int getUserIntOrDefault(String sp_key, int d_vaule) {
		int value;
		String res = getUserString(sp_key);
		if (TextUtils.isEmpty(res)) {
			value = d_vaule;
		} else {
			try {
				value = Integer.valueOf(res);
			} catch (Exception e) {
				value = d_vaule;
			}
		}
		return value;
	}

	public static int getDeliveryCount() {
		return AppPrefs.getUserInt("SP_DELIVERY_COUNT", 0);
	}

	public static String getMeNewIconState(int menuTag) {
		// The state is a string with three observed values: "-1" when the tag was never written,
		// "1" after setMeNewIconState and "0" after setMeNewIconHidden, each stored per menu tag.
		return AppPrefs.getUserStringWithDefault("ME_PAGE_SHOW_NEW_ICO_STATE" + menuTag, "-1");
	}

	public static boolean getUserBoolean(String key, boolean defValue) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static boolean isShowAppendGekou() {
		return getUserBoolean("APP_SHOW_APPENDD_GEKOU", true);
	}

	public static String getUserStringWithDefault(String key, String defValue) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static int getUpDebugFileLineNum(String key) {
		return getUserInt("sp_up_debug_file_line_num" + key, 0);
	}

	public static String getRouterAccessPoints() {
		return getUserStringWithDefault("APP_ROUTER_ACCESS_POINTS", "");
	}

	public static String getDeviceId() {
		return getUserStringWithDefault("SYS_DEVICEID", "");
	}

	public static boolean isRememberPassword() {
		return getUserBoolean("ACCOUNT_REMBER_PASSWORD", true);
	}

	public static boolean isDeliverPhotoEnabled() {
		// The key carries the current account phone and sub, so the flag is kept per account and
		// defaults to true for an account never written; with phone "123" and an empty sub the key
		// is "APP_DELIVER_PHOTO123".
		return getUserBoolean("APP_DELIVER_PHOTO" + getAccountPhone() + getAccountPhoneSub(), true);
	}

	public static boolean isFirstScanDeliveryActivity() {
		return getUserBoolean("APP_FIRST_SCAN_DELIVERY_ACTIVITY", false);
	}

	public static boolean isUpgradeNoAlert(int versionCode) {
		// The version code is appended, so dismissing the upgrade alert for one version does not
		// suppress it for another; setUpgradeNoAlert only ever writes true for that key.
		return getUserBoolean("UPGRADE_NO_ALERT_VERSION_CODE" + versionCode, false);
	}

	public static boolean isDeliverSpeedupSwitchOpen() {
		return getUserBoolean("APP_DO_DELIVER_SPEEDUP_SWITCH_OPEN", true);
	}

	public static boolean isShowTip() {
		return getUserBoolean("APP_SHOW_TIP", false);
	}

	public static String getLastConnectWifi() {
		return getUserStringWithDefault("SP_LAST_CONNECT_WIFI", "");
	}

	public static String getAppAccessPoints() {
		return getUserStringWithDefault("APP_ACCESS_POINTS", "");
	}

	public static int getTargetVersionCode() {
		return getUserInt("APP_TARGET_VERSION_CODE", 0);
	}

	public static boolean isBindYiZhan() {
		return getUserBoolean("APP_BIND_YI_ZHAN", false);
	}

	public static String getAccountPhoneSub() {
		return getUserStringWithDefault("ACCOUNT_PHONE_SUB", "");
	}

	/**
	 * Returns null for a missing key, unlike getUserStringWithDefault, which lets
	 * getUserIntOrDefault and getUserStringOrDefault tell absent values apart.
	 */
	public static String getUserString(String key) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	public static int getDefaultCompanyId() {
		return getUserInt("APP_CHOSE_DEFALU_COMPANY_ID", 999);
	}

	public static int getDeliveryScanModel() {
		return getUserInt("DELIVERY_SCAN_MODEL", 4);
	}

	/**
	 * Both a missing key (null) and a stored empty string fall back to defaultValue; any other
	 * stored text is returned as is.
	 */
	public static String getUserStringOrDefault(String sp_key, String defaultValue) {
		String value;
		String res = getUserString(sp_key);
		if (TextUtils.isEmpty(res)) {
			value = defaultValue;
		} else {
			value = res;
		}
		return value;
	}

	public static String getToken() {
		return getUserStringWithDefault("APP_TOKTN", "");
	}

	public static int getDeliveryModel() {
		// The default comes from ScanDeliveryActivity, so an unset delivery model follows that
		// constant rather than a value kept here.
		return getUserInt("DELIVERY_MODEL", ScanDeliveryActivity.DELIVER_MODEL_SCAN);
	}

	public static String getLastNvrSsid() {
		return getUserStringWithDefault("SP_LAST_NVR_SSID", "");
	}

	public static boolean isFlashState() {
		return getUserBoolean("APP_FLASH_STATE", false);
	}

	public static String getAccountPhone() {
		return getUserStringWithDefault("ACCOUNT_PHONE", "");
	}

	public static String getAccountPassword() {
		return getUserStringWithDefault("ACCOUNT_PASSWORD", "");
	}

	public static String getAccountUserId() {
		return getUserStringWithDefault("ACCOUNT_USERID", "");
	}

	public static int getUserInt(String key, int defValue) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}

	public static void setNvrDeviceCount(int port, int until) {
		// Builds the same port-prefixed key as getNvrDeviceCount, so a count written for one port
		// is read back only with that port.
		setUserInt(port + "SP_NVR_DEVICE_COUNT", until);
	}

	public static void setQueryPackHistory(int queryPack) {
		setUserInt("SP_QUERY_PACK_HISTORY", queryPack);
	}

	public static void setUpDebugFileUrl(String upDebugFileUrl) {
		setUserString("sp_up_debug_file_url", upDebugFileUrl);
	}

	public static void setMeNewIconState(int menuId) {
		setUserString("ME_PAGE_SHOW_NEW_ICO_STATE" + menuId, "1");
	}

	public static void setShowAppendGekou(boolean showAppendGekou) {
		setUserBoolean("APP_SHOW_APPENDD_GEKOU", showAppendGekou);
	}

	public static void setDeliveryCount(int count) {
		setUserInt("SP_DELIVERY_COUNT", count);
	}

	public static void setClickIngoFlag(boolean isClickIngo) {
		setUserBoolean("IS_CLICK_INGO_FLAG", isClickIngo);
	}

	public static void setPutinSuccessDialog(boolean ssuccedshowed) {
		setUserBoolean("PUTIN_SUCCESS_DIALOG", ssuccedshowed);
	}

	public static void setUpgradeNoAlert(int versionCode) {
		setUserBoolean("UPGRADE_NO_ALERT_VERSION_CODE" + versionCode, true);
	}

	public static void setLastWifiEnabled(boolean enabled) {
		setUserBoolean("LAST_WIFI_IS_ENABLE", enabled);
	}

	public static void setBindYiZhan(boolean bind) {
		setUserBoolean("APP_BIND_YI_ZHAN", bind);
	}

	public static void setLastNvrSsid(String lastNvrSsid) {
		setUserString("SP_LAST_NVR_SSID", lastNvrSsid);
	}

	public static void setUpDebugFileLineNum(String key, int upDebugFileLineNum) {
		// The key suffix must match the one passed to getUpDebugFileLineNum for the stored line
		// number to be read back.
		setUserInt("sp_up_debug_file_line_num" + key, upDebugFileLineNum);
	}

	public static void setMeNewIconHidden(int menuId) {
		setUserString("ME_PAGE_SHOW_NEW_ICO_STATE" + menuId, "0");
	}

	public static void setDefaultCompanyId(int id) {
		setUserInt("APP_CHOSE_DEFALU_COMPANY_ID", id);
	}

	public static void setDeliveryScanModel(int scanMode) {
		setUserInt("DELIVERY_SCAN_MODEL", scanMode);
	}

	public static void setAccountPhoneSub(String phone_sub) {
		setUserString("ACCOUNT_PHONE_SUB", phone_sub);
	}

	public static void setDeliveryModel(int model) {
		setUserInt("DELIVERY_MODEL", model);
	}

	public static void setAccountPassword(String password) {
		setUserString("ACCOUNT_PASSWORD", password);
	}

	public static void setFlashState(boolean flashState) {
		setUserBoolean("APP_FLASH_STATE", flashState);
	}

	public static void setLastConnectWifi(String ssidFormat) {
		setUserString("SP_LAST_CONNECT_WIFI", ssidFormat);
	}

	public static void setAccountPhone(String phoneText) {
		setUserString("ACCOUNT_PHONE",phoneText);
	}

	public static void setDeliverSpeedupSwitchOpen(boolean isChecked) {
		setUserBoolean("APP_DO_DELIVER_SPEEDUP_SWITCH_OPEN", isChecked);
	}

	public static void setDeliverPhotoEnabled(boolean enabled) {
		// The key is built from the account phone and sub read at call time, so they must already
		// hold the intended account, or the flag lands under another account's key.
		setUserBoolean("APP_DELIVER_PHOTO" + getAccountPhone() + getAccountPhoneSub(), enabled);
	}

	public static void setRouterAccessPoints(String ssidFormat) {
		setUserString("APP_ROUTER_ACCESS_POINTS", ssidFormat);
	}

	/**
	 * Only the user id and token are reset to empty strings; phone, sub, password and
	 * remember-password stay stored, and the getters then return "" just as if the values had
	 * never been set.
	 */
	public static void clearAccount() {
		setAccountUserId("");
		setToken("");
	}

	public static void setFirstScanDeliveryActivity(boolean isChecked) {
		setUserBoolean("APP_FIRST_SCAN_DELIVERY_ACTIVITY", isChecked);
	}

	public static void setShowTip(boolean showTip) {
		setUserBoolean("APP_SHOW_TIP", showTip);
	}

	public static void setAccountUserId(String userid) {
		setUserString("ACCOUNT_USERID", userid);
	}

	public static void setDeviceId(String deviceId) {
		setUserString("SYS_DEVICEID", deviceId);
	}

	/**
	 * commit writes to disk synchronously on the calling thread before returning; its boolean
	 * result is ignored here. setUserInt and setUserBoolean follow the same pattern.
	 */
	public static void setUserString(String key, String value) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void setUserInt(String key, int value) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setTargetVersionCode(int versionCode) {
		setUserInt("APP_TARGET_VERSION_CODE", versionCode);
	}

	public static void setToken(String token) {
		setUserString("APP_TOKTN", token);
	}

	public static void setRememberPassword(boolean isChecked) {
		setUserBoolean("ACCOUNT_REMBER_PASSWORD", isChecked);
	}

	public static void setUserBoolean(String key, boolean value) {
		SharedPreferences sp = app.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setAppAccessPoints(String ssidFormat) {
		setUserString("APP_ACCESS_POINTS", ssidFormat);
	}
}
