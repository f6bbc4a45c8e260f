/*
 * Tracks the app's network traffic per connection type and reports it in KB through
 * MdmCallback.queryStatus, which is the only callback method here that does work. Running totals
 * and per-interval deltas live as static state in FlowReceiver: the constructor seeds the last
 * received-byte count, updateFlowStatistics adds the latest deltas to either the mobile or the
 * Wi-Fi totals, and queryStatus reads a total and then resets it. Other query types read
 * device-wide counters directly from TrafficStats.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.Context;
import android.net.TrafficStats;

import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.interf.MdmCallback;
import com.huawei.anyoffice.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.anyoffice.mdm.phoneinfo.type.LoginStaticInfo;

public class FlowManager implements MdmCallback
{
    private Context context = null;

    public FlowManager(Context context)
    {
        this.context = context;
        
        // Seeds the baseline only when the UID counter is positive, so a zero reading or an
        // unsupported counter (-1) leaves FlowReceiver's previous value in place.
        if(TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) > 0)
        	FlowReceiver.setLastRxBytes(TrafficStats.getUidRxBytes(context.getApplicationInfo().uid));
    }

    /**
     * Adds the current deltas to the mobile totals when the mobile flag is 1, and to the Wi-Fi
     * totals otherwise only when the Wi-Fi flag is 1. The package traffic is accumulated first so
     * the deltas read afterwards are current; when neither flag is 1, nothing changes.
     */
    public void updateFlowStatistics()
    {
    	if(FlowReceiver.getMobileConnected() == 1)
    	{
    		FlowReceiver.accumulatePackageTraffic(context, "com.huawei.svn.hiwork");
    		FlowReceiver.setMobileTotalRx(FlowReceiver.getMobileTotalRx() + FlowReceiver.getRxDelta());
    		FlowReceiver.setMobileTotalTx(FlowReceiver.getMobileTotalTx() + FlowReceiver.getTxDelta());
    	}
    	else if(FlowReceiver.getWifiConnected() == 1)
    	{
    		FlowReceiver.accumulatePackageTraffic(context, "com.huawei.svn.hiwork");
    		FlowReceiver.setWifiTotalRx(FlowReceiver.getWifiTotalRx() + FlowReceiver.getRxDelta());
    		FlowReceiver.setWifiTotalTx(FlowReceiver.getWifiTotalTx() + FlowReceiver.getTxDelta());
    	}
    }

    @Override
    public String getInfo(int type, String param)
    {
        return null;
    }

    @Override
    public LoginStaticInfo fillLoginInfo(LoginStaticInfo lsi)
    {
        return null;
    }

    @Override
    public int handleResponse(int taskType, int requestCmd, String Param)
    {
        return 0;
    }

    @Override
    public AllDeviceInfo fillDeviceInfo(AllDeviceInfo adi)
    {
        return null;
    }

    // returns the requested traffic in KB
    @Override
    public int queryStatus(int type)
    {
        int backInt = 0;
        Log.debug("MDMJAVA: FlowManager", "---getInfo impl method start!----");
        switch (type)
        {
            case 1:
            {
            	updateFlowStatistics();
                backInt = (int)(FlowReceiver.getWifiTotalRx() / 1024);
                FlowReceiver.setWifiTotalRx(0);
                break;
            }
            case 2:
            {
            	updateFlowStatistics();
                backInt = (int)(FlowReceiver.getMobileTotalRx() / 1024);
                FlowReceiver.setMobileTotalRx(0);
                break;
            }
            case 3:
            {
            	updateFlowStatistics();
                backInt = (int)(FlowReceiver.getWifiTotalTx() / 1024);
                FlowReceiver.setWifiTotalTx(0);
                break;
            }
            case 4:
            {
            	updateFlowStatistics();
                backInt = (int)(FlowReceiver.getMobileTotalTx() / 1024);
                FlowReceiver.setMobileTotalTx(0);
                break;
            }
            case 5:
            {
                // TrafficStats returns -1 when the counter is unsupported, and this check leaves
                // backInt at 0 in that case.
                if(TrafficStats.getMobileRxBytes() > 0)
                {
                    backInt = (int)(TrafficStats.getMobileRxBytes() / 1024);
                    Log.debug("MDMJAVA: FlowManager", "---getInfo impl method----TrafficStats.getMobileRxBytes():" + TrafficStats.getMobileRxBytes());
                }
                break;
            }
            case 6:
            {
                if(TrafficStats.getMobileTxBytes() > 0)
                {
                    backInt = (int)(TrafficStats.getMobileTxBytes() / 1024);
                    Log.debug("MDMJAVA: FlowManager", "---getInfo impl method----TrafficStats.getMobileTxBytes():" + TrafficStats.getMobileTxBytes());
                }
                break;
            }
            case 7:
            {
                // Non-mobile traffic is taken as total minus mobile. For example, 10,240,000 total
                // bytes and 2,048,000 mobile bytes give 8000 KB; a difference of zero or less
                // returns 0.
                if(TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes() > 0)
                {
                    backInt = (int)((TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) / 1024);
                    Log.debug("MDMJAVA: FlowManager", "---getInfo impl method----INFO_TYPE_WIFI_RXFLOW:" + backInt);
                }
                break;
            }
            case 8:
            {
                if(TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes() > 0)
                {
                    backInt = (int)((TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) / 1024);
                    Log.debug("MDMJAVA: FlowManager", "---getInfo impl method----INFO_TYPE_WIFI_TXFLOW:" + backInt);
                }
                break;
            }
            default:
            {
                Log.debug("MDMJAVA: FlowManager", "---getInfo impl method end!----");
                backInt = 0;
                break;
            }
        }
        return backInt;
    }
}
