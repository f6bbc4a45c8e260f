package com.huawei.anyoffice.home.activity.msgcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The message center's data: the list of apps with messages (with unread counts) and each app's
 * messages, fetched from the MDM server over the request bus (mdm_getMsgCenterList,
 * mdm_getMsgDetailList, mdm_deleteMsg), and the read counts kept and reported
 * (mdm_reportMsgReadCount).
 */
public final class MessageCenterManager
{
    private static final String TAG = "MessageCenter";

    private static final MessageCenterManager INSTANCE = new MessageCenterManager();

    /** Read counts not yet reported, by app. */
    private static final List<MessageCountInfo> COUNT_INFOS = new ArrayList<MessageCountInfo>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile MessageListBD messageList = new MessageListBD();

    private volatile int unreadSum;

    private volatile boolean listening;

    private MessageCenterManager()
    {
    }

    public static MessageCenterManager getInstance()
    {
        return INSTANCE;
    }

    public static void startRequestMsgThread()
    {
        getInstance().startRequestMsgThreadAsync(true);
    }

    /**
     * Reloads the message list in the background; with notify, observers hear of it (pushType 1)
     * once it is in.
     */
    public void startRequestMsgThreadAsync(final boolean notify)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                loadMessageList();
                if (notify)
                {
                    notifyChanged(1, null);
                }
            }
        }, "msgcenter-list").start();
    }

    public void setListening(boolean listening)
    {
        this.listening = listening;
    }

    public boolean isListening()
    {
        return listening;
    }

    /** The last loaded list (MessageListItemBD items). */
    public MessageListBD getMessageList()
    {
        return messageList;
    }

    public int getUnreadSum()
    {
        return unreadSum;
    }

    /** Adds delta (negative when messages were read) to the unread sum; observers get pushType 3. */
    public void changeUnreadSum(int delta)
    {
        if (delta == 0)
        {
            return;
        }
        unreadSum = Math.max(0, unreadSum + delta);
        notifyChanged(3, null);
    }

    /**
     * Loads the whole list and hands it to target (what 20, "key"), or, without a target, to the
     * open Workshop, which shows the unread counts on its app icons.
     */
    public void getAllMessages(int startId, final Handler target)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                MessageListBD list = loadMessageList();
                Handler handler = target;
                if (handler == null)
                {
                    Workshop workshop = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
                    handler = workshop == null ? null : workshop.handler;
                }
                if (handler != null)
                {
                    Message msg = handler.obtainMessage(20);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", list);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }, "msgcenter-all").start();
    }

    /** Sends each app's unread count to the open Workshop (what 21: appBuddleId, count). */
    public static void getAppUnreadMsg()
    {
        Workshop workshop = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
        if (workshop == null)
        {
            return;
        }
        for (BasicBD bd : getInstance().messageList.getItems())
        {
            MessageListItemBD item = (MessageListItemBD) bd;
            Message msg = workshop.handler.obtainMessage(21);
            Bundle bundle = new Bundle();
            bundle.putString("appBuddleId", item.getAppBuddleId());
            bundle.putString("count", String.valueOf(item.getUnreadMsgCount()));
            msg.setData(bundle);
            workshop.handler.sendMessage(msg);
        }
    }

    /**
     * One page of an app's messages: up to count messages older than startId (the newest ones when
     * startId is 0).
     */
    public MessageDetailListBD getMessageListByAppId(int appId, int count, int startId)
    {
        MessageDetailListBD result = new MessageDetailListBD();
        String json = request("mdm_getMsgDetailList", "{appId:" + appId + ",count:" + count + ",startId:" + startId + "}");
        if (json == null)
        {
            result.setErrorCode("-1");
            return result;
        }
        try
        {
            JSONObject obj = new JSONObject(json);
            result.setErrorCode(obj.optString("errorCode", "0"));
            JSONArray items = obj.optJSONArray("items");
            List<BasicBD> list = new ArrayList<BasicBD>();
            Gson gson = new Gson();
            for (int i = 0; items != null && i < items.length(); i++)
            {
                list.add(gson.fromJson(items.getJSONObject(i).toString(), MessageDetailListItemBD.class));
            }
            result.setItems(list);
        }
        catch (JSONException e)
        {
            Log.e(TAG, "MessageCenterManager -> getMessageListByAppId JSONException");
            result.setErrorCode("-1");
        }
        return result;
    }

    public void deleteMessageByMsgId(int messageId)
    {
        request("mdm_deleteMsg", "{messageId:" + messageId + "}");
    }

    /** Keeps the read and unread counts of one app until they are reported. */
    public static void saveReadCount(String appBundleId, int readCount, int unreadCount)
    {
        synchronized (COUNT_INFOS)
        {
            for (int i = COUNT_INFOS.size() - 1; i >= 0; i--)
            {
                if (COUNT_INFOS.get(i).getAppBundleId().equals(appBundleId))
                {
                    COUNT_INFOS.remove(i);
                }
            }
            COUNT_INFOS.add(new MessageCountInfo(appBundleId, readCount, unreadCount));
        }
    }

    /** Writes the kept counts to disk. */
    public static void persistCountInfos()
    {
        synchronized (COUNT_INFOS)
        {
            SDKeyTool.saveMessageCount(new ArrayList<MessageCountInfo>(COUNT_INFOS));
        }
    }

    /** Reports the kept counts (and those left on disk) to the server, then forgets them. */
    public static void reportReadCounts()
    {
        List<MessageCountInfo> infos = new ArrayList<MessageCountInfo>();
        synchronized (COUNT_INFOS)
        {
            List<MessageCountInfo> stored = SDKeyTool.getMessageCount();
            if (stored != null && COUNT_INFOS.isEmpty())
            {
                COUNT_INFOS.addAll(stored);
            }
            infos.addAll(COUNT_INFOS);
            COUNT_INFOS.clear();
            SDKeyTool.saveMessageCount(new ArrayList<MessageCountInfo>());
        }
        for (MessageCountInfo info : infos)
        {
            reportUnreadMsg(info.getAppBundleId(), info.getReadCount(), info.getUnreadCount());
        }
    }

    public static void reportUnreadMsg(String appBundleId, int readCount, int unreadCount)
    {
        Utils.doMdmRequest(null, "mdm_reportMsgReadCount", "{appBundleId:\"" + appBundleId + "\",readCount:" + readCount
                + ",unreadCount:" + unreadCount + "}", null);
    }

    private MessageListBD loadMessageList()
    {
        String json = request("mdm_getMsgCenterList", "{}");
        if (json == null)
        {
            return messageList;
        }
        MessageListBD list = new MessageListBD();
        int sum = 0;
        try
        {
            JSONObject obj = new JSONObject(json);
            list.setErrorCode(obj.optString("errorCode", "0"));
            JSONArray items = obj.optJSONArray("items");
            List<BasicBD> beans = new ArrayList<BasicBD>();
            Gson gson = new Gson();
            for (int i = 0; items != null && i < items.length(); i++)
            {
                MessageListItemBD item = gson.fromJson(items.getJSONObject(i).toString(), MessageListItemBD.class);
                sum += item.getUnreadMsgCount();
                beans.add(item);
            }
            list.setItems(beans);
        }
        catch (JSONException e)
        {
            Log.e(TAG, "MessageCenterManager -> loadMessageList JSONException");
            return messageList;
        }
        messageList = list;
        unreadSum = sum;
        return list;
    }

    private void notifyChanged(final int pushType, final String appId)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MessageCenterObservable.getInstance().notifyMessageChanged(pushType, appId);
            }
        });
    }

    /** Sends a request without a context (the answer comes on the bus thread) and waits for it. */
    private static String request(String label, String json)
    {
        final String[] answer = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        Utils.doMdmRequest(null, label, json, new CallBackInterface()
        {
            @Override
            public void onCallback(String action, String param, boolean success)
            {
                answer[0] = success ? param : null;
                latch.countDown();
            }
        });
        try
        {
            if (!latch.await(10, TimeUnit.SECONDS))
            {
                Log.e(TAG, "MessageCenterManager -> " + label + " timed out");
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }
}
