/*
 * RecyclerView of per-package widget rows that drives the fast-scroll bar from the WidgetsModel
 * passed to setWidgets. getSectionName turns a scrollbar fraction into a row index, scrolls the
 * layout manager to the matching pixel offset and returns that row's section name. onScrollChanged
 * reads the first visible row into the shared scrollState, then either hides the scrollbar thumb
 * or synchronizes it. Both paths rely on saveScrollPosition, which leaves -1 in every field when
 * there is no model or no package.
 */
package com.huawei.anyoffice.launcher3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.anyoffice.launcher3.BaseRecyclerView;
import com.huawei.anyoffice.launcher3.model.WidgetsModel;

public class WidgetsRecyclerView extends BaseRecyclerView {

    private WidgetsModel model;
    /**
     * One state object reused by every call; each saveScrollPosition call overwrites it.
     */
    private ScrollPositionState scrollState = new ScrollPositionState();

    public WidgetsRecyclerView(Context context) {
        this(context, null);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleRes is not passed on.
     */
    public WidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, attrs, defStyle);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        a((RecyclerView.OnItemTouchListener) this);
    }

    @Override
    public int getItemOffset(int scrollY) {
        // Returns -1 for every scroll position.
        return -1;
    }

    /**
     * Set the widgets to display.
     */
    public void setWidgets(WidgetsModel widgets) {
        model = widgets;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are clipped to the area inside backgroundPadding, so rows scrolled into the
        // padding are not drawn there.
        canvas.clipRect(backgroundPadding.left,
                backgroundPadding.top, getWidth() - backgroundPadding.right, getHeight() - backgroundPadding.bottom);
        super.dispatchDraw(canvas);
    }

    @Override
    public String getSectionName(float f) {
        String sectionName = "";
        if (model == null) {
            return sectionName;
        }
        int mAdapterCount = model.getPackageCount();
        if (mAdapterCount == 0) {
            return sectionName;
        }
        c();
        // Fills rowHeight, which the scroll height calculation below needs.
        saveScrollPosition(this.scrollState);
        // Example: with 20 packages, f = 0.5 gives 10.0 and row 10. f = 1.0 gives 20.0, which the
        // check below lowers to 19, the last valid row.
        float fPos = (f * mAdapterCount);
        // The total scrollable height for this many rows at the saved row height is multiplied by
        // f, negated, and passed with position 0 to the layout manager.
        int fixedPos = getAvailableScrollHeight(mAdapterCount,
                this.scrollState.rowHeight);
        ((LinearLayoutManager) getLayoutManager()).a(0,
                (int) (-(((float) fixedPos) * f)));
        int pos = (int) (((double) f) == 1.0d ? fPos - 1.0f : fPos);
        sectionName = model.getPackageItemInfo(pos).sectionName;
        return sectionName;
    }

    /**
     * Updates the scroll bar from the current scroll position.
     */
    @Override
    public void onScrollChanged(int l) {

        if (model != null) {
            int adapterCount = model.getPackageCount();
            if (adapterCount == 0) {
                // (-1, -1) is passed when there is nothing to track: here for an empty model, and
                // below when no row index was found.
                this.scrollbar.setThumbOffset(-1, -1);
            } else {
                saveScrollPosition(this.scrollState);
                if (this.scrollState.rowIndex < 0) {
                    this.scrollbar.setThumbOffset(-1, -1);
                } else {
                    synchronizeScrollBar(this.scrollState, adapterCount);
                }
            }
        }
    }


    /**
     * Fills the given state with the position, offset and height of the first visible row.
     */
    protected void saveScrollPosition(ScrollPositionState scrollPosition) {
        // The fields are reset first, so callers see -1 in every field when the model is missing
        // or empty.
        scrollPosition.rowIndex = -1;
        scrollPosition.rowTopOffset = -1;
        scrollPosition.rowHeight = -1;
        if (model == null || model.getPackageCount() == 0) {
            return;
        }
        // The first child is the topmost row currently laid out, and it defines the scroll
        // position.
        View child = getChildAt(0);
        scrollPosition.rowIndex = c(child);
        scrollPosition.rowTopOffset = getLayoutManager().h(child);
        scrollPosition.rowHeight = child.getHeight();
    }
}
