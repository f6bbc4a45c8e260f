/*
 * Drives the home-screen calendar widget. It shows one of four layouts (loading, login prompt,
 * empty schedule, schedule list) in a single shared RemoteViews and pushes that layout to every
 * placed calendar widget. onUpdate starts a background thread, and so does onReceive when the
 * intent carries a true "refresh" extra. The thread asks the native library for the schedule JSON,
 * caches it in the static mScheduleList and in the "data" preferences under "calendarList", and
 * posts a code to handler: 1 for the list, 2 for the login prompt, 3 for an empty schedule. For
 * code 1 the handler also tells the list's factory to reload, and the factory reads that same
 * cache. If the static block failed to load the native library, the handler leaves every widget
 * untouched.
 */
package com.huawei.svn.hiwork.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.pushservice.receiver.MessageService;
import com.huawei.svn.hiwork.util.HiWorkHelper;
import com.huawei.svn.log.Log;

import org.json.JSONObject;

public class CalendarWidget extends AppWidgetProvider
{
    /**
     * Latest schedule JSON, also read by CalendarRemoteViewsFactory. onUpdate clears it, so each
     * update first tries the native call and then the preference copy.
     */
    public static String mScheduleList = null;
    
    /**
     * Set in onUpdate and onReceive before any fetch thread starts; the thread and the handler
     * both use it.
     */
    private Context mContext = null;
    
    /**
     * The "data" preferences; they hold "calendarList" and "calendar_widgetid" and are set
     * together with mContext.
     */
    private SharedPreferences mSharedPreferences = null;
    
    private AppWidgetImpl mAppWidgetImpl = new AppWidgetImpl();

    /**
     * Holds the last widget id seen in onUpdate. -1 means unknown, and the handler then reads
     * "calendar_widgetid". The handler's updateAppWidget calls reach every calendar widget.
     */
    public static int mAppWidgetId = -1;
    
    /**
     * One RemoteViews reused by all four layout methods. Each method sets the visibility of all
     * five parts, so a layout switch never leaves a part of an earlier layout showing.
     */
    private RemoteViews remoteViews = new RemoteViews("com.huawei.svn.hiwork", R.layout.calendar_appwidget_view);
    
    private static final String TAG = "CalendarWidget";
    
    /**
     * Set by the static block; while true, the handler skips every widget update.
     */
    private static boolean is_loadLibraryError = false;
    
	static{	
		// Runs once when the class loads. HiWorkHelper.loadSoLibrary is called before the
		// "appwidget" library is loaded, and only an UnsatisfiedLinkError is caught and recorded.
		// The AppWidgetImpl native methods depend on the "appwidget" library.
		try{
		Log.d(TAG, "=====================CalendarWidget load Library start====================");
		HiWorkHelper.loadSoLibrary();
  		System.loadLibrary("appwidget");
  		Log.d(TAG, "CalendarWidget load appwidget library success");
  		is_loadLibraryError = false;

		}catch(UnsatisfiedLinkError exception){
  			exception.printStackTrace();
  			Log.d(TAG, "load appwidget library error");
  			is_loadLibraryError = true;
  		}
    }
 
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        Log.d(TAG, "===================onUpdate============");
        // Clearing the cache makes the thread use the native result or, failing that, the stored
        // preference copy.
        mScheduleList=null;
        mContext = context;
        mSharedPreferences=mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The fetch runs on its own thread, so each widget shows the loading layout set in the
        // loop below until the handler switches it.
        createGetCalendarThread();
        final int N = appWidgetIds.length;
        
        for (int i = 0; i < N; i++)
        {
            int appwidgetId = appWidgetIds[i];
            Log.d(TAG, "###appwidgetId = " + appwidgetId);
            //获取日历widget ID
            mAppWidgetId = appwidgetId;
            // Each id in the batch is written in turn, so the last one is kept; commit writes
            // synchronously.
            mSharedPreferences.edit().putInt("calendar_widgetid", mAppWidgetId).commit();
            loadingWidget(context, remoteViews);
            appWidgetManager.updateAppWidget(appwidgetId, remoteViews);
        }
        
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    
    // 正在加载UI
    private void loadingWidget(Context context, RemoteViews remoteViews)
    {
        // Loading layout: only widget_loading_layout is visible.
        remoteViews.setViewVisibility(R.id.widget_calendar_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_calendar_listview, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.GONE); 
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.no_schedule_info_layout, View.GONE);
    }
    
    // 网络断开UI
    private void offLineUpdateWidget(Context context, RemoteViews remoteViews)
    {
        // Offline layout: only the login button shows, labelled from R.string.login_in; tapping it
        // opens HiWorkActivity through request code 9.
        remoteViews.setViewVisibility(R.id.widget_calendar_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_calendar_listview, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.no_schedule_info_layout, View.GONE);
        remoteViews.setTextViewText(R.id.widget_login_btn, mContext.getResources().getString(R.string.login_in));
        Intent intent_login = new Intent(context, HiWorkActivity.class);
        PendingIntent pending_login = PendingIntent.getActivity(context, 9, intent_login, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_login_btn, pending_login);
    }
    
    // 网络正常，没有日程UI
    private void onLineNoScheduleUpdateWidget(Context context, RemoteViews remoteViews)
    {
        // Empty-schedule layout: the refresh button and the no-schedule notice show. Refresh sends
        // a broadcast back to this provider with "refresh" set, which onReceive handles.
        remoteViews.setViewVisibility(R.id.widget_calendar_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_calendar_listview, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.no_schedule_info_layout, View.VISIBLE);
        // 刷新UI
        Intent intent_calendar_refresh = new Intent(context,CalendarWidget.class);
        intent_calendar_refresh.putExtra("refresh", true);
        PendingIntent pendingIntent_calendar_refresh = PendingIntent.getBroadcast(context, 13, intent_calendar_refresh,
            PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_calendar_refresh, pendingIntent_calendar_refresh);
    }
   
    // 网络正常，有日程UI
    private void onLineUpdateWidget(Context context, RemoteViews remoteViews)
    {
        //更新UI
        remoteViews.setViewVisibility(R.id.widget_calendar_refresh, View.VISIBLE);
        // List layout: the list view is bound to CalendarRemoteViewsService, and the factory it
        // returns supplies the rows.
        remoteViews.setViewVisibility(R.id.widget_calendar_listview, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.no_schedule_info_layout, View.GONE);
        
        //绑定RemoteView
        remoteViews.setRemoteAdapter(R.id.widget_calendar_listview, new Intent(context, CalendarRemoteViewsService.class));
        
        // 设置响应 ListView 的 intent 模板
        Intent onClickIntent = new Intent(context, MessageService.class);
        // Row taps use this service intent as a template, with "HiWorkService" set to true; each
        // row's fill-in intent adds its "schedule" extra before MessageService starts.
        onClickIntent.putExtra("HiWorkService", true);
        PendingIntent onClickPendingIntent = PendingIntent.getService(context, 7, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.widget_calendar_listview, onClickPendingIntent);
        
        // 刷新UI
        Intent intent_calendar_refresh = new Intent(context,CalendarWidget.class);
        // The same refresh broadcast as in the empty layout, but with request code 8, so each
        // layout has its own PendingIntent.
        intent_calendar_refresh.putExtra("refresh", true);
        PendingIntent pendingIntent_calendar_refresh = PendingIntent.getBroadcast(context, 8, intent_calendar_refresh,
            PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_calendar_refresh, pendingIntent_calendar_refresh);
    }
    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        Log.d(TAG, ("===================onDeleted================"));
        super.onDeleted(context, appWidgetIds);
        
    }
    
    private void createGetCalendarThread()
    {
        // Every call starts a new thread. Overlapping refreshes run side by side and each posts
        // its own message, so the last one to finish decides the layout.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                
                // The range runs from today to one month ahead, both given by DateTime as yyyyMMdd
                // strings.
                String scheduleList=null;
                String startDate = DateTime.getCurrDate("yyyyMMdd");
                Log.d(TAG, ">>>>current startdate is " + startDate);
                String endDate = DateTime.getDateAddMonth(1, "yyyyMMdd");
                Log.d(TAG, ">>>>current enddate is " + endDate);
                
                scheduleList = mAppWidgetImpl.getScheduleCalendar(startDate, endDate);
                //网络恢复
                if (null!=scheduleList&&!"offLine".equals(scheduleList))
                {
                    // A fresh result is cached in memory and in preferences before the message is
                    // posted. This way the list factory, reloading after code 1, reads the same
                    // JSON.
                    mScheduleList=scheduleList;
                    mSharedPreferences.edit().putString("calendarList", mScheduleList).commit();
                    // IsScheduleListNull is true only for a "count" of "0". Code 3 therefore means
                    // an empty schedule, while any other count, or unreadable JSON, means code 1.
                    if (!IsScheduleListNull(scheduleList))
                    {
                        Message msg =new Message();
                        msg.what=1;
                        handler.sendMessage(msg);
                    }
                    else{
                        Message msg =new Message();
                        msg.what=3;
                        handler.sendMessage(msg);
                    }
                    
                }
                else
                {
                    // The native call returned null or "offLine". Fall back to the in-memory copy,
                    // or to the preference copy when onUpdate has cleared the in-memory one.
                    if (mScheduleList==null)
                    {
                        //取sharepreference保存的数据
                        scheduleList=mSharedPreferences.getString("calendarList", null);
                    }
                    else
                    {
                        scheduleList=mScheduleList;
                    }
                    
                    //获取数据为空，没有信息
                    if (scheduleList==null)
                    {
                        // No data anywhere, so code 2 shows the login prompt.
                        Message msg =new Message();
                        msg.what=2;
                        handler.sendMessage(msg);
                    }
                    else
                    {   
                        //数据不为空
                        if (!IsScheduleListNull(scheduleList))
                        {
                            // Puts the preference copy back in memory, where the factory looks
                            // first while HiWorkActivity.webview is set.
                            mScheduleList=scheduleList;
                            Message msg =new Message();
                            msg.what=1;
                            handler.sendMessage(msg);
                        }
                        else
                        {
                            Message msg =new Message();
                            msg.what=3;
                            handler.sendMessage(msg);
                        }
                    }
                }                                   
            }
        }).start();
                
    }
    
    // 判断新日程总数是否为空
    private boolean IsScheduleListNull(String scheduleList)
    {
        // A parse failure leaves flag false, so unreadable text counts as a non-empty schedule.
        boolean flag = false;
        try
        {
            JSONObject object = new JSONObject(scheduleList);
            String scheduleCount = object.getString("count");
            if ("0".equals(scheduleCount))
            {
                flag = true;
            }
            else
            {
                flag = false;
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return flag;
        
    }
    
   
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(TAG, ("=================onReceive=============="));
        // The refresh thread and the handler read mContext and mSharedPreferences, so both are set
        // before the thread starts.
        mContext = context;
        mSharedPreferences=mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Only the refresh buttons' intents carry "refresh" true. Every broadcast still goes on to
        // super.onReceive, which dispatches the standard widget actions such as onUpdate.
        final boolean refresh = intent.getBooleanExtra("refresh", false);
        Log.d(TAG, (">>>>>refresh is " + refresh));
        if (refresh)
        {
            createGetCalendarThread();
        }
        super.onReceive(context, intent);
    }
    
    // onDeleted在onDisabled前调用
    @Override
    public void onDisabled(Context context)
    {
        Log.d(TAG, ("===================onDisabled================"));
        super.onDisabled(context);
    }
    @Override
    public void onEnabled(Context context)
    {
        Log.d(TAG, ("===================onEnabled================"));
        super.onEnabled(context);
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * this provider. The fetch thread posts 1, 2 or 3 to it, and any other code is ignored.
     */
    private Handler handler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
		    
		    // When no onUpdate in this process has set the id, it is read from preferences. The id
		    // is only logged below, because each update targets every id of this provider.
		    if (mAppWidgetId == -1)
		    {
		        mAppWidgetId = mSharedPreferences.getInt("calendar_widgetid", -1);
		        
		    }
		    
		    switch (msg.what)
		    {
		    
    		    case 1:
    		    	if(!is_loadLibraryError)
    		    	{
    		    		Log.d(TAG,">>>1");
    		    		onLineUpdateWidget(mContext, remoteViews);
    		    		AppWidgetManager mgr = AppWidgetManager.getInstance(mContext); 
    		    		ComponentName cn = new ComponentName(mContext, CalendarWidget.class);  
    		    		// Makes the factory rerun onDataSetChanged for every calendar widget. The
    		    		// updateAppWidget call below pushes the layout to every calendar widget.
    		    		mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widget_calendar_listview);
    		    		Log.d(TAG, ">>>>appWidgetId = " + mAppWidgetId);
    		    		mgr.updateAppWidget(mgr.getAppWidgetIds(cn), remoteViews);
    		    		
    		    	}	    		
    		    	break;
    		    case 2:
    		    	// Neither the login layout nor the empty layout binds the list adapter, so
    		    	// these cases send no data-change notice.
    		    	if(!is_loadLibraryError)
    		    	{
    		    		Log.d(TAG,">>>2");
    		    		offLineUpdateWidget(mContext, remoteViews);
    		    		AppWidgetManager mgr = AppWidgetManager.getInstance(mContext); 
    		    		Log.d(TAG, ">>>>appWidgetId = " + mAppWidgetId);
    		    		mgr.updateAppWidget(mgr.getAppWidgetIds(new ComponentName(mContext, CalendarWidget.class)), remoteViews);
    		    		
    		    	}	    		
    		    	break;
    		    case 3:
    		    	if(!is_loadLibraryError)
    		    	{
    		    		Log.d(TAG,">>>3");
    		    		onLineNoScheduleUpdateWidget(mContext, remoteViews);  
    		    		AppWidgetManager mgr = AppWidgetManager.getInstance(mContext);  
    		    		Log.d(TAG, ">>>>appWidgetId = " + mAppWidgetId);
    		    		mgr.updateAppWidget(mgr.getAppWidgetIds(new ComponentName(mContext, CalendarWidget.class)), remoteViews);
    		    		       		
    		    	}
    		    	break;
    		    default:
    		    	break;
            }
		    
		}
	};
}
