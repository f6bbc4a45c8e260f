/*
 * Routes menu-visibility and user-visible-hint calls on a platform Fragment through one
 * implementation picked once, in a static initializer, from the running SDK level. SDK 15 and up
 * forwards both calls. SDK 14 forwards only menu visibility. Lower levels ignore both. Callers use
 * the two static methods. The actual Fragment method calls live only in FragmentCompatICS and
 * FragmentCompatICSMR1.
 */
package com.huawei.anyoffice.support.app;

import android.app.Fragment;
import android.os.Build;

/**
 * Fragment的适配类
 * Fragment Compat class.
 */
public class FragmentCompat {
    /**
     * Contract each version-specific strategy fulfils; impl holds exactly one of them.
     */
    interface FragmentCompatImpl {
        void setMenuVisibility(Fragment f, boolean visible);

        void setUserVisibleHint(Fragment f, boolean visible);
    }

    /**
     * Both methods are no-ops, so on SDK below 14 the two public calls do nothing.
     */
    static class BaseFragmentCompatImpl implements FragmentCompatImpl {
        @Override
        public void setMenuVisibility(Fragment f, boolean visible) {

        }

        @Override
        public void setUserVisibleHint(Fragment f, boolean visible) {

        }
    }

    /**
     * The user-visible hint is still the inherited no-op here.
     */
    static class ICSFragmentCompatImpl extends BaseFragmentCompatImpl {
        @Override
        public void setMenuVisibility(Fragment f, boolean visible) {
            FragmentCompatICS.setMenuVisibility(f, visible);
        }
    }

    /**
     * Extends the SDK 14 variant, so it keeps menu forwarding and adds hint forwarding.
     */
    static class ICSMR1FragmentCompatImpl extends ICSFragmentCompatImpl {
        @Override
        public void setUserVisibleHint(Fragment f, boolean visible) {
            FragmentCompatICSMR1.setUserVisibleHint(f, visible);
        }
    }

    static FragmentCompatImpl impl;
    static {
        // Checks run from highest to lowest, so SDK 16, for example, gets the SDK 15 variant.
        if (Build.VERSION.SDK_INT >= 15) {
            impl = new ICSMR1FragmentCompatImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new ICSFragmentCompatImpl();
        } else {
            impl = new BaseFragmentCompatImpl();
        }
    }

    /**
     * Call {@link Fragment#setMenuVisibility(boolean) Fragment.setMenuVisibility(boolean)}
     * if running on an appropriate version of the platform.
     */
    public static void setFragmentMenuVisibility(Fragment f, boolean visible) {
        impl.setMenuVisibility(f, visible);
    }

    /**
     * Call {@link Fragment#setUserVisibleHint(boolean) Fragment.setUserVisibleHint(boolean)}
     * if running on an appropriate version of the platform.
     */
    public static void setFragmentUserVisibleHint(Fragment f, boolean visible) {
        impl.setUserVisibleHint(f, visible);
    }
}
