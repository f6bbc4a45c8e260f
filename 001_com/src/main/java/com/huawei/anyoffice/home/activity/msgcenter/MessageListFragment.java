package com.huawei.anyoffice.home.activity.msgcenter;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The message center's first level: one row per app with its latest message and unread count.
 * A tap opens that app's messages (MessageDetailFragment): on a phone in place of the list, on a
 * pad in the detail pane beside it.
 */
public class MessageListFragment extends MessageSuperFragment
{
    private final List<BasicBD> items = new ArrayList<BasicBD>();

    private MessageAdapter adapter;

    private boolean needRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.message_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.message_listview);
        adapter = new MessageAdapter(getActivity(), items);
        adapter.setEmptyView((LinearLayout) rootView.findViewById(R.id.message_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                openDetail((MessageListItemBD) items.get(position));
            }
        });
        showList(MessageCenterManager.getInstance().getMessageList());
        registerCallback();
        return rootView;
    }

    /** Reloads the list from the server; the observer call shows it. */
    public void registerCallback()
    {
        MessageCenterManager.getInstance().startRequestMsgThreadAsync(true);
    }

    public boolean isNeedRefresh()
    {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh)
    {
        this.needRefresh = needRefresh;
    }

    @Override
    public void update(Observable observable, Object data)
    {
        if (!(data instanceof Bundle) || adapter == null)
        {
            return;
        }
        int pushType = ((Bundle) data).getInt("pushType");
        if (pushType == 1)
        {
            showList(MessageCenterManager.getInstance().getMessageList());
        }
        else if (pushType == 2)
        {
            MessageDetailFragment detail = findDetail();
            if (detail != null)
            {
                detail.refreshPage(detail.getMessageItem());
            }
        }
    }

    private void showList(MessageListBD list)
    {
        items.clear();
        for (BasicBD bd : list.getItems())
        {
            items.add(bd);
        }
        adapter.notifyDataSetChanged();
    }

    private MessageDetailFragment findDetail()
    {
        if (getFragmentManager() == null)
        {
            return null;
        }
        android.app.Fragment fragment = getFragmentManager().findFragmentByTag("MSG_DETAIL");
        return fragment instanceof MessageDetailFragment ? (MessageDetailFragment) fragment : null;
    }

    private void openDetail(MessageListItemBD item)
    {
        Log.info("UI_MSG_CENTER[UI_OPER]", "MessageListFragment -> open messages of " + item.getAppBuddleId());
        FragmentManager manager = getFragmentManager();
        if (Utils.isTabletDevice(getActivity()))
        {
            for (BasicBD bd : items)
            {
                ((MessageListItemBD) bd).setSelected(bd == item);
            }
            adapter.notifyDataSetChanged();
            MessageDetailFragment detail = findDetail();
            if (detail != null)
            {
                detail.refreshPage(item);
            }
            return;
        }
        MessageCenterManager.getInstance().changeUnreadSum(-item.getUnreadMsgCount());
        item.setUnreadMsgCount(0);
        MessageDetailFragment detail = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("messageListItemBD", item);
        detail.setArguments(args);
        manager.beginTransaction().replace(R.id.message_list, detail, "MSG_DETAIL").addToBackStack("MSG_DETAIL").commit();
    }
}
