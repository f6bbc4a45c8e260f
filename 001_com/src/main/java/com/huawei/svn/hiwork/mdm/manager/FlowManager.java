/*
 * Reports network traffic counts in kilobytes through getInfo(int) of MdmCallback; its other
 * callback methods return null or 0 without acting. Codes 1 to 4 read counters held as static
 * fields of FlowReceiver. For these codes, setFlow first adds to the counters and getInfo then
 * resets the counter it read to zero. Codes 5 to 8 read device-wide totals from TrafficStats, with
 * Wi-Fi taken as the total minus mobile. Because the counters are static, every FlowManager
 * instance shares them.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.net.TrafficStats;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

public class FlowManager implements MdmCallback {
	private Context context = null;
	/**
	 * Codes 1 to 4 are the counters reset after each read, and 5 to 8 are device-wide totals. Code
	 * 9 has no case in getInfo and returns 0.
	 */
	public final int INFO_TYPE_MOBILE_ANYOFFICE_RXFLOW = 1;
	public final int INFO_TYPE_WIFI_ANYOFFICE_RXFLOW = 2;
	public final int INFO_TYPE_MOBILE_ANYOFFICE_TXFLOW = 3;
	public final int INFO_TYPE_WIFI_ANYOFFICE_TXFLOW = 4;
	public final int INFO_TYPE_MOBILE_RXFLOW = 5;//2g,3g网络接收的流量，包括所有APP累计，单位为KB
	public final int INFO_TYPE_MOBILE_TXFLOW = 6;
	public final int INFO_TYPE_WIFI_RXFLOW = 7;
	public final int INFO_TYPE_WIFI_TXFLOW = 8;
	public final int INFO_TYPE_SYSTEMSTARTUPTIME = 9;

	public FlowManager(Context myContext) {
		this.context = myContext;
		// TrafficStats returns a negative value when per-uid stats are unsupported, so the shared
		// total is only seeded with a positive byte count received by this app's uid.
		if (TrafficStats.getUidRxBytes(myContext.getApplicationInfo().uid)>0){
			FlowReceiver.totalAnyOfficeRxFlow = TrafficStats.getUidRxBytes(myContext.getApplicationInfo().uid);
		}
	}

	/**
	 * 设置好网络流量相关的属性
	 */
	public void setFlow()
	{
		// Only one branch runs, and the mobile state is checked first, so if both states equal 1
		// the increment goes to the mobile counters. When neither equals 1, nothing is added.
		if(FlowReceiver.mobileNetState==1){
			// The sums below read addAnyOfficeRxFlow and addAnyOfficeTxFlow right after this call.
			FlowReceiver.setFlowByPackageName(this.context, FlowReceiver.ANYOFFICE_PACKAGE_NAME);
			FlowReceiver.mobileNetAnyOfficeRxFlow += FlowReceiver.addAnyOfficeRxFlow;
			FlowReceiver.mobileNetAnyOfficeTxFlow += FlowReceiver.addAnyOfficeTxFlow;

		}else if(FlowReceiver.wifiState==1){
			FlowReceiver.setFlowByPackageName(this.context, FlowReceiver.ANYOFFICE_PACKAGE_NAME);
			FlowReceiver.wifiAnyOfficeRxFlow += FlowReceiver.addAnyOfficeRxFlow;
			FlowReceiver.wifiAnyOfficeTxFlow += FlowReceiver.addAnyOfficeTxFlow;
		}
	}

	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo) {

		// Returns null rather than the passed object.
		return null;
	}

	@Override
	public String getInfo(int infoType, String paramString) {
		return null;
	}

	@Override
	public int getInfo(int infoType) {
		Log.i("MDMjava-FlowManager", "---getInfo impl method start!----");
		int backInt = 0;
		switch (infoType)
		{
			case INFO_TYPE_MOBILE_ANYOFFICE_RXFLOW:
				setFlow();
				// Integer division drops the remainder before the reset: 5000 bytes is reported as
				// 4, and the other 904 bytes are not carried over.
				backInt = (int) (FlowReceiver.mobileNetAnyOfficeRxFlow/1024);
				FlowReceiver.mobileNetAnyOfficeRxFlow = 0;//每次上传之前，应当清0，下次重新计数
				break;
			case INFO_TYPE_WIFI_ANYOFFICE_RXFLOW:
				setFlow();
				backInt = (int) (FlowReceiver.wifiAnyOfficeRxFlow/1024);
				FlowReceiver.wifiAnyOfficeRxFlow = 0;
				break;
			case INFO_TYPE_MOBILE_ANYOFFICE_TXFLOW:
				setFlow();
				backInt = (int) (FlowReceiver.mobileNetAnyOfficeTxFlow/1024);
				FlowReceiver.mobileNetAnyOfficeTxFlow = 0;
				break;
			case INFO_TYPE_WIFI_ANYOFFICE_TXFLOW:
				setFlow();
				backInt = (int) (FlowReceiver.wifiAnyOfficeTxFlow/1024);
				FlowReceiver.wifiAnyOfficeTxFlow = 0;
				break;
			case INFO_TYPE_MOBILE_RXFLOW:
				// TrafficStats can return a negative value when unsupported, so only a positive
				// count is reported; otherwise the result stays 0.
				if (TrafficStats.getMobileRxBytes()>0){
					backInt = (int) (TrafficStats.getMobileRxBytes()/1024);
					Log.i("MDMjava-FlowManager", "---getInfo impl method----TrafficStats.getMobileRxBytes():"+TrafficStats.getMobileRxBytes());
				}
				break;
			case INFO_TYPE_WIFI_RXFLOW:
				// Wi-Fi traffic is derived as total minus mobile: 9000000 total and 4000000 mobile
				// bytes give 5000000, reported as 4882.
				if ((TrafficStats.getTotalRxBytes()-TrafficStats.getMobileRxBytes())>0){
					backInt = (int) ((TrafficStats.getTotalRxBytes()-TrafficStats.getMobileRxBytes())/1024);
					Log.i("MDMjava-FlowManager", "---getInfo impl method----INFO_TYPE_WIFI_RXFLOW:"+backInt);
				}
				break;
			case INFO_TYPE_MOBILE_TXFLOW:
				if (TrafficStats.getMobileTxBytes()>0){
					backInt = (int) (TrafficStats.getMobileTxBytes()/1024);
					Log.i("MDMjava-FlowManager", "---getInfo impl method----TrafficStats.getMobileTxBytes():"+TrafficStats.getMobileTxBytes());
				}
				break;
			case INFO_TYPE_WIFI_TXFLOW:
				if ((TrafficStats.getTotalTxBytes()-TrafficStats.getMobileTxBytes())>0){
					backInt = (int) ((TrafficStats.getTotalTxBytes()-TrafficStats.getMobileTxBytes())/1024);
					Log.i("MDMjava-FlowManager", "---getInfo impl method----INFO_TYPE_WIFI_TXFLOW:"+backInt);
				}
				break;
			default:
				Log.i("MDMjava-FlowManager", "---getInfo impl method end!----");
				break;
		}
		return backInt;
	}

	@Override
	public int response(int requestType, int iParam, String sParam) {
		// Every request gets 0 back without any action.
		return 0;
	}

	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo) {
		return null;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

}
