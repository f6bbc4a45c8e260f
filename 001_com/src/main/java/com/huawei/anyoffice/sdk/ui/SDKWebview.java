/*
 * Wraps the platform WebView so that every page load passes through SDK policy, single sign-on,
 * VPN routing, host resolution and usage tracking before it reaches the base class. Public load
 * methods check the webapp policy, tag the URL and user agent with the app name, and either load
 * directly or defer. A deferred load either waits for a background lookup of a dotless host name
 * or for the SSO callback, then posts back to the UI thread. Any client the app sets is wrapped by
 * an inner client that handles interception, ACL denial, media alerts and error retry first, then
 * forwards each callback. Static flags are shared by all instances and coordinate the SSO timer
 * with page loading.
 */
package com.huawei.anyoffice.sdk.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetStatusUtils;
import com.huawei.anyoffice.sdk.socket.SvnSocket;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.web.WebApp;
import com.huawei.anyoffice.sdk.web.WebViewBridge;
import com.huawei.shield.ProxyConstruct;
import com.huawei.shield.WedgeClass;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A WebView whose loads, clients and long-click listener are all routed through SDK checks;
 * construct it with any of the three standard constructors, each of which ends in init.
 */
@ProxyConstruct
@WedgeClass
@SuppressLint("NewApi")
public class SDKWebview extends WebView {

	private static final String TAG = "SDKWebview";

	/**
	 * SSO hook shared by all instances; when null, shouldLoadwithSSOCallback never defers a load.
	 */
	private static ISDKWebViewSSO mSsoInterface = null;

	/* 是否配置Cache并使用 */
	private static boolean mUseCache = false;

	/* SSO回调执行期间为true */
	private static boolean misSsoWorking = false;

	/* 页面加载时设置为true */
	private static boolean misPageOnLoading = false;

	/* appname，当前支持数字字母'.' */
	private static boolean appnameflag = false;
    /**
     * Stored by setAppName even when the name fails validation; it is only used for URLs and the
     * user agent when appnameflag is also true.
     */
    private static String  appname = null;

	/* 是否清除Local Storage */
	private static boolean clearLocalStorage = false;

	/* 是否清除AppCache */
	private static boolean clearAppCache = false;

	/**
	 * Scheme of request URLs that shouldInterceptRequest answers from the app's assets, using the
	 * rest of the URL as the asset path.
	 */
	private static final String ASSET_PREFIX = "anyofficesdk://";

	protected Context mContext;

	/**
	 * Directories that the DeleteFileTask helpers wipe; their locations depend on the API level
	 * chosen in init.
	 */
	private File mCachePath = null;
	private File mCookiePath = null;
	private String mAppCachePath = null;
	private String mLocalStoragePath = null;
	/**
	 * Makes sure the SDK token is appended to the user agent only once per instance, however many
	 * loads happen.
	 */
	private boolean mUaRested = false;
	/**
	 * Set by destroy so that a load posted after a slow SSO callback is dropped instead of hitting
	 * a destroyed view.
	 */
	private boolean mwillDestory = false;

	/**
	 * Title and URL exposed to the host app through getShareTitle and getShareUrl; the URL is
	 * updated on every load and navigation.
	 */
	private String sharetitle = null;
	private String shareurl = null;

	/* 拼接之后的webappUrl */
	private String webappUrl = null;
	/**
	 * Tracker timing: loadUrl sets startTime and resets endTime to 0, and the first success or
	 * error sets endTime, so each load is reported at most once as a success.
	 */
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Starts true and is set true again in onPageStarted; only a non-null title in onReceivedTitle
	 * clears it, so a page without a title is never reported as a success.
	 */
	private boolean pageLoadFailed = true;
	private boolean receivedErr = false;
	/**
	 * Created at the end of init on the constructing thread, so its posts from worker threads run
	 * on that thread's looper.
	 */
	private Handler mHandler = null;
	/**
	 * Last URL seen by onPageStarted; sendApplyForAccess reports it when the page requests access.
	 */
	private String mDeniedUrl = null;
	/**
	 * Headers of the latest http load, kept in a field so the deferred DNS runnables can pass them
	 * to the base loadUrl.
	 */
	private Map<String, String> mAdditionalHttpHeaders = null;

	/* 保存加载前由域名转为的URL */
	private String mLoadingurl = null;

	/* 无法访问的URL列表 */
	private List<String> denyUrlList = new ArrayList<String>();

	/**
	 * Maps a resolved address back to the dotless host it replaced, so getShareUrl can show the
	 * original name; stays null until the first resolution.
	 */
	private Map<String, String> mHostMap = null;

	public SDKWebview(Context context) {
		super(context);
		init(context);
	}

	public SDKWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SDKWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * True when the VPN proxy says this URL's host (port stripped) goes through the VPN; URLs
	 * without a parsable host always return false.
	 */
	private boolean shouldUseL4vpn(String url) {
		String domainname = Utils.getHostFromUrlWithoutPort(url);
		if (domainname == null) {
			return false;
		} else {
			return SvnWebViewProxy.getInstance().isVpnAccess(domainname);
		}
	}

	/**
	 * Applies storage and security settings, picks the cache locations, installs the wrapping
	 * clients and finally creates mHandler.
	 */
	private void init(Context context) {
		mContext = context;
		getSettings().setDomStorageEnabled(true);

		getSettings().setDatabaseEnabled(true);

		/* APP cache */
		getSettings().setAppCacheEnabled(true);
		// App cache limit of 1024 * 1024 * 5 = 5,242,880 bytes.
		getSettings().setAppCacheMaxSize(1024 * 1024 * 5);

		getSettings().setAllowFileAccess(true);

		/* sdk section: prevents webapp from saving passwords */
		getSettings().setSavePassword(false);

		// From API 19 the data lives under the app's "webview" directory; older levels use folders
		// under the cache directory, created here if they are missing.
		if (19 <= android.os.Build.VERSION.SDK_INT) {
			mCachePath = new File(mContext.getDir("webview", 0).getPath() + "/Cache/");
			mCookiePath = new File(mContext.getDir("webview", 0).getPath() + "/Cookies");
			mAppCachePath = mContext.getDir("webview", 0).getPath() + "/Application Cache";
			mLocalStoragePath = mContext.getDir("webview", 0).getPath() + "/Local Storage";
			getSettings().setAppCachePath(mAppCachePath);
		} else {
			mCachePath = new File(mContext.getCacheDir().getPath() + "/webviewCacheChromium");
			mCookiePath = mContext.getDatabasePath("webviewCookiesChromium.db");
			mAppCachePath = mContext.getCacheDir().getPath() + "/appCache";
			File tDir = new File(mAppCachePath);
			if (!tDir.exists()) {
				if (!tDir.mkdir()) {
					Log.e(TAG, "Make dir failed");
				}
			}
			getSettings().setAppCachePath(mAppCachePath);
			mLocalStoragePath = mContext.getCacheDir().getPath() + "/localStorage";
			File tLocalStorage = new File(mLocalStoragePath);
			if (!tLocalStorage.exists()) {
				if (!tLocalStorage.mkdir()) {
					Log.e(TAG, "local Make dir failed");
				}
			}
			getSettings().setDatabasePath(mLocalStoragePath);
		}

		// Deletes the HTTP cache in the background when each view is created, unless
		// setUseCache(true) was called earlier.
		clearDiskCache();

		// The VPN proxy is attached to this view only when the app does not use the app-level VPN
		// and the hook is not enabled.
		if (!SDKContext.getInstance().getOption().isUseAppVPN() &&
				true!= SDKContext.getInstance().getHookEnable()) {
			Log.i(TAG, "is not use L3VPN");
			// Passing a listener that returns false keeps the default long-click handling, unless
			// the overridden setOnLongClickListener replaces it under data isolation.
			SvnWebViewProxy.getInstance().setWebViewUseSVN(this);
		}
		/* sdk section: prevent app set  OnLongClickListener */
		setOnLongClickListener(new FalseOnLongClickListener());

		/** 去除searchBoxJavaBridge_漏洞 */
		removeJavascriptInterface("searchBoxJavaBridge_");
		/* new feature that prevents webapp get sdk-webview object */
		removeJavascriptInterface("accessibility");
		// Removing these names stops page scripts from reaching the listed objects through the
		// JavaScript bridge.
		removeJavascriptInterface("accessibilityTraversal");

		// 设置Web视图
		initWebViewClient();
		// Both clients are installed with a null delegate so the SDK handling is active even if
		// the app never sets its own client.
		initsetWebChromeClient();
		mHandler = new Handler();
	}

	/**
	 * Installs the SSO hook and a background Timer that runs the callback with a null URL every
	 * period; for minutes = 30 the delay and period are 30 * 60 * 1000 = 1,800,000 ms.
	 */
	public static void setSSOCallback(ISDKWebViewSSO sso_interface, long minutes) {
		mSsoInterface = sso_interface;
		TimerTask expire_task = new TimerTask() {
			@Override
			public void run() {
				Log.d(TAG, "TimerTask start");
				// Polls every 100 ms until no page is loading, so the token refresh does not run
				// during a navigation this class started.
				while(true == misPageOnLoading) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						Log.e(TAG, "TimerTask sleep " +e.getMessage());
					}
				}
				// While this flag is true, navigations and loads that need SSO are retried after
				// 100 ms instead of running in parallel with the refresh.
				misSsoWorking = true;
				mSsoInterface.ssoCallback(null);
				misSsoWorking = false;
				Log.d(TAG, "TimerTask end");
			}
		};

		java.util.Timer timer = new java.util.Timer();
		timer.schedule(expire_task, minutes * 60 * 1000, minutes * 60 * 1000);
	}

	/**
	 * Replaces the SSO hook without starting any timer; a timer started by the other overload
	 * keeps running and calls the new hook.
	 */
	public static void setSSOCallback(ISDKWebViewSSO sso_interface) {
		mSsoInterface = sso_interface;
	}

	/**
	 * Sends a tracker event labelled as a main-resource result, carrying the given key/value map.
	 */
	private void writeLog(Map<String, String> operation){
		Event event = new Event.Builder().setAction("webapp")
				.setCategory("sdk")
				.setLabel("MainRes")
				.addOperation(operation)
				.build();
		Tracker.getTracker().send(event);
	}

	/**
	 * Synchronized on the class because the flag is read by the SSO timer thread and written from
	 * UI callbacks.
	 */
	private synchronized static void setPageOnloadingStatus(boolean flag) {
		misPageOnLoading = flag;
	}

	/**
	 * Reports a success only once per load: endTime must still be 0, a title must have arrived and
	 * no error may have been reported; for example startTime 1000 and endTime 1850 give loadTime
	 * "850".
	 */
	private void shouldSendTrackerOnPageFinish(String url) {
		if (Tracker.getTracker().getEnable()
				&& 0 == endTime
				&& !pageLoadFailed
				&& !receivedErr) {
			endTime = System.currentTimeMillis();
			Map<String, String> operation = new HashMap<String, String>();
			operation.put("loadTime", String.valueOf(endTime - startTime));
			operation.put("url", url);
			operation.put("result", "0");
			writeLog(operation);
		}
	}

	/**
	 * Builds the client that is actually installed: each callback runs the SDK logic first and
	 * then forwards to client when it is not null.
	 */
	private WebViewClient createWebViewClient(final WebViewClient client) {
		return new WebViewClient() {
			// Per-wrapper state: the view and URL used by the delayed reload runnables, and the
			// last URL retried after an unknown error.
			WebView mWebview = null;
			String mUrl = null;
			String mReloadedUrl = null;

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i(TAG, "onPageFinished shouldUseL4vpn=" + shouldUseL4vpn(url));
				if (shouldUseL4vpn(url)) {
					// On VPN-routed pages these scripts make the first video and audio element
					// raise an alert with its source on play, which onJsAlert turns into an
					// OpenMediaActivity launch.
					view.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.addEventListener('play', function() { if(v.src.length!=0){alert('AnyOfficeSDKVideo:'+v.src); }else{alert('AnyOfficeSDKVideo:'+document.getElementsByTagName('source')[0].src);} }, true); ");
					view.loadUrl("javascript: var a=document.getElementsByTagName('audio')[0]; a.addEventListener('play', function() { if(a.src.length!=0){alert('AnyOfficeSDKAudio:'+a.src); }else{alert('AnyOfficeSDKAudio:'+document.getElementsByTagName('source')[0].src);} }, true); ");
				}
				// Clears the loading flag that the SSO timer waits on, and lifts the image block
				// set in onPageStarted.
				setPageOnloadingStatus(false);
				view.getSettings().setBlockNetworkImage(false);
				shouldSendTrackerOnPageFinish(url);

				// Removes the disk cache again after each page, unless caching was enabled with
				// setUseCache.
				clearDiskCache();

				Log.i("webapp", "load page in "
	                    + (System.currentTimeMillis() - startTime) + "ms");

				if (client != null) {
					client.onPageFinished(view, url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i("webapp", "load page start in "
	                     + System.currentTimeMillis() + "ms");

				// Network images stay blocked until onPageFinished, so the page text is loaded
				// first.
				view.getSettings().setBlockNetworkImage(true);

				// Marks the page as failed until onReceivedTitle sees a title, and remembers the
				// URL for a later access request.
				pageLoadFailed = true;
				mDeniedUrl = url;

				try {
					// When the policy requires it, the cookie store is deleted at the start of
					// every page; an authentication exception only logs and leaves cookies in
					// place.
					if (SDKPolicy.getInstance().clearCookie())
						clearDiskCookie();
				} catch (UserNotAuthenticatedException e) {
					Log.e(TAG, "clearDiskCookie " + e.getMessage());
				}

				if (client != null) {
					client.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				InputStream input = null;
				WebResourceResponse resource = null;

				Log.i("webapp", "should intercept request in "
						+ System.currentTimeMillis() + "ms");

				if (url.startsWith(ASSET_PREFIX)) {
					AssetManager assetManager = mContext.getAssets();

					try {
						// A missing asset only logs; the response is then built with a null
						// stream.
						input = assetManager.open(url.substring(ASSET_PREFIX.length()));
					} catch (IOException e) {
						Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
					}
					resource = new WebResourceResponse("imag/png", "utf-8", input);
				} else if (url.equals("http://anyofficesdkapply/")) {
					// This fixed URL is how a page asks for access: it sends the last denied URL
					// to the tracker and gets a response with no body.
					sendApplyForAccess();
					resource = new WebResourceResponse("text/html", "utf-8", input);
				} else if (url.startsWith("http") && shouldUseL4vpn(url) && filterUrlRequest(url)) {
					denyUrlList.add(url);

					if (Tracker.getTracker().getEnable()) {
						receivedErr = true;
						Map<String, String> operation = new HashMap<String, String>();
						operation.put("reason", "acl deny");
						operation.put("url", url);
						operation.put("result", "2");
						writeLog(operation);
					}

					AssetManager assetManager = mContext.getAssets();

					try {
						input = assetManager.open("acl.html");
					} catch (IOException e) {
						Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
					}
					resource = new WebResourceResponse("text/html", "utf-8", input);
				} else if (client != null) {
					resource = client.shouldInterceptRequest(view, url);
				}

				return resource;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("webapp", "should override url in " + System.currentTimeMillis() + "ms");
				shareurl = url;
				mWebview = view;
				boolean ret = false;

				if (url.startsWith("http://") || url.startsWith("https://")
						|| url.startsWith("anyofficesdk://") || url.startsWith("file://")) {
					URL urlLoading = null;
					try {
						urlLoading = new URL(url);
					} catch (MalformedURLException e) {
						Log.e("SDK",  e.toString());
						return false;
					}

					// The runnable reads mLoadingurl when it runs, which reNewUrl may already have
					// changed into the address form.
					if (shouldParseDnsFirst(urlLoading.getHost(),
							url, new Runnable() {
								public void run() {
									mWebview.loadUrl(mLoadingurl);
								}
							})) {
						return true;
					} else if (misSsoWorking) {
						mUrl = url;
						view.postDelayed(new Runnable() {
							public void run() {
								mWebview.loadUrl(mUrl);
							}
						}, 100);
						return true;
					}
					// Only navigations that go ahead right away mark the page as loading, so the
					// SSO timer waits for them.
					setPageOnloadingStatus(true);
					if (client != null) {
						ret = client.shouldOverrideUrlLoading(view, url);
					}
				} else {
					/* 非网页协议的URL交由其他应用打开 */
					Log.i("webapp", "start app by url");
					Uri uri = Uri.parse(url);
			        Intent it = new Intent(Intent.ACTION_VIEW, uri);
			        try {
			        	mContext.startActivity(it);
			        } catch (ActivityNotFoundException e) {
			        	Log.e("webapp", "App start exception:" + e.toString());
			        }
			        ret = true;
				}

				return ret;
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				if (client != null) {
					return client.shouldOverrideKeyEvent(view, event);
				}

				return false;
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
				if (client != null) {
					client.onFormResubmission(view, dontResend, resend);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				if (client != null) {
					client.onLoadResource(view, url);
				}
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				Log.e("SDK", "webview load failed errorCode: " + errorResponse.getStatusCode() + "; Url is " + request.getUrl());

				if (Tracker.getTracker().getEnable()) {
					receivedErr = true;
					endTime = System.currentTimeMillis();
					Map<String, String> operation = new HashMap<String, String>();
					operation.put("errorCode", Integer.toString(errorResponse.getStatusCode()));
					operation.put("url", request.getUrl().toString());
					operation.put("result", "1");
					writeLog(operation);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors for ACL-denied URLs skip tracking and retry because the denial was
				// already reported in shouldInterceptRequest.
				Log.e("SDK", "webview load failed " + errorCode
						         + ",url is " + failingUrl + "description:" + description);

				boolean found = false;

				for (String it : denyUrlList) {
					if (failingUrl.equals(it)) {
						found = true;
						break;
					}
				}

				if (!found) {
					if (Tracker.getTracker().getEnable()) {
						receivedErr = true;
						endTime = System.currentTimeMillis();
						Map<String, String> operation = new HashMap<String, String>();
						operation.put("reason", description);
						operation.put("errorCode", Integer.toString(errorCode));
						operation.put("url", failingUrl);
						operation.put("result", "1");
						writeLog(operation);
					}
					/* 错误代码为-1(ERROR_UNKNOWN)时重新加载一次 */
					if (-1 == errorCode && !failingUrl.equals(mReloadedUrl)) {
						mReloadedUrl = failingUrl;
						reload();
						return ;
					}
				}

				if (client != null) {
					client.onReceivedError(view, errorCode, description, failingUrl);
				}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				// When hosted in WebAppActivity the activity handles HTTP auth, and the app's
				// client is not called at all.
				if (mContext instanceof WebAppActivity) {
					WebAppActivity s = (WebAppActivity) mContext;
					s.handleHttpAuthRequest(view, handler, host, realm);
				} else if (client != null) {
					client.onReceivedHttpAuthRequest(view, handler, host, realm);
				}
			}

			@Override
			public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
				if (client != null) {
					client.onReceivedLoginRequest(view, realm, account, args);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				if (client != null) {
					client.onReceivedSslError(view, handler, error);
				}
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				if (client != null) {
					client.onScaleChanged(view, oldScale, newScale);
				}
			}

			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				if (client != null) {
					client.onUnhandledKeyEvent(view, event);
				}
			}

			@Override
			@Deprecated
			public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
				if (client != null) {
					client.onTooManyRedirects(view, cancelMsg, continueMsg);
				}
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				if (client != null) {
					client.doUpdateVisitedHistory(view, url, isReload);
				}
			}
		};
	}

	private void initWebViewClient() {
		super.setWebViewClient(createWebViewClient(null));
	}

	private void initsetWebChromeClient() {
		super.setWebChromeClient(createWebChromeClient(null));
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		super.setWebViewClient(createWebViewClient(client));
	}

	/**
	 * Same wrapping scheme as the view client: the SDK first handles titles, media alerts and file
	 * choosers, then forwards to client when it is not null.
	 */
	private WebChromeClient createWebChromeClient(final WebChromeClient client) {
		return new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// A non-null title is the only signal that the page loaded, which lets
				// shouldSendTrackerOnPageFinish report the load as a success.
				if (title != null) {
					sharetitle = title;
					pageLoadFailed = false;
				}

				if (client != null) {
					client.onReceivedTitle(view, title);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (client != null) {
					client.onProgressChanged(view, newProgress);
				}
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				if (client != null) {
					client.onReceivedIcon(view, icon);
				}
			}

			@Override
			public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
				if (client != null) {
					client.onReceivedTouchIconUrl(view, url, precomposed);
				}
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				if (client != null) {
					client.onShowCustomView(view, callback);
				}
			}

			@Override
			public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
				if (client != null) {
					client.onShowCustomView(view, requestedOrientation, callback);
				}
			}

			@Override
			public void onHideCustomView() {
				if (client != null) {
					client.onHideCustomView();
				}
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				if (client != null) {
					return client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
				}

				return false;
			}

			@Override
			public void onRequestFocus(WebView view) {
				if (client != null) {
					client.onRequestFocus(view);
				}
			}

			@Override
			public void onCloseWindow(WebView window) {
				if (client != null) {
					client.onCloseWindow(window);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				Log.i("SDKWebview", "onJsAlert:" + message);

				boolean ret = false;

				if (message.startsWith("AnyOfficeSDKVideo:")) {
					// The media source is the text after the prefix; for example
					// "AnyOfficeSDKVideo:" is 18 characters long, so substring(18) gives the src.
					final int sufbegin = "AnyOfficeSDKVideo:".length();
					Log.i("SDKWebview", "onJsAlertOriginal:" + message.substring(sufbegin));
					Intent intent = new Intent();
				    intent.putExtra("filePath", message.substring(sufbegin));
				    intent.putExtra("fileType", "mp4");
				    intent.setClass(mContext, OpenMediaActivity.class);
				    mContext.startActivity(intent);
				    result.confirm();
				    ret = true;
				} else if (message.startsWith("AnyOfficeSDKAudio:")) {
					final int sufbegin = "AnyOfficeSDKAudio:".length();
					Log.i("SDKWebview", "onJsAlertOriginal:" + message.substring(sufbegin));
					Intent intent = new Intent();
				    intent.putExtra("filePath", message.substring(sufbegin));
				    intent.putExtra("fileType", ".mp3");
				    intent.setClass(mContext, OpenMediaActivity.class);
				    mContext.startActivity(intent);
				    result.confirm();
				    ret = true;
				} else if (client != null) {
					ret = client.onJsAlert(view, url, message, result);
				}

				return ret;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				if (client != null) {
					return client.onJsConfirm(view, url, message, result);
				}

				return false;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				if (client != null) {
					return client.onJsPrompt(view, url, message, defaultValue, result);
				}

				return false;
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
				if (client != null) {
					return client.onJsBeforeUnload(view, url, message, result);
				}

				return false;
			}

			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				if (client != null) {
					client.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
				}
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
				if (client != null) {
					client.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				if (client != null) {
					client.onGeolocationPermissionsShowPrompt(origin, callback);
				}
			}

			@Override
			public void onGeolocationPermissionsHidePrompt() {
				if (client != null) {
					client.onGeolocationPermissionsHidePrompt();
				}
			}

			@Override
			public boolean onJsTimeout() {
				if (client != null) {
					return client.onJsTimeout();
				}

				return true;
			}

			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				if (client != null) {
					client.onConsoleMessage(message, lineNumber, sourceID);
				}
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				if (client != null) {
					return client.onConsoleMessage(consoleMessage);
				}

				return false;
			}

			@Override
			public Bitmap getDefaultVideoPoster() {
				if (client != null) {
					return client.getDefaultVideoPoster();
				}

				return null;
			}

			@Override
			public View getVideoLoadingProgressView() {
				if (client != null) {
					return client.getVideoLoadingProgressView();
				}

				return null;
			}

			@Override
			public void getVisitedHistory(ValueCallback<String[]> callback) {
				if (client != null) {
					client.getVisitedHistory(callback);
				}
			}

			// File chooser calls are forwarded only when the app's chrome client is an
			// AnyOfficeWebChromeClient; for any other client nothing is forwarded and the callback
			// is not invoked.
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
				if (client != null) {
					if (client instanceof AnyOfficeWebChromeClient) {
						AnyOfficeWebChromeClient tSDKClient = (AnyOfficeWebChromeClient)client;
						tSDKClient.openFileChooser(uploadFile, acceptType);
					}
				}
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				if (client != null) {
					if(client instanceof AnyOfficeWebChromeClient) {
						AnyOfficeWebChromeClient tSDKClient = (AnyOfficeWebChromeClient)client;
						tSDKClient.openFileChooser(uploadFile);
					}
				}
			}

			// The accept type and capture arguments are dropped and the one-argument chooser is
			// called.
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType,
			                            String capture) {
				if (client != null) {
					if(client instanceof AnyOfficeWebChromeClient) {
						AnyOfficeWebChromeClient tSDKClient = (AnyOfficeWebChromeClient)client;
						tSDKClient.openFileChooser(uploadMsgs);
					}
				}
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			                                 FileChooserParams fileChooserParams)
			{
				if (client != null) {
					if(client instanceof AnyOfficeWebChromeClient) {
						AnyOfficeWebChromeClient tSDKClient = (AnyOfficeWebChromeClient)client;
						return tSDKClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
					}
				}

				return false;
		   }
		};
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(createWebChromeClient(client));
	}

	/**
	 * Returns the current SSO token, or an empty string when there is no SSO info or the app is
	 * not authenticated.
	 */
	private String getToken() {
		String ssoToken = "";
		try {
			if (LoginAgent.getInstance().getSSOInfo() != null)
				ssoToken = LoginAgent.getInstance().getSSOInfo().ssoToken;
		} catch (AppNotAuthenticatedException e) {
			Log.e(TAG, "getToken " + e.getMessage());
		}
		return ssoToken;
	}

	/**
	 * @param url
	 *            需要加载的地址
	 *
	 */
	public void loadUrlSingleSignOn(String url) {
		Log.i("webapp", "load url single sign on in " + System.currentTimeMillis() + "ms");
		Map<String, String> header = new HashMap<String, String>();

		// 以APP Cookie的形式添加SSO token
		String cookieString = "_token=" + getToken();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(url, cookieString);

		this.loadUrl(url, header);
	}

	/**
	 * @param url
	 *            需要加载的地址
	 * @param headers
	 *            额外的头部请求
	 *
	 */
	public void loadUrlSingleSignOn(String url, Map<String, String> headers) {
		Log.i("webapp", "load url single sign on with header in " + System.currentTimeMillis() + "ms");
		if (null == headers) {
			headers = new HashMap<String, String>();
		}

		// 以APP Cookie的形式添加SSO token
		String cookieString = "_token=" + getToken();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(url, cookieString);

		this.loadUrl(url, headers);
	}

	/**
	 * Returns true when the URL is denied, which means it is not on the bridge's white list.
	 */
	private boolean filterUrlRequest(String url) {
		boolean isDeny = false;

		isDeny = !WebViewBridge.getInstance().containedInWhiteList(url);

		if (isDeny) {
			Log.i(TAG, "acl deny, url=" + url);
		}

		return isDeny;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener client) {
		try {
			//AnyOffice策略设置
			if (SDKPolicy.getInstance().enableDataIsolation()) {
				super.setOnLongClickListener(new TrueOnLongClickListener());
			} else {
				super.setOnLongClickListener(client);
			}
		} catch (UserNotAuthenticatedException e) {
			Log.e(TAG, "setOnLongClickListener " + e.getMessage());
		}
	}

	/**
	 * Deletes depth-first: files directly, then a directory's children and then the directory
	 * itself; a null listing is treated like an empty directory, and failures are only logged.
	 */
	private void recursionDeleteFile(File file) {
		if (null == file) {
			return;
		}

		if (file.isFile()) {
			if (!file.delete()) {
				Log.e(TAG, "delete file failed");
			}
			return;
		}

		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				if (!file.delete()) {
					Log.e(TAG, "delete file failed");
				}
				return;
			}
			for (File f : childFile) {
				recursionDeleteFile(f);
			}

			if (!file.delete()) {
				Log.e(TAG, "delete directory failed");
			}
		}
	}

	/**
	 * Runs the recursive delete off the UI thread; only the first file passed is deleted.
	 */
	private class DeleteFileTask extends AsyncTask<File, Void, Void> {

		@Override
		protected Void doInBackground(File... files) {
			recursionDeleteFile(files[0]);
			return null;
		}
	}

	private void clearDiskCache() {
		if (!mUseCache) {
			new DeleteFileTask().execute(mCachePath);
		}
	}

	private void clearDiskCookie() {
		new DeleteFileTask().execute(mCookiePath);
	}

	private void clearAppCache() {
		if(null != mAppCachePath) {
			new DeleteFileTask().execute(new File(mAppCachePath));
		}
	}

	private void clearLocalStorage() {
		if(null != mLocalStoragePath) {
			new DeleteFileTask().execute(new File(mLocalStoragePath));
		}
	}

	@Override
	public void destroy() {
		mwillDestory = true;
		super.destroy();
	}

	/**
	 * Appends the SDK version token and, for a non-null name, an appsrc token to the default user
	 * agent, once per instance; a null name falls back to the version-only form.
	 */
	private void resetUA(String appname) {
		if (null == appname)
			resetUA();
		else if (!mUaRested) {
			String userAgentString = getSettings().getUserAgentString();
			userAgentString += " HuaWei-AnyOffice/" + SDKContext.getInstance().getVersion();
			userAgentString += " appsrc/" + appname;
			getSettings().setUserAgentString(userAgentString);
			mUaRested = true;
		}
	}

	private void resetUA() {
		if (!mUaRested) {
			String userAgentString = getSettings().getUserAgentString();
			userAgentString += " HuaWei-AnyOffice/" + SDKContext.getInstance().getVersion();
			getSettings().setUserAgentString(userAgentString);
			mUaRested = true;
		}
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		if (shouldUseWebapp()) {
			resetUA();
			super.postUrl(url, postData);
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
	                                String mimeType, String encoding, String historyUrl) {
		if (shouldUseWebapp()) {
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	/**
	 * Returns true only when the webapp policy is enabled; a disabled policy also loads the
	 * bundled deny.html, while an authentication exception returns false without loading anything.
	 */
	private boolean shouldUseWebapp() {
		boolean bUseWebApp = false;
		try {
			if (!SDKPolicy.getInstance().webappEnable()) {
				Log.e("SDK", "can not use sdkwebview, because webapp policy was not enabled");
				super.loadUrl("file:///android_asset/deny.html");
				return bUseWebApp;
			}
		} catch (UserNotAuthenticatedException e) {
			Log.e(TAG, "shouldUseWebapp " + e.getMessage());
			return bUseWebApp;
		}

		bUseWebApp = true;
		return bUseWebApp;
	}

	/**
	 * Accepts names of 1 to 32 characters made of digits, ASCII letters and dots, for example
	 * "com.demo.app"; null or empty returns false, and otherwise the current appnameflag is
	 * returned.
	 */
	public static boolean setAppName(String appname)
	{
		SDKWebview.appname = appname;
		if (null!= appname && !appname.equals("")) {
			int length = appname.length();
			String regex = "^[0-9a-zA-Z.]+$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(appname);
			if (length>0 && length<=32 && m.matches()){
				appnameflag = true;
			}
		} else {
			return false;
		}
		return appnameflag;
	}

	/**
	 * 加载URL，必要时添加appsrc参数并先解析不带'.'的主机名
	 * @param url  需要加载的地址
	 * @param mAdditionalHttpHeaders
	 *            额外的头部请求
	 */
	@Override
	public void loadUrl(String url, Map<String, String> mAdditionalHttpHeaders) {
		Log.i("webapp", "load url start in  " + System.currentTimeMillis() + "ms");

		if (url == null) {
			return;
		}

		// URLs not starting with "http" skip the policy, tracking and SSO steps and go straight to
		// the base class.
		if (!url.startsWith("http")) {
			super.loadUrl(url, mAdditionalHttpHeaders);
			return;
		}

		this.mAdditionalHttpHeaders = mAdditionalHttpHeaders;

		// The user agent is tagged before any load, including deferred ones, and the VPN decision
		// is computed once for tracking and routing.
		resetUA(appname);
		boolean useL4vpn = shouldUseL4vpn(url);

		// Tracks an open event and resets endTime, so this load can later report its own success
		// or error.
		if (Tracker.getTracker().getEnable()) {
			endTime = 0;
			int netType = NetStatusUtils.getNetworkStatus();
			String gateway = getGatewayAddr();
			Map<String, String> operation = new HashMap<String, String>();
			operation.put("netType", Integer.toString(netType));
			operation.put("vpn", String.valueOf(useL4vpn));
			operation.put("url", url);
			if (null != gateway) {
				operation.put("gateway", gateway);
			}

			Event event = new Event.Builder().setCategory("sdk")
					.setAction("webapp")
					.setLabel("open")
					.addOperation(operation)
					.build();
			Tracker.getTracker().send(event);
		}

		startTime = System.currentTimeMillis();
		webappUrl = url;
		shareurl = url;

		URL urlLoading = null;
		try {
			// A malformed URL leaves urlLoading null; the load continues, but without the appsrc
			// rewrite or DNS step.
			urlLoading = new URL(url);
		} catch (MalformedURLException e) {
			Log.e("SDK", "load url:" + e.toString());
		}

		if (!shouldUseWebapp()) {
			return;
		}

		// Marks loading before clearing storage, so the SSO timer does not run its callback while
		// this load is being prepared.
		setPageOnloadingStatus(true);
		/**
		 * 按配置在加载url之前清除AppCache和LocalStorage
		 */
		if (clearAppCache) {
			clearAppCache();
		}

		if (clearLocalStorage) {
			clearLocalStorage();
		}

		// With a valid app name, VPN URLs get an appsrc query parameter: file "/a/b?x=1" differs
		// from path "/a/b", so "&" is used, and with ref "top" the result is
		// "/a/b?x=1&appsrc=demo#top"; for file "/a" (equal to path) it is "/a?appsrc=demo".
		if (appname != null && appnameflag == true) {
			if (useL4vpn == true) {
				if (urlLoading == null) {
					 webappUrl = url;
				} else {
					String file = urlLoading.getFile();
					String path = urlLoading.getPath();
					String ref = urlLoading.getRef();
					String protocol = urlLoading.getProtocol();
					String authority = urlLoading.getAuthority();

					/* 添加appsrc */
					webappUrl = protocol + "://" + authority;
					String appsrc = "appsrc=" + appname;
					String joint = file + (path.equals(file) ? "?" : "&") + appsrc;

					/* 放在#之前,确保服务器接收到appsrc参数 */
					if (ref != null) {
						webappUrl +=  (joint + "#" + ref);
					} else {
						webappUrl += joint;
					}

					// A dotless host defers the load of the tagged URL to the DNS thread;
					// otherwise the flow continues to the SSO check.
					if (shouldParseDnsFirst(urlLoading.getHost(),
							webappUrl, new Runnable() {
								public void run() {
									SDKWebview.super.loadUrl(mLoadingurl, SDKWebview.this.mAdditionalHttpHeaders);
								}
							})) {
						return;
					}
				}
			}

			// When the SSO hook takes over, it performs the load itself, so the base class is only
			// called here when it did not.
			if (!shouldLoadwithSSOCallback(webappUrl, mAdditionalHttpHeaders)) {
				super.loadUrl(webappUrl, mAdditionalHttpHeaders);
			}
		} else {
			// Without app name tagging, only VPN URLs with a parsable dotless host are deferred
			// for resolution; all others go to the SSO check.
			if (useL4vpn == true && urlLoading != null && shouldParseDnsFirst(urlLoading.getHost(), url, new Runnable() {
					public void run() {
						SDKWebview.super.loadUrl(mLoadingurl, SDKWebview.this.mAdditionalHttpHeaders);
					}
				})) {
				return;
			}

			if (!shouldLoadwithSSOCallback(url, mAdditionalHttpHeaders)) {
				super.loadUrl(url, mAdditionalHttpHeaders);
			}
		}
	}

	/**
	 * Returns true whenever the hook wants this URL, and then the hook path is in charge of
	 * loading it: during a refresh, loadUrl is run again after 100 ms; otherwise the callback runs
	 * on a new thread and the load is posted to mHandler afterwards.
	 */
	private boolean shouldLoadwithSSOCallback(final String url, final Map<String, String> mAdditionalHttpHeaders) {
		boolean needExecCallback = false;

		if (null != mSsoInterface && mSsoInterface.shouldExcuteCallback(url)) {
			if (misSsoWorking) {
				/* 当前正在刷新TOKEN */
				postDelayed(new Runnable() {
					public void run() {
						// Runs the whole loadUrl again, so tracking, tagging and the SSO check all
						// repeat once the refresh is over.
						loadUrl(url, mAdditionalHttpHeaders);
					}
				}, 100);
			}
			else {
				new Thread(new Runnable() {
					public void run() {
						if (null != mSsoInterface) {
							Log.i(TAG, "sdkwebview: sso callback start");
							mSsoInterface.ssoCallback(url);
							Log.i(TAG, "sdkwebview: sso callback end");

							// The base load must run on the handler's thread; it is skipped if
							// destroy was called while the callback ran.
							mHandler.post(new Runnable() {
								public void run() {
									Log.i(TAG, "sdkwebview: start load with sso callback");
									if (mwillDestory) {
										Log.i(TAG, "sdkwebview: I will be destroyed, not load url");
									} else {
										SDKWebview.super.loadUrl(url, mAdditionalHttpHeaders);
									}
								}
							});
						}
					}
				}).start();
			}
			needExecCallback = true;
		}

		return needExecCallback;
	}

	@Override
	public void loadUrl(String url) {
		loadUrl(url, null);
	}

	/**
	 * Prefers the gateway's internet address and falls back to the intranet one; returns null when
	 * neither is set or no login parameters exist.
	 */
	private String getGatewayAddr() {
		String gatewayAddr = null;
		LoginParam loginParam = LoginAgent.getInstance().getLoginParam();
		if (loginParam != null) {
			InetSocketAddress webgateAddr = loginParam.getInternetAddress();
			if (webgateAddr == null) {
				webgateAddr =  loginParam.getIntranetAddress();
			}
			if (webgateAddr != null) {
				gatewayAddr = webgateAddr.getHostString();
			}
		}

		return gatewayAddr;
	}

	public String getShareTitle(){
		return sharetitle;
	}

	@Override
	public String getUrl() {
		return getShareUrl();
	}

	public String getShareUrl(){
		if(null == mHostMap) {
			return shareurl;
		}

		URL urlLoading = null;
		try {
			urlLoading = new URL(shareurl);
		} catch (MalformedURLException e) {
			Log.e("SDK", e.toString());
			return shareurl;
		}

		String host = urlLoading.getHost();

		if ((null != host) && (mHostMap.containsKey(host))) {
			shareurl = shareurl.replaceFirst(host, mHostMap.get(host));
			return shareurl;
		}

		return shareurl;
	}

	/** 设定在重新加载URL时是否清除Local Storage */
	public static void shouldClearLocalStorage(boolean clearFlag) {
		clearLocalStorage = clearFlag;
	}

	/**  是否启用Cache */
	public static void setUseCache(boolean mUseCache) {
		SDKWebview.mUseCache = mUseCache;
	}

	/** 设定在重新加载URL时是否清除App Cache */
	public static void shouldClearAppCache(boolean clearFlag) {
		clearAppCache = clearFlag;
	}

	/**
	 * Sends a close event for the last URL loaded through loadUrl, including any appsrc parameter;
	 * the VPN flag is evaluated again now, not taken from the open event.
	 */
	public void sendCloseEventToTracker() {
		if (Tracker.getTracker().getEnable()) {
			boolean useL4vpn = shouldUseL4vpn(webappUrl);
			int netType = NetStatusUtils.getNetworkStatus();
			Map<String, String> operation = new HashMap<String, String>();
			operation.put("netType", Integer.toString(netType));
			operation.put("vpn", String.valueOf(useL4vpn));
			operation.put("url", webappUrl);

			Event event = new Event.Builder().setCategory("sdk")
					.setAction("webapp")
					.setLabel("close")
					.addOperation(operation)
					.build();
			Tracker.getTracker().send(event);
		}
	}

	private void sendApplyForAccess() {
		Log.i("sdk", "apply url for access " + mDeniedUrl);
		if (Tracker.getTracker().getEnable()) {
			Map<String, String> operation = new HashMap<String, String>();
			operation.put("apply", mDeniedUrl);

			Event event = new Event.Builder().setCategory("sdk")
					.setAction("webapp")
					.setLabel("acl")
					.addOperation(operation)
					.build();
			Tracker.getTracker().send(event);
		}
	}

	/**
	 * Consuming every long click stops the default long-press handling of the view.
	 */
	private static class TrueOnLongClickListener implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	}

	private static class FalseOnLongClickListener implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	}

	/**
	 * Replaces the first occurrence of the host in mLoadingurl with the resolved value and records
	 * the reverse mapping for getShareUrl.
	 */
	private void reNewUrl(String ip, String domain) {
		mLoadingurl = mLoadingurl.replaceFirst(domain, ip);

		if (null == mHostMap) {
			mHostMap = new HashMap<String, String>();
		}

		mHostMap.put(ip, domain);
	}

	/**
	 * Returns true only for a non-null host with no '.', after starting a thread that rewrites
	 * mLoadingurl and posts uiTask; mLoadingurl is set for every non-null host, even when false is
	 * returned.
	 */
	private boolean shouldParseDnsFirst(final String host,
	                                    final String urlLoading, final Runnable uiTask) {
		if (null != host) {
			mLoadingurl = urlLoading;

			if (host.indexOf(".") == -1) {
				/* 不带'.'的主机名在后台线程中解析后再在UI线程加载 */
				new Thread(new Runnable() {
					public void run() {
						try {
							// A configured host mapping is used before a real lookup; for example
							// a mapping "srv" to "srv.corp" rewrites the URL to that name.
							Map<String, String> hostMapping = WebApp.getHostMapping();
							if (hostMapping.containsKey(host)) {
								String hostmapped = hostMapping.get(host);
								Log.i(TAG, "shouldParseDnsFirst host mapping to " + hostmapped);
								reNewUrl(hostmapped, host);
								mHandler.post(uiTask);
							}
							else {
								String ip = SvnSocket.getHostbyName(host).getHostAddress();
								// A lookup that returns this fixed address leaves the URL
								// unchanged, but uiTask is still posted so the original URL loads.
								if (!ip.equals("255.255.255.255")) {
									reNewUrl(ip, host);
								}
								mHandler.post(uiTask);
							}
						} catch (UnknownHostException e) {
							Log.e(TAG, "shouldParseDnsFirst " + e.getMessage());
						}
					}
				}).start();
			} else
				return false;
		} else
			return false;

		return true;
	}

}
