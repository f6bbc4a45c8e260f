/*
 * Gives the calendar widget's list a CalendarRemoteViewsFactory built on the application context;
 * the factory does not read the intent it is given.
 */
package com.huawei.svn.hiwork.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CalendarRemoteViewsService extends RemoteViewsService
{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        return new CalendarRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
