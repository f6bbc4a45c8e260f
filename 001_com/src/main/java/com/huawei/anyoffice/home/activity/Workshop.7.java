package com.huawei.anyoffice.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.home.activity.appstore.AppDetailActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterObservable;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.AnyViewPager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.lockscreen.UnLcokFinishedListener;
import com.huawei.anyoffice.vpn.AnyOfficeVpnService;
import com.huawei.anyoffice.vpn.AppVpnUtilities;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.svn.hiwork.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener,
        View.OnLongClickListener, IMessageListener {

	/**
	 * Static and synchronized, so every Workshop instance shares one app list.
	 */
	private static List<ApplicationInfo> appInfoList = Collections
			.synchronizedList(new ArrayList<ApplicationInfo>());
	private static final Object lock = new Object();

	private ViewPager appViewPager;

	private int appViewPagerWidth;
	private int appViewPagerHeight;

	private int itemsPerPage;

	int screenWidth;

	private int configFlag;

	private boolean appStoreFlag;
	private int appStoreMode;

	private String appStoreEnabled ;
	private String accessCheckEnabled ;

	private View bannerView;

	int screenHeight;

    private boolean drawerOpenPending;

	private LinearLayout advContainer;

	private boolean advChanged;

	public int cellSize;

    public int columnIndex;

    public int bottomBarHeight;

    public DeviceManager deviceManager;

	private SharedPreferences prefs;

	private ComponentName componentName = null;
	private String accessCheckEn = "0";

    private boolean enabled = true;
    private boolean focusFirst = true;
	private boolean writeSettingsDenied = false;
	private boolean usageStatsDenied = false;
	private boolean writeSettingsPrompted = false;
	private boolean usageStatsPrompted = false;

	private MessageListItemBD messageItem = new MessageListItemBD();

	private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<WorkshopAppGridViewAdapter>();

    private boolean galleryMode = false;

	private View emptyView2 = null;

	private AppStoreManager appStoreManager = AppStoreManager.getInstance();

	private TextView advTextView;

    private ImageView[] advDots;

	private ViewPager advPager;

	private GalleryFlow advGallery;

	private ArrayList<BitmapDrawable> adBitmaps;

    private WorkshopSlideDrawerLayout slideDrawer;
	private View drawerContent;

	public int lastAppIndex;

	private boolean advNeedRefresh;
	private String lastAppId;

	private String brandLowerCase;

	private int advIndex;

	private boolean isFirstPage;

	private boolean firstShowWorkshop;

	@SuppressLint("HandlerLeak")
	public Handler handler;

	@SuppressLint("HandlerLeak")
	private final Handler advHandler;

	public View.OnClickListener clickListener;

	public View.OnLongClickListener longClickListener;

	ViewTreeObserver layoutObserver;

	private final class UnLcokFinishedListenerImplementation implements UnLcokFinishedListener {
		@Override
		public void unLcokFinished() {
			Log.error("UI_WORKSHOP" , "WorkShop -> unLcokFinished start.");
			autoConnectVpn();
			GesturePasswordActivity.removeUnLcokListener();
		}
	}

	private void decideVisibilityFromConfig(View view1, View view2, String name) {
		try {
			// Malformed config JSON is caught below and leaves both views as they are.
			JSONObject hideSlideJson = new JSONObject(Config.getHideSlideItems());
			// Both views are hidden only when both exist and the config names the item.
			if (view1 == null || view2 == null || !hideSlideJson.has(name)) {
				Log.e("UI_WORKSHOP" , "WorkShop -> decideVisibilityFromConfig->visible->name=" + name);
			} else if (view1 != null && view2 != null && hideSlideJson.has(name)) {
				Log.info("UI_WORKSHOP" , "WorkShop -> decideVisibilityFromConfig->GONE->name=" + name);
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			Log.e("UI_WORKSHOP" , "WorkShop -> decideVisibilityFromConfig JSONException");
		}
	}

	@Override
	protected void onDestroy() {
		Log.error("UI_WORKSHOP" , "WorkShop -> onDestroy " + this.hashCode());
		// Detaches the handler and drops its queued messages so none are delivered after the
		// activity is gone.
		AppStoreUtils.getInstance().removeHandler(handler);
		listenerRegister.removeListener(this);
		if(null != handler){
			handler.removeCallbacksAndMessages(null);
		}
		MessageCenterObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		Log.info("UI_WORKSHOP" , "WorkShop -> onStart.");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.error("UI_WORKSHOP" , "WorkShop -> onStop.");
		// Both change flags are cleared before the refresh, so one change causes one rebuild.
		if (SettingManager.getInstance().getStateFlag()
				|| advChanged) {
			Log.error("WorkShop -> ", "<adv> isADVShowChanged:" + advChanged + ", need to refresh adv");
			SettingManager.getInstance().setStateFlag(false);
			advChanged = false;
			refreshWorkshopAdv();
		}

		// A drawer left pending open is closed when the activity stops.
		if (slideDrawer != null && drawerContent != null
				&& drawerOpenPending) {
			closeSlideDrawer();
			drawerOpenPending = false;
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.error("UI_WORKSHOP" , "WorkShop -> onPause.");
		advNeedRefresh = false;
		// Stops the advert auto switch while paused.
		if (null != advHandler) {
			advHandler.removeCallbacksAndMessages(null);
        }
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.error("UI_WORKSHOP" , "WorkShop -> onResume start.");


		// On first install, a VPN connect waits for the gesture unlock when auto lock is on or a
		// gesture is set; otherwise it starts at once.
		if ("1".equals(Config.getVpnEnableStatus())) {
			boolean isFirst = prefs.getBoolean("isFirstInstall", true);
			Log.info("WorkShop -> ", "showProtectGuide isFirst = " + isFirst);
			if (isFirst) {
				boolean lockEn = SettingManager.getInstance().getSettingValue("autoLockAnyofficeEn","-1").equals("1");
				Log.error("UI_WORKSHOP" , "WorkShop -> onResume lockScreenEn =." + lockEn);
				if(lockEn){
					// The listener removes itself after firing, so the VPN connect runs once per
					// registration.
					GesturePasswordActivity.setUnLcokListener(new UnLcokFinishedListenerImplementation());
				}else{
					Log.error("UI_WORKSHOP" , "WorkShop -> onResume isConfigGesture =." + GestureManager.isConfigGesture());
					if(GestureManager.isConfigGesture()){
						GesturePasswordActivity.setUnLcokListener(new UnLcokFinishedListenerImplementation());
					}else{
						autoConnectVpn();
					}
				}


				brandLowerCase = Build.BRAND.toLowerCase(Locale.getDefault());

				showProtectGuide(brandLowerCase);
				showAutoStartGuide(brandLowerCase);

				// 把首次安装应用引导过程是否完成的标记位改为false
				SharedPreferences.Editor doubleEditor = prefs.edit();
				doubleEditor.putBoolean("isFirstInstall", false);
				doubleEditor.commit();
			}else{
				if(AnyOfficeVpnService.getVpnConnectStatus() != 1){
					// Reuses the result path for request 24 to start the VPN service when the
					// status is not 1.
					onActivityResult(24, RESULT_OK, null);
				}
			}

		}

		Utils.setSdkLockScreenEnable(this);
		Log.error("WorkShop -> ", "<lock> workshop  onresume , getGestureLockTime:"+GestureManager.getGestureLockTime());
		super.onResume();

		checkTerminalRisk();

		// The upload service check runs only on the first resume that sees isFirstPage set.
		if (isFirstPage) {
			isFirstPage = false;
			checkUploadZipService();
		}

		// If the cache was cleared, the app is restarted and none of the resume work below runs.
		if(Utils.isCacheCleared2()){
			Utils.restartAppByAlarm();
		}else {

			if (loginManager.isFromThirdPart()) {
				Log.info("UI_WORKSHOP" , "WorkShop -> loginManager.isFromThirdPart() do something");
			}

			// The advert auto switch is rescheduled here because onPause removes all pending
			// advert messages.
			if (shouldShowAdvertise()
					&& (advDots != null || (adBitmaps != null && adBitmaps.size() > 0))) {
				advNeedRefresh = true;
				scheduleAdvSwitch();
			}

			if(MessageService.getMessageType().equals("webApp")){
				Log.info("UI_MSG_CENTER" , "WorkShop-> onResume,webAppNoticeTag:"+MessageService.getWebAppNoticeTag()
						+",webAppNoticeId:"+MessageService.getWebAppNoticeId()+",webAppUrl:"+MessageService.getWebAppUrl()+",webAppIconPath:"+MessageService.getWebAppIconPath());
				startToOpenWebApp2();
				// The pending web app fields are reset after use, so the same notice does not open
				// again on the next resume.
				MessageService.setMessageType("");
				MessageService.setWebAppNoticeId(0);
				MessageService.setWebAppNoticeTag("");
				MessageService.setWebAppUrl("");
				MessageService.setWebAppIconPath("");
				MessageService.setWebAppOpenMode(0);
			}


			if (!TextUtils.isEmpty(loginManager.getSkipPage()) && loginManager.getSkipPage().equalsIgnoreCase("webapp")) {
				Log.error("WorkShop -> ", "WorkShop-> onResume, start to skip to page :webapp,URL=" + loginManager.getSkipUrl());
				// The skip target is cleared only when a URL was present; a webapp skip with an
				// empty URL stays pending.
				if(!TextUtils.isEmpty(loginManager.getSkipUrl())){
					WebManager.getInstance().openNormalWebapp(this,loginManager.getSkipUrl());
					loginManager.setSkipPage("");
					loginManager.setSkipUrl("");
				}
			}

			Log.info("UI_WORKSHOP" , "WorkShop -> onResume isFirstShowWorkshop:" + firstShowWorkshop);
			// The first resume skips the full message fetch; later resumes refresh all web app
			// messages.
			if(!firstShowWorkshop){
				getWebAppMsgAll();
			}
			firstShowWorkshop = false;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if(!Utils.isWifiApAllow() || !"0".equals(Config.getVpnEnable())){
					requestWriteSettings();
				}else{
					if (!"0".equals(Config.getVpnEnable())) {
						Utils.bypassVpn(this);
					}
				}

			}else{
				if (!"0".equals(Config.getVpnEnable())) {
					Utils.bypassVpn(this);
				}
			}

			// Usage access is checked on every resume from Android O on, and a prompt follows when
			// it is missing.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				boolean hasPermission = checkUsageStatsPermission();
				if(!hasPermission){
					requestUsageStats();
				}
			}
			Log.error("UI_WORKSHOP" , "WorkShop -> onResume end.");
		}
	}

	private boolean checkUsageStatsPermission() {
		boolean granted = false;
		AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
		// MODE_DEFAULT defers to the ordinary permission grant; any other mode decides on its own.
		if (mode == AppOpsManager.MODE_DEFAULT) {
			granted = (checkSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
		} else {
			granted = (mode == AppOpsManager.MODE_ALLOWED);
		}
		return granted;
	}

	private void openUsageAccessSettings() {
		try {
			startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 334);
		} catch (ActivityNotFoundException e) {
			Log.d("UI_WORKSHOP" , "WorkShop -> Usage_Access Activity is not found, Intent start failed.");
			Toast.makeText(this, "Activity is not found", Toast.LENGTH_SHORT).show();
		}
	}

	private void requestUsageStats() {
		// After one refusal, settings reopen directly on each resume with no dialog.
		if(usageStatsDenied){
			Log.info("UI_WORKSHOP" , "WorkShop -> user cancel set UsageStat, do request again");
			new Thread(new Runnable() {
				@Override
				public void run() {
					openUsageAccessSettings();
				}
			}).start();
		}else{
			// The explaining dialog appears at most once per activity instance.
			if(!usageStatsPrompted){
				usageStatsPrompted = true;
				Log.info("UI_WORKSHOP" , "WorkShop -> set UsageStats settings");
				final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
				dialog.setMessage(Constant.getString().COMMON_HINT);
				dialog.setTitle(getResources().getString(R.string.set_usage_stats_settings));

				dialog.setButton2(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						new Thread(new Runnable() {
							@Override
							public void run() {
								openUsageAccessSettings();
							}
						}).start();
					}
				});
				dialog.show();
			}
		}
	}

	private void openWriteSettings(){
		Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, 2);
	}

	private void requestWriteSettings(){
		// Before Android M, or once write permission is held, the VPN bypass is applied directly
		// unless the VPN is switched off with "0".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			// After one refusal, the system page reopens directly with no dialog; the dialog
			// itself appears at most once.
			if (writeSettingsDenied) {
				Log.info("UI_WORKSHOP" , "WorkShop -> user cancel set write settings,do request again");
				new Thread(new Runnable() {
					@Override
					public void run() {
						openWriteSettings();
					}
				}).start();
			} else {
				if (!writeSettingsPrompted) {
					writeSettingsPrompted = true;
					Log.info("UI_WORKSHOP" , "WorkShop -> set write settings");
					final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
					dialog.setMessage(Constant.getString().COMMON_HINT);
					dialog.setTitle(getResources().getString(R.string.set_write_settings));

					dialog.setButton2(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							new Thread(new Runnable() {
								@Override
								public void run() {
									openWriteSettings();
								}
							}).start();
						}
					});
					dialog.show();
				}
			}
		} else {
			if (!"0".equals(Config.getVpnEnable())) {
				Utils.bypassVpn(this);
			}
		}
	}

	public void refreshWorkshopAdv() {
		Log.error("WorkShop -> ", "<adv> refreshWorkshopAdv start");
		// The advert area is rebuilt from scratch, either as a gallery or as a new pager.
		advContainer.removeAllViews();
		if (galleryMode) {
			setupAdvGallery();
			loadAdvData();
			advContainer.addView(advGallery);
		} else {
			advPager = new AnyViewPager(this);
			// the pager is 200dp high
			int pagerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F,
					getResources().getDisplayMetrics());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
			advPager.setLayoutParams(params);
			loadAdvData();
			advContainer.addView(advPager);
			setupAdvPager();
		}
		Log.error("WorkShop -> ", "<adv> refreshWorkshopAdv end");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// System activities are hidden only on the first focus change.
		if(focusFirst) {
			hideSystemActivities();
			focusFirst = false;
		}
        Log.info("UI_WORKSHOP" , "WorkShop -> GPS first optration.accesscheckEn: " + accessCheckEn);
		if (accessCheckEn.equals("1")) {
			enabled = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void startToOpenWebApp2(){
		Log.info("UI_WORKSHOP" , "WorkShop -> startToOpenWebApp()->start!");
		// An empty URL ends here and nothing is opened.
		if("".equals(MessageService.getWebAppUrl())){
			Log.e("UI_WORKSHOP" , "WorkShop -> webAppUrl is null!");
			return;
		}else{
			// When a secure browser package is configured, the pad flag follows whether that
			// package is installed.
			if(!"".equals(Config.getSecureBrowserPackage())){
				Utils.setPadDevice(Utils.isAppInstalled(Config.getSecureBrowserPackage()));
				Log.info("UI_WORKSHOP" , "WorkShop -> isAvailable="+Utils.isPadDevice());
			}

			// A non-zero open mode or a non-pad device opens through WebManager; otherwise the URL
			// goes to the secure browser.
			if(MessageService.getWebAppOpenMode() != 0 || !Utils.isPadDevice()){
				// A missing tag or icon is only logged; the app still opens.
				if("".equals(MessageService.getWebAppNoticeTag()) || "".equals(MessageService.getWebAppIconPath())){
					Log.e("UI_WORKSHOP" , "WorkShop -> webAppNoticeTag or webAppIconPath is empty!");
				}
				JSONObject webApp = new JSONObject();
				try{
					webApp.putOpt("path", MessageService.getWebAppUrl());
					webApp.putOpt("opentype", 1);
					WebManager.getInstance().openWebApp(webApp, this);
				}catch(JSONException e){
					Log.e("UI_WORKSHOP" , "WorkShop -> JSONException");
				}
			}else{
				openWebApp(MessageService.getWebAppUrl());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.error("WorkShop -> ", "onActivityResult requestCode = "+requestCode);
		if(requestCode == 12){
			updateWebAppMsg();
		}

		// Request 24 starts the VPN service only on RESULT_OK.
		if (requestCode == 24 && resultCode == RESULT_OK) {
			Log.error("AnyOfficeLogin " , "WorkShop -> try to start vpn, canStartVpn=" + VpnConfiguration.canStartVpn());
			AppVpnUtilities.startVpnServiceIfNeeded(this, "WorkShop -> ");
		}
		// After the Wi-Fi settings screen, the VPN is retried when its status is not 1.
		if (requestCode == 3 &&
				AnyOfficeVpnService.getVpnConnectStatus() != 1) {
			Log.error("WorkShop -> " , "onActivityResult WIFICONFIG finish autoConnectVpn");
			autoConnectVpn();
		}

		if (requestCode == 334) {
			boolean isSetted = checkUsageStatsPermission();

			// A refusal is remembered so the next resume reopens usage access settings directly.
			if (!isSetted) {
				usageStatsDenied = true;
				Log.info("WorkShop -> " , "onActivityResult can not UsageStats settings");
			} else {
				Log.info("WorkShop -> " , " onActivityResult write UsageStats granted");
			}
		}
		if (requestCode == 2) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
				Log.info("WorkShop -> " , "onActivityResult write settings granted");
				if (!"0".equals(Config.getVpnEnable())) {
					Utils.bypassVpn(this);
				}
			} else {
				// A refusal is remembered so the next resume reopens the write settings page
				// directly.
				writeSettingsDenied = true;
				Log.info("WorkShop -> " , "onActivityResult can not write settings ");
			}
		}
	}

	public void openWebApp(String url){
		openUrl(url, false);
	}

	public void openUrl(String url, boolean isUseDscanWebViewActivity)
	{
		if (!isUseDscanWebViewActivity)
		{
			Log.info("UI_WORKSHOP" , "WorkShop -> Open online resource appUrl : "+url);
			String packageName = Config.getSecureBrowserPackage();
			PackageManager packageManager = this.getPackageManager();
			// The launch intent is null when the secure browser is not installed, and then only a
			// log line is written.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent != null) {
				intent.putExtra("appUrl", url);
				try {
					this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("UI_WORKSHOP" , "WorkShop -> Open_browser ActivityNotFoundException");
				}

			} else {
				Log.e("UI_WORKSHOP" , "WorkShop -> can not find LaunchIntent intent!packageName = "+Config.getSecureBrowserPackage());
			}
		}else {
			Log.info("UI_WORKSHOP" , "WorkShop -> startActivity nativeBrowserIntent appUrl = "+url);
			// The URL is handed to whatever app handles ACTION_VIEW for it.
			Intent nativeBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(nativeBrowserIntent);
		}

	}

	private void updateWebAppMsg(){
		try{
			// A remembered app id refreshes only that app's messages; a null or empty one
			// refreshes all.
			if(lastAppId != null && !lastAppId.equals("")){
				getWebAppMsgByName(lastAppId);
				Log.info("UI_WORKSHOP" , "WorkShop -> getWebAppMsgByName called:"+ lastAppId);
			}else{
				getWebAppMsgAll();
				Log.info("UI_WORKSHOP" , "WorkShop -> getWebAppMsgAll called");
			}

		}catch(UnsatisfiedLinkError e){
			Log.info("UI_WORKSHOP" , "WorkShop -> updateWebAppMsgFromNative() called exception!");
		}
	}

	/**
	 * Sets an unread badge on the first type 1 app whose name matches. Only a count above zero or
	 * the literal "99+" is shown; zero, negative or other non-numeric text leaves the badge alone.
	 */
	public void updateNum3(String appName, String num) {

		if (appInfoList == null || appInfoList.size() == 0) {
			return;
		}
		// itemsPerPage of zero returns here, before it is used as a divisor below.
		if (appName == null || num == null || itemsPerPage == 0) {
			return;
		}

		boolean needUpdate = false;
		int updateNum = 0;
		try {
			updateNum = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			Log.info("UI_WORKSHOP" , "WorkShop -> Workshop->updateNum():NumberFormatException!!!");
			// Text that is not a number gets -1, so it is dropped unless it is "99+".
			updateNum = -1;
		}
		if (updateNum > 0 || num.equals("99+")) {// 未读消息大于0
			needUpdate = true;
		}
		if (!needUpdate) {
			return;
		}

		// 找到数字所在位置及对应的AppName
		ApplicationInfo appInfo = null;
		int index = -1;
		int len = appInfoList.size();
		for (int i = 0; i < len; i++) {
			appInfo = appInfoList.get(i);
			if (appInfo.getType() == 1 && appInfo.getAppName().equals(appName)) {
				index = i;
				break;
			}
		}

		if (index != -1) {

			// Page holding the app, e.g. index 25 with 12 items per page gives page 2.
			int pageIndex = index / itemsPerPage;
			Log.info("UI_WORKSHOP" , "WorkShop -> updateNum:index=" + index + ", pageIndex="
					+ pageIndex);
			// Adapters may not yet exist for every page; the badge is skipped then instead of
			// risking an index error.
			if (gridAdapters.size() <= pageIndex) {
				Log.info("UI_WORKSHOP" , "WorkShop -> updateNum:appGridViewAdapterList.size()<=pageIndex!");
				return;
			}

			WorkshopAppGridViewAdapter gridVAdapter = gridAdapters.get(pageIndex);
			// The item is changed in place in the shared list, so only that page's adapter needs a
			// refresh.
			appInfo.setPinned(true);
			appInfo.setSubtitle(num);
			gridVAdapter.notifyDataSetChanged();

			Log.info("UI_WORKSHOP" , "Workshop->updateNum():" + appName + ", " + num);
		}
	}

	public void closeSlideDrawer() {
		// Closing is skipped when the drawer is already shut.
		if (slideDrawer.isDrawerOpen(drawerContent)) {
			slideDrawer.closeDrawer(drawerContent);
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.workshop_head_recmd:
				closeSlideDrawer();
				startActivity(new Intent(this, AppRecmdListActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.workshop_exit:
				Log.error("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click workshop exit button.");
				loginManager.logout(this);
				break;
			default:
				break;
		}
		Log.info("UI_WORKSHOP", "WorkShop -> workshop: openapp OnClick()");
	}

	private void doGotoAppStoreDetail(String path) {
		Intent intent = new Intent();
		intent.setClassName(getPackageName(), AppDetailActivity.class.getName());
		// The detail path is stored on the shared manager before the detail screen starts.
		appStoreManager.setDetailPath(path);
		Log.info("UI_WORKSHOP", "WorkShop -> App onClick()-->app not installed, doGotoAppStoreDetail()--> path=" + path);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	private void initAllCustomAppMap(){
		// Each hide entry maps appName to packageName, and a missing key gives an empty string.
		// Malformed JSON stops the loop, and entries already added remain.
		if(!"".equals(Config.getHideApp())){
			try {
				JSONArray hideAppsArray = new JSONArray(Config.getHideApp());
				for(int i= 0 ; i < hideAppsArray.length() ; i++){
					JSONObject appMap = (JSONObject) hideAppsArray.get(i);
					String appName = appMap.optString("appName");
					String pkgName = appMap.optString("packageName");
					Config.getAppNameMap().put(appName,pkgName);
				}

			} catch (JSONException e) {
				Log.e("UI_WORKSHOP" , "WorkShop -> initAllCustomAppMAP() -->hideApps---JSONException");
			}
		}

	}
}
