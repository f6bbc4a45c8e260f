package com.huawei.anyoffice.sdk.wifi;

/** Who asks the gateway for the enterprise Wi-Fi profile: device, Wi-Fi MAC id, mail and user. */
public class WiFiConfigOptions
{
    private final String uuid;

    private final String wifiMacId;

    private final String email;

    private final String userName;

    public WiFiConfigOptions(String uuid, String wifiMacId, String email, String userName)
    {
        this.uuid = uuid;
        this.wifiMacId = wifiMacId;
        this.email = email;
        this.userName = userName;
    }

    public String getUuid()
    {
        return uuid;
    }

    public String getWifiMacId()
    {
        return wifiMacId;
    }

    public String getEmail()
    {
        return email;
    }

    public String getUserName()
    {
        return userName;
    }

    @Override
    public String toString()
    {
        return "uuid=" + uuid + ", wifiMacId=" + wifiMacId + ", email=" + email + ", userName=" + userName;
    }
}
