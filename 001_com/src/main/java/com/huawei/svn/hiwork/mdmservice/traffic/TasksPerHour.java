/*
 * A background thread that takes a snapshot of the mobile and total byte counters every 1,800,000
 * ms (30 minutes) and stores it in TrafficDaliy's flag "2" rows, type "4" for mobile and "5" for
 * total. When ShutDownReceiver has saved flag "3" values, each snapshot adds them. The first
 * snapshot of a type also creates its flag "1" row, which TrafficDaliy.getMobileTraffic and
 * getTotalTraffic subtract from the flag "2" sum.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.content.Context;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.log.Log;

public class TasksPerHour extends Thread {
	private TrafficDaliy trafficDaliy;
	/**
	 * Set true when run starts and false on interrupt; only run changes it.
	 */
	private boolean running = false;

	public TasksPerHour(Context context) {
		this.trafficDaliy = TrafficDaliy.getInstance(context);
	}

	@Override
	public void run() {
		this.running = true;
		// The loop ends when running becomes false; an interrupt (TrafficService restarting the
		// task) ends it too.
		while(this.running){
			try {
				Log.info("COPE_Traffic", "TasksPerHour is start");
				saveMobileTraffic();
				Thread.sleep(1800000L);
			} catch (InterruptedException e) {
				Log.info("TasksPerHour->", "run() throws InterruptedException");
				this.running = false;
			}
		}
	}

	public void saveMobileTraffic() {
		long txMobile = TrafficStatUtil.getMobileTxBytes();
		long rxMobile = TrafficStatUtil.getMobileRxBytes();
		long txTotal = TrafficStatUtil.getTotalTxBytes();
		long rxTotal = TrafficStatUtil.getTotalRxBytes();
		
		// Sum of both mobile directions; zero selects the fallback below.
		long mobileTraffice = txMobile + rxMobile;
	
		// Upload plus download of the stored type "4", flag "2" row, or 0 when that row does not
		// exist.
		double moblieTrafficeFormDB = TrafficDaliy.getInstance(
				IApplication.getInstance()).queryTraffic(false, false);

		boolean noMobileTraffic = false;
		// When the mobile counters read zero, the last stored mobile sum stands in as the download
		// value, so the snapshot does not drop to zero.
		if (mobileTraffice == 0) {
			noMobileTraffic = true;
			Log.info("COPE_Traffic",
					"saveMoblieTraffic->moblieTraffice<moblieTrafficeFormDB");
			rxMobile = (long) moblieTrafficeFormDB;

		}
		Log.info("COPE_Traffic", "saveMoblieTraffic->MoblieTraffic="
				+ mobileTraffice + "moblieTrafficeFormDB"
				+ moblieTrafficeFormDB);

		long[][] trafficArray = { { txMobile, rxMobile },
				{ txTotal, rxTotal } };
		String[] access = { "4", "5" };
		for (int index = 0; index < access.length; ++index) {
			long[] trafficData = trafficArray[index];
			long upTraffic = trafficData[0];
			long downTraffic = trafficData[1];
			String type = access[index];
			long[] startTraffic = this.trafficDaliy
					.queryShutdownTraffic(access[index]);
			// Saves raw values when there is no flag "3" row, or when mobile counters read zero
			// and the type is "4"; every other case adds the flag "3" values. Example: flag "3"
			// holds {100, 200}, the type is "5" and the live counters are {10, 20}, so "110" and
			// "220" are stored.
			if ((startTraffic == null || noMobileTraffic) && (startTraffic == null || !noMobileTraffic || !type.equals("5")) ) {
				saveTrafficRecord(String.valueOf(upTraffic),
						String.valueOf(downTraffic), type, "2");
			} else {
				Log.info("COPE_Traffic",
						"saveMoblieTraffic->arrayOfLongShut[0]="
								+ startTraffic[0] + " arrayOfLongShut[1]="
								+ startTraffic[1]);
				saveTrafficRecord((upTraffic + startTraffic[0]) + "",
						(downTraffic + startTraffic[1]) + "", type, "2");
			}
		}
	}
	
	private void saveTrafficRecord(String upTraffic,String downTraffic,String curTrafficType, String curTrafficFlag)
	{
		TrafficDaliyData data = new TrafficDaliyData();
		data.downTraffic = downTraffic;
		data.upTraffic = upTraffic;
		data.trafficType = curTrafficType;
		data.trafficFlag = curTrafficFlag;
		
		// An existing pair is updated in place, so each type keeps one flag "2" row.
		boolean isExist = trafficDaliy.hasTrafficRecord(curTrafficType,curTrafficFlag);
		if (isExist) {
			trafficDaliy.updateTraffic(data);
		}else {
			trafficDaliy.insertTraffic(data);
			// The first snapshot of a type also inserts a flag "1" copy with the same values, so
			// the first difference from getMobileTraffic or getTotalTraffic is 0.
			data.trafficFlag = "1";
			trafficDaliy.insertTraffic(data);
		}
		
	}
}
