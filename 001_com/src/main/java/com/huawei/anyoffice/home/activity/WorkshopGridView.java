/*
 * GridView that measures to the full height of all its rows.
 */
package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WorkshopGridView extends GridView {

    public WorkshopGridView(Context context) {

        super(context);

    }

    public WorkshopGridView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a very large size lets the grid take its whole content height instead of
        // scrolling. The shift keeps the size below the two top bits where MeasureSpec stores the
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
