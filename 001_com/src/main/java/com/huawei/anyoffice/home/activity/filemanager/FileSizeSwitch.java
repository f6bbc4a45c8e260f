/*
 * Lazily created singleton that turns a byte count into a short size string. It uses 1024-based
 * thresholds, picks the largest unit the value reaches, and can put a space before the unit.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import java.text.DecimalFormat;

public class FileSizeSwitch {

    private static FileSizeSwitch instance = null;
    
    /**
     * The thresholds are tested from largest to smallest. For example, 1536.0 with a separator
     * gives 1536/1024 = 1.5, so "1.5 KB", and 1048576.0 gives "1.0MB" without one. Below 1024 the
     * raw Double is appended, so 512.0 gives "512.0B".
     */
    public String formatSize(Double num, boolean hasSeparator)
    {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        String resultString = "";
        if (num >= SIZE_GB)
        {
            resultString = decimalFormat.format(num / (double) SIZE_GB);
            if (hasSeparator)
            {
                resultString += " ";
            }
            resultString += "GB";
        }
        else if (num >= SIZE_MB)
        {
            resultString = decimalFormat.format(num / (double) SIZE_MB);
            if (hasSeparator)
            {
                resultString += " ";
            }
            resultString += "MB";
        }
        else if (num >= SIZE_KB)
        {
            resultString = decimalFormat.format(num / (double) SIZE_KB);
            if (hasSeparator)
            {
                resultString += " ";
            }
            resultString += "KB";
        }
        else
        {
            resultString += num;
            if (hasSeparator)
            {
                resultString += " ";
            }
            resultString += "B";
        }
        return resultString;
    }
    
    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public synchronized static FileSizeSwitch getInstance()
    {
        if (instance == null)
        {
            instance = new FileSizeSwitch();
        }
        return instance;
    }

    private FileSizeSwitch()
    {

    }
    
    private static final double SIZE_KB = 1024;
    private static final double SIZE_MB = 1024*1024;
    private static final double SIZE_GB = 1024*1024*1024;
}
