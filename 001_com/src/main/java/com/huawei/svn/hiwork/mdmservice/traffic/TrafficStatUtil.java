/*
 * Converts byte counts to megabytes rounded to two decimals, and reads device-wide and mobile-only
 * received and sent byte totals from android.net.TrafficStats. Each reader clamps a negative
 * counter to 0, and TrafficStats reports an unsupported counter as negative. Callers therefore
 * never see a negative total.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.net.TrafficStats;

import java.math.BigDecimal;

public class TrafficStatUtil {
    /**
     * bytes change to megabyte
     * @param bytes traffic bytes
     * @return double
     */
    public static double toMegabytes(final double bytes) {
        // Example: 1,572,864 bytes / 1024 / 1024 = 1.5. 1,000,000 bytes gives 0.9536..., which is
        // rounded to 0.95.
        final double befShift = bytes / 1024 / 1024;
        return roundToTwoDecimals(befShift);
    }

    /**
     * Keep two decimal digits
     * @param val round value
     * @return double
     */
    public static double roundToTwoDecimals(final double val) {
        // new BigDecimal(double) keeps the exact binary value of the double, so HALF_UP is applied
        // to that value and not to its printed decimal text.
        final BigDecimal bigd = new BigDecimal(val).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        return bigd.doubleValue();
    }

    /**
     * Total traffic of received data
     * @return long
     */
    public static long getTotalRxBytes() {

        long totalRxBytes = TrafficStats.getTotalRxBytes();

        // Testing the decimal text for a minus sign has the same effect as checking for a value
        // below zero. For example, -1 becomes 0.
        if (String.valueOf(totalRxBytes).contains("-")) {
            totalRxBytes = 0;
        }
        return totalRxBytes;
    }

    /**
     * Total traffic of send data
     * @return long
     */
    public static long getTotalTxBytes() {
        long totalTxBytes = TrafficStats.getTotalTxBytes();
        if (String.valueOf(totalTxBytes).contains("-")) {
            totalTxBytes = 0;
        }
        return totalTxBytes;
    }

    /**
     * Mobile network - Total traffic of received data
     * @return long
     */
    public static long getMobileRxBytes() {// GPRS
        long mobileRxBytes = TrafficStats.getMobileRxBytes();
        if (String.valueOf(mobileRxBytes).contains("-")) {
            mobileRxBytes = 0;
        }
        return mobileRxBytes;
    }

    /**
     * Mobile network - Total traffic of send data
     * @return long
     */
    public static long getMobileTxBytes() {// GPRS
        long mobileTxBytes = TrafficStats.getMobileTxBytes();
        if (String.valueOf(mobileTxBytes).contains("-")) {
            mobileTxBytes = 0;
        }
        return mobileTxBytes;
    }
}
