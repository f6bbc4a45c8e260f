/*
 * Hands the mail-list widget a fresh ListViewRemoteViewsFactory built on the application context
 * for each binding request.
 */
package com.huawei.svn.hiwork.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class PushMailRemoteViewsService extends RemoteViewsService {
	
	@Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {		
		return new ListViewRemoteViewsFactory(this.getApplicationContext(),
				intent);
	}
}
