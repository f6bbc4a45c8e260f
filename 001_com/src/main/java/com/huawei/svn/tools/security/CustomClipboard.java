/*
 * Wraps the Android system clipboard in one shared object that sets, reads and tests plain text.
 * Callers get the shared instance from getClipboard and call init once with an Activity to look up
 * the ClipboardManager. Only after that can they use setText, getText or hasText, which all read
 * the stored manager.
 */
package com.huawei.svn.tools.security;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.svn.log.Logger;

public class CustomClipboard {
	
	/**
	 * Created by getClipboard on its first call and then kept, so the manager stored by init is
	 * shared by every caller in the process.
	 */
	private static CustomClipboard instance = null;
	/**
	 * Stays null until init gets a non-null Activity; setText, getText and hasText dereference it
	 * on the system-clipboard path, so calling them first throws NullPointerException.
	 */
	private ClipboardManager clipboard = null;

	public static CustomClipboard getClipboard() {
		if(instance == null) {
			instance = new CustomClipboard();
		}
		return instance;
	}

	/**
	 * A null context returns false and keeps any earlier manager; a later call with another
	 * Activity replaces the stored manager.
	 */
	public boolean init(Activity context) {
		boolean retVal = true;

		if(context == null) {
			retVal = false;
		} else {
			clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}

		return retVal;
	}
	
	public boolean setText(String text) {
		boolean retVal = true;
		
		// Empty text is refused as well as null, so this cannot clear the clipboard; the result is
		// false and nothing is written.
		if((text == null) || text.isEmpty()) {
			retVal = false;
			Logger.error("Security", "Failure to set text to clipboard: illegal parameters!");
		} else {			
			boolean flag = false;	//false uses the system clipboard; true uses the native custom clipboard
			
			if (flag) {
				if (!nativeSetClipboard(text)) {
					retVal = false;
					Logger.error("Security", "Failure to set text to clipboard!");
				}				
			} else {
				clipboard.setText(text);
			}
		}
		
		return retVal;
	}
	
	public String getText() {
		String retVal = null;
		
		boolean flag = false;	//false uses the system clipboard; true uses the native custom clipboard
		
		if (flag) {
			retVal = nativeGetClipboard();
		} else {
			final CharSequence text = clipboard.getText();
			// The clipboard may hold no text, so a null CharSequence is returned as null instead
			// of having toString called on it.
			retVal = (text == null) ? null : text.toString();
		}
		
		return retVal;
	}
	
	public boolean hasText() {
		boolean retVal = false;
		
		final boolean flag = false;	//false uses the system clipboard; true uses the native custom clipboard
		
		if (flag) {
			final String text = nativeGetClipboard();
			if((text != null) && !text.isEmpty()) {
				retVal = true;
			}
		} else {
			retVal = clipboard.hasText();
		}
		
		return retVal;
	}
	
	private native boolean nativeSetClipboard(String in);
	private native String nativeGetClipboard();
}
