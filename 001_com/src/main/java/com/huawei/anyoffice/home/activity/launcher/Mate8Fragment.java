/*
 * Shows the app list as swipeable pages of up to 8 apps each in a ViewPager, with a row of dot
 * indicators that follows the selected page. initViews, run from onViewCreated, creates the pager,
 * adapter and indicator helper, so the public methods need it to have run first. updateAppData
 * works out the page count, pulls the pager back if the current page would vanish, then grows or
 * truncates the page list and hands each page its slice of apps. App clicks from every page are
 * forwarded to the host activity when it implements IAppClickListener.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;

public class Mate8Fragment extends Fragment implements IAppClickListener {

    /**
     * One layout per pager page, in the same order as the adapter's views; there is no leading
     * non-app page, so index i here is pager index i.
     */
    private List<LauncherMateAppLayout> mateAppLayouts = new ArrayList<LauncherMateAppLayout>();

    private ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    private LinearLayout indicatorLayout;

    private ViewPagerIndicatorHelper indicatorHelper;

    /**
     * Last selected pager index, refreshed in onPageSelected and used to keep the focused
     * indicator and the pager position in range.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mate8, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(final View view) {
        viewPager = (ViewPager) view.findViewById(R.id.layout_app_pager);
        pagerAdapter = new ViewPagerAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.app_bottom_selecter);
        // default is 0 indicator
        indicatorHelper = new ViewPagerIndicatorHelper(getActivity());
        indicatorHelper.initIndicators(indicatorLayout, pagerAdapter.getCount(), 0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int arg0) {
            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }

            @Override
            public void onPageSelected(final int arg0) {
                currentPage = viewPager.getCurrentItem();
                indicatorHelper.updateFocusIndicator(indicatorLayout, pagerAdapter.getCount(), currentPage);
            }

        });
    }

    public void updateToPageStart() {
        Log.info("APP_STORE_FLAG", "Mate8Fragment -> updateToPageStart is start");
        viewPager.setCurrentItem(0, true);
    }

    public void updateAppData(final List<ApplicationInfo> appList) {
        // Pages at 8 apps each, rounding up: 17 apps gives 17 % 8 = 1, so 17 / 8 + 1 = 3 pages.
        int count = appList.size() % 8 == 0 ? appList.size() / 8 : appList.size() / 8 + 1;
        Log.info("APP_STORE_FLAG", "Mate8Fragment -> updateAppData count = " + count + " currentIndex = "
            + currentPage);
        // Valid indices are 0..count - 1, so a current page at or beyond count moves to the last
        // one, or to 0 when count is 0; e.g. going from 4 pages on index 3 to 2 pages selects
        // index 1.
        if (count <= currentPage) {
            viewPager.setCurrentItem(Math.max(count - 1, 0));
        }
        updateApplicationData(appList, count);
    }

    private void updateApplicationData(final List<ApplicationInfo> appList, final int count) {
        int beforeSize = mateAppLayouts.size();
        Log.info("APP_STORE_FLAG", "Mate8Fragment -> updateApplicationData beforeSize = " + beforeSize
            + " count = " + count);
        LauncherMateAppLayout layout = null;
        // When pages shrink, the list and adapter are cut to count and the focused dot clamps to
        // the last remaining page if the current one is removed; when they grow, only the missing
        // pages are appended, each with its own indicator.
        if (beforeSize > count) {
            mateAppLayouts = mateAppLayouts.subList(0, count);
            pagerAdapter.truncate(count);
            indicatorHelper
                .adjustIndicatorCount(indicatorLayout, count, currentPage >= count ? Math.max(count - 1, 0) : currentPage);
        } else {
            for (int i = 0; i < count - beforeSize; i++) {
                layout = new LauncherMateAppLayout(getActivity());
                addAppLayout(layout);
            }
        }
        // Page i gets items i*8 up to (i+1)*8 and the last page gets the rest: 17 apps give slices
        // 0-7, 8-15 and 16.
        for (int i = 0; i < count; i++) {
            if (i != (count - 1)) {
                mateAppLayouts.get(i).setAppData(appList.subList(i * 8, (i + 1) * 8));
            } else {
                mateAppLayouts.get(i).setAppData(appList.subList(i * 8, appList.size()));
            }
        }
    }

    /**
     * Registers this fragment for clicks, then keeps list, adapter and indicators in step; the
     * adapter gets the view before addIndicator so the count passed already includes the new page.
     */
    private void addAppLayout(final LauncherMateAppLayout layout) {
        layout.setOnAppClickListener(this);
        mateAppLayouts.add(layout);
        pagerAdapter.addView(layout);
        indicatorHelper.addIndicator(indicatorLayout, pagerAdapter.getCount(), currentPage);
    }

    @Override
    public void onAppClick(final ApplicationInfo info) {
        // Clicks are forwarded only if the host activity implements IAppClickListener; otherwise
        // they are dropped.
        if (getActivity() instanceof IAppClickListener) {
            ((IAppClickListener) getActivity()).onAppClick(info);
        }
    }

}
