package standin.vpn;

import standin.gateway.Gateway;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the L4 VPN tunnel of the native libraries (the gateway end of the app VPN): the
 * VPN settings the gateway gives (data folder's vpn/tunnel.properties: vip, dns, apps), the
 * tunnel account check of setL4vpnConfig (vpn/tunnel.properties: account.NAME=PASSWORD), the
 * native hash config (kept for the process) and the packets sent into the tunnel (recorded; a
 * packet the gateway end sends back goes to the registered callback through deliver).
 */
public final class Tunnel
{
    private static final Map<String, String> CONFIG = new HashMap<String, String>();

    private static final List<byte[]> SENT = Collections.synchronizedList(new ArrayList<byte[]>());

    private static volatile Object packetCallback;

    private static volatile Object vpnService;

    private Tunnel()
    {
    }

    private static Properties settings()
    {
        Properties properties = new Properties();
        File file = new File(new File(Gateway.dataDir(), "vpn"), "tunnel.properties");
        if (file.isFile())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                try
                {
                    properties.load(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                return properties;
            }
        }
        return properties;
    }

    public static String dnsList()
    {
        return settings().getProperty("dns");
    }

    public static String[] appWhiteList()
    {
        String apps = settings().getProperty("apps", "").trim();
        return apps.isEmpty() ? new String[0] : apps.split(",");
    }

    public static synchronized int saveConfig(String key, String value)
    {
        CONFIG.put(key, value);
        return 0;
    }

    public static synchronized String readConfig(String key)
    {
        return CONFIG.get(key);
    }

    /** 0 when the account is one the tunnel accepts, 1 otherwise. */
    public static int setL4vpnConfig(String user, byte[] password)
    {
        if (user == null || password == null)
        {
            return 1;
        }
        String expected = settings().getProperty("account." + user);
        return expected != null && expected.equals(new String(password)) ? 0 : 1;
    }

    /** The virtual address the gateway assigns, packed as the app reads it (a.b.c.d = a<<24|...). */
    public static int vip()
    {
        String[] parts = settings().getProperty("vip", "0.0.0.0").trim().split("\\.");
        int vip = 0;
        for (String part : parts)
        {
            vip = (vip << 8) | (Integer.parseInt(part) & 0xff);
        }
        return vip;
    }

    public static void registerPacketCallback(Object callback)
    {
        packetCallback = callback;
    }

    public static void registerVpnService(Object service)
    {
        vpnService = service;
    }

    public static Object vpnService()
    {
        return vpnService;
    }

    public static int send(byte[] buf, int offset, int length)
    {
        byte[] packet = new byte[length];
        System.arraycopy(buf, offset, packet, 0, length);
        SENT.add(packet);
        return length;
    }

    public static List<byte[]> sent()
    {
        synchronized (SENT)
        {
            return new ArrayList<byte[]>(SENT);
        }
    }

    /** A packet from the gateway end: handed to the registered callback's procPacket. */
    public static int deliver(byte[] packet) throws Exception
    {
        Object callback = packetCallback;
        if (callback == null)
        {
            return -1;
        }
        Method proc = callback.getClass().getMethod("procPacket", byte[].class, int.class);
        return (Integer) proc.invoke(callback, packet, packet.length);
    }
}
