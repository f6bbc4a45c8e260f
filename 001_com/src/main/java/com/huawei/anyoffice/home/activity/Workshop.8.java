package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.asset.AssetRegistActivity;
import com.huawei.anyoffice.home.activity.asset.SecrecyProtocolActivity;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.SafeCheckActivity;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.activity.msgcenter.BasicBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.CustomAppInfo;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.service.UploadCrashLogService;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.IDeskSSOUtils;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener, View.OnLongClickListener,
		IMessageListener {
	private static List<ApplicationInfo> appInfoList = Collections.synchronizedList(new ArrayList<ApplicationInfo>());
	private int viewHeight;
	private int viewWidth;
	private int firstTabIndex;
	private int gridPaddingTop;
	private int gridColumnsB;
	private int gridRowsB;
	int screenWidth;
	private int gridColumns;
	private int gridRowsC;
	private View headerView;
	private ImageView bannerImage;
	int screenHeight;
	private String mailPackageName;
	private TextView messageFlag;
	public int cellSize;
	public int pageIndex;
	public int appItemWidth;
	public int appItemHeight;
	public DeviceManager deviceManager;
	private SharedPreferences preferences;
	private ComponentName componentName = null;
	private String accessCheckEn = "0";
	private boolean initialized = false;
	private List<BasicBD> basicBDList = new ArrayList<BasicBD>();
	private AppStoreManager appStoreManager = AppStoreManager.getInstance();
	private final String trackerCategory;
	private final String trackerScreen;
	private final String trackerLabel;
	private CopyOnWriteArrayList<HashMap<String, String>> imageInfoList;
	private View bannerView;
	private View footerView;
	public int columnSpacing;
	private final int pageSize;
	@SuppressLint("HandlerLeak")
	public Handler handler;
	public View.OnLongClickListener iconLongClickListener;
	View.OnClickListener iconClickListener;

    private static class MsgRunnable implements Runnable {
        @Override
        public void run() {
            MessageCenterManager.persistCountInfos();
            MessageCenterManager.reportReadCounts();
        }
    }

	private void initCustomApps() {
		String appConfigJson = Config.getDisplayApp();
		if (!TextUtils.isEmpty(appConfigJson)) {
			try {
				JSONArray array = new JSONArray(appConfigJson);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = (JSONObject) array.get(i);
					String appName = item.optString("appName");
					String packageName = item.optString("packageName");
					String clearTask = item.optString("clearTask");
					String iconPath = item.optString("iconPath");
					int sort = item.optInt("sort", 999);
					
					String[] appNameArray = new String[2];
					if (!appName.equals("")) {
						if (appName.contains("&")) {
							try {
								appNameArray = appName.split("&");
							} catch (PatternSyntaxException e) {
								Log.e("UI_WORKSHOP", "WorkShop -> initAttachList split PatternSyntaxException");
							}
							if (appNameArray.length > 1) {
								if (Utils.isChineseLanguage(this)) {
									appName = appNameArray[1];
								} else {
									appName = appNameArray[0];
								}
							}
						}
					}
					
					boolean showBeforeInstalled = item.optInt("showBeforeInstalled") == 1 ? true : false;
					boolean showAfterInstalled = item.optInt("showAfterInstalled") != 0 ? true : false;
					String attachActivities = item.optString("attachActivities");
					
					CustomAppInfo cai = new CustomAppInfo(appName, packageName, clearTask, 
							iconPath, sort, showBeforeInstalled, showAfterInstalled, attachActivities);
					Config.getCustomAppInfos().put(packageName, cai);
					
					if (!"".equals(attachActivities)) {
						initAttachActivities(packageName, attachActivities);
					}
				}
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> initAllCustomAppMAP() -->displayApps---JSONException");
			}
		}
	}
	
	private void initGridLayout() {
		HashMap<String, Integer> params = parseRowColumn(Config.getWorkshopGridPhone());
		if (params == null) {
			gridPaddingTop = 3;
			firstTabIndex = 3;
		} else {
			int row = params.get("row");
			int column = params.get("column");
			gridPaddingTop = (row < 3) ? 3 : ((row > 4) ? 4 : row);
			firstTabIndex = (column < 3) ? 3 : ((column > 4) ? 4 : column);
		}
		
		params = parseRowColumn(Config.getWorkshopGridPadPortrait());
		if (params == null) {
			gridRowsB = 3;
			gridColumnsB = 3;
		} else {
			int row = params.get("row");
			int column = params.get("column");
			gridRowsB = (row < 3) ? 3 : ((row > 4) ? 4 : row);
			gridColumnsB = (column < 3) ? 3 : ((column > 4) ? 4 : column);
		}
		
		params = parseRowColumn(Config.getWorkshopGridPadLandscape());
		if (params == null) {
			gridRowsC = 2;
			gridColumns = 3;
		} else {
			int column = params.get("column");
			if (shouldShowAdvertise()) {
				gridRowsC = 2;
			} else {
				gridRowsC = 3;
			}
			gridColumns = (column < 3) ? 3 : ((column > 4) ? 4 : column);
		}
	}
	
	private void initAdvertise() {
		final String TAG = "UI_WORKSHOP";
		String advJson = Config.getAdvertise();
		if (!"".equals(advJson)) {
			Log.i(TAG, "WorkShop -> adv data: " + advJson);
			try {
				JSONArray jsonArray = new JSONArray(advJson);
				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject jsonObject = jsonArray.getJSONObject(index);
					int advertise = jsonObject.optInt("advertise");
					String url = jsonObject.optString("url");
					String openType = jsonObject.optString("openType");
					HashMap<String, String> advParams = new HashMap<String, String>();
					advParams.put("url", url);
					advParams.put("openType", openType);
					Config.getTextsByIndex().put(advertise, advParams);
				}
			} catch (JSONException e) {
				Log.e(TAG, "WorkShop -> Config.getAdvParams JSONException");
			}
		}
	}
	
	private void reloadConfig() {
		Config.getApplicationInfos().clear();
		initAllCustomAppMap();
		initCustomApps();
		initGridLayout();
		initAdvertise();
		mailPackageName = resolveAppKey("AnyMail", "com.huawei.anyoffice.mail");
	}
	
	private HashMap<String, Integer> parseRowColumn(String json) {
		HashMap<String, Integer> params = null;
		if (json != null && !json.trim().equals("")) {
			params = new HashMap<String, Integer>();
			try {
				JSONObject jsonObject = new JSONObject(json);
				int row = jsonObject.optInt("row");
				int column = jsonObject.optInt("column");
				params.put("row", row);
				params.put("column", column);
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> getRowColumnFromCustom() exception!");
			}
		}
		return params;
	}
	
	private void initAttachActivities(String packageName, String attachJson) {
		if (!"".equals(attachJson)) {
			InputStream in = null;
			try {
				JSONArray jsonArray = new JSONArray(attachJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jso = (JSONObject) jsonArray.get(i);
					String name = jso.optString("name");
					String[] nameArray = new String[2];
					if (!name.equals("")) {
						int seperIndex = name.indexOf("&");
						if (seperIndex != -1) {
							try {
								nameArray = name.split("&");
							} catch (PatternSyntaxException e) {
								Log.e("UI_WORKSHOP", "WorkShop -> initAttachList split PatternSyntaxException");
							}
						}
					}
					String serviceType = jso.optString("serviceType");
					String iconPath = jso.optString("iconPath");
					String clearTask = jso.optString("clearTask");
					boolean showBeforeInstalled = jso.optInt("showBeforeInstalled") == 1 ? true : false;
					boolean showAfterInstalled = jso.optInt("showAfterInstalled") != 0 ? true : false;
					int sort = jso.optInt("sort", 999);
					
					BitmapDrawable iconD = null;
					if (!"".equals(iconPath)) {
						if (in != null) {
							in.close();
						}
						in = getAssets().open(iconPath);
						iconD = new BitmapDrawable(Resources.getSystem(), in);
					} else {
						Log.e("UI_WORKSHOP", "WorkShop -> initAttachList()->iconPath is not exist!");
					}
					
					String appName = "";
					if (nameArray.length > 1) {
						if (Utils.isChineseLanguage(this)) {
							appName = nameArray[1];
						} else {
							appName = nameArray[0];
						}
					}
					
					ApplicationInfo ainfo = new ApplicationInfo();
					ainfo.setPackageName(packageName);
					if (iconD != null) {
						ainfo.setIcon(iconD);
					} else {
						ainfo.setIcon(getResources().getDrawable(com.huawei.svn.hiwork.R.drawable.appicon));
					}
					ainfo.setCategory(1);
					ainfo.setPosition(2);
					ainfo.setType(0);
					
					ainfo.setAppName(appName);
					ainfo.setSummary(serviceType);
					ainfo.setProgress(clearTask);
					ainfo.setRank(sort);
					ainfo.setEnabled(showBeforeInstalled);
					ainfo.setInteractive(showAfterInstalled);
					Config.getApplicationInfos().add(ainfo);
				}
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> initAttachList() -->attachActivitys---JSONException");
			} catch (IOException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> initAttachList() -->attachActivitys---IOException");
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e("UI_WORKSHOP", "WorkShop -> initAttachList() -->attachActivitys---IOException");
					}
				}
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		return onAppIconLongClick(v);
	}
	
	public boolean onAppIconLongClick(View v) {
		ApplicationInfo apppInfo = (ApplicationInfo) v.getTag();
		if (apppInfo.getAppName().equals(Constant.getString().ADD_APP)) {
			Log.i("UI_WORKSHOP", "WorkShop -> Long click app icon: apppInfo.name = null or ADD_APP, return");
			return true;
		}
		
		int flag = apppInfo.getPosition(); // 0,系统预置应用；:1，非系统预置应用；2:附加应用
		int type = apppInfo.getType();
		Log.w("UI_WORKSHOP[UI_OPER]", "WorkShop -> Long click app icon: flag = " + flag + ", type = " + type);

		if (flag == 0) {
			Utils.showTopToast(Constant.getString().MESSAGE_SYSTEM_APP_NOT_UNINSTALL);
			return true;
		}
		
		if (type != 1) {
			JSONObject appObj = new JSONObject();
			try {
				appObj.put("name", apppInfo.getAppName());
				appObj.put("packageName", apppInfo.getPackageName());
				appObj.put("path", apppInfo.getPackageName());
				appObj.put("type", "native");
				appObj.put("hintFlag", apppInfo.isPinned());
			} catch (JSONException e) {
				Log.i("UI_WORKSHOP", "WorkShop -> appIconLongClick:JSONObject appObj create failed!");
			}
			showLongPressMenu(appObj, apppInfo);
		}
		
		return true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		SettingManager.getInstance().setAnyOfficeState(this, "{AnyOfficeState:3}", null);
		
		if (intent != null) {
			Log.i("UI_WORKSHOP", "WorkShop -> onNewIntent()->=" + intent.toString());
		}
		
		if (intent != null && intent.hasExtra("packageName")) {
			String packageNameStr = intent.getStringExtra("packageName");
			Log.i("UI_WORKSHOP", "WorkShop -> is login start appStroreActivity!");
			LoginManager.setCachedUser(packageNameStr);
		} else {
			handleLoginStart();
			super.onNewIntent(intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		if ("1".equals(Config.getCannotGoBackToHome())) {
			Log.i("UI_WORKSHOP", "WorkShop -> BEIJING_ROM -> onBackPressed can not go back to home screen");
		} else {
			if (loginManager.hasSrcPackageName()) {
				Utils.requestLogout();
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				Log.i("UI_WORKSHOP", "WorkShop -> onBackPressed called");
			}
		}
	}
	
	public void sendRefreshMessage() {
		handler.sendEmptyMessage(23);
	}
	
	public void hideSystemActivities() {
		if (Utils.isP6P7Model()) {
			return;
		}
		
		Utils.finishActivityByClass(SafeCheckActivity.class.getName());
		
		Utils.finishActivityByClass(LoginAuthActivity.class.getName());
		
		Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
		
		Utils.finishActivityByClass(AssetRegistActivity.class.getName());

        Utils.finishActivityByClass(WelcomeActivity.class.getName());
	}
	
	private void scheduleAccessCheck() {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					Log.i("UI_WORKSHOP", "WorkShop ->  mdm_checkAccessApp send msg to handler");
					Message message = new Message();
					message.what = 13;
					handler.sendMessage(message);
					cancel();
				}
			}, 2 * 60 * 1000);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if (Utils.getTopActivity() != null && Utils.getTopActivity().getLocalClassName().equals(getLocalClassName())
				&& data instanceof Bundle) {
            int pushType = ((Bundle) data).getInt("pushType");
			Log.i("MessageCenter", "WorkShop -> pushType" + pushType);
			// 3: the unread count has changed
			if (pushType == 3 && Utils.isMessageCenterHidden()) {
				Log.d("MessageCenter", "WorkShop -> UNREAD_NUM_CHANEGED");
				checkTerminalRisk();
			}
		}
	}
	
	private void showUnreadSum(int unReadSum) {
		Log.d("MessageCenter", "WorkShop -> workshop unReadSum :" + unReadSum);
		Utils.changeMsgNumBackground(unReadSum, messageFlag);
	}
	
	private void initSsoLogin(int netStatus) {
        Log.d("MessageCenter", "WorkShop -> initSOSOLogin");
		if (netStatus == 1 && "1".equals(Config.getWebSsoSwitch())) {
			Log.d("MessageCenter", "WorkShop -> netStatus=" + netStatus);
			IDeskSSOUtils.ssoLogin(this, "http://login.sso.example/login/login.do");
		}
	}
	
	private void startCrashUpload() {
		Log.d("MessageCenter", "WorkShop -> startUploadCrashLog satart");
		Intent intent = new Intent(this, UploadCrashLogService.class);
		startService(intent);
	}

	@Override
	public void onMessage(Message msg) {
		Log.i("NetChangedReceiver", "work shop onMessageReceive");
		// 1001 and 1002 are network state change messages
		if (msg != null && (1001 == msg.what || 1002 == msg.what)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i("NetChangedReceiver", "work shop onMessageReceive start run");
					ParentActivity pa=Utils.getTopActivity();
					if(pa!=null&&!pa.getClass().getName().equalsIgnoreCase(AppStoreActivity.class.getName())){
						loadAppList();
					}
					reloadConfig();
					refreshViews();
					reloadWorkShop();
					Log.i("NetChangedReceiver", "work shop onMessageReceive");
				}
			});
		}
		
	}

    public void trackEvent(String action, String label, Map<String, String> dimensionMap) {
        TrackerSendUtil.getInstance().sendTracker(action, "AnyOffice:UI_WORKSHOP", label, dimensionMap);
    }

	private void handleLoginStart() {
		boolean isSafeCheck = getSharedPreferences("isSafeCheck", MODE_PRIVATE).getBoolean("isSafeCheck", true);
		if (!isSafeCheck && loginManager.getShouldGoBack() == 1) {
			String name = loginManager.getComplianceName();
			if (!TextUtils.isEmpty(name)) {
				Log.i("UI_WORKSHOP", "WorkShop -> is login start getShouldGoBack!");
				Intent mIntent = new Intent();
				mIntent.setAction(name);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
			}
		} else if (isSafeCheck && accessCheckEn.equals("1")
				&& !TextUtils.isEmpty(loginManager.getComplianceName())) {
			Log.i("UI_WORKSHOP", "WorkShop -> go to safecheckactivity.");
			SafeCheckActivity safeCheckActivity = (SafeCheckActivity) Utils.findActivityByClass(SafeCheckActivity.class
					.getName());
			Log.i("WorkShop -> ", "safeCheckActivity" + (safeCheckActivity == null ? "==null" : " != null"));
			if (safeCheckActivity == null) {
				Intent mIntent = new Intent();
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.setClass(this, SafeCheckActivity.class);
				startActivity(mIntent);
			}
		}
	}

    private void updateMessageCounts() {
        for (BasicBD bdObj : basicBDList) {
            boolean isOldApp = false;
            if (!(bdObj instanceof MessageListItemBD)) {
                Log.i("UI_WORKSHOP", "WorkShop -> updateMsgNum instanceof error.");
                break;
            }

            MessageListItemBD msgListBD = (MessageListItemBD) bdObj;
            String appPackageName = msgListBD.getAppBuddleId();
            int unreadMsgCount = msgListBD.getUnreadMsgCount();

            if(!Utils.isMessageCenterHidden()&&"com.huawei.system".equals(appPackageName)&& unreadMsgCount != 0){
                Log.i("UI_WORKSHOP", "WorkShop -> updateMsgNum reportUnreadMsg");
                MessageCenterManager.saveReadCount("anyoffice",
                        0, 0);
                MessageCenterManager.reportUnreadMsg("anyoffice",
                        0, 0);
                break;
            }
            // update the unread count of the matching apps in the workshop
            for (ApplicationInfo appInfo : appInfoList) {
                if ((appPackageName).equals(appInfo.getPackageName())) {
                    isOldApp = true;
                    String msgCount = String.valueOf(unreadMsgCount);
                    appInfo.setAppIdentifier(msgCount);

                    Log.e("UI_WORKSHOP", "WorkShop -> updateMsgNum:" + appPackageName + "=" + msgCount);

                    updateNum2(appInfo.getAppName(), msgCount);
                }
            }

            // save the read count of apps that are not in the workshop
            if (!Utils.isMessageCenterHidden()&& !isOldApp&& unreadMsgCount != 0) {
                Log.i("UI_WORKSHOP", "WorkShop -> updateMsgNum saveReadCount");

                MessageCenterManager.saveReadCount(appPackageName,
                        0, 0);
            }
        }
        if(!Utils.isMessageCenterHidden()&&basicBDList.size()>0){
            new Thread(new MsgRunnable()).start();
        }
    }
}
