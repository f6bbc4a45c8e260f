/*
 * Adapts a list of safety-check step titles, one row per step. Every getView call also sets the
 * shared tip text from the number of steps; counts from one to seven have messages, and other
 * counts are only logged. The last row shows the progress bar image and earlier rows show the
 * result image, so the list reads as finished steps followed by the one in progress.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

public class SafeCheckActivityAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private TextView tipView ;
	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * holder is reassigned on every getView call and is only meaningful within the current call.
	 */
	private ViewHolder holder = null;
	
	public SafeCheckActivityAdapter(Context context,ArrayList<String> list,TextView textView) {
		items = list;
		tipView = textView;
		inflater = LayoutInflater.from(context);              
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_safe_check, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.check_txt);
			holder.barImage = (ImageView) convertView.findViewById(R.id.check_bar);
			holder.resultImage = (ImageView) convertView.findViewById(R.id.check_right_or_error); 
			convertView.setTag(holder);
	    }
		
		holder.barImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The tip depends on the list size, not on the row position; with 3 items it is MDM_THIRD
		// for every row.
		switch (items.size()) {
		case 1:
			tipView.setText(Constant.getString().MDM_FIRST);
			break;
		case 2:
			tipView.setText(Constant.getString().MDM_SECOND);
			break;
		case 3:
			tipView.setText(Constant.getString().MDM_THIRD);
			break;
		case 4:
			tipView.setText(Constant.getString().MDM_FOURTH);
			break;
		case 5:
			tipView.setText(Constant.getString().MDM_FIFTH);
			break;
		case 6:
			tipView.setText(Constant.getString().MDM_SIXTH);
			break;
		case 7:
			tipView.setText(Constant.getString().MDM_SEVENTH);
			break;
		default:
			Log.info("SafeCheckActivityAdapter", "error list.size():" + items.size());
			break;
		}
		holder.titleText.setText(items.get(position));
		// With 3 items, rows 0 and 1 show the result icon, and row 2 shows the bar.
		if (position != items.size()-1) {
			holder.barImage.setVisibility(View.GONE);
			holder.resultImage.setVisibility(View.VISIBLE);
		} else {
			holder.barImage.setVisibility(View.VISIBLE);
			holder.resultImage.setVisibility(View.GONE);
		}
		
		return convertView;
	}
		
	private static class ViewHolder {
		private TextView titleText;
		private ImageView barImage;
		private ImageView resultImage;
	}
}
