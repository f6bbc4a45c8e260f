package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	// Measures with an unbounded AT_MOST height so all rows are laid out
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
		// The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(    
		Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);    
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}

}
