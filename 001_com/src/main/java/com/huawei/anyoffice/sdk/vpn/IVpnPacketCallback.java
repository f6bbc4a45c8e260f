package com.huawei.anyoffice.sdk.vpn;

/**
 * Receives the packets the tunnel delivers for the virtual interface.
 */
public interface IVpnPacketCallback
{
    /**
     * @return 0 when the packet was taken, -1 when writing it failed
     */
    int procPacket(byte[] buf, int bufLength);
}
