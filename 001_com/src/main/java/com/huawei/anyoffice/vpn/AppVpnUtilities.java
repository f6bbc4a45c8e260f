package com.huawei.anyoffice.vpn;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import com.huawei.anyoffice.log.Log;

import java.util.List;

/**
 * Helpers of the app VPN: platform level, IPv4 check, running-service check and the start of
 * AnyOfficeVpnService when the VPN may start.
 */
public final class AppVpnUtilities
{
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private AppVpnUtilities()
    {
    }

    /** True for a dotted IPv4 address such as "10.1.2.3". */
    public static boolean isIPValidity(String ip)
    {
        if (ip == null)
        {
            return false;
        }
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4)
        {
            return false;
        }
        for (String part : parts)
        {
            if (part.isEmpty() || part.length() > 3 || !part.matches("\\d+") || Integer.parseInt(part) > 255)
            {
                return false;
            }
        }
        return true;
    }

    /** True when a service of this class name runs (in this app's view). */
    public static boolean isServiceRunning(Context context, String className)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null)
        {
            for (ActivityManager.RunningServiceInfo info : services)
            {
                if (info.service != null && className.equals(info.service.getClassName()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts AnyOfficeVpnService when the VPN may start (VpnConfiguration.canStartVpn), the user
     * has granted the VPN and it is not already connected.
     */
    public static void startVpnServiceIfNeeded(Context context, String tag)
    {
        boolean canStartVpn = VpnConfiguration.canStartVpn();
        boolean prepared = VpnService.prepare(context) == null;
        int status = AnyOfficeVpnService.getVpnConnectStatus();
        Log.info(tag, "startVpnServiceIfNeeded canStartVpn=" + canStartVpn + ", prepared=" + prepared
                + ", vpnStatus=" + status);
        if (canStartVpn && prepared && status != AnyOfficeVpnService.VPN_CONNECT_STATUS_CONNECTED)
        {
            Intent intent = new Intent(context, AnyOfficeVpnService.class);
            intent.putExtra("startFrom", tag);
            context.startService(intent);
        }
    }
}
