/*
 * Opens HttpClient connections for registered schemes and resolves host names through
 * SvnSocket.getHostbyName instead of the system resolver. openConnection looks up the target's
 * scheme to get its socket factory and default port, then resolves the address. It then creates
 * and connects a socket, attaches it to the OperatedClientConnection through opening, applies
 * socket options from the params and marks the open as completed. The operator keeps no state
 * apart from the scheme registry it was given.
 */
package com.huawei.anyoffice.home.util;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class SvnClientConnectionOperator implements ClientConnectionOperator
{
    protected final SchemeRegistry schemeRegistry;
    
    public SvnClientConnectionOperator(SchemeRegistry registry)
    {
        schemeRegistry = registry;
    }
    
    private SchemeRegistry getSchemeRegistry()
    {
        return schemeRegistry;
    }
    
    /**
     * The linger setting has three cases: a negative value keeps the socket's default, 0 turns
     * linger off, and a positive value turns it on for that many seconds (5 gives
     * setSoLinger(true, 5)).
     */
    protected void prepareSocket(final Socket socket, final HttpContext context, final HttpParams params)
        throws IOException
    {
        socket.setTcpNoDelay(HttpConnectionParams.getTcpNoDelay(params));
        socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        
        final int linger = HttpConnectionParams.getLinger(params);
        if (linger >= 0)
        {
            socket.setSoLinger(linger > 0, linger);
        }
    }
    
    /**
     * Always returns exactly one address, so the loop in openConnection makes a single attempt and
     * rethrows its failure.
     */
    protected InetSocketAddress[] resolveAddresses(final String host, final int port) throws UnknownHostException
    {
    	String hostAddress = SvnSocket.getHostbyName(host).getHostAddress();
        return new InetSocketAddress[] {new InetSocketAddress(hostAddress, port)};
    }
    
    public OperatedClientConnection createConnection()
    {
        return new DefaultClientConnection();
    }
    
    public void openConnection(final OperatedClientConnection connection, final HttpHost target,
        final InetAddress local, final HttpContext context, final HttpParams params) throws IOException
    {
        // In HttpClient, getScheme throws IllegalStateException for a scheme name that is not
        // registered.
        final Scheme schm = getSchemeRegistry().getScheme(target.getSchemeName());
        final SocketFactory sf = schm.getSocketFactory();
        Socket sock = null;
        final String name = target.getHostName();
        int port = target.getPort();
        
        if (port == -1)
        {
            port = schm.getDefaultPort();
        }
        
        final InetSocketAddress[] addresses = resolveAddresses(name, port);
        for (int i = 0; i < addresses.length; i++)
        {
            final InetSocketAddress address = addresses[i];
            // The last flag decides whether a failure is rethrown or the next address is tried.
            final boolean last = i == addresses.length - 1;
            
            try
            {
                // create or reset the socket.
                sock = sf.createSocket();
                // The connection is given the socket before the blocking connect, so it already
                // holds it while connecting.
                connection.opening(sock, target);
                
                // Passing the resolved IP text means the factory does not resolve the host again;
                // local port 0 lets the system choose one.
                final Socket connsock = sf.connectSocket(sock, address.getAddress().getHostAddress(),
                    address.getPort(), local, 0, params);
                if (sock != connsock)
                {
                    // the factory returned another socket, so the original one is closed
                    if (sock != null)
                    {
                        try
                        {
                            sock.close();
                        }
                        catch (IOException e)
                        {
                            Log.i("SDK", "Socket close exception!");
                        }
                    }
                    sock = connsock;
                    
                    // The connection is pointed at the socket that is actually connected,
                    // replacing the one it was given before.
                    connection.opening(connsock, target);
                }
                prepareSocket(sock, context, params);
                // Whether the connection counts as secure is asked of the factory for the final
                // socket.
                connection.openCompleted(sf.isSecure(sock), params);
                return;
            }
            catch (IOException ex)
            {
                //close socket firstly
                if (sock != null)
                {
                    try
                    {
                        sock.close();
                    }
                    catch (IOException e)
                    {
                        Log.i("SDK", "Socket close exception!");
                    }
                    // Clearing the socket makes the next attempt start with a fresh one.
                    sock = null;
                }
                if (last)
                {
                    // Only the failure on the last address is rethrown; earlier failures are
                    // dropped so the next address can be tried.
                    throw ex;
                }
            }
        }
    }
    
    public void updateSecureConnection(final OperatedClientConnection connection, final HttpHost target,
        final HttpContext context, final HttpParams params) throws IOException
    {
    }
}
