package com.huawei.anyoffice.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.nio.file.Files;

/**
 * Android's VPN builder (the host's part): it takes the settings and, once the user has allowed
 * the app's VPN, hands back the tun device, here a pipe that blocks until a packet comes.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder
{
    static File tun;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength)
    {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength)
    {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address)
    {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) throws Exception
    {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception
    {
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null)
        {
            return null;
        }
        tun = new File(Files.createTempDirectory("tun").toFile(), "tun0");
        new ProcessBuilder("mkfifo", tun.getPath()).start().waitFor();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
