package com.huawei.svn.hiwork;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.huawei.svn.hiwork.hybridui.ReadMailView;

public class HiWorkActivity extends Activity
{
    public static WebView webview = null;
    public static float SCREEN_DENSITY = 1;
    public static int SCREEN_HEIGHT = 0;
    public static boolean isPhone = true;
    public static boolean isClickStatusBar = false;
    public static String deviceLanguage = "";
    public static int MDM_INIT_FLAG = 0;
    public static String mailList = null;
    public static String mFolderPath = null;
    public static String[] mFolderArray = null;
    public static Handler mHandler = null;
    public static HiWorkActivity getActivity() { return null; }
    public int getScreenWidth() { return 0; }
    public int getScreenHeight() { return 0; }
    public double getScreenSize() { return 0; }
    public void hideSoftKeyboard() { }
    public void openFileBrowser(int a, boolean b) { }
    public ReadMailView getReadMail() { return null; }
}
