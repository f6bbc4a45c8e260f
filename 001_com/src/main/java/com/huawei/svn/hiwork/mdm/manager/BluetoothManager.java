/*
 * Implements MdmCallback over the device's default Bluetooth adapter, which is fetched once when
 * the object is constructed. It reports the adapter's address and state as strings. It carries out
 * enable, disable and discovery requests, returning OK or ERROR. It also fills in the Bluetooth
 * fields of the login and device info objects. A device with no adapter (null) gets a fixed
 * fallback value instead of an exception.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.huawei.svn.hiwork.mdm.interf.MdmCallback;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;
import com.huawei.svn.log.Log;

public class BluetoothManager implements MdmCallback
{
	public static final int INFO_TYPE_BTADAPTERST = 1;//蓝牙适配器是否开启
	
	public static final int INFO_TYPE_BTENABLEST = 2;//蓝牙是否使能
	
	public static final int INFO_TYPE_DISCOVERINGST = 3;//蓝牙设备是否在搜索蓝牙设备
	
	public static final int RESPONSE_TYPE_ENABLEBLUETOOTH = 1;//视图要求打开蓝牙adapter
	
	public static final int RESPONSE_TYPE_DISABLEBLUETOOTH = 2;//视图要求关闭蓝牙adapter
	
	public static final int RESPONSE_TYPE_STRATDISCOVERY = 3;//视图要求搜索蓝牙设备
	
	public static final int RESPONSE_TYPE_CANCELDISCOVERY = 4;//视图要求取消搜索蓝牙设备
	
	/**
	 * The codes returned by response(); they are public and static but not final.
	 */
	public static int OK = 0;   //执行结果成功
	
	public static int ERROR = 1;   //执行结果失败
	
	public String getBluetoothAdapterAddress() 
	{
		Log.i("MDMjava-BluetoothManager", "---getBluetoothAdapterAddress method start!----");
		String bluetoothMac = "";
		// Without an adapter, the literal string "NULL" is returned instead of a MAC address.
		if( null == mBluetoothAdapter)
		{
			bluetoothMac = "NULL";
		}
		else
		{
			bluetoothMac = mBluetoothAdapter.getAddress();
		}
		Log.i("MDMjava-BluetoothManager", "---getBluetoothAdapterAddress method end!----");
		return bluetoothMac;
	}
	public String getBtAdapterState() 
	{
		Log.i("MDMjava-BluetoothManager", "---getBtAdapterState method start!----");
		System.out.println("--------------getBtAdapterState----------");
		String state = "";
		if( null == mBluetoothAdapter)
		{
			state = "NULL";
		}
		else
		{
			// The raw adapter state as a decimal string; for example, BluetoothAdapter.STATE_ON
			// (12) gives "12".
			int st = mBluetoothAdapter.getState();
			state = state+st;
		}
		Log.i("MDMjava-BluetoothManager", "---getBtAdapterState method end!----");
		return state;
	}
	
	public String getBtEableState() 
	{
		Log.i("MDMjava-BluetoothManager", "---getBtEableState method start!----");
		String state = "";
		// A three-valued code: "2" means no adapter, "1" means enabled, "0" means disabled.
		if(mBluetoothAdapter == null)
		{
			state = "2";
		}
		else if(mBluetoothAdapter.isEnabled())
		{
			state = "1";
		}
		else
		{
			state = "0";
		}
		Log.i("MDMjava-BluetoothManager", "---getBtEableState method start!----");
		
		return state;
	}
	
	//按信息类型读取蓝牙状态，结果以字符串返回
	public String getInfo(int infoType,String paramString)
	{
		String backString = "";
		Log.i("BluetoothManager", "KS---getInfo impl method---start infoType:"+infoType);
		
		// An unknown infoType returns the empty string.
		switch(infoType)
		{
			case BluetoothManager.INFO_TYPE_BTADAPTERST:
				backString = this.getBtAdapterState();
				break;
				
			case BluetoothManager.INFO_TYPE_BTENABLEST:
				backString = this.getBtEableState();
				break;
				
			case BluetoothManager.INFO_TYPE_DISCOVERINGST:
				// A missing adapter is reported as "0", the same as not discovering.
				if (mBluetoothAdapter == null)
				{
					Log.e("MDMjava-BluetoothManager", "---getInfo impl method---mBluetoothAdapter.isDiscovering():no mBluetoothAdapter");
					backString = "0";
				}
				else if (mBluetoothAdapter.isDiscovering())
				{
					Log.i("MDMjava-BluetoothManager", "---getInfo impl method---mBluetoothAdapter.isDiscovering():" + mBluetoothAdapter.isDiscovering());
					backString = "1";
				}
				else
				{
					Log.i("MDMjava-BluetoothManager", "---getInfo impl method---mBluetoothAdapter.isDiscovering():" + mBluetoothAdapter.isDiscovering());
					backString = "0";
				}
				break;
				
			default:
				Log.i("BluetoothManager", "KS---getInfo into default infoType:"+infoType);
				break;
		}
		
		return backString;
	}
	
	//回答Ui的请求
	public int response(int requestType, int iParam, String sPrama)
	{
		// Starts as ERROR; only the successful branches set OK, so unknown request types and a
		// missing adapter both return ERROR.
		int result = BluetoothManager.ERROR;
		
		switch(requestType)
		{
			case BluetoothManager.RESPONSE_TYPE_ENABLEBLUETOOTH:
				// The null test comes first and short-circuits; enable() returning false also
				// leaves the result at ERROR.
				if(mBluetoothAdapter != null && mBluetoothAdapter.enable())
				{
					result = BluetoothManager.OK;
				}
				break;
				
			case BluetoothManager.RESPONSE_TYPE_DISABLEBLUETOOTH:
				if(mBluetoothAdapter != null && mBluetoothAdapter.disable())
				{
					result = BluetoothManager.OK;
				}
				break;
				
			case BluetoothManager.RESPONSE_TYPE_STRATDISCOVERY:
				if (mBluetoothAdapter != null)
				{
					// Success is reported whenever an adapter exists, whatever startDiscovery
					// returns.
					mBluetoothAdapter.startDiscovery();
					result = BluetoothManager.OK;
				}
				break;
			case BluetoothManager.RESPONSE_TYPE_CANCELDISCOVERY:
				if (mBluetoothAdapter != null)
				{
					mBluetoothAdapter.cancelDiscovery();
					result = BluetoothManager.OK;
				}
				break;
			default:
				break;
		}
		
		return result;
	}
	/**
	 * Needs no Context, because the adapter comes from BluetoothAdapter.getDefaultAdapter().
	 */
	@Override
	public void setContext(Context ctx) 
	{
		
	}
	/**
	 * getDefaultAdapter() returns null on hardware without Bluetooth, which is why every method
	 * checks this field first.
	 */
	private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	@Override
	public LoginStaticInfo initLoginStaticInfo(LoginStaticInfo staticInfo) 
	{
		// The passed object must be non-null; it is updated in place and returned.
		staticInfo.setBluetoothAdapterAddress(this.getBluetoothAdapterAddress());
		
		return staticInfo;
	}
	@Override
	public AllDeviceInfo initAllDeviceInfo(AllDeviceInfo deviceInfo) 
	{
		deviceInfo.setBluetoothAdapterAddress(this.getBluetoothAdapterAddress());
		// Stores the "0"/"1"/"2" code from getBtEableState, not a boolean.
		deviceInfo.setBluetoothEnableState(this.getBtEableState());
		return deviceInfo;
	}
	/**
	 * Integer queries are not served here and always return 0; Bluetooth data comes through the
	 * String overload.
	 */
	@Override
	public int getInfo(int infoType) 
	{
		return 0;
	}
}
