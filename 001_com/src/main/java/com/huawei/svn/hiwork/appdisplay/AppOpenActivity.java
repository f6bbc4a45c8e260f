/*
 * Opens what an Intent names and then closes straight away. The extra appType chooses the branch.
 * "app" launches appPackageName through AppHelper.openAppWithPackageName, "doc" only writes a log
 * line, and any other value, including none, shows an error toast. Each branch ends in finish().
 */
package com.huawei.svn.hiwork.appdisplay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.svn.hiwork.R;
import com.huawei.svn.lockscreen.superLockScreenActivity;
import com.huawei.svn.log.Logger;

/**
*@file AppOpenActivity.java
*@brief 打开app的action
*@remarks 响应intent
*/
public class AppOpenActivity extends superLockScreenActivity {

	public static final String TAG = "appList";
	public static final String APP_NAME = "appName";
	public static final String APP_PACKAGE_NAME = "appPackageName";
	public static final String APP_TYPE = "appType";
	public static final String OPEN_APP_TYPE = "app";
	public static final String OPEN_DOC_TYPE = "doc";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent == null){
			Logger.error(TAG, "open app get intent error !");
		}
		// A missing package extra gives null, which openAppWithPackageName answers with its
		// open_app_error toast.
		String packageName = intent.getStringExtra(APP_PACKAGE_NAME);
		String type = intent.getStringExtra(APP_TYPE);
		if(OPEN_APP_TYPE.equals(type)){
			AppHelper.openAppWithPackageName(packageName,this);
			finish();
		}else if(OPEN_DOC_TYPE.equals(type)){
			Logger.debug("doc", "open doc with third part !");
			finish();
		}else{
			//异常
			Toast.makeText(this, R.string.open_app_error, Toast.LENGTH_SHORT).show();
			Logger.debug(TAG, "open app unknow error !");
			finish();
		}
	}	
}
