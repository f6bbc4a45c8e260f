/*
 * Shows the configured spinner items as a drop-down popup list on the login screen. The
 * constructor copies the items twice: items is what the adapter displays, and originalItems keeps
 * the unprefixed text so that addPrefix can rebuild every entry from it. Callers relabel with
 * addPrefix and then call refresh to redraw, attach an item click listener, and show or dismiss
 * the popup below an anchor view.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

public class LoginPopMenu {
    private final PopAdapter adapter;
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private ArrayList<String> items = new ArrayList<>();
    private ArrayList<String> originalItems = new ArrayList<>();

    public LoginPopMenu(Context context) {
        this.context = context;
        items.addAll(Config.getSpinnerItems());
        originalItems.addAll(Config.getSpinnerItems());
        View view = LayoutInflater.from(context).inflate(R.layout.login_loginauth_pop, null);
        listView = (ListView) view.findViewById(R.id.lv_pop);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		// The list width is the login layout width minus two corner radii; for example, a 300px
		// layout with a 10px radius gives 280px.
		layoutParams.width = context.getResources()
				.getDimensionPixelSize(R.dimen.login_layout_width)
				- context.getResources().getDimensionPixelSize(
						R.dimen.login_radius_size) * 2;
        listView.setLayoutParams(layoutParams);
        adapter = new PopAdapter();
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable is set together with outside-touchable so that a touch outside
        // the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }
    

    /**
     * Call this after addPrefix, because addPrefix changes the list without notifying the adapter.
     */
    public void refresh(){
    	this.adapter.notifyDataSetChanged();
    }
    
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    	listView.setOnItemClickListener(onItemClickListener);
    }

    private final  class PopAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.login_pop_list_item,null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_spinner);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(items.get(position));
            return convertView;
        }

        private final class ViewHolder{
            TextView textView;
        }

    }
    
    /**
     * Rebuilds each entry from its original text, so prefixes never stack; with originals "A" and
     * "B" and prefix "x-", the items become "x-A" and "x-B" even after repeated calls.
     */
    public void addPrefix(String prefix){
    	for(int i=0;i<originalItems.size();i++){
    		items.set(i, prefix+originalItems.get(i));
    	}
    }
    
    public String getItemAt(int index){
    	return items.get(index);
    }

    public void show(View anchor){
        // Drops the popup below the anchor, shifted right by one corner radius to line up with the
        // narrowed list.
        popupWindow.showAsDropDown(anchor, anchor.getResources().getDimensionPixelSize(R.dimen.login_radius_size),0);
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void dismiss(){
        if(null != popupWindow) {
        	if(popupWindow.isShowing()) {
        		popupWindow.dismiss();
        	}
        }
    }
}
