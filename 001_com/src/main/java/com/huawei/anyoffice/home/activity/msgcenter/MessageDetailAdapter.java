package com.huawei.anyoffice.home.activity.msgcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.MessageUtil;
import com.huawei.svn.hiwork.R;

import java.util.List;

/**
 * The messages of one app (MessageDetailListItemBD), oldest first: time and text of each.
 */
public class MessageDetailAdapter extends BaseAdapter
{
    private final Context context;

    private final List<BasicBD> items;

    public MessageDetailAdapter(Context context, List<BasicBD> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail_item, parent, false);
        }
        MessageDetailListItemBD item = (MessageDetailListItemBD) items.get(position);
        ((TextView) view.findViewById(R.id.tv_detail_time)).setText(MessageUtil.formatMessageTime(item.getMsgDate(),
                parent.getContext()));
        ((TextView) view.findViewById(R.id.tv_detail_content)).setText(item.getSummary());
        return view;
    }
}
