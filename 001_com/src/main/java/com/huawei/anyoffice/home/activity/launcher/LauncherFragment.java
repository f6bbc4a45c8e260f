/*
 * Shows the launcher as swipeable pages in a ViewPager: a first page with user and work/MDM app
 * info, followed by app pages of up to 24 apps each, with a row of dot indicators kept in step
 * with the pager. onViewCreated builds the pager, adapter, indicator helper and first-page layout,
 * so every other method needs it to have run. addFirstLayout puts that first page at index 0, and
 * updateAppData splits the app list into 24-item slices, adding or dropping app pages to match.
 * App clicks and user-state clicks from the pages come back here and are forwarded to the host
 * activity when it implements the matching listener.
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

public class LauncherFragment extends Fragment implements IAppClickListener,
        LauncherFirstLayout.IUserStateClickListener {

    private ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    private LinearLayout indicatorLayout;

    private ViewPagerIndicatorHelper indicatorHelper;

    /**
     * Index of the pager page last selected, counting the first page as index 0; used to place the
     * focused indicator and to pull the pager back when pages are removed.
     */
    private int currentPage;

    private LauncherFirstLayout firstLayout;

    /**
     * App pages only, in pager order after the first page, so appLayouts.get(i) is shown at pager
     * index i + 1 once addFirstLayout has run.
     */
    private List<LauncherAppLayout> appLayouts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launcher, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.debug("LauncherFragment", "onViewCreated start");
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_drag);
        pagerAdapter = new ViewPagerAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicator);
        indicatorHelper = new ViewPagerIndicatorHelper(getActivity());
        // Indicators start from the adapter's count before any page is added; each page added
        // later grows the row through addIndicator.
        indicatorHelper.initIndicators(indicatorLayout, pagerAdapter.getCount(), 0);
        // The first page is created here but only enters the pager when addFirstLayout is called.
        firstLayout = new LauncherFirstLayout(getActivity());
        appLayouts = new ArrayList<LauncherAppLayout>();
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
        Log.debug("LauncherFragment", "onViewCreated end");
    }

    public void addFirstLayout() {
        firstLayout.setOnUserStateClickListener(this);
        // Inserted at index 0 so it comes before any app pages, even ones added earlier.
        pagerAdapter.addViewAt(0, firstLayout);
        indicatorHelper.addIndicator(indicatorLayout, pagerAdapter.getCount(), currentPage);
    }

    public void setFirstLayoutData(ApplicationInfo workAppInfo, ApplicationInfo MDMAppInfo) {
        if (firstLayout != null) {
            firstLayout.setAppData(workAppInfo, MDMAppInfo);
            firstLayout.setOnAppClickListener(this);
        } else {
            Log.error("LauncherFragment", "setFirstLayoutData launcherFirstLayout is null");
        }
    }

    public void setUserInfo(String userName, String domainName) {
        if (firstLayout != null) {
            firstLayout.setUserInfo(userName, domainName);
        } else {
            Log.error("LauncherFragment", "setUserInfo launcherFirstLayout is null");
        }
    }

    public void scrollPageToStart() {
        // Does nothing before onViewCreated, when the pager has no children, or when it is already
        // on page 0; otherwise jumps there without animation.
        if ((viewPager != null) && (viewPager.getChildCount() > 0) && (viewPager.getCurrentItem() != 0)) {
            Log.info("LauncherFragment", "viewpager scrollPageToStart");
            viewPager.setCurrentItem(0, false);
        }
    }

    public void updateAppData(final List<ApplicationInfo> appDataList) {
        // Pages needed at 24 apps each, rounding up: 50 apps gives 50 % 24 = 2, so 50 / 24 + 1 = 3
        // pages; an empty list gives 0.
        int count = appDataList.size() % 24 == 0 ? appDataList.size()
            / 24 :
            appDataList.size() / 24 + 1;
        // App pages sit at pager indices 1..count, so a current page beyond the last one moves the
        // pager to index count, the last app page.
        if (count < currentPage) {
            viewPager.setCurrentItem(count);
        }
        // 更新data到页面
        updateApplicationData(appDataList, count);
    }

    private void updateApplicationData(final List<ApplicationInfo> appDataList, final int count) {
        int beforeSize = appLayouts.size();
        Log.debug("LauncherFragment", "count = " + count + ",size = " + appLayouts.size());
        LauncherAppLayout layout = null;
        // When pages shrink, surplus layouts are dropped from the list, the adapter and the
        // indicator row, and the focused dot moves to the last remaining page if the current one
        // is gone; otherwise only the missing pages are appended.
        if (beforeSize > count) {
            appLayouts = appLayouts.subList(0, count);
            // the first page is not an app page, hence count + 1
            pagerAdapter.truncate(count + 1);
            indicatorHelper
                .adjustIndicatorCount(indicatorLayout, count + 1, currentPage > count ? count : currentPage);
        } else {
            for (int i = 0; i < count - beforeSize; i++) {
                layout = new LauncherAppLayout(getActivity());
                addAppLayout(layout);
            }
        }
        // Each page but the last takes a full 24-item slice and the last takes the remainder, e.g.
        // 50 apps fill pages with items 0-23, 24-47 and 48-49; with count 0 no page is filled.
        for (int i = 0; i < count; i++) {
            if (i != (count - 1)) {
                appLayouts.get(i).setAppData(appDataList.subList(i * 24, (i + 1) * 24));
            } else {
                appLayouts.get(i).setAppData(appDataList.subList(i * 24, appDataList.size()));
            }
        }
    }

    /**
     * The view is added to the adapter before the indicator, so getCount already includes the
     * new page.
     */
    private void addAppLayout(final LauncherAppLayout layout) {
        layout.setOnAppClickListener(this);
        appLayouts.add(layout);
        pagerAdapter.addView(layout);
        indicatorHelper.addIndicator(indicatorLayout, pagerAdapter.getCount(), currentPage);
    }

    @Override
    public void onAppClick(final ApplicationInfo info) {
        Log.debug("LauncherFragment", "onClick " + info.getAppName());
        // The click is passed on only when the host activity implements IAppClickListener;
        // otherwise it is dropped.
        if (getActivity() instanceof IAppClickListener) {
            ((IAppClickListener) getActivity()).onAppClick(info);
        }
    }

    @Override
    public void onUserStateClick(final View view, final String state) {
        Log.debug("LauncherFragment", "onUserStateClick " + state);
        // Forwarded only when the host activity implements the user-state listener; otherwise the
        // click is dropped.
        if (getActivity() instanceof LauncherFirstLayout.IUserStateClickListener) {
            ((LauncherFirstLayout.IUserStateClickListener) getActivity()).onUserStateClick(view, state);
        }
    }

}
