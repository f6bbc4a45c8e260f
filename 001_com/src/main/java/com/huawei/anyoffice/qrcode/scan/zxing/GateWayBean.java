package com.huawei.anyoffice.qrcode.scan.zxing;

/**
 * Gateway settings a QR code carries: {"type":"anyoffice","internet":"...","intranet":"..."}.
 */
public class GateWayBean
{
    private String type;

    private String internet;

    private String intranet;

    public String getType()
    {
        return type;
    }

    public String getInternet()
    {
        return internet;
    }

    public String getIntranet()
    {
        return intranet;
    }
}
