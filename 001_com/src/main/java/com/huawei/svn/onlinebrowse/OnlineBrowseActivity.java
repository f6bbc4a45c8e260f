/*
 * Shows a document in a full-screen WebView loaded from the "appUrl" intent extra, and exposes the
 * activity to the page's JavaScript as "docviewer" so the page can request text fragments, Excel
 * cell data and slide image paths. onCreate may run a browser initializer found by reflection,
 * resets the shared exit flag through fragmentInit, reads the intent extras and configures the
 * WebView. getValues polls a shared content table until a fragment appears or the exit flag is
 * set. onDestroy sets that flag, clears Excel resources and kills the process whose id arrived in
 * the intent.
 */
package com.huawei.svn.onlinebrowse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.svn.doc.R;
import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocAssistant;
import com.huawei.svn.hiwork.dc.excel.ExcelFragment;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.lockscreen.superLockScreenActivity;
import com.huawei.svn.log.Logger;
import com.huawei.svn.tools.preference.Gatewaypreferences;
import com.huawei.svn.tools.security.FileSecurity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class OnlineBrowseActivity extends superLockScreenActivity {
	String appUrl;
	/**
	 * Holds the "filename" extra, used as the title and to choose the viewport mode; onCreate
	 * calls lastIndexOf on it, so the extra must be present.
	 */
	String fimeName;
	public WebView mWebview;
	/**
	 * Is -1 when the intent has no "processId"; onDestroy kills the process only for other values
	 * and then resets this to -1, so the kill happens at most once.
	 */
	int docProcessPId;
	public WebSettings settings;
	/**
	 * Set to the current activity in onCreate and used by the broadcast receiver as the owner of
	 * its dialog.
	 */
	public static Context context = null;
	public static boolean browserInitialized = false;
	BroadcastReceiver broadcastReceiver = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("browserInit", "OnlineBrowseActivity.browserInitialized="+browserInitialized);
		// Loads the browser class by name and invokes its static browserInit(Context) with this
		// activity; any failure is only printed, so onCreate always goes on. The two log lines
		// show whether the call changed browserInitialized.
		if (!browserInitialized) {
			Class<?> browserActivityClass = null;
			Method mt = null;
			try {
				browserActivityClass = Class.forName("com.huawei.svn.browser.BrowserActivity");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			try {
				mt = (browserActivityClass == null) ? null : browserActivityClass.getMethod("browserInit", Context.class);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			try {
				if (mt != null) mt.invoke(null, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		Logger.debug("browserInit", "OnlineBrowseActivity.browserInitialized="+browserInitialized);

		// Must run before the page loads; a true exit flag left from an earlier instance would
		// make getValues return "" at once.
		fragmentInit();
		context = this;
		// On a broadcast, shows a dialog in which the positive button only dismisses it and the
		// negative button finishes the activity.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OnlineBrowseActivity.context);
				builder.setMessage(R.string.doc_converter_stop);
				builder.setPositiveButton(R.string.doc_converter_button_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {}

						});
				builder.setNegativeButton(R.string.doc_converter_button_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				Dialog dialog = builder.create();
				// Touching outside the dialog does not dismiss it, so one of the two buttons must
				// be pressed.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		};

		// Registration is limited to API 17 and below, and onDestroy checks the same condition
		// before unregistering, so both calls stay paired.
		if (Build.VERSION.SDK_INT <= 17) {
			registerReceiver(broadcastReceiver, new IntentFilter(
					DocUtil.RECEIVERTOFINISHACTIVITY));
		}

		Intent intent = getIntent();
		appUrl = intent.getStringExtra("appUrl");
		docProcessPId = intent.getIntExtra("processId", -1);
		fimeName = intent.getStringExtra("filename");
		Logger.debug("onlinebrowse", "OnlineBrowse appUrl=" + appUrl);
		Logger.debug("onlinebrowse", "OnlineBrowse fimeName="+ fimeName);

		mWebview = new WebView(this);
		setContentView(mWebview);

		// WebView timers are shared by all WebViews in the process, so this restarts JavaScript
		// timers that may have been paused elsewhere.
		mWebview.resumeTimers();
		// From API 17, the page can call only the methods of this activity that are annotated with
		// @JavascriptInterface.
		mWebview.addJavascriptInterface(this, "docviewer");
		settings = mWebview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		// The wide viewport is used only when the name contains none of these suffixes anywhere in
		// it. For example, "a.txt.bak" still counts as text and gets no wide viewport.
		if ((-1 == fimeName.lastIndexOf(".txt"))
				&& (-1 == fimeName.lastIndexOf(".xml"))
				&& (-1 == fimeName.lastIndexOf(".html"))) {
			settings.setUseWideViewPort(true);
		}

		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);

		mWebview.loadUrl(appUrl);
		setTitle(fimeName);
		// Returning true cancels every navigation the page starts itself, so new content arrives
		// only through loadUrl calls here, in openUrl or in setTextCoding.
		mWebview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});
		
		// When data isolation is enabled, the long click is consumed, which blocks the WebView's
		// default long-press handling. Otherwise the default handling runs.
		mWebview.setOnLongClickListener(new View.OnLongClickListener()
        {
            public boolean onLongClick(View v)
            {
            	boolean bRet = false;
		    	if (true == Gatewaypreferences.getInstance().isDataIsolationEn())
		        {
		        	com.huawei.svn.log.Log.i("OnLineView43", "onLongClick return true");
		        	bRet = true;
		        }else{
		        	com.huawei.svn.log.Log.i("OnLineView43", "onLongClick return false");
		        }
                return bRet;
            }
        });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(com.huawei.svn.common.R.menu.onlinebrowsemenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ones it does not handle.
		if (item.getItemId() == com.huawei.svn.common.R.id.textcoding_onliebroese) {

			setTextCoding();
		} else if (item.getItemId() == com.huawei.svn.common.R.id.exit_onliebroese) {
			finish();
		}
		return true;
	}

	private void setTextCoding() {

		final String items[] = { "UTF-8", "GBK", "Latin-1", "Big5",
				"ISO-2022-JP", "SHIFT_JIS", "EUC-JP" };
		// Points at the entry that exactly matches the current default encoding; if none matches,
		// it stays 0 and UTF-8 is shown as selected.
		int curentindex = 0;
		for (int i = 0; i < items.length; i++) {
			if (settings.getDefaultTextEncodingName().equals(items[i])) {
				curentindex = i;
				break;
			}
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(com.huawei.svn.common.R.string.pref_default_text_encoding)
				.setSingleChoiceItems(items, curentindex,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								settings.setDefaultTextEncodingName(items[item]);
								// Reloads the page so that the newly chosen encoding is applied to
								// the content.
								mWebview.loadUrl(appUrl);

								Toast.makeText(getApplicationContext(),
										items[item], Toast.LENGTH_SHORT).show();
								dialog.cancel();
							}
						}).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back first walks the WebView's history; only when there is none does the key go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
			mWebview.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@JavascriptInterface
	public void openUrl(String url) {
		Logger.debug("ob", "window.open()...xurl=" + url);
		String xurl = url;
		if ((url != null) && (url.indexOf("file:") == -1)) {
			xurl = "file://" + url;
		}
		final String loadUrl = xurl;
		// JavaScript bridge calls do not arrive on the UI thread, so the load is posted to it.
		runOnUiThread(new Runnable() {
			public void run() {
				mWebview.loadUrl(loadUrl);
			}
		});
	}

	@JavascriptInterface
	public String gotoSlide(String src, int resultIndex, int imgRefresh) {
		Logger.debug("doc", "goto slide src  is : " + src
				+ " resultIndex is : " + resultIndex + " imgRefresh is : "
				+ imgRefresh);
		String json = null;
		if (null == src) {
			// A null src is reported as an empty string with the caller's index.
			src = "";
			json = getGotoSlideJson(src, resultIndex, imgRefresh, false);
		} else {
			String imgName = src;
			int sepIndex = imgName.lastIndexOf(File.separator);
			if (-1 != sepIndex) {
				imgName = imgName.substring(sepIndex + 1);
			}

			sepIndex = imgName.lastIndexOf("-");
			if (-1 == sepIndex) {
				json = getGotoSlideJson(src, resultIndex, imgRefresh, false);
			} else {
				// If no dot follows the dash, or the text between them is not a number, the
				// exception path returns src with index 0.
				try {
					String searchIndex = imgName.substring(sepIndex + 1,
							imgName.lastIndexOf("."));
					resultIndex = Integer.valueOf(searchIndex);
					Logger.debug("doc", "modify resultIndex is : "
							+ resultIndex);
				} catch (Exception e) {
					json = getGotoSlideJson(src, 0, imgRefresh, false);
					return json;
				}

				String imgNameWithoutSign = imgName.substring(0, sepIndex);
				String imgRes = imgNameWithoutSign + "_res";
				String workPath = DCResourceManager.getInstance()
						.getDcCacheDir();

				if (!workPath.endsWith(File.separator)) {
					workPath = workPath + File.separator;
				}

				String imgPath = workPath + imgNameWithoutSign + File.separator
						+ imgRes + File.separator + imgName;
				FileSecurity fileSecurity = new FileSecurity();
				boolean isExcit = fileSecurity.isExist(imgPath);
				Logger.debug("doc", "goto slide img path is : " + imgPath
						+ " is excit : " + isExcit);
				if (isExcit) {
					json = getGotoSlideJson(src, resultIndex, imgRefresh, false);
				} else {
					json = getGotoSlideJson(imgRes + File.separator
							+ "load.png", resultIndex, imgRefresh, true);
					Logger.debug("doc", "goto slide load img path : " + json);
				}
			}
		}

		return json;
	}

	/**
	 * Builds the JSON by plain concatenation; the three numeric fields are quoted strings and
	 * isNeedRefresh is a bare boolean. Example:
	 * {"src":"a","resultIndex":"3","imgRefresh":"0","isNeedRefresh":false}.
	 */
	private String getGotoSlideJson(String src, int resultIndex,
			int imgRefresh, boolean isNeedRefresh) {
		StringBuffer json = new StringBuffer();
		json.append("{");
		json.append("\"src\":");
		json.append("\"" + src + "\"");
		json.append(",");
		json.append("\"resultIndex\":");
		json.append("\"" + resultIndex + "\"");
		json.append(",");
		json.append("\"imgRefresh\":");
		json.append("\"" + imgRefresh + "\"");
		json.append(",");
		json.append("\"isNeedRefresh\":");
		json.append(isNeedRefresh);
		json.append("}");
		String result = json.toString();
		Logger.debug("doc", "goto slide result is : " + result);
		return result;
	}

	@Override
	protected void onDestroy() {
		Logger.debug("doc", "online preview exit");
		super.onDestroy();
		// the receiver is only registered on SDK 17 and below
		if (broadcastReceiver != null && Build.VERSION.SDK_INT <= 17) {
			unregisterReceiver(broadcastReceiver);
		}
		ExcelFragment.clearExcelResrouce();
		// Setting the flag releases any getValues call still waiting on a bridge thread.
		isOnlineBrowserExit = true;
		finish();
		if (-1 != docProcessPId)
		{
			android.os.Process.killProcess(docProcessPId);
			docProcessPId = -1;
		}
	}

	@JavascriptInterface
	public String getValues(int key) {
		Logger.debug("doc", "start to execute getValues key :" + key);
		Hashtable<Integer, String> txtTable = DocAssistant.getContentHash();
		String out = "";
		while (true) {
			if (isOnlineBrowserExit) {
				Logger.debug("doc", "brower exit loop out");
				break;
			}
			if (txtTable.containsKey(key)) {
				out = txtTable.get(key);
				txtTable.remove(key);
				break;
			} else {
				Logger.debug("doc", "get value from table err index : " + key
						);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}								
			}
		}
		Logger.debug("doc", "get fragment is continue :  " + out);
		return out;
	}

	@JavascriptInterface
	public String getExcelType(int sheetnum, int index) {
		// Adds one to the page's index before passing it on, so index 0 from the page becomes 1;
		// getExcelValue does the same.
		return ExcelFragment.getExcelType(sheetnum, index + 1);
	}

	@JavascriptInterface
	public String getExcelValue(int sheetnum, int index) {
		return ExcelFragment.getExcelValue(sheetnum, index + 1);
	}

	/**
	 * Shared between the UI thread, bridge threads and other classes through
	 * isOnlineBrowserExit(); it is false after fragmentInit and true after onDestroy.
	 */
	private static boolean isOnlineBrowserExit = false;

	public static boolean isOnlineBrowserExit() {
		return isOnlineBrowserExit;
	}

	// 初始化fragment 配置
	private void fragmentInit() {
		// Resets the flag and passes the same value to ExcelFragment so both start in the
		// not-exited state.
		isOnlineBrowserExit = false;
		ExcelFragment.setOnlineBrowserExit(isOnlineBrowserExit);
	}
}
