/*
 * A single shared object that forwards MDM service requests and turns violation codes into display
 * text. Each request method hands its params to Utils.doMdmRequest, or to Utils.doHiWorkRequest
 * for log upload, with a callback that passes the reply to the caller through
 * Utils.invokeCallback. Only the violation-info reply is parsed first, to refresh violationCount.
 * getViolationLogName and getLogContent map codes 0 to 11 to strings from Constant, and
 * getLogContent also formats the log payload for some codes. values, mode, violationCount and
 * checked are plain state with getters and setters.
 */
package com.huawei.anyoffice.home.model;

import android.content.Context;

import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MDM（Mobile Device Management，移动设备管理）相关操作
 *
 */

public class MdmManager {
	// singleton
	private static final MdmManager instance = new MdmManager();

	/**
	 * Only copies cross the getter and the setter, so a caller's array and this field never share
	 * storage; null passes through as null.
	 */
	private String values[] ;
	private int mode = 0;
	/**
	 * Overwritten by each parsed getViolationLog reply, and reset to 0 when the reply's flag is
	 * false.
	 */
	private int violationCount = 0;
	private boolean checked = false;

	private MdmManager() {
	}

	public String[] getValues() {
		return values == null ? null : values.clone();
	}

	public void setValues(String values[]) {
		this.values = values == null ? null : values.clone();
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getViolationCount() {
		return violationCount;
	}

	public void setViolationCount(int violationCount) {
		this.violationCount = violationCount;
	}

	/**
	 * The instance is created eagerly when the class loads, so this never returns null.
	 */
	public static MdmManager getInstance() {
		return instance;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void getViolationLog(final String params, final Context context,
			final CallBackInterface callback) {
		Log.info("MdmManager", "get violation log");
		Utils.doMdmRequest(context, "mdm_getViolationInfo", params,
				new CallBackInterface() {
					@Override
					public void onCallback(String serviceName, String param,
							boolean flag) {
						Log.info("MdmManager", "getIllegitimateLog param:" + param + " success:" + flag + " violateCnt:" + violationCount);
						try {
							// Malformed JSON or a missing items array throws JSONException. Then
							// an error is logged, violationCount keeps its old value and the
							// caller's callback is called with a failure.
							JSONObject json = new JSONObject(param);
							JSONArray array = json.getJSONArray("items");
							// 数量
							if (flag && array.length() >= 0) {
								violationCount = array.length();

								// 遍历所有违规项，不需要显示违规时，id为1或2的违规项不计数
								for (int i = 0; i < array.length(); i++) {
									// Each element is read as a string and parsed as its own JSON
									// object, which must carry an "id" string.
									String id = array.getString(i);
									JSONObject obj = new JSONObject(id);
									id = obj.getString("id");
									if (Config.isViolationFilterEnabled()) {
										if (!NoticeManager.getNoticeManager()
												.isNeedShowViolation()) {
											if ("1".equals(id)) {
												violationCount -= 1;
											}
											if ("2".equals(id)) {
												violationCount -= 1;
											}
										}
									}
								}
							} else {
								violationCount = 0;
							}
							// On success the caller gets the unmodified reply text, not the
							// computed count; read getViolationCount for that.
							Utils.invokeCallback(context, callback, param, flag);
						} catch (JSONException e) {
							Log.error("MdmManager", "mdm_getViolationInfo JSONException");
							Utils.invokeCallback(context, callback, param, false);
						}
					}
		});
	}

	public void getBasicInformation(final String eventName,
			final Context context, final CallBackInterface callback) {
		Log.info("MdmManager", "get basic information");
		// eventName is sent as the request params, and the reply goes to the caller unchanged.
		Utils.doMdmRequest(context, "mdm_getAssetInfo", eventName, new CallBackInterfaceImplementation(callback, context));
	}

	public void unregister(final String eventName, final Context context, final CallBackInterface callback) {
		Utils.doMdmRequest(context, "mdm_unregister", eventName,
				new CallBackInterfaceImplementation(callback, context));
	}

	/**
	 * Codes 0 to 11 map to Constant names, and any other code gives null. getLogContent uses the
	 * same codes.
	 */
	public String getViolationLogName(int violation){
		String violationName;
		switch (violation){
			case 0:
				violationName = Constant.getString().VIOLATION_LOG_ROOT;
				break;
			case 1:
				violationName = Constant.getString().VIOLATION_LOG_BLACKLIST;
				break;
			case 2:
				violationName = Constant.getString().VIOLATION_LOG_WHITELIST;
				break;
			case 3:
				violationName = Constant.getString().VIOLATION_LOG_SIM_CARD;
				break;
			case 4:
				violationName = Constant.getString().VIOLATION_LOG_SYSTEM_VERSION;
				break;
			case 5:
				violationName = Constant.getString().VIOLATION_LOG_WIFI;
				break;
			case 6:
				violationName = Constant.getString().VIOLATION_LOG_DEVICE;
				break;
			case 7:
				violationName = Constant.getString().VIOLATION_LOG_USB;
				break;
			case 8:
				violationName = Constant.getString().VIOLATION_LOG_PASSWORD;
				break;
			case 9:
				violationName = Constant.getString().VIOLATION_LOG_DATA_ENCRYPTION;
				break;
			case 10:
				violationName = Constant.getString().VIOLATION_LOG_PROFILE;
				break;
			case 11:
				violationName = Constant.getString().VIOLATION_LOG_LOCATION;
				break;
			default:
				violationName = null;
				break;
		}
		return violationName;
	}

	public String getLogContent(int violationCode, String log){
		String logContent, currentPhone;
		//弱口令/密码输入尝试次数，内容为空
        if (violationCode == 8)
		logContent = Constant.getString().VIOLATION_LOG_PASSWORD_VIOLATION;
		else
			//未处理的情况返回null
			logContent = null;
		switch (violationCode){
			//Root/越狱
			case 0:
				logContent = Constant.getString().VIOLATION_LOG_ROOT_VIOLATION;
				break;
			//应用黑名单
			case 1:
				logContent = Constant.getString().VIOLATION_LOG_BLACKLIST_VIOLATION;
				break;
			//应用白名单
			case 2:
				logContent = Constant.getString().VIOLATION_LOG_WHITELIST_VIOLATION;
				break;
			//SIM卡变更，内容：IMSI/号码       当前IMSI/号码
			case 3:
				// Needs the keys IMSI, phone, currentIMSI and currentPhone. A parse error or any
				// missing key yields an empty string rather than null.
				try {
					JSONObject obj = new JSONObject(log);
					logContent = Constant.getString().VIOLATION_LOG_SIM_CARD_VIOLATION + "\n" +
							Constant.getString().VIOLATION_LOG_SIM_CARD_IMSI_PHONE + obj.getString("IMSI") + "/" + obj.getString("phone") + "\n" +
							Constant.getString().VIOLATION_LOG_SIM_CARD_IMSI_PHONE_CURRENT + obj.getString("currentIMSI") + "/" + obj.getString("currentPhone") + ".";
				} catch (JSONException e) {
					Log.error("MdmManager", "getLogContent JSONException");
					logContent = "";
				}
				break;
			//系统版本，内容：更新/允许的最低版本   该设备/当前版本
			case 4:
				// Expects a JSON array in which element 1 is the current version, lowercased with
				// Locale.US, and element 0 is the lowest allowed version. A null log or a parse
				// error leaves logContent null.
				if (log != null){
					try {
						JSONArray array = new JSONArray(log);
						currentPhone = array.getString(1);
						if (currentPhone != null)
							currentPhone = currentPhone.toLowerCase(Locale.US);
						else
							currentPhone = "";
						logContent = Constant.getString().VIOLATION_LOG_SYSTEM_VERSION_UPDATE + "\n" +
								Constant.getString().VIOLATION_LOG_SYSTEM_VERSION_CURRENT + currentPhone + "\n" +
								Constant.getString().VIOLATION_LOG_SYSTEM_VERSION_LOWEST + array.getString(0);
					} catch (JSONException e) {
						Log.error("MdmManager", "getLogContent JSONException");
					}
				}
				break;
			// WIFI黑白名单，内容：wifi名单列表wifi名1\nwifi名2...
			case 5:
				// Always yields a string. It is empty for a null log or an unparsable array;
				// otherwise it holds the two headers followed by one line per array element.
				StringBuffer sb1 = new StringBuffer();
				if (log != null){
					try {
						JSONArray array = new JSONArray(log);
						sb1 = sb1.append( Constant.getString().VIOLATION_LOG_SELECT_WIFI + "\n" +
								Constant.getString().VIOLATION_LOG_WIFI_LIST);
						for (int i = 0; i <array.length() ; i++) {
							sb1 = sb1.append( "\n" + array.getString(i));
						}
					} catch (JSONException e) {
						Log.error("MdmManager", "getLogContent JSONException");
					}
				}
				logContent = sb1.toString();
				break;
			//设备变更/No device id，内容为空
			case 6:
				logContent = Constant.getString().VIOLATION_LOG_DEVICE_VIOLATION;
				break;
			//USB Debugging，内容为空
			case 7:
				logContent = Constant.getString().VIOLATION_LOG_USB_VIOLATION;
				break;
			//数据加密，内容为空
			case 9:
				logContent = Constant.getString().VIOLATION_LOG_DATA_ENCRYPTION_VIOLATION;
				break;
			//描述文件，内容为空
			case 10:
				logContent = Constant.getString().VIOLATION_LOG_PROFILE_VIOLATION;
				break;
			//地理位置，内容为空
			case 11:
				logContent = Constant.getString().VIOLATION_LOG_LOCATION_VIOLATION;
				break;
			default:
				break;
		}
		return logContent;
	}

	public void sendFeedback(final String params, final Context context,
			final CallBackInterface callback) {
		Utils.doMdmRequest(context, "feedback", params,
				new CallBackInterfaceImplementation(callback, context));
	}

	public void sendLogToGateWay(final String params, final Context context,
			final CallBackInterface callback) {
		Log.info("MdmManager", "sendLogToGateWay:params=" + params);
		// Goes through Utils.doHiWorkRequest rather than doMdmRequest, unlike the other request
		// methods here.
		Utils.doHiWorkRequest(context, "hiwork_asyncsendLogToGateway", params,
				new CallBackInterfaceImplementation(callback, context));
	}

	public void executeWifiAction(String param, Context context, CallBackInterface callback){
		try {
			// The param must parse and contain an action string. Otherwise only an error is
			// logged, no request is sent and the callback is never invoked.
			Log.info("MdmManager", "action:" + new JSONObject(param).getString("action"));
			Utils.doMdmRequest(context, "mdm_executeWifiAction", param,
					new CallBackInterfaceImplementation(callback, context));
		} catch (JSONException e) {
			Log.error("MdmManager", "executeWifiAction: JSONException");
		}
	}
	
	/**
	 * Forwards a service result to the caller's callback through Utils.invokeCallback; the service
	 * name is dropped.
	 */
	private static class CallBackInterfaceImplementation implements
			CallBackInterface {
		/**
		 * These are captured per request, so each reply reaches the callback and context of the
		 * call that created this object.
		 */
		private final CallBackInterface callback;
		private final Context context;

		private CallBackInterfaceImplementation(
				final CallBackInterface callback, final Context context) {
			this.callback = callback;
			this.context = context;
		}

		@Override
		public void onCallback(final String service, final String params,
				final boolean success) {
			Utils.invokeCallback(context, callback, params, success);
		}

	}

	/**
	 * 上传文件：params为{gateWayUrl, postFilePath}，由MDM把postFilePath的文件发往gateWayUrl
	 */
	public void uploadFile(final String params, final Context context,
			final CallBackInterface callback) {
		Log.info("MdmManager", "uploadFile:params=" + params);
		Utils.doMdmRequest(context, "mdm_uploadFile", params,
				new CallBackInterfaceImplementation(callback, context));
	}
}
