/*
 * The static methods take a URL with a duration or location, but their empty bodies ignore every
 * argument.
 */
package com.huawei.svn.browser;

/**
 * Logging hooks; currently no-ops.
 */
public class LogTag {

	public static void logPageFinishedLoading(String url, long duration) {
	}
	public static void logBookmarkAdded(String url, String where) {
	}
	public static void logTimeOnPage(String url,
			long duration) {
	}
}
