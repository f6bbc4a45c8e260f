/*
 * Wraps a grid of app icons, inflated from a layout resource, as one pager page; the grid's
 * adapter holds the page's app list and click listener, and each public method delegates to it.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.svn.hiwork.R;

import java.util.List;

public class LauncherMateAppLayout extends LinearLayout {

    private View contentView;

    private DragGridView gridView;

    private AppGridAdapter adapter;

    public LauncherMateAppLayout(final Context context) {
        super(context);
        // Inflated without a parent, then added as this layout's child once the grid and its
        // adapter are set up.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_launcher_mate_app, null);
        initGridView(contentView);
        addView(contentView);
    }

    private void initGridView(final View view) {
        gridView = (DragGridView) view.findViewById(R.id.gridview_app);
        adapter = new AppGridAdapter(getContext());
        gridView.setAdapter(adapter);
    }

    public void setOnAppClickListener(final IAppClickListener listener) {
        adapter.setAppClickListener(listener);
    }

    public void setAppData(final List<ApplicationInfo> dataList) {
        adapter.setAppList(dataList);
    }

    public List<ApplicationInfo> getAppData() {
        return adapter.getAppList();
    }

    public int getAppCount() {
        return adapter.getCount();
    }

}
