/*
 * Shows the messages of one message-center app as a list sorted ascending by date string, and
 * loads older batches of 20 when the list is pulled to refresh. onCreate reads the parent list
 * item from the arguments, and onCreateView fetches the first batch from MessageCenterManager,
 * sorts it and binds it through MessageDetailAdapter. The shared items list backs the adapter, and
 * minMsgId keeps the smallest message id loaded so far, for paging. A long press opens a delete
 * dialog and a tap opens the web or native app named by the message action. Deleting, refreshing
 * and going back mark or reload the fragment tagged "MSG_LIST".
 */
package com.huawei.anyoffice.home.activity.msgcenter;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.util.MessageUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MessageDetailFragment
 * @Function: 消息中心二级界面，展示对应消息列表子项的具体消息。
 */

public class MessageDetailFragment extends MessageSuperFragment implements MessageListView.OnRefreshListener
{

    private View rootView;  

    private LinearLayout backLayout;

    private LinearLayout barLeftLayout;

    private TextView titleView;

    /**
     * Set in bindData only when this fragment is attached to a MessageCenterActivity; dialogs, the
     * adapter and app launching use it.
     */
    private MessageCenterActivity activity;

    // 消息列表项
    private MessageListView listView;

    // 适配器
    private MessageDetailAdapter adapter;

    // 消息列表项集合
    private List<BasicBD> items = new ArrayList<BasicBD>();

    // 某种消息对应的消息详情列表
    private MessageDetailListBD detailList = new MessageDetailListBD();

    /**
     * Starts as an empty object, so its getters can be called even when no "messageListItemBD"
     * argument was passed.
     */
    private MessageListItemBD messageItem = new MessageListItemBD();

    private FragmentManager fragmentManager;

    // 记录项目被选中时的位置
    private int selectedPosition;

    // 对话框
    private AlertDialog dialog;

    // 删除操作按钮
    private TextView deleteView;

    /**
     * Smallest message id loaded so far; 0 means nothing has been recorded yet, and refreshPage
     * resets it to 0.
     */
    private int minMsgId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Log.info("UI_MSG_CENTER", "MessageDetailFragment->onCreate start");

        // 获取数据
        Bundle arguments = getArguments();
        if (null != arguments && arguments.containsKey("messageListItemBD"))
        {
            Log.info("UI_MSG_CENTER", "MessageDetailFragment-> onCreate has messageListItemBD");
            // Replaces the empty default item with the one sent by the caller; bindData and
            // onRefresh take the app id from it.
            messageItem = (MessageListItemBD)arguments.getSerializable("messageListItemBD");
        }

        Log.info("UI_MSG_CENTER", "MessageDetailFragment->onCreate end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    { 
        // 初始化页面
        initViews(inflater);

        // 绑定数据
        bindData();

        // 绑定事件
        setListeners();

        // Passing null still makes the root view clickable, so touches on empty areas are consumed
        // and don't reach views beneath this fragment.
        rootView.setOnClickListener(null);

        return rootView;
    }

    private void initViews(LayoutInflater inflater)
    {
        this.rootView = inflater.inflate(R.layout.message_detail, null);

        this.backLayout = (LinearLayout)rootView.findViewById(R.id.msg_back);

        this.barLeftLayout = (LinearLayout)rootView.findViewById(R.id.barLeft);
        // On tablets the left bar is hidden and the back layout is the only way back.
        if (Utils.isTabletDevice(getActivity()))
        {
            barLeftLayout.setVisibility(View.GONE);
        }

        this.titleView = (TextView)rootView.findViewById(R.id.terminal_title);

        this.listView = (MessageListView)rootView.findViewById(R.id.msg_chat_listview);
    }

    private void bindData()
    {
        // Taken only when attached to MessageCenterActivity; otherwise activity and
        // fragmentManager stay null.
        if (isAdded() && getActivity() instanceof MessageCenterActivity)
        {
            this.activity = (MessageCenterActivity)getActivity();
            this.fragmentManager = activity.getFragmentManager();
        }

        // 从数据层获取数据
        if (!TextUtils.isEmpty(messageItem.getAppBuddleId()))
        {
            // The first page is fetched with count 20 and cursor 0, but only when the app bundle
            // id is non-empty; otherwise the empty detailList is shown.
            detailList = MessageCenterManager.getInstance().getMessageListByAppId(messageItem.getAppId(),
                20,
                0);
        }

        // 排序
        items.addAll(sortList(detailList.getItems()));

        Log.info("MessageDetailFragment->", "messageCenter size:" + items.size());

        // The adapter holds the same items list, so later adds, removes and clears show after
        // notifyDataSetChanged.
        adapter = new MessageDetailAdapter(activity, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(messageItem.getAppName()))
        {
            // Locale.US keeps the lowercase conversion from depending on the device locale when
            // matching "system".
            if ("system".equals(messageItem.getAppName().toLowerCase(Locale.US)))
            {
                titleView.setText(R.string.msg_system_message);
            }
            else
            {
                titleView.setText(messageItem.getAppName());
            }
        }
    }

    private void setListeners()
    {
        backLayout.setOnClickListener(clickListener);
        listView.setOnRefreshListener(this);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 排序
     * 
     * @param list 排序前的列表
     * 
     * @return 排序后的列表
     */
    private List<BasicBD> sortList(List<BasicBD> list)
    {
        // Sorts in place, then records the smallest id of this batch so the next pull-to-refresh
        // knows where to continue.
        list = sortListByDate(list);
        updateMinMsgId(list);

        return list;
    }

    /**
     * 按时间排序
     * 
     * @param msgList 排序之前的集合
     * @return 排序之后的集合
     */
    private List<BasicBD> sortListByDate(List<BasicBD> msgList)
    {
        if (null == msgList)
        {
            Log.e("UI_MSG_CENTER", "MessageDetailFragment->sortListByDate : msgList null");
            msgList = null;
        }
        else
        {
            // Sorts the caller's list in place, so the manager's returned list is reordered too.
            Collections.sort(msgList, new ComparatorImplementation());
        }

        return msgList;
    }

    /**
     * 根据传入的对象来更新当前页
     * 
     * @param messageListItem 需要展示数据的父列表项
     */
    public void refreshPage(MessageListItemBD messageListItem)
    {
        if (null != messageListItem)
        {
            // Clearing items and resetting minMsgId together makes updateMinMsgId take the new
            // app's smallest id instead of keeping the old one.
            items.clear();
            minMsgId = 0;

            detailList = MessageCenterManager.getInstance().getMessageListByAppId(messageListItem.getAppId(),
                20,
                0);

            // 排序
            items.addAll(sortList(detailList.getItems()));

            Log.info("UI_MSG_CENTER", "MessageDetailFragment->refeshPage messageCenter size:"
                + detailList.getItems().size());

            adapter.notifyDataSetChanged();
            // The list positions are one ahead of the items indexes, so size + 1 selects the row
            // after the last message.
            listView.setSelection(detailList.getItems().size() + 1);

            // Flags the message list screen to reload later, since the shown app changed.
            MessageListFragment listFragment = (MessageListFragment)fragmentManager.findFragmentByTag("MSG_LIST");
            if (null != listFragment)
            {
                listFragment.setNeedRefresh(true);
            }

            this.messageItem = messageListItem;
        }
    }

    /**
     * 删除消息
     * 
     * @param position 被选中项目的位置索引
     */
    public void deleteMessageById(int position)
    {
        Log.info("UI_MSG_CENTER", "MessageDetailFragment->deleteMessageById start");

        // Deletes from the data layer first; the index must still match items before it is removed
        // from the list.
        MessageCenterManager.getInstance()
            .deleteMessageByMsgId(((MessageDetailListItemBD)items.get(position)).getMessageId());

        items.remove(position);
        adapter.notifyDataSetChanged();

        int size = items.size();
        Log.debug("UI_MSG_CENTER", "MessageDetailFragment->msgDetailList size +" + size);

        // 当删除组内最后一条消息时，需要修改组头，或是删除组
        if (size == 0)
        {
            // When the last shown message is deleted, the first page is fetched again, so older
            // stored messages take its place.
            detailList = MessageCenterManager.getInstance().getMessageListByAppId(messageItem.getAppId(),
                20,
                0);
            items.clear();

            items.addAll(sortList(detailList.getItems()));
            adapter.notifyDataSetChanged();
        }
        else if (position == size)
        {
            // 修改了显示消息列表的最后一条消息
            MessageListFragment listFragment = (MessageListFragment)fragmentManager.findFragmentByTag("MSG_LIST");

            // Items are sorted ascending by date, so position == size after removal means the last
            // item was removed. A tablet shows both screens and reloads the list at once, while a
            // phone only sets the flag, which refreshMessageList handles on back.
            if (null != listFragment)
            {
                if (Utils.isTabletDevice(activity))
                {
                    Log.debug("UI_MSG_CENTER", "MessageDetailFragment->reload message center");

                    listFragment.registerCallback();
                }
                else
                {
                    listFragment.setNeedRefresh(true);
                }
            }
        }
    }

    /**
     * 点击某条item弹出对话框
     * 
     * @param position 被点击项目的位置索引， 从1开始
     */
    private void showDialog(int position)
    {
        Log.debug("UI_MSG_CENTER", "MessageDetailFragment->showDialog start");
        // List positions start at 1, so subtracting 1 turns the pressed row into an index into
        // items; the delete click uses it later.
        selectedPosition = position - 1;
        dialog = new AlertDialog.Builder(activity, R.style.CommonAlretDialog).create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.message_delete_dialog, null);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.96f;
        // WIDTH is 300 dp in pixels. With density 2 it is 600: a 1080 px screen is not over 1200,
        // so it takes 4/5 = 864 and is capped to 600; a 2560 px screen takes half, 1280, also
        // capped to 600.
        int WIDTH = (int)(300 * metrics.density);
        if (metrics.widthPixels > 2 * WIDTH)
        {
            layoutParams.width = metrics.widthPixels / 2;
        }
        else
        {
            layoutParams.width = metrics.widthPixels * 4 / 5;
        }
        if (layoutParams.width > WIDTH)
        {
            layoutParams.width = WIDTH;
        }
        window.setAttributes(layoutParams);

        deleteView = (TextView)view.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(clickListener);

        // The delete dialog's layout replaces the AlertDialog content after the window attributes
        // are applied.
        dialog.setContentView(view);

        Log.debug("UI_MSG_CENTER", "MessageDetailFragment->showDialog end");
    }

    /**
     * 实现下拉刷新回调接口
     */
    @Override
    public void onRefresh()
    {
        MessageDetailListItemBD request;

        // With no messages, a request with message id 0 is used; otherwise the first,
        // earliest-sorted item gives the cursor.
        if (items.size() == 0)
        {
            request = new MessageDetailListItemBD();
            request.setAppId(messageItem.getAppId());
            request.setMessageId(0);
        }
        else
        {
            request = (MessageDetailListItemBD)items.get(0);
        }

        // The query runs on a background thread and the result is merged on the UI thread in
        // onPostExecute.
        new AsyncTask<MessageDetailListItemBD, Void, BasicBD>()
        {
            @Override
            protected BasicBD doInBackground(MessageDetailListItemBD... infos)
            {
                return queryMessages(infos);
            }

            @Override
            protected void onPostExecute(BasicBD info)
            {
                handleLoadResult(info);
            }

            protected BasicBD queryMessages(MessageDetailListItemBD... infos)
            {
                BasicBD response = null;

                if (null != infos)
                {
                    int minId = infos[0].getMessageId();
                    Log.debug("UI_MSG_CENTER", "MessageDetailFragment->MessageId = " + minId);

                    // Clamps the cursor to the smallest id seen so far: if the first item has id
                    // 30 but minMsgId is 25, the request uses 25.
                    if (minId > minMsgId)
                    {
                        minId = minMsgId;
                    }
                    response = MessageCenterManager.getInstance().getMessageListByAppId(infos[0].getAppId(),
                        20,
                        minId);
                }

                return response;
            }

            protected void handleLoadResult(BasicBD response)
            {
                listView.finishRefresh();
                // Only a MessageDetailListBD with error code "0" is merged; any other response
                // just ends the refresh animation.
                if ("0".equals(response.getErrorCode()) && (response instanceof MessageDetailListBD))
                {
                    MessageDetailListBD listItem = (MessageDetailListBD)response;

                    int size = listItem.getItems().size();
                    if (size > 0)
                    {
                        // The older batch is sorted and put before the current items, and sortList
                        // lowers minMsgId to its smallest id.
                        items.addAll(0, sortList(listItem.getItems()));

                        adapter.notifyDataSetChanged();

                        // With a one-row offset, size + 1 selects the row after the prepended
                        // batch, the message that was first before loading.
                        listView.setSelection(size + 1);
                    }
                }

                super.onPostExecute(response);
            }

        }.execute(request);
    }

    /**
     * 根据消息打开对应的应用
     * 
     * @param detailListItem 获取到的消息信息
     */
    public void startThirdPartyApp(MessageDetailListItemBD detailListItem)
    {
        Log.info("UI_MSG_CENTER", "MessageDetailFragment->startThirdPartyApp start");

        if (detailListItem != null)
        {
            String appAction = detailListItem.getAppAction();
            // An empty action opens nothing, since the message is already shown in the list.
            if (TextUtils.isEmpty(appAction))
            {
                // 系统应用内部消息直接显示
                Log.debug("UI_MSG_CENTER", "MessageDetailFragment->startThirdPartyApp System App ");
            }
            else if (MessageUtil.isAppUrl(appAction))
            {
                Log.debug("UI_MSG_CENTER", "MessageDetailFragment->startThirdPartyApp Web App!");
                JSONObject json = new JSONObject();
                try
                {
                    // A web app is opened with the path taken from the action and opentype 1.
                    json.putOpt("path", MessageUtil.extractAppUrl(appAction));
                    json.putOpt("opentype", 1);
                    WebManager.getInstance().openWebApp(json, activity);
                }
                catch (JSONException e)
                {
                    Log.e("UI_MSG_CENTER", "MessageDetailFragment->openWebApp JSONException");
                }
            }
            else if (MessageUtil.isPackageName(appAction))
            {
                Log.debug("UI_MSG_CENTER", "MessageDetailFragment->startThirdPartyApp native App!");

                // If the action is a package name the native app is started; an action matching
                // neither check does nothing.
                WebManager.getInstance().openThirdApp(MessageUtil.buildOptionsJson(appAction), activity, null);
            }
        }
    }

    /**
     * 列表项长按回调
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
        {
            // Returning true consumes the long press, so no normal click follows it.
            showDialog(paramInt);

            return true;
        }

    };

    /**
     * 控件点击回调动作
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_delete:
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }

                    Log.info("UI_MSG_CENTER[UI_OPER]", "MessageDetailFragment->onClick delete message");

                    // selectedPosition was set when the dialog was shown, so the row that was
                    // long-pressed is deleted.
                    deleteMessageById(selectedPosition);
                    break;

                case R.id.msg_back:
                    Log.info("UI_MSG_CENTER[UI_OPER]", "MessageDetailFragment->onClick back button.");
                    // popBackStack can throw IllegalStateException; the error is logged and the
                    // message list is still refreshed.
                    try
                    {
                        fragmentManager.popBackStack();
                    }
                    catch (IllegalStateException e)
                    {
                        Log.e("UI_MSG_CENTER[UI_OPER]", "MessageDetailFragment->popBackStack occur exception");
                    }
                    refreshMessageList();
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * 列表项点击回调
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            Log.info("UI_MSG_CENTER[UI_OPER]", "MessageDetailFragment->onItemClick");
            // Positions are one ahead of the items indexes, the same offset used by showDialog.
            MessageDetailListItemBD detailListItem = (MessageDetailListItemBD)items.get(position - 1);
            startThirdPartyApp(detailListItem);
        }

    };

    /**
     * 【功能摘要】: 每次向前加载的时候，更新当前的最小的msg id。 因为是分批请求的列表，所以需要当前列表中最小的msg id。
     * 
     * @param list 需要更新的列表
     */
    private void updateMinMsgId(List<BasicBD> list)
    {
        int minId = 0;
        // An empty or null batch leaves minMsgId unchanged.
        if (null == list || 0 == list.size())
        {
            return;
        }
        else
        {
            // Starts from the last element and scans all of them, so order doesn't matter: ids
            // [12, 9, 15] give 9.
            minId = ((MessageDetailListItemBD)list.get(list.size() - 1)).getMessageId();
        }

        for (BasicBD basicBD : list)
        {
            if (basicBD instanceof MessageDetailListItemBD)
            {
                int id = ((MessageDetailListItemBD)basicBD).getMessageId();

                if (id < minId)
                {
                    minId = id;
                }
            }
            else
            {
                Log.debug("UI_MSG_CENTER",
                    "MessageDetailFragment"
                        + "->getMinMsgId "
                        + " the content type of list error.");
            }
        }

        // minMsgId only goes down, except that 0 counts as unset and accepts any value.
        if (minMsgId == 0 || minId < minMsgId)
        {
            minMsgId = minId;
        }
    }

    /**
     * 私有内部类实现排序接口
     */
    private static class ComparatorImplementation implements Serializable, Comparator<BasicBD>
    {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(BasicBD o1, BasicBD o2)
        {
            MessageDetailListItemBD msg1 = null;
            MessageDetailListItemBD msg2 = null;
            if (o1 instanceof MessageDetailListItemBD)
            {
                msg1 = (MessageDetailListItemBD)o1;
            }
            else
            {
                Log.debug("UI_MSG_CENTER",
                    "MessageDetailFragment->sortListByDate: compare method parameter type error.");
            }

            if (o2 instanceof MessageDetailListItemBD)
            {
                msg2 = (MessageDetailListItemBD)o2;
            }
            else
            {
                Log.debug("UI_MSG_CENTER",
                    "MessageDetailFragment->sortListByDate: compare method parameter type error.");
            }

            // Stays -1 unless both arguments are detail items, so such a pair always counts as o1
            // before o2.
            int result = -1;
            if (msg1 != null && msg2 != null)
            {
                result = (msg1.getMsgDate()).compareTo(msg2.getMsgDate());
                if (0 == result)
                {
                    // Equal dates are ordered by comparing the message ids as decimal strings.
                    result = ("" + msg1.getMessageId()).compareTo("" + msg2.getMessageId());
                }
            }

            return result;
        }

    }

    /**
     * 返回当前Fragment的消息对象
     * 
     * @return 返回当前Fragment的消息对象项
     */
    public MessageListItemBD getMessageItem()
    {
        return messageItem;
    }

    /**
     * 刷新消息中心界面
     */
    public void refreshMessageList()
    {
        // Reloads the list fragment only if a delete or page refresh set its flag, then clears the
        // flag so it reloads only once.
        MessageListFragment listFragment = (MessageListFragment)fragmentManager.findFragmentByTag("MSG_LIST");
        if (null != listFragment && listFragment.isNeedRefresh())
        {
            listFragment.registerCallback();
            listFragment.setNeedRefresh(false);
        }
    }
}
