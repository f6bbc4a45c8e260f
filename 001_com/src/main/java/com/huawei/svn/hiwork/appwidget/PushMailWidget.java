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
import com.huawei.svn.log.Log;

/**
 * Android creates a new provider instance for each broadcast, so instance fields are rebuilt every
 * time. State that must persist lives in static fields or in the "data" preferences.
 */
public class PushMailWidget extends AppWidgetProvider {
    private static final String TAG = "PushMailWidget";

    public static MailEntry mMail = null;
    public static String mCurFolderName = "INBOX";
    /**
     * -1 means the id is not yet known in this process. onReceive then restores it from
     * preferences.
     */
    private static int mAppWidgetId = -1;

    private Context mContext = null;
    private PushMailUtil mMailUtil = null;
    private SharedPreferences mSharedPreferences = null;

    private AppWidgetManager mAppWidgetMgr = null;
    private ComponentName mComponentName = null;

    private RemoteViews remoteViews = null;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "===================onUpdate===============");

        // Every system update resets the widget to INBOX and persists that choice.
        mCurFolderName = "INBOX";

        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences("data", 0);
        mSharedPreferences.edit().putString("current_folder", mCurFolderName).commit();

        mMailUtil = new PushMailUtil(context);
        remoteViews = new RemoteViews("com.huawei.svn.hiwork", R.layout.pushmail_appwidget_view);

        mAppWidgetMgr = appWidgetManager;
        mComponentName = new ComponentName(mContext, PushMailWidget.class);

        // The worker posts its result through the handler on this thread, so the loop below draws
        // the loading state first. The handler's message replaces it afterwards.
        getMailListFromLocalThread();

        int len = appWidgetIds.length;
        for (int i = 0; i < len; i++) {
            Log.d(TAG, "###mAppWidgetId = " + appWidgetIds[i]);
            // Only the last id in the array is kept and persisted. All later updates target that
            // single widget id.
            mAppWidgetId = appWidgetIds[i];
            mSharedPreferences.edit().putInt("appWidgetId", mAppWidgetId).commit();
            loadingWidget(mContext, remoteViews);
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Returns false for the four standard widget lifecycle actions, which go straight to the base
     * class. It returns true for every other intent, which is handled as a widget command.
     */
    private boolean procSystemBroad(Intent intent) {
        boolean result = true;
        final String action = intent.getAction();
        if ("android.appwidget.action.APPWIDGET_ENABLED".equals(action)
                || "android.appwidget.action.APPWIDGET_UPDATE".equals(action)
                || "android.appwidget.action.APPWIDGET_DELETED".equals(action)
                || "android.appwidget.action.APPWIDGET_DISABLED".equals(action)) {

            Log.d(TAG, "=======" + action + "======");

            result = false;
        }

        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "=================onReceive==============");

        if (!procSystemBroad(intent)) {
            super.onReceive(context, intent);

        } else {
            mContext = context;
            mSharedPreferences = mContext.getSharedPreferences("data", 0);
            // Id and folder are restored only while the static id is still -1. With nothing saved,
            // the id falls back to 0.
            if (-1 == mAppWidgetId) {
                mAppWidgetId = mSharedPreferences.getInt("appWidgetId", 0);
                mCurFolderName = mSharedPreferences.getString("current_folder", "INBOX");
            }

            mMailUtil = new PushMailUtil(context);
            remoteViews = new RemoteViews("com.huawei.svn.hiwork", R.layout.pushmail_appwidget_view);

            mAppWidgetMgr = AppWidgetManager.getInstance(mContext);
            mComponentName = new ComponentName(mContext, PushMailWidget.class);

            String showFolder;
            int widgetFlag = intent.getIntExtra("widget_flag", 0);
            Log.d(TAG, "======widget_flag: " + widgetFlag + "======");

            showFolder = intent.getStringExtra("showFolder");
            // A non-empty "showFolder" extra switches and persists the current folder before the
            // command runs, so flag 4 then loads that folder.
            if (showFolder != null && !"".equals(showFolder)) {
                mCurFolderName = showFolder;
                mSharedPreferences.edit().putString("current_folder", mCurFolderName).commit();
            }

            // Command flags: 1 reloads from cache, 2 applies the list published by HiWorkActivity,
            // 3 shows the folder list, and 4 hides it and loads the chosen folder. Flag 5, 0 and
            // any other value only hide the folder list.
            switch (widgetFlag) {
                case 1: {
                    remoteViews.setViewVisibility(R.id.widget_folder_list, View.GONE);
                    mAppWidgetMgr.updateAppWidget(mAppWidgetId, remoteViews);
                    getMailListFromLocalThread();
                    break;
                }
                case 2: {
                    String folderPath = HiWorkActivity.mFolderPath;
                    String mailListTemp = HiWorkActivity.mailList;

                    Log.d(TAG, ">>>>>> ui mailListTemp is " + mailListTemp);
                    // Nothing is drawn or cached when the list is missing, blank or "offLine".
                    // These returns also skip super.onReceive.
                    if (mailListTemp == null || folderPath == null || "".equals(mailListTemp.trim())) {
                        return;
                    }

                    if ("offLine".equals(mailListTemp.trim())) {
                        return;
                    }

                    // The folder match ignores case; the cache key is the current folder's name,
                    // the key getMailListFromLocalThread reads.
                    if (folderPath.equalsIgnoreCase(mCurFolderName)) {
                        MailEntry mail = mMailUtil.initMailList(mailListTemp, mCurFolderName);
                        if (mail != null) {
                            mMail = mail;
                            onLineUpdateWidget(mContext, remoteViews);
                            mAppWidgetMgr.notifyAppWidgetViewDataChanged(
                                    mAppWidgetMgr.getAppWidgetIds(mComponentName), R.id.widget_listview);
                            mAppWidgetMgr.updateAppWidget(mAppWidgetId, remoteViews);

                            mSharedPreferences.edit().putString(mCurFolderName, mailListTemp).commit();
                            break;
                        }
                    } else {
                        // A list for another folder is only parsed to validate it and then cached.
                        // The widget keeps showing the current folder.
                        MailEntry mail = mMailUtil.initMailList(mailListTemp, folderPath);
                        if (mail != null) {
                            mSharedPreferences.edit().putString(folderPath, mailListTemp).commit();
                            break;
                        }
                    }

                    break;
                }
                case 3: {
                    remoteViews.setViewVisibility(R.id.widget_folder_list, View.VISIBLE);
                    mAppWidgetMgr.notifyAppWidgetViewDataChanged(mAppWidgetMgr.getAppWidgetIds(mComponentName),
                            R.id.widget_folder_list);
                    mAppWidgetMgr.updateAppWidget(mAppWidgetId, remoteViews);
                    break;
                }
                case 4: {
                    remoteViews.setViewVisibility(R.id.widget_folder_list, View.GONE);
                    loadingWidget(mContext, remoteViews);
                    mAppWidgetMgr.updateAppWidget(mAppWidgetId, remoteViews);
                    getMailListFromLocalThread();
                    break;
                }
                case 5: {
                    remoteViews.setViewVisibility(R.id.widget_folder_list, View.GONE);
                    mAppWidgetMgr.partiallyUpdateAppWidget(mAppWidgetId, remoteViews);
                    break;
                }
                default: {
                    remoteViews.setViewVisibility(R.id.widget_folder_list, View.GONE);
                    mAppWidgetMgr.partiallyUpdateAppWidget(mAppWidgetId, remoteViews);
                    break;
                }
            }

            super.onReceive(context, intent);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d(TAG, "===================onDeleted================");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "===================onDisabled================");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "===================onEnabled================");
        super.onEnabled(context);
    }

    /**
     * Created with no looper argument, so messages run on the thread that built the provider. What
     * 0 selects the login state and what 1 selects the mail list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: {
                    offLineUpdateWidget(mContext, remoteViews);
                    mAppWidgetMgr.updateAppWidget(mAppWidgetId, remoteViews);
                    break;
                }

                case 1: {
                    onLineUpdateWidget(mContext, remoteViews);
                    mAppWidgetMgr.notifyAppWidgetViewDataChanged(mAppWidgetMgr.getAppWidgetIds(mComponentName),
                            R.id.widget_listview);
                    mAppWidgetMgr.updateAppWidget(mAppWidgetId, remoteViews);

                    break;
                }

                default: {
                    break;
                }
            }
        }

    };

    /**
     * Reads cached JSON for the current folder off the main thread. With no cache for this folder
     * and none for INBOX, it posts 0, the login state. With only INBOX cached, it shows a fresh
     * entry for this folder. A parse failure leaves mMail null but still posts 1, so the count
     * shows as 0.
     */
    private void getMailListFromLocalThread() {
        Log.d(TAG, "===========thread: get maillist from local==============");

        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();

                String mailString = mSharedPreferences.getString(mCurFolderName, null);
                if (mailString == null) {
                    String inboxList = mSharedPreferences.getString("INBOX", null);
                    if (inboxList == null) {
                        msg.what = 0;
                        handler.sendMessage(msg);
                        return;
                    }

                    mMail = new MailEntry(0, mCurFolderName);
                } else {
                    mMail = mMailUtil.initMailList(mailString, mCurFolderName);
                }

                msg.what = 1;
                handler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * Loading state: apart from the folder path, only the loading layout stays visible.
     */
    private void loadingWidget(Context context, RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.widget_listview, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_mail_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_new_mail_count, View.GONE);
        remoteViews.setViewVisibility(R.id.jiantou_right, View.GONE);
        remoteViews.setViewVisibility(R.id.jiantou_left, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_mail_folder, View.GONE);

        // The folder label is the localized name in parentheses, for example "( <label> )".
        String[] curFolderNames = PushMailUtil.getFoldersForSettingLan(context, new String[] { mCurFolderName });
        remoteViews.setTextViewText(R.id.widget_folder_path, "( " + curFolderNames[0] + " )");
    }

    private void offLineUpdateWidget(Context context, RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.widget_listview, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_mail_refresh, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_new_mail_count, View.GONE);
        remoteViews.setViewVisibility(R.id.jiantou_right, View.GONE);
        remoteViews.setViewVisibility(R.id.jiantou_left, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_mail_folder, View.GONE);

        String[] curFolderNames = PushMailUtil.getFoldersForSettingLan(context, new String[] { mCurFolderName });
        remoteViews.setTextViewText(R.id.widget_folder_path, "( " + curFolderNames[0] + " )");

        // -login
        remoteViews.setTextViewText(R.id.widget_login_btn, mContext.getResources().getString(R.string.login_in));
        Intent intent_login = new Intent(context, HiWorkActivity.class);
        PendingIntent pending_login = PendingIntent.getActivity(context,
                6, intent_login, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_login_btn, pending_login);
    }

    private void onLineUpdateWidget(Context context, RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.widget_listview, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_login_btn, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_mail_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_new_mail_count, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.jiantou_right, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.jiantou_left, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_loading_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_mail_folder, View.VISIBLE);

        // -folder
        String[] curFolderNames = PushMailUtil.getFoldersForSettingLan(context, new String[] { mCurFolderName });
        remoteViews.setTextViewText(R.id.widget_folder_path, "( " + curFolderNames[0] + " )");

        // -new mail count
        int newMailCount = 0;
        if (mMail != null) {
            newMailCount = mMail.getNewCount();
        }
        // With no new mail the count text is cleared and both arrows are hidden again, overriding
        // the VISIBLE set above.
        if (newMailCount == 0) {
            remoteViews.setTextViewText(R.id.widget_new_mail_count, "");

            remoteViews.setViewVisibility(R.id.jiantou_left, View.GONE);
            remoteViews.setViewVisibility(R.id.jiantou_right, View.GONE);

        } else {
            remoteViews.setTextViewText(R.id.widget_new_mail_count, "" + newMailCount);
        }

        // -list
        Intent adapter = new Intent(context, PushMailRemoteViewsService.class);
        remoteViews.setRemoteAdapter(R.id.widget_listview, adapter);

        Intent onClickIntent = new Intent(context, MessageService.class);
        onClickIntent.putExtra("HiWorkService", true);
        PendingIntent onClickPendingIntent = PendingIntent.getService(context,
                4, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // List rows click through this template, merged with each row's fill-in intent.
        remoteViews.setPendingIntentTemplate(R.id.widget_listview, onClickPendingIntent);

        // -refresh button
        Intent intent_refresh = new Intent(context, PushMailWidget.class);
        intent_refresh.putExtra("widget_flag", 1);
        // PendingIntents are matched on request code and intent without extras. Distinct codes (4,
        // 5, 6, 10, 11, 12) keep these from merging, where FLAG_UPDATE_CURRENT would overwrite one
        // "widget_flag" with another.
        PendingIntent pendingIntent_refresh = PendingIntent.getBroadcast(context,
                5,
                intent_refresh, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_mail_refresh, pendingIntent_refresh);

        // -folder button, to presenting folder list
        Intent intent_folder = new Intent(context, PushMailWidget.class);
        intent_folder.putExtra("widget_flag", 3);
        PendingIntent pendingIntent_folder = PendingIntent.getBroadcast(context,
                10,
                intent_folder, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_mail_folder, pendingIntent_folder);

        // -folder list view
        Intent intent_folder_adapter = new Intent(context, FolderRemoteViewsService.class);
        remoteViews.setRemoteAdapter(R.id.widget_folder_list, intent_folder_adapter);

        Intent folderIntent = new Intent(context, PushMailWidget.class);
        folderIntent.putExtra("widget_flag", 4);
        PendingIntent folderPendingIntent = PendingIntent.getBroadcast(context,
                11, folderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Folder rows send flag 4, which onReceive pairs with the "showFolder" extra to switch
        // folders.
        remoteViews.setPendingIntentTemplate(R.id.widget_folder_list, folderPendingIntent);

        // -widget_mail_layout
        Intent intent_layout = new Intent(context, PushMailWidget.class);
        intent_layout.putExtra("widget_flag", 5);
        PendingIntent pendingIntent_layout = PendingIntent.getBroadcast(context,
                12,
                intent_layout, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget_mail_layout, pendingIntent_layout);
    }

    public static String getCurFolderName() {
        return mCurFolderName;
    }
}
