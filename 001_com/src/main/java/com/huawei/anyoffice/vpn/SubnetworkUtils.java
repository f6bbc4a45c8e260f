package com.huawei.anyoffice.vpn;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code SubnetworkUtils} contains methods for converting IPv4 address ranges to CIDR subnets.
 */
public class SubnetworkUtils {
    /**
     * 将IP范围转换为CIDR列表
     * 203.0.113.15-203.0.113.196这样的IP范围需要转换为
     * 203.0.113.15/32
     * 203.0.113.16/28
     * 203.0.113.32/27
     * 203.0.113.64/26
     * 203.0.113.128/26
     * 203.0.113.192/30
     * 203.0.113.196/32
     * Gets a list of CIDR subnets for a range of IPs.
     * ranges such as 203.0.113.15 to 203.0.113.196 need to be converted to more CIDR subnets like
     * 203.0.113.15/32
     * 203.0.113.16/28
     * 203.0.113.32/27
     * 203.0.113.64/26
     * 203.0.113.128/26
     * 203.0.113.192/30
     * 203.0.113.196/32
     * @param min IP地址字符串
     *                IP address string for min address
     * @param max IP地址字符串
     *                IP address string for max address
     * @return 该IP范围的CIDR列表，例如x.x.x.x/24 a list of CIDR subnets that cover the range, such as x.x.x.x/24
     */
    public static List<String> ipRangeToCIDRs(String min, String max) {
        long minIP = ipToLong(min);
        long maxIP = ipToLong(max);

        return ipLongRangeToCIDRs(minIP, maxIP);
    }

    /**
     * 将IP范围转换为CIDR列表，用long表示IP
     * 203.0.113.15-203.0.113.196这样的IP范围需要转换为
     * 203.0.113.15/32
     * 203.0.113.16/28
     * 203.0.113.32/27
     * 203.0.113.64/26
     * 203.0.113.128/26
     * 203.0.113.192/30
     * 203.0.113.196/32
     * Gets a list of CIDR subnets for a range of IPs.
     * ranges such as 203.0.113.15 to 203.0.113.196 need to be converted to more CIDR subnets like
     * 203.0.113.15/32
     * 203.0.113.16/28
     * 203.0.113.32/27
     * 203.0.113.64/26
     * 203.0.113.128/26
     * 203.0.113.192/30
     * 203.0.113.196/32
     * @param minIP IP地址
     *                IP address as long for min address
     * @param maxIP IP地址
     *                IP address as long for max address
     * @return 该IP范围的CIDR列表，例如x.x.x.x/24 a list of CIDR subnets that cover the range, such as x.x.x.x/24
     */
    public static List<String> ipLongRangeToCIDRs(long minIP, long maxIP) {
        // Indexed by prefix length, from 0 to 32. The int entries sign-extend when ANDed with a
        // long, which leaves results unchanged for addresses below 2^32.
        final int intMasks[] = new int[] {0x00000000, 0x80000000, 0xC0000000,
                0xE0000000, 0xF0000000, 0xF8000000, 0xFC000000, 0xFE000000,
                0xFF000000, 0xFF800000, 0xFFC00000, 0xFFE00000, 0xFFF00000,
                0xFFF80000, 0xFFFC0000, 0xFFFE0000, 0xFFFF0000, 0xFFFF8000,
                0xFFFFC000, 0xFFFFE000, 0xFFFFF000, 0xFFFFF800, 0xFFFFFC00,
                0xFFFFFE00, 0xFFFFFF00, 0xFFFFFF80, 0xFFFFFFC0, 0xFFFFFFE0,
                0xFFFFFFF0, 0xFFFFFFF8, 0xFFFFFFFC, 0xFFFFFFFE, 0xFFFFFFFF};

        long thisIP, lastIP;
        final List<String> cidrList = new ArrayList<String>();

        int cidr;
        // Each pass emits one block and moves minIP past it. If min > max, the list is empty.
        while (maxIP - minIP >= 0) {
            cidr = 32;
            thisIP = minIP;
            // Grow the block while thisIP stays aligned to it. For example, .16 passes the /31 to
            // /28 masks and fails /27, which gives 28.
            while (cidr > 0 && (thisIP & intMasks[cidr-1]) == thisIP) {
                cidr--;
            }

            // This is the shortest prefix whose block fits in the addresses left. From .16 to
            // .196, 181 remain and floor(log2 181) = 7, so range = 25.
            final int range = (int) (32 - Math.floor(Math.log(maxIP - thisIP + 1) / Math.log(2)));
            // The larger prefix wins, so the block is both aligned and ends at or before maxIP.
            // With 28 against 25 the result is /28, covering .16 to .31.
            if (cidr < range) {
                cidr = range;
            }
            lastIP = thisIP + (long)Math.pow(2, 32 - cidr) - 1;
            cidrList.add((new StringBuilder(longToIP(thisIP)).append("/").append(cidr)).toString());

            minIP = lastIP + 1;
        }

        return cidrList;
    }

    /**
     * 将IP范围转换为CIDR列表
     * 203.0.113.30-203.0.113.196。排除203.0.113.125这样的IP范围需要转换为
     * 203.0.113.30/31
     * 203.0.113.32/27
     * 203.0.113.64/27
     * 203.0.113.96/28
     * 203.0.113.112/29
     * 203.0.113.120/30
     * 203.0.113.124/32
     * 203.0.113.126/31
     * 203.0.113.128/26
     * 203.0.113.192/30
     * 203.0.113.196/32
     * Gets a list of CIDR subnets for a range of IPs, excluding specified IP
     * ranges such as 203.0.113.30 to 203.0.113.196 exception 203.0.113.125 need to be converted to more CIDR subnets like
     * 203.0.113.30/31
     * 203.0.113.32/27
     * 203.0.113.64/27
     * 203.0.113.96/28
     * 203.0.113.112/29
     * 203.0.113.120/30
     * 203.0.113.124/32
     * 203.0.113.126/31
     * 203.0.113.128/26
     * 203.0.113.192/30
     * 203.0.113.196/32
     * The exception is only removed when it lies strictly inside the range.
     * @param min IP地址字符串
     *                IP address string for min address
     * @param max IP地址字符串
     *                IP address string for max address
     * @param exception IP地址字符串
     *                IP address string for exception
     * @return 该IP范围的CIDR列表，例如x.x.x.x/24 a list of CIDR subnets that cover the range, such as x.x.x.x/24
     */
    public static List<String> ipRangeToCIDRsWithException(String min, String max, String exception) {
        long minIP = ipToLong(min);
        long maxIP = ipToLong(max);

        List<String> cidrList;
        long exceptionIP = ipToLong(exception);
        // Strict bounds: an exception equal to min or max is not removed. Otherwise the range
        // splits into two separate runs around it.
        if ((exceptionIP > minIP) && (exceptionIP < maxIP)) {
            cidrList = ipLongRangeToCIDRs(minIP, exceptionIP - 1);
            cidrList.addAll(ipLongRangeToCIDRs(exceptionIP + 1, maxIP));
        } else {
            cidrList = ipRangeToCIDRs(min, max);
        }
        return cidrList;
    }

    /**
     * 将IP转换成unsigned int值
     * Converts a string IP address into a long IP address.
     * @param ip IP地址字符串
     *                IP address string
     * @return IP地址的单个long值
     *              Single long value of the IP address
     */
    public static long ipToLong(String ip) {
        long[] ip4;
        // Expects four dot-separated decimal parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and
        // extra parts are ignored.
        String[] ipLast4 = ip.split("\\.");
        ip4 = new long[4];
        for (int intI = 0; intI < 4; intI++) {
            ip4[intI] = Long.parseLong(ipLast4[intI]);
        }

        return (ip4[0] << 24) + (ip4[1] << 16) + (ip4[2] << 8) + ip4[3];
    }

    /**
     * 将无符号long转换成字符串IP地址
     * Converts a long IP address into a string IP address
     * @param ip IP地址的单个long值
     *                Single long value of the IP address
     * @return IP address string
     */
    public static String longToIP(long ip) {
        // Only the low 32 bits are printed. Higher bits are dropped by the shifts and masks.
        return String.format("%d.%d.%d.%d",
                (ip >> 24) & 0xff,
                (ip >> 16) & 0xff,
                (ip >>  8) & 0xff,
                ip & 0xff);
    }
}
