/*
 * Lets the user pick one installed app that is not already in a given list and returns the choice
 * to the caller. onCreate splits the comma-separated APPLIST extra into package names and walks
 * every installed package. It drops this app, matched by label, and the listed packages, then
 * shows the rest as rows holding icon, label and package name. A tap sends APPNAME, PACKAGENAME
 * and flag 1 back with RESULT_OK and finishes. The activity registers itself with ScreenManager
 * when created and removes itself on destroy.
 */
package com.huawei.svn.hiwork.appdisplay;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.huawei.svn.ScreenManager;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.lockscreen.superLockScreenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AppDisplayerActivity extends superLockScreenActivity {
	
	private ListView app_listView;
	private List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private MyAdapter adapter;
	ArrayList<AppInfo> appList=new ArrayList<AppInfo>();
	private String AppName;
	private AppInfo tmpInfo;
	private LinkedList<AppInfo> appLinkedlist;
	
	@Override
     
	/** 传入已存在的应用列表，读取出已安装的应用信息，剔除已存在的application并显示传出*/
	protected void onCreate(Bundle savedInstanceState) {
		String tmpStr=this.getIntent().getStringExtra("APPLIST");
		// Pushed here and popped in onDestroy, keeping the two ScreenManager calls paired over the
		// activity's life.
		ScreenManager.getInstance().pushActivity(this);
		String[] existApps = null;
		if (tmpStr != null)
		{
			existApps = tmpStr.split(",");
		} 
		List<String> existAppList = null;
		if (existApps != null) {
			// For example "a.b,c.d" becomes ["a.b", "c.d"]; a missing extra ends as an empty list
			// below, so no package is excluded.
			existAppList=Arrays.asList(existApps);
		}
		if (existAppList == null) {
			existAppList = new ArrayList<String>();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appdisplayer);
		// 获取list实例
		app_listView = (ListView) findViewById(R.id.listview);
		PackageManager pm = getPackageManager();
		// 获取系统所有安装的包
		List<PackageInfo> packages = pm.getInstalledPackages(0);  
		// This app is excluded by label, so any other package whose label equals this app's name
		// is dropped as well.
		String presentApp=getResources().getString(R.string.app_name);
		// 遍历包，保存进list
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// tmpInfo is a field but only holds the entry being built in this pass of the loop.
			tmpInfo=new AppInfo();
			tmpInfo.AppName=packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
			tmpInfo.AppIcon=packageInfo.applicationInfo.loadIcon(getPackageManager());
			tmpInfo.packageName=packageInfo.packageName;
			String _appName=tmpInfo.AppName;
			String _packageName=tmpInfo.packageName;
	/*
	 * 获得应用名称和包名并逐条与当前领域应用名称和传入的领域内应用包名做比较，洗出不一致的应用。
	 */
			if(!presentApp.equals(_appName)&&!existAppList.contains(_packageName))
			{
			appList.add(tmpInfo);	
			}
		}
		for (AppInfo appInfo : appList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", appInfo.getAppIcon());
			map.put("appName", appInfo.getAppName());
			map.put("packageName", appInfo.getPackageName());
			items.add(map);
		}

		// The packageName key travels in each row map so that the click handler can read it back.
		adapter = new MyAdapter(this, items, R.layout.app_row, new String[] { "icon","appName","packageName" }, new int[] { R.id.icon_appicon,R.id.appName});
		app_listView.setAdapter(adapter);

		// 添加点击事件监听器
		app_listView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
					long arg3) {
				// The row map was built with Object values; reading appName and packageName as
				// String works because both were stored as Strings.
				HashMap<String, String> map=(HashMap<String, String>)app_listView.getItemAtPosition(arg2);
				String appName=map.get("appName");
				String packageName=map.get("packageName");
				Intent data=new Intent();
				data.putExtra("APPNAME", appName);
				data.putExtra("flag", 1);
				data.putExtra("PACKAGENAME", packageName);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ScreenManager.getInstance().popActivity(this);
	}
 
}
