/*
 * Binds a list of ApplicationInfo entries to a draggable launcher grid. getView builds each cell,
 * picking a row layout from device flags and then an icon source from the entry's name, package
 * and category. The adapter is also the grid's drag and click listener. DragGridView reports swaps
 * through onExchange, which reorders appList and marks the cell to hide, and onDragEnd clears that
 * mark. Taps go to an IAppClickListener set from outside, and the private PackageManager helpers
 * fetch icons and installed state for system packages.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.ImageViewPlus;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * app界面绑定，----------------------M
 */
public class AppGridAdapter extends BaseAdapter implements
		DragGridView.IDragListener, DragGridView.IItemClickListener
{
	/**
	 * Kept by reference from setAppList, so the swaps in onExchange reorder the caller's list as
	 * well. It starts as an empty list, so getCount returns 0 before any data arrives.
	 */
	private List<ApplicationInfo> appList;

	private Context context;

	// 拖动应用的位置
	private int dragPosition = -1;

	private IAppClickListener appClickListener;

	// 记录的是操作视图View
	private View currentView;

	/**
	 * Only updated on the multi-user path, where it records whether the device counts as a tablet
	 * and so gets the default cell layout.
	 */
	private boolean isDefaultLayout = false;

	public AppGridAdapter(Context context)
	{
		this.context = context;
		appList = new ArrayList<ApplicationInfo>();
	}

	public void setAppList(List<ApplicationInfo> appList)
	{
		this.appList = appList;
		notifyDataSetChanged();
	}

	public List<ApplicationInfo> getAppList()
	{
		return appList;
	}

	public void setAppClickListener(IAppClickListener appClickListener)
	{
		this.appClickListener = appClickListener;
	}

	@Override
	public int getCount()
	{
		return appList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null when the list is empty; any other position is read straight from the list.
		return appList.size() == 0 ? null : appList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// With multi-user on, tablets get item_launcher_app and other devices get
		// item_mate8_launcher_app. Otherwise the Mate8 flag alone picks the mate8 layout, and
		// every remaining case uses item_launcher_app. A fresh view is inflated on each call.
		if (Config.isMultiUserEnabled()) {

			isDefaultLayout = Utils.isTabletDevice(context);

			if (isDefaultLayout) {
				currentView = LayoutInflater.from(context)
						.inflate(R.layout.item_launcher_app, parent, false);
			} else {
				currentView = LayoutInflater.from(context)
						.inflate(
								R.layout.item_mate8_launcher_app,
								parent, false);
			}
		} else if (Config.isMate8Flag()) {
			currentView = LayoutInflater.from(
					context).inflate(
					R.layout.item_mate8_launcher_app, parent, false);
		} else {
			currentView = LayoutInflater.from(context)
					.inflate(R.layout.item_launcher_app, parent, false);
		}

		ApplicationInfo application = appList.get(position);
		// The icon first shows getIcon2 and is drawn as type 2 with the rounded-rect radius from
		// dimens; the branches below may replace that image.
		ImageViewPlus icon = (ImageViewPlus) currentView
				.findViewById(R.id.iv_item_app);
		icon.setImageDrawable(application.getIcon2());
		icon.setmType(2);
		icon.setmRectRoundRadius(context
			.getResources().getDimensionPixelSize(R.dimen.rectRoundRadius));
		ViewGroup.LayoutParams lp = icon.getLayoutParams();

		String appName = application.getAppName();
		String packageName = application.getPackageName();
		// With an empty name none of the overrides apply, and the cell keeps the getIcon2 image.
		if (!TextUtils.isEmpty(appName))
		{
			String addeApp = Constant.getString().ADD_APP;
			String msgString = Constant.getString().MSG_CENTER;
			String fileString = Constant.getString().FILE_CENTER;
			String settingString = Constant.getString().COMMON_SETTING;
			String terminalString = Constant.getString().MENU_TERMINAL;
			String phoneString = Constant.getString().TELEPHONE;
			String CAMERA_STRING = Constant.getString().CAMERA;
			String RECEDER_STRING = Constant.getString().RECORDER;
			String GALLERY_STRING = Constant.getString().GALLERY;
			String FILE_MANAGEMENT_STRING = Constant.getString().FILE_MANAGEMENT;
			String SYSTEM_SETTING_STRING = Constant.getString().SYSTEM_SETTING;
			
			String feedBackString = Constant.getString().MENU_FEEDBACK;

			// The first matching branch wins. Entries with position -1 whose name equals a
			// built-in label (add app, message centre, file centre, settings, terminal, feedback)
			// take bundled drawables. The phone label and, on Mate8, the camera, recorder,
			// gallery, file and settings labels take the installed system app's icon.
			if (appList.get(position).getPosition() == -1
					&& appName.equals(addeApp))
			{
				icon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.add_app));
				
			} else if (appList.get(position).getPosition() == -1
					&& appName.equals(msgString))
			{
				icon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.launcher_icn_message));
				
			} else if (appList.get(position).getPosition() == -1
					&& appName.equals(fileString))
			{
				icon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.launcher_icn_doc));
				
			} else if (appList.get(position).getPosition() == -1
					&& appName.equals(settingString))
			{
				icon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.launcher_icn_setting));
				
			} else if (appList.get(position).getPosition() == -1
					&& appName.equals(terminalString))
			{
				icon.setImageDrawable(
						context.getResources().getDrawable(R.drawable.launcher_icn_manage)
						);
			} else if (appList.get(position).getPosition() == -1
					&& appName.equals(feedBackString)) {
				icon.setImageResource(R.drawable.launcher_icn_feedback);
			} else if (appName.equals(phoneString))
			{
				// getSystemAppIcon returns null when the package is not found, which leaves the
				// icon empty rather than keeping getIcon2.
				icon.setImageDrawable(getSystemAppIcon("com.android.phone"));
				
			}
			else if (Config.isMate8Flag() && appName.equals(CAMERA_STRING))
			{
				icon.setImageDrawable(getSystemAppIcon("com.huawei.camera"));
			} else if (Config.isMate8Flag() && appName.equals(RECEDER_STRING))
			{
				icon.setImageDrawable(getSystemAppIcon("com.android.soundrecorder"));
			} else if (Config.isMate8Flag() && appName.equals(GALLERY_STRING))
			{
				icon.setImageDrawable(getSystemAppIcon("com.android.gallery3d"));
			} else if (Config.isMate8Flag() && appName.equals(FILE_MANAGEMENT_STRING))
			{
				icon.setImageDrawable(getSystemAppIcon("com.huawei.hidisk"));
			} else if (Config.isMate8Flag() && appName.equals(SYSTEM_SETTING_STRING))
			{
				icon.setImageDrawable(getSystemAppIcon("com.android.settings"));
			} else if (!TextUtils.isEmpty(packageName) && Config.isMate8Flag() && Config.getCustomAppInfos().containsKey(packageName)) {
				icon.setImageDrawable(getSystemAppIcon(packageName));
			}else if (2 == application.getCategory())
			{
				try
				{
					icon.setImageDrawable(context.getResources().getDrawable(
							Integer.parseInt(application.getIconPath())));
				} catch (Resources.NotFoundException e)
				{
					Log.e("WorkshopAppGridViewAdapter", "getView NotFoundException");
				} catch (NumberFormatException e) {
                    Log.e("WorkshopAppGridViewAdapter", "NumberFormatException");
                }
			}else if (application.getPackageName().equals("com.android.phone"))
			{
				if (isPackageInstalled("com.android.contacts"))
				{
				Drawable drawableApp = getPackageIcon(application.getPackageName());
					if(null == drawableApp) {
						
						icon.setImageResource(R.drawable.ic_launcher);
					} else {
						icon.setImageDrawable(drawableApp);
					}
				}
			}else
			{
				// Any other entry loads its icon sized to the icon view's layout width and height,
				// taken from lp above.
				icon.setImageDrawable(application.loadIcon(lp.width, lp.height));
			}
		}
		TextView appNameTv = (TextView) currentView
				.findViewById(R.id.tv_item_app);
		appNameTv.setText(application.getAppName());
		// 处理拖动变化
		if (dragPosition == position)
		{
			// The cell at dragPosition is hidden while a drag is in progress. dragPosition is -1
			// otherwise, which matches no index, so all cells show.
			currentView.setVisibility(View.INVISIBLE);
		} else
		{
			currentView.setVisibility(View.VISIBLE);
		}

		return currentView;
	}



	@Override
	public void onItemClick(View view, int position)
	{
		Log.info("AppGridAdapter", "gridView click:position = " + position + ","
				+ "name = " + appList.get(position).getAppName());

		String clickName = appList.get(position).getAppName();
		// A cell named "+" in any case is logged and never reaches the click listener.
		if ("+".equalsIgnoreCase(clickName))
		{
			Log.warn("AppGridAdapter", "not app click listener for special deal \"+\"");
			return;
		}
		if (appClickListener != null)
		{
			appClickListener.onAppClick(appList.get(position));
		}

	}

	@Override
	public void onDragStart()
	{
		Log.info("AppGridAdapter", "IDragListener onDragStart");
	}

	@Override
	public void onExchange(int startPosition, int endPosition)
	{
		Log.info("AppGridAdapter", "IDragListener onExchange startPosition = " + startPosition + "," +
				"endPosition = " + endPosition);
		// Swaps the two entries in place, marks the destination as the hidden cell, then redraws.
		// Example: dragging from 2 to 5 puts the old entry 5 at 2 and the dragged entry at 5, and
		// cell 5 is drawn invisible.
		ApplicationInfo startApp = (ApplicationInfo) getItem(startPosition);
		ApplicationInfo endApp = (ApplicationInfo) getItem(endPosition);
		appList.set(startPosition, endApp);
		appList.set(endPosition, startApp);

		dragPosition = endPosition;

		notifyDataSetChanged();
	}

	@Override
	public void onDragEnd(int endPosition)
	{
		Log.info("AppGridAdapter", "IDragListener onDragEnd, endPosition = " + endPosition);

		// Clearing the mark lets the next getView pass draw the dropped cell visibly; no redraw is
		// requested here.
		dragPosition = -1;

	}

	/**
	 * Returns the icon for the given package, or null if the package manager does not know it.
	 */
	private Drawable getSystemAppIcon(String settings) {
		Drawable icon = null;
		PackageManager pm = null;
		Log.debug("AppGridAdapter", "getViewFromLoadIcon getSystem picture");
		pm = context.getPackageManager();
		try {
			icon = pm.getApplicationIcon(settings);
		} catch (PackageManager.NameNotFoundException e) {
			Log.debug("AppGridAdapter", "TAG--->getViewFromLoadIcon throw NameNotFoundException");
		}
		return icon;
	}
	
	/**
	 * 获取应用程序图标
	 * @param packageName
	 * @return
	 */
	private Drawable getPackageIcon(String packageName){
		Drawable drawable = null;
		PackageManager pm = context.getPackageManager();
		try {
			// Loads the icon through the package's ApplicationInfo; a missing package is logged
			// and yields null.
			android.content.pm.ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
			drawable = applicationInfo.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			Log.debug("APP_STORE_FLAG", "AppGridAdapter -> getDrawableOfPackage throw NameNotFoundException");
		}
		return drawable;
	}
	
	/**
	 * 判断应用程序是否存在
	 * @param packageName
	 * @return
	 */
	private boolean isPackageInstalled(String packageName){
		boolean isExist = false;
		PackageManager manager = context.getPackageManager();
		try {
			// A package counts as installed when getApplicationInfo returns info without throwing
			// NameNotFoundException.
			android.content.pm.ApplicationInfo appInfo = manager.getApplicationInfo(packageName, 0);
			if (appInfo != null){
				isExist = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.debug("APP_STORE_FLAG", "");
		}
		return isExist;
	}


}
