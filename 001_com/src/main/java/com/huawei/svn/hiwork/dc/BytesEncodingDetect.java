package com.huawei.svn.hiwork.dc;

import org.mozilla.universalchardet.UniversalDetector;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Guesses the encoding of text bytes (juniversalchardet does the detecting); the result is an
 * index into svn_javaname, the Java names of the encodings.
 */
public class BytesEncodingDetect {

    public static final String[] svn_javaname = { "GBK", "UTF-8", "UTF-16BE", "UTF-16LE", "Big5", "EUC-KR",
        "EUC-JP", "Shift_JIS", "ISO-2022-JP", "ISO-2022-KR", "GB18030", "windows-1252", "ISO-8859-1", "KOI8-R",
        "windows-1251", "ISO-8859-5", "IBM866", "x-MacCyrillic", "ISO-8859-7", "windows-1253", "ISO-8859-8",
        "windows-1255", "TIS-620", "US-ASCII", "UTF-32BE", "UTF-32LE" };

    private static final int GBK = 0;
    private static final int UTF8 = 1;

    public int svn_detectEncoding(byte[] rawtext) {
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(rawtext, 0, rawtext.length);
        detector.dataEnd();
        String name = detector.getDetectedCharset();
        if (name != null) {
            for (int i = 0; i < svn_javaname.length; i++) {
                if (svn_javaname[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
            if ("GB2312".equalsIgnoreCase(name) || "HZ-GB-2312".equalsIgnoreCase(name)) {
                return GBK;
            }
        }
        // nothing told apart (plain ASCII, or too little text): UTF-8 when it decodes as such
        try {
            Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(rawtext));
            return UTF8;
        } catch (CharacterCodingException e) {
            return GBK;
        }
    }
}
