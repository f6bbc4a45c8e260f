/*
 * Stores and reads the VPN client's settings through native key/value calls, and configures a
 * VpnService.Builder from the native DNS list and app list. Boolean settings are kept as the
 * strings "1" and "0". When a key is missing, readConfig saves the default and returns it, so the
 * first read also stores the value. The forbidden flag and its message are two keys:
 * setVPNForbidden writes them together and getVpnForbiddenHints reads them together. canStartVpn
 * combines that hint with the auto-login, boot and force-connect flags, and a separate
 * SharedPreferences file named "VPN" holds other booleans.
 */
package com.huawei.anyoffice.vpn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.text.TextUtils;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

public class VpnConfiguration
{
    private static String TAG = "VpnConfiguration";
    
    private static final String VPN_ENABLED = "anyvpn";
    
    private static final String AUTO_LOGIN = "autoLogin";
    
    private static final String IS_VPN_FORBIDDEN = "isVPNForbidden";
    
    private static final String VPN_FORBIDDEN_MESSAGE = "vpnForbiddenMessage";
    
    private static final String START_VPN_BY_USER = "startVpnByUser"; 
    
    /**
     * Kept only in memory: as a static field it starts false in each new process and is never
     * passed to saveConfig.
     */
    private static boolean isBootComplete = false;
    
    public static boolean isBootComplete()
    {
        return isBootComplete;
    }

    public static void setBootComplete(boolean isBootComplete)
    {
        VpnConfiguration.isBootComplete = isBootComplete;
    }
    
    /**
     * Returns false only for a null builder, and otherwise true after adding DNS servers and, from
     * API 21, allowed apps. addAllowedApplication throws NameNotFoundException for an unknown
     * package; the exception leaves the method and the builder keeps only what was added before
     * it.
     */
    @SuppressLint("NewApi")
    public static boolean initVpnBuilder(VpnService.Builder builder) throws PackageManager.NameNotFoundException
    {
        if (builder == null)
        {
            return false;
        }
        
        Log.i(TAG, "initVpnBuilder begin");
        String dns = nativeGetDNSList();
        Log.i(TAG, "DNS from gateway : " + dns);
        // A null or lone-comma gateway list falls back to Config's DNS. An empty string does not
        // fall back and adds no servers.
        if (null == dns || ",".equals(dns)) {
            dns = Config.getDns();
            Log.i(TAG, "DNS from  Config : " + dns);
        }
        if (!"".equals(dns) && !",".equals(dns))
        {
            for (String tmpDns : dns.split(","))
            {
                if (AppVpnUtilities.isIPValidity(tmpDns))
                {
                    Log.i(TAG, "addDnsServer: " + tmpDns);
                    builder.addDnsServer(tmpDns);
                }
            }
        }
        
        String[] vpnAppWhiteList = nativeGetVpnAppWhiteList();
        // addAllowedApplication exists only from API 21, so older devices skip the white list
        // entirely.
        if (AppVpnUtilities.ATLEAST_LOLLIPOP && vpnAppWhiteList != null && vpnAppWhiteList.length > 0)
        {
            for (String tmpPkgName : vpnAppWhiteList)
            {
                builder.addAllowedApplication(tmpPkgName);
                Log.i(TAG, "addAllowedApplication: " + tmpPkgName);
            }
            
        }
        
        Log.i(TAG, "initVpnBuilder success.");
        return true;
    }
    
    /**
     * Returns 1 when the key or value is empty or the native method is not linked, and otherwise
     * the native result. Callers treat 0 as success and 1 as failure.
     */
    private static int saveConfig(String key, String value)
    {
        if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value))) 
        {
            return 1;
        }
        
        int result = 1;
        
        try 
        {
            result = nativeSaveHashConfig(key, value);
        }
        catch (UnsatisfiedLinkError e)
        {
            Log.e(TAG, "saveConfig failed");
        }
        
        return result;
    }
    
    /**
     * When the value is missing, the default is written back so later reads find it. On
     * UnsatisfiedLinkError the default is returned without being saved.
     */
    private static String readConfig(String key, String defaultValue)
    {
        if (TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        
        try 
        {
            String value = nativeReadConfig(key);
            if (value == null)
            {
                nativeSaveHashConfig(key, defaultValue);
            } 
            else 
            {
                defaultValue = value;
            }
        } 
        catch (UnsatisfiedLinkError e) 
        {
            Log.e(TAG, "readConfig failed");
        }
        return defaultValue;
    }
    
    /**
     * 储存共享变量
     * 
     * @param context context
     * @param key key
     * @param obj obj
     */
    public static void setVpnSP(Context context, String key, boolean obj)
    {
        // Uses the SDK's application context. commit writes synchronously before returning.
        SharedPreferences settings =
        		SDKContext.getInstance().getAppContext().getSharedPreferences("VPN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, obj);
        editor.commit();
    }
    
    public static boolean getVpnSP(Context context, String key)
    {
        SharedPreferences settings =
        		SDKContext.getInstance().getAppContext().getSharedPreferences("VPN", Context.MODE_PRIVATE);
        // A key that was never stored reads as false.
        return settings.getBoolean(key, false);
    }
    
    public static int setVpnStartedByUser(boolean startedByUser)
    {
        return saveConfig(START_VPN_BY_USER, (startedByUser ? "1" : "0"));
    }
    
    public static boolean isVpnStartedByUser()
    {
        // The default is "1": with no saved choice, the VPN counts as started by the user.
        return "1".equals(readConfig(START_VPN_BY_USER, "1"));
    }
    
    public static int setAutoLogin(boolean autoLogin)
    {
        return saveConfig(AUTO_LOGIN, (autoLogin ? "1" : "0"));
    }
    
    public static boolean isAutoLogin()
    {
        return "1".equals(readConfig(AUTO_LOGIN, "1"));
    }
    
    /**
     * Returns -1 when forbidding without a message. Otherwise it returns the flag's save result,
     * which is replaced by the message's save result when the flag saved with 0.
     */
    public static int setVPNForbidden(boolean isForbidden, String message)
    {
        if (isForbidden && message == null)
        {
            Log.e(TAG, "Failed to set vpn forbidden! message is null");
            return -1;
        }
        int status = saveConfig(IS_VPN_FORBIDDEN, (isForbidden ? "1" :  "0"));
        if (status == 0)
        {
            if (isForbidden)
            {
                status = saveConfig(VPN_FORBIDDEN_MESSAGE, message);
            }
            else
            {
                // Calls the native store directly because saveConfig returns 1 for an empty value,
                // which would keep the old message from being cleared.
                status = nativeSaveHashConfig(VPN_FORBIDDEN_MESSAGE, "");
            }
        }
        
        return status;
    }
    
    public static String getVpnForbiddenHints()
    {
        String isForbidden = readConfig(IS_VPN_FORBIDDEN, null);
        // Only a stored flag other than "0" counts as forbidden; the returned message may still be
        // null.
        if (isForbidden == null || isForbidden.equals("0"))
        {
            return null;
        }
        
        return readConfig(VPN_FORBIDDEN_MESSAGE, null);
    }
    
    public static boolean isVpnEnabled()
    {
        return "1".equals(readConfig(VPN_ENABLED, "0"));
    }
    
    public static boolean canStartVpn()
    {
        boolean isAutoLogin = VpnConfiguration.isAutoLogin();
        boolean isBootComplete = VpnConfiguration.isBootComplete();
        String vpnForbiddenHints = VpnConfiguration.getVpnForbiddenHints();
        boolean isForceConnectVpn = "1".equals(Config.getForceConnectVpn());
        
        // Example: auto-login off, boot not complete, force-connect "1" and no hint gives true.
        // Any non-null hint gives false whatever the three flags are.
        if ((isAutoLogin || isBootComplete || isForceConnectVpn) && vpnForbiddenHints == null )
        {
            return true;
        }
        
        return false;
    }
    
    private static native String nativeGetDNSList();
    
    private static native String[] nativeGetVpnAppWhiteList();
    
    private static native int nativeSaveHashConfig(String key, String value);
    
    private static native String nativeReadConfig(String key);
    
}
