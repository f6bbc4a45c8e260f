package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anyoffice.sdk.SDKContext;

/**
 * The SDK's key-value store: items by group and key. Shared items are seen by every SDK app of the
 * device; private items (…Private) only by this app. Kept in the app's private preferences.
 * An item never set reads as "".
 */
public final class KeySpace
{
    private static final String SHARED = "sdk_keyspace";

    private static final String PRIVATE = "sdk_keyspace_private";

    private KeySpace()
    {
    }

    private static SharedPreferences store(String name)
    {
        Context context = SDKContext.getInstance().getContext();
        if (context == null)
        {
            context = SDKContext.getInstance().getAppContext();
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String key(String group, String key)
    {
        return group + "/" + key;
    }

    public static String getGroupItem(String group, String key)
    {
        return store(SHARED).getString(key(group, key), "");
    }

    public static boolean setGroupItem(String group, String key, String value)
    {
        return store(SHARED).edit().putString(key(group, key), value == null ? "" : value).commit();
    }

    public static boolean deleteGroupItem(String group, String key)
    {
        return store(SHARED).edit().remove(key(group, key)).commit();
    }

    public static String getGroupItemPrivate(String group, String key)
    {
        return store(PRIVATE).getString(key(group, key), "");
    }

    public static boolean setGroupItemPrivate(String group, String key, String value)
    {
        return store(PRIVATE).edit().putString(key(group, key), value == null ? "" : value).commit();
    }
}
