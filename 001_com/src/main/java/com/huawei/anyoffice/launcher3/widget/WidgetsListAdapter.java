/*
 * Supplies a RecyclerView with one row per package in a WidgetsModel. The row count is the model's
 * package count. Binding a row resizes that row's cell group to the package's entries and fills
 * each cell from either an app widget provider or a shortcut ResolveInfo. Cells are inflated on
 * demand and given the shared click and long-click listeners; when a later package has fewer
 * entries, the extra cells stay in the group but are hidden. The preview loader is fetched from
 * the application state on first bind, and the row padding is computed once in the constructor
 * from the device profile.
 */
package com.huawei.anyoffice.launcher3.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.anyoffice.launcher3.BubbleTextView;
import com.huawei.anyoffice.launcher3.DeviceProfile;
import com.huawei.anyoffice.launcher3.Launcher;
import com.huawei.anyoffice.launcher3.LauncherAppState;
import com.huawei.anyoffice.launcher3.LauncherAppWidgetProviderInfo;
import com.huawei.anyoffice.launcher3.Utilities;
import com.huawei.anyoffice.launcher3.WidgetPreviewLoader;
import com.huawei.anyoffice.launcher3.model.PackageItemInfo;
import com.huawei.anyoffice.launcher3.model.WidgetsModel;
import com.huawei.svn.hiwork.R;

import java.util.List;

public class WidgetsListAdapter extends RecyclerView.Adapter {

    /**
     * Leading padding in pixels for each row's cell list; it stays 0 unless the device profile
     * reports a tablet.
     */
    private int padding = 0;
    private WidgetsModel model;
    private Launcher launcher;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Null until getPreviewLoader first runs; bindRow reads this field directly after calling that
     * method.
     */
    private WidgetPreviewLoader previewLoader;

    /**
     * Set the model that provides information about the widgets.
     */
    public void setModel(WidgetsModel model) {
        this.model = model;
    }

    /**
     * Gets the number of data items to display.
     */
    @Override
    public int getItemCount() {
        // Without a model the list shows no rows; otherwise each package in the model is one row.
        return (model == null ? 0 : model.getPackageCount());
    }

    /**
     * Bind a given row with all the Widgets data given.
     */
    public void bindRow(WidgetsRowViewHolder holder, final int row) {
        // Each element is expected to be a LauncherAppWidgetProviderInfo or a ResolveInfo; any
        // other type leaves the cell's tag and content untouched but still makes the cell visible.
        final List<Object> widgets = model.getWidgets(row);
        final ViewGroup widgetsGroup = (ViewGroup) holder.getContainer().findViewById(R.id.widgets_cell_list);
        // A positive value is the number of new cells the group needs; a negative value is the
        // number of surplus cells to hide. For example, a group of 5 cells bound to a package with
        // 3 entries gives -2, so cells 3 and 4 are hidden until a later, larger package makes them
        // visible again.
        int sizeDiff = widgets.size() - widgetsGroup.getChildCount();
        int i;
        if (sizeDiff > 0) {
            for (i = 0; i < sizeDiff; i++) {
                WidgetCell widget = (WidgetCell) inflater.inflate(R.layout.widget_cell, widgetsGroup, false);
                widget.setOnClickListener(clickListener);
                widget.setOnLongClickListener(longClickListener);
                ViewGroup.LayoutParams cellParams = widget.getLayoutParams();
                // Each cell is laid out as a square whose sides are the cell's own cellSize.
                cellParams.height = widget.cellSize;
                cellParams.width = widget.cellSize;
                widget.setLayoutParams(cellParams);
                widgetsGroup.addView(widget);
            }
        } else if (sizeDiff < 0) {
            // Surplus cells are hidden rather than removed, so they can be reused when a larger
            // package is bound.
            for (i = widgets.size(); i < widgetsGroup.getChildCount(); i++) {
                widgetsGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }

        PackageItemInfo info = model.getPackageItemInfo(row);
        BubbleTextView widgetInfo = (BubbleTextView) holder.getContainer().findViewById(R.id.section);
        widgetInfo.applyFromPackageItemInfo(info);
        // With no preview loader available, no cell in the row is filled or made visible.
        if (getPreviewLoader() != null) {
            for (i = 0; i < widgets.size(); i++) {
                WidgetCell widget = (WidgetCell) widgetsGroup.getChildAt(i);
                if (widgets.get(i) instanceof LauncherAppWidgetProviderInfo) {
                    LauncherAppWidgetProviderInfo widgetInfos = (LauncherAppWidgetProviderInfo) widgets.get(i);
                    // The cell's tag carries a PendingAddWidgetInfo for this provider, alongside
                    // the visual content applied on the next line.
                    widget.setTag(new PendingAddWidgetInfo(launcher, widgetInfos, null));
                    widget.applyFromAppWidgetProviderInfo(widgetInfos, previewLoader);
                } else if (widgets.get(i) instanceof ResolveInfo) {
                    ResolveInfo widgetInfos = (ResolveInfo) widgets.get(i);
                    // Shortcut entries are tagged with a PendingAddShortcutInfo built from the
                    // resolved activity.
                    widget.setTag(new PendingAddShortcutInfo(widgetInfos.activityInfo));
                    widget.applyFromResolveInfo(launcher.getPackageManager(), widgetInfos, previewLoader);

                }
                widget.ensurePreview();
                // Needed because the cell may have been hidden by an earlier bind of a smaller
                // package.
                widget.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a new widgets row view holder.
     */
    @TargetApi(17)
    public WidgetsRowViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.widgets_list_row_view, parent, false);
        final LinearLayout widgetsGroup = (LinearLayout) row.findViewById(R.id.widgets_cell_list);
        if (Utilities.ATLEAST_JB_MR1) {
            // From API 17 the padding is relative, so the padding value lands on the start side,
            // which is the right side in right-to-left layouts. Older versions always pad on the
            // left. The end side gets 1 pixel.
            widgetsGroup.setPaddingRelative(padding, 0, 1, 0);
        } else {
            widgetsGroup.setPadding(padding, 0, 1, 0);
        }
        return new WidgetsRowViewHolder(row);
    }

    /**
     * Recycles a given row view.
     */
    public void recycleRow(WidgetsRowViewHolder holder) {
        final ViewGroup widgetsGroup = (ViewGroup) holder.getContainer().findViewById(R.id.widgets_cell_list);
        // Every child is cleared, including cells that bindRow hid.
        for (int i = 0; i <
                widgetsGroup.getChildCount(); i++) {
            WidgetCell widget = (WidgetCell) widgetsGroup.getChildAt(i);
            widget.clear();
        }
    }

    /**
     * Uses the position as the item id.
     */
    @Override
    public long getItemId(int position) {
        // An item's id is its position, so ids follow the position rather than the package.
        return position;
    }

    public WidgetsListAdapter(Context context, View.OnClickListener clickListener,
                              View.OnLongClickListener longClickListener, Launcher launcher) {
        // The launcher must be assigned before initPadding runs, because that method reads the
        // launcher's resources and device profile.
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.launcher = launcher;
        initPadding();
    }

    /**
     * TargetApi covers the setPaddingRelative call in createRowViewHolder, which only runs after
     * the runtime version check.
     */
    @TargetApi(17)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }

    /**
     * Recycles the cells of the given row.
     */
    @Override
    public void a(RecyclerView.ViewHolder holder) {
        recycleRow((WidgetsRowViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WidgetsRowViewHolder instances.
        bindRow((WidgetsRowViewHolder) holder, position);
    }

    /**
     * Returns the preview loader, fetching it on first use.
     */
    private WidgetPreviewLoader getPreviewLoader() {
        // Fetched once; after a non-null result, the same loader is reused for the life of the
        // adapter.
        if (previewLoader == null) {
            LauncherAppState app = LauncherAppState.getInstance();
            previewLoader = app.getWidgetPreviewLoader();
        }
        return previewLoader;
    }

    /**
     * Initializes the padding that looks correct based on the {@link DeviceProfile}.
     */
    private void initPadding() {
        Resources resources = launcher.getResources();
        DeviceProfile grid = launcher.getDeviceProfile();
        // Tablets and large tablets get 56 dp converted to pixels for the current display metrics;
        // phones keep 0.
        if (grid.isLargeTablet || grid.isTablet) {
            padding = Utilities.pxFromDp(56, resources.getDisplayMetrics());
        }
    }
}
