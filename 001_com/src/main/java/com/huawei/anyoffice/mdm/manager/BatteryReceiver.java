/*
 * Keeps the battery level from the latest broadcast's "level" extra and formats it as a
 * percentage, reading 0% before any broadcast or when the extra is absent.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 *电池广播接收类
 */
public class BatteryReceiver extends BroadcastReceiver {
	private int level = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			level = intent.getIntExtra("level", 0);
		}
	}

	public String getLevelText() {
		return level + "%";
	}
}
