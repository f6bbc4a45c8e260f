/*
 * Adapts a list of FeedbackImgInfo entries into image cells, each showing either an add-image icon
 * or a square thumbnail decoded from the entry's path. getView reuses recycled views through an
 * ImgHolder kept in the view's tag. On every call it writes the current position into the
 * ImageView's tag, so the one shared click listener can tell which entry was tapped. The list is
 * held by reference, so the caller's changes appear on the next redraw.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.anyoffice.home.util.BitmapUtil;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

public class HorizontalImgAdapter extends BaseAdapter {
    /**
     * 存放反馈图片信息的容器
     */
    private ArrayList<FeedbackImgInfo> items = null;
    /**
     * 上下文关系
     */
    private Context context;
    /**
     * 按钮的点击事件
     */
    private View.OnClickListener clickListener = null;
    /**
     * 图片大小
     */
    private int imageSize = 0;

    /**
     * 
     * <构造函数>
     */
    public HorizontalImgAdapter(Context context, ArrayList<FeedbackImgInfo> items, int imageSize) {
        super();
        this.context = context;
        this.items = items;
        this.imageSize = imageSize;
    }

    /**
     * 设置每一项的点击监听 <br>
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        // The listener is attached only when a row view is first inflated, so views that already
        // exist keep whichever listener was set at that time.
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ImgHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.horizontal_img_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.imgview);
            image.setTag(position);
            image.setOnClickListener(this.clickListener);
            holder = new ImgHolder();
            holder.imageView = image;
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ImgHolder) view.getTag();
            // A recycled view may have shown another entry, so the position tag must be refreshed
            // here or a click would report the old index.
            holder.imageView.setTag(position);
        }
        // A selected entry shows the add-image drawable instead of a thumbnail. Otherwise the
        // thumbnail is decoded at imageSize by imageSize on every call, with no caching in this
        // adapter.
        if (this.items.get(position).isSelected()) {
            holder.imageView.setImageResource(R.drawable.feedback_add_img);
        }
        else {
            holder.imageView.setImageBitmap(BitmapUtil.createImageThumbnail(
                    this.items.get(position).getPath(), this.imageSize, this.imageSize));
        }
        return view;
    }

    private static class ImgHolder {
        private ImageView imageView;
    }
}
