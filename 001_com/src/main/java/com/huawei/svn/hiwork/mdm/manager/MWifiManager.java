/*
 * Answers device-management queries and commands about Wi-Fi through the platform WifiManager. The
 * constructor takes the WifiManager and one snapshot of the connection info. The SSID, BSSID, IP,
 * network id and MAC getters read that snapshot, while the enable state and access-point state are
 * read live on each call. getInfo(int, String) maps numeric info codes to those getters and
 * returns text. response maps command codes to enable or disable calls and returns OK or ERROR.
 * The two init methods copy the getter results into report objects that the caller passes in.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MWifiManager implements MdmCallback
{
    /**
     * Values of infoType that getInfo(int, String) switches on; any other value gives an empty
     * string.
     */
    public static final int INFO_TYPE_WIFIENABLEST     = 1; 
    public static final int INFO_TYPE_IPADRESS         = 2;
    public static final int INFO_TYPE_NETWORKID        = 3;
    public static final int INFO_TYPE_SSID             = 4;
    public static final int INFO_TYPE_BSSID            = 5;
    public static final int INFO_TYPE_WIFIAPENABLEST   = 6;    
    

    
    /**
     * Values of requestType that response switches on; any other value returns ERROR.
     */
    public static final int RESPONSE_TYPE_ENABLEWIFI   = 1;  
    public static final int RESPONSE_TYPE_DISABLEWIFI  = 2;  
    public static final int RESPONSE_TYPE_ENABLEWIFIAP = 3;
    public static final int RESPONSE_TYPE_DISABLEWIFIAP= 4;
    
    
    /**
     * Results of response: OK only when the platform call reported true, ERROR for a false result
     * or an unknown request.
     */
    public static int OK    =0;
    public static int ERROR =1;    
    
    private WifiManager mWifiManager = null;
    /**
     * Connection snapshot taken once in the constructor and never refreshed here, so its getters
     * describe the connection as it was at construction time.
     */
    private WifiInfo mWifiInfo = null;

    public MWifiManager(Context context)
    {    	
    	Log.i("MDMjava-MWifiManager","---MWifiManager init method start!----");  	
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Read right after the service lookup, so a missing Wi-Fi service would fail here, inside
        // the constructor.
        mWifiInfo = mWifiManager.getConnectionInfo();   
    	Log.i("MDMjava-MWifiManager","---MWifiManager init method end!----");
    }

    /**
     * Returns the snapshot's MAC, or a fixed placeholder string when the snapshot or its MAC is
     * null, so it never returns null.
     */
    public String getMacAddress ()
    {
    	String macStr="...";
    	Log.i("MDMjava-MWifiManager","---getMacAddress method start!----");    	
        if (mWifiInfo == null)
        {
    	    macStr="...";
        }
        else if(mWifiInfo.getMacAddress() == null)
        {
        	macStr="...";
        }
        else
        {
        	macStr = mWifiInfo.getMacAddress();
        }
    	Log.i("MDMjava-MWifiManager","---getMacAddress method end!----");
        return macStr;   
    }
    
  
    /**
     * Falls back to the literal text "NULL" both when there is no snapshot and when the snapshot
     * has no BSSID; the end log is written only on the non-null path.
     */
    public String getBSSID()
    {
    	String bSSIDStr="NULL";
        Log.i("MDMjava-MWifiManager","---getBSSID method start!----");    	
        if (mWifiInfo == null)
        {
        	bSSIDStr="NULL";
        }

        else
        {
        	bSSIDStr = mWifiInfo.getBSSID();
        }
        
        if(bSSIDStr == null)
        {
        	bSSIDStr="NULL";
        }
        else
        {
            Log.i("MDMjava-MWifiManager","---getBSSID method end!----");	
            
        }
        return bSSIDStr;   
    }    
    
    
    /**
     * Same fallback rule as getBSSID: the literal "NULL" replaces a missing snapshot or a null
     * SSID.
     */
    public String getSsid()
    {
    	String ssid = "NULL";
    	Log.i("MDMjava-MWifiManager","---getSsid method start!----");   
        if (mWifiInfo != null)
        {
            ssid = mWifiInfo.getSSID();
        }
        if(ssid == null)
        {
        	ssid="NULL";
        }
        else
        {
            Log.i("MDMjava-MWifiManager","---getSsid method end!----");	        	
        }
        return ssid;  
    }
    
    public String getIPAddress()
    {
    	String altIpAddress="";
    	int ipAdress = 0;
        Log.i("MDMjava-MWifiManager","---getIPAddress method start!----");    	
        if(mWifiInfo == null)
        {
        	ipAdress = 0;
        }
        else 
        {
      	   ipAdress = mWifiInfo.getIpAddress();
          
        }
        // the address is stored little-endian, lowest byte first
        altIpAddress=String.format("%d.%d.%d.%d", (ipAdress & 0xff), (ipAdress >> 8 & 0xff), (ipAdress >> 16 & 0xff), (ipAdress >> 24 & 0xff));
        Log.i("MDMjava-MWifiManager","---getIPAddress method end!----");	
        return altIpAddress;
        
    }   
    
    /**
     * Returns the snapshot's network id as decimal text, or "NULL" when there is no snapshot.
     */
    public String GetNetworkId()
    {
        String Info="NULL";
        Log.i("MDMjava-MWifiManager","---GetNetworkId method start!----");    	
        if (mWifiInfo == null)
        {
        	Info="NULL";
        }
        else 
        {
        	Info=""+mWifiInfo.getNetworkId();
        }
        Log.i("MDMjava-MWifiManager","---GetNetworkId method end!----");
        return Info;   
    }

    /**
     * Queries the WifiManager live on every call and returns "1" or "0" rather than a boolean.
     */
    public String getWifiEnableState()
    {
    	String WifiState="";
    	Log.i("MDMjava-MWifiManager","---getWifiEnableState method start!----");    	
        if(mWifiManager.isWifiEnabled())
        {
        	WifiState="1";
        }
        else
        {
        	WifiState="0";
        }
        Log.i("MDMjava-MWifiManager","---getWifiEnableState method end!----");
        return WifiState;      
    }
    
    /**
     * Returns the int that getWifiApState reports. A reflection failure is printed and leaves the
     * result at 0.
     */
    public int getWifiApEnableState()
    {
    	int WifiApState=0;
    	java.lang.reflect.Method method;
    	Log.i("MDMjava-MWifiManager","---getWifiApEnableState method start!----");    	
    	try 
    	{
    		// hidden API, only reachable through reflection
    		method = mWifiManager.getClass().getMethod("getWifiApState");
    	    // The logged value comes from a separate invocation, so the state is read twice per
    	    // call.
    	    Log.i("MDMjava-MWifiManager","---getWifiApEnableState method end!----WifiApEnableState is:"+method.invoke(mWifiManager));
    	    WifiApState=(Integer)method.invoke(mWifiManager);
			
		} 
    	catch (NoSuchMethodException e)
    	{
			e.printStackTrace();
		} 
    	catch (IllegalArgumentException e) 
    	{
			
			e.printStackTrace();
		} 
    	catch (IllegalAccessException e) 
    	{
			
			e.printStackTrace();
		} 
    	catch (InvocationTargetException e) 
    	{
			e.printStackTrace();
		}

    	return WifiApState;    	

    }
    
    
    /**
     * Returns the boolean reported by the platform's setWifiApEnabled. Disabling the access point
     * does not turn Wi-Fi back on.
     */
    public boolean setWifiApEnabled(boolean enabled)
    {
    	Log.i("MDMjava-MWifiManager","---setWifiApEnabled method start!--enabled:"+enabled+"--");
    	boolean WifiOPstate = false;
    	java.lang.reflect.Method method;
    	if(enabled)
    	{
    		// Wi-Fi must be off before the access point can be turned on
    		mWifiManager.setWifiEnabled(false);  
    	}

    	try
    	{
    		method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,boolean.class);
    	    // Null is passed for the WifiConfiguration parameter. The Boolean result is unboxed,
    	    // so a null return would throw inside the try and, like any other failure, leave
    	    // false.
    	    WifiOPstate=(Boolean)(method.invoke(mWifiManager, null, enabled));
			
    	} 

    	catch (Exception e) 
    	{
    	}    
    	return WifiOPstate;
    }

    /**
     * Dispatches to a getter by info code; paramString is not used. The access-point state is
     * turned into text, for example 13 becomes "13". Unknown codes are logged and give "".
     */
    @Override
    public String getInfo(int infoType, String paramString)
    {
    	Log.i("WifiManager","---getInfo impl method start!----" + "infoType: "+infoType);    	
    	String backString = "";
        switch (infoType)
        {
            case INFO_TYPE_WIFIENABLEST:
            	backString = getWifiEnableState();
            	break;
            	
            case INFO_TYPE_BSSID:
            	backString = getBSSID();
            	break;
            	
            case INFO_TYPE_IPADRESS:
            	backString = getIPAddress();
            	break;
            	
            case INFO_TYPE_NETWORKID:
            	backString = GetNetworkId();
            	break;
            	            	
            case INFO_TYPE_SSID:
            	backString = getSsid();
            	break;
            	            	            	
            case INFO_TYPE_WIFIAPENABLEST:
            	int wifiApEnableState = getWifiApEnableState();
            	backString = wifiApEnableState + "";
            	break;	
            	
            default:
            	Log.i("WifiManager", "MDMjava-MWifiManager " + "infoType: " + infoType);            	
        }
        return backString;
    }



	@Override
	public int getInfo(int infoType) {
		return 0;
	}



	/**
	 * Each case returns OK only when the underlying call returned true. Enabling the access point
	 * goes through setWifiApEnabled, which turns Wi-Fi off first; iParam and sParam are not used.
	 */
	@Override
	public int response(int requestType, int iParam, String sParam) 
	{
    	Log.i("MDMjava-MWifiManager","---response impl method start!----");
    	int ret=ERROR;
        switch (requestType)
        {
            case RESPONSE_TYPE_ENABLEWIFI:
            	if(mWifiManager.setWifiEnabled(true))
            	{
            		ret=OK;
            	}
            	else
            	{
            		ret=ERROR;
            	}
            	
            	break;
            	
            case RESPONSE_TYPE_DISABLEWIFI:
            	if(mWifiManager.setWifiEnabled(false))
            	{
            		ret=OK;
            	}
            	else
            	{
            		ret=ERROR;
            	}
            	break;
            case RESPONSE_TYPE_ENABLEWIFIAP:
            	if(setWifiApEnabled(true))
            	{
                    Log.i("MDMjava-MWifiManager","---response impl method end!----");
            		ret=OK;
            	}
            	else
            	{
                    Log.i("MDMjava-MWifiManager","---response impl method failed!----");            		
            		ret=ERROR;
            	}
            	break;
            case RESPONSE_TYPE_DISABLEWIFIAP:
            	if(setWifiApEnabled(false))
            	{
                    Log.i("MDMjava-MWifiManager","---response impl method end!----");            		
            		ret=OK;
            	}
            	else
            	{
                    Log.i("MDMjava-MWifiManager","---response impl method failed!----");
            		ret=ERROR;
            	}           	
            	
            	break;            	
            default:
                Log.i("MDMjava-MWifiManager","---response impl method----no such requestType!");            	
            	ret=ERROR;
        }
        return ret;
    }
  

	/**
	 * Fills only the MAC address and returns the same object it was given.
	 */
	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo) 
	{
		loginStaticInfo.setWifiMacAddress(getMacAddress()); 
		return loginStaticInfo;
	}



	/**
	 * Writes six Wi-Fi fields into the given object in place. Five of them come from the
	 * construction-time snapshot, and only the enable state is read live.
	 */
	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo) 
	{
    	Log.i("MDMjava-MWifiManager","---initAllDeviceInfo method start!----");  		
		allDeviceInfo.setWifiMacAddress(getMacAddress());
		
		allDeviceInfo.setWifiEnableState(getWifiEnableState());

		allDeviceInfo.setNetworkId(GetNetworkId());

		allDeviceInfo.setSsid(getSsid());

		allDeviceInfo.setBssid(getBSSID());		

		allDeviceInfo.setIpAdress(getIPAddress());


        Log.i("MDMjava-MWifiManager","---initAllDeviceInfo method end!----");			
		return allDeviceInfo;
	}


	@Override
	public void setContext(Context context) {
		
	}

}
