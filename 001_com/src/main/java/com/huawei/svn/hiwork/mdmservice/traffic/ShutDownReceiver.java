/*
 * When its broadcast arrives, saves the current mobile and total byte counters into the flag "3"
 * rows and then stops TrafficService. Type "4" holds the mobile counters and type "5" the totals.
 * For each type it adds whatever is already stored under flag "3" to the live counter, so each
 * save builds on what earlier saves kept.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.log.Log;

public class ShutDownReceiver extends BroadcastReceiver {

	private TrafficDaliy trafficDaliy;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.info("UI_COPE_TAG", "ShutDownReceiver -> onReceive start");
		// The save runs before the stop request, so counters are stored before TrafficService is
		// told to end.
		saveTraffic(context);
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(context, TrafficService.class);
		context.stopService(serviceIntent);
	}

	public void saveTraffic(Context context) {
		this.trafficDaliy = TrafficDaliy.getInstance(context);

		long txMobile = TrafficStatUtil.getMobileTxBytes();
		long rxMobile = TrafficStatUtil.getMobileRxBytes();
		long txTotal = TrafficStatUtil.getTotalTxBytes();
		long rxTotal = TrafficStatUtil.getTotalRxBytes();
		// Row 0 is mobile and row 1 total, each as {upload, download}, matched by index to
		// trafficTypes.
		long[][] trafficArray = { { txMobile, rxMobile }, { txTotal, rxTotal } };
		String[] trafficTypes = { "4", "5" };
		
		for (int i = 0; i < trafficTypes.length; ++i) {
			long[] trafficData = trafficArray[i];
			long upTraffic = trafficData[0];
			long downTraffic = trafficData[1]; 
			String type = trafficTypes[i];
			// Returns null when no flag "3" row exists yet for this type.
			long[] startTraffic = trafficDaliy.queryShutdownTraffic(trafficTypes[i]);
			if (startTraffic != null){
				// Example: stored {100, 200} and live counters of 10 up and 20 down give the
				// strings "110" and "220".
				saveTrafficRecord(context, (upTraffic + startTraffic[0]) + "", (downTraffic + startTraffic[1]) + "", type, "3");
			}else{
				saveTrafficRecord(context, upTraffic + "", (downTraffic) + "", type, "3");
			}
		}
	}
	
	private void saveTrafficRecord(Context context,String upTraffic,String downTraffic,String curTrafficType, String curTrafficFlag)
	{
		trafficDaliy = TrafficDaliy.getInstance(context);
		TrafficDaliyData data = new TrafficDaliyData();
		data.upTraffic = upTraffic;
		data.downTraffic = downTraffic;
		data.trafficType = curTrafficType;
		data.trafficFlag = curTrafficFlag;
		
		// Upserts on the type and flag pair, so each type keeps a single flag "3" row.
		boolean isExist = trafficDaliy.hasTrafficRecord(curTrafficType,curTrafficFlag);
		if (isExist) {
			trafficDaliy.updateTraffic(data);
		}else {
			trafficDaliy.insertTraffic(data);
		}
		
	}

}
