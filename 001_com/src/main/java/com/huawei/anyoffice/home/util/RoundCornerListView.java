/*
 * Behaves as a plain ListView: all three constructors pass straight to ListView and nothing else
 * is set up.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView
 */
public class RoundCornerListView extends ListView {

    public RoundCornerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundCornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerListView(Context context) {
        super(context);
    }

    /**
     * Interception is delegated unchanged, so scrolling and child clicks work as in ListView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
