/*
 * ListView that registers itself as its own scroll listener in every constructor; both scroll
 * callbacks are empty.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	public MyListView(Context context) {
		super(context);
		setupScrollListener(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupScrollListener(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupScrollListener(context);
	}

	private void setupScrollListener(Context context) {
		// A later setOnScrollListener call from outside replaces this registration.
		this.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
