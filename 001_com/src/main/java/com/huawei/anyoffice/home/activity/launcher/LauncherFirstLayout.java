/*
 * Home page view that shows two fixed app shortcuts, a clock with the date, and the user's name
 * and status. Taps on the two shortcut images go to the IAppClickListener with the ApplicationInfo
 * set through setAppData. Taps on the status row go to the IUserStateClickListener with the
 * current state text. Taps on the avatar or status text post a message to the Launcher activity. A
 * Handler message with what 1 refreshes the clock and reschedules itself every 20 seconds while
 * the view is attached.
 */
package com.huawei.anyoffice.home.activity.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.huawei.anyoffice.home.activity.ApplicationInfo;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.Calendar;

/**
 * 首页界面布局，老师布置的类和作业和设置-----------------V
 */
public class LauncherFirstLayout extends LinearLayout
{

	/**
	 * 周几
	 */
	private static final String[] WEEKDAYS = { "Sunday", "Monday", "Tuesday",
			"Wednesday", "Thursday", "Friday", "Saturday" };

	/**
	 * 月份
	 */
	private static final String[] MONTHS = { "Jan", "Feb", "Mar",
			"Apr", "May", "Jun ", "Jul", "Aug", "Sep",
			"Oct", "Nov", "Dec" };

	private ImageView classImage;
	private ImageView homeworkImage;
	private ImageView avatarImage;
	private TextView monthText;
	private TextView dayText;
	private TextView dayOfWeekText;
	private TextView timeText;
	private LinearLayout userStateLayout;
	/**
	 * 用户状态
	 */
	private TextView userStateText;
	private TextView userInfoText;
	
	private ApplicationInfo classInfo;
    private ApplicationInfo homeworkInfo;

	private ViewSwitcher timeSwitcher;
	/**
	 * Kept in step with the status text by setUserInfo; it is the value passed to
	 * onUserStateClick.
	 */
	private String userState = "";

	private IAppClickListener appClickListener;
	private IUserStateClickListener userStateClickListener;

	private View rootView;
	
	/**
	 * Shared by the avatar and the status text; being a static class, it holds no reference to
	 * this view.
	 */
	private View.OnClickListener clickListener = new ClickListener();


    public LauncherFirstLayout(final Context context)
    {
        super(context);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_launcher_first, null);
		addView(rootView);
		// bindViews must run before the listeners below are attached, since it fills the view
		// fields they use.
		bindViews(rootView);

		classImage.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                Log.info("AppFirstLayout", "ivClass");
                if (appClickListener != null)
                {
                    appClickListener.onAppClick(classInfo);
                }

            }
        });
		
        userStateText.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
		
		homeworkImage.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Log.info("AppFirstLayout", "ivHomework");
                if (appClickListener != null)
                {
                    appClickListener.onAppClick(homeworkInfo);
                }
            }
        });
		
		// 点击用户状态
		userStateLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Log.info("AppFirstLayout", "llUserState");
                if (userStateClickListener != null)
                {
                    userStateClickListener.onUserStateClick(v, userState);
                }

            }
        });

		// The status starts as the log-on label with empty user text until setUserInfo is called
		// again.
		userState = Constant.getString().LOG_ON;
		setUserInfo("", userState);

		// Starts the clock loop handled by the Handler below.
		handler.sendEmptyMessageAtTime(1, 100);

    }

    @SuppressLint("DefaultLocale")
    private void updateTime()
    {
        // 显示时间
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs 1-7 from Sunday and MONTH runs 0-11, matching the indexing in
        // getDayName and getMonthName.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String time = "";
        // Only the minute is zero-padded: 9 h 5 min shows as 9:05 and 14 h 42 min as 14:42.
        if (minute > 9)
        {
            time += minute;

        } else
        {
            time = "0" + minute;
        }
        timeText.setText(hour + ":" + time);

        monthText.setText(getMonthName(month));
        dayText.setText(day + "");
        dayOfWeekText.setText(getDayName(dayOfWeek));

        // Hours 7 through 17 keep the switcher on child 0, and from 18:00 to 6:59 it moves to
        // child 1. Each move happens only when the wrong child is shown, so repeated ticks do not
        // flip it.
        if (hour > 6 && hour < 18)
        {
            if (timeSwitcher.getDisplayedChild() != 0)
            {
				timeSwitcher.showPrevious();
			}
        } else
        {
            if (timeSwitcher.getDisplayedChild() == 0)
            {
				timeSwitcher.showNext();
			}
        }
    }

    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    updateTime();
                    // Each tick schedules the next one 20 seconds later, so a single message keeps
                    // the loop running until it is removed.
                    sendEmptyMessageDelayed(1, 20 * 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The check avoids starting a second loop when the constructor's message or an earlier
        // tick is still queued.
        if (!handler.hasMessages(1))
        {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Removing the pending tick stops the loop while detached; onAttachedToWindow restarts it.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public static String getMonthName(int month)
    {
        // Calendar months are 0-based, so 0 maps to Jan; anything outside 0-11 gives an empty
        // string.
        return month <= 11 && month >= 0 ? MONTHS[month] : "";
    }

    private String getDayName(int day)
    {
        // Day 1 is Sunday, matching Calendar.DAY_OF_WEEK; values outside 1-7 give an empty string.
        return day <= 7 && day >= 1 ? WEEKDAYS[day - 1] : "";
    }

    /**
     * 设置班级点击事件
     * 
     * @param appSelectorListener
     */
    public void setOnAppClickListener(
			IAppClickListener appSelectorListener)
    {
    	this.appClickListener = appSelectorListener;
    }

    /**
     * 填充应用
     * 
     * @param classInfo
     * @param homeworkInfo
     */
    public void setAppData(ApplicationInfo classInfo,
			ApplicationInfo homeworkInfo)
    {
        this.classInfo = classInfo;
        this.homeworkInfo = homeworkInfo;

        // Both arguments must be non-null because their icons are read at once. The icons are set
        // as view backgrounds, not as image content.
        classImage.setBackground(this.classInfo.getIcon2());
        homeworkImage.setBackground(this.homeworkInfo.getIcon2());
        invalidate();
    }

    /**
     * 绑定用户信息
     * 
     * @param userInfo
     * @param userState
     */
    public void setUserInfo( String userInfo, String userState)
    {
        // Stores the state before showing it, so the status row click reports the same text that
        // is displayed.
        this.userState = userState;
        userInfoText.setText(userInfo);
        userStateText.setText(this.userState);
    }

    private void bindViews(View view)
    {
        classImage = (ImageView) view.findViewById(R.id.iv_class);
        homeworkImage = (ImageView) view.findViewById(R.id.iv_homework);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        dayText = (TextView) view.findViewById(R.id.tv_day);
        monthText = (TextView) view.findViewById(R.id.tv_month);
        dayOfWeekText = (TextView) view.findViewById(R.id.tv_dayofweek);
        timeSwitcher = (ViewSwitcher) view.findViewById(R.id.switcher_time);
        userStateLayout = (LinearLayout) view.findViewById(R.id.ll_userstate);
        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        userStateText = (TextView) view.findViewById(R.id.tv_userstate);
        userInfoText = (TextView) view.findViewById(R.id.tv_userinfo);
    }
	
    public void setOnUserStateClickListener(
			IUserStateClickListener userStateClickListener)
    {
		this.userStateClickListener = userStateClickListener;
    }

	public interface IUserStateClickListener
	{
		void onUserStateClick(View v, String userState);
	}

	/**
	 * 处理 点击事件，触发消息
	 */
	private static class ClickListener implements OnClickListener 
	{
		public void onClick(View v) 
		{
		    // Outside launcher mode the tap is ignored. Otherwise message 201 goes to the Launcher
		    // activity's handler, if that activity is found.
		    if(!Config.isLauncherModeFlag()) {
		        return;
		    }

			Launcher launcher = (Launcher) com.huawei.anyoffice.home.util.Utils
					.getActivityByClass(Launcher.class.getName());
			if (launcher == null) 
			{
				return;
			}

			Message msg = new Message();
			msg.what = 201;
			launcher.handler.sendMessage(msg);
		}
	};
}
