/*
 * Binds a list of Mail objects to the rows of a list view, reusing inflated rows through a
 * ViewHolder kept as the row tag. Each getView call reads static mode and selection state from
 * MailListView to choose the background, checkbox and head-image behaviour. It colours unread
 * mails differently and turns the received date into a short relative label through DateTime.
 * Clicks on the delete button or the head image are passed to the page in HiWorkActivity.webview
 * as JavaScript calls, with values escaped by escapeJs.
 */
package com.huawei.svn.hiwork.hybridui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;

import java.util.Date;
import java.util.List;

class MailAdapter extends BaseAdapter {
	private List<Mail> mMailList = null;
	private HiWorkActivity mAnyOfficeActivity = null;
	
	/**
	 * Compared with Mail.getFolderType in getFromString. A mail whose folder type equals 1 shows
	 * its recipients.
	 */
	private int sendOrOutboxFolder = 1;
	private boolean isDeleteBtnHide = false;
	private int  isDeleteBtnPosition = 0;
	private boolean isTitleDes = false;
	private boolean isContentDes = false;

	public MailAdapter(List<Mail> list, HiWorkActivity anyOfficeActivity) {
		mMailList = list;
		mAnyOfficeActivity = anyOfficeActivity;
	}

	public int getCount() {
		return mMailList.size();
	}

	public Object getItem(int position) {
		return mMailList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	class ViewHolder {
		LinearLayout mailItemLayout;
		TextView receiveNameText;
		ImageView readFlagImage;
		TextView titleText;
		TextView contentText;
		TextView dateText;
		ImageView importantImage;
		ImageView attachmentImage;
		ImageView scheduleImage;
		ImageView flagImage;
		ImageView checkBox;
		ImageView headImage;
		LinearLayout deleteMail;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mAnyOfficeActivity);
		final ViewHolder holder;
		// Rows are inflated once and their child views cached in the ViewHolder tag, so a recycled
		// row skips the findViewById calls. Every setting below is applied again for each
		// position, because the row may still show a previous mail.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hybrid_phone_mailitem, null);
			holder = new ViewHolder();

			holder.mailItemLayout = (LinearLayout) convertView.findViewById(R.id.listview_item);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.checkBox);
			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			holder.receiveNameText = (TextView) convertView
					.findViewById(R.id.receiverName);
			holder.importantImage = (ImageView) convertView.findViewById(R.id.importantFlag);
			holder.attachmentImage = (ImageView) convertView.findViewById(R.id.attchmnetFlag);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.flag);
			holder.deleteMail = (LinearLayout) convertView.findViewById(R.id.delete_mail);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Mail mail = mMailList.get(position);
		// The pressed background is used only when all three conditions hold: the uid matches
		// MailListView.SELECTED_MAIL_ID, mailHome equals READ_MAIL_FACE, and the screen size is
		// above 6.5. Otherwise the normal selector is set again, which a recycled row needs.
		if (MailListView.SELECTED_MAIL_ID.equals(mail.getUid())
				&& MailListView.READ_MAIL_FACE == MailListView.mailHome && mAnyOfficeActivity.getScreenSize() > 6.5) {
			convertView.findViewById(R.id.listview_item).setBackgroundResource(R.drawable.list_item_pressed);
		} else {
			convertView.findViewById(R.id.listview_item).setBackgroundResource(R.drawable.list_item_selector);
		}
		
		// 多选模式下显示checkBox
		holder.checkBox
				.setVisibility(WebUtil.getVisibleFlag(1 == MailListView.mMailMode));
		if (1 == MailListView.mMailMode)
			holder.checkBox
					.setImageResource(mail.isCheckOn() ? R.drawable.checkon
							: R.drawable.checkoff);

		holder.headImage.setImageBitmap(mail.getHeadImage());
		
		// Only in mode 0 does the head image get the [folderName, uid] tag that
		// headImageClickListener reads as tag[0] and tag[1].
		if(MailListView.mMailMode == 0) {
			String[] tag = {mail.getFolderName(),mail.getUid()};
			holder.headImage.setTag(tag);
			holder.headImage.setOnClickListener(headImageClickListener);
		}
		
         //设置邮件已读与未读样式
		if (!mail.isRead()) {
			holder.receiveNameText
					.setTextColor(mAnyOfficeActivity.getResources()
							.getColor(R.color.black));
			
			holder.dateText
					.setTextColor(mAnyOfficeActivity.getResources()
							.getColor(R.color.list_item_light_black));
			holder.titleText
					.setTextColor(mAnyOfficeActivity.getResources()
							.getColor(R.color.list_item_blue));
			holder.contentText
			        .setTextColor(mAnyOfficeActivity.getResources()
					.getColor(R.color.list_item_light_black));
		} else {
			holder.receiveNameText
					.setTextColor(mAnyOfficeActivity.getResources()
							.getColor(R.color.list_item_light_black));
			
			holder.dateText
				.setTextColor(mAnyOfficeActivity.getResources()
						.getColor(R.color.list_item_light_black));
			
			holder.titleText
					.setTextColor(mAnyOfficeActivity.getResources()
							.getColor(R.color.list_item_light_black));
			holder.contentText
					.setTextColor(mAnyOfficeActivity.getResources()
							.getColor(R.color.list_item_light_black));
		}
		
		holder.receiveNameText.setText(getFromString(mail));
		holder.importantImage.setVisibility(WebUtil.getVisibleFlag(mail
				.isImportant()));
		holder.attachmentImage.setVisibility(WebUtil.getVisibleFlag(mail
				.isAttachment()));
         //对无标题的邮件设置默认标题
		if("".equals(mail.getTitle().trim()))
		{
			holder.titleText.setText(mAnyOfficeActivity.getResources()
					.getString(R.string.no_subject));
		}else
		{
			holder.titleText.setText(mail.getTitle().trim());
		}
		holder.contentText.setText(mail.getContent().trim());

		holder.deleteMail.setVisibility(mail.getDeleteBtnStatus() == 0?View.GONE:View.VISIBLE);
		
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.mailItemLayout.getLayoutParams();
		// When the delete button is showing, a left margin of -110 pixels shifts the row content
		// left to make room for it. When the button is hidden, the margin goes back to 0.
		if(holder.deleteMail.getVisibility() == View.VISIBLE)
			llp.leftMargin = -110;
		else
			llp.leftMargin = 0;
		
		
        final ViewHolder holder1 = holder;
		//删除按钮点击事件
		holder.deleteMail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Hides the button, sets the two WebUtil flags, then asks the page to delete the
				// mail by uid. The uid goes through escapeJs because it sits inside a
				// single-quoted JavaScript string.
				holder1.deleteMail.setVisibility(View.GONE);
				WebUtil.deleteStatus = false;
				WebUtil.isDeletingMailStatus = true;
				HiWorkActivity.webview.loadUrl("javascript:Interface.slideToDelete('"+ escapeJs(mail.getUid()) + "')");
				
			}

		});
		
		String date = mail.getReceiveDate().trim();
		holder.dateText.setText(getMailTime(date));
		
		holder.flagImage.setVisibility(WebUtil.getVisibleFlag(mail.isFlag()));

		return convertView;
	}

     //日期格式化显示
	private String getMailTime(String time) {

		// A blank or unparsable date becomes the current time, so it shows as today's HH:mm.
		Date date1 = DateTime.getDateByString(time);
	    Date date2 = new Date(); 
	    
	    // Date.getDay gives 0 for Sunday through 6 for Saturday. Sunday is moved to 7 so the week
	    // runs from Monday 1 to Sunday 7.
	    int CurrentDays = date2.getDay();
	    if(CurrentDays == 0)
	    	CurrentDays = 7;
	    String mailDate = null;
	    String[] dayOfWeeks = mAnyOfficeActivity.getResources().getStringArray(R.array.day_of_week);
	    // A diff of 0 means today, -1 means yesterday, and -2 to -6 means two to six days ago.
	    // DateDiff returns 1 for gaps it does not work out, and those fall through to the full
	    // yy-MM-dd date.
	    long diff = DateTime.DateDiff(date1, date2);
	    
	    if (0 == diff) {
	    	mailDate = DateTime.getFormattedDate(date1, "HH:mm");
		}else if(-1 == diff){
			mailDate = mAnyOfficeActivity.getResources().getString(R.string.yesterday);
		}else if(diff > -7 && diff <= -2){
			// The mail's weekday is today's weekday plus diff, and the +7 keeps the sum positive
			// before the %. This gives index 0 for Monday through 6 for Sunday. On a Thursday (4)
			// with diff -3, the index is (-3 + 7 + 4 - 1) % 7 = 0, a Monday.
			mailDate = dayOfWeeks[(int) ((diff + 7 + CurrentDays - 1) % 7)];
		}else{
			mailDate = DateTime.getFormattedDate(date1, "yy-MM-dd");
		}
	    return mailDate;
	}
    //商务邮在发送件和发件箱中，联系人显示接收人
	public String getFromString(Mail mail) {
		String ret = "";
		if (sendOrOutboxFolder == mail.getFolderType()) {
			StringBuffer sb = new StringBuffer();
			String[] array = mail.getToNames();
			if (null == array || 0 == array.length) {
				array = mail.getCCNames();
				if (null == array || 0 == array.length) {
					array = mail.getBCCNames();
					if (null == array || 0 == array.length){
						return ret;
					}
				}
			}
			WebUtil.log("length = " + array.length + "; array = " + array.toString());
			int len = array.length - 1;
			
			for (int i = 0; i < len; i++) {
				sb.append(array[i].trim() + ",");
			}
			sb.append(array[array.length - 1]);
			ret = sb.toString();
		} else {
			if (mail.getFromName() != null) {
				ret = mail.getFromName().trim();
			}
		}
		return ret;
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled before quotes are escaped. In the other order, the backslash
		// added before each quote would itself be doubled and leave the quote unescaped. For
		// example, a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 查看邮件联系人头像，跳到联系人详情画面
	 */
	View.OnClickListener headImageClickListener = new View.OnClickListener (){

		public void onClick(View v) {
			// The tag is the two-element array set in getView while the list is in mode 0.
			String[] tag = (String[])v.getTag();
			WebUtil.log("show contact detail: " + tag[0] + " " + tag[1]);
			
			HiWorkActivity.webview.loadUrl("javascript:Interface.showContactDetail('" + escapeJs(tag[0]) + "','" + escapeJs(tag[1]) + "')");

		}
		
    };


}
