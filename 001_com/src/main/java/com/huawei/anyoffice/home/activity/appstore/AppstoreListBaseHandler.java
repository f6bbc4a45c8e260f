/*
 * Turns download and install progress messages into changes on the matching visible row of an app
 * store list. handleMessage reads the package name, state, progress, rate and icon address from
 * the message Bundle. It records the new state on the app's shared map through AppStoreUtils and
 * finds the row's on-screen view with findItemView. It then binds that row's child views into one
 * reused holder and picks a show* routine by msg.what and state. Last, refreshForceInstallState
 * may override the button for apps in the force-install list.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.login.CheckSoftwareListActivity;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handler that must be created on the thread that owns listView, since every message ends by
 * changing that list's child views.
 */
public class AppstoreListBaseHandler extends Handler{
 
	/**
	 * Used for string and drawable resources, and for message 5 it is cast to Activity, so callers
	 * must pass an Activity here.
	 */
	private Context context;
	
	private ListView listView;

	/**
	 * One holder is reused for every message and rebound to the current row's views before use, so
	 * its fields only describe the row of the latest message.
	 */
	private Viewholder holder;

	public AppstoreListBaseHandler(Context context, ListView lv,
			ArrayList<HashMap<String, String>> data) {
		listView = lv;
		this.context = context;
		holder = new Viewholder();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// Defaults used when the message has no Bundle; the lookup and row search then run with an
		// empty package name.
		String packageName = "";
		String downloadSchedule = "0.0";
		int state = -1;
		String downloadRateS = "";
		float downloadRate = 0;
		String appIconUlr = "";
		if(data != null)
		{
			Log.info("UI_APP_STORE", "AppstoreListBaseHandler -> handleMessage msgWhat:"+msg.what 
					+", bun: ,currentTime="+System.currentTimeMillis());
			packageName = data.getString("packageName");
			downloadSchedule = data.getString("downloadSchedule","");
			state = data.getInt("state",-1);
			downloadRateS = data.getString("downloadRate", "0");
			// The rate is kept in two forms: the raw string is stored on the app map, and the
			// parsed float drives display, where -1 shows the connecting text.
			downloadRate = AppStoreUtils.getInstance().parseSpeed(downloadRateS);
			appIconUlr = data.getString("iconURL");
		}
		// The state is written to the shared app map even when no row is visible, so the list
		// shows the right state once the row is scrolled into view.
		HashMap<String,String> selectApp = AppStoreManager.getInstance().getAppByPackageName(packageName);
		AppStoreUtils.setDownloadState(msg.what, state, selectApp, downloadSchedule);
		if(selectApp != null)
			selectApp.put("downloadRate", downloadRateS);
		
		// Only rows on screen have views; an off-screen app returns here and skips the
		// force-install refresh too.
		View selectItem = findItemView(packageName);
		if (selectItem == null)
		{
			Log.e("UI_APP_STORE", "AppstoreListBaseHandler -> handleMessage selectItem is null");
			return;
		}
		
		// The ids below must all exist in the row layout, because the show* routines call methods
		// on these fields without null checks.
		holder.a = (TextView) selectItem.findViewById(R.id.appstore_item_stateButton);
		holder.b = (TextView) selectItem.findViewById(R.id.appstore_item_statetext);
		holder.c = (RelativeLayout) selectItem.findViewById(R.id.downloadProcessLayout);
		holder.d = (LinearLayout) selectItem.findViewById(R.id.appDesclayout);
		holder.e = (ProgressBar) selectItem.findViewById(R.id.downloadProcess);
		holder.f = (TextView) selectItem.findViewById(R.id.stateText);
		holder.g = (TextView) selectItem.findViewById(R.id.download_rate);
		holder.i = (ImageView) selectItem.findViewById(R.id.whiteAppiconFlag);
		holder.h = (RelativeLayout) selectItem.findViewById(R.id.stateButtonLayout);
		holder.j = (ImageView)selectItem.findViewById(R.id.appicon);

		// msg.what picks the kind of update: 1 download state, 2 install button unless busy, 3
		// install result, 4 continue, 5 icon loaded.
		switch(msg.what)
		{
			// download state update
			case 1:
				// Download state codes: 0 failed, 1 in progress, 2 and 3 installing, 4 paused, 5
				// cancelled, 6 limit exceeded, 9 rate reset, 10 waiting to install; any other
				// value leaves the row unchanged.
				switch(state)
				{
					case 0:
		                showDownloadFailed(holder,selectApp);
						break;
					case 1:
						showDownloading(holder,downloadSchedule,downloadRate);
						break;
					case 2:
					case 3:
						showInstalling(holder);
						break;
					case 4:
		                showContinue(holder);
						break;
					case 5:
						showCancelState(holder,selectApp);
						break;
					case 6:
		                showExceedState(holder,selectApp);
						break;
					case 9:
						resetDownloadRate(holder);
		                break;
					case 10:
						showWaitingInstall(holder);
						break;
				}
				break;
			case 2:
				showInstallIfIdle(holder);
				break;
			// install state update
			case 3:
				if(1 == state)
				{
					showInstalled(holder);
					// The list reload (message 10 to the store page) is only requested when that
					// page is on top.
					AppStoreActivity mainActivity=(AppStoreActivity) Utils.getActivityByClass(AppStoreActivity.class.getName());
					if(mainActivity != null && mainActivity.isTop())
					{
						// ask the app store page to reload its list
						Message reloadListMsg = new Message();
						reloadListMsg.what = 10;
						mainActivity.commonHandler.sendMessage(reloadListMsg);
					}
				}else if(state == 0){
					showInstall(holder);
				}
				break;
			case 4:
				showContinue(holder);
				break;
			// app icon loaded
			case 5:
				// On the software check page, icons are only set when that page reports the
				// software as safe; otherwise the method returns before the force-install refresh.
				if (((Activity) context).getClass().getName().equals(CheckSoftwareListActivity.class.getName()))
				{
					if (!((CheckSoftwareListActivity)context).isSafeSoftware())
					{
						return;
					}
				}
				// The icon is loaded at 128 by 128; if loading gives null, the bundled default
				// icon is shown.
				Drawable icon = Utils.loadImageDrawable(appIconUlr, 128, 128);
				if (null != icon)
				{
					Log.info("LOGCAT", "AppstoreListBaseHandler -> GET_APPICON icon= " + icon);
					holder.j.setImageDrawable(icon);
				}
				else
				{
					Log.info("LOGCAT", "AppstoreListBaseHandler -> GET_APPICON icon is null ");
					holder.j.setImageDrawable(context.getResources().getDrawable(R.drawable.appicon));
				}
				break;
		}
		
		// Runs after the switch so it reads the button text the show* routine just set.
		refreshForceInstallState(selectApp);
	}
	
	/**
	 * Only acts while a silent install is running and the app's identifier is in the force-install
	 * map. The text test comes first: a button reading Install, Update, Uninstall or Continue
	 * stays clickable whatever the stored force state. Otherwise "installing" or "downloading"
	 * disables the button, shows the state text and the flag icon, and "installed" does the same
	 * without the flag.
	 */
	private void refreshForceInstallState(HashMap<String,String> selectApp) {

		// 如果是待安装状态，并且是强制安装应用，则刷新界面为“安装中...”
		if (NoticeManager.getNoticeManager().silentInstalling && null != selectApp) {
			String txtStatus = holder.a.getText().toString();
			Map<String, String> map = NoticeManager.getNoticeManager().forceInstallApps
					.get(selectApp.get("identifier"));
			if (null == map) {
				return;
			}
			String status = map.get("forceInstallState");
			if (txtStatus.equals(Constant.getString().APPSTORE_INSTALL)
					|| txtStatus.equals(Constant.getString().APPSTORE_UPDATE)
					|| txtStatus
							.equals(Constant.getString().APPSTORE_UNINSTALL)
					|| txtStatus.equals(context.getResources().getString(
							R.string.COMMON_CONTINUE))) {
				holder.h.setEnabled(true);
				holder.h.setClickable(true);
				hideViews(holder.b);
				showViews(holder.a);
				holder.i.setVisibility(View.INVISIBLE);
			} else if (status.equals("installing")
					|| status.equals("downloading")) {
				holder.h.setEnabled(false);
				holder.h.setClickable(false);
				hideViews(holder.a);
				showViews(holder.b);
				holder.i.setVisibility(View.VISIBLE);
			} else if (status.equals("installed")) {
				holder.h.setEnabled(false);
				holder.h.setClickable(false);
				hideViews(holder.a);
				showViews(holder.b);
				holder.i.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Maps a package to its row view. Only children between the first visible position and that
	 * plus the child count are checked. For example, with first visible position 5 and 4 children,
	 * positions 5 to 8 are scanned, and a match at 7 returns child 2.
	 */
	public View findItemView(String packageName)
	{
		int appNum=listView.getChildCount();
		int firstVisiblePos=listView.getFirstVisiblePosition();
		
		Log.error("UI_APP_STORE", "AppstoreListBaseHandler -> getNeedUpdateItem appNum:"+appNum+", firstVisiblePos:"+firstVisiblePos);
		
		HashMap<String,String> selectApp = null;
        int key = firstVisiblePos+appNum;
        
        if (listView.getAdapter() != null) {
            int adapterCount = listView.getAdapter().getCount();
            for (int i=firstVisiblePos ; i<key ; i++)
            {
            	// Stops the scan once the visible range runs past the adapter's items, which can
            	// happen while the list is being refreshed.
            	if (i >= adapterCount)
            	{
            		Log.info("UI_APP_STORE", "AppstoreListBaseHandler -> getNeedUpdateItem adapterCount:"+adapterCount);
            		return null;
            	}
                Object item = listView.getItemAtPosition(i);
                if (item != null)
                {
                	// Assumes each adapter item is a HashMap of strings keyed like the store maps,
                	// matched on "identifier".
                	selectApp = (HashMap<String,String>) item;
                }
                else
                {
                	selectApp = null;
                }

                if(selectApp != null && packageName != null && packageName.equals(selectApp.get("identifier"))){
                    return listView.getChildAt(i-firstVisiblePos);
                }
            }
        } else {
            Log.error("UI_APP_STORE","getNeedUpdateItem get adapter is null.");
        }
        
		return null;
	}

	/**
	 * Visible views take space; hidden ones use GONE so the row layout closes up around them.
	 */
	private void showViews(View... views) {
		for (View v : views) {
			v.setVisibility(View.VISIBLE);
		}
	}
	private void hideViews(View... views) {
		for (View v : views) {
			v.setVisibility(View.GONE);
		}
	}
	
	private void showInstalled(Viewholder holder) {
		showViews(holder.b, holder.d);
		hideViews(holder.a, holder.c, holder.g);
		holder.b.setText(Constant.getString().APPSTORE_INSTALLED);
		holder.a.setText(Constant.getString().APPSTORE_INSTALLED);

	}
	private void showInstall(Viewholder holder) {
		showViews(holder.a, holder.d);
		hideViews(holder.b, holder.c, holder.g);
		holder.b.setText(Constant.getString().APPSTORE_INSTALL);
		holder.a.setText(Constant.getString().APPSTORE_INSTALL);
		
	}
	
	private void showContinue(Viewholder holder) {
		showViews(holder.a, holder.d);
		hideViews(holder.b, holder.c, holder.g);
		holder.b.setText(Constant.getString().COMMON_CONTINUE);
		holder.a.setText(Constant.getString().COMMON_CONTINUE);
	}

		/**
		 * Leaves the row untouched when the button already reads complete, uninstall or
		 * installing, so this message cannot reset a finished or busy app back to Install.
		 */
		private void showInstallIfIdle(Viewholder holder) {
			String txtStatus = holder.a.getText().toString();
			if (txtStatus.equals(Constant.getString().COMMON_COMPLETE)
					|| txtStatus.equals(Constant.getString().COMMON_UNINSTALL)
					|| txtStatus.equals(Constant
							.getString().APPSTORE_INSTALLING)) {
			} else {
				showViews(holder.a, holder.d);
				hideViews(holder.b, holder.c, holder.g);
				holder.b.setText(Constant.getString().APPSTORE_INSTALL);
				holder.a.setText(Constant.getString().APPSTORE_INSTALL);
			}
		}

	/**
	 * The button and description are shown before the null check, so a missing app map still
	 * restores the idle layout, only without new text or a toast. The label comes from preState;
	 * an unknown preState keeps the old text.
	 */
	private void showDownloadFailed(Viewholder holder,HashMap<String,String> selectApp) {
		showViews(holder.a, holder.d);
		hideViews(holder.b, holder.c, holder.g);
		if(selectApp == null){
			Log.e("UI_APP_STORE", "AppstoreListBaseHandler -> downloadFailed selectApp is null");
			return;
		}
		if("caninstall".equals(selectApp.get("preState"))){
			holder.b.setText(Constant.getString().APPSTORE_INSTALL);
			holder.a.setText(Constant.getString().APPSTORE_INSTALL);
		} else if ("update".equals(selectApp.get("preState"))){
			holder.b.setText(Constant.getString().APPSTORE_UPDATE);
			holder.a.setText(Constant.getString().APPSTORE_UPDATE);
		} else if ("continue".equals(selectApp.get("preState"))){
			holder.b.setText(Constant.getString().COMMON_CONTINUE);
			holder.a.setText(Constant.getString().COMMON_CONTINUE);
		}
		Utils.showTopToast(Constant.getString().APPSTORE_FAIL_DOWNLOAD);
	}
	
	private void showDownloading(Viewholder holder,String downloadSchedule,float downloadRate)
	{
		showViews(holder.a, holder.c, holder.g);
		hideViews(holder.b, holder.d);
		holder.b.setText(Constant.getString().COMMON_STOP);
		holder.a.setText(Constant.getString().COMMON_STOP);
		AppStoreUtils appStoreUtils = AppStoreUtils.getInstance();
		// The whole-number form feeds the progress bar and the two-digit form the percent label,
		// so truncateNumber with 0 digits must give a string Integer.parseInt accepts.
		String schedule = appStoreUtils.truncateNumber(downloadSchedule,0);
		downloadSchedule = appStoreUtils.truncateNumber(downloadSchedule,2);
		holder.f.setText(downloadSchedule + '%');
		holder.e.setProgress(Integer.parseInt(schedule));

		String rateText;
		// -1 is the rate value that shows the connecting text instead of a speed.
		if(downloadRate == -1)
		{
			rateText = Constant.getString().ANYOFFICE_CONNECTING_POINT;
		} else {
			rateText = appStoreUtils.formatSpeed(downloadRate);
		}
		holder.g.setText(rateText);
		Log.error("UI_APP_STORE","AppstoreListBaseHandler -> downloading update downloadSchedule "+downloadSchedule);
		
	}
	private void showInstalling(Viewholder holder) {
		showViews(holder.b, holder.d);
		hideViews(holder.a, holder.c, holder.g);
		holder.b.setText(Constant.getString().APPSTORE_INSTALLING);
		holder.a.setText(Constant.getString().APPSTORE_INSTALLING);
		
	}
	
	private void showWaitingInstall(Viewholder holder) {
		showViews(holder.b, holder.d);
		hideViews(holder.a, holder.c, holder.g);
		holder.b.setText(Constant.getString().APPSTORE_WAITING_INSTALL);
		holder.a.setText(Constant.getString().APPSTORE_WAITING_INSTALL);
	}
	
	private void showCancelState(Viewholder holder,HashMap<String,String> selectApp) {
		showViews(holder.a, holder.d);
		hideViews(holder.b, holder.c, holder.g);
		if(selectApp == null){
			Log.e("UI_APP_STORE","AppstoreListBaseHandler -> cancel selectApp is null");
			return;
		}
		// Only the presence of update_flag matters here, not its value.
		if (selectApp.containsKey("update_flag")) {
			holder.b.setText(Constant.getString().APPSTORE_UPDATE);
			holder.a.setText(Constant.getString().APPSTORE_UPDATE);
		} else {
			holder.b.setText(Constant.getString().APPSTORE_INSTALL);
			holder.a.setText(Constant.getString().APPSTORE_INSTALL);
		}
	}
	
	private void resetDownloadRate(Viewholder holder) {
		holder.g.setText("0.00B/s");
	}
	
	/**
	 * Like a failed download, the label is restored from preState, but any other preState falls
	 * back to Install instead of keeping the old text.
	 */
	private void showExceedState(Viewholder holder,HashMap<String,String> selectApp) {
		showViews(holder.a, holder.d);
		hideViews(holder.b, holder.c, holder.g);
		if(selectApp == null){
			Log.e("UI_APP_STORE","AppstoreListBaseHandler -> exceedNumber selectApp is null");
			return;
		}
		if ("update".equals(selectApp.get("preState"))) {
			holder.b.setText(Constant.getString().APPSTORE_UPDATE);
			holder.a.setText(Constant.getString().APPSTORE_UPDATE);
		} else if ("continue".equals(selectApp.get("preState"))) {
			holder.b.setText(Constant.getString().COMMON_CONTINUE);
			holder.a.setText(Constant.getString().COMMON_CONTINUE);
		}else{
			holder.b.setText(Constant.getString().APPSTORE_INSTALL);
			holder.a.setText(Constant.getString().APPSTORE_INSTALL);
		}
	}

	/**
	 * Holds the views of one list row so the show routines can switch them as a group; the fields
	 * are filled in handleMessage from the row's view ids.
	 */
	public static class Viewholder {
		TextView a;
		TextView b;
		RelativeLayout c;
		LinearLayout d;
		ProgressBar e;
		TextView f;
		TextView g;
		RelativeLayout h;
		ImageView i;
		ImageView j;
	}

}
