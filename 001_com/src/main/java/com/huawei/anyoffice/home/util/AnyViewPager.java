/*
 * Catches any exception from ViewPager's touch handling, logs it, and reports the event as
 * consumed.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.anyoffice.log.Log;

/**
 * ViewPager that ignores exceptions thrown while handling touch events
 */
public class AnyViewPager extends ViewPager
{

    public AnyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AnyViewPager(Context context)
    {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean state = false;

        try
        {
            state = super.onTouchEvent(event);
        }
        catch (Exception e)
        {
            Log.e("AnyViewPager", "onTouchEvent Exception");
            // Returning true reports the event as handled, so the pager goes on receiving the rest
            // of the gesture after a failure.
            state = true;
        }

        return state;
    }

}
