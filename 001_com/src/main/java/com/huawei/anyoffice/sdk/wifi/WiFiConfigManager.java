package com.huawei.anyoffice.sdk.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Puts the gateway's Wi-Fi profile on the device (the system's Wi-Fi networks) and keeps its
 * install state, which WiFiConfigTool.checkWiFiConfigState reports.
 */
public class WiFiConfigManager
{
    private static final String PREFS = "sdk_wifi";

    private final Context context;

    public WiFiConfigManager(Context context)
    {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs()
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The native side's answer on an install: code 0 keeps the state and CA name; else the code. */
    public int response(int code, int installState, String cacertName)
    {
        if (code != WiFiConfigTool.VOS_OK)
        {
            return code;
        }
        prefs().edit().putInt("state", installState).putString("caCert", cacertName == null ? "" : cacertName).commit();
        return WiFiConfigTool.VOS_OK;
    }

    /** Adds the profile as a system Wi-Fi network (joined at once when autoJoin). */
    public int install(WiFiConfiguration configuration)
    {
        if (configuration == null || TextUtils.isEmpty(configuration.getSsid()))
        {
            return WiFiConfigTool.WIFI_CONFIG_INSTALL_ERROR;
        }
        WifiConfiguration network = new WifiConfiguration();
        network.SSID = "\"" + configuration.getSsid() + "\"";
        network.hiddenSSID = configuration.isHiddenSsid();
        if (!TextUtils.isEmpty(configuration.getEap()))
        {
            network.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            network.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            network.enterpriseConfig.setIdentity(configuration.getIdentity());
            network.enterpriseConfig.setPassword(configuration.getIPassword());
        }
        else if (!TextUtils.isEmpty(configuration.getSecurityPassword()))
        {
            network.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            network.preSharedKey = "\"" + configuration.getSecurityPassword() + "\"";
        }
        else
        {
            network.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int id = wifi.addNetwork(network);
        if (id == -1)
        {
            return WiFiConfigTool.WIFI_CONFIG_INSTALL_SETTINGERROR;
        }
        if (configuration.isAutoJoin())
        {
            wifi.enableNetwork(id, false);
        }
        prefs().edit().putString("ssid", configuration.getSsid()).putInt("networkId", id).commit();
        return WiFiConfigTool.WIFI_CONFIG_INSTALL_OK;
    }

    public int getState()
    {
        return prefs().getInt("state", WiFiConfigTool.WIFI_CONFIG_STATE_UNCONFIG);
    }

    /** Removes the installed profile from the system's networks and forgets its state. */
    public int wipe()
    {
        int id = prefs().getInt("networkId", -1);
        if (id != -1)
        {
            ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).removeNetwork(id);
        }
        prefs().edit().clear().commit();
        return WiFiConfigTool.VOS_OK;
    }
}
