package com.huawei.anyoffice.sdk.sandbox;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK's name for the sandbox cipher and digests of com.huawei.svn.tools.security.EncryptTool,
 * with the SHA-256 digest and the decode-then-decrypt form its callers use.
 */
public class EncryptTool extends com.huawei.svn.tools.security.EncryptTool
{
    /** Lower-case hex SHA-256 of the UTF-8 text; null for null. */
    public static String digestSHA256(String str)
    {
        if (str == null)
        {
            return null;
        }
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            return null;
        }
        catch (UnsupportedEncodingException e)
        {
            return null;
        }
    }

    /** Base64-decodes, then decrypts: the inverse of encryption(String). */
    public static String decodeAndDecrypt(String str)
    {
        return decryption(str);
    }
}
