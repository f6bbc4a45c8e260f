/*
 * Hosts a pull-to-refresh header above a subclass-supplied content view, and moves the header by
 * scrolling rather than by moving children. The two children are stacked vertically, and the view
 * is scrolled down by the header height so only the content shows. Dragging lowers scrollY to
 * reveal the header, switching state between 1 (pull) and 2 (release). On release the header
 * either snaps to half height in state 3 and calls OnRefreshListener, or hides again. Subclasses
 * decide through canPullDown when a downward drag is taken over, and resetHeader ends a refresh.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.svn.hiwork.R;

import java.util.Date;

/**
 * 弹性刷新区域基类
 * 
 * 
 */
public abstract class RefreshLayoutBase<T extends View> extends ViewGroup implements
        AbsListView.OnScrollListener {
    /**
     * 头部视图
     */
    protected View headerView;

    /**
     * 滚动业务类
     */
    protected Scroller scroller;

    /**
     * 头部视图高度
     */
    protected int headerHeight = 0;

    /**
     * 上一次触摸点的Y坐标
     */
    protected int lastTouchY = 0;

    /**
     * 刷新状态：0正常，1下拉刷新，2释放刷新，3刷新中
     */
    protected int state = 0;

    /**
     * 刷新监听
     */
    protected OnRefreshListener refreshListener;

    /**
     * 内容视图,根据业务不同使用不同的控件（要区分是否滚动）
     */
    protected T contentView;
    
    /**
     * arrowImageView
     */
    private ImageView arrowImage;
    
    /**
     * progressBar
     */
    private ProgressBar progressBar;
    
    /**
     * lastUpdatedTextView
     */
    private TextView lastUpdatedText;
    
    /**
     * tipsTextView
     */
    private TextView tipsText;
    
    /**
     * 箭头是否已经翻转
     */
    private boolean flipped;

    /**
     * 构造函数
     * 
     * @param context Context
     */
    public RefreshLayoutBase(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * 
     * @param context Context
     * 
     * @param attrs AttributeSet
     */
    public RefreshLayoutBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * 
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle 自定义样式
     */
    public RefreshLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        scroller = new Scroller(context);
        // initView calls the abstract createContentView from inside this constructor, so it runs
        // before any subclass field initializer or constructor body.
        initView(context);
    }

    /**
     * 初始化视图
     * @param context Context
     */
    private void initView(Context context) {
        setupHeaderView(context);
        contentView = createContentView(context);
        fillContent();
        // Index 1 requires the header to be added first, because ViewGroup.addView throws
        // IndexOutOfBoundsException for an index beyond the child count; onLayout relies on header
        // 0, content 1.
        addView(contentView, 1);
    }

    /**
     * 初始化headerView
     * @param context Context
     * @return void
     */
    protected void setupHeaderView(Context context) {
        // With attachToRoot false the header gets this ViewGroup's layout params without being
        // attached; addView below inserts it at index 0.
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        int firstIndex = 0;
        addView(headerView, firstIndex);
        // 箭头
        arrowImage = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
        // 文字
        tipsText = (TextView)headerView.findViewById(R.id.head_tipsTextView);
        // 最近一次更新时间
        lastUpdatedText = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);
        progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
    }
    
    /**
     * 创建内容视图
     * 
     * @param context Context
     * @return T
     */
    protected abstract T createContentView(Context context);

    /**
     * fillContent
     * @return void
     */
    protected void fillContent() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
    }

    /**
     * 是否拦截事件
     * @return boolean
     * @param ev MotionEvent
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res = false;
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = (int) ev.getRawY();
            lastTouchX = (int) ev.getRawX();
            break;
        case MotionEvent.ACTION_MOVE:
            // This branch does not update lastTouchY, so onTouchEvent measures its first move from
            // the press position recorded on DOWN.
            int turnY = (int) ev.getRawY() - lastTouchY;
            int turnX = Math.abs((int) (ev.getRawX() - lastTouchX));
            // Takes over a mostly vertical downward drag of at least 10 px when pulling is
            // allowed. For example, 15 px down and 4 px sideways is taken, while 15 px down and 20
            // px sideways stays with the child.
            if (canPullDown() && turnY >= 10 && Math.abs(turnY) > turnX) {
                res = true;
            } else if (canPullDown() && turnY <= -10 && state == 3
                    && Math.abs(turnY) > turnX) { // 刷新中向上滑动
                // While refreshing, a mostly vertical upward drag of 10 px or more hides the
                // header and leaves state 3 without intercepting or notifying the listener.
                scroller.startScroll(getScrollX(), getScrollY(), 0, headerHeight - getScrollY());
                state = 0;
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        default:
            break;
        }
        return res;
    }

    /**
     * 内容区域布局
     * @param changed boolean
     * @param l int
     * @param t int
     * @param r int
     * @param b int
     * @return void
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int startY = getPaddingTop();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            child.layout(0, startY, child.getMeasuredWidth(), startY + child.getMeasuredHeight());
            startY += child.getMeasuredHeight();
        }
        headerHeight = headerView.getMeasuredHeight();
        // Every layout pass scrolls back to headerHeight, which hides the header above the top
        // edge.
        scrollTo(0, headerHeight);
    }

    /**
     * 上一次触摸点的X坐标
     */
    private int lastTouchX;

    /**
     * 手指移动距离
     */
    private int moveDelta;

    /**
     * 触摸事件处理：移动时拖动头部，松开时结束拖动
     * 
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            int rawY = (int) event.getRawY();
            int rawX = (int) event.getRawX();
            moveDelta = rawY - lastTouchY;
            moveHeader(moveDelta);
            updateArrow();
            updateTipText();
            lastTouchY = rawY;
            lastTouchX = rawX;
            break;
        case MotionEvent.ACTION_UP:
            handleRelease();
            break;
        default:
            break;
        }
        // Returning true for every action, DOWN included, keeps the rest of a gesture coming here
        // whenever no child consumed the press.
        return true;
    }

    /**
     * computeScroll
     * 
     * @return void
     */
    @Override
    public void computeScroll() {
        // Applies each frame of a Scroller animation started by settleHeader, resetHeader or the
        // upward swipe; postInvalidate schedules the next frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * onMeasure
     * 
     * @param widthMeasureSpec 宽度
     * @param heightMeasureSpec 高度
     * @return void
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The measured height is header plus content, so the view exceeds its visible area by
            // the header height that onLayout scrolls away.
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 头部视图移动
     * 
     * @param distance int
     */
    protected void moveHeader(int distance) {
        int scrollY = getScrollY();
        // A pull (distance > 0) scrolls only while the new scrollY stays above 0, and a push only
        // while it stays at or below headerHeight. With headerHeight 200 and scrollY 200, a 30 px
        // pull gives 170.
        if (distance > 0 && scrollY - distance > 0 || distance < 0
                && scrollY - distance <= headerHeight) {
            scrollBy(0, -distance);
        }
        if (state == 3) {
            // 刷新中拖动不改变状态
            return;
        }
        int scY = getScrollY();
        int criticalValue = headerHeight / 2;
        // More than half the header revealed means release-to-refresh (2), and less than half
        // revealed means keep pulling (1). scrollY exactly at the midpoint, or at 0, leaves the
        // state unchanged.
        if (scY > 0 && scY < criticalValue) {
            state = 2;
        } else if (scY > 0 && scY > criticalValue) {
            state = 1;
        }
    }
    
    /**
     * 箭头翻转
     * @return void
     */
    protected void updateArrow() {
        if (3 != state) {
            // The arrow animates only on a change. In state 1 while flipped, it rotates back from
            // 180 to 360 and clears flipped. In state 2 while not flipped, it turns from 0 to 180
            // and sets flipped. State 0 applies a 0 to 0 rotation that resets it.
            if ((state != 1 || flipped)
                    && (state != 2 || !flipped)) {
                progressBar.setVisibility(View.GONE);
                arrowImage.setVisibility(View.VISIBLE);
                // 旋转箭头
                float rotateStart = 0;
                float rotateEnd = 0;
                float pivotX = arrowImage.getWidth() / 2f;
                float pivotY = arrowImage.getHeight() / 2f;
                if (state == 1) {
                    rotateStart = 180;
                    rotateEnd = 360;
                } else if (state == 2) {
                    rotateStart = 0;
                    rotateEnd = 180;
                }
                RotateAnimation rotate = new RotateAnimation(rotateStart, rotateEnd,
                        pivotX, pivotY);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                arrowImage.startAnimation(rotate);
                if (state == 2) {
                    flipped = true;
                } else {
                    flipped = false;
                }
            }
        }
    }

    /**
     * 根据刷新状态显示文字 
     * @return void
     */
    protected void updateTipText() {
        if (state == 1) {
            tipsText.setText(Constant.getString().APPSTORE_PULL_UPDATE);
        } else if (state == 2) {
            tipsText.setText(Constant.getString().APPSTORE_RELEASE_UPDATE);
        }
    }
    
    /**
     * 手指松开时的处理，进入刷新状态时通知刷新监听
     * @return void
     */
    protected void handleRelease() {
        // Captured before settleHeader changes state, so onRefresh fires only on the transition
        // into refreshing, not when a header that is already refreshing is released again.
        boolean refreshing = state == 3;
        settleHeader();
        if (!refreshing && state == 3 && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * setonRefreshListener
     * @param onRefreshListener OnRefreshListener
     * @return void
     */
    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    /**
     * 在监控时，ListView正在滚动
     * @param view AbsListView
     * @param scrollState int
     * @return void
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 监控刷新
     * @param view AbsListView
     * @param firstVisibleItem int
     * @param visibleItemCount int
     * @param totalItemCount int
     * @return void
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * 能否下拉
     * @return boolean
     */
    protected abstract boolean canPullDown();

    /**
     * 加载完成后，恢复界面原样
     * @return void
     */
    public void resetHeader() {
        // Scrolls by the remaining distance to headerHeight to hide the header; a refresh stays in
        // state 3, half shown, until this runs or an upward swipe cancels it.
        scroller.startScroll(getScrollX(), getScrollY(), 0, headerHeight - getScrollY());
        state = 0;
        updateLastUpdateTime();
        // 箭头复位
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        invalidate();
    }

    /**
     * 结束Header移动
     * 
     * @return void
     */
    private void settleHeader() {
        int scrollY = getScrollY();
        // Uses the same midpoint as moveHeader. With more than half the header revealed, it
        // settles at exactly half while refreshing: headerHeight 200 and scrollY 60 scroll 40 px
        // to 100. Otherwise it scrolls back to hidden.
        if (scrollY < headerHeight / 2) {
            // 下拉超过一半，进入刷新状态
            scroller.startScroll(getScrollX(), scrollY, 0,
                    headerHeight / 2 - scrollY);
            state = 3;
            tipsText.setText(Constant.getString().APPSTORE_REFRESHING);
            // clearAnimation drops the arrow's kept rotation before it is hidden.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            scroller.startScroll(getScrollX(), scrollY, 0, headerHeight - scrollY);
            state = 0;
        }
        invalidate();
    }
    
    /**
     * 更新刷新时间
     * 
     * @return void
     */
    private void updateLastUpdateTime() {
        lastUpdatedText.setText(Constant.getString().APPSTORE_LASTUPDATE_TIME
                + new Date().toLocaleString());
    }

    /**
     * 刷新事件接口
     */
    public interface OnRefreshListener {
        /**
         * 刷新监听
         * @return void
         */
        void onRefresh();
    }
}
