/*
 * Callback that receives the ApplicationInfo of a tapped launcher entry.
 */
package com.huawei.anyoffice.home.activity.launcher;

import com.huawei.anyoffice.home.activity.ApplicationInfo;

/**
 * gridview 点击监听
 */
public interface IAppClickListener
{
	void onAppClick(ApplicationInfo appInfo);
}
