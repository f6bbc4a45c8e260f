/*
 * Forwards the user-visible hint to the Fragment; FragmentCompat uses it from SDK 15.
 */
package com.huawei.anyoffice.support.app;

import android.app.Fragment;

class FragmentCompatICSMR1 {
    public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
        f.setUserVisibleHint(isVisibleToUser);
    }
}
