/*
 * Measures the expandable list against a very large AT_MOST height, so it takes the full height of
 * all its rows instead of scrolling by itself.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class ScrollExpandableListView extends ExpandableListView {
	public ScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size inside the 30 bits that MeasureSpec leaves free
		// beside its two mode bits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
