/*
 * Plain holder for one app entry: id, display label, icon path text, package name and icon
 * Drawable, all as public fields with matching getters and setters. The constructors fill
 * different subsets; fields they skip stay null, or 0 for id. AppDisplayerActivity uses the empty
 * constructor and sets the fields directly.
 */
package com.huawei.svn.hiwork.appdisplay;

import android.graphics.drawable.Drawable;

/**
*@file AppInfo.java
*@brief app的信息类，包含图标、包名和名称和icon路径等
*/
public class AppInfo {
    public int id;
    public String AppName;
    /**
     * A path or URL string for the icon, kept apart from the loaded AppIcon drawable.
     */
    public String AppIconUrl;
    public String packageName;
    
    public Drawable AppIcon;
    public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public  Drawable getAppIcon() {
		return AppIcon;
	}
	public  void setAppIcon(Drawable appIcon) {
		this.AppIcon = appIcon;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getAppIconUrl() {
		return AppIconUrl;
	}
	public void setAppIconUrl(String appIconUrl) {
		AppIconUrl = appIconUrl;
	}
	 
	public AppInfo(){
	     
	}
	public AppInfo(String AppName,String AppIconUrl,String packageName){
		this.AppName = AppName;
		this.AppIconUrl = AppIconUrl;
		this.packageName=packageName;
	}
	
	public AppInfo(int id,String AppName,String AppIconUrl,String packageName){
		this.id = id;
		this.AppName = AppName;
		this.AppIconUrl = AppIconUrl;
		this.packageName=packageName;
	}
	
	public AppInfo(int id,String AppName,Drawable AppIcon){
		this.id = id;
		this.AppName = AppName;
		this.AppIcon=AppIcon;
	}
	
	public AppInfo(String AppName,Drawable AppIcon){
		this.AppName = AppName;
		this.AppIcon=AppIcon;
	}
	
}
