package com.huawei.anyoffice.sdk.wifi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.security.KeyChain;

/**
 * Hands the Wi-Fi certificate (extras "certFileName", "certdata", "fortifyPassword") to the
 * system's certificate installer, then closes.
 */
public class WiFiCertInstaller extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getByteArray("certdata") != null)
        {
            android.content.Intent install = KeyChain.createInstallIntent();
            install.putExtra(KeyChain.EXTRA_NAME, extras.getString("certFileName"));
            if (extras.containsKey("fortifyPassword"))
            {
                install.putExtra(KeyChain.EXTRA_PKCS12, extras.getByteArray("certdata"));
            }
            else
            {
                install.putExtra(KeyChain.EXTRA_CERTIFICATE, extras.getByteArray("certdata"));
            }
            try
            {
                startActivity(install);
            }
            catch (ActivityNotFoundException e)
            {
                com.huawei.anyoffice.sdk.log.Log.e("WiFiCertInstaller", "no certificate installer: " + e.getMessage());
            }
        }
        finish();
    }
}
