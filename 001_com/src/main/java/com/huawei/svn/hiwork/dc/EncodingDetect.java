/*
 * Guesses the character encoding of raw bytes by looking up BytesEncodingDetect's name table at
 * the index its detection returns.
 */
package com.huawei.svn.hiwork.dc;

public class EncodingDetect {

    public static String getEncode(byte[] rawtext) {
        BytesEncodingDetect s = new BytesEncodingDetect();
        String fileCode;
        fileCode = BytesEncodingDetect.svn_javaname[s.svn_detectEncoding(rawtext)];
        return fileCode;
    }

}
