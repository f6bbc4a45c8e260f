package com.huawei.anyoffice.home.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of app signatures, as lowercase hex text (in bytes) for the MDM app reports.
 */
public final class MD5
{
    private MD5()
    {
    }

    public static byte[] getMd5(byte[] data)
    {
        return digest("MD5", data);
    }

    public static byte[] getSha256(byte[] data)
    {
        return digest("SHA-256", data);
    }

    private static byte[] digest(String algorithm, byte[] data)
    {
        try
        {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : hash)
            {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().getBytes(Charset.forName("UTF-8"));
        }
        catch (NoSuchAlgorithmException e)
        {
            return new byte[0];
        }
    }
}
