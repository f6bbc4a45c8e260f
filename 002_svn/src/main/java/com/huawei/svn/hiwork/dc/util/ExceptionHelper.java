package com.huawei.svn.hiwork.dc.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into text for the log.
 */
public class ExceptionHelper {

    public static String getExceptionInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
