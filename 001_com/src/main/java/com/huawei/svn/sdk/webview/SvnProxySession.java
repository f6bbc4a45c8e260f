/*
 * Serves one accepted client connection of a local HTTP proxy on its own thread. run opens the
 * client streams and calls handleRequest, which loops one request at a time: the start line is
 * parsed into method, host, port and path, a remote socket is opened or reused, and the rest of
 * the header and body are forwarded. A CONNECT request instead gets a 200 Connection established
 * reply, after which client bytes are copied raw to the remote side. Remote replies reach the
 * client through an SvnProxyRedirector thread started in connect, which shares the client output
 * stream. The fields hold per-session state that the request methods read and update in a fixed
 * order.
 */
package com.huawei.svn.sdk.webview;

import android.annotation.SuppressLint;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.socket.SvnSocket;
import com.huawei.anyoffice.sdk.ui.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Each instance is built around a single accepted client socket and does its work when started as
 * a thread.
 */
public class SvnProxySession extends Thread
{
    
    public static final int DEFAULT_HTTP_PORT = 80;

    public static final String LOG_TAG = "ProxyServer";

    /**
     * Session status values stored in statusCode; handleRequest keeps looping only while it is
     * SESSION_OK, and any other value ends the session.
     */
    public static final int SESSION_OK = 0;

    public static final int SESSION_HOST_NOT_FOUND = 1;

    private static final int SESSION_CLIENT_ERROR = 2;

    private static final int SESSION_INTERNAL_SERVER_ERROR = 3;

    private static final int SESSION_NOT_SUPPORTED = 4;

    /**
     * Set when a read finds end of stream before any start line, which ends the request loop
     * normally.
     */
    private static final int SESSION_CLOSED = 5;
    
    /**
     * Method indices returned by getHttpMethod, which only ever yields CONNECT or
     * HTTP_METHOD_INDEX_OTHER.
     */
    private static final int HTTP_METHOD_INDEX_GET = 0;

    private static final int HTTP_METHOD_INDEX_POST = 1;

    private static final int HTTP_METHOD_INDEX_CONNECT = 2;

    private static final int HTTP_METHOD_INDEX_OPTIONS = 3;

    private static final int HTTP_METHOD_INDEX_OTHER = -1;

    /**
     * Status lines keyed by numeric HTTP code and read by sendHeader; a code missing from the map
     * falls back to the 500 entry.
     */
    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, String> httpResponseMap =
        new HashMap<Integer, String>();

    static
    {
        httpResponseMap.put(Integer.valueOf(200), "200 OK");
        httpResponseMap.put(Integer.valueOf(202), "202 Accepted");
        httpResponseMap.put(Integer.valueOf(300), "300 Ambiguous");
        httpResponseMap.put(Integer.valueOf(301), "301 Moved Permanently");
        httpResponseMap.put(Integer.valueOf(400), "400 Bad Request");
        httpResponseMap.put(Integer.valueOf(401), "401 Denied");
        httpResponseMap.put(Integer.valueOf(403), "403 Forbidden");
        httpResponseMap.put(Integer.valueOf(404), "404 Not Found");
        httpResponseMap.put(Integer.valueOf(405), "405 Bad Method");
        httpResponseMap.put(Integer.valueOf(413),
            "413 Request Entity Too Large");
        httpResponseMap.put(Integer.valueOf(415), "415 Unsupported Media");
        httpResponseMap.put(Integer.valueOf(500), "500 Internal Server Error");
        httpResponseMap.put(Integer.valueOf(501), "501 Not Implemented");
        httpResponseMap.put(Integer.valueOf(502), "502 Bad Gateway");
        httpResponseMap.put(Integer.valueOf(504), "504 Gateway Timeout");
        httpResponseMap.put(Integer.valueOf(505),
            "505 HTTP Version Not Supported");
    }

    /**
     * Size of the buffer used to relay tunnelled CONNECT bytes and of the scratch array in
     * processLeftHeader.
     */
    private static final int BUFFER_SIZE = 8192;

    private static final int seprateLenth = 3;

    /**
     * Forwarded non-CONNECT headers are written in chunks of at most this many bytes, e.g. a
     * 2500-byte block goes out as 1024, 1024 and 452.
     */
    private static final int WEBAPP_SEND_PACKET_SIZE = 1024;

    private SvnProxyServer server;

    private Socket clientSocket;

    private Socket remoteSocket;

    private InputStream in;

    private InputStream remoteIn;

    private OutputStream out;

    private OutputStream remoteOut;

    /**
     * Set by parseRequest, which uses 80 when the request gives no port or an unparsable one.
     */
    private int remotePort = 0;

    /**
     * Set once a CONNECT start line is seen and never cleared, so later start lines are parsed as
     * CONNECT targets and headers get the tunnel reply.
     */
    private boolean isHttps = false;

    /**
     * Address of the current remote connection; processStartLine compares each new request's
     * address with it to decide whether to reuse the socket.
     */
    private InetAddress remoteHostAddress;

    private String remoteHostName;

    private String httpMethod;

    private int statusCode;

    /**
     * Path of the request target, from the first slash after the host onwards, or "/" when there
     * is none; used to rewrite the start line.
     */
    private String httpURL;

    /**
     * Last line read by readHeaderLine including its line ending; processRequestHeader later
     * replaces it with the whole rebuilt header block.
     */
    private String headerLine = "";

    /**
     * Thread copying remote input to the client; replaced each time connect opens a new remote
     * socket.
     */
    private SvnProxyRedirector remoteRead;

    private byte[] buffer = new byte[BUFFER_SIZE];

    public SvnProxySession(SvnProxyServer server, Socket socket)
    {
        this.server = server;
        clientSocket = socket;
    }

    public Socket getLocalSocket()
    {
        return clientSocket;
    }

    public Socket getRemoteSocket()
    {
        return remoteSocket;
    }

    /**
     * True when no remote socket exists or it never connected; guards connection reuse and remote
     * cleanup.
     */
    private boolean notConnected()
    {
        return remoteSocket == null || remoteSocket.isConnected() == false;
    }

    // Header Output
    private void sendLine(String line)
        throws IOException
    {
        // Writes to the client stream, so these helpers carry proxy-generated replies rather than
        // forwarded data.
        write(out, line + "\r\n");
    }

    private void sendLine(String attribute, String value)
        throws IOException
    {
        write(out, attribute + ": " + value + "\r\n");
    }

    private void endHeader()
        throws IOException
    {
        write(out, "\r\n");
    }

    /*
     * turn the request argument to request bit
     */
    private int getHttpMethod(String reqLine)
    {
        // Only a start line beginning with CONNECT is classified; GET, POST and all others yield
        // HTTP_METHOD_INDEX_OTHER and are forwarded as plain requests.
        if (reqLine == null || reqLine.length() == 0)
        {
            return HTTP_METHOD_INDEX_OTHER;
        }

        if (reqLine.startsWith("CONNECT"))
        {
            return HTTP_METHOD_INDEX_CONNECT;
        }
        return HTTP_METHOD_INDEX_OTHER;
    }

    /**
     * If the client streams cannot be opened, the socket is closed and run returns before the
     * connection count is raised; after that, handleRequest failures are logged and swallowed so
     * cleanup and decreaseNumConnections still run.
     */
    @Override
	public void run()
    {
        this.server.writeLog("begin http session");
        try
        {
            in = clientSocket.getInputStream();
            out = clientSocket.getOutputStream();
        }
        catch (IOException e)
        {
            try
            {
                clientSocket.close();
            }
            catch (IOException eRun)
            {
            	Log.e(SvnProxySession.LOG_TAG, eRun.getMessage());
            }
            this.server.writeLog("clientSocket:Error while creating IO-Streams: "
                + e);
            return;
        }
        server.increaseNumConnections();
        try
        {
            handleRequest();
       }
        catch (IOException e)
        {
            this.server.writeLog("handleRequest: " + e.toString());
        }
        catch (Exception e)
        {
            this.server.writeLog("handleRequest: " + e.getMessage());
        }
        try
        {
            in.close();
            out.close();
            this.clientSocket.close();
            // Remote socket and streams are closed only when a remote connection was actually
            // made.
            if (!notConnected())
            {
                if (null != remoteSocket)
                {
                    remoteSocket.close();
                }
                if (null != remoteOut)
                {
                    remoteOut.close();
                }
                if (null != remoteIn)
                {
                    remoteIn.close();
                }
            }
        }
        catch (IOException e)
        {
            this.server.writeLog("run2: " + e.getMessage());
        }
        this.server.decreaseNumConnections();
        this.server.writeLog("end http session");
    }

    public String getRemoteHostName()
    {
        return this.remoteHostName;
    }

    /**
     * Sends a header-only reply (status line, Server, Cache-Control, Connection: close, blank
     * line) and flushes it; used to report connect failures to the client.
     */
    private void sendResponse(int RespType)
        throws IOException
    {
        if (out != null)
        {
            sendHeader(RespType);
            endHeader();
            out.flush();
        }
    }

    private void sendHeader(int RespType)
        throws IOException
    {
        // The int is autoboxed for the lookup, e.g. 404 gives "404 Not Found", while an unmapped
        // code such as 418 produces "500 Internal Server Error".
        String status = httpResponseMap.get(RespType);
        if (status == null)
        {
            status = httpResponseMap.get(500);
        }
        sendLine(server.getHttpVersion() + " " + status);
        sendLine("Server", server.getServerIdentification());
        sendLine("Cache-Control", "no-cache, must-revalidate");
        sendLine("Connection", "close");
    }

    // read one line from the client
    private int readHeaderLine()
        throws IOException
    {
        // Reads byte by byte up to and including '\n', mapping each byte to a char, so headerLine
        // keeps the CRLF; returns the bytes read, 0 if the stream is already at its end, or -1
        // when no input stream exists.
        int inChar = -1;
        int lenBytes = 0;

        if (in != null)
        {
            headerLine = "";
            inChar = 0;
            while (inChar != '\n')
            {
                inChar = in.read();
                if (inChar == -1)
                    break;
                headerLine += (char)inChar;
                lenBytes++;
            }
            return lenBytes;
        }

        return inChar;
    }

    /**
     * Reads the remaining header lines up to the blank line, then the Content-Length bytes of
     * body, then whatever is already available, returning it all as one ISO-8859-1 string with
     * Proxy-Connection lines removed.
     */
    private String processLeftHeader()
        throws IOException
    {
        if (in == null)
        {
            return null;
        }
        StringBuilder localStr = new StringBuilder();

        byte[] tmp = new byte[BUFFER_SIZE];

        int dataRead = 0;
        int bodyLeft = 0;
        // A zero return means end of stream, which also ends header reading.
        while (readHeaderLine() > 0)
        {
            localStr.append(headerLine);
            if (headerLine.trim().length() == 0)
                break;
            if (headerLine.toUpperCase(Locale.US).startsWith("CONTENT-LENGTH:"))
            {
                try
                {
                    // substring(15) skips the 15-character "Content-Length:" prefix; an unparsable
                    // value such as "abc" gives 0, so no body is read.
                    bodyLeft = Integer.parseInt(headerLine.substring(15).trim());
                }
                catch (NumberFormatException e)
                {
                    bodyLeft = 0;
                }
            }
        }
        // Each read is capped by the bytes still owed, e.g. a 10000-byte body is read as 8192 then
        // 1808 bytes.
        while (bodyLeft > 0
            && (dataRead = in.read(tmp, 0, Math.min(tmp.length, bodyLeft))) != -1)
        {
            localStr.append(new String(tmp, 0, dataRead, "ISO_8859_1"));
            bodyLeft -= dataRead;
        }
        // Bytes the client has already sent past the declared body are appended too; available()
        // keeps this loop from blocking.
        while (in.available() > 0)
        {
            dataRead = in.read(tmp);
            if (dataRead == -1)
                break;
            localStr.append(new String(tmp, 0, dataRead, "ISO_8859_1"));
        }
        String str = localStr.toString();
        String[] list = str.split("\n");
        for (String tmpItem : list)
        {
            if (tmpItem.startsWith("Proxy-Connection:"))
            {
                // A matching line is removed together with its leading newline, leaving its
                // neighbours joined by a single newline.
                str = str.replace("\n" + tmpItem + "\n", "\n");
            }
        }
        return str;
    }

    private InetAddress parseRequest(String request)
    {
        String host;
        int port = -1;
        InetAddress addrRet = null;
        int StrInt = 1;
        httpURL = "";
        if (isHttps)
        {
            // Drops the 8-character "CONNECT " prefix, e.g. "CONNECT example.com:443 HTTP/1.1"
            // leaves "example.com:443 HTTP/1.1".
            String tmpUrl = request.substring(8);
            host = tmpUrl;
            httpMethod = "CONNECT";
        }
        else
        {

            httpMethod = request.substring(0, request.indexOf(" ")); // method
            // The first colon is taken to end the URL scheme; a start line with no colon at all is
            // rejected as an internal error.
            StrInt = request.indexOf(":");
            if (-1 == StrInt)
            {
                statusCode = SESSION_INTERNAL_SERVER_ERROR;
                return addrRet;
            }
            // skip the "://" following the scheme
            StrInt += 3;
            host = request.substring(StrInt);
        }
        host = host.replace("\r", "");
        host = host.replace("\n", "");

        StrInt = host.indexOf("HTTP/");
        // The version is stripped only when an 8-character "HTTP/1.x" ends the line, and the space
        // before it goes too.
        if (StrInt == (host.length() - "HTTP/1.x".length()))
        {
            host = host.substring(0, StrInt - 1);
        }
        /* split off the path */
        StrInt = host.indexOf("/");
        if (StrInt != -1)
        {
            httpURL = host.substring(StrInt);
            host = host.substring(0, StrInt);
        }
        else
        {
            httpURL = "/";
        }
        /* extract port */
        String remotePortStr = null;
        StrInt = host.indexOf(":");
        if (StrInt != -1)
        {
            remotePortStr = host.substring(StrInt + 1);
            host = host.substring(0, StrInt);
        }
        if (remotePortStr == null || remotePortStr.equals(""))
        {
            remotePort = 80;
        }
        else
        {
            try
            {
                port = Integer.parseInt(remotePortStr);
                remotePort = port;
            }
            catch (NumberFormatException err)
            {
                this.server.writeLog("get_Host :" + err
                    + " Failed to parse remote port numer!");
                remotePort = 80;
            }           
        }
        remoteHostName = host;
        try
        {
            addrRet = null;
            //if vpn can support l4vpn, use vpn to resolve host and connect
            if (SvnWebViewProxy.getInstance().isVpnAccess(remoteHostName)&& SvnProxyServer.getInstance().localSocketCanUseL4VPN(clientSocket))
            {
                addrRet = SvnSocket.getHostbyName(remoteHostName);
            }
            else
            {
                addrRet = InetAddress.getByName(remoteHostName);
            }
        }
        catch (UnknownHostException e)
        {
            // An unresolvable host ends the session through SESSION_HOST_NOT_FOUND; no error reply
            // is sent from here.
            statusCode = SESSION_HOST_NOT_FOUND;
            addrRet = null;
        }

        return addrRet;
    }

    /**
     * Handles one request per iteration until processRequestHeader leaves a non-OK status. In
     * tunnel mode the inner loop relays client bytes until the client closes; the next header read
     * then hits end of stream and the loop ends with SESSION_CLOSED.
     */
    private void handleRequest()
        throws Exception
    {
        if (in == null || out == null)
            return;
        while (true)
        {
            statusCode = SESSION_OK;
            processRequestHeader();
            if (statusCode != SESSION_OK)
            {
                break;
            }
            else if (isHttps)
            {
                int readlen;

                while ((readlen = in.read(buffer)) != -1)
                {
                    remoteOut.write(buffer, 0, readlen);
                    remoteOut.flush();
                }
            }
            Thread.sleep(10);
        }
        this.server.writeLog("handle request end with status: " + statusCode);
        out.flush();
        // The response relay is closed only when a remote connection exists.
        if (!notConnected() && null != remoteRead)
        {
            remoteRead.close();
        }
    }

    /*
     * Web request header(start header)
     */
    private void processRequestHeader()
        throws IOException
    {
        // A read of at most two bytes means no start line; only a zero-length read then ends the
        // session, while a lone CRLF is passed on as is. Otherwise the start line is rewritten,
        // the rest is read, and the block goes to the remote side, or for CONNECT a 200 reply goes
        // to the client.
        String tmpRequestLine = "";
        StringBuffer headerLineNoStart;
        int max = 0;
        boolean start = true;

        if (in == null || out == null)
            return;

        max = readHeaderLine();

        headerLineNoStart = new StringBuffer();
        if (max == -1 || max <= 2)
        {
            start = true;
        }
        else
        {
            tmpRequestLine = processStartLine(headerLine);
            if (statusCode != SESSION_OK)
            {
                return;
            }
            start = false;
            if ((null != tmpRequestLine) && (tmpRequestLine.length() > 0) && !isHttps)
            {
                headerLineNoStart.append(tmpRequestLine);
            }
            String left = processLeftHeader();
            if ((null != left) && !isHttps)
            {
                // max now holds the rebuilt block's length, so the end-of-session check below does
                // not fire once a start line was processed.
                max = left.length();
                headerLine = left;
            }
        }
        if (max != -1)
        {
            if (max == 0 && start)
            {
                statusCode = SESSION_CLOSED;
            }
            else if (isHttps)
            {
                // For CONNECT nothing from the client's header is forwarded; the client gets the
                // tunnel confirmation and handleRequest then relays raw bytes.
                headerLineNoStart.append(server.getHttpVersion()
                    + " 200 Connection established\r\n").append("Proxy-Agent: "
                    + server.getServerIdentification() + "\r\n")
                    .append("\r\n");
                write(out, headerLineNoStart.toString());
                out.flush();
            }
            else
            {
                headerLineNoStart.append(headerLine);
                write(remoteOut, headerLineNoStart.toString(), WEBAPP_SEND_PACKET_SIZE);
                remoteOut.flush();
            }
        }
    }

    private String processStartLine(String startLine)
        throws IOException
    {
        String ret = "";

        if (HTTP_METHOD_INDEX_CONNECT == getHttpMethod(startLine))
        {
            isHttps = true;
        }

        InetAddress newRequestAddress = parseRequest(startLine);
        if (statusCode != SESSION_OK)
        {
            this.server
                .writeLog("error occurred, go on with the next line,statusCode="
                    + statusCode);
            return null;
        }
        if (!isHttps)
        {
            ret = httpMethod + " " + httpURL + " " + server.getHttpVersion()
                + "\r\n";
        }
        Log.i(LOG_TAG, "new request is:" + ret);
        // Reuse needs the same resolved address and port, e.g. two requests to example.com:80
        // share one socket, while a switch to port 8080 reconnects.
        if (!notConnected() && newRequestAddress.equals(remoteHostAddress)
            && remoteSocket.getPort() == remotePort)
        {
            return ret;
        }

        remoteHostAddress = newRequestAddress;
        String tmp = remoteHostAddress.toString();
        // Compared against the broadcast address text; on a match a 500 reply is sent and no
        // connection is made.
        if (tmp.equals("255.255.255.255"))
        {
        	Log.e("SDK", "invalied address");
            sendResponse(500);
            return null;
        }
        Log.i(LOG_TAG, "connect to host:" + newRequestAddress);
        //connect remote socket
        try
        {
            connect(remoteHostAddress, remotePort);
        }
        catch (IOException error)
        {
            this.server
                .writeLog("connect remote:" + error.toString());
            // A failed connect both answers the client with 404 and ends the session.
            statusCode = SESSION_HOST_NOT_FOUND;
            sendResponse(404);
            return null;
        }
        return ret;
    }

    /**
     * Returns null for a line starting with "Proxy-Connection:" and the line unchanged otherwise;
     * Content-Length lines always pass through.
     */
    private String processHeaderLine(String str)
    {
        String ret = str;
        String tmp = str.toUpperCase(Locale.US);
        if (!tmp.startsWith("CONTENT-LENGTH"))
        {
            if (str.startsWith("Proxy-Connection:"))
                ret = null;
        }
        return ret;
    }

    /**
     * Closes any connected remote socket, then opens a new one with CONNECT_TIMEOUT and starts a
     * fresh redirector from the remote input to the client output. If getHostFromUrlWithoutPort
     * returns null, nothing new is opened and the old socket stays closed.
     */
    private void connect(InetAddress remoteHost, int port)
        throws IOException
    {
        if (!notConnected())
        {
            try
            {
                remoteSocket.close();
            }
            catch (IOException e)    
            {
            
            }
        }
        String hostName = Utils.getHostFromUrlWithoutPort(remoteHostName);
        if (null != hostName)
        {
	        // Picks SvnSocket for VPN-routed hosts when the client socket may use L4VPN, otherwise
	        // a plain java.net.Socket; either connects to the already-resolved address.
	        if(SvnWebViewProxy.getInstance().isVpnAccess(hostName) && SvnProxyServer.getInstance().localSocketCanUseL4VPN(clientSocket))
	        {
	            //use l4vpn, to connect remote socket
	            server.writeLog("connect remote: use l4vpn");
	            remoteSocket = new SvnSocket();
	        }
	        else
		    {
		        //use system socket
	            server.writeLog("connect remote: not use l4vpn");
	            remoteSocket = new Socket();
		    }
	        remoteSocket.connect(new InetSocketAddress(remoteHost, port), CONNECT_TIMEOUT);
	        remoteIn = remoteSocket.getInputStream();
	        remoteOut = remoteSocket.getOutputStream();
	        // The previous redirector is closed before a new one is started on the fresh remote
	        // input stream.
	        if (remoteRead != null)
	        {
	            remoteRead.close();
	        }
	        remoteRead = new SvnProxyRedirector(server, this, remoteIn, out);
	        remoteRead.start();
        }
    }

    // write string
    private void write(OutputStream out, String Str)
        throws IOException
    {
        // ISO-8859-1 encodes every char as exactly one byte (unmappable chars become a replacement
        // byte), so Str.length() equals the array length.
        byte[] tmp = Str.getBytes("ISO_8859_1");
        out.write(tmp, 0, Str.length());
        return;
    }

    /**
     * Splits the encoded bytes into writes of at most maxPacketSize; an empty string writes
     * nothing.
     */
    private void write(OutputStream out, String Str, int maxPacketSize)
        throws IOException
    {
        byte[] tmp = Str.getBytes("ISO_8859_1");
        int length = tmp.length, offset = 0;
        while (length > 0)
        {
            int newLen;
            if (length > maxPacketSize)
            {
                newLen = maxPacketSize;
            }
            else
            {
                newLen = length;
            }
            out.write(tmp, offset, newLen);
            offset += newLen;
            length -= newLen;
        }
        return;
    }

    //get Status
    public int getStatus()
    {
        // Latest session status, e.g. SESSION_HOST_NOT_FOUND (1) after a failed lookup or connect.
        return this.statusCode;
    }

    /**
     * Remote connect timeout in milliseconds, i.e. 60 seconds, passed to Socket.connect.
     */
    private static final int CONNECT_TIMEOUT = 60000;

}
