/*
 * Sets the shared static AppExitReceiver.cnt to 1 whenever this receiver gets any broadcast,
 * whatever the intent holds.
 */
package com.huawei.svn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppExitReceiver2 extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		AppExitReceiver.cnt = 1;
	}

}
