package com.huawei.svn.sdk.webview;

import android.webkit.WebView;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.network.NetStatusManager;

/**
 * Drives the local proxy (SvnProxyServer) that carries WebView traffic through the SDK's tunnel:
 * starts it once on 127.0.0.1 and points the WebViews at it (http.proxyHost / http.proxyPort).
 */
public class SvnWebViewProxy
{
    private static final String LOG_TAG = "SvnWebViewProxy";

    private static final SvnWebViewProxy INSTANCE = new SvnWebViewProxy();

    private SvnProxyServer server;

    private SvnWebViewProxy()
    {
    }

    public static SvnWebViewProxy getInstance()
    {
        return INSTANCE;
    }

    /** Whether a host is reached through the tunnel: while the SDK's tunnel is up. */
    public boolean isVpnAccess(String host)
    {
        return host != null && !host.isEmpty()
            && NetStatusManager.getInstance().getNetStatus() == NetStatusManager.NET_STATUS_ONLINE;
    }

    /** Starts the local proxy if needed and routes the WebViews' HTTP through it. */
    public synchronized boolean setWebViewUseSVN(WebView webView)
    {
        if (server == null)
        {
            SvnProxyServer started = SvnProxyServer.getInstance().init(false,
                webView != null ? webView.getContext() : SDKContext.getInstance().getAppContext());
            if (started == null)
            {
                Log.e(LOG_TAG, "proxy server did not start: " + SvnProxyServer.getInstance().getErrorMessage());
                return false;
            }
            Thread thread = new Thread(started, "SvnProxyServer");
            thread.setDaemon(true);
            thread.start();
            server = started;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return true;
    }
}
