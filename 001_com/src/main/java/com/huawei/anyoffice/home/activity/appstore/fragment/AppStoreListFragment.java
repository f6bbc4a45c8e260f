/*
 * Shows one tab of the app store as a pull-to-refresh list built from AppStoreManager's cached app
 * list. onCreateView builds a FrameLayout that holds both the list and an empty-state view, fills
 * the list, and registers an AppstoreListBaseHandler with AppStoreUtils; onDestroy unregisters it.
 * The appList instance is created once and shared with the adapter and the handler, so
 * updateAppListItems refills it in place and then notifies the adapter. Tapping an item stores its
 * identifier as the manager's current app type and then opens the detail page: a new activity on
 * phones, or a message to the host AppStoreActivity on tablets. The host must be an
 * AppStoreActivity, since loading and detail requests go through its handlers.
 */
package com.huawei.anyoffice.home.activity.appstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.huawei.anyoffice.home.activity.appstore.AppDetailActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreActivity;
import com.huawei.anyoffice.home.activity.appstore.AppStoreAdapter;
import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils;
import com.huawei.anyoffice.home.activity.appstore.AppstoreListBaseHandler;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.RefreshImageView;
import com.huawei.anyoffice.home.util.RefreshLayoutBase;
import com.huawei.anyoffice.home.util.RefreshListView;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AppStoreListFragment
 * AppStoreListFragment
 */
public class AppStoreListFragment extends BaseFragment {

    /**
     * position
     */
    private int position;

    /**
     * appType
     */
    private String appType;

    /**
     * appList
     */
    private ArrayList<HashMap<String, String>> appList;

    /**
     * context
     */
    private Context context = null;

    /**
     * appStoreManager
     */
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();

    /**
     * adapter
     */
    private AppStoreAdapter adapter;

    /**
     * listView
     */
    private ListView listView;

    /**
     * rootLayout
     */
    private FrameLayout rootLayout;

    /**
     * refreshListView
     */
    private RefreshListView refreshListView;

    /**
     * emptyImageView
     */
    private RefreshImageView emptyImageView;

    /**
     * listHandler
     */
    private AppstoreListBaseHandler listHandler;

    /**
     * listRefreshListener
     */
    private RefreshLayoutBase.OnRefreshListener refreshListener = new RefreshLayoutBase.OnRefreshListener() {
            // Pull-to-refresh on either the list or the empty view reloads page 1 of all apps; the
            // callback only resets the pull header and leaves appList unchanged.
            @Override
            public void onRefresh() {
                Log.error("UI_APP_STORE", "AppStoreListFragment -> listRefreshListener onRefresh");
                appStoreManager.loadAppList(context, "all", null, 1, new CallBackInterface() {
                @Override
                    public void onCallback(String callbackType, String result, boolean success) {

                        Log.info("UI_APP_STORE", "AppStoreListFragment -> listRefreshListener onRefresh callback");
                        finishRefresh();

                    }
                });

            }
    };

    /**
     * itemClickListener
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // The identifier stored here is what AppStoreDetailFragment.refresh later reads back
        // through getCurAppType, so it must be set before the detail page is shown.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
            if (item != null) {
                String currentName = item.get("identifier");
                appStoreManager.setCurAppType(currentName);
                if (!Utils.isTabletDevice(AppStoreListFragment.this.getActivity())) {
                    // start a new activity
                    Intent intent = new Intent(AppStoreListFragment.this.getActivity(), AppDetailActivity.class);
                    startActivity(intent);
                } else {
                    showDetailFragment();
                }
            } else {
                Log.e("UI_APP_STORE", "AppStoreListFragment -> onItemClick item is null.");
            }
        }
    };

    /**
     * newInstance
     * param position
     * param appType
     * @return AppStoreListFragment
     */
    public static AppStoreListFragment newInstance(int position, String appType) {
        AppStoreListFragment f = new AppStoreListFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("apptype", appType);
        f.setArguments(args);

        return f;
    }

    /**
     * AppStoreListFragment
     */
    public AppStoreListFragment() {
        // appList is created once and never replaced; the adapter and the list handler keep this
        // same reference.
        appList = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        position = getArguments().getInt("position");
        appType = getArguments().getString("apptype");
        Log.error("UI_APP_STORE", "AppStoreListFragment -> onCreate position: " + position + ", appType: " + appType);

    }

    @Override
    public void onDestroy() {
        // Unregisters the handler that onCreateView added, so AppStoreUtils stops delivering to
        // this fragment's views.
        AppStoreUtils.getInstance().removeHandler(listHandler);
        super.onDestroy();
    }

    /**
     * The order matters: the root layout must exist before the list and the empty view are added
     * to it. The adapter must exist before loadAppList fills appList. The handler is given the
     * same listView and appList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        createRootLayout();
        createListView();
        createEmptyView();
        updateVisibility();

        loadAppList();

        listHandler = new AppstoreListBaseHandler(context, listView, appList);
        AppStoreUtils.getInstance().addHandler(listHandler);

        return rootLayout;
    }

    /**
     * createRootLayout
     */
    private void createRootLayout() {
        rootLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
    }

    /**
     * createEmptyView
     */
    private void createEmptyView() {
        // Added after the list, so in the FrameLayout it sits on top of it; it carries the same
        // refresh listener, so an empty store can still be pulled to reload.
        emptyImageView = new RefreshImageView(context);
        emptyImageView.setonRefreshListener(refreshListener);
        rootLayout.addView(emptyImageView);
    }

    /**
     * createListView
     */
    private void createListView() {
        refreshListView = new RefreshListView(context);
        adapter = new AppStoreAdapter(this.getActivity(), appList, R.layout.appstorelist_item, new String[]{"appName",
                "appSize", "appVersion", "iconURL"}, new int[]{R.id.appname, R.id.appsize, R.id.appversion, R.id.appicon});

        listView = refreshListView.getListView();
        listView.setAdapter(adapter);
        ColorDrawable line = new ColorDrawable(getResources().getColor(R.color.group_border));
        listView.setDivider(line);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(itemClickListener);
        refreshListView.setonRefreshListener(refreshListener);

        rootLayout.addView(refreshListView);
    }

    /**
     * updateVisibility
     */
    private void updateVisibility() {
        // Exactly one of the two views is visible at a time: the empty view when the list is null
        // or empty, otherwise the list; the hidden one is INVISIBLE rather than GONE.
        if (appList == null || appList.isEmpty()) {
            emptyImageView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.INVISIBLE);
        } else {
            emptyImageView.setVisibility(View.INVISIBLE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * finishRefresh
     */
    private void finishRefresh() {

        // Resets the header of whichever view is currently showing, since the pull could have
        // started on either one.
        if (refreshListView.getVisibility() == View.VISIBLE) {
            refreshListView.resetHeader();
        } else if (emptyImageView.getVisibility() == View.VISIBLE) {
            emptyImageView.resetHeader();
        }
    }

    /**
     * updateAppListItems
     * param appType
     * param needHideLoading
     */
    public void updateAppListItems(String appType, boolean needHideLoading) {
        Log.info("UI_APP_STORE", "AppStoreListFragment -> updateAppListItems apptype:" + appType);
        CopyOnWriteArrayList<HashMap<String, String>> sourceArray = appStoreManager.getAppListByType(appType);
        if (needHideLoading) {
            ((AppStoreActivity) context).commonHandler.obtainMessage(AppStoreActivity.getHideLoadingWhat())
                    .sendToTarget();
        }
        appList.clear();
        appList.addAll(sourceArray);
        updateVisibility();
        adapter.notifyDataSetChanged();
    }

    /**
     * loadAppList
     */
    public void loadAppList() {
        Log.info("UI_APP_STORE", "AppStoreListFragment -> loadAppListStore loadAppData apptype:" + appType);

        // With no apps cached, the loading indicator is shown and the list is filled from the
        // empty cache. The count is reset to 0 and page 1 of all apps is requested; the loading
        // indicator is not hidden here.
        if (this.appStoreManager.getAppList().isEmpty()) {
            ((AppStoreActivity) context).commonHandler.obtainMessage(AppStoreActivity.getShowLoadingWhat())
                    .sendToTarget();

            updateAppListItems(appType, false);
            this.appStoreManager.setAppListCount(0);
            appStoreManager.loadAppList(context, "all", null, 1, null);
        } else {
            boolean hasUnsynced = AppStoreManager.getInstance().hasUnsynced();
            // When unsynced changes exist, the list is shown from the cache at once and reloaded
            // in the background; loading is hidden only when no reload was started.
            if (hasUnsynced) {
                Log.info("UI_APP_STORE", "AppStoreListFragment -> loadAppListStore enter appStore need to refresh applist");
                this.appStoreManager.setAppListCount(0);
                appStoreManager.loadAppList(context, "all", null, 1, null);
            }

            updateAppListItems(appType, !hasUnsynced);
        }
    }

    /**
     * showDetailFragment
     */

    private void showDetailFragment() {
        // On tablets, asks the host AppStoreActivity to show the detail fragment by posting a
        // message whose fragmentId is "appstoreDetail".
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("fragmentId", "appstoreDetail");
        msg.setData(b);

        ((AppStoreActivity) this.getActivity()).appHandler.sendMessage(msg);
    }

}
