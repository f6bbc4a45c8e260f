/*
 * Builds and maintains a row of small dot views inside a LinearLayout that track the pages of a
 * swiping pager, with one dot marking the current page. initIndicators and addIndicator append
 * dots, and adjustIndicatorCount removes surplus ones. Each of them ends by calling
 * updateFocusIndicator, which enlarges the dot at the focus index and gives the rest the default
 * look. The helper keeps no count of its own, so callers pass the intended total and focus index
 * on every call.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

/**
 *
 * ViewPagerIndicatorHelper类用于ViewPager滑动系列指示器的设置
 *
 */
public class ViewPagerIndicatorHelper
{
    private Context context;
    
    public ViewPagerIndicatorHelper(Context context)
    {
        this.context = context;
    }
    
    /**
     * 初始化指示器
     */
    public void initIndicators(LinearLayout indicators, int count,
            int focusIndex)
    {
        // 初始化指示器
        Log.debug("ViewPagerIndicatorHelper", "init count = " + count);
        // Appends count dots after any children already in the layout without clearing them, so
        // calling this twice doubles the row unless the caller removes the views first.
        for(int i = 0; i < count; i++)
        {
            ImageView view = new ImageView(context);
            // Sizes are raw pixels: a 14 by 14 dot with 10 px on each side, so neighbouring dot
            // centres sit 34 px apart.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14,
                    14);
            layoutParams.setMargins(10, 0, 10, 0);
            view.setLayoutParams(layoutParams);
            indicators.addView(view);
        }
        updateFocusIndicator(indicators, count, focusIndex);
    }
    
    /**
     * 添加指示器
     */
    public void addIndicator(LinearLayout indicators, int count, int focusIndex)
    {
        // 增加指示器
        Log.debug("ViewPagerIndicatorHelper", "add newCount = " + count
                + ",newFocusIndex = " + focusIndex);
        ImageView view = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14,
                14);
        layoutParams.setMargins(10, 0, 10, 0);
        view.setLayoutParams(layoutParams);
        indicators.addView(view);
        // count must already be the new total including the dot just added, for example 4 after
        // appending to three dots; otherwise the last dot is left unstyled.
        updateFocusIndicator(indicators, count, focusIndex);
    }
    
    /**
     * 调整指示器的数量
     */
    public void adjustIndicatorCount(LinearLayout indicators, int count,
            int focusIndex)
    {
        // 移除多余的指示器
        int diffCount = indicators.getChildCount() - count;
        Log.debug("ViewPagerIndicatorHelper", "add newCount = " + count
                + ",diffCount = " + diffCount + ",newFocusIndex = "
                + focusIndex);
        // This only shrinks the row: with 5 dots and count 3, diffCount is 2 and the views at
        // indexes 3 and 4 are removed, while a layout with fewer than count dots gets none added.
        if(diffCount > 0)
        {
            indicators.removeViews(count, diffCount);
        }
        updateFocusIndicator(indicators, count, focusIndex);
    }
    
    /**
     * 更新当前位置指示器
     */
    public void updateFocusIndicator(LinearLayout indicators, int count,
            int focusIndex)
    {
        // 设置指示器聚焦在当前图片上
        if(count > 0 && count > focusIndex)
        {
            // Assumes the layout holds at least count children; a negative focusIndex passes the
            // check above and leaves every dot in the default look.
            for(int i = 0; i < count; i++)
            {
                if(i == focusIndex)
                {
                    indicators.getChildAt(i).setScaleX(1.3f);
                    indicators.getChildAt(i).setScaleY(1.3f);
                    indicators.getChildAt(i).setBackgroundResource(R.drawable.bg_app_indicator_focus);
                    Log.debug("ViewPagerIndicatorHelper",
                            "updateAnyViewPagerIndicator count = " + count
                                    + ",focusIndex = " + focusIndex);
                }
                else
                {
                    indicators.getChildAt(i).setScaleX(1.0f);
                    indicators.getChildAt(i).setScaleY(1.0f);
                    indicators.getChildAt(i).setBackgroundResource(R.drawable.bg_app_indicator_default);
                }
            }
        }
        else
        {
            Log.info("ViewPagerIndicatorHelper",
                    "updateAnyViewPagerIndicator indicator param illegal");
        }
    }
    
}
