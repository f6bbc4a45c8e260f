/*
 * Turns management responses into local notification broadcasts. handleResponse maps request code
 * 1 to a broadcast whose type is the status code, code 3 to a broadcast of fixed type 20, code 4
 * to a method that does nothing, and any other code to a return value of 1. The info methods of
 * the callback interface return null, and queryStatus returns 0.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

/**
 * Sends notification broadcasts.
 */
public class NotificationManager implements MdmCallback{
	private static final String LOG_TAG = "MDMJAVA: NotificationManager";
	/**
	 * Context given at construction; handleResponse sends its broadcasts through it.
	 */
	Context context = null;
	public NotificationManager(Context cxt){
		this.context = cxt;
	}
	public void sendNotification(Context cxt, int type, String message)
	{
		Log.i(LOG_TAG, "---sendNotification method start!----");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("message",message);
		Log.i(LOG_TAG,"---sendNotification method----message");
		intent.putExtras(bundle);
		intent.setAction("com.huawei.anyoffice.NOTIFICATION");
        // The second argument limits delivery to receivers that hold the named permission. The
        // type and message travel as extras under the keys type and message.
        cxt.sendBroadcast(intent,"com.huawei.anyoffice.permisson.SIGNATURE");   
        Log.i(LOG_TAG, "---sendNotification method end!----");
	}
	public void onNotificationNoop(Context cxt, int type, String message)
	{
	}
	@Override
	public LoginStaticInfo fillLoginInfo(LoginStaticInfo loginStaticInfo) {
		return null;
	}

	@Override
	public String getInfo(int type, String msg) {
		return null;
	}

	@Override
	public int handleResponse(int requestType, int status, String message) {
		int ret = 0;
		Log.i(LOG_TAG, "---getInfo impl method start!----");
		switch(requestType){
		case 1:
			sendNotification(context, status, message);
			Log.i(LOG_TAG, "---getInfo impl method end!----");
			break;
		case 3:
			sendNotification(context, 20, message);
			Log.i(LOG_TAG, "---getInfo impl method end!----");
			break;
		case 4:
			onNotificationNoop(context, status, message);
			break;
		default:
			ret = 1;
			break;
		}
		return ret;
	}
	@Override
	public AllDeviceInfo fillDeviceInfo(AllDeviceInfo allDeviceInfo) {
		return null;
	}
	@Override
	public int queryStatus(int queryCode){
		return 0;
	}
}
