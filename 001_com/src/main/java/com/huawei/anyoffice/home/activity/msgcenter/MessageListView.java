/*
 * Extends ListView with a pull-to-refresh header that sits above the list items and is hidden by a
 * negative top padding equal to its measured height. Touch events drive a small state machine in
 * the state field. A downward drag from the top moves it from REFRESH_DONE_STATE to PULL_DOWN, and
 * dragging past three header heights moves it to PUSH_UP. Lifting the finger in PUSH_UP moves it
 * to REFRESHING and calls the OnRefreshListener. onScroll decides whether touches are examined at
 * all, by setting refreshable only while the header row is the first visible item, and the caller
 * must call finishRefresh when its refresh work ends to hide the header again.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

/**
 * Message List View
 */
public class MessageListView extends ListView implements AbsListView.OnScrollListener{
    /** 
     * when header view is visibility of progressbar or arrow. 
     */  
    private final static int PULL_DOWN = 1;  
    /** 
     * when lift the finger ,and do operation 
     */  
    private final static int PUSH_UP = 0;  
    /** 
     * when refreshing 
     */  
    private final static int REFRESHING = 2;  
    /** 
     * when refresh end, change state done 
     */  
    private final static int REFRESH_DONE_STATE = 3;  
    /** 
     * top view 
     */  
    private LinearLayout headerView;  
    /** 
     * progress
     */  
    private ImageView progressImage;  
    /** 
     * current state :  PULL_DOWN、PUSH_UP、REFRESHING、REFRESH_DONE_STATE. 
     */  
    private int state = REFRESH_DONE_STATE;  
    /** 
     * finger down when in  ListView's screen. 
     */  
    private int startY;  
    /** 
     * Refresh callback method 
     */
    private OnRefreshListener refreshListener = null;  
    /** 
     * whether refreshable , default false. 
     */  
    private boolean refreshable = false;  
    /** 
     * whether touch refresh, default false. 
     */  
    private boolean touching = false;  
    /** 
     * header view height,Initialize to retrieve. 
     */  
    private int headerHeight;
    /** 
     * progressbar animation. 
     */  
    private AnimationDrawable progressAnimation = null;
    
    /**
     * Both constructors build and attach the header during construction, so the header is already
     * the list's first row before any adapter is set.
     */
    public MessageListView(Context context) {
        super(context, null);
        initHeaderView();
    }
    
    public MessageListView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initHeaderView();
    }
    
    /** 
     * Sets the adapter and selects the last item.
     * @see android.widget.AdapterView#setAdapter(android.widget.Adapter) 
     */  
    @Override  
    public void setAdapter(ListAdapter adapter) {  
        super.setAdapter(adapter);
        // getCount includes the header row, so the last index is the last adapter item; with an
        // empty adapter only the header is counted and the selection lands on the header at index
        // 0.
        setSelection(getCount() -1);
    }  
    
    /** 
     * Set refresh listener
     * @param listener Refresh callback method
     */  
    public void setOnRefreshListener(OnRefreshListener listener) {  
        // Replaces any earlier listener; null is allowed because notifyRefresh checks for it.
        this.refreshListener = listener;
    } 
    
    /** 
     * Refresh Header 
     */  
    private void initHeaderView() {  
        LayoutInflater inflater = LayoutInflater.from(getContext()) ;
        headerView = (LinearLayout) inflater.inflate(R.layout.message_detail_header, null);  
        progressImage = (ImageView) headerView.findViewById(R.id.iv_Progress);  
        // The cast requires the iv_Progress background in message_detail_header to be an
        // AnimationDrawable; otherwise construction throws ClassCastException.
        progressAnimation = (AnimationDrawable) progressImage.getBackground();  
        setSelection(1);
        // Measured header view
        measureHeaderView(headerView);  
        // The header has no parent yet, so it is measured by hand to learn its height;
        // headerHeight is the base of every padding and threshold computation below.
        headerHeight = headerView.getMeasuredHeight();
        //set padding
        headerView.setPadding(0, -1 * headerHeight, 0, 0);  
        headerView.invalidate();  
        // Added as a header, the view becomes list position 0, which onScroll relies on.
        addHeaderView(headerView);
        // The list listens to its own scrolling to switch refreshable on and off.
        setOnScrollListener(this);  
    }  

    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
        // Pull handling runs only while the header row is the first visible item; the event is
        // passed to ListView in every case so normal scrolling and clicks keep working.
        if (refreshable) {  
            switch (ev.getAction()) {  
                // press 
                case MotionEvent.ACTION_DOWN:  
                    onTouchDown(ev);   
                    break;  
                // scroll
                case MotionEvent.ACTION_MOVE:  
                    handleDragMove(ev);
                    break;  
                // lift
                case MotionEvent.ACTION_UP:  
                    onTouchUp(ev);  
                    break;  
                default:  
                    break;  
            }  
        }  
        return super.onTouchEvent(ev);  
    }  
    
    /** 
     * Handle drag and move event 
     * @param ev MotionEvent
     */  
    private void handleDragMove(MotionEvent ev) {  
        int moveY = (int) ev.getY();  
        // If the press happened while the list was not at the top, onTouchDown never ran for this
        // gesture, so the first move sets the anchor instead.
        if (!touching) {  
            touching = true;  
            startY = moveY;  
        }  
        // While refreshing, moves are ignored and the header stays fully shown at padding 0.
        if (state != REFRESHING) {  
            //drag movement direction  
            if (state == PUSH_UP) {  
                handlePullUp(moveY);  
            } else if (state == PULL_DOWN) {  
                handlePullDown(moveY);
            } else if (state == REFRESH_DONE_STATE && moveY - startY > 0) {  
                // A downward move from the idle state starts the pull; an upward move leaves the
                // state unchanged.
                state = PULL_DOWN;
                updateHeaderByState();  
            }  
            // Runs after any state change made in this call, so the padding already follows the
            // new state.
            updateHeaderPadding(moveY);  
        }  
    }

    /** 
     * update header padding 
     * @param moveY move y. when down
     */  
    private void updateHeaderPadding(int moveY) {  
        if (state == PULL_DOWN) {  
            // Moves the header down by one third of the drag distance; e.g. headerHeight 90 and a
            // 150 px drag give padding -90 + 50 = -40.
            headerView.setPadding(0, -1 * headerHeight + (moveY - startY) / 3, 0, 0);  
        } else if (state == PUSH_UP) {  
            // Same formula as PULL_DOWN; in this state the drag is at least three heights, so the
            // padding is zero or positive and the header shows with extra space above it.
            headerView.setPadding(0, (moveY - startY) / 3 - headerHeight, 0, 0);  
        }  
    }  
    
    /** 
     * handle when pull down 
     * @param moveY move y. when down
     */  
    private void handlePullDown(int moveY) {  
        // Keeps the list scrolled to the header row while it is being dragged.
        setSelection(0);  
        // Integer division damps the drag: with headerHeight 90 a drag of 270 px reaches 90 and
        // switches to PUSH_UP, while dragging back to or above the starting point cancels to
        // REFRESH_DONE_STATE, which hides the header.
        if ((moveY - startY) / 3 >= headerHeight) {  
            state = PUSH_UP;  
            updateHeaderByState();  
        } else if (moveY - startY <= 0) {  
            state = REFRESH_DONE_STATE;
            updateHeaderByState();  
        }
    }  
    
    /** 
     * handle when pull up 
     * @param moveY move y. when down
     */  
    private void handlePullUp(int moveY) {  
        setSelection(0);  
        // Dropping back below three header heights while still dragged downward returns to
        // PULL_DOWN; e.g. with headerHeight 90 a drag of 200 px gives 66, which is below 90.
        if ((moveY - startY) / 3 < headerHeight && moveY - startY > 0) {  
            state = PULL_DOWN;
            updateHeaderByState();  
        } else if (moveY - startY <= 0) {  
            state = REFRESH_DONE_STATE;  
            updateHeaderByState();  
        }  
    }  
    
    /** 
     * Handle when finger down 
     * @param ev  MotionEvent
     */  
    private void onTouchDown(MotionEvent ev) {  
        // A press always starts a new gesture, so the anchor is taken again.
        touching = true;  
        startY = (int) ev.getY();
    }  
    
    /** 
     * Handle when finger up 
     * @param ev MotionEvent
     */  
    private void onTouchUp(MotionEvent ev) {  
        Log.trace("UI_MSG_CENTER[UI_OPER]","MessageListView ->keyUp state:" + state);
        // Releasing in PULL_DOWN cancels and hides the header; releasing in PUSH_UP commits to
        // REFRESHING, shows the header at padding 0, and only then calls the listener, so the
        // listener sees REFRESHING already set.
        if (state != REFRESHING) {  
            if (state == PULL_DOWN) {  
                state = REFRESH_DONE_STATE;  
                updateHeaderByState();  
            } else if (state == PUSH_UP) {  
                state = REFRESHING;
                updateHeaderByState();
                notifyRefresh();  
            }  
        }  
        // Cleared on every release so the next gesture takes a fresh anchor.
        touching = false;  
    } 

    /** 
     * update header view by state. 
     */  
    private void updateHeaderByState() {  
        Log.trace("UI_MSG_CENTER","MessageListView ->changeHeaderViewByState state: " + state);
        // PULL_DOWN and PUSH_UP only show and animate the progress image and leave the padding to
        // updateHeaderPadding; REFRESHING pins the header fully open and REFRESH_DONE_STATE hides
        // it and stops the animation.
        switch (state) {  
        case PULL_DOWN:  
            progressImage.setVisibility(View.VISIBLE);  
            if (!progressAnimation.isRunning()) {  
                progressAnimation.start();  
            }  
            break;  
        case PUSH_UP:  
            progressImage.setVisibility(View.VISIBLE);  
            if (!progressAnimation.isRunning()) {  
                progressAnimation.start();
            }  
            break;  
        case REFRESHING:  
            headerView.setPadding(0, 0, 0, 0);  
            progressImage.setVisibility(View.VISIBLE);  
            if (!progressAnimation.isRunning()) {  
                progressAnimation.start();  
            }
            break;  
        case REFRESH_DONE_STATE:  
            headerView.setPadding(0, -1 * headerHeight, 0, 0);  
            progressImage.setVisibility(View.GONE);  
            if (progressAnimation.isRunning()) {  
                progressAnimation.stop();  
            }
            break;  
        default: break;  
        }  
    }  
    
    /** 
     * Measure header view 
     * @param view view
     */  
    private void measureHeaderView(View view) {  
        // get private general layout parameters
        ViewGroup.LayoutParams lp = view.getLayoutParams();  
        if (lp == null) {  
            // lp == null,create
            lp = new ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);  
        }  
        // The width spec is derived from a zero, unspecified parent spec, since the header is not
        // yet attached to the list.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);  
        int lpHeight = lp.height;  
        int childHeightSpec;  
        // A fixed positive height is measured exactly; match-parent or wrap-content heights are
        // measured unspecified so the header reports its natural height.
        if (lpHeight > 0) {  
            // create child view measureSpec
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);  
        } else {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
        }  
        // measure view 
        view.measure(childWidthSpec, childHeightSpec);  
    }
    
    /** 
     * Notify Refresh 
     */  
    private void notifyRefresh() {  
        // With no listener nothing is called, yet the state stays REFRESHING until finishRefresh
        // runs.
        if (refreshListener != null) {  
            refreshListener.onRefresh();  
        }  
    } 
    
    /** 
     * Finish Refresh 
     */  
    public void finishRefresh() {  
        // Can be called in any state and always returns to the hidden idle header; it changes
        // views, so it must run on the UI thread.
        state = REFRESH_DONE_STATE;  
        updateHeaderByState();  
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Position 0 is the header row, so pull handling is enabled only when the list is scrolled
        // to its very top.
        if (firstVisibleItem == 0) {
            Log.debug("UI_MSG_CENTER[UI_OPER]","MessageListView ->onScroll isRefreshable true");
            refreshable = true;  
        } else {
            Log.debug("UI_MSG_CENTER[UI_OPER]","MessageListView ->onScroll isRefreshable false");
            refreshable = false;  
        }
    }
    
    /** 
     * Refresh listener interface 
     */  
    public interface OnRefreshListener {  
        /** 
         * onRefresh
         */  
        public void onRefresh();  
    } 

}
