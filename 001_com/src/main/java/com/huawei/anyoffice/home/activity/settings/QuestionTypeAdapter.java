/*
 * Renders each QuestionTypeInfo as a row with its title and a check icon that shows only when the
 * entry is selected. Row views are inflated once and then recycled. An ItemHolder in the view's
 * tag caches the two child views, so findViewById runs only on inflation. The list is held by
 * reference, so selection changes made by the caller show once the rows are redrawn.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

public class QuestionTypeAdapter extends BaseAdapter {
    /**
     * 存放问题类型的容器
     */
    private ArrayList<QuestionTypeInfo> items = null;
    /**
     * 上下文关系
     */
    private Context context;

    /**
     * 
     * <构造函数>
     */
    public QuestionTypeAdapter(Context context, ArrayList<QuestionTypeInfo> items) {
        super();
        this.context = context;
        this.items = items;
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
        // Positions double as ids, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ItemHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_feedback_question_type_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.feedback_question_type_item_title);
            ImageView chooseIcon = (ImageView) view.findViewById(R.id.feedback_question_type_item_choose);
            holder = new ItemHolder();
            holder.chooseIcon = chooseIcon;
            holder.titleView = titleView;
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }

        // Both branches set the visibility because a recycled row may still carry the icon state
        // of the entry it showed before.
        if (items.get(position).isSelected()) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.chooseIcon.setVisibility(View.GONE);
        }

        holder.titleView.setText(items.get(position).getTitle());
        return view;
    }

    private static class ItemHolder {
        private ImageView chooseIcon;

        private TextView titleView;
    }

}
