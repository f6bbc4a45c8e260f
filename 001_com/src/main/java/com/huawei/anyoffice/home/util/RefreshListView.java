/*
 * Supplies a plain ListView as the refreshable content and allows a pull only when the list is
 * scrolled to its very top.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 刷新的ListView
 * 
 * 
 */
public class RefreshListView extends RefreshLayoutBase {
	/**
	 * listView
	 */
	private ListView listView;

	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造函数
	 * @param context
	 */
	public RefreshListView(Context context) {
		super(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	@Override
	protected View createContentView(Context context) {
		// Called from the base class constructor. listView has no initializer, so the value
		// assigned here survives; an initializer would run afterwards and overwrite it.
		return initView(context);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	protected ListView initView(Context context) {
		listView = new ListView(context);
		return listView;
	}

	/**
	 * 可以下拉
	 */
	@Override
	protected boolean canPullDown() {
		// An empty list cannot be pulled; otherwise the first visible row must be item 0 with its
		// top not above the list's top edge.
		if (listView == null || listView.getCount() == 0) {
			return false;
		} else if (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= 0) {
			return true;
		} else {
			return false;
		}
	}
    
	/**
	 * 获取ListView对象
	 * @return ListView
	 */
	public ListView getListView() {
		return listView;
	}
}
