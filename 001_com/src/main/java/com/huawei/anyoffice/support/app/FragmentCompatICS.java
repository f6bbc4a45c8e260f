/*
 * Forwards menu visibility to the Fragment; FragmentCompat uses it from SDK 14.
 */
package com.huawei.anyoffice.support.app;

import android.app.Fragment;

class FragmentCompatICS {
    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }
}
