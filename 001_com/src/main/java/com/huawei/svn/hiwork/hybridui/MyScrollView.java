/*
 * Vertical scroll container for the mail-reading screen that takes over only the touch streams
 * that move more vertically than horizontally, leaving sideways drags to its children. It also
 * turns horizontal flings into navigation. A gesture detector fed from onInterceptTouchEvent
 * drives both behaviours: its onScroll vote decides interception, and its onFling either closes
 * the reading view and clears its fields, or shows or hides the mail list. The list state lives in
 * a static field shared by every instance.
 */
package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Logger;

public class MyScrollView extends ScrollView {
    
    private float downX =0;
    private float downY =0;
    private float moveX =0;
    private float moveY =0;
    
    public static boolean XScollDetector =false;
    /**
     * Written only by the landscape branch of onFling and read through getLandMailListState; being
     * static, every instance sees the same value.
     */
    public static int landMailListState =0;//0:隐藏  1：显示
    
    private Widget mWidget =null;
    public static ReadMailView readMailView;
    HiWorkActivity mAnyOfficeActivity = null;
    private boolean mInDrag = false;
    
    private GestureDetector mGestureDectector;
    private View.OnTouchListener mGestureListener;
    
    public MyScrollView(Context context, AttributeSet attrs)
            
    {
        super(context, attrs);
        
        // Zero length turns off the faded top and bottom edges.
        setFadingEdgeLength(0);
        
        // The detector is fed only from onInterceptTouchEvent, so it stops seeing events once this
        // view starts intercepting and they go to onTouchEvent instead.
        mGestureDectector = new GestureDetector(new YScollDetector());
    }
    
    /**
     * Returns the shared static state last set by a landscape fling, not a per-instance value.
     */
    public int getLandMailListState(){
        
        return landMailListState;
    }
    /**
     * Intercepts only when the ScrollView itself would and the detector also reports a handled
     * event. A horizontal drag, e.g. distanceX 40 with distanceY 5, therefore stays with child
     * views such as the WebView.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean result = super.onInterceptTouchEvent(ev); 
        // Computed apart from the && so the detector receives every event, even when the first
        // result is already false.
        boolean yScrollResult = mGestureDectector.onTouchEvent(ev);
        
        return  result&&yScrollResult;
    }
    class YScollDetector extends GestureDetector.SimpleOnGestureListener{
        /**
         * Compared against fling velocity, which GestureDetector reports in pixels per second.
         */
        private static final int SWPIE_THREASHOLD_VELOCITY = 200; 
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY)
        {
            Logger.debug("ReadMail", "onScroll distanceY  "+distanceY+"distanceX :"+distanceX);
            Logger.debug("ReadMail", "onScroll e1.getX()"+e1.getX()+" e2.getX()"+e2.getX());

            // Vertical wins only when strictly larger: distanceY -30 with distanceX 10 gives true,
            // while equal distances give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
         }
        
        /**
         * Screens whose getScreenSize exceeds 6.5 count as not a phone.
         */
        private boolean isPhone() {  
            return (mAnyOfficeActivity.getScreenSize() > 6.5) ? false:true;  
        }  
        
        private LinearLayout readMailLayout;
        private TextView subject;
        private LinearLayout scheduleStartLayout;
        private LinearLayout scheduleEndLayout;
        private LinearLayout scheduleLocationLayout;
        private LinearLayout scheduleBtnLayout;
        private MyGridView attachlistLayout;
        private View attachmentDivider;
        
        private LinearLayout mFromContainer;
        private LinearLayout mToContainer;
        private LinearLayout mCcContainer;
       
        /**
         * Looks the views up afresh on each fling, through the activity held statically by
         * ReadMailView, then branches on ReadMailView.IsPhone.
         */
        @Override 
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) { 
            Logger.debug("ReadMail", "onFling start");
            
            mAnyOfficeActivity = ReadMailView.mAnyOfficeActivity;
            
            readMailLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.layout_read_mail);
            
            if(ReadMailView.IsPhone){
                
                mFromContainer = (LinearLayout) mAnyOfficeActivity
                        .findViewById(R.id.read_mail_from_container);
                mToContainer = (LinearLayout) mAnyOfficeActivity
                        .findViewById(R.id.read_mail_to_container);
                mCcContainer = (LinearLayout) mAnyOfficeActivity
                        .findViewById(R.id.read_mail_cc_container);
                subject = (TextView) readMailLayout
                        .findViewById(R.id.mail_subject);
                attachlistLayout = (MyGridView) readMailLayout
                        .findViewById(R.id.attachment_list);
                attachmentDivider = (View) readMailLayout
                        .findViewById(R.id.read_attachments_divider);
                
                scheduleStartLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.schedule_start);
                scheduleEndLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.schedule_end);
                scheduleLocationLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.schedule_location);
                scheduleBtnLayout = (LinearLayout)mAnyOfficeActivity.findViewById(R.id.scheduleBtn);
                
                Logger.debug("ReadMail", "onFling isPhone ture");
                
                // Only a rightward swipe counts. On a 1080-px-wide screen the finger must travel
                // more than 648 px, e.g. from 100 to 800, and move faster than 200 px/s
                // horizontally.
                if((e2.getX() - e1.getX()) > 0.6*mAnyOfficeActivity.getScreenWidth() && Math.abs(velocityX) > SWPIE_THREASHOLD_VELOCITY)
                {
                    Logger.debug("ReadMail", "onFling e2.getX():"+e2.getX()+" - e1.getX():"+e1.getX()+" > 0.6*mAnyOfficeActivity.getScreenWidth() "+mAnyOfficeActivity.getScreenWidth());
                    ReadMailView.mWidget.hideMarkPopupWindow();
                    ReadMailView.mWidget.hideReplyPopupWindow();
                    
                    if(readMailLayout.isShown())
                    {
                        readMailLayout.setVisibility(View.GONE);
                    }
                    
                    // Clears the sender, recipient and copy rows and the subject; only the
                    // schedule rows are null-checked before hiding.
                    mFromContainer.removeAllViews();
                    mToContainer.removeAllViews();
                    mCcContainer.removeAllViews();
                    
                    subject.setText("");
                    
                    attachlistLayout.setVisibility(View.GONE);
                    attachmentDivider.setVisibility(View.GONE);
                    
                    if(scheduleStartLayout!= null)
                        scheduleStartLayout.setVisibility(View.GONE);
                    if(scheduleEndLayout != null)
                        scheduleEndLayout.setVisibility(View.GONE);
                    if(scheduleLocationLayout != null)
                        scheduleLocationLayout.setVisibility(View.GONE);
                    if(scheduleBtnLayout != null)
                        scheduleBtnLayout.setVisibility(View.GONE);
                    
                    // After the native view is reset, the uid is cleared and the page in the
                    // shared WebView is asked to run Interface.goBack().
                    mAnyOfficeActivity.getReadMail().setUid("");
                    
                    HiWorkActivity.webview.loadUrl("javascript:Interface.goBack()");
                    
                    return super . onFling (e1, e2 , velocityX, velocityY);
                }
            }
            else
            {
                
                WebView content = ReadMailView.content;
                
                // Landscape when width exceeds height; here a fling can hide or show the mail
                // list, and the outcome is recorded in landMailListState.
                if(mAnyOfficeActivity.getScreenWidth()>mAnyOfficeActivity.getScreenHeight())
                {
                    final float webViewWidthWithScale = content.getContentWidth()  * content.getScale();
                    final float webviewCurrentWidth   = content.getWidth()+content.getScrollX();
                    // Leftward swipe distance minus the content still hidden to the right. For
                    // example, content 2000 × scale 1.0 = 2000, and view width 800 plus scrollX
                    // 1200 = 2000, which leaves 0; a swipe from 600 to 500 then gives 100 > 50 and
                    // hides the list.
                    if(e1.getX()-e2.getX() - (webViewWidthWithScale-webviewCurrentWidth)>50)
                    {
                        mAnyOfficeActivity.getReadMail().hideMailListInLandReadMail();
                        landMailListState = 0;
                        
                    }
                    int x = ReadMailView.content.getScrollX();
                    // Rightward distance minus the current horizontal scroll. At scrollX 0 an
                    // 80-px swipe exceeds 50 and shows the list; at scrollX 100 the same swipe
                    // does nothing.
                    if(e2.getX() - e1.getX() - x > 50)
                    {
                        mAnyOfficeActivity.getReadMail().showMailListInLandReadMail(true);
                        landMailListState = 1;
                    }
                }
                else
                {
                    int x = ReadMailView.content.getScrollX();
                    // Portrait uses the same rightward test but opens the popup at the top-left of
                    // the reading layout, leaving landMailListState untouched.
                    if(e2.getX() - e1.getX() - x > 50)
                    {
                        ReadMailView.mPortPopupWindow.showAtLocation(readMailLayout, Gravity.LEFT|Gravity.TOP, 0, 0);
                    }
                }
                
            }
            
            
            // SimpleOnGestureListener returns false here, so a fling never makes
            // onInterceptTouchEvent intercept.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        
    }
}
