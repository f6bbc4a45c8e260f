/*
 * Backs a single-choice list of strings where each row shows a text and a checkbox, and the
 * adapter itself is the list's item click listener. The choice lives only in selectedPosition,
 * which starts at 0, and getView checks just the row at that index. onItemClick moves the choice
 * and redraws the list so the old and new rows update. Clicks count only if the adapter is
 * registered as the AdapterView's OnItemClickListener, and callers read the result through
 * getSelectedPosition.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表适配器类
 */
public class SingleChoicAdapter extends BaseAdapter
        implements android.widget.AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    /**
     * Replaced by the caller's list only when non-null, so a null list gives an empty adapter
     * instead of failing in getCount.
     */
    private List<String> items = new ArrayList<String>();
    /**
     * Resource id for the checkbox button drawable; 0 keeps the layout's default.
     */
    private int buttonDrawable = 0;
    /**
     * Row 0 shows as checked before any click.
     */
    private int selectedPosition = 0;

    public SingleChoicAdapter(Context context, List<String> list, int res) {
        init(context, res);
        if (null != list) {
            this.items = list;
        }
    }

    private void init(Context context, int res) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buttonDrawable = res;
    }

    /**
     * 获得选中项索引
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder caches both child views so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_multifactor_phonenumlist, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
            // Applied once at inflation, because recycled views already carry the drawable.
            if (buttonDrawable != 0) {
                holder.checkBox.setButtonDrawable(buttonDrawable);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled view may still show an earlier row's state, e.g.
        // with selection 2, the view from row 2 reused for row 7 becomes unchecked.
        holder.checkBox.setChecked(selectedPosition == position);

        String item = (String)getItem(position);
        holder.textView.setText(item);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicking the selected row does nothing; a click moving 0 to 3 stores 3 and redraws.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Per-row cache stored as the convert view's tag.
     */
    public static class ViewHolder {
        public TextView textView;
        public CheckBox checkBox;
    }
}
