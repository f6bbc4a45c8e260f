/*
 * Builds a DefaultHttpClient whose plain "http" connections are opened through
 * SvnHttpSocketFactory and SvnClientConnectionOperator instead of the stock socket code. The route
 * planner takes its scheme registry from the client's connection manager, so the registry built in
 * createClientConnectionManager also decides routing.
 */
package com.huawei.anyoffice.sdk.fsm;

import com.huawei.shield.ProxyConstruct;
import com.huawei.anyoffice.home.util.SvnClientConnectionOperator;
import com.huawei.anyoffice.home.util.SvnHttpSocketFactory;
import com.huawei.shield.WedgeClass;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

@ProxyConstruct
@WedgeClass
public class SvnHttpClient extends DefaultHttpClient
{
    
    @Override
    protected HttpRoutePlanner createHttpRoutePlanner()
    {
        SchemeRegistry schemeRegistry = getConnectionManager().getSchemeRegistry();
        
        return new DefaultHttpRoutePlanner(schemeRegistry);
    }
    
    @Override
    protected ClientConnectionManager createClientConnectionManager()
    {
        SchemeRegistry registry = new SchemeRegistry();
        // Only "http" on default port 80 is registered, so this registry holds no entry for any
        // other scheme.
        registry.register(new Scheme("http", new SvnHttpSocketFactory(), 80));
        
        HttpParams params = getParams();
        // The anonymous subclass replaces only the connection operator and keeps the pooled,
        // thread-safe connection handling of ThreadSafeClientConnManager.
        return new ThreadSafeClientConnManager(params, registry)
        {
            @Override
            protected ClientConnectionOperator createConnectionOperator(final SchemeRegistry schreg)
            {
                return new SvnClientConnectionOperator(schreg);
            }
        };
    }
    
    public SvnHttpClient()
    {
        
    }
    
    public SvnHttpClient(ClientConnectionManager conman, HttpParams params)
    {
        // Passing null leaves the connection manager to be built lazily through
        // createClientConnectionManager above, so the given conman is not used.
        super(null, params);
    }
    
    public SvnHttpClient(HttpParams params)
    {
        super(params);
    }
    
}
