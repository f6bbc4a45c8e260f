/*
 * Reports phone-line, network and SIM details through the platform TelephonyManager, which is
 * taken once in the constructor. Each getter queries the manager live and replaces a null answer
 * with a placeholder: either the literal "NULL" or a fixed string. The SIM operator and country
 * getters read only when the SIM state is ready. getInfo serves SIM state for code 2 and roaming
 * state for code 3. initLoginStaticInfo and initAllDeviceInfo copy getter results into report
 * objects, and getNetworkRoamState combines two other getters.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

public class NetManager implements MdmCallback
{
    private static int INFO_TYPE_SIMST         = 2;  
    private static int INFO_TYPE_NETWORKROAMST = 3;  


    /**
     * Every getter dereferences this manager without a null check, so it must be set by the
     * constructor first.
     */
    private TelephonyManager mTelephonyManager = null;

    public NetManager(Context context)
    {
    	Log.i("MDMjava-NetManager","---NetManager init method start!----");    	
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.i("MDMjava-NetManager","---NetManager init method is ok!----");        
    }

    /**
     * Returns the line-1 number, or a fixed placeholder string when the platform returns null.
     */
    public String getTelephonenum()
    {
    	String telephonenum = "...";
    	telephonenum=mTelephonyManager.getLine1Number();
    	if (telephonenum==null)
    	{
    		telephonenum="...";
    	}
        
    	return  telephonenum;    	
    }
    
    public String getNetworkCountryIso()
    {
    	String NetworkCountryIso = "NULL";
    	NetworkCountryIso=mTelephonyManager.getNetworkCountryIso();
    	if (NetworkCountryIso==null)
    	{
    		NetworkCountryIso="NULL";
    	}
        
    	return  NetworkCountryIso;    	
    }
      
    public String getNetworkOperatorName()
    {
    	String NetworkOperatorName = "NULL";
    	NetworkOperatorName=mTelephonyManager.getNetworkOperatorName();
    	if (NetworkOperatorName==null)
    	{
    		NetworkOperatorName="NULL";
    	}
        
    	return  NetworkOperatorName;
    }
    
    public String getNetworkOperator()
    {
    	String NetworkOperator = "NULL";
    	NetworkOperator=mTelephonyManager.getNetworkOperator();
    	if (NetworkOperator==null)
    	{
    		NetworkOperator="NULL";
    	}
        
    	return  NetworkOperator;
    }
    
    /**
     * Returns the raw network-type int as decimal text, for example 13 becomes "13", with no
     * mapping to names.
     */
    public String getNetworkType()
    {
    	String NetworkTypestr="";
    	int NetworkType = -1;
    	NetworkType=mTelephonyManager.getNetworkType();
    	NetworkTypestr=NetworkTypestr+NetworkType;    	
		return NetworkTypestr;  
    }  
    
    /**
     * Starts from "1" or "0" for the platform roaming flag. The result becomes "2" whenever the
     * SIM and network country codes differ. Example: SIM "cn" and network "fr" give "2" even if
     * the flag said roaming. When the SIM is not ready, the SIM country is "NULL", which differs
     * from any real network country, so the result is also "2".
     */
    public String getNetworkRoamState()
    {
    	String IsNetworkRoamState="";
    	boolean networkRoaming = false;
    	networkRoaming=mTelephonyManager.isNetworkRoaming();
    	if(networkRoaming==true)
    	{
    		IsNetworkRoamState="1";
    	}
    	else
    	{
    		IsNetworkRoamState="0";  		
    	}
    	
    	// String.equals is case-sensitive, so country codes in different letter case also count as
    	// a mismatch.
    	if(!getSimCountryIso().equals(getNetworkCountryIso()))
    	{
    		IsNetworkRoamState="2";
    	}

    	return IsNetworkRoamState;  
    }
    
    /**
     * Reads the SIM operator only when the SIM state is SIM_STATE_READY; otherwise, or on null, it
     * returns "NULL".
     */
    public String getSimOperator()
    {
    	String operator = null;
    	if (TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState())
    	{
    		operator = mTelephonyManager.getSimOperator();    		
    	}
    	if (operator==null)
    	{
    		operator="NULL";
    	}
    	return operator;
    }

    /**
     * Same ready-state rule as getSimOperator, but the fallback is a fixed placeholder string
     * instead of "NULL".
     */
    public String getSimOperatorName()
    {
    	String operatorName = null;
    	if (TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState())
    	{
    		operatorName = mTelephonyManager.getSimOperatorName();    		
    	}
    	if (operatorName==null)
    	{
    		operatorName="...";
    	}
    	return operatorName;
    }
    
    /**
     * Reads the SIM country only when the SIM is ready, so any other SIM state gives "NULL".
     * getNetworkRoamState depends on this.
     */
    public String getSimCountryIso()
    {
    	String simCountryIso = null;
    	
    	if(TelephonyManager.SIM_STATE_READY == mTelephonyManager.getSimState())
    	{
    		simCountryIso = mTelephonyManager.getSimCountryIso();
    	}
    	
    	if(simCountryIso==null)
    	{
    		simCountryIso="NULL";
    	}
    	return simCountryIso;
     
    }
    
    /**
     * Reads the SIM serial regardless of SIM state, falling back to a placeholder on null.
     */
    public String getICCID()
    {
    	String iccid ="...";
    	iccid = mTelephonyManager.getSimSerialNumber();
    	if(iccid==null)
    	{
    		iccid="...";
    	}
    	
    	return iccid;    	
    }
    
    public String getImsi()
    {
    	String imsi = "...";
    	imsi=mTelephonyManager.getSubscriberId();
    	if(imsi==null)
    	{
    		imsi="...";
    	}
    	return imsi;
    }
    
    /**
     * Returns the raw SIM state int as text, for example SIM_STATE_READY (5) becomes "5".
     */
    public String getSimState()
    {
    	String SimStatestr="";
    	int simState = 0;
    	simState=mTelephonyManager.getSimState();
    	SimStatestr=SimStatestr+simState;    	
    	return SimStatestr;   	
    }

    /**
     * Only codes 2 and 3 produce data. Codes 1 and 4 and any other value just log and return the
     * empty string.
     */
    @Override
    public String getInfo(int infoType, String paramString)
    {
    	String backString = "";
        switch (infoType)
        {
            case 1:
            	Log.i("KS","getNetInfo infoType is 1, do nothing !");
            	
            	break;

            case 2:
            	Log.i("KS","getNetInfo infoType is 2");            	

            	backString = getSimState();
            	break;

            case 3:
            	Log.i("KS","getNetInfo infoType is 3");            	
            	backString = getNetworkRoamState();
            	
            	break;  
            case 4:
            	Log.i("KS","getNetInfo infoType is 4");            	
            	break;                        
            default:
            	Log.i("KS","getNetInfo infoType: " + infoType);            	
        }
        return backString;
    }


	@Override
	public int response(int requestType, int iParam, String sParam) {
		return 0;
	}


	/**
	 * Fills ten line, network and SIM fields in this fixed order and returns the object it was
	 * given.
	 */
	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo loginStaticInfo) 
	{
	    Log.i("MDMjava-NetManager","---initLoginStaticInfo method start!----");  			
		loginStaticInfo.setTelephonenum(getTelephonenum());

		loginStaticInfo.setNetworkCountryIso(getNetworkCountryIso());

		loginStaticInfo.setNetworkOperatorName(getNetworkOperatorName());

		loginStaticInfo.setNetworkOperator(getNetworkOperator());

		loginStaticInfo.setNetworkType(getNetworkType());

		loginStaticInfo.setSimCountryIso(getSimCountryIso());

		loginStaticInfo.setSimOperatorName(getSimOperatorName());

		loginStaticInfo.setSimOperator(getSimOperator());

		loginStaticInfo.setIccid(getICCID());    

		loginStaticInfo.setImsi(getImsi());  
		
	    Log.i("MDMjava-NetManager","---initLoginStaticInfo method end!----");  			
		return loginStaticInfo;
		
	}
	
	

	/**
	 * Fills the same ten fields as initLoginStaticInfo, plus the roaming and SIM states.
	 */
	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo allDeviceInfo) 
	{
	    Log.i("MDMjava-NetManager","---initAllDeviceInfo method start!----");  			
		allDeviceInfo.setTelephonenum(getTelephonenum());

		allDeviceInfo.setNetworkCountryIso(getNetworkCountryIso());

		allDeviceInfo.setNetworkOperatorName(getNetworkOperatorName());

		allDeviceInfo.setNetworkOperator(getNetworkOperator());

		allDeviceInfo.setNetworkType(getNetworkType());

		allDeviceInfo.setSimCountryIso(getSimCountryIso());

		allDeviceInfo.setSimOperatorName(getSimOperatorName());

		allDeviceInfo.setSimOperator(getSimOperator());

		allDeviceInfo.setIccid(getICCID());    

		allDeviceInfo.setImsi(getImsi());  
		
		allDeviceInfo.setNetworkRoamState(getNetworkRoamState());

		allDeviceInfo.setSimState(getSimState());
		
	    Log.i("MDMjava-NetManager","---initAllDeviceInfo method end!----");  			
		return null;
	}


	@Override
	public int getInfo(int infoType) {
		return 0;
	}


	@Override
	public void setContext(Context context) {
		
	}
	
}
