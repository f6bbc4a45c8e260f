package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.CustomAppInfo;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.svn.hiwork.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener,
		View.OnLongClickListener,IMessageListener {

	private static List<ApplicationInfo> appInfoList = Collections.synchronizedList(new ArrayList<ApplicationInfo>());
	private static final Object lock = new Object();
	private static ArrayList<ApplicationInfo> appInfoList2 = new ArrayList<ApplicationInfo>();
	private ViewPager appViewPager;
	private DisplayMetrics displayMetrics;
	private int column;
	private int gridRowsB;
	private int itemsPerPage;
	private int gridRowsA;

	private ComponentName componentName = null;

	private boolean firstLaunch = true;

	private boolean isNetworkReady = false;

	private boolean isLoaded = false;

	private boolean initialized = false;

	private ArrayList<GridView> gridViews = new ArrayList<GridView>();

	private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<WorkshopAppGridViewAdapter>();

	private int currentPage = 0;
	
	private int lastAppViewPagerHeight = 0;

	private int appPageCount = 3;

	int screenHeight;
	int screenWidth;

	public int pageIndex;

	public int cellSize;
	public int bottomBarHeight;

	private boolean isLandscape = false;
	private boolean galleryMode = false;

	private CopyOnWriteArrayList<HashMap<String, String>> advList;
	private ViewGroup contentContainer;
	private ImageView[] indicatorViews;
	private int currentAppPageIndex;
	public int lastAppIndex;
	private String lastAppId;
	private boolean isRefreshAfterQuery;
	public DeviceManager deviceManager;
	private final ApplicationInfo addAppInfo;
	private final float iconScale;

	public int columnIndex;

	@SuppressLint("HandlerLeak")
	public Handler handler;
	Comparator<ApplicationInfo> appComparator;
	public View.OnLongClickListener longClickListener;
	View.OnClickListener clickListener;

	/**
	 * 查询应用商店的应用列表并刷新首页
	 */
	public void queryApps() {
		Log.info("UI_WORKSHOP", "WorkShop -> queryApps start.");
		// firstLaunch guards against overlapping requests: it is cleared before the request and
		// set again at the start of the callback, even when parsing later fails. If the callback
		// never arrives, later calls do nothing.
		if (firstLaunch) {
			firstLaunch= false;
			
			WebManager.getInstance().getAppStore(this, new CallBackInterface() {
				@Override
				public void onCallback(String url, String result, boolean hasNextPage) {
					firstLaunch = true;
					Log.info("UI_WORKSHOP", "WorkShop -> query getAppStore callback");
					Utils.printDataToLog(result, "WorkShop -> ");
					try {
						JSONObject jsonObject = new JSONObject(result);
						// items is read before the lists are cleared, so a response without it
						// leaves the previous lists untouched. A non-integer flag, type, opentype
						// or ssoEnable throws later, mid-loop, and leaves the lists partly rebuilt
						// with no refresh.
						JSONArray appArray = jsonObject.getJSONArray("items");
						appInfoList.clear();
						appInfoList2.clear();
						if ((Config.getCustomAppInfos() != null)&& (!Config.getCustomAppInfos().isEmpty())) {
							addCustomUninstalledApps();// 添加自定义应用
						}
						if ((appArray != null) && (appArray.length() != 0)) {
							int length = appArray.length();
							for (int i = 0; i < length; i++) {
								String appName = "";
								int sort = 999;
								JSONObject app = appArray.getJSONObject(i);
								int flag = -1;
								if (app.has("flag")) {
									flag = app.getInt("flag");
								}
								int type = -1;
								if (app.has("type")) {
									type = app.getInt("type");
								}
								String path = "";
								if (app.has("path")) {
									path = app.optString("path");
								}
								if (app.has("name")) {
									appName = app.optString("name");
								}
								if (Utils.isChineseLanguage(Workshop.this)) {
									if (app.has("nameCn") && !TextUtils.isEmpty(app.optString("nameCn"))) {
										appName = app.optString("nameCn");
									}
								} else {
									if (app.has("nameEn") && !TextUtils.isEmpty(app.optString("nameEn"))) {
										appName = app.optString("nameEn");
									}
								}
								sort = app.optInt("sort", 999);
								if ((type == 0) || type == 1|| type == 2) {

									if (type == 1) {
										// Web apps without a sort value get 1000 instead of 999,
										// so they follow other apps with no sort value.
										sort = app.optInt("sort", 1000);
									}
									if ((path == null)|| (path.trim().equals(""))) {
										continue;
									}
									// Entries whose path is this application's own package are
									// never listed.
									if (getApplication().getPackageName().equals(path.trim())) {
										continue;
									}
									int enterType = -1;
									if (app.has("opentype")) {
										enterType = app.getInt("opentype");
									}
									int ssoEnable = -1;
									if (app.has("ssoEnable")) {
										ssoEnable = app.getInt("ssoEnable");
									}
									ApplicationInfo appInfo = new ApplicationInfo(Workshop.this, path,
													app.optString("icon"), enterType, flag, type, appName, ssoEnable);
									appInfo.setSort(sort);

									if (app.has("hintFlag")&& app.has("hintMsg")) {
										appInfo.setHintFlag(app.optBoolean("hintFlag"));
										int hintMsg = app.optInt("hintMsg");
										appInfo.setHintMsg(String.valueOf(hintMsg));
									}
									if (type == 1) {
										// WebApp放到首页
										appInfoList.add(appInfo);
									} else {
										if(!isInWorkshop(path)){
											if ((Config.getCustomAppInfos() != null)&& (!Config.getCustomAppInfos().isEmpty())&& (Config.getCustomAppInfos().containsKey(path))) {
												addInstalledAppAndInnerActivity(appInfo);
											} else if ((1 == flag)&& (type == 0)) {
												appInfoList2.add(appInfo);
											} else {
												if (!Config.getAppNameMap().containsValue(path)) {
													// Marks that a store app was added, which makes
													// deleteLocalSavedAppInfo run its cleanup once after
													// this loop.
													initialized = true;
													appInfoList.add(appInfo);
												}
											}
										}
									}
								}
							}
							deleteLocalSavedAppInfo();
							refreshApps2();
							// A pending isRefreshAfterQuery suppresses exactly one refreshAppList
							// call and is then cleared.
							if (isRefreshAfterQuery) {
								isRefreshAfterQuery = false;
							} else {
								refreshAppList();
							}
						} else {
							refreshApps2();
							if (isRefreshAfterQuery) {
								isRefreshAfterQuery = false;
							} else {
								refreshAppList();
							}
						}
					} catch (JSONException e) {
						Log.e("UI_WORKSHOP", "WorkShop -> queryApps JSONException!");
					}

				}

			});

		}
	}

	/**
	 * 删除用户本地不需要的保存应用
	 */
	private void deleteLocalSavedAppInfo() {
		// Only runs after the query added at least one store app. It always resets the flag
		// afterwards.
		boolean isNeedCheckAndRemoveInstalledApp = initialized;
		Log.info("UI_WORKSHOP","WorkShop -> deleteLocalSavedAppInfo isNeedCheckAndRemoveInstalledApp:"+ isNeedCheckAndRemoveInstalledApp);
		if (isNeedCheckAndRemoveInstalledApp) {
			ArrayList<ApplicationInfo> removeApps = new ArrayList<ApplicationInfo>();
			Set<Map.Entry<String, CustomAppInfo>> customApps = Config.getCustomAppInfos().entrySet();
			for (ApplicationInfo applicationInfo : appInfoList) {
				int type = applicationInfo.getType();
				int position = applicationInfo.getPosition();
				// Only type 0 entries at position 2 are candidates. They are kept while they are
				// either a custom-app key or still installed.
				if ((type == 0) && (position == 2)) {
					String installedApp = applicationInfo.getPackageName();
					boolean exists = false;
					for (Map.Entry<String, CustomAppInfo> appInfo : customApps) {
						if (installedApp.equals(appInfo.getKey())) {
							exists = true;
							break;
						}
					}
					if ((!exists) && (!Utils.isAppInstalled(installedApp))) {
						removeApps.add(applicationInfo);
					}
				}
			}
			// Removal happens after the scan so the list is not modified while it is iterated.
			for (ApplicationInfo removeInfo : removeApps) {
				appInfoList.remove(removeInfo);
			}
			initialized = false;
		}
	}

	/**
	 * 添加自定义应用及其附加入口
	 */

	protected void addInstalledAppAndInnerActivity(ApplicationInfo appInfo) {
		String mychildAppinfo = appInfo.getPackageName();
		if (((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).isEnabled()) {
			appInfo.setSort(((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).getSort());
			setCustomAppIcon2(appInfo,((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).getIcon());
			appInfo.setDisplayName(((CustomAppInfo) Config.getCustomAppInfos().get(mychildAppinfo)).getDisplayName());
			appInfoList.add(appInfo);
			Log.info("UI_WORKSHOP", "WorkShop -> addInstalledAppAndInnerActivity-->addApp=" + appInfo.getAppName());
		}
		for (int i = 0; i < Config.getApplicationInfos().size(); i++) {
			ApplicationInfo extraApp = (ApplicationInfo) Config.getApplicationInfos().get(i);
			if ((extraApp.getPackageName().equals(mychildAppinfo)) && (extraApp.isInteractive())) {
				appInfoList.add(extraApp);
				Log.info("UI_WORKSHOP", "WorkShop -> addInstalledAppAndInnerActivity addExtraInnerActivity=" + extraApp.getAppName());
			}
		}
	}

	/**
	 * 首页是否有应用中心入口图标
	 */
	private boolean isAddIconExistOnWorkshop() {
		// The forceTop entry is the app center icon. This check keeps refreshApps2 from adding it
		// twice.
		for (ApplicationInfo info : appInfoList) {
			if (info.isForceTop()) {// 应用中心入口的应用
				Log.info("UI_WORKSHOP", "WorkShop -> isAddIconExistOnWorkshop true");
				return true;
			}
		}
		Log.info("UI_WORKSHOP", "WorkShop -> isAddIconExistOnWorkshop false");
		return false;
	}

	/**
	 * 判断此广告列表的应用是否已存在，用于区分广告是否被删除 已安装或已更新 或 用户自定义时返回true
	 */
	private boolean isAppInstalledOrCustom(HashMap<String, String> advInfo,ApplicationInfo appInfo) {
		if (appInfo.getPackageName().equals(advInfo.get("identifier"))) {
			String state = advInfo.get("state");
			if ((state != null)&& ((state.equals("installed")) || (state.equals("update")))) {
				return true;
			}
		}
		// 处理用户自定义的应用
		boolean customExist = Config.getCustomAppInfos().containsKey(appInfo.getPackageName());
		boolean customUninstalled = customExist&& ((CustomAppInfo) Config.getCustomAppInfos().get(appInfo.getPackageName())).isUserAdded();
		return customUninstalled;
	}

	/**
	 * 刷新应用,应用布局
	 */
	public void refreshApps2() {
		// isLoaded stays true only while this method runs. Both exits reset it.
		isLoaded = true;
		Log.info("UI_WORKSHOP", "WorkShop -> refreshApps start. isViewPagerTouching = "+ isNetworkReady);

		if (true != isNetworkReady) {

			// 移除广告列表中已删除的应用和无启动入口的应用(非webApp)
			for (Iterator<ApplicationInfo> iterator = appInfoList.iterator(); iterator.hasNext();) {
				ApplicationInfo info = (ApplicationInfo) iterator.next();
				if (info.getType() == 0) {
					// 移除广告列表已删除的应用
					if (!advList.isEmpty()) {
						boolean exists = false;
						for (HashMap<String, String> advInfo : advList) {
							if (isAppInstalledOrCustom(advInfo, info)) {
								exists = true;
								break;
							}
						}
						if (!exists) {
							iterator.remove();
							continue;
						}
					}
					try {
						Log.info("UI_WORKSHOP",
								"WorkShop -> app path: "+ info.getPackageName());
						// Flag 1 is PackageManager.GET_ACTIVITIES. An app is dropped only when it
						// has neither a launch intent nor any declared activity. A package that is
						// not found stays in the list.
						if ((getPackageManager().getLaunchIntentForPackage(info.getPackageName()) == null)&& (getPackageManager().getPackageInfo(info.getPackageName(), 1).activities == null)) {
							iterator.remove();
							Log.e("UI_WORKSHOP", info.getPackageName()+ " has no activities.");
						}
					} catch (PackageManager.NameNotFoundException e) {
						Log.e("UI_WORKSHOP", "queryApps namenotfoundexception.");
					}
				}
			}

			// lock is static and shared by all instances, so only one refresh can add, sort and
			// lay out the list at a time.
			synchronized (lock) {
				Log.info("UI_WORKSHOP", "WorkShop -> refreshApps start!");
				// 针对应用中心的特殊处理
				if(Config.isAppstoreOnWorkshopEnabled()&& !isAddIconExistOnWorkshop()){
					appInfoList.add(addAppInfo);
					Log.info("UI_WORKSHOP", "WorkShop -> refreshApps:appDataList.add(APP_CENTER_ADD_ICON_DATA)");
				}
				// 排序
				Collections.sort(appInfoList,appComparator);
				setCustomAppSort2();// 用户配置自定义应用排序
				// Collections.sort is stable, so among apps with equal natural order the
				// appComparator order from the first sort survives; the custom sort values must be
				// set between the two sorts.
				Collections.sort(appInfoList);
				Log.info("UI_WORKSHOP","WorkShop -> :before initAppLayout(): appDataList.size()="+ appInfoList.size());
				initAppLayout2();

				// Without a server address the layout is still built, but the update count is not
				// requested.
				if ((WebManager.getServerAddress() == null)|| (WebManager.getServerAddress().length() == 0)) {
					isLoaded = false;
					return;
				}
				WebManager.getInstance().notifyUpdateNum();// 通知更新数量
				Log.info("UI_WORKSHOP", "WorkShop -> refreshApps()--->end!");
			}
			isLoaded = false;
		}

	}

	/**
	 * 每个应用的排序
	 */
	private void setCustomAppSort2() {
		if (!TextUtils.isEmpty(Config.getSortAppInWorkshop())) {
			Log.info("UI_WORKSHOP", "WorkShop -> setCustomAppSort() start!");
			try {
				JSONObject customApps = new JSONObject(Config.getSortAppInWorkshop());
				for (ApplicationInfo info : appInfoList) {
					if (customApps.has(info.getPackageName())) {
						// Config.getSortAppInWorkshop() maps package names to sort values, e.g.
						// {"a.b":5}. A value that is not an integer yields 999. Malformed JSON
						// leaves all sorts unchanged.
						int sort = customApps.optInt(info.getPackageName(),999);
						info.setSort(sort);
						Log.info("UI_WORKSHOP","WorkShop -> setCustomAppSort()->path:"+ info.getPackageName() + ",set sort:"+ customApps.optInt(info.getPackageName(), 999));
					}
				}
			} catch (JSONException e) {
				Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppSort()->JSONException");
			}
		}
	}

	/**
	 * 更新图标显示
	 */
	private void updateIcon(String packageName) {
		Log.info("UI_APP_STORE", "WorkShop -> updateIcon path = " + packageName);
		// Only the first page that contains the package is refreshed.
		for (WorkshopAppGridViewAdapter adapter : gridAdapters) {
			List<ApplicationInfo> appList = adapter.getApps();
			for (ApplicationInfo applicationInfo : appList) {
				if (packageName.equals(applicationInfo.getPackageName())) {
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * 初始化appLayout，首页
	 */
	private void initAppLayout2()

	{

		Log.info("UI_WORKSHOP","WorkShop -> initAppLayout()" + ":isWorkshopShowAppStore == "+ Config.isAppstoreOnWorkshopEnabled() + ", appDataList.size()="+ appInfoList.size());

		// Rounds up, e.g. 10 apps at 9 per page give 2 pages. An empty list gives 0 pages and no
		// indicators. itemsPerPage must be positive.
		final int pageCount = (int) Math.ceil(appInfoList.size()
				/ (1.0 * itemsPerPage));

		Log.info("UI_WORKSHOP", "WorkShop -> initAppLayout():pageCount=" + pageCount);

		gridViews.clear();
		gridAdapters.clear();

		for (int i = 0; i < pageCount; i++) {
			GridView itemGridView = new GridView(this);
			gridViews.add(itemGridView);
			itemGridView.setNumColumns(appPageCount);
			itemGridView.setSelector(R.drawable.workshop_gridview_item_bg_selector);
			itemGridView.setGravity(Gravity.CENTER_HORIZONTAL);
			WorkshopAppGridViewAdapter adapter = new WorkshopAppGridViewAdapter(
					this, appInfoList, i, itemsPerPage);
			gridAdapters.add(adapter);
			itemGridView.setAdapter(adapter);

		}
		appViewPager.setAdapter(new WorkshopAppPageAdapter(this, gridViews,
				pageCount));

		initPageIndicator(pageCount);

		// The listener is replaced on every layout so that it captures the current pageCount,
		// which matches the length of indicatorViews.
		appViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// 记住离开微应用后主屏幕的当前屏数
						currentAppPageIndex = appViewPager.getCurrentItem();

						for (int i = 0; i < pageCount; i++) {
							if (currentAppPageIndex != i) {
								indicatorViews[i]
										.setBackgroundResource(R.drawable.workshop_app_indicator_default);
							} else {
								indicatorViews[currentAppPageIndex]
										.setBackgroundResource(R.drawable.workshop_app_indicator_focus);
							}
						}

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

		// 回到上一屏
		if (currentAppPageIndex > 0&& currentAppPageIndex < pageCount) {
			appViewPager.setCurrentItem(currentAppPageIndex);
			Log.info("UI_WORKSHOP",
					"WorkShop -> :initAppLayout:"
							+ "refresh finished!locate to lastAppPageIndex:"
							+ "currentAppPageIndex=" + currentAppPageIndex);
		}
	}

	/**
	 * 初始化页面指示器
	 */
	private void initPageIndicator(int pageCount) {
		contentContainer = (ViewGroup) findViewById(R.id.app_bottom_selecter);
		indicatorViews = new ImageView[pageCount];
		contentContainer.removeAllViews();
		int index = 0;
		if (currentAppPageIndex > 0 && currentAppPageIndex < pageCount) {
			index = currentAppPageIndex;
		}
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			// The size is 14 by 14 raw pixels, not density-independent units.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(14, 14));
			imageView.setPadding(5, 0, 5, 0);
			indicatorViews[i] = imageView;
			// 选中当前屏
			if (i == index) {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.workshop_app_indicator_focus);
			} else {
				indicatorViews[i]
						.setBackgroundResource(R.drawable.workshop_app_indicator_default);
			}
			contentContainer.addView(indicatorViews[i]);
		}
	}

	/**
	 * 点击后处理应用启动跳转
	 */
	protected void onAppIconClick(final ApplicationInfo appInfo) {
		Log.record("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click app icon: to open app.");
		int type = appInfo.getType();
		String packageName = appInfo.getPackageName();
		// A custom app that is not installed opens its store detail page instead of launching.
		if (Config.getCustomAppInfos().containsKey(packageName)) {
			if (!Utils.isAppInstalled(packageName)) {
				Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp not isAvailable");
				doGotoAppStoreDetail2(packageName);// 安装
				return;
			} else {
				Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp isAvailable");
				// getSummary() and getProgress() must not be null here. With an empty summary, the
				// clearTask value is stored as progress and appended.
				if (appInfo.getSummary().equals("")) {
					Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp activityName is empty");
					String clearTask = ((CustomAppInfo) Config.getCustomAppInfos().get(packageName)).getClearTask();
					if ((clearTask != null) && (!clearTask.equals(""))) {
						Log.info("UI_WORKSHOP","Workshop -> appIconOnclick customApp clearTask is not empty");
						appInfo.setProgress(clearTask);
						packageName = "path=" + packageName + "&clearTask="+ clearTask;
					}
				}
			}
		}
		if (!appInfo.getSummary().equals("")) {
			Log.record("UI_WORKSHOP", "WorkShop -> appIconOnclick activityName is not empty");
			// Example: package a.b, summary s, progress t give
			// "path=a.b&serviceType=s&clearTask=t".
			packageName = "path=" + packageName + "&serviceType="+ appInfo.getSummary();
			if (!appInfo.getProgress().equals("")) {
				packageName = packageName + "&clearTask="+ appInfo.getProgress();
			}
		}

		if (type == 1) {
			// 记录最近打开的微应用名称
			Log.info("UI_WORKSHOP", "WorkShop -> appIconOnclick webapp");
			lastAppId = appInfo.getAppName();
		}
		WebManager.getInstance().openApp2(packageName, Workshop.this, null);

	}

	/**
	 * 获取设备窗口信息等
	 */
	private void getDeviceWindowInfo() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth  = displayMetrics.widthPixels;
		// column holds the shorter screen side, so it does not change with rotation.
		column = (screenWidth < screenHeight ? screenWidth : screenHeight);
		
		isLandscape = isLandscapeOrientation();
		
		//获取状态栏高度
		if(bottomBarHeight==0){
			bottomBarHeight = Utils.getStatusBarHeight2(this);
		}
		
		Log.info("UI_WORKSHOP", "WorkShop -> getDeviceWindowInfo:sysStatusBarHeight="+ bottomBarHeight);

		// lastAppIndex holds the icon width in pixels, taken from the pad dimension in gallery
		// mode.
		if (galleryMode) {
			lastAppIndex = getResources().getDimensionPixelSize(R.dimen.workshop_grid_app_icon_width_pad);
		} else {
			lastAppIndex = getResources().getDimensionPixelSize(R.dimen.workshop_grid_app_icon_width);
		}

	}
	
}
