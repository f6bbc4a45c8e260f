/*
 * Holds shared constants for storage paths, asset URLs, notification settings, broadcast actions,
 * intent extra keys and message codes. As interface fields they are implicitly public static
 * final, so every class that implements or names MailConstant reads the same compile-time values.
 */
package com.huawei.svn;

public interface MailConstant {
	String PACKAGE_PATH = "/data/data/com.huawei.svn.hiwork";
	/**
	 * The trailing slash lets APP_FOLDER entries be joined directly, so "log" becomes
	 * /mnt/sdcard/AnyOffice/log; the list names both folders and files, with each parent folder
	 * listed before its children.
	 */
	String ANYOFFICE_SDCARD_PATH = "/mnt/sdcard/AnyOffice/";
	
   String TEMPLATE_URL = "file:///android_asset/template/";
   
   /**
    * Both page URLs sit under TEMPLATE_URL in the app's asset folder.
    */
   String INDEX_URL="file:///android_asset/template/index.html";//首页加载
   String REDIRECT_URL = "file:///android_asset/template/redirect.html";//重定向页面
   String JAVASCRIPT_PREFIX = "javascript:";
   
   //配置支持版本
   double PHONE_PAD=6.5;//平板6.5寸
   
   
  int EMAIL_SEND_SUCCESS = 0;
  int EMAIL_SEND_FAIL = 1;
  int FILE_PREFIX_LENGTH = 31;
  
  /*
   *应用目录及文件
   */
  String[] APP_FOLDER = {
      ANYOFFICE_SDCARD_PATH + "log",
      
      ANYOFFICE_SDCARD_PATH + "log/log",
      ANYOFFICE_SDCARD_PATH + "log/anyoffice_log.txt",
      // data
      ANYOFFICE_SDCARD_PATH + "Icon", ANYOFFICE_SDCARD_PATH + "tmp",
      ANYOFFICE_SDCARD_PATH + "MailContent",
      ANYOFFICE_SDCARD_PATH + "download",
      ANYOFFICE_SDCARD_PATH + "download/encAttachment",
      ANYOFFICE_SDCARD_PATH + "download/attachment",
      // config
      ANYOFFICE_SDCARD_PATH + "config", ANYOFFICE_SDCARD_PATH + "config/push.ini",
      ANYOFFICE_SDCARD_PATH + "encConfig"};

  int PRIORITY = 1;
  // 类型
  int SOUND = 1;
  int VIBRATOR = 2;
  /**
   * SOUND and VIBRATOR are separate bits, so SOUND_AND_VIBRATOR, 3, equals SOUND | VIBRATOR (1 |
   * 2).
   */
  int SOUND_AND_VIBRATOR = 3;
  // 震动时长
  int VIBRATOR_DURATION = 2000;
  // 新邮件
  String NOTIFICATION_ID = "id";
  String NOTIFICATION_ICON = "icon";
  String NOTIFICATION_TXT = "txt";
  
  String EMAIL_ACTION = "com.huawei.svn.hiwork.pushservice.email_action";
  String IS_HIWORK_ACTIVITY = "is_hiworkActivity";
  String MAIL_FROM = "mailFrom";
  String MAIL_SUBJECT = "mailSubject";
  
  int COME_FROM_FILEMANAGER = 1;
  int NOT_COME_FORM_FILEMANAGER = 0;
  
  //文件夹显示路径
  String FOLDER_PATH="folderPath";
  
  // 日历
  String CALENDAR_ACTION = "com.huawei.svn.hiwork.pushservice.calendar_action";
  String CALENDAR_LOCATION = "calendarLocation";
  String CALENDAR_START = "calendarStart";
  String CALENDAR_END = "calendarEnd";
  String CALENDAR_SUBJECT = "calendarSubject";
  String CALENDAR_UID = "calendarUid";
  int CALENDAR_MESSAGE = 2;
  
  String RECENT_EMAIL = "recentEmail";
  String RECENT_CALENDAR = "recentCalendar";
  String TOTAL_EMAIL = "totalEmail";

  /**
   * Within this group the message codes run from 0 to 5 without repeats, and CALENDAR_MESSAGE
   * above supplies 2.
   */
  int DEFAULT_MESSAGE = 0;
  int EMAIL_MESSAGE = 1;
  int CONFIG_MESSAGE = 3;
  int ALARM_MESSAGE = 4;
  int ALARM_REFRESH_MESSAGE = 5;
  /**
   * 日历
   */
  int GET_NEW_CALENDAR = 1;
  /**
   * 新邮件
   */
  int GET_NEW_EMAIL = 1;
  /**
   * Values repeat across groups. GET_NEW_EMAIL, GET_NEW_CALENDAR, GET_NEW_CONFIG and
   * WIDGET_REFRESH_PAGE are all 1, so a code is unambiguous only against constants of its own
   * group.
   */
  int SEND_EMAIL_SUCCESS = 3;
  int WIDGET_REFRESH_FROM_UI = 2;
  int GET_NETWORK_INFO = 2;
  int WIDGET_REFRESH_PAGE = 1;

  /**
   * 配置信息
   */
  int GET_NEW_CONFIG = 1;

  /**
   * PSM Action
   */
  String PUSHSERVICE_CANCEL = "com.huawei.svn.external.pushservice.cancel_action";
  String ANYOFFICE_CANCEL = "com.huawei.svn.anyoffice.notification_delete";
  int SEND_EMAIL_SUCCESS_NOTIFICATION_ID = 88;
  /**
   * The PSM states take 6 to 8, while the widget actions below reuse 3 to 5, values other groups
   * also use.
   */
  int PSM_NOTIFY_ONLINE = 6;
  int PSM_NOTIFY_OFFLINE = 7;
  int PSM_NOTIFY_CONNECTING = 8;
  int WIDGET_OPEN_FOLDER = 3;
  int WIDGET_REFRESH_SELECT_FOLDER = 4;
  int WIDGET_HIT_ANYWHERE = 5;
}
