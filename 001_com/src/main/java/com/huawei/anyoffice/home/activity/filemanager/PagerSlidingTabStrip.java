package com.huawei.anyoffice.home.activity.filemanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles: a tap selects
 * the page, and the selected tab is marked (with an underline while the indicator is on). With
 * shouldExpand the tabs share the width equally.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
    private final LinearLayout tabsContainer;

    private final Paint indicatorPaint = new Paint();

    private ViewPager pager;

    private boolean shouldExpand;

    private boolean shouldIndicator = true;

    private boolean allCaps = true;

    private int currentPosition;

    public PagerSlidingTabStrip(Context context)
    {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF3399FF);
    }

    public void setViewPager(ViewPager pager)
    {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                currentPosition = position;
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged()
    {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++)
        {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setAllCaps(allCaps);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        updateTabs();
    }

    public void setShouldExpand(boolean shouldExpand)
    {
        this.shouldExpand = shouldExpand;
        if (pager != null)
        {
            notifyDataSetChanged();
        }
    }

    public void setShouldIndicator(boolean shouldIndicator)
    {
        this.shouldIndicator = shouldIndicator;
        invalidate();
    }

    public void setAllCaps(boolean allCaps)
    {
        this.allCaps = allCaps;
    }

    private void updateTabs()
    {
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
        {
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (shouldIndicator && tab != null)
        {
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
