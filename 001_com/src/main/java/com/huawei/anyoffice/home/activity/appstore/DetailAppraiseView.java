/*
 * Opens the comment screen on a click: phones start AddCommentActiviy as a new activity, while
 * tablets show its inflated layout in a popup centered on the anchor view. The popup is built once
 * and kept in a static field that every listener shares, and its submit button only dismisses it.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.Utils;
import com.huawei.svn.hiwork.R;

/**
 * Holds the tablet comment popup that its click listener builds.
 */
public  class DetailAppraiseView {
	
	/**
	 * Stays null until the first tablet click builds it; later clicks reuse the same window
	 * instead of inflating the layout again.
	 */
	static PopupWindow appraisePopup = null;

    static final class CommentClickListener implements View.OnClickListener
    {
      Context context;
      View anchor;

      @Override
      public void onClick(View v)
      {
        if (!Utils.isTabletDevice(this.context)) {
        	Intent intent = new Intent();
    		intent.setClassName(this.context.getPackageName(), AddCommentActiviy.class.getName());
    		context.startActivity(intent);
        }
        else {
        	if (null == DetailAppraiseView.appraisePopup) {
    			View parent = AddCommentActiviy.inflateContentView(this.context);
    			TextView submitBtn = (TextView) parent
    					.findViewById(R.id.appstore_comment_commit);
    			submitBtn.setOnClickListener(new View.OnClickListener() {

    				@Override
    				public void onClick(View v) // 点击发表按钮，关闭弹出窗口
    				{
    					DetailAppraiseView.appraisePopup.dismiss();
    				}
    			});
    			DetailAppraiseView.appraisePopup = new PopupWindow(parent,
    					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    		}
    		// The showing check keeps a repeated click from calling showAtLocation on a popup that
    		// is already visible.
    		if (!DetailAppraiseView.appraisePopup.isShowing())
    			DetailAppraiseView.appraisePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }	
      }
    }
}
