/*
 * Runs a local HTTP proxy endpoint. A process-wide singleton binds a listening socket on the
 * loopback address at a system-chosen port, and its run method accepts connections, handing each
 * one to a new SvnProxySession thread. Calls must go getInstance, then init (which fills port, uid
 * and the error state), then run on a thread, and finally shutdownServer to stop it. Sessions call
 * back for logging, the connection counter and localSocketCanUseL4VPN. That method looks up a
 * client connection's owner uid in /proc/net/tcp and compares it with the uid recorded by init.
 */
package com.huawei.svn.sdk.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Main server class
 * 
 */
public class SvnProxyServer implements Runnable {
    /**
     * Special name for logging
     */
    private static final String LOG_TAG = "ProxyServer";

    /**
     * Singleton instance of SvnProxyServer.
     */
    private static SvnProxyServer server = null;
    
    /**
     * HTTP_VERSION is HTTP/1.1.
     */
    private static final String HTTP_VERSION = "HTTP/1.1";

    /**
     * locker
     */
    private static final Object LOCK = new Object();
    /**
     * port for proxy Server.
     */
    private int port = 0;

    /**
     * server running flag
     */
    private boolean serverRunning = false;

    /**
     * ServerSocket for listening.
     */
    private ServerSocket serverSocket;

    /**
     * debug mode flag
     */
    private boolean isDebug = true;

    /**
     * init error flag
     */
    private boolean isInitError;

    /**
     * error message
     */
    private String errorMessage;

    /**
     * number of current connections
     */
    private int numConnections;

    /**
     * app uid for comm between sdk access proxy server.
     */
    private int uid = 0;
    
    /**
     *  Private constructor.
     *
     */
    private SvnProxyServer() { }

    /**
     * singlton pattern
     * 
     * @return SvnProxyServer
     */
    public static SvnProxyServer getInstance() {
        // Synchronizing on LOCK makes concurrent first calls create only one instance.
        synchronized (LOCK) {
            if (server == null) {
                server = new SvnProxyServer();
            }
            return server;
        }
    }

    /**
     * init, SvnProxyServer
     * @param debugMode
     *            debug mode flag
     * @param context
     *            Context of caller
     * @return SvnProxyServer
     */
    public SvnProxyServer init(boolean debugMode, Context context) {
        // The debug flag is set first so that the writeLog calls below already honour the caller's
        // choice.
        setDebug(debugMode);
        writeLog("proxy server startup...");

        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(
                    context.getPackageName(), 0);
            // This uid is what localSocketCanUseL4VPN compares against. If the package lookup
            // fails it stays 0 and init still goes on to bind the socket.
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e(LOG_TAG, e1.toString());
        }
        
        try {
            // Building the address from raw bytes avoids any name resolution; the host name given
            // is only a label.
            InetAddress inetAddr = InetAddress.getByAddress("localhost",
                    new byte[] { (byte) 127, (byte) 0, (byte) 0, (byte) 1 });
            // Port 0 asks the system for any free port, and backlog 0 selects the default queue
            // length. Binding to the loopback address makes the listener reachable only from this
            // device.
            serverSocket = new ServerSocket(0, 0, inetAddr);
            // ServerSocket is listening port.
            port = serverSocket.getLocalPort();
        } catch (IOException e) {
            isInitError = true;
            setErrorMsg("init failed:IO Exception occured while creating server socket on port "
                    + port + ". " + e.getMessage());
        }

        if (isInitError) {
            writeLog(this.errorMessage);
            // Returns null on failure, so callers must check the result (or isInitError) before
            // using the port. On success it returns the singleton.
            return null;
        } else {
            synchronized (LOCK) {
                return server;
            }
        }
    }

    /**
     * server's main run method
     */
    void serve() {
        // The loop only ends once shutdownServer clears the flag. Closing the socket there makes
        // the blocked accept throw; the exception is logged and the next flag check exits.
        serverRunning = true;
        while (serverRunning) {
            try {
                Socket socket = serverSocket.accept();
                // Each connection gets its own session thread, so a slow client does not hold up
                // accepting the next one.
                new SvnProxySession(this, socket).start();
            } catch (IOException e) {
                writeLog("Exception in Proxy Server.serve(): " + e.getMessage());
            }
        }
    }

    /**
     * Thread run()
     */
    public void run() {
        serve();

    }

    /**
     * shut down proxy server.
     */
    public void shutdownServer() {
        // The flag is cleared before the socket is closed, so when the pending accept fails, serve
        // sees false instead of looping on a closed socket.
        serverRunning = false;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                writeLog("close server socket: " + e.getMessage());
            }
        }
        closeLog();
    }

    /**
     * isDebug.
     * 
     * @return isDebug
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * SetDebug.
     * @param isDebugIn debug flag
     */
    public void setDebug(boolean isDebugIn) {
        this.isDebug = isDebugIn;
    }

    /**
     * getPort.
     * 
     * @return port
     */
    public int getPort() {
        return port;
    }

    /**
     * isInitError.
     * 
     * @return isInitError
     */
    public boolean isInitError() {
        return isInitError;
    }

    /**
     * SetErrorMsg.
     * 
     * @param errorMessage_in
     *            error message.
     */
    public void setErrorMsg(String errorMessage_in) {
        this.errorMessage = errorMessage_in;
    }

    /**
     * Return a module-specific identification string.
     * @return string
     */
    public String getServerIdentification() {
        return "SvnHttpProxy";
    }

    /**
     * getHttpVersion.
     * 
     * @return http version string
     */
    public String getHttpVersion() {
        return HTTP_VERSION;
    }

    /**
     * Write log message in debug mode.
     * @param message
     *            String to write.
     */
    public void writeLog(String message) {
        if (isDebug) {
            Log.i(LOG_TAG, message);
        }
    }

    /**
     * clean up log
     */
    public void closeLog() {
        writeLog("close log.");
    }

    /**
     * get number of connections for a speicfic server
     * @return int
     */
    public int getServerConnections() {
        return numConnections;
    }

    /**
     * Increase server connections
     */
    public void increaseNumConnections() {
        numConnections = numConnections + 1;
    }

    /**
     * decrease server connections
     */
    public void decreaseNumConnections() {
        numConnections = numConnections - 1;
    }

    /**
     * Getter for error message
     * @return String
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Controls if a request from a client socket can use L4VPN connection.
     * @param socket client socket
     * @return boolean
     */
    public boolean localSocketCanUseL4VPN(Socket socket) {
        boolean canUse = false;

        if (socket != null) {
            // On an accepted socket, getPort is the client's own port. Together with the loopback
            // address, that port identifies the connection's row in /proc/net/tcp.
            int socketUid = getUID(socket.getPort());
            // A failed lookup (-1) counts as allowed; only a found uid that differs from the app's
            // uid denies. Example: app uid 10123 with socket uid 10045 gives false, and a lookup
            // returning -1 gives true.
            if ((-1 == socketUid) || (uid == socketUid)) {
                canUse = true;
            }
            if (!canUse) {
                writeLog("localSocketCanUseL4VPN: appuid " + uid
                        + " is diff with socket uid " + socketUid);
            }
        }
        writeLog("localSocketCanUseL4VPN: " + canUse);
        return canUse;
    }

    /**
     * Looks up the uid owning the local TCP connection on the given port
     * in /proc/net/tcp.
     * 
     * @param clientPort
     *            clientPort
     * @return uid, or -1 if not found
     */
    private int getUID(int clientPort) {
        int iUID = -1;

        // The command runs as a child process, and its standard output is read line by line below.
        String command = "cat /proc/net/tcp";
        String beastUnDo = "uid";
        // Example: client port 40000 gives toHexString "9c40", so the pattern is "0100007F:9c40",
        // lowercased before matching. The hex is not zero-padded.
        String local = "0100007F:" + Integer.toHexString(clientPort);
        // Holds the index of the uid column once the header is parsed. Its value of 0 is how the
        // first line is recognised as the header.
        int beast = 0;
        int childBeast = 0;
        String tmpString = "";
        BufferedReader bReader = null;
        InputStream in = null;

        try {
            Process process = Runtime.getRuntime().exec(command);
            in = process.getInputStream();
            bReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = "";
            while ((line = bReader.readLine()) != null) {
                // head line. get 'uid'
                if (0 == beast) {
                    // parse value.
                    ArrayList<String> baby = parseValue(line);
                    childBeast = baby.size();
                    if (childBeast < 2) {
                        Log.e(LOG_TAG, "getuid failed, can not read 'tcp'");

                        break;
                    }

                    // Leaves beast at the first token equal to "uid" (ignoring case), or at
                    // childBeast if there is none.
                    for (beast = 0; beast < childBeast; beast++) {
                        if (baby.get(beast).equalsIgnoreCase(beastUnDo)) {
                            break;
                        }
                    }

                    if (beast == childBeast - 1) {
                        Log.e(LOG_TAG, "getuid failed, can not find 'uid'");

                        break;
                    }

                    // The header is not a data row. Since beast is now nonzero, every later line
                    // takes the data path below.
                    continue;
                }
                tmpString = line.toLowerCase(Locale.US);
                // The pattern is matched as a substring anywhere in the line, and lines without it
                // are skipped.
                if (-1 == tmpString.indexOf(local.toLowerCase(Locale.US))) {
                    continue;
                }

                // Matching rows are split the same way as the header. Each match overwrites iUID,
                // so the last matching row in the table decides the result.
                ArrayList<String> baby = parseValue(tmpString);
                childBeast = baby.size();
                if (childBeast < 2) {
                    Log.e(LOG_TAG, "getuid failed, can not read 'tcp'");
                    break;
                }

                // data lines join two header columns each, so the uid sits two tokens earlier
                iUID = Integer.parseInt(baby.get(beast - 2).trim());
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "getUID " + e.getMessage());
        } finally {
            // Closing the reader also closes the process output stream it wraps.
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException ex) {
                    Log.e(LOG_TAG, "getUID " + ex.getMessage());
                }
            }
        }

        // Stays -1 when the command fails, no row matches, or a header check breaks out of the
        // loop.
        return iUID;
    }

    /**
     * Splits a line into space-separated tokens. A last token that is not
     * followed by a space is not added.
     * 
     * @param replyLine
     *            replyLine.
     * @return the result.
     */
    private ArrayList<String> parseValue(String replyLine) {
        // initial capacity.
        final int dna = 15;
        
        ArrayList<String> babies = new ArrayList<String>(dna);
        
        final int strLen = replyLine.length();
        char ch;
        StringBuffer childBeast = null;
        boolean begin = true;
        
        // Only the space character separates tokens. Runs of spaces collapse, and leading spaces
        // add nothing because begin starts true. Example: "  sl  uid x" yields ["sl", "uid"].
        for (int i = 0; i < strLen; i++) {
            ch = replyLine.charAt(i);
            if (ch != ' ') {
                if (begin) {
                    // set up a new token.
                    childBeast = new StringBuffer();
                }
                
                // begin stays false while non-space characters continue, so they accumulate into
                // the same buffer.
                childBeast.append(ch);
                begin = false;

                continue;
            }
            
            // A token is added only when the first space after it arrives.
            if (!begin) { // no continued space
                // a token is wrapup.
                babies.add(childBeast.toString());
            }
            
            begin = true;
        }
        
        return babies;
    }
}
