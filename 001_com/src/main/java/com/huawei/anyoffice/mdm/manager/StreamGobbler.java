/*
 * Runs as a thread that copies an input stream to a print stream until end of input. Both fields
 * must be set before start is called.
 */
package com.huawei.anyoffice.mdm.manager;

import com.huawei.anyoffice.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class StreamGobbler extends Thread {

    InputStream input = null;

    PrintStream output = null;

    @Override
    public void run() {
        try {
            int c;
            while ((c = input.read()) != -1) {
                output.print((char) c);
            }
        } catch (IOException ioe) {
            Log.e("StreamGobbler", "StreamGobbler ioexception");
        }
    }

}
