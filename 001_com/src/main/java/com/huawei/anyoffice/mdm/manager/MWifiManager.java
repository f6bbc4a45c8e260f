/*
 * Reports Wi-Fi state for device-management requests and switches the Wi-Fi radio and hotspot on
 * request. The constructor caches the WifiManager, the radio's enabled flag and one connection
 * snapshot. SSID, BSSID, IP and network id are read from that snapshot, so they show the state at
 * construction; only getMacAddress, on releases before API 23, may refresh it. getInfo and
 * handleResponse dispatch numeric codes to these getters and setters, and fillLoginInfo and
 * fillDeviceInfo copy the values into the caller's info objects. Enable and disable requests try a
 * vendor device-restriction API on matching devices from API 23 and fall back to the platform
 * WifiManager when that API throws.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public class MWifiManager implements MdmCallback {
	private WifiManager wifiManager=null;
	/**
	 * Connection snapshot taken in the constructor. Getters that find it null return placeholder
	 * values, and getMacAddress may replace it on releases before API 23.
	 */
	private WifiInfo wifiInfo=null;
	private Context context=null;
    /**
     * Radio state at construction. getMacAddress treats false as the cue to try harder for a MAC,
     * then sets it true, so that attempt happens at most once per instance.
     */
    private boolean wifiEnabled=false;
	private static final String LOG_TAG = "MDMJAVA: MWifiManager";
	public MWifiManager(Context context){
		Log.i(LOG_TAG, "---MWifiManager init method start!----");
		this.context=context;
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = wifiManager.isWifiEnabled();
        wifiInfo = wifiManager.getConnectionInfo();
		Log.i(LOG_TAG, "---MWifiManager init method end!----");
	}
	
	/**
     * Get WIFI mac address
     * 
     * Reads the hardware address of the wlan0 network interface.
     * 
     */
	public String getWlanMacAddress(){
		// Returned unchanged when no interface named wlan0 exists or enumeration throws. An empty
		// string instead means wlan0 exists but reports no hardware address.
		String macAddress = "02:00:00:00:00:00";  // default unknown MAC
		try {
			// NetworkInterface.getNetworkInterfaces can throw SocketException; it is caught below
			// and the default stays in place.
			Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
			NetworkInterface networkInterface;
			while (interfaces.hasNext()) {
			    networkInterface = interfaces.next();
			    if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
			      continue;
			    }
			 
			    byte[] addr = networkInterface.getHardwareAddress();
			    if (addr == null) {
			    	macAddress = "";
			    	break;
			    }
			 
			    StringBuilder buf = new StringBuilder();
			    // Each byte becomes two uppercase hex digits plus a colon, and a Byte argument to
			    // %X is treated as unsigned, so -1 prints as FF. Example: bytes 0x0A, 0x1B give
			    // 0A:1B: and the trim below leaves 0A:1B.
			    for (byte b : addr) {
			      buf.append(String.format("%02X:", b));
			    }
			 
			    // Guard keeps an empty address array from calling deleteCharAt(-1); in that case
			    // the result is an empty string.
			    if (buf.length() > 0) {
			      buf.deleteCharAt(buf.length() - 1);
			    }
			    
			    macAddress = buf.toString();
			    // Stops at the first interface named wlan0.
			    break;
			  }
		} catch (SocketException ex) {
			Log.e(LOG_TAG,"getWiFiMacAddr socket exception.");
		}

		return macAddress;
	}
	
	/**
	* get wifi mac address.
	* @return ...: can not get wifi mac address now
	*/
	public String getMacAddress() {
		Log.i(LOG_TAG, "---getMacAddress method start!----");
		String macAddress = "...";
		
		// From API 23 the address comes from the network interface rather than from WifiInfo.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			macAddress = getWlanMacAddress();
		} else {
			Log.i(LOG_TAG, "---getMacAddress method: mac address null in sharedpreference");
	    	// Uses the cached snapshot when it already has a MAC. Otherwise the fallback below
	    	// runs only if the radio was off at construction; if it was on, the placeholder "..."
	    	// is returned.
	    	if(wifiInfo!=null&&wifiInfo.getMacAddress()!=null){
	    		macAddress = wifiInfo.getMacAddress();
	    	}else if(wifiEnabled==false){
	    		// Order of tries: re-read connection info if the radio is on now; on API 16 with a
	    		// manufacturer string containing the checked name, read it without touching the
	    		// radio; otherwise switch the radio on, read, and switch it off again.
	    		if(wifiManager.isWifiEnabled()){
	    			wifiInfo = wifiManager.getConnectionInfo();
	    		}else if(Build.MANUFACTURER.toLowerCase(Locale.US).contains("samsung") && Build.VERSION.SDK_INT == 16){
    				wifiInfo = wifiManager.getConnectionInfo();
    			}else{
	    			Log.i(LOG_TAG, "---getMacAddress method: try setWifiEnabled");
		    		// The radio is off on this path, so switching it back off afterwards restores
		    		// the state it had before the call.
		    		wifiManager.setWifiEnabled(true);
		    		wifiInfo = wifiManager.getConnectionInfo();
		    		wifiManager.setWifiEnabled(false);
	    		}
	    		// Marks the fallback as done, so later calls skip the radio toggle and use the
	    		// refreshed snapshot or the placeholder.
	    		wifiEnabled=true;
	    		if(wifiInfo.getMacAddress()==null) {
	    			macAddress = "...";
	    		}else{
	    			macAddress = wifiInfo.getMacAddress();
	    		}
	    	}
	    	if(!"...".equals(macAddress)){
	    		Log.i(LOG_TAG, "---getMacAddress method: add mac address to sharedpreference");
	    	}
	    	Log.i(LOG_TAG, "---getMacAddress method end!----");
		}
		
		return macAddress;
	}
	
	/**
	 * get wifi bssid address
	 */
	public String getWifiBssid(){
		Log.i(LOG_TAG, "---getWifiBSSID method start!----");
    	// The text NULL is returned when there is no snapshot or the snapshot has no BSSID.
    	String bssid="NULL";
    	if(wifiInfo==null){
    		
    	}else{
    		bssid=wifiInfo.getBSSID();
    	}
    	if(bssid==null){
    		bssid="NULL";
    	}else{        
    		Log.i(LOG_TAG, "---getWifiBSSID method end!----");
    	}
    	return bssid;
	}
	/**
	 * removes any quotes surrounding the string
	 * 
	 * @param str
	 *            the string to remove the quotes from
	 * @return the string with quotes stripped; if {@code null} was sent, this
	 *         will return ""
	 */
	public String stripQuotes(String str) {
		if (str == null) {
			return "";
		} else {
			// Because len must exceed 2, a two-character input made of just two quotes is returned
			// as given. A quoted ab becomes ab, and an unquoted string passes through unchanged.
			int len = str.length();
			// only strip if we have something, and if we have more than just a
			// quotation mark, and it starts/ends with a quotation mark
			if ((len > 2) && (str.charAt(0) == '"')
					&& (str.charAt(len - 1) == '"')) {
				// return the string without quotes
				return str.substring(1, len - 1);
			} else {
				return str;
			}
		}
	}

	/**
     * get SSID address.
     * @return SSID
     */
	public String getSsid(){
		Log.i(LOG_TAG, "---getSsid method start!----");
		// WifiInfo wraps SSIDs that decode as UTF-8 in double quotes, so those are removed here. A
		// missing snapshot yields an empty string.
		String ssid = stripQuotes(wifiInfo == null ? null : wifiInfo.getSSID());
		Log.i(LOG_TAG, "---getSsid method end!----");
		return ssid;
	}
	/**
    * get IP address.
    * @return IP address
	*/
	public String getIpAddress(){
		Log.i(LOG_TAG, "---getIPAddress method start!----");
		String ipAddress = "";
		int netVlue=0;
		if(wifiInfo==null){
		
		}else{
			netVlue = wifiInfo.getIpAddress();
		}
	    // WifiInfo stores the IPv4 address as an int with the first octet in the lowest byte, so
	    // octets are taken from low to high. Example: 0x0101A8C0 gives 192.168.1.1. With no
	    // snapshot the value stays 0 and gives 0.0.0.0.
	    ipAddress = String.format(Locale.US, "%d.%d.%d.%d",
				(netVlue & 0xff),
				(netVlue >> 8 & 0xff),
				(netVlue >> 16 & 0xff),
				(netVlue >> 24 & 0xff));
	    Log.i(LOG_TAG, "---getIPAddress method end!----");
		return ipAddress;
	}
	/**
	 * get networkID
	 * 
	 */
	public String getNetworkId(){
		Log.i(LOG_TAG, "---GetNetworkId method start!----");
		String networkID="NULL";
		if(wifiInfo==null){
			
		}else{
			// The network id is turned into decimal text. Without a snapshot the result stays
			// NULL.
			networkID=""+wifiInfo.getNetworkId();
		}
	    
	    Log.i(LOG_TAG, "---GetNetworkId method end!----");
		return networkID;
	}
	
	/**
	 * get wifi status
	 * 
	 */
	public String getWifiEnableState()
	{
	    Log.i(LOG_TAG, "---getWifiEnableState method start!----");
	    String wifiEnableState = "0";
	    // Reads the live radio state on each call, unlike the snapshot-based getters. Returns "1"
	    // for enabled and "0" otherwise.
	    if (true == wifiManager.isWifiEnabled())
	    {
	        wifiEnableState = "1";
	    }
	    else
	    {
	        wifiEnableState = "0";
	    }
	    Log.i(LOG_TAG, "---getWifiEnableState method end!----");
	    return wifiEnableState;
	}
	
	public int getWifiApEnableState(){
	    // getWifiApState is called through reflection
		Log.i(LOG_TAG, "---getWifiApEnableState method start!----");
    	try {
			// getWifiApState is looked up by name at run time. Any lookup or invocation failure is
			// logged and 0 is returned.
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			// The method is invoked here for the log text and again on the next line for the
			// return value.
			Log.i(LOG_TAG, "---getWifiApEnableState method end!----WifiApEnableState is:"+method.invoke(wifiManager));
			return (Integer) method.invoke(wifiManager);
		} catch (NoSuchMethodException e) {
			Log.e(LOG_TAG, "getWifiApEnableState NoSuchMethodException");
		} catch (IllegalArgumentException e) {
			Log.e(LOG_TAG, "getWifiApEnableState IllegalArgumentException");
		} catch (IllegalAccessException e) {
			Log.e(LOG_TAG, "getWifiApEnableState IllegalAccessException");
		} catch (InvocationTargetException e) {
			Log.e(LOG_TAG, "getWifiApEnableState InvocationTargetException");
		}
    	return 0;
	}
	
	/**
	 * @param enable: enable==true, open WIFI else close 
	 * @return boolean. true understanding success, else failed.
	 */
	public boolean setWifiEnabled(boolean enable) {
        boolean ret = true;
        String manufacturer = Build.MANUFACTURER;

		// The restriction API is used only when the manufacturer string contains the checked name
		// and the API level is 23 or higher. Every other device goes straight to the platform
		// call.
		if(!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.US).contains("huawei") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			try {
			    Log.i(LOG_TAG, "setWifiEnabled huawei device.");
	            DeviceRestrictionManager restrictionManager = new DeviceRestrictionManager();
			    // The restriction flag is the inverse of the request: enable true clears the
			    // Wi-Fi-disabled restriction for the admin component held by DefenseManager. On
			    // this path ret stays true.
			    restrictionManager.setWifiDisabled(DefenseManager.getInstance(context).adminComponent, !enable);
			} catch (NoExtAPIException e) {
			    Log.e(LOG_TAG, "setWifiEnabled NoExtAPIException");
			    ret = setWifiEnabledLegacy(enable);
			} catch (Exception e) {
			    Log.e(LOG_TAG, "setWifiEnabled catch exception");
			    ret = setWifiEnabledLegacy(enable);
			}
		}else{
		    ret = setWifiEnabledLegacy(enable);
		}
        return ret;
	}
	 private boolean setWifiEnabledLegacy(boolean enable) {
		   boolean ret = true;
		   try {
		       // Only a disable request on a radio that is currently on reaches
		       // WifiManager.setWifiEnabled. An enable request, or a disable on a radio already
		       // off, returns true without a call.
		       if (!enable && this.wifiManager.isWifiEnabled()) {
		            ret = this.wifiManager.setWifiEnabled(enable);
		        }
		    } catch (IllegalArgumentException e) {
		        Log.e(LOG_TAG, "setWifiApEnabled() IllegalArgumentException");
		        return false;
		    }
		    return ret;
		 }

      /**
      * @param enable: enable==true, open Wi-Fi Hotspot else close 
      * @return boolean. true understanding success, else failed.
      */
    public boolean setWifiApEnabled2(boolean enable) {
        boolean ret = true;
        String manufacturer = Build.MANUFACTURER;

        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.US).contains("huawei") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Log.i(LOG_TAG, "setWifiApEnabled huawei device.");
                DeviceRestrictionManager restrictionManager = new DeviceRestrictionManager();
                ComponentName adminComponent = DefenseManager.getInstance(context).adminComponent;
                // The restriction changes only when the current state differs from the request.
                // With enable true and the hotspot currently disabled (true == true),
                // setWifiApDisabled(false) is written; if the hotspot is already allowed, nothing
                // is written.
                if(restrictionManager.isWifiApDisabled(adminComponent) == enable){
                    restrictionManager.setWifiApDisabled(adminComponent, !enable);
                }
            } catch (NoExtAPIException e) {
                Log.e(LOG_TAG, "setWifiApEnabled NoExtAPIException:"+e.getMessage());
                ret = setWifiApEnabledLegacy(enable);
            } catch (Exception e) {
                Log.e(LOG_TAG, "setWifiApEnabled catch exception:"+e.getMessage());
                ret = setWifiApEnabledLegacy(enable);
            }
        } else {
            ret = setWifiApEnabledLegacy(enable);
        }
		 
        return ret;
    }
	
	private boolean setWifiApEnabledLegacy(boolean enable)
	{
		// setWifiApEnabled is called through reflection
		boolean wifiApEnabled = true;
	    WifiConfiguration apConfig = null;
	    if(!enable){
		    try {
		        // Only a disable request calls setWifiApEnabled by reflection, and it passes a
		        // null configuration. An enable request returns true without calling anything.
		        Method method = this.wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
		        // The result is the boolean returned by the platform method. Each reflection
		        // failure below returns false.
		        wifiApEnabled = (Boolean) method.invoke(this.wifiManager, apConfig, enable);
		    } catch (NoSuchMethodException e) {
		    	Log.e(LOG_TAG, "setWifiApEnabled() NoSuchMethodException");
		        return false;
		    } catch (IllegalArgumentException e) {
		        Log.e(LOG_TAG, "setWifiApEnabled() IllegalArgumentException");
		        return false;
		    } catch (IllegalAccessException e) {
		        Log.e(LOG_TAG, "setWifiApEnabled() IllegalAccessException");
		        return false;
		    } catch (InvocationTargetException e) {
		        Log.e(LOG_TAG, "setWifiApEnabled() InvocationTargetException");
		        return false;
		    }
		}
	    return wifiApEnabled;
	}
	@Override
	public int queryStatus(int queryCode){
		// No status queries are handled; every code returns 0.
		return 0;
	}
	@Override
	public String getInfo(int type, String param) {
		Log.i(LOG_TAG, "---getInfo impl method start!----infoType: " + type);
		String retMessage = "";
		// Codes: 1 radio state, 2 IP, 3 network id, 4 SSID, 5 BSSID, 6 hotspot state as decimal
		// text. Any other code returns an empty string.
		switch(type){
		case 1:
			retMessage = getWifiEnableState();
			break;
		case 2:
			retMessage = getIpAddress();
			break;
		case 3:
			retMessage = getNetworkId();
			break;
		case 4:
			retMessage = getSsid();
			break;
		case 5:
			retMessage = getWifiBssid();
			break;
		case 6:
			retMessage = getWifiApEnableState()+"";
			break;
		default:
			Log.i(LOG_TAG, "MDMjava-MWifiManager infoType: " + type);
		}
		return retMessage;
	}

	@Override
	public int handleResponse(int infoType, int statusCode, String msg) {
		Log.i(LOG_TAG, "---response impl method start!----");
		int wfRet=0;
		// Codes: 1 enables Wi-Fi, 2 disables it, 3 enables the hotspot, 4 disables it. Returns 0
		// on success and 1 when the setter reports failure or the code is unknown; statusCode and
		// msg are not read.
		switch(infoType){
		case 1:
			if(!setWifiEnabled(true))
				wfRet=1;
			break;
		case 2:
			if(!setWifiEnabled(false))
				wfRet=1;
			break;
		case 3:
			if(setWifiApEnabled2(true)){
				Log.i(LOG_TAG, "---response impl method end!----");
			}else{
				Log.i(LOG_TAG, "---response impl method failed!----");
				wfRet=1;
			}
			break;
		case 4:
			if(setWifiApEnabled2(false)){
				Log.i(LOG_TAG, "---response impl method end!----");
			}else{
				Log.i(LOG_TAG, "---response impl method failed!----");
				wfRet=1;
			}
			break;
		default:
			wfRet=1;
			Log.i(LOG_TAG, "---response impl method----no such requestType!");
			break;
		}
		return wfRet;
	}
	
	@Override
	public LoginStaticInfo fillLoginInfo(LoginStaticInfo loginStaticInfo) {
		// On releases before API 23, getMacAddress may briefly toggle the radio.
		loginStaticInfo.setWifiMacAddress(getMacAddress());
		return loginStaticInfo;
	}
	
	@Override
	public AllDeviceInfo fillDeviceInfo(AllDeviceInfo allDeviceInfo) {
		Log.i(LOG_TAG, "---initAllDeviceInfo method start!----");
		// getMacAddress runs first, so on older releases the later getters read any snapshot it
		// refreshed.
		allDeviceInfo.setWifiMacAddress(getMacAddress());
		allDeviceInfo.setWifiEnableState(getWifiEnableState());
		allDeviceInfo.setNetworkId(getNetworkId());
		allDeviceInfo.setSsid(getSsid());
		allDeviceInfo.setBssid(getWifiBssid());
		allDeviceInfo.setIpAddress(getIpAddress());
		Log.i(LOG_TAG, "---initAllDeviceInfo method end!----");
    	return allDeviceInfo;
	}	

	

}
