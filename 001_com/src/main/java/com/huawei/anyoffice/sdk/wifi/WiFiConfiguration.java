package com.huawei.anyoffice.sdk.wifi;

/** The enterprise Wi-Fi profile the gateway hands out (see WiFiConfigTool.setWiFiConfigData). */
public class WiFiConfiguration
{
    private String ssid;

    private boolean hiddenSsid;

    private boolean autoJoin;

    private String displayName;

    private String description;

    private String encryptionType;

    private int securityType;

    private String securityPassword;

    private String eap;

    private String phase2;

    private String identity;

    private String iPassword;

    private String caCert;

    private String clientCert;

    private String privateKey;

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public boolean isHiddenSsid()
    {
        return hiddenSsid;
    }

    public void setHiddenSsid(boolean hiddenSsid)
    {
        this.hiddenSsid = hiddenSsid;
    }

    public boolean isAutoJoin()
    {
        return autoJoin;
    }

    public void setAutoJoin(boolean autoJoin)
    {
        this.autoJoin = autoJoin;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getEncryptionType()
    {
        return encryptionType;
    }

    public void setEncryptionType(String encryptionType)
    {
        this.encryptionType = encryptionType;
    }

    public int getSecurityType()
    {
        return securityType;
    }

    public void setSecurityType(int securityType)
    {
        this.securityType = securityType;
    }

    public String getSecurityPassword()
    {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword)
    {
        this.securityPassword = securityPassword;
    }

    public String getEap()
    {
        return eap;
    }

    public void setEap(String eap)
    {
        this.eap = eap;
    }

    public String getPhase2()
    {
        return phase2;
    }

    public void setPhase2(String phase2)
    {
        this.phase2 = phase2;
    }

    public String getIdentity()
    {
        return identity;
    }

    public void setIdentity(String identity)
    {
        this.identity = identity;
    }

    public String getIPassword()
    {
        return iPassword;
    }

    public void setIPassword(String iPassword)
    {
        this.iPassword = iPassword;
    }

    public String getCaCert()
    {
        return caCert;
    }

    public void setCaCert(String caCert)
    {
        this.caCert = caCert;
    }

    public String getClientCert()
    {
        return clientCert;
    }

    public void setClientCert(String clientCert)
    {
        this.clientCert = clientCert;
    }

    public String getPrivateKey()
    {
        return privateKey;
    }

    public void setPrivateKey(String privateKey)
    {
        this.privateKey = privateKey;
    }
}
