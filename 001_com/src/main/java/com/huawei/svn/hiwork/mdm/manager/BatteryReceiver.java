/*
 * Keeps the battery level from the last received intent and formats it as a percentage string.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver
{
	//电池电量
	int iBatterylevel=0;
	
	public void onReceive(Context context, Intent intent)
	{
		// If the extra is missing, the level is 0; a level of 57 yields "57%".
		this.iBatterylevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	}

	public String getBatteryLevel() 
	{	
		return  ""+this.iBatterylevel+"%";
	}
}
