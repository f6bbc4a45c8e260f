/*
 * Saves the SIM card's serial number (ICCID) under the key iccid in the simInfo preferences
 * whenever its broadcast arrives, overwriting the earlier value.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.huawei.svn.log.Log;

/*onReceive，记录SIM卡ICCID*/
public class ShutdownReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("MDMjava-ShutdownReceiver", "---onReceive---");
		String iccid;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		iccid = telephonyManager.getSimSerialNumber();

		SharedPreferences sh = context.getSharedPreferences("simInfo", 0);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("iccid", iccid);

        // commit writes synchronously, so the value is stored before onReceive returns; a null
        // serial removes the key.
        editor.commit();
	}
}
