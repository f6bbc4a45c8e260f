package com.huawei.anyoffice.sdk.vpn;

import android.net.VpnService;

/**
 * Java side of the SDK's L4 VPN tunnel (native): packets read from the virtual interface go out
 * through sendPacketWithVpn, packets from the gateway come back through the registered
 * IVpnPacketCallback, and the tunnel's sockets are protected through the registered VpnService.
 */
public class AnyOfficeVpnJNIBridge
{
    public static native void registerPacketCallback(IVpnPacketCallback callback);

    public static native void registerVpnService(VpnService service);

    /** The virtual IP the gateway assigned, as a packed IPv4 address. */
    public native int getVpnVip();

    public native int sendPacketWithVpn(byte[] buf, int offset, int length);
}
