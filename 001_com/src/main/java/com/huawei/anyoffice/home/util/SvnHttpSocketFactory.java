/*
 * Supplies sockets to the Apache HTTP client's SocketFactory interface. createSocket makes
 * SvnSocket instances. connectSocket resolves the host through SvnSocket.getHostbyName, optionally
 * binds a local address, connects using the connection timeout from HttpParams, and then applies
 * the read timeout. isSecure reports false for every socket.
 */
package com.huawei.anyoffice.home.util;

import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SvnHttpSocketFactory implements SocketFactory {
    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
                                throws IOException, ConnectTimeoutException {
        Socket connectedSocket;

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetAddress inetAddr = SvnSocket.getHostbyName(host);
        SocketAddress remoteAddr = new InetSocketAddress(inetAddr, port);

        // The caller may pass an unconnected socket; when it passes null, a fresh SvnSocket is
        // made here.
        if (sock == null) {
            sock = createSocket();
        }

        try {
            // Binding happens only when a local address or a positive port is given. A negative
            // port becomes 0 so the system picks one; for example, (addr, -1) binds (addr, 0). A
            // null address with a positive port binds the wildcard address.
            if ((localAddress != null) || (localPort > 0)) {
                if (localPort < 0) {
                    localPort = 0;
                }

                SocketAddress sockaddr = new InetSocketAddress(localAddress, localPort);

                sock.bind(sockaddr);
            }

            // A connection timeout of 0 waits without limit; the read timeout set afterwards
            // governs later reads.
            sock.connect(remoteAddr, connTimeout);
            sock.setSoTimeout(soTimeout);
            connectedSocket = sock;
        } catch (IllegalArgumentException e) {
            Log.e("SvnHttpSocketFactory", "SvnHttpSocketFactory -> IllegalArgumentException");
            throw e;
        } catch (SocketException e) {
            Log.e("SvnHttpSocketFactory", "SvnHttpSocketFactory -> SocketException");
            throw e;
        } catch (IOException e) {
            Log.e("SvnHttpSocketFactory", "SvnHttpSocketFactory -> IOException");
            throw e;
        }
        return  connectedSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return new SvnSocket();
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return false;
    }
}
