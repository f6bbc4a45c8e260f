package com.huawei.anyoffice.home.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.VpnConfiguration;
import com.huawei.svn.hiwork.mdmservice.traffic.TrafficService;

/**
 * 开机receiver
 * 
 */
public class BootCompletedReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.info("BootCompletedReceiver", "BootCompletedReceiver is starting");
        if (intent != null)
        {
            // Resets the exit state that time, time zone or locale changes may have set before the
            // device restarted.
            AppExitReceiver.setExitState(0);
            VpnConfiguration.setBootComplete(true);
            // The received boot intent is reused, so its action travels along. fromReceiver marks
            // a start coming from this receiver. Both MessageService and TrafficService start.
            intent.setClass(context, MessageService.class);
            intent.putExtra("fromReceiver", true);
            context.startService(intent);
            Intent trafficIntent = new Intent(intent);
            trafficIntent.setClass(context, TrafficService.class);
            context.startService(trafficIntent);
        }
    }
}
