/*
 * PagerAdapter over a list of prebuilt views: instantiateItem attaches a position's view to the
 * pager container and destroyItem detaches it. getItemPosition returns POSITION_NONE, so every
 * list change through addView, addViewAt or truncate, each followed by notifyDataSetChanged, makes
 * the pager rebuild all pages.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    public ViewPagerAdapter(Context context) {}

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison
        // suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void addView(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    public void addViewAt(int index, View view) {
        views.add(index, view);
        notifyDataSetChanged();
    }

    /**
     * Keeps positions 0 to index-1: with 5 views, truncate(2) leaves the first two. An index
     * greater than the size makes subList throw IndexOutOfBoundsException.
     */
    public void truncate(int index) {
        views = views.subList(0, index);
        notifyDataSetChanged();
    }
}
