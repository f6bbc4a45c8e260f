package com.huawei.anyoffice.sdk.login;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128-CBC with PKCS#5 padding, for the certificate and key LoginAgent hands out and takes. */
final class EncryptAESUtil
{
    private EncryptAESUtil()
    {
    }

    static byte[] AES_CBC_Encrypt(byte[] data, byte[] key, byte[] iv)
    {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    static byte[] AES_CBC_Decrypt(byte[] data, byte[] key, byte[] iv)
    {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    /** null for null data or when the cipher refuses (bad key, bad padding). */
    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv)
    {
        if (data == null)
        {
            return null;
        }
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        }
        catch (GeneralSecurityException e)
        {
            return null;
        }
    }
}
