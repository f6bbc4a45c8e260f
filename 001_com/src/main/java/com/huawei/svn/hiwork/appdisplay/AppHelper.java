/*
 * Static helpers that find installed apps by label or by package name through PackageManager,
 * launch them, or save an app's icon as a PNG file. Every lookup lists all installed packages and
 * scans them in order. Label lookups compare against loadLabel; openApp and check_App skip
 * packages flagged as system apps, while getAppIco does not. Launch failures are reported by a
 * toast and a log entry, and the existence checks answer 1 or 0.
 */
package com.huawei.svn.hiwork.appdisplay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.Toast;

import com.huawei.svn.filehandle.FileHandle;
import com.huawei.svn.filehandle.fileresouce.FileResource;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AppHelper implements FileResource {
	
	/** 根据app名称获取app的icon并存入sdcard，返回icon路径*/
	public static String getAppIco(String AppNmae, Context ct) {
		// There is no break, so every package whose label matches is written out and the returned
		// path belongs to the last one. Null comes back when nothing matches, the icon is null or
		// the SD card check fails.
		PackageManager pm = ct.getPackageManager();
		// 获取系统所有安装的包
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		String iconPath = null;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (AppNmae.equals(packageInfo.applicationInfo.loadLabel(pm).toString())) {
				Drawable appicon = packageInfo.applicationInfo.loadIcon(pm);
				if (appicon != null) {
					FileHandle fileHandle = new FileHandle();
					if(fileHandle.checkSDCard()){
						/**获取SD卡路径并建立相应文件夹*/
						String path = FileHandle.setMkdir(ct);
						// The file is named after the label, so the label "Mail" gives the
						// directory path plus "/Mail.png".
						iconPath = path + "/" + AppNmae + ".png";
						Bitmap bitmap;
						if (appicon instanceof BitmapDrawable) {
							BitmapDrawable bd = (BitmapDrawable)appicon;
							bitmap = bd.getBitmap();
						} else {
							// Drawables without a backing bitmap, such as vector or adaptive
							// icons, are drawn into a new ARGB_8888 bitmap. Math.max turns the -1
							// intrinsic size of size-less drawables into at least a 1x1 bitmap.
							int w = Math.max(1, appicon.getIntrinsicWidth());
							int h = Math.max(1, appicon.getIntrinsicHeight());
							bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							appicon.setBounds(0, 0, w, h);
							appicon.draw(canvas);
						}
						BufferedOutputStream bos = null;
						File f = new File(iconPath);
						try {	
							bos = new BufferedOutputStream(new FileOutputStream(f));
							// PNG is lossless, so the quality value 80 does not change the output.
							bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
							bos.flush();
						} catch (IOException e) {
							Logger.error("appinfo", e.getMessage());
						} finally {
							// Closing in finally releases the file handle even when compress or
							// flush failed.
							if (bos != null) {
								try {
									bos.close();
								} catch (IOException e) {
									Logger.error("appinfo", e.getMessage());
								}
							}
						}
					}else{
						Toast.makeText(ct, R.string.sd_no, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		Logger.debug("doc", "icon file path is : " + iconPath);
		return iconPath;
	}
	
	/** 打开相应的app*/
	public static void openApp(String AppName, Context ct,WebView mWebView) {

		PackageManager pm = ct.getPackageManager();
		// 获取系统所有安装的包
		List<PackageInfo> packages = pm.getInstalledPackages(0);

		String packageName = null;
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			ApplicationInfo appinfo = packageInfo.applicationInfo;
			// 非系统包
			if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String name = packageInfo.applicationInfo.loadLabel(pm)
						.toString();
				if (AppName.equals(name)) {
					packageName = packageInfo.packageName;
					break;
				}
			} 
		}
		Logger.debug("appList","open app packageName is : "+(packageName==null?"null":packageName));
		if(packageName != null){
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			// A matched package can still have no launcher activity, and that case gets the same
			// "not available" toast as a missing app.
			if(intent == null){
				/**app不存在*/
				Toast.makeText(ct, R.string.openApplose, Toast.LENGTH_SHORT).show();
				Logger.error("appList","Can Not Open This App Intent is null !");
			}else{
				try {
					/**app打开*/
					Logger.debug("appList","open app start !");
					ct.startActivity(intent);
				} catch (Exception e) {
					Logger.error("appList","open app error : "+e.getMessage());
				}
			} 
		}else{
			/**app不存在*/
			Toast.makeText(ct, R.string.openApplose, Toast.LENGTH_SHORT).show();
			Logger.error("appList","Can Not Open This App Can't find app !");
		}
	}
	
	/** 检查是否存在app*/
	public static int check_App(String AppName, Context ct) throws Exception{

		// Returns 1 for the first non-system app whose label equals AppName and 0 otherwise, so a
		// system app with that label counts as absent.
		int flag =0;
		PackageManager pm = ct.getPackageManager();
		// 获取系统所有安装的包
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			ApplicationInfo appinfo = packageInfo.applicationInfo;
			// 非系统包
			if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String name = packageInfo.applicationInfo.loadLabel(pm).toString();
				if (AppName.equals(name)) {
					flag=1;
					break;
				}
			} 
		}
		return flag;
	}
	
	/** 根据packageName打开APP*/
	@SuppressWarnings("null")
	public static void openAppWithPackageName(String packageName,Context ct) {
		if(packageName == null){
			/**app打开失败*/
			Toast.makeText(ct, R.string.open_app_error, Toast.LENGTH_SHORT).show();
			Logger.error("appList","Failure to open !");
		}else{
			PackageManager packageManager = ct.getPackageManager();
			Logger.debug("appList","begin to open app packageName is : "+packageName);
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if (intent == null) {
				// With no launch Intent the two cases are split: the package is not installed
				// (open_app_not_exist), or it is installed without a launcher entry
				// (open_app_error).
				if(checkAppWithPackageName(packageName,ct)==0){
					/**app不存在*/
					Toast.makeText(ct, R.string.open_app_not_exist, Toast.LENGTH_SHORT).show();
					Logger.error("appList","This application does not exist or has been uninstalled !");
				}else{
					/**App为系统自带，没有可启动的Intent*/
					/**app打开失败*/
					Toast.makeText(ct, R.string.open_app_error, Toast.LENGTH_SHORT).show();
					Logger.error("appList","Failure to open !");
				}
			}else{
				try {
					/**app打开*/
					Logger.debug("appList","open app start !");
					ct.startActivity(intent);
				} catch (Exception e) {
					Logger.error("appList","open app error : "+e.getMessage());
				}
			} 
		}
	}

	/** 根据具体的packageName判断APP是否存在*/
	public static int checkAppWithPackageName(String packageName,Context ct){
		// Returns 1 when an installed package has exactly this name and 0 otherwise, including for
		// a null or empty name or a null context; it logs each package it checks until the match.
		int result = 0;
		if(packageName == null || packageName.isEmpty() || ct == null){
			Logger.debug("appList", "Param error !");
		}else{
			PackageManager pm = ct.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			for(PackageInfo pi:packages){
				Logger.debug("appList","exist package name is : "+pi.packageName);
				if(packageName.equals(pi.packageName)){
					result = 1;
					break;
				}
			}
		}
		return result;
	}
}
