/*
 * Builds a calendar reminder notification from intent extras. It reads the subject, uid, start,
 * end and location, shortens the time range depending on whether the event starts today, and hands
 * the text to UINotify. The end time is recorded on that same UINotify instance before the
 * notification is shown. The fields are overwritten on each broadcast.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarReceiver extends BroadcastReceiver {
	private static final String TAG = "CalendarReceiver";

	private int id = 0;
	private int recentCalendarAmount = 0;
	private int icon = 0;

	private String calendarSubjectAll;
	private String calendarSubjectShow;
	private String calendarUid;
	
	private String calendarStart = "";
	private String calendarEnd = "";
	private String calendarLocation = "";
	private String contentTxt = "";
	private String nowDate = "";
	private String startDate;
	private String endDate;
	
	StringBuffer sb = new StringBuffer();

	public void onReceive(Context context, Intent intent) {
		// A missing int extra defaults to 0.
		id = intent.getIntExtra("id", 0);
		recentCalendarAmount = intent.getIntExtra("recentCalendar", 0);
		icon = intent.getIntExtra("icon", 0);
		boolean is_hiworkActivity = intent.getBooleanExtra("is_hiworkActivity", true);
		Logger.debug(TAG, "is_hiworkActivity = " + is_hiworkActivity);

		calendarSubjectAll = intent.getStringExtra("calendarSubject");
		// A missing subject falls back to a localized placeholder string resource.
		if (calendarSubjectAll == null) {
			calendarSubjectAll = context.getResources().getString(R.string.calendar_null_subject);
		}
		calendarSubjectShow = calendarSubjectAll;
		calendarUid = intent.getStringExtra("calendarUid");
		calendarStart = intent.getStringExtra("calendarStart");
		calendarEnd = intent.getStringExtra("calendarEnd");
		
		calendarLocation = intent.getStringExtra("calendarLocation");
		
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );// time format
		nowDate = sdf.format( new Date());
		// Start and end are expected as text that begins with a 10-character yyyy-MM-dd date. The
		// start's date prefix is compared with today's date, formatted the same way.
		startDate = calendarStart.substring(0, 10);
		endDate = calendarEnd.substring(0, 10);
		UINotify uiNotify = new UINotify();
		uiNotify.setNowCalendarMsgEndTime(calendarEnd);
		
		// "yyyy-MM-dd hh:mm".length() is 16, so substring(11, 16) keeps only the hh:mm part. A
		// start of the form date plus " 09:30:00" becomes "09:30" when the date is today and "date
		// 09:30" otherwise. The end always keeps only its hh:mm.
		if (nowDate.equals(startDate)) {
			calendarStart = calendarStart.substring(11, "yyyy-MM-dd hh:mm".length());
			calendarEnd = calendarEnd.substring(11, "yyyy-MM-dd hh:mm".length());
		} else {
			calendarStart = calendarStart.substring(0, "yyyy-MM-dd hh:mm".length());
			calendarEnd = calendarEnd.substring(11, "yyyy-MM-dd hh:mm".length());
		}
		Log.d("EmailPush", "calendarStart = " + calendarStart + " calendarEnd = " + calendarEnd + " calendarLocation = " + calendarLocation);
		
		// The location is prefixed only when it is present and non-empty, giving for example "Room
		// 1 09:30--10:30". Otherwise the text is just "09:30--10:30".
		if (calendarLocation != null && !calendarLocation.equals("")) {
			contentTxt = calendarLocation + " " + calendarStart + "--" + calendarEnd;
		} else {
			contentTxt = calendarStart + "--" + calendarEnd;
		}
		
		// The subject serves as both the ticker and the title. The folder path is empty and the
		// uid identifies the event.
		uiNotify.showUINotify(is_hiworkActivity, id, icon, calendarSubjectShow, calendarSubjectShow, contentTxt, context, "", calendarUid);

	}
}
