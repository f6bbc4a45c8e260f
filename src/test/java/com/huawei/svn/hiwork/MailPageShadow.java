package com.huawei.svn.hiwork;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.svn.MailConstant;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WebView that runs the mail page's own script, as a device's does: Robolectric's WebView runs
 * none. Loading assets/template/index.html runs its script (Rhino) with the objects the app added
 * under their names, then its body's onload; a "javascript:" URL then runs in that page. Like a
 * device's, it refuses a call from a thread other than the main one.
 */
@Implements(WebView.class)
public class MailPageShadow extends ShadowWebView
{
    @RealObject
    private WebView real;

    private final Map<String, Object> added = new LinkedHashMap<String, Object>();

    private ScriptableObject page;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name)
    {
        super.addJavascriptInterface(object, name);
        added.put(name, object);
    }

    @Implementation
    @Override
    protected void loadUrl(String url)
    {
        // as on a device: a WebView is used only on the thread it was made on
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new RuntimeException("A WebView method was called on thread '" + Thread.currentThread().getName()
                + "'. All WebView methods must be called on the same thread.");
        }
        super.loadUrl(url);
        if (MailConstant.INDEX_URL.equals(url))
        {
            // the page loads after the caller's turn of the main loop, as on a device
            new Handler(Looper.getMainLooper()).post(this::open);
        }
        else if (page != null && url.startsWith("javascript:"))
        {
            run(url.substring("javascript:".length()));
        }
    }

    private void open()
    {
        String html;
        try (InputStream in = real.getContext().getAssets().open("template/index.html"))
        {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (java.io.IOException e)
        {
            throw new AssertionError(e);
        }
        Context cx = Context.enter();
        try
        {
            page = cx.initStandardObjects();
            for (Map.Entry<String, Object> entry : added.entrySet())
            {
                ScriptableObject.putProperty(page, entry.getKey(), Context.javaToJS(entry.getValue(), page));
            }
        }
        finally
        {
            Context.exit();
        }
        run(html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")));
        int onload = html.indexOf("onload=\"") + 8;
        run(html.substring(onload, html.indexOf('"', onload)));
    }

    private void run(String script)
    {
        Context cx = Context.enter();
        try
        {
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            cx.getWrapFactory().setJavaPrimitiveWrap(false);
            cx.evaluateString(page, script, "index.html", 1, null);
        }
        finally
        {
            Context.exit();
        }
    }
}
