/*
 * Declares an abstract PagerAdapter subtype with no members of its own.
 */
package com.huawei.anyoffice.support.app;

import android.support.v4.view.PagerAdapter;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
}
