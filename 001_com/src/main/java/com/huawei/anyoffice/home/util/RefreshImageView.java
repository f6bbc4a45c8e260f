/*
 * A pull-to-refresh container whose content is a single placeholder image chosen by locale, with
 * pulling always allowed.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.huawei.svn.hiwork.R;

/**
 * RefreshImageView
 */
public class RefreshImageView extends RefreshLayoutBase<View> {

    public RefreshImageView(Context context) {
        super(context);
    }

    public RefreshImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createContentView(Context context) {
        View contentView = View.inflate(context, R.layout.appstorelist_item_empty, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.appstorelist_item_empty);
        // The region checks run before the Chinese-language check, so a locale matching both gets
        // the _ft image rather than _cn.
        if (Utils.isTaiwanLocale(context) || Utils.isHongKongLocale(context)
                || Utils.isMacauLocale(context)) {
            imageView.setImageResource(R.drawable.appstorelist_empty_ft);
        } else if (Utils.isChineseLanguage(context)) {
            imageView.setImageResource(R.drawable.appstorelist_empty_cn);
        } else {
            imageView.setImageResource(R.drawable.appstorelist_empty_en);
        }
        return contentView;
    }

    @Override
    protected boolean canPullDown() {
        // Always true, so a mostly vertical downward drag of 10 px or more is intercepted whatever
        // the content shows.
        return true;
    }
}
