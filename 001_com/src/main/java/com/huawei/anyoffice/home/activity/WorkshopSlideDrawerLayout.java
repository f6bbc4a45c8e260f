/*
 * DrawerLayout that can be placed in parents that measure it loosely, such as with wrap_content.
 */
package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class WorkshopSlideDrawerLayout extends DrawerLayout {

    public WorkshopSlideDrawerLayout(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    public WorkshopSlideDrawerLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public WorkshopSlideDrawerLayout(Context context) {

        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // DrawerLayout throws unless both specs are EXACTLY. Each dimension therefore keeps the
        // offered size and is forced to EXACTLY mode before the normal measure runs.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
