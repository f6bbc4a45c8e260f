package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor device's policy store behind the device-admin managers of this package:
 * the flags and lists an admin sets stay set for the process, so a run can read back what the app
 * applied. Without an admin component the vendor API refuses, as on a device without the admin.
 */
final class AdminState
{
    private static final Map<String, Boolean> FLAGS = new HashMap<String, Boolean>();

    private static final Map<String, List<String>> LISTS = new HashMap<String, List<String>>();

    private AdminState()
    {
    }

    private static void check(ComponentName admin)
    {
        if (admin == null)
        {
            throw new SecurityException("no device admin");
        }
    }

    static synchronized boolean flag(ComponentName admin, String name)
    {
        check(admin);
        Boolean value = FLAGS.get(name);
        return value != null && value;
    }

    static synchronized boolean setFlag(ComponentName admin, String name, boolean value)
    {
        check(admin);
        FLAGS.put(name, value);
        return true;
    }

    static synchronized ArrayList<String> list(ComponentName admin, String name)
    {
        check(admin);
        List<String> list = LISTS.get(name);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    static synchronized boolean add(ComponentName admin, String name, List<String> items)
    {
        check(admin);
        List<String> list = LISTS.get(name);
        if (list == null)
        {
            list = new ArrayList<String>();
            LISTS.put(name, list);
        }
        for (String item : items)
        {
            if (!list.contains(item))
            {
                list.add(item);
            }
        }
        return true;
    }

    static synchronized boolean remove(ComponentName admin, String name, List<String> items)
    {
        check(admin);
        List<String> list = LISTS.get(name);
        if (list != null)
        {
            list.removeAll(items);
        }
        return true;
    }

    /** Forgets every flag and list (a fresh device). */
    static synchronized void reset()
    {
        FLAGS.clear();
        LISTS.clear();
    }
}
