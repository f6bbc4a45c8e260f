/*
 * Binds two-level data to an expandable list: each group row shows its name plus the name of the
 * first selected child, or a loading indicator instead. Each child row shows its name and a check
 * mark when selected. groups and children are parallel lists indexed by group position, and the
 * adapter keeps the caller's lists rather than copies. Both row types reuse convertView, with a
 * holder kept in the view tag to avoid repeated findViewById lookups.
 */
package com.huawei.anyoffice.home.activity.asset;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.bd.RegisterChildrenBD;
import com.huawei.anyoffice.bd.RegisterGroupBD;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

public class ScrollExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;

    private ArrayList<RegisterGroupBD> groups;

    private ArrayList<ArrayList<RegisterChildrenBD>> children;

    private String sharedChildContent;

    public ScrollExpandableListAdapter(Context context, ArrayList<RegisterGroupBD> newGroup,
            ArrayList<ArrayList<RegisterChildrenBD>> newChildren) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groups = newGroup;
        children = newChildren;
    }

    public int getChildrenCount(int groupPosition) {
        // Expects children to have an entry for every group position; unlike getGroupView, there
        // is no size check here.
        return children.get(groupPosition).size();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null)
        {
            // The holder is attached to the tag only when the row is created, so recycled rows
            // reach their views through the tag.
            convertView = inflater.inflate(R.layout.activity_asset_department_child, null);
            holder = new ChildViewHolder();
            holder.contentView = (TextView)convertView.findViewById(R.id.childContent);
            holder.checkView = (LinearLayout)convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChildViewHolder)convertView.getTag();
        }

        RegisterChildrenBD childItem = children.get(groupPosition).get(childPosition);

        holder.contentView.setText(childItem.getName());

        // 根据选中状态显示对勾
        if (childItem.isSelected())
        {
            holder.checkView.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the check mark's space, so the text does not shift
            // when the selection changes.
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.activity_asset_department_group, null);
            holder = new GroupViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.groupName);
            holder.contentView = (TextView)convertView.findViewById(R.id.groupContent);
            holder.loadingView = (LinearLayout)convertView.findViewById(R.id.asset_loading);
            convertView.setTag(holder);
        }
        else
        {
            holder = (GroupViewHolder)convertView.getTag();
        }

        holder.nameView.setText(groups.get(groupPosition).getName());

        // 组内容显示本组中选中的子项
        sharedChildContent = null;
        // The size check lets groups with no matching child list render with empty content instead
        // of throwing.
        if (children != null && children.size() > groupPosition)
        {
            for (RegisterChildrenBD child : children.get(groupPosition))
            {
                if (child.isSelected())
                {
                    sharedChildContent = child.getName();
                    break;
                }
            }
        }

        // When there is no value, the content text is cleared so a recycled view shows nothing.
        if (!TextUtils.isEmpty(sharedChildContent))
        {
            holder.contentView.setText(sharedChildContent);
        }
        else
        {
            holder.contentView.setText("");
        }

        // State 1 swaps the content text for the loading view; any other state shows the content
        // text and hides the loading view.
        if (groups.get(groupPosition).getState() == 1)
        {
            holder.contentView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        // Ids are plain positions, which change whenever the lists change, so they are not
        // reported as stable.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ChildViewHolder {
        TextView contentView;

        LinearLayout checkView;
    }

    private static class GroupViewHolder {
        TextView nameView;

        TextView contentView;

        LinearLayout loadingView;
    }
}
