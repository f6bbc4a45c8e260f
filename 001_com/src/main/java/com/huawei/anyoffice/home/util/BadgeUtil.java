package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon: kept in the "badge" preferences and announced to the
 * launcher with the badge-count broadcast.
 */
public final class BadgeUtil
{
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeUtil()
    {
    }

    public static void setBadgeCount(Context context, int count)
    {
        int badge = Math.max(count, 0);
        context.getSharedPreferences("badge", Context.MODE_PRIVATE).edit().putInt("count", badge).commit();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badge);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && launch.getComponent() != null)
        {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }

    public static void resetBadgeCount(Context context)
    {
        setBadgeCount(context, 0);
    }

    public static void clearBadge(Context context)
    {
        setBadgeCount(context, 0);
    }
}
