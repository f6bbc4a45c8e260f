/*
 * Binds the folder widget to a new FolderRemoteViewsFactory built on the application context for
 * each request.
 */
package com.huawei.svn.hiwork.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class FolderRemoteViewsService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new FolderRemoteViewsFactory(this.getApplicationContext(),
				intent);
	}
}
