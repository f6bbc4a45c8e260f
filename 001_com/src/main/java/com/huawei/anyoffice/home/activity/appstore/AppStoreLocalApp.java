/*
 * Shows a two-tab screen of local apps: tab 0 lists apps with updates and tab 1 lists installed
 * apps, each tab a MyFragment. Each fragment stacks a pull-to-refresh list and a pull-to-refresh
 * image in a FrameLayout, showing the image only while its list is empty. It fills the list from
 * AppStoreManager and registers a Handler with the AppStoreUtils singleton so that incoming
 * messages can drop rows. Pulling to refresh starts a loader on a new thread, and the loader's
 * callback rebuilds the list. When the manager has no installed records yet, the installed tab
 * shows a progress overlay on the host activity until the first load returns.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.appstore.fragment.AppstoreBaseFragmnet;
import com.huawei.anyoffice.home.activity.filemanager.PagerSlidingTabStrip;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.RefreshImageView;
import com.huawei.anyoffice.home.util.RefreshLayoutBase;
import com.huawei.anyoffice.home.util.RefreshListView;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.support.app.FragmentPagerAdapter;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppStoreLocalApp extends ParentActivity implements View.OnClickListener {

	private LinearLayout backButton = null;
	private RelativeLayout installedLayout = null;
	private RelativeLayout updateLayout = null;

	private MyPagerAdapter adapter;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	/**
	 * Created lazily by showLoadingProgress, so hideLoadingProgress does nothing until a progress
	 * view has been shown once.
	 */
	private Utils.Widget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.error("UI_APP_STORE", "AppStoreLocalApp -> onCreate start");

		setContentView(R.layout.appstore_localapp);
		installedLayout = (RelativeLayout) this.findViewById(R.id.menu_installed_layout);
		updateLayout = (RelativeLayout) this.findViewById(R.id.menu_update_layout);
		installedLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		this.backButton = (LinearLayout) this.findViewById(R.id.appstore_myapp_back);
		this.backButton.setOnClickListener(this);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter must be set on the pager before tabs.setViewPager below, because the strip
		// builds its tabs from the pager's adapter.
		adapter = new MyPagerAdapter(getFragmentManager());
		pager.setAdapter(adapter);

		// Converts 4dp to pixels for the current screen density; at density 2.0 this gives 8
		// pixels of gap between pages.
		final int pageMargin = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setShouldExpand(true);
		tabs.setShouldIndicator(false);
		tabs.setViewPager(pager);
		Log.error("UI_APP_STORE", "AppStoreLocalApp -> onCreate end");
	}

	/**
	 * The body is empty and super is not called, so this activity writes nothing into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.appstore_myapp_back:
			TrackerSendUtil.getInstance().sendTracker("onClick", "AnyOffice:AppStoreLocalApp", "onClick -> back_btn", null);
			Log.error("UI_APP_STORE[UI_OPER]", "AppStoreLocalApp -> onClick click back button");
			this.finish();
			// Called right after finish(): enter animation 0 means none, and the closing screen
			// slides out to the right.
			this.overridePendingTransition(0, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

	/**
	 * Anchored on the tab strip; the installed-tab fragment calls this through a cast of its host
	 * activity.
	 */
	private void showLoadingProgress() {
		Log.error("UI_APP_STORE", "AppStoreLocalApp -> showLoadingProgress start");
		if (null == widget) {
			widget = new Utils.Widget(this);
		}
		widget.showProgress(tabs, Constant.getString().MDM_EXPERIENCE);
	}

	private void hideLoadingProgress() {
		Log.error("UI_APP_STORE", "AppStoreLocalApp -> hideLoadingProgress start");
		if (null != widget) {
			widget.hideProgress();
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Titles are resolved when the adapter is built, and their order must match getItem: index
		 * 0 is the update tab, index 1 the installed tab.
		 */
		private final String[] titles = { getResources().getString(R.string.APPSTORE_UPDATE),
				getResources().getString(R.string.APPSTORE_INSTALLED) };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			Log.error("UI_APP_STORE",
					"AppStoreLocalApp -> MyPagerAdapter getItem position: " + (position == 0 ? "update" : "installed"));

			if (position == 0) {
				return MyFragment.newInstance(position, "update");
			} else if (position == 1) {
				return MyFragment.newInstance(position, "installed");
			}

			return null;
		}
	}

	public static class MyFragment extends AppstoreBaseFragmnet {

		private int position;
		private String appType;
		private FrameLayout rootLayout;
		private RefreshListView refreshListView;
		private RefreshImageView refreshImageView;
		private ListView appListView = null;
		private AppStoreAdapter adapter;
		private AppStoreManager appStoreManager = AppStoreManager.getInstance();
		/**
		 * Backs the AppStoreAdapter and is changed only in place (clear, addAll, iterator remove),
		 * so the adapter and the update handler, which get this same reference, always see the
		 * current rows.
		 */
		private ArrayList<HashMap<String, String>> appList = new ArrayList<HashMap<String, String>>();

		private AppstoreListBaseHandler updateHandler;
		private Handler installedHandler;

		/**
		 * The arguments are stored under "position" and "apptype" and read back in onCreate, so
		 * they are restored when the fragment is recreated.
		 */
		public static MyFragment newInstance(int position, String appType) {

			MyFragment fragment = new MyFragment();
			Bundle b = new Bundle();
			b.putInt("position", position);
			b.putString("apptype", appType);
			fragment.setArguments(b);

			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			position = getArguments().getInt("position");
			appType = getArguments().getString("apptype");
			Log.info("UI_APP_STORE",
					"AppStoreLocalApp -> MyFragment onCreate appType:" + appType + ", position:" + position);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			Log.error("UI_APP_STORE", "AppStoreLocalApp -> MyFragment onCreateView start");
			initRootLayout();
			initListView();
			initImageView();
			updateVisibility();
			loadAppListStore();
			initHandler();
			Log.error("UI_APP_STORE", "AppStoreLocalApp -> MyFragment onCreateView end");

			return rootLayout;
		}

		private void initRootLayout() {
			rootLayout = new FrameLayout(getActivity());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			rootLayout.setLayoutParams(layoutParams);
		}

		private void initImageView() {
			refreshImageView = new RefreshImageView(getActivity());
			if (appType.equals("installed")) {
				refreshImageView.setonRefreshListener(installedRefreshListener);
			} else {
				refreshImageView.setonRefreshListener(updateRefreshListener);
			}

			// Added after the list, so it is drawn on top of it in the FrameLayout.
			rootLayout.addView(refreshImageView);
		}

		private void initListView() {
			refreshListView = new RefreshListView(getActivity());

			adapter = new AppStoreAdapter(getActivity(), appList, R.layout.appstorelist_item, new String[] {
					"appName", "appSize", "appVersion", "iconURL" }, new int[] { R.id.appname, R.id.appsize,
					R.id.appversion, R.id.appicon });
			appListView = refreshListView.getListView();
			appListView.setAdapter(adapter);
			ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.group_border));
			appListView.setDivider(color);
			appListView.setDividerHeight(1);
			appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The click position indexes appList directly, and the row's "identifier" is
					// passed to the detail screen through AppStoreManager rather than as an intent
					// extra.
					String identifier = (String) appList.get(position).get("identifier");
					TrackerSendUtil.getInstance().sendTracker("onItemClick", "AnyOffice:AppStoreLocalApp", "onItemClick -> " + identifier, null);
					Intent intent = new Intent(getActivity(), AppDetailActivity.class);
					AppStoreManager manager = AppStoreManager.getInstance();
					manager.setCurAppType(identifier);
					startActivity(intent);
				}

			});
			// The list and the image get the same listener, so a pull on either one starts the
			// same reload for this tab.
			if (appType.equals("installed")) {
				refreshListView.setonRefreshListener(installedRefreshListener);
			} else {
				refreshListView.setonRefreshListener(updateRefreshListener);
			}

			rootLayout.addView(refreshListView);
		}

		/**
		 * Exactly one of the two views is visible; an empty or null list shows the image, so the
		 * user can still pull to refresh.
		 */
		private void updateVisibility() {
			if (appList == null || appList.isEmpty()) {
				refreshImageView.setVisibility(ImageView.VISIBLE);
				refreshListView.setVisibility(ListView.INVISIBLE);
			} else {
				refreshImageView.setVisibility(ImageView.INVISIBLE);
				refreshListView.setVisibility(ListView.VISIBLE);
			}
		}

		/**
		 * Resets the pull header on whichever view is showing; if neither is visible, nothing is
		 * reset.
		 */
		private void stopRefreshing() {
			if (refreshListView.getVisibility() == ListView.VISIBLE) {
				refreshListView.resetHeader();
			} else if (refreshImageView.getVisibility() == ImageView.VISIBLE) {
				refreshImageView.resetHeader();
			}
		}

		/**
		 * Rebuilds appList from the manager's list for the given type. For "installed" it moves
		 * system apps to the end and copies display names from getInstalledAppParams onto the
		 * other apps. It then writes that order back into the manager's own list. Example:
		 * [A(system), B, C(system)] becomes [B, A, C].
		 */
		public void updateAppListItems(String appType) {
			CopyOnWriteArrayList<HashMap<String, String>> installedAppList = new CopyOnWriteArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> instaGpList = new ArrayList<HashMap<String, String>>();

			CopyOnWriteArrayList<HashMap<String, String>> list = null;
			if ("update".equals(appType)) {
				list = appStoreManager.getUpdatableAppList();
			} else {
				list = appStoreManager.getInstalledList();
			}
			Log.info("UI_APP_STORE", "AppStoreLocalApp -> MyFragment updateAppListItems appType:" + appType + ", " + "list: "
					+ (list != null ? list.toString() : null));
			// Cleared before the null check, so a null manager list leaves the tab empty and
			// showing the refresh image.
			appList.clear();
			if (list != null) {

				if (appType.equals("installed")) {
					int installAppCount = list.size();
					Log.info("UI_APP_STORE", "AppStoreLocalApp -> MyFragment updateAppListItems appList.size():"
							+ installAppCount);
					// isSystemApp 为真的应用排在列表末尾
					for (int i = 0; i < installAppCount; i++) {
						if (Utils.isSystemApp(IApplication.getInstance(), list.get(i).get("identifier"))) {
							instaGpList.add(list.get(i));
						} else {
							// Names are copied only when present: appName is always overwritten,
							// while appNameCn and appNameEn are overwritten only when the new
							// value is non-empty.
							HashMap<String, String> instaMap = appStoreManager.getInstalledAppParams(list.get(i).get(
									"identifier"));
							if (null != instaMap) {
								list.get(i).put("appName", instaMap.get("appName"));
								if (instaMap.containsKey("appNameCn")
										&& !TextUtils.isEmpty(instaMap.get("appNameCn"))) {
									list.get(i).put("appNameCn", instaMap.get("appNameCn"));
								}
								if (instaMap.containsKey("appNameEn")
										&& !TextUtils.isEmpty(instaMap.get("appNameEn"))) {
									list.get(i).put("appNameEn", instaMap.get("appNameEn"));
								}
							}
							installedAppList.add(list.get(i));
						}
					}
					// System apps are appended after the user apps. The manager's list is then
					// replaced in place, which changes the order that other users of
					// getInstalledList see.
					installedAppList.addAll(instaGpList);
					list.clear();
					list.addAll(installedAppList);
				}
				// appList gets the same map objects as the manager's list, so a change made to a
				// row's map later is visible there too.
				appList.addAll(list);
			}
			refreshAdapter();
		}

		/**
		 * Visibility is updated before notifying, so a list that has become empty switches to the
		 * image.
		 */
		protected void refreshAdapter() {
			updateVisibility();
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Only one of the two handlers was created for this tab; removing the other one, which
			// is null, has no effect on an ArrayList.
			AppStoreUtils.getInstance().removeHandler(installedHandler);
			AppStoreUtils.getInstance().removeHandler(updateHandler);
			installedHandler = null;
			updateHandler = null;
		}

		/**
		 * Registers exactly one handler: the update tab's handler also receives appListView and
		 * appList, while the installed tab uses a plain Handler.
		 */
		private void initHandler() {
			if (appType.equals("update")) {
				updateHandler = new UpdateAppstoreListBaseHandler(getActivity(), appListView, appList);
				AppStoreUtils.getInstance().addHandler(updateHandler);
			} else if (appType.equals("installed")) {
				installedHandler = new InstalledFragHandler();
				AppStoreUtils.getInstance().addHandler(installedHandler);
			}
		}

		//刷新更新列表
		private RefreshLayoutBase.OnRefreshListener updateRefreshListener = new RefreshLayoutBase.OnRefreshListener() {
			public void onRefresh() {
				Log.error("UI_APP_STORE",
						"AppStoreLocalApp -> installedListRefreshListener refresh update list");
				new Thread(new RefreshUpdateListDataRunnable()).start();
			}

		};
		// 刷新已安装列表
		private RefreshLayoutBase.OnRefreshListener installedRefreshListener = new RefreshLayoutBase.OnRefreshListener() {
			public void onRefresh() {
				Log.error("UI_APP_STORE",
						"AppStoreLocalApp -> installedListRefreshListener refresh installed list");
				new Thread(new RefreshInstalledListDataRunnable()).start();
			}
		};

		/**
		 * First shows whatever the manager already has cached. For the installed tab with no
		 * records, it shows the host's progress overlay, asks the manager to load installed apps,
		 * and rebuilds the list in the callback.
		 */
		protected void loadAppListStore() {
			Log.error("UI_APP_STORE", "AppStoreLocalApp -> MyFragment loadAppListStore appType:" + appType);

			updateAppListItems(appType);

			if (appType.equals("installed")) {
				CopyOnWriteArrayList<HashMap<String, String>> records = appStoreManager.getInstalledList();
				if (records == null || records.isEmpty() == true) {
					Log.info("UI_APP_STORE", "AppStoreLocalApp -> MyFragment loadAppListStore records is Empty");
					((AppStoreLocalApp) getActivity()).showLoadingProgress();
					appStoreManager.loadInstalledApps(getActivity(), "{index: 2}", new CallBackInterface() {
						public void onCallback(String recordid, String output, boolean isSuccessul) {
							Log.info("UI_APP_STORE",
									"AppStoreLocalApp -> MyFragment loadAppListStore getInstalled callback");
							updateAppListItems(appType);
							// getActivity() can be null if the fragment has detached before the
							// callback runs, so the overlay is hidden only when a host is still
							// attached.
							AppStoreLocalApp activity = (AppStoreLocalApp) getActivity();
							if (activity != null) {
								activity.hideLoadingProgress();
							}
						}

					});
				}
			}
		}

		/**
		 * Reloads the app list, then stops the pull header and rebuilds the update tab on success.
		 * On failure it shows a toast and leaves the current rows as they are.
		 */
		private class RefreshUpdateListDataRunnable implements Runnable {

			public void run() {
				appStoreManager.loadAppList(getActivity(), "all", null, 1, new CallBackInterface() {
					public void onCallback(String recordid, String output, boolean isSuccessul) {
						Log.error("UI_APP_STORE",
								"AppStoreLocalApp -> RefreshUpdateListDataRunnable refresh update list callback success:"
										+ isSuccessul);

						stopRefreshing();
						if (isSuccessul) {
							updateAppListItems("update");
						} else {
							Utils.showTopToast(Constant.getString().APPSTORE_FAIL_GET_APP);
						}
					}
				});

			}
		}

		/**
		 * Unlike the update refresh, this rebuilds the installed list whatever the success flag
		 * is.
		 */
		private class RefreshInstalledListDataRunnable implements Runnable {

			public void run() {
				appStoreManager.loadInstalledApps(getActivity(), "{index: 2}", new CallBackInterface() {
					public void onCallback(String recordid, String output, boolean isSuccessul) {
						Log.error("UI_APP_STORE",
								"AppStoreLocalApp -> RefreshInstalledListDataRunnable refresh installed list callback success: "
										+ isSuccessul);

						stopRefreshing();
						updateAppListItems("installed");
					}

				});

			}
		}

		@SuppressLint("HandlerLeak")
		private class InstalledFragHandler extends Handler {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				Bundle data = msg.getData();
				String appid = data.getString("packageName");
				boolean isUpdated = data.getBoolean("isUpdated");

				// 从列表中移除该包名对应的应用
				Iterator<HashMap<String, String>> it = appList.iterator();
				if (msg.what == 2 && !isUpdated) {
					while (it.hasNext()) {
						String identifier = it.next().get("identifier");
						// Each row is expected to carry an "identifier"; a row without one would
						// throw here.
						if (identifier.equals(appid)) {
							it.remove();
						}
					}
					refreshAdapter();
					Log.info("UI_APP_STORE", "AppStoreLocalApp -> InstalledFragHandler handleMessage appstorelocalapprefresh" + it.toString());
				}
			}
		}

		@SuppressLint("HandlerLeak")
		private class UpdateAppstoreListBaseHandler extends AppstoreListBaseHandler {
			public UpdateAppstoreListBaseHandler(Context context, ListView listView, ArrayList<HashMap<String, String>> list) {
				super(context, listView, list);
			}

			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				Bundle data = msg.getData();
				String appid = data.getString("packageName");

				// 从更新列表中移除该包名对应的应用
				Iterator<HashMap<String, String>> it = appList.iterator();
				if ((msg.what == 3 && data.containsKey("state") && 1 == data
						.getInt("state")) || msg.what == 2) {
					while (it.hasNext()) {
						HashMap<String, String> map = it.next();
						String identifier = map.get("identifier");
						if (identifier.equals(appid)) {
							// The map is shared with the manager's list, so clearing update_flag
							// also affects that copy. For example, setDownloadState then gives
							// such an app the state "install" rather than "update".
							map.remove("update_flag");
							it.remove();
						}
					}

					refreshAdapter();
				}
			}
		}

	}
}
