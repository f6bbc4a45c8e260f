package com.huawei.anyoffice.sdk.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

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
            network.enterpriseConfig.setEapMethod(eapMethod(configuration.getEap()));
            network.enterpriseConfig.setPhase2Method(phase2Method(configuration.getPhase2()));
            network.enterpriseConfig.setIdentity(configuration.getIdentity());
            network.enterpriseConfig.setPassword(configuration.getIPassword());
            X509Certificate ca = caCertificate(configuration.getCaCert());
            if (ca != null)
            {
                network.enterpriseConfig.setCaCertificate(ca);
            }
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

    private static int eapMethod(String eap)
    {
        if ("TLS".equalsIgnoreCase(eap))
        {
            return WifiEnterpriseConfig.Eap.TLS;
        }
        if ("TTLS".equalsIgnoreCase(eap))
        {
            return WifiEnterpriseConfig.Eap.TTLS;
        }
        if ("PWD".equalsIgnoreCase(eap))
        {
            return WifiEnterpriseConfig.Eap.PWD;
        }
        return WifiEnterpriseConfig.Eap.PEAP;
    }

    private static int phase2Method(String phase2)
    {
        if ("GTC".equalsIgnoreCase(phase2))
        {
            return WifiEnterpriseConfig.Phase2.GTC;
        }
        if ("PAP".equalsIgnoreCase(phase2))
        {
            return WifiEnterpriseConfig.Phase2.PAP;
        }
        return TextUtils.isEmpty(phase2) ? WifiEnterpriseConfig.Phase2.NONE : WifiEnterpriseConfig.Phase2.MSCHAPV2;
    }

    /** The CA certificate from its Base64 body; null when there is none or it does not parse. */
    private static X509Certificate caCertificate(String body)
    {
        if (TextUtils.isEmpty(body))
        {
            return null;
        }
        try
        {
            byte[] pem = (WiFiConfigTool.certBegin + body + WiFiConfigTool.certEnd).getBytes("UTF-8");
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem));
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
