package com.huawei.svn.browser;

import android.database.Cursor;

/**
 * Each method returns true when it consumed the event.
 */
interface BookmarksPageCallbacks {

    // return true if handled
    /**
     * @return Whether the click was handled.
     */
    public boolean onBookmarkSelected(Cursor c, boolean isFolder);

    // return true if handled
    public boolean onOpenInNewWindow(String... urls);
}
