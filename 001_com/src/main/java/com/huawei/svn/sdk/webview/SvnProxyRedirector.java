/*
 * Copies bytes in one direction, from an input stream to an output stream, on its own
 * minimum-priority thread, for one SvnProxySession. The copy ends at end of stream or on an I/O
 * error. After that it closes the session's local socket and drops its references to the session
 * and both streams. close() lets another thread close the input stream.
 */
package com.huawei.svn.sdk.webview;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Responsable for connecting the incoming and outgoing streams
 * 
 */
public class SvnProxyRedirector extends Thread {
    /**
     * Special name for logging
     */
    private static final String LOG_TAG = "ProxyServer";

    /**
     * SvnProxySession this redirector belongs to
     */
    private SvnProxySession connection;

    /**
     * stream from remote
     */
    private InputStream in;

    /**
     * stream to remote
     */
    private OutputStream out;

    /**
     * 8k for block read/write
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * for general data flow
     */
    private byte[] buffer = new byte[BUFFER_SIZE];

    /**
     * Constructor
     * 
     * @param connection_in
     *            SvnProxySession this redirector belongs to
     * @param in_in
     *            stream from remote
     * @param out_in
     *            stream to remote
     */
    public SvnProxyRedirector(SvnProxyServer server,
            SvnProxySession connection_in, InputStream in_in,
            OutputStream out_in) {
        // The server argument is not stored; only the session and the two streams are kept.
        this.connection = connection_in;
        this.in = in_in;
        this.out = out_in;

        /*
         * run the redirector with minimum priority
         */
        setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Thread run()
     */
    public void run() {
       

        redirectResponse();
        // Clearing the fields after the copy lets the session and streams be collected even while
        // this Thread object is still referenced.
        connection = null;
        in = null;
        out = null;

    }

    /**
     * Main run loop for redirector.
     */
    private void redirectResponse() {
        if (in == null || out == null) {
            Log.e(LOG_TAG, "inStream or outStream is null!");
            return;
        }

        try {
            int read;
            while (true) {
                // Blocks until data arrives. A return of -1 marks end of stream and ends the copy
                // normally, while an exception skips straight to the socket close below.
                read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
                // Flushing after every chunk passes data on at once instead of waiting for any
                // buffering in the output stream to fill.
                out.flush();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "redirectResponse Error:" + e.getMessage());
        }

        try {
            // Reached after both normal and error exits, so the session's local socket is closed
            // however the copy stopped.
            Socket localSocket = connection.getLocalSocket();
            if (localSocket != null) {
                localSocket.close();
            }
        } catch (IOException e1) {
            Log.e(LOG_TAG, "Error:" + e1.getMessage());
        }
    }
    
    /**
     * close stream
     */
    public void close() {
        try {
            // Closing the input stream from another thread can end the copy loop early, when that
            // stream's close makes a pending read fail or return -1.
            in.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error:" + e.getMessage());
        }
    }
}
