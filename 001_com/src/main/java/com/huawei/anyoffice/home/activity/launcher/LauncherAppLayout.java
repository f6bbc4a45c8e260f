/*
 * Launcher page holding a draggable app grid. The constructor inflates layout_launcher_apps,
 * attaches it, and wires a new AppGridAdapter to the DragGridView found in it. The public methods
 * forward the click listener, the app list and the count straight to that adapter.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.svn.hiwork.R;

import java.util.List;

/**
 * 应用界面-----------V
 */
public class LauncherAppLayout extends LinearLayout
{
	private DragGridView gridView;
    private AppGridAdapter adapter;
    private View contentView;

    public LauncherAppLayout( Context context)
    {
        super(context);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_launcher_apps, null);
        
		// bindViews creates the adapter, so it must run before any of the delegating setters below
		// are used.
		bindViews(contentView);
        addView(contentView);
    }

    private void bindViews(View view)
    {
        gridView = (DragGridView) view.findViewById(R.id.gridview_app);
		adapter = new AppGridAdapter(getContext());
		gridView.setAdapter(adapter);
    }

    /**
     * 设置每个应用点击监听
     * 
     * @param appSelectorListener
     */
    public void setOnAppClickListener(
            IAppClickListener appSelectorListener)
    {
		adapter.setAppClickListener(appSelectorListener);
    }



	public void setAppData(List<ApplicationInfo> applications)
	{
		// The list is passed by reference, so drags in the grid reorder the caller's list too.
		adapter.setAppList(applications);
	}

	public List<ApplicationInfo> getAppData()
	{
		return adapter.getAppList();
	}

	public int getAppCount()
	{
		return adapter.getCount();
	}
}
