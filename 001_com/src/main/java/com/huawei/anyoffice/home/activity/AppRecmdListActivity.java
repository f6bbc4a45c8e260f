package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.appstore.AppDetailActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreAdapter;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.appstore.AppstoreListBaseHandler;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRecmdListActivity extends ParentActivity implements
		View.OnClickListener {

	private static ListView appListView = null;
	private ImageView emptyView;

	private final String stateCanInstall = "caninstall";
	private final String stateUpdate = "update";
	private final String stateInstalled = "installed";

	// container to hold title bar and loading symbol
	private FrameLayout loadingContainer;
	// middle loading symbol container
	private RelativeLayout loadingMiddleContainer;

	/**
	 * Both lists are static, so they outlive this activity and are shared by every instance.
	 * loadAppStoreList clears them only after a non-empty "items" array arrives, so an empty or
	 * failed reply leaves the previous content in place.
	 */
	private static ArrayList<ApplicationInfo> appInfoList = new ArrayList<ApplicationInfo>(); // recmd
	// applist
	private static ArrayList<HashMap<String, String>> recmdAppMapList = new ArrayList<HashMap<String, String>>(); // recmd
	// applist

	private TextView titleView = null;
	private View backIcon = null;

	private AppStoreAdapter adapter = null;

	public AppstoreListBaseHandler listHandler = null;
	private CopyOnWriteArrayList<HashMap<String, String>> appMapList = new CopyOnWriteArrayList<HashMap<String, String>>();
	// 应用中心：应用list消息模块
	private AppStoreManager storeManager = AppStoreManager.getInstance();

	private final String logTag = "AppRecmdListActivity -> ";

	private View progressDialogView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.workshop_recmd_list_layout);

		initViews();

		// 用于刷新首页applist数据
		listHandler = new MyAppstoreListBaseHandler(this, appListView,
				recmdAppMapList);
		// This handler is registered with a shared singleton and must be removed in onDestroy, or
		// the singleton keeps a reference to this activity.
		AppStoreUtils.getInstance().addHandler(listHandler);
		showEmptyView();

		// The list loads only when getNetStatus returns "1". The toast below is checked
		// separately, so it can appear even when loading was started.
		if(Utils.getNetStatus().equals("1")) {
			loadAppStoreList();
		}
		
		if(!NetworkProber.isNetworkAvailable()) {
			Utils.showTopToast(
					getString(R.string.APPSTORE_FAIL_GET_APP)
							+ getString(R.string.APPSTORE_NETWORK_EXCEPTION));
		}
	}
	
	private void initViews() {
		backIcon = findViewById(R.id.back_icon);
		backIcon.setOnClickListener(this);

		loadingContainer = (FrameLayout) findViewById(R.id.laoding_view_container);
		loadingMiddleContainer = (RelativeLayout) findViewById(R.id.laoding_view_middle_container);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(Constant.getString().RECMD_APPLIST_TITLE);
		appListView = (ListView) findViewById(R.id.recmd_applist);

		emptyView = (ImageView) findViewById(R.id.recomend_list_empty);

		appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(AppRecmdListActivity.this,
						AppDetailActivity.class);
				// The position indexes recmdAppMapList, which is the same list the adapter
				// displays, so the row and the map match only while every change is followed by an
				// adapter update.
				AppStoreManager
						.getInstance()
						.setCurAppType(
								recmdAppMapList.get(position).get("identifier"));

				AppRecmdListActivity.this.startActivity(intent);

			}

		});
		
		progressDialogView = getLayoutInflater().inflate(
				R.layout.custom_progress_dialog, null, false);
		RelativeLayout.LayoutParams progressDialogParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressDialogView.setLayoutParams(progressDialogParam);


		((TextView) progressDialogView.findViewById(R.id.id_tv_loadingmsg))
				.setText(Constant.getString().MDM_EXPERIENCE);
		loadingMiddleContainer.addView(progressDialogView);
		// The loading overlay starts hidden and is shown only when loadAppStoreList runs.
		loadingContainer.setVisibility(View.GONE);
	}


	/**
	 * load data from server into activity
	 */
	private void loadAppStoreList() {
		loadingContainer.setVisibility(View.VISIBLE);
		
		WebManager.getInstance().getAppStore(AppRecmdListActivity.this, new CallBackInterface() {
			@Override
			public void onCallback(String productType, String productData,
					boolean success) {
				Log.info("UI_WORKSHOP", logTag + "getAppStore success:" + success);
				
				try {
					JSONObject json = new JSONObject(productData);
					JSONArray arr = json.getJSONArray("items");
					// getJSONArray throws rather than returning null when "items" is missing, so
					// that case goes to the catch block, which only hides the loading view and
					// does not show the empty view.
					if (null == arr || arr.length() == 0) {
						Log.info("UI_WORKSHOP", logTag + "queryApps:callback, arr == null || arr.length() == 0");
						hideLoading();
						showEmptyView();
						return;
					}
					
					appInfoList.clear();
					recmdAppMapList.clear();

					int len = arr.length();
					JSONObject obj = null;

					for (int index = 0; index < len; index++) {
						obj = arr.getJSONObject(index);

						int flag = -1;
						int appType = -1;
						int appOpenType = -1;
						int ssoEnable = -1;
						String appName = "";

						if (obj.has("flag")) {
							flag = obj.getInt("flag");
						}
						if (obj.has("type")) {
							appType = obj.getInt("type");
						}

						if (obj.has("opentype")) {
							appOpenType = obj.getInt("opentype");
						}

						if (obj.has("ssoEnable")) {

							ssoEnable = obj.getInt("ssoEnable");

						}
						
						if (obj.has("name")) {
							appName = obj.optString("name");
						}
						
						// A localized name replaces "name" only when it is present and non-empty,
						// so an empty "nameCn" falls back to "name".
						if(Utils.isChineseLanguage(AppRecmdListActivity.this)) {
							if (obj.has("nameCn") && !TextUtils.isEmpty(obj.optString("nameCn")) ) {
								appName = obj.optString("nameCn");
							}
						}
						else {
							if (obj.has("nameEn") && !TextUtils.isEmpty(obj.optString("nameEn") )) {
								appName = obj.optString("nameEn");
							}
						}
						

						ApplicationInfo appInfo = new ApplicationInfo(
								AppRecmdListActivity.this, obj.optString("path"),
								obj.optString("icon"), appOpenType, flag,
								appType, appName, ssoEnable);
						
						// Both keys must be present. hintMsg is read as an int and turned into
						// text, so a non-numeric value becomes "0".
						if (obj.has("hintFlag") && obj.has("hintMsg")) {
							appInfo.setPinned(obj.optBoolean("hintFlag"));
							appInfo.setSubtitle(String.valueOf(obj.optInt("hintMsg")));
						}

						// Only entries with flag 1 and type 0 become recommendation candidates.
						// Missing fields stay at -1 and are never kept.
						if (1 == flag && appType == 0) {
							Log.info("UI_WORKSHOP", logTag + "queryApps:callback, 1 == flag && 0 == type: packagename=" + appInfo.getPackageName());
							appInfoList.add(appInfo);
						}
					}

					loadAppList();
					

				} catch (JSONException e) {
					Log.e("UI_WORKSHOP", logTag + "queryApps JSONException");
					hideLoading();
				}
			}
		});
	}
	
	/**
	 * load application datas from local database to memory
	 */
	private void loadAppList() {
		// An empty store list is fetched with loadAppList, unless the login is offline. In that
		// case loading is only hidden, and the list and the empty view stay as they were.
		if (storeManager.getAppList().size() == 0) {
			Log.info("UI_WORKSHOP", logTag + "getAppList size == 0");

			if (Utils.isOfflineLogin()) {
				Log.info("UI_WORKSHOP", logTag + "workshop getapplist do not execute in offline");
				hideLoading();
			}
			else {				
				storeManager.loadAppList(AppRecmdListActivity.this, "all", "", 1, new CallBackInterface() {

					@Override
					public void onCallback(String productType,
							String productData, boolean success) {
						Log.info("UI_WORKSHOP", logTag + "getAppList success:" + success);
						
						if(success) {
							Log.info("UI_WORKSHOP", logTag + "====getAppList=====");
							Log.info("UI_WORKSHOP", logTag + "==================");

							AppRecmdListActivity.this.analyseRecmdAppList();
						}
						else {
							hideLoading();
						}
					}
					
				});
			}
			
		} else {
			Log.info("UI_WORKSHOP", logTag + "====getAppList=====");
			Log.info("UI_WORKSHOP", logTag + "data already exists, getAppList:" + storeManager.getAppList().size());
			Log.info("UI_WORKSHOP", logTag + "==================");
			analyseRecmdAppList();
		}
	}

	// 分析推荐flag应用列表，获取应用名称/应用图片/应用状态等属性值
	private void analyseRecmdAppList() {
		Log.info("UI_WORKSHOP", logTag + "analystRecmdAppList");

		appMapList = storeManager.getAppList();

		int appInfoSize = 0;
		if (appInfoList == null) {
			appInfoSize = 0;
		} else {
			appInfoSize = appInfoList.size();
		}
		int appStoreMapSize = appMapList.size();

		// Clearing happens only when both sources are non-empty. Otherwise the current
		// recommendation list is kept as it is.
		if (0 != appInfoSize && 0 != appStoreMapSize) {
			recmdAppMapList.clear();
		}

		for (int index = 0; index < appInfoSize; index++) {
			ApplicationInfo appInfo = appInfoList.get(index);
			String queryID = appInfo.getPackageName();
			String appID = "";
			for (int i = 0; i < appStoreMapSize; i++) {
				HashMap<String, String> appMap = appMapList.get(i);
				appID = appMap.get("identifier");
				if (queryID.equals(appID)) {
					// 应用如果已安装了，则不应该再显示出来
					String state = appMap.get("state");
					// Installed apps are dropped. The break below still ends the search at the
					// first map with a matching identifier, so later duplicates are never
					// considered.
					if (!state.equals(stateInstalled)) {

						Log.info("UI_WORKSHOP", logTag + "analystRecmdAppList:identifier=" + appMap.get("identifier") + ", state=" + appMap.get("state"));
						// The two keys are written into the map taken from appMapList.
						// RecmdAppStoreAdapter binds these keys rather than "appName" and
						// "iconURL".
						appMap.put("recmdListIconURL", appInfo.getIconPath());
						appMap.put("recmdListAppName", appInfo.getAppName());
						recmdAppMapList.add(appMap);
					}
					break;
				}
			}
		}
		
		sortAppList();
		refreshAdapter();
	}

	/**
	 * Orders the list: other states first, then update, then caninstall.
	 */
	private void sortAppList() {
		// sort app store list
		ArrayList<HashMap<String, String>> updateList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> installedList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> caninstallList = new ArrayList<HashMap<String, String>>();
		if (recmdAppMapList != null && recmdAppMapList.size() > 0) {
			int recmdAppMapListSize = recmdAppMapList.size();
			for (int i = 0; i < recmdAppMapListSize; i++) {
				HashMap<String, String> map = recmdAppMapList.get(i);
				String state = map.get("state");
				if (state != null) {
					if (true == state.equals(stateUpdate)) {
						updateList.add(map);
					} else if (true == state.equals(stateCanInstall)) {
						caninstallList.add(map);
					} else {
						installedList.add(map); // neither update nor caninstall
					}
				}
			}

			recmdAppMapList.clear();

			if (installedList.size() > 0) {
				recmdAppMapList.addAll(installedList);
			}

			if (updateList.size() > 0) {
				recmdAppMapList.addAll(updateList);
			}

			if (caninstallList.size() > 0) {
				recmdAppMapList.addAll(caninstallList);
			}

			installedList.clear();
			updateList.clear();
			caninstallList.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppStoreUtils.getInstance().removeHandler(listHandler);
		listHandler = null;
	}

	@Override
	protected void onResume() {
		Log.info("UI_WORKSHOP", logTag + "onResume()-start!");
		super.onResume();
		
		// If the cache was cleared, the app is restarted through an alarm.
		if (Utils.isCacheCleared2()) {
			Utils.restartAppByAlarm();
		}
	}

	@SuppressLint("HandlerLeak")
	private class MyAppstoreListBaseHandler extends AppstoreListBaseHandler {
		public MyAppstoreListBaseHandler(Context context, ListView listView,
				ArrayList<HashMap<String, String>> dataList) {
			super(context, listView, dataList);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) { // Refresh
				Bundle bundle = msg.getData();
				String appID = "";
				if (null != bundle) {
					appID = bundle.getString("packageName");
				} else {
					appID = "";
				}

				// A missing or empty packageName returns before the adapter check and
				// super.handleMessage, so the base handler never receives this message.
				if ((appID == null) || appID.equals("")) {
					return;
				}
				HashMap<String, String> appMap = null;
				int index = -1;
				int size = recmdAppMapList.size();
				for (int i = 0; i < size; i++) {
					appMap = recmdAppMapList.get(i);
					// Only the first entry with a matching identifier is removed.
					if (appMap.get("identifier").equals(appID)) {
						index = i;
						break;
					}
				}

				if (index != -1) {
					recmdAppMapList.remove(index);
					// After a removal the adapter is rebuilt as a plain AppStoreAdapter bound to
					// "appName" and "iconURL", not to the recmd keys.
					adapter = new AppStoreAdapter(AppRecmdListActivity.this,
							recmdAppMapList, R.layout.appstorelist_item,
							new String[] { "appName", "appSize", "appVersion",
									"iconURL" }, new int[] { R.id.appname,
									R.id.appsize, R.id.appversion, R.id.appicon });
					appListView.setAdapter(adapter);

					if (false == recmdAppMapList.isEmpty()) {
						showListView();
					} else {
						showEmptyView();
					}
				}
			}

			// A message can arrive before refreshAdapter has run. In that case the recmd adapter
			// is created here, on the same list.
			if (adapter == null) {
				adapter = new RecmdAppStoreAdapter(AppRecmdListActivity.this,
						recmdAppMapList, R.layout.appstorelist_item,
						new String[] { "recmdListAppName", "appSize",
								"appVersion", "recmdListIconURL" }, new int[] {
								R.id.appname, R.id.appsize, R.id.appversion,
								R.id.appicon });
				appListView.setAdapter(adapter);
			}
			super.handleMessage(msg);
		}
	}

	private void refreshAdapter() {
		Log.info("UI_WORKSHOP", logTag + "showAppCenterExpListViewData");

		hideLoading();

		// The adapter holds recmdAppMapList itself. Later refreshes only notify it, and that works
		// because the list is cleared and refilled in place, never replaced.
		if (adapter == null) {
			adapter = new RecmdAppStoreAdapter(AppRecmdListActivity.this,
					recmdAppMapList, R.layout.appstorelist_item, new String[] {
							"recmdListAppName", "appSize", "appVersion",
							"recmdListIconURL" }, new int[] { R.id.appname,
							R.id.appsize, R.id.appversion, R.id.appicon });
			appListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		if (false == recmdAppMapList.isEmpty()) {
			showListView();
		} else {
			showEmptyView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			// This runs after finish() to set the exit animation. The 0 means no enter animation.
			overridePendingTransition(0, R.anim.out_to_right);
			break;

		}

	}

	private void showEmptyView() {
		int emptyStringId = -1;
		// These locales are checked before isChineseLanguage, so they get the _ft image even if
		// that check would also hold for them.
		if (Utils.isHongKongLocale(AppRecmdListActivity.this)
				|| Utils.isTaiwanLocale(AppRecmdListActivity.this)
				|| Utils.isMacauLocale(AppRecmdListActivity.this)) {
			emptyStringId = R.drawable.appstorelist_empty_ft;
		} else if (Utils.isChineseLanguage(AppRecmdListActivity.this)) {
			emptyStringId = R.drawable.appstorelist_empty_cn;
		} else {
			emptyStringId = R.drawable.appstorelist_empty_en;
		}
		emptyView.setImageResource(emptyStringId);
		emptyView.setVisibility(View.VISIBLE);
		appListView.setVisibility(View.GONE);
	}

	private void showListView() {
		emptyView.setVisibility(View.GONE);
		appListView.setVisibility(View.VISIBLE);
	}
	
	
	
	private void hideLoading() {
		loadingContainer.setVisibility(View.GONE);
	}

	private static class RecmdAppStoreAdapter extends AppStoreAdapter{
		private ArrayList<HashMap<String, String>> items = null;
		
		public RecmdAppStoreAdapter(Context context,
				ArrayList<HashMap<String, String>> list, int resource,
				String[] from, int[] to) {
			super(context, list, resource, from, to);
			// The list reference is kept so getView can read the recmd keys from the same maps the
			// base adapter binds.
			items = list;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			
			// use when you redefine map key
			ImageView imgView = (ImageView) view.findViewById(R.id.appicon);
			HashMap<String, String> map = items.get(position);
			String iconURL = map.get("recmdListIconURL");
			Log.info("UI_WORKSHOP", "UI_APP_STORE" + "AppRecmdListActivity:getView:iconUrl=" + iconURL);
			// The icon is loaded at 128 by 128 on every getView call. A null result leaves
			// whatever image the base adapter set.
			Drawable drawable = Utils.loadImageDrawable(iconURL, 128, 128);
			if (drawable != null) {
				imgView.setImageDrawable(drawable);
			}
			
			TextView tv = (TextView) view.findViewById(R.id.appname);
			Log.info("UI_WORKSHOP","UI_APP_STORE" + "AppRecmdListActivity:getView:appName=" + tv);
			tv.setText(map.get("recmdListAppName"));
			
			return view;
		}
		
	}
}
