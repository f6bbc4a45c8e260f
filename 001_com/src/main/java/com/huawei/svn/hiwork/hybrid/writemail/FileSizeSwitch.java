/*
 * Formats a byte count as text in B, KB or MB, using 1024 as the step; getInstance hands out one
 * lazily created shared instance.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import java.text.DecimalFormat;

/*
 * tool class for all the size format switch
 */
public class FileSizeSwitch {

    private static final int K = 1024;
    private static final int M = 1024 * 1024;

    private static FileSizeSwitch fss;

    /**
     * switch the size of the file to MB/KB/B according the size
     * 
     * @param size
     * @param isShowSpace
     */
    public String switchFileSize(long size, boolean isShowSpace) {

        String fileSizeString = "";
        // The #.0 pattern keeps one decimal, rounds half-even and uses the default locale's
        // decimal separator.
        DecimalFormat df = new DecimalFormat("#.0");

        // For example, 1536 gives "1.5KB", or "1.5 KB" with isShowSpace; 1048576 gives "1.0MB";
        // 500 gives "500B"; a negative size falls to the byte branch.
        if (size >= M) {
            fileSizeString = df.format((double) size / M);
            if (isShowSpace) {
                fileSizeString += " ";
            }
            fileSizeString += "MB";
        }
        else if (size >= K) {
            fileSizeString = df.format((double) size / K);
            if (isShowSpace) {
                fileSizeString += " ";
            }
            fileSizeString += "KB";
        }
        else {
            if (isShowSpace) {
                fileSizeString = size + " ";
            }
            else {
                fileSizeString = size + "";
            }
            fileSizeString += "B";
        }

        return fileSizeString;
    }

    /**
     * singleton
     */
    public static FileSizeSwitch getInstance() {
        if (fss == null) {
            fss = new FileSizeSwitch();
        }
        return fss;
    }

    private FileSizeSwitch() {

    }
}
