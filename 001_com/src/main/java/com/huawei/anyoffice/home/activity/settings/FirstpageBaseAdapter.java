/*
 * Backs a single-choice list of strings. Each row shows its text with an on or off selection icon,
 * depending on whether its position equals selectedPosition, and a divider under every row but the
 * last. Rows are recycled through a ViewHolder kept in the view tag, so getView resets every
 * changing property on each call.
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

/**
 * First page set;
 */

public class FirstpageBaseAdapter extends BaseAdapter{

    /** Context */
    private Context context;
    /** Selected position */
    private int selectedPosition;
    /** data */
    private ArrayList<String> items;

    /**
     * @param context Context
     * @param selectedPosition position
     * @param items data
     */
    public FirstpageBaseAdapter(Context context, int selectedPosition, ArrayList<String> items) {
        super();
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.items = items;
    }

    /**
     * @param selectedPosition position
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows show the new selection the next time getView runs, for
        // example after notifyDataSetChanged, and an index outside the list leaves every row off.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // The adapter reads the caller's list directly, without a copy.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row index, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.settings_firstpage_list_view, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_fisrtpage_list_text);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_firstpage);
            holder.dividerText = (TextView) convertView.findViewById(R.id.tv_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset for every row because a recycled view may come from the last row, where the
        // divider was hidden.
        holder.dividerText.setVisibility(View.VISIBLE);
        holder.titleText.setText(items.get(position));
        // Both branches set the icon so a recycled row never keeps the previous row's state; e.g.
        // with selectedPosition 2 only row 2 shows select_single_on.
        if (position == selectedPosition) {
            holder.iconImage.setBackgroundResource(R.drawable.select_single_on);
        } else {
            holder.iconImage.setBackgroundResource(R.drawable.select_single_off);
        }
        // With three items only row 2 loses its divider.
        if (position == items.size() - 1) {
            holder.dividerText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Optimizing listview
     *
     */
    private static class ViewHolder {
        /** title Text */
        private TextView titleText;
        /** icon image */
        private ImageView iconImage;
        /** divider text */
        private TextView dividerText;
    }
}
