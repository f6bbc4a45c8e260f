/*
 * On its broadcast, resets the shared AppExitReceiver counter and forwards the same intent to
 * MessageService with a "fromReceiver" marker. It then compares the stored SIM serial with the
 * current one and raises a static changed flag when they differ.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.huawei.svn.AppExitReceiver;
import com.huawei.svn.log.Log;

public class BootCompletedReceiver extends BroadcastReceiver {
	private static final String TAG = "BootCompletedReceiver";
	public static int isSimChanged = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, TAG + " is starting");
		AppExitReceiver.cnt = 0;
		// The incoming intent is reused with its target class replaced, so any action and extras
		// it carried travel on to MessageService.
		intent.setClass(context, MessageService.class);
		intent.putExtra("fromReceiver", true);
		context.startService(intent);
		SharedPreferences sp = context.getSharedPreferences("simInfo", 0);
		String oldiccid = sp.getString("iccid", "");
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String newiccid =  tm.getSimSerialNumber();
		// This receiver only ever sets the flag to 1 and does not reset it.
		if (!"".equals(oldiccid) && !oldiccid.equals(newiccid)){
			   //if oldiccid is empty, means the first time to open app,so donot have to delete
			isSimChanged = 1;
		}
	}
}
