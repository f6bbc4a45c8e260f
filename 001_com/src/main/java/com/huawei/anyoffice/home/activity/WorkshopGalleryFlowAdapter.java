package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * The advert pictures of the tablet's GalleryFlow, each width x height. The gallery scrolls
 * without end: positions run on and are folded onto the pictures (Workshop starts it at a
 * multiple of their count plus one).
 */
public class WorkshopGalleryFlowAdapter extends BaseAdapter
{
    private final Context context;

    private final int itemWidth;

    private final int itemHeight;

    private final List<BitmapDrawable> drawables;

    public WorkshopGalleryFlowAdapter(Context context, int itemWidth, int itemHeight, List<BitmapDrawable> drawables)
    {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.drawables = drawables;
    }

    @Override
    public int getCount()
    {
        return drawables.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position)
    {
        return drawables.get(position % drawables.size());
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setImageDrawable(drawables.get(position % drawables.size()));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        return imageView;
    }
}
