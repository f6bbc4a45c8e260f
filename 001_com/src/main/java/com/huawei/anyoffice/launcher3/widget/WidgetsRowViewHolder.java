/*
 * Keeps a row's root ViewGroup so the adapter can look up the section label and the cell list
 * inside it.
 */
package com.huawei.anyoffice.launcher3.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A simple view holder for the widgets row.
 */
public class WidgetsRowViewHolder extends RecyclerView.ViewHolder {
    ViewGroup container;

    public WidgetsRowViewHolder(ViewGroup container) {
        super(container);
        this.container = container;
    }

    ViewGroup getContainer() {
        return container;
    }
}
