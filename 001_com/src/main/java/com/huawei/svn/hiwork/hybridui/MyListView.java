package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;

/**
 * The mail list: pulling it down from its top asks the listener to refresh, unless the list is
 * offline, already refreshing or showing search results. Its first row is the pull-to-refresh
 * header, so mail i sits at position i + 1.
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** How far, in dp, the list must be pulled down from its top to refresh. */
    private static final float PULL_DISTANCE = 80;

    private OnRefreshListener mRefreshListener = null;
    private boolean mOffLine = false;
    private boolean mRefreshing = false;
    private boolean mSearchMode = false;
    private boolean mAtTop = true;
    private float mDownY = -1;

    public MyListView(Context context) {
        super(context);
        addRefreshHeader(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRefreshHeader(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addRefreshHeader(context);
    }

    private void addRefreshHeader(Context context) {
        TextView header = new TextView(context);
        header.setText(R.string.mail_pull_to_refresh);
        header.setGravity(Gravity.CENTER);
        addHeaderView(header, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOffLine(boolean offLine) {
        mOffLine = offLine;
    }

    public void setRefreshState(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
    }

    /** Called by the list's scroll listener: notes whether the first row shows. */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mAtTop = (firstVisibleItem == 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mAtTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE * HiWorkActivity.SCREEN_DENSITY
                        && !mOffLine && !mRefreshing && !mSearchMode && null != mRefreshListener) {
                    mRefreshListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
