/*
 * Reads telephony and SIM details through TelephonyManager for device-management requests and
 * copies them into login and device info objects. Most getters return the placeholder "..." when
 * the platform returns null, and the SIM-based ones query the SIM only when its state is
 * SIM_STATE_READY. From API 23, the phone number needs READ_SMS, and the ICCID and both fill
 * methods need READ_PHONE_STATE; without the permission they return an empty string or null
 * instead of reading. getInfo serves SIM state and roaming state by numeric code, while
 * handleResponse and queryStatus only return 0.
 */
package com.huawei.anyoffice.mdm.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

public class NetManager implements MdmCallback{
	
	private static final String LOG_TAG = "MDMJAVA: NetManager";
	/**
	 * Obtained once in the constructor and used by every getter.
	 */
	private TelephonyManager telephonyManager=null;
	private Context context = null;
	
	 
	public NetManager(Context context){
		Log.i(LOG_TAG, "---NetManager init method start!----");
		this.context=context;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Log.i(LOG_TAG, "---NetManager init method is ok!----");
	}
	
	/**
	 * Get phone number
	 * 
	 * @return phone number
	 */
	public String getPhoneNumber() {
	    //checkSelfPermission works for API version >= 23
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
	            && this.context.checkSelfPermission(
	                    Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
	        Log.e(LOG_TAG, "has no read sms permission.");
	        return "";
	    }
		// A null number becomes "...". The empty string above means only that the permission is
		// missing.
		String phone = telephonyManager.getLine1Number();
		if(phone==null){
			phone="...";
		}
		return phone;
	}
	
	/**
	 * Get model country iso
	 */
	 
	public String getNetworkCountryIso(){
		String networkCountryIso = null;
		// The country is read only when the SIM is ready; otherwise the placeholder is returned,
		// and getRoamingState relies on that when it compares.
		int simState = telephonyManager.getSimState();
		if (TelephonyManager.SIM_STATE_READY == simState) {
			networkCountryIso = telephonyManager.getNetworkCountryIso();
		}
		 
		if (networkCountryIso == null)
		{
			networkCountryIso = "...";
		}
		else
		{
		    Log.i("KS", "getNetworkCountryIso:  " + networkCountryIso);
		}
		return networkCountryIso;
	}

	/**
	 * Get network operator name
	 */
	 
	public String getNetworkOperatorName() {
		String networkOperatorName = telephonyManager.getNetworkOperatorName();
		if(networkOperatorName==null){
			networkOperatorName="...";
		}
		return networkOperatorName;
	}
	
	/**
	 * Get network operator
	 */
	 
	public String getNetworkOperator() {
		String networkOperatorName = telephonyManager.getNetworkOperator();
		if (networkOperatorName == null)
		{
			networkOperatorName = "...";
		}
		else
		{
		    Log.i("KS", "getNetworkOperator:  " + networkOperatorName);
		}
		return networkOperatorName;
	}
	
	/**
	 * Get network type
	 */
	 
	public String getNetworkType() {
		// The numeric network type constant is returned as decimal text, with no mapping to a
		// name.
		String networkType = telephonyManager.getNetworkType() + "";
		return networkType;
	}

	
	 
	/**
	 * Result is "0" when not roaming or "1" when TelephonyManager reports roaming; the check below
	 * may change it to "2".
	 */
	public String getRoamingState() {
		String networkRoamState = "0";
		if (telephonyManager.isNetworkRoaming()) {
			networkRoamState = "1";
		}

		// "2" when the SIM country differs from the network country
		String text1 = this.getSimCountryIso();
		String text2 = this.getNetworkCountryIso();
		// A country mismatch overrides the roaming flag, and the comparison is case-sensitive.
		// Example: SIM de and network fr give "2" even when isNetworkRoaming is true. With the SIM
		// not ready both sides are "...", so they match and the result stays "0" or "1".
		if (!text1.equals(text2)) {
			networkRoamState = "2";
		}

		Log.i("KS", "getNetworkRoamState:  " + networkRoamState);
		return networkRoamState;
	}
	
	/**
	 * Get the operator id for the SIM card
	 * @return
	 */
	 
	public String getSimOperator(){
		String simOperator = null;
		int simState = telephonyManager.getSimState();
		if (TelephonyManager.SIM_STATE_READY == simState) {
			simOperator = telephonyManager.getSimOperator();
		}
		 
		if (simOperator == null)
		{
			simOperator = "...";
		}
		return simOperator;
	}
	
	/**
	 * Get the operator name for the SIM card
	 * @return
	 */
	 
	public String getSimOperatorName(){
		String simOperatorName = null;
		int simState = telephonyManager.getSimState();
		if (TelephonyManager.SIM_STATE_READY == simState) {
			simOperatorName = telephonyManager.getSimOperatorName();
		}
		// An empty or unreadable name falls back to the operator id from getSimOperator, which may
		// itself be "...".
		if(TextUtils.isEmpty(simOperatorName)){
			simOperatorName = getSimOperator();
			Log.i(LOG_TAG, "simOperatorName:" + simOperatorName);
		}
		return simOperatorName;
	}
	
	/**
	 * Get the country code for the SIM card
	 * @return
	 */
	 
	public String getSimCountryIso(){
		String simCountryIso = null;
		int simState = telephonyManager.getSimState();
		if (TelephonyManager.SIM_STATE_READY == simState) {
			simCountryIso = telephonyManager.getSimCountryIso();
		}
		 
		if (simCountryIso == null)
		{
			simCountryIso = "...";
		}
		else
		{
		    Log.i("KS", "getSimCountryIso:  " + simCountryIso);
		}
		return simCountryIso;
	}
	
	/**
	 * Get the iccid for the SIM card
	 * @return
	 */
	 
	public String getSimSerialNumber()
	{
		String simSerialNumber = "";
	    // Needs READ_PHONE_STATE from API 23. Without it the empty string is returned, which
	    // differs from the "..." used when the platform returns null.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
	            && this.context.checkSelfPermission(
	                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
	        Log.e(LOG_TAG, "has no read sms permission.");
	        return simSerialNumber;
	    }
		simSerialNumber = telephonyManager.getSimSerialNumber();
		if(simSerialNumber==null){
			simSerialNumber="...";
		}
		return simSerialNumber;
	}
	
	/**
	 * Get the imsi
	 * @return
	 */
	
	public String getImsi()
	{
		// No permission check here; fillLoginInfo and fillDeviceInfo check READ_PHONE_STATE before
		// calling it.
		String imsi = telephonyManager.getSubscriberId();
		if(null == imsi){
		    Log.i(LOG_TAG, "imsi is null.");
		    imsi="...";
		}else{
		    Log.i(LOG_TAG, "imsi is exist.");
		}
		return imsi;
	}
	
	/**
	 * Get SIM card status
	 * @return
	 */
	 
	public String getSimState(){
		int simState=telephonyManager.getSimState();
		// Raw TelephonyManager SIM state constant as decimal text.
		return simState+"";
	}

	@Override
	public String getInfo(int type, String param) {
		String retNetMessage="";
		// Code 2 returns SIM state and code 3 roaming state. Codes 1 and 4, and any unknown code,
		// return an empty string.
		switch(type){
		case 1:
			Log.i("KS", "getNetInfo infoType is 1, do nothing !");
			break;
		case 2:
			Log.i("KS", "getNetInfo infoType is 2");
			retNetMessage = getSimState();
			break;
		case 3:
			Log.i("KS", "getNetInfo infoType is 3");
			retNetMessage = getRoamingState();
			break;
		case 4:
			Log.i("KS", "getNetInfo infoType is 4");
			break;
		default:
			Log.i("KS", "getNetInfo infoType: " + type);
			break;
		}
		return retNetMessage;
	}

	@Override
	public int handleResponse(int infoType, int statusCode, String msg) {
		return 0;
	}

	@Override
	public int queryStatus(int queryCode){
		return 0;
	}
	

	@Override
	public LoginStaticInfo fillLoginInfo(LoginStaticInfo loginStaticInfo) {
        //checkSelfPermission works for API version >= 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.context.checkSelfPermission(
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e(LOG_TAG, "has no read phone state permission.");
            // Without the permission the caller gets null instead of the passed object, and no
            // field is set.
            return null;
        }
		Log.i(LOG_TAG, "---initLoginStaticInfo method start!----");
		// The phone number has its own READ_SMS check, so it may be an empty string even when this
		// check passes.
		loginStaticInfo.setTelephonenum(getPhoneNumber());
		loginStaticInfo.setNetworkCountryIso(getNetworkCountryIso());
		loginStaticInfo.setNetworkOperatorName(getNetworkOperatorName());
		loginStaticInfo.setNetworkOperator(getNetworkOperator());
		loginStaticInfo.setNetworkType(getNetworkType());
		loginStaticInfo.setSimCountryIso(getSimCountryIso());
		loginStaticInfo.setSimOperatorName(getSimOperatorName());
		loginStaticInfo.setSimOperator(getSimOperator());
		loginStaticInfo.setIccid(getSimSerialNumber());
		loginStaticInfo.setImsi(getImsi());
    	Log.i(LOG_TAG, "---initLoginStaticInfo method end!----");
    	return loginStaticInfo;
	}
	
	@Override
	public AllDeviceInfo fillDeviceInfo(AllDeviceInfo allDeviceInfo) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.context.checkSelfPermission(
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e(LOG_TAG, "has no read phone state permission.");
            return null;
        }
		Log.i(LOG_TAG, "---initAllDeviceInfo method start!----");
		allDeviceInfo.setTelephonenum(getPhoneNumber());
		allDeviceInfo.setNetworkCountryIso(getNetworkCountryIso());
		allDeviceInfo.setNetworkOperatorName(getNetworkOperatorName());
		allDeviceInfo.setNetworkOperator(getNetworkOperator());
		allDeviceInfo.setNetworkType(getNetworkType());
		allDeviceInfo.setSimCountryIso(getSimCountryIso());
		allDeviceInfo.setSimOperatorName(getSimOperatorName());
		allDeviceInfo.setSimOperator(getSimOperator());
		allDeviceInfo.setIccid(getSimSerialNumber());
		allDeviceInfo.setImsi(getImsi());
		// Device info also carries roaming state and SIM state, which the login info does not.
		allDeviceInfo.setNetworkRoamState(getRoamingState());
		allDeviceInfo.setSimState(getSimState());
		Log.i(LOG_TAG, "---initAllDeviceInfo method end!----");
		return null;
	}	
	
}
