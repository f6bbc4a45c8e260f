package com.huawei.anyoffice.sdk.wifi;

import java.security.cert.X509Certificate;

/**
 * Told the steps of WiFiConfigTool.configureWiFiAsync. Returning false from a "received" call
 * stops the flow there.
 */
public interface IWiFiCallback
{
    boolean onConfigurationReceived(WiFiConfiguration configuration, int resultCode);

    boolean onCertificateReceived(X509Certificate certificate, int resultCode);

    void onWiFiConfigureCompleted(int stateCode);
}
