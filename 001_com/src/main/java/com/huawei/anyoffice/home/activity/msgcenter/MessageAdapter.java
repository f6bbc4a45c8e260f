/*
 * Supplies the rows of the message list. getCount reports how many messages there are and shows or
 * hides an optional empty-state view. getView binds each MessageListItemBD to a row and keeps the
 * row's child views in a ViewHolder stored in the view's tag so they can be reused. A row's icon
 * is either a fixed system drawable, chosen by app name, or a drawable taken from the icon file,
 * the installed app or a default, in that order. On tablets, drawing a selected row also clears
 * its unread count and subtracts it from the unread sum in MessageCenterManager, so drawing
 * changes shared state.
 */
package com.huawei.anyoffice.home.activity.msgcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.MessageUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.List;
import java.util.Locale;

/**
 * MessageAdapter类，为消息列表提供相关数据以及视图项
 */
@SuppressLint("DefaultLocale")
public class MessageAdapter extends BaseAdapter
{
    /**
     * Adapter中的内容信息
     */
    private List<BasicBD> messages;
    
    /**
     * 消息Adapter的上下文
     */
    private Context context;
    
    /**
     * 内容为空的显示区域
     */
    private LinearLayout emptyView;
    
    /**
     * Optional; when it is set, every getCount call shows it for an empty list and hides it
     * otherwise.
     */
    public void setEmptyView(LinearLayout emptyView)
    {
        this.emptyView = emptyView;
    }
    
    /**
     * 
     *功能描述 : 构造函数，消息Adapter的上下文，继承父类构造函数
     * @see BaseAdapter
     * @param context  上下文
     * @param messages  消息列表的内容信息
     */
    MessageAdapter(Context context, List<BasicBD> messages)
    {
        // The list is kept by reference, not copied; if it is null, getCount returns 0.
        this.messages = messages;
        this.context = context;
    }
    
    /**
     * 
     *功能描述 : 计算Adapter大小
     * @return 返回Adapter大小，如果为0，则相应{@link #emptyView}区域显示
     */
    @Override
    public int getCount()
    {
        // The empty view's visibility is updated on every count query, so it follows the data each
        // time the list re-reads the adapter; with a null list the empty view is left as it was.
        int count = 0;
        if (null != messages)
        {
            if (null != emptyView)
            {
                if (0 == messages.size())
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyView.setVisibility(View.GONE);
                }
            }
            count = messages.size();
        }
        return count;
    }
    
    /**
     * Get the data item associated with the specified position in the data set
     * @return position Position of the item
     */
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed as an Integer, rather than the message, so callers
        // that need the message must index into the data list.
        return position;
    }
    
    /**
     * Get the row id associated with the specified position in the list
     * @param position The position of the item within the adapter's data set 
     * whose row id we want.
     * @return  The id of the item at the specified position
     */
    @Override
    public long getItemId(int position)
    {
        // Row ids are simply the positions.
        return position;
    }
    
    /**
     * 
     *功能描述 : 单条消息栏显示，给View添加数据
     * @param position 单条消息的位置
     * @param convertView 消息栏
     * @param parent 消息Adapter
     * @return 消息栏
     */
    @SuppressLint({"ResourceAsColor", "DefaultLocale"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every entry is cast to MessageListItemBD, while the list is typed as BasicBD, so any
        // other subtype at this position throws ClassCastException.
        MessageListItemBD item = (MessageListItemBD) messages.get(position);
        View view;
        ViewHolder holder;
        
        /* 初始化数据 */
        if (null == convertView)
        {
            //如果是pad，则加载pad布局
            if(Utils.isTabletDevice(context))
            {
                view = LayoutInflater.from(context).inflate(R.layout.message_item_pad, parent, false);
            }
            else
            {
                view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
            }
            // The holder looks up the child views once per inflated row, and storing it in the tag
            // lets reused rows skip findViewById.
            holder = new ViewHolder();
            holder.rootLayout = (RelativeLayout)view;
            // Whatever background is set here is always replaced further down by the pinned or
            // selector background.
            holder.rootLayout.setBackgroundColor(R.drawable.listview_item_selector);
            holder.timeView= (TextView) view.findViewById(R.id.tv_time);
            holder.contentView= (TextView) view.findViewById(R.id.tv_messageContent);
			holder.iconView= (ImageView) view.findViewById(R.id.iv_messageProfile);
			holder.appNameView= (TextView) view.findViewById(R.id.tv_appName);
            holder.countView= (TextView) view.findViewById(R.id.tv_message_count);
            holder.dividerView= view.findViewById(R.id.v_devider);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            // A reused row still shows the previous item, so every view below must be set again
            // for the new item.
            holder = (ViewHolder) view.getTag();
        }
        
        /* 更新数据 */
        holder.timeView.setText(MessageUtil.formatMessageTime(item.getAppMsgDate(), context));
        holder.contentView.setText(item.getSummary());
        // Lower-casing with Locale.US makes "SYSTEM" or "System" match the same way under any
        // device locale; such rows get the built-in icon and a localized title instead of the app
        // name.
        if ("system".equals(item.getAppName().toLowerCase(Locale.US)))
        {
            holder.iconView.setBackgroundResource(R.drawable.system);
            holder.appNameView.setText(R.string.msg_system_message);
        }
        else
        {
            // First tries to decode the icon from the stored file path; createFromPath returns
            // null when the file cannot be decoded, which leads to the package lookup below.
            Drawable d = DrawableContainer.createFromPath(item.getAppIconPath());
            if(null != d)
            {
                holder.iconView.setBackgroundDrawable(d);
            }
            else
            {
                try
                {
                    Log.info("MessageCenter", "MessageAdapter -> getView getAppIconPath is null "
                    		+ " packageName: " + item.getAppBuddleId());
                    // Looks up the installed app's icon by its bundle id; if no package has that
                    // name, NameNotFoundException is caught and the default app icon is shown.
                    Drawable drawable = context.getPackageManager().getApplicationIcon(item.getAppBuddleId());
                    holder.iconView.setBackgroundDrawable(drawable);
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    Log.e("MessageCenter", "MessageAdapter -> getView packageName: NameNotFoundException");
                    holder.iconView.setBackgroundResource(R.drawable.appicon);
                }             
            }
            holder.appNameView.setText(item.getAppName());
        }
        Utils.changeMsgNumBackground(item.getUnreadMsgCount(), holder.countView);
        
        // 判断该消息是否置顶
        if (1 == item.getIsTop())
        {
            // Pinned items, where isTop is exactly 1, get a fixed highlight color; all others get
            // the list selector, which also resets a reused row that was pinned before.
            holder.rootLayout.setBackgroundResource(R.color.msg_center_top_color);
        }else{
        	holder.rootLayout.setBackgroundResource(R.drawable.appstore_listitem_selector);
        }

        
        // 平板，消息被点击后置为已读它的数目数字
        if (Utils.isTabletDevice(context))
        {
        	// A selected tablet row is treated as read. Its badge is cleared, the shared unread
        	// sum drops by the old count, and the item's count is set to 0. Because the count is
        	// zeroed, later redraws subtract nothing: an item with 3 unread lowers the sum by 3 on
        	// the first draw and by 0 afterwards. The selected color overrides the pinned color
        	// set above.
        	if(item.isSelected()){
        		Utils.changeMsgNumBackground(0, holder.countView);
        		MessageCenterManager.getInstance().changeUnreadSum(-item.getUnreadMsgCount());
        		item.setUnreadMsgCount(0);
        		holder.rootLayout.setBackgroundResource(R.color.item_selected);
        	}
        }
        
        // 最后一条消息不显示分割线，复用的视图需恢复分割线
        if (position == this.getCount()-1)
        {
        	// Calling getCount above also re-applies the empty-view visibility.
        	holder.dividerView.setVisibility(View.GONE);
        }
        else
        {
        	holder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }
    
    /* 单条消息的数据 */
    static class ViewHolder
    {
        TextView timeView;
        TextView contentView;
		ImageView iconView;
		TextView appNameView;
        TextView countView;
        View dividerView;
        /**
         * The row's root view; its background shows whether the item is pinned, selected or
         * normal.
         */
        RelativeLayout rootLayout;
    }
    
}
