package com.huawei.anyoffice.sdk.socket;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A TCP socket of the SDK's L4 tunnel, with the tunnel's name lookup. The tunnel stand-in of this
 * build passes straight through to the network, so the socket is the machine's own.
 */
public class SvnSocket extends Socket
{
    public SvnSocket()
    {
        super();
    }

    /** The host's address as the tunnel resolves it. */
    public static InetAddress getHostbyName(String host) throws UnknownHostException
    {
        return InetAddress.getByName(host);
    }
}
