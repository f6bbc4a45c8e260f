package com.huawei.svn.browser;

import android.content.Context;

import com.huawei.svn.log.Logger;

/**
 * public methods of this class are used to communicate with Curl
 */
public class BrowserBridge {

	/* class log tag */
	private final static String LOGTAG = "browser";

	/**
	 * Any native result other than URL_PERMIT counts as forbidden.
	 */
	private static final int URL_PERMIT = 0;
	private static final int URL_FORBID = 1;
	/**
	 * Static, so setContext on any instance replaces the context for all of them.
	 */
	private static Context appContext = null;
	public void setContext(Context context) {
		appContext = context;
	}
	public void ClearCurlCache() {
		nativeClearCache();
		Logger.debug(LOGTAG, "finish to clear curl cache");
	}

	/**
	 * get url access status, either permit or forbid
	 * 
	 * @return echo url is permit, true or false
	 */
	public boolean IsUrlPermit(String url) {
		if (nativeGetUrlAccess(url) == URL_PERMIT) {
			Logger.debug(LOGTAG, "get url access : permit");
			return true;
		} else {
			Logger.debug(LOGTAG, "get url access : forbid");
			return false;
		}
	}

	/**
	 * save cookies through the native layer
	 */
	public void SaveCookies() {
		nativeSaveCookies();
	}

	/**
	 * clear cookies through the native layer
	 */
	public void ClearCookies() {
		nativeClearCookies();
	}

	
	/**
	 * Static; no instance is needed. unRegestHttpInterceptor is the matching removal.
	 */
	public static void regestHttpInterceptor(){
		 nativeRegestHttpInterceptor();
	}
	
	public static void unRegestHttpInterceptor(){
		
		nativeUnRegestHttpInterceptor();
	}
	
	
	private static native void nativeClearCache();

	private static native int nativeGetUrlAccess(String url);

	private static native void nativeSaveCookies();

	private static native void nativeClearCookies();

	private static native void  nativeRegestHttpInterceptor();
	
	private static native void  nativeUnRegestHttpInterceptor();
}
