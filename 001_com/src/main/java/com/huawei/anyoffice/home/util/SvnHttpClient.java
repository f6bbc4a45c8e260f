/*
 * Extends DefaultHttpClient so that its connection manager registers only the "http" scheme on
 * port 80, backed by SvnHttpSocketFactory. That registry is pooled by a
 * ThreadSafeClientConnManager whose connections are opened by SvnClientConnectionOperator.
 */
package com.huawei.anyoffice.home.util;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class SvnHttpClient extends DefaultHttpClient
{
    public SvnHttpClient()
    {
        super();
    }
    
    public SvnHttpClient(final ClientConnectionManager conman,
        final HttpParams params)
    {
        // The given connection manager is ignored and null is passed instead, so the client builds
        // its own manager through createClientConnectionManager.
        super(null, params);
    }
    
    @Override
    protected ClientConnectionManager createClientConnectionManager()
    {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", new SvnHttpSocketFactory(), 80));
        return new ThreadSafeClientConnManager(getParams(), registry){
            @Override
            protected ClientConnectionOperator createConnectionOperator( SchemeRegistry schreg)
            {
                return new SvnClientConnectionOperator(schreg);
            }
        };
    }
    
    @Override
    protected HttpRoutePlanner createHttpRoutePlanner()
    {
        // Reads the scheme registry from the connection manager, which the client creates first if
        // it does not exist yet.
        return new DefaultHttpRoutePlanner(getConnectionManager().getSchemeRegistry());
    }
    
}
