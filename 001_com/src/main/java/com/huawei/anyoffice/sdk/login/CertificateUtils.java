package com.huawei.anyoffice.sdk.login;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Enumeration;

/** Certificates and keys as LoginAgent stores them: DER bytes in, Base64 text to native code. */
final class CertificateUtils
{
    private CertificateUtils()
    {
    }

    static X509Certificate generateCertificate(byte[] der) throws CertificateException
    {
        if (der == null || der.length == 0)
        {
            return null;
        }
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** @param base64 whether the bytes are the Base64 text of the certificate, as native code keeps it */
    static X509Certificate generateCertificate(boolean base64, byte[] data) throws CertificateException
    {
        if (base64 && data != null)
        {
            data = Base64.decode(data, Base64.DEFAULT);
        }
        return generateCertificate(data);
    }

    static RSAPrivateKey generatePrivateKey(byte[] pkcs8) throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        if (pkcs8 == null || pkcs8.length == 0)
        {
            return null;
        }
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    }

    /** The first key entry of a PKCS#12 file; null when it has none or cannot be read. */
    static KeyStore.PrivateKeyEntry loadPrivateKeyEntry(byte[] p12, String password)
        throws KeyStoreException, CertificateException
    {
        KeyStore store = KeyStore.getInstance("PKCS12");
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        try
        {
            store.load(new ByteArrayInputStream(p12), pwd);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements())
            {
                String alias = aliases.nextElement();
                if (store.isKeyEntry(alias))
                {
                    return (KeyStore.PrivateKeyEntry) store.getEntry(alias, new KeyStore.PasswordProtection(pwd));
                }
            }
        }
        catch (IOException e)
        {
            throw new KeyStoreException(e);
        }
        catch (GeneralSecurityException e)
        {
            throw new KeyStoreException(e);
        }
        return null;
    }

    static String encodeCertificate(X509Certificate certificate) throws CertificateEncodingException
    {
        return certificate == null ? null : Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
    }

    static String encodePrivateKey(RSAPrivateKey key)
    {
        return key == null || key.getEncoded() == null ? null : Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }
}
