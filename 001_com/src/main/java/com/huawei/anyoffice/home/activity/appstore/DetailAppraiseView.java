package com.huawei.anyoffice.home.activity.appstore;

import android.widget.PopupWindow;

/**
 * Holds the tablet comment popup that DetailAppraiseView$1 builds.
 */
public  class DetailAppraiseView {
	
	/**
	 * Static, so one popup is shared and reused across clicks.
	 */
	static PopupWindow appraisePopup = null;
}
