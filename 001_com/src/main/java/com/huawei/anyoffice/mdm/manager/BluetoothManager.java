/*
 * Implements MdmCallback over the default BluetoothAdapter. getInfo answers numbered queries with
 * string codes, and handleResponse carries out numbered commands, returning 0 on success and 1 on
 * failure. fillLoginInfo and fillDeviceInfo copy the adapter address, and the enable state for
 * device info, into the given records. Whether discovery is allowed is a static flag shared by all
 * instances: handleResponse 4 and 5 set it and getInfo 4 reports it. Disabling goes through
 * DeviceRestrictionManager when Utils.isHuaweiMarshmallow holds, and otherwise, or when that path
 * fails, through adapter.disable.
 */
package com.huawei.anyoffice.mdm.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.huawei.android.app.admin.DeviceRestrictionManager;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

public class BluetoothManager implements MdmCallback
{
    /**
     * Static, so one setting covers every instance; it starts as allowed and only handleResponse
     * changes it.
     */
    private static boolean allowBluetoothDiscovery = true;
    
    /**
     * Fetched once per instance; null on devices without Bluetooth, which every method checks
     * before use.
     */
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    
    private Context context;// 上下文

    public static boolean isAllowBluetoothDiscovery() {
        return allowBluetoothDiscovery;
    }

    public static synchronized void setAllowBluetoothDiscovery(boolean value) {
        allowBluetoothDiscovery = value;
    }
    
    /**
     * Leaves context null; getBluetoothAddress on API 23 and above and the restriction path of
     * controlBluetooth read it.
     */
    public BluetoothManager()
    {
        super();
        
    }
    
    public BluetoothManager(Context context)
    {
    	super();
    	this.context = context;
    }
    
    /**
     * On API 23 and above the address comes from the secure setting "bluetooth_address", and a
     * missing value becomes "". Below that it comes from the adapter, giving "NULL" when there is
     * no adapter and keeping "" if a SecurityException is caught.
     */
    public String getBluetoothAddress()
    {
        Log.info("MDMJAVA: BluetoothManager", "---getBluetoothAdapterAddress method start!----");
        String btAddress="";
        //6.0及以上需要使用如下方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btAddress =  Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
            if (null == btAddress) {
                btAddress = "";
            }
        } else {
            try {
                if (null == adapter) {
                    btAddress = "NULL";
                } else {
                    btAddress = adapter.getAddress();
                }
            } catch (SecurityException e) {
                Log.e("MDMJAVA: BluetoothManager", "getBluetoothAdapterAddress security exception.");
            }
            Log.info("MDMJAVA: BluetoothManager", "---getBluetoothAdapterAddress method end!----");
        }
        return btAddress;
    }
    
    /**
     * Returns the adapter's numeric state as a decimal string, "NULL" when there is no adapter, or
     * null if a SecurityException is caught.
     */
    public String getBtAdapterState()
    {
    	Log.info("MDMJAVA: BluetoothManager", "getBtAdapterState start.");
    	String adapterStateStr = null;
    	try {
	    	if (null == adapter) {
	    		adapterStateStr = "NULL";
	    	} else {
	    		int adapterState = adapter.getState();
	    		adapterStateStr = adapterState + "";
	    	}
    	} catch (SecurityException e) {
            Log.e("MDMJAVA: BluetoothManager", "getBtAdapterState security exception.");
    	}
    	Log.info("MDMJAVA: BluetoothManager", "getBtAdapterState end.");
    	return adapterStateStr;
    }
    
    /**
     * Codes: "1" enabled, "0" disabled, "2" no adapter; null if a SecurityException is caught.
     */
    public String getBtEnableState()
    {
    	Log.info("MDMJAVA: BluetoothManager", "getBtEableState start.");
    	String enableStateStr = null;
    	try {
	    	if (null == adapter) {
	    		enableStateStr = "2";
	    	} else {
	    		Boolean enableState = adapter.isEnabled();
	    		enableStateStr = enableState ? "1" : "0";
	    	}
    	} catch (SecurityException e) {
            Log.e("MDMJAVA: BluetoothManager", "getBtEableState security exception.");
    	}
    	Log.info("MDMJAVA: BluetoothManager", "getBtEableState end.");
    	return enableStateStr;
    }

    /**
     * Id 1 gives the adapter state, 2 the enable state, 3 whether discovery is running, and 4 the
     * discovery-allowed flag. Unknown ids, and a SecurityException in case 3, leave the initial
     * "".
     */
    @Override
    public String getInfo(int infoId, String extended)
    {
        String value = "";
        Log.info("MDMJAVA: BluetoothManager", "getInfo impl method start infoType:" + infoId);
        switch (infoId)
        {
            case 1:
                value = getBtAdapterState();
                break;
            case 2:
                value = getBtEnableState();
                break;
            case 3:
            	// Cases 3 and 4 return null without an adapter, unlike cases 1 and 2, which report
            	// "NULL" or "2".
            	if (adapter == null) {
            		Log.e("MDMJAVA: BluetoothManager", "isDiscovering: no mBluetoothAdapter");
                      return null;
            	}
                try {
                	// isDiscovering is queried again inside each log line, so the logged value can
                	// differ from the one tested.
                	if (adapter.isDiscovering()) {
                		Log.info("MDMJAVA: BluetoothManager", "isDiscovering: " + adapter.isDiscovering());
                		value = "1";
                	} else {
                		Log.info("MDMJAVA: BluetoothManager", "isDiscovering: " + adapter.isDiscovering());
                		value = "0";
                	}
                } catch (SecurityException e) {
                    Log.e("MDMJAVA: BluetoothManager", "getInfo security exception.");
                }
                break;
            case 4:
            	if (adapter == null) {
            		Log.e("MDMJAVA: BluetoothManager", "getInfo mBluetoothAdapter: no mBluetoothAdapter");
                      return null;
            	}
            	// Case 4 reports only the stored flag, not the adapter's live state.
            	Boolean isAllowBluetoothDiscovery = isAllowBluetoothDiscovery();
            	if (isAllowBluetoothDiscovery) {
            		Log.info("MDMJAVA: BluetoothManager", "getInfo isAllowBluetoothDiscovery = " + isAllowBluetoothDiscovery);
            		value = "1";
            	} else {
            		Log.info("MDMJAVA: BluetoothManager", "getInfo isAllowBluetoothDiscovery = " + isAllowBluetoothDiscovery);
            		value = "0";
            	}
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * infoId 1 lifts the restriction, 2 disables Bluetooth, 3 starts discovery, 4 cancels
     * discovery and forbids it, and 5 allows discovery again. Unknown ids return 1.
     */
    @Override
    public int handleResponse(int infoId, int operation, String extended)
    {
        int ret = 0;
        Log.info("MDMJAVA: BluetoothManager", "response requestType:" + infoId);
        switch (infoId)
        {
            case 1:
                try {
                    // Passing false lifts the restriction; on the legacy path this does nothing
                    // and returns 0.
                    ret = controlBluetooth(false);
                } catch (SecurityException e) {
                    ret = 1;
                    Log.e("MDMJAVA: BluetoothManager", "response security exception.");
                }
                break;
            case 2:
                try {
                    ret = controlBluetooth(true);
                } catch (SecurityException e) {
                    ret = 1;
                    Log.e("MDMJAVA: BluetoothManager", "response security exception.");
                }
                break;
            case 3:
                try {
                    if (null != adapter) {
                    	// The boolean from startDiscovery is ignored, so case 3 returns 0 whenever
                    	// an adapter exists and no exception is thrown.
                    	adapter.startDiscovery();
                    } else {
                        ret = 1;
                    }
                } catch (SecurityException e) {
                    ret = 1;
                    Log.e("MDMJAVA: BluetoothManager", "response security exception.");
                }
                break;
            case 4:
                try {
                    if (null != adapter) {
                    	Log.info("MDMJAVA: BluetoothManager", "response Bluetooth cancelDiscovery.");
                    	// Discovery is cancelled before the flag is cleared, so a scan already
                    	// running is stopped as well.
                    	adapter.cancelDiscovery();
                    	setAllowBluetoothDiscovery(false);
                    } else {
                        ret = 1;
                    }
                } catch (SecurityException e) {
                    ret = 1;
                    Log.e("MDMJAVA: BluetoothManager", "response security exception.");
                }
                break;
            case 5:
                try {
                    if (null != adapter) {
                    	Log.info("MDMJAVA: BluetoothManager", "response Bluetooth enable Discovery.");
                    	// Only the flag changes, yet an adapter is still required, otherwise the
                    	// call returns 1.
                    	setAllowBluetoothDiscovery(true);
                    } else {
                        ret = 1;
                    }
                } catch (SecurityException e) {
                    ret = 1;
                    Log.e("MDMJAVA: BluetoothManager", "response security exception.");
                }
                break;
            default:
                ret = 1;
                break;
        }
        return ret;
    }
    
    /**
     * 禁用或解除禁用蓝牙
     * 
     * @param disable true禁用蓝牙，false解除禁用
     * @return 0成功，1失败
     */
	private int controlBluetooth(boolean disable)
    {
		int ret = 0;
		if (Utils.isHuaweiMarshmallow())
        {
			try
            {
				DeviceRestrictionManager drManager = new DeviceRestrictionManager();
				ComponentName componentName = DefenseManager.getInstance(context).adminComponent;
				// setBluetoothDisabled is called only when the current state differs from the
				// requested one.
				boolean origDisable = drManager.isBluetoothDisabled(componentName);
				if (origDisable != disable)
                {
					drManager.setBluetoothDisabled(componentName, disable);
				}
				Log.info("MDMJAVA: BluetoothManager", "control bluetooth need to disable:" + disable + ", orig=" + origDisable);
			} catch (NoExtAPIException e) {
				Log.e("MDMJAVA: BluetoothManager", "control bluetooth by EMUI NoExtAPIException");
				ret = controlBluetoothLegacy(disable);
			} catch (NoSuchMethodError e) {
				Log.e("MDMJAVA: BluetoothManager", "control bluetooth by EMUI NoSuchMethodError");
				ret = controlBluetoothLegacy(disable);
			} catch (Exception e) {
				Log.e("MDMJAVA: BluetoothManager", "control bluetooth by EMUI catch exception");
				ret = controlBluetoothLegacy(disable);
			}
		}
        else
        {
			ret = controlBluetoothLegacy(disable);
		}
		return ret;
	}
    
	 /**
     * 关闭蓝牙
     * 
     * @param disable true关闭蓝牙，false不做处理
     * @return 0成功，1失败
     */
	private int controlBluetoothLegacy(boolean disable)
    {
		int ret = 0;
	    //禁用蓝牙需要蓝牙权限。
		if (disable)
        {
			try
            {
				// Returns 1 when there is no adapter or disable() returns false; with disable
				// false the method returns 0 without touching the adapter.
				ret = (null != adapter && adapter.disable()) ? 0 : 1;
			} catch (SecurityException e)
            {
				Log.e("MDMJAVA: BluetoothManager", "control bluetooth by original security exception.");
				ret = 1;
			}
		}
	    
		return ret;
	}
    
    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo ld)
    {
    	// Only the address is added to login info, and the same object is returned.
    	ld.setBluetoothAdapterAddress(getBluetoothAddress());
        return ld;
    }
    
    @Override
    public AllDeviceInfo fillDeviceInfo(AllDeviceInfo deviceInfo)
    {
    	// Device info receives both the address and the "1"/"0"/"2" enable code, and the same
    	// object is returned.
    	deviceInfo.setBluetoothAdapterAddress(getBluetoothAddress());
    	deviceInfo.setBluetoothEnableState(getBtEnableState());
        return deviceInfo;
    }
    
    @Override
    public int queryStatus(int infoId)
    {
        // Returns 0 for every id.
        return 0;
    }
}
