package com.huawei.svn.hiwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.svn.MailConstant;
import com.huawei.svn.anyoffice.nativemethod.AnyOfficeJsInteractJni;
import com.huawei.svn.hiwork.hybridui.ReadMailView;
import com.huawei.svn.hiwork.hybridui.WebUtil;
import com.huawei.svn.lockscreen.AnyOfficeApplication;
import com.huawei.svn.lockscreen.LockscreenMethod;
import com.huawei.svn.log.Log;
import com.huawei.svn.tools.preference.Gatewaypreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The mail screen: a WebView runs the mail page (assets/template/index.html), and the native mail
 * views (list, read, write) lie over it. WebUtil is the page's bridge to those views; the page's
 * requests go to the native mail engine through AnyOfficeJsInteractJni, whose answers come back
 * through mHandler and are handed to the page.
 */
public class HiWorkActivity extends Activity
{
    private static final String TAG = "HiWorkActivity";

    /** The name under which the page finds WebUtil. */
    public static final String JS_BRIDGE = "WebUtil";

    /** The name under which the page finds the request bus to the mail engine. */
    public static final String JS_REQUEST = "AnyOffice";

    /** The mail widget, told of each mail list (widget_flag 2). */
    private static final String WIDGET = "com.huawei.svn.hiwork.appwidget.PushMailWidget";

    public static WebView webview = null;

    public static float SCREEN_DENSITY = 1;

    public static int SCREEN_HEIGHT = 0;

    public static boolean isPhone = true;

    /** Set when the screen is opened from a status-bar notification. */
    public static boolean isClickStatusBar = false;

    public static String deviceLanguage = "";

    public static int MDM_INIT_FLAG = 0;

    /** The last mail list of mFolderPath the engine answered, published for the mail widget. */
    public static String mailList = null;

    public static String mFolderPath = null;

    /** The paths of the mailbox's folders, for the widget's folder picker. */
    public static String[] mFolderArray = null;

    public static Handler mHandler = null;

    /** The live mail screen; Gatewaypreferences reaches it by reflection (syncLockscreen). */
    public static HiWorkActivity mInstance = null;

    private WebUtil mWebUtil = null;

    private int mScreenWidth = 0;

    private double mScreenSize = 0;

    public static HiWorkActivity getActivity()
    {
        return mInstance;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "HandlerLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mInstance = this;

        // The mail views read these statics while they are built.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREEN_DENSITY = dm.density;
        SCREEN_HEIGHT = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
        mScreenSize = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        isPhone = mScreenSize < MailConstant.PHONE_PAD;
        deviceLanguage = Locale.getDefault().getLanguage();

        // The page's requests go to the native mail engine (AnyOfficeJsInteractJni.JsRequestToJni).
        System.loadLibrary("himail_AnyOffice");

        setContentView(R.layout.hiwork_main);
        webview = (WebView) findViewById(R.id.hiwork_webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // the page's call to a contact (Interface.doCall) goes to the dialer
                if (url.startsWith("tel:"))
                {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // The page is up: it opens what the tap that started the screen names.
                openTapped(getIntent());
            }
        });

        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                Bundle data = msg.getData();
                if ("1".equals(data.getString("id")))
                {
                    webview.loadUrl(MailConstant.JAVASCRIPT_PREFIX + "NoticeManager.onMessage(" + data.getString("param") + ")");
                }
                else
                {
                    onEngineResponse(data.getString("label"), data.getString("param"), data.getInt("success"),
                        data.getInt("index"));
                }
            }
        };

        mWebUtil = new WebUtil(this, this);
        webview.addJavascriptInterface(mWebUtil, JS_BRIDGE);
        webview.addJavascriptInterface(new RequestBridge(), JS_REQUEST);
        isClickStatusBar = getIntent().getBooleanExtra("HiWorkService", false);
        webview.loadUrl(MailConstant.INDEX_URL);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        isClickStatusBar = intent.getBooleanExtra("HiWorkService", false);
        openTapped(intent);
    }

    /**
     * Brought up by a tap that MessageService hands on: a new-mail notification names the folder
     * the new mail is in, a row of the mail widget a mail of the widget's folder. The page opens it.
     */
    private void openTapped(Intent tap)
    {
        String folder = tap.getStringExtra("folderPath");
        String id = tap.getStringExtra("id");
        if (tap.getBooleanExtra("HiWorkService", false) && folder != null)
        {
            webview.loadUrl(MailConstant.JAVASCRIPT_PREFIX + (id == null ? "Interface.openFolder(" + JSONObject.quote(folder)
                : "Interface.readMail(" + JSONObject.quote(folder) + "," + JSONObject.quote(id)) + ")");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mInstance == this)
        {
            mInstance = null;
            webview = null;
            mHandler = null;
        }
    }

    /**
     * Hands an answer of the mail engine to the page. A mail list is also published for the
     * widget, and the mailbox's folders for its folder picker.
     */
    private void onEngineResponse(String label, String param, int success, int index)
    {
        if (success == 1 && param != null)
        {
            try
            {
                if ("mail/getMailList".equals(label))
                {
                    mFolderPath = new JSONObject(param).getString("folderPath");
                    mailList = param;
                    // A placed mail widget shows and caches the list.
                    ComponentName widget = new ComponentName(this, WIDGET);
                    if (AppWidgetManager.getInstance(this).getAppWidgetIds(widget).length > 0)
                    {
                        sendBroadcast(new Intent().setComponent(widget).putExtra("widget_flag", 2));
                    }
                }
                else if ("mail/getMailboxInfo".equals(label))
                {
                    JSONArray folders = new JSONObject(param).getJSONArray("folders");
                    String[] paths = new String[folders.length()];
                    for (int i = 0; i < paths.length; i++)
                    {
                        paths[i] = folders.getJSONObject(i).getString("path");
                    }
                    mFolderArray = paths;
                    getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                        .putString("folderlist", android.text.TextUtils.join(";", paths)).commit();
                }
            }
            catch (JSONException e)
            {
                Log.e(TAG, "unreadable answer to " + label + ": " + e.getMessage());
            }
        }
        webview.loadUrl(MailConstant.JAVASCRIPT_PREFIX + "Interface.onResponse(" + JSONObject.quote(label) + ","
            + JSONObject.quote(param == null ? "" : param) + "," + success + "," + index + ")");
    }

    /** The page's way to the mail engine. */
    public static class RequestBridge
    {
        @JavascriptInterface
        public long request(String label, String param, int index)
        {
            return AnyOfficeJsInteractJni.JsRequestToJni(label, param, index);
        }
    }

    /**
     * The browser lock was switched on or off (Gatewaypreferences.syncLockscreen): the check that
     * brings up the lock screen once the user has been idle for the lock time stops, and starts
     * again when the lock is on.
     */
    public void syncLockscreen()
    {
        AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
        LockscreenMethod.stopLockscreenThread(app);
        if (Gatewaypreferences.getInstance().getBrowserLockScreenEn())
        {
            app.lock_thread = new LockscreenMethod.lockThread(app);
            LockscreenMethod.updateUserActionTime(app);
            app.mHandler.postAtTime(app.lock_thread, 0);
        }
    }

    public WebUtil getWebUtil()
    {
        return mWebUtil;
    }

    public ReadMailView getReadMail()
    {
        return mWebUtil.getReadMailView();
    }

    public int getScreenWidth()
    {
        return mScreenWidth;
    }

    public int getScreenHeight()
    {
        return SCREEN_HEIGHT;
    }

    /** @return the screen diagonal in inches */
    public double getScreenSize()
    {
        return mScreenSize;
    }

    public void hideSoftKeyboard()
    {
        View focus = getCurrentFocus();
        if (focus != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Lets the user pick a picture (0), a music file (1) or any file (2) to attach to the mail
     * being written.
     */
    public void openFileBrowser(int type, boolean fromFileManager)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type == 0 ? "image/*" : (type == 1 ? "audio/*" : "*/*"));
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null)
        {
            return;
        }
        Uri uri = data.getData();
        String path = uri.getPath();
        long size = 0;
        if ("file".equals(uri.getScheme()))
        {
            size = new java.io.File(path).length();
        }
        else
        {
            String name = null;
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                {
                    size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0)
                    {
                        name = cursor.getString(nameIndex);
                    }
                }
                cursor.close();
            }
            // The picked content is read through the resolver into a local file the mail can attach.
            path = copyToCache(uri, name);
            if (path == null)
            {
                return;
            }
        }
        mWebUtil.getWriteMail().setAttachmentProperty(path, size, "", 0);
    }

    private String copyToCache(Uri uri, String name)
    {
        String fileName = name == null ? "" : new java.io.File(name).getName();
        if (fileName.length() == 0)
        {
            fileName = "attachment";
        }
        java.io.File dir = new java.io.File(getCacheDir(), "attachments");
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, fileName);
        java.io.InputStream in = null;
        java.io.OutputStream out = null;
        try
        {
            in = getContentResolver().openInputStream(uri);
            if (in == null)
            {
                return null;
            }
            out = new java.io.FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        }
        catch (java.io.IOException e)
        {
            Log.e(TAG, "attachment not readable: " + e.getMessage());
            return null;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (java.io.IOException e)
            {
                Log.e(TAG, "attachment not closed: " + e.getMessage());
            }
        }
    }
}
