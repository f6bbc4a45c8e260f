package com.huawei.anyoffice.sdk.cert;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The CAs the SDK trusts for its gateway connections besides the system's: the certificates given
 * in SDKContextOption and the AnyOffice server CAs from the assets.
 */
public class AnyOfficeTrustManager implements X509TrustManager
{
    private static final String TAG = "AnyOfficeTrustManager";

    private static final List<X509Certificate> TRUSTED = new ArrayList<X509Certificate>();

    /** Adds CA certificates given as PEM (or DER in Base64) text; one that does not parse is logged. */
    public static void addTrustCAs(List<String> certs)
    {
        if (certs == null)
        {
            return;
        }
        for (String cert : certs)
        {
            try
            {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (Object c : factory.generateCertificates(new ByteArrayInputStream(cert.getBytes(StandardCharsets.US_ASCII))))
                {
                    add((X509Certificate) c);
                }
            }
            catch (CertificateException e)
            {
                Log.e(TAG, "addTrustCAs: " + e.getMessage());
            }
        }
    }

    public static void addTrustAnyOfficeSrvCAs(List<X509Certificate> certs)
    {
        if (certs != null)
        {
            for (X509Certificate cert : certs)
            {
                add(cert);
            }
        }
    }

    private static synchronized void add(X509Certificate cert)
    {
        if (!TRUSTED.contains(cert))
        {
            TRUSTED.add(cert);
        }
    }

    public static synchronized List<X509Certificate> getTrustedCAs()
    {
        return new ArrayList<X509Certificate>(TRUSTED);
    }

    private X509TrustManager system()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers())
            {
                if (tm instanceof X509TrustManager)
                {
                    return (X509TrustManager) tm;
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "no system trust manager: " + e.getMessage());
        }
        return null;
    }

    private X509TrustManager added()
    {
        List<X509Certificate> cas = getTrustedCAs();
        if (cas.isEmpty())
        {
            return null;
        }
        try
        {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            for (int i = 0; i < cas.size(); i++)
            {
                store.setCertificateEntry("ca" + i, cas.get(i));
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            for (TrustManager tm : factory.getTrustManagers())
            {
                if (tm instanceof X509TrustManager)
                {
                    return (X509TrustManager) tm;
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "no trust manager for added CAs: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        X509TrustManager system = system();
        if (system == null)
        {
            throw new CertificateException("no system trust manager");
        }
        system.checkClientTrusted(chain, authType);
    }

    /** Trusted when the chain is signed by one of the added CAs, or else by a system CA. */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        if (chain == null || chain.length == 0)
        {
            throw new CertificateException("empty certificate chain");
        }
        X509TrustManager added = added();
        if (added != null)
        {
            try
            {
                added.checkServerTrusted(chain, authType);
                return;
            }
            catch (CertificateException e)
            {
                // not trusted by the added CAs
            }
        }
        X509TrustManager system = system();
        if (system == null)
        {
            throw new CertificateException("certificate not trusted");
        }
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return getTrustedCAs().toArray(new X509Certificate[0]);
    }
}
