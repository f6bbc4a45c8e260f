/*
 * Pages a ViewPager through prebuilt GridViews, one per page. instantiateItem adds the page's grid
 * to the pager and returns that same view as its key, so isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public class WorkshopAppPageAdapter extends PagerAdapter {

    private List<GridView> gridViews = null;

    /**
     * Reported as the page count, so it must not exceed gridViews.size(), since positions index
     * the list directly.
     */
    private int pageCount = 0;

    public WorkshopAppPageAdapter(Context context, List<GridView> gridViews, int pageCount) {

        this.gridViews = gridViews;

        this.pageCount = pageCount;

    }

    @Override

    public int getCount() {

        return pageCount;

    }

    @Override

    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

    @Override

    public Object instantiateItem(View container, int position) {

        ((ViewPager)container).addView(gridViews.get(position));

        return gridViews.get(position);

    }

    @Override

    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View)object);

    }

}
