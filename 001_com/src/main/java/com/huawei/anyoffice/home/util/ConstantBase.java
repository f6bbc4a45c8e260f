/*
 * Stores the user-visible text for the client's screens, dialogs and error messages as public
 * String fields on an instance. The class has no constructor, initializers or methods, so a new
 * instance starts with every field set to null and has no behaviour of its own. Code outside the
 * class fills the fields and reads them, and it reaches them only by direct field access. The
 * fields are neither static nor final, so each instance keeps its own values and any holder can
 * overwrite them at any time. Which text a reader sees therefore depends on which instance it
 * holds and what was last assigned to it.
 */
package com.huawei.anyoffice.home.util;

/**
 * 界面显示字符串定义
 */
public class ConstantBase {
	// Login Activity 字符串
	public String FORGOT_PASSWORD_TEXT;
	/**
	 * Sits in the login block even though its name starts with MAIL. The order in which fields are
	 * declared has no effect on how Java reads or writes them, so this placement is a reading aid
	 * only.
	 */
	public String MAIL_ENCRYPT_CHANGE;
	public String MAIL_DATABASE_ERROR;
	/**
	 * Login 页面显示字符串
	 */
	public String LOGIN_DOMAIN_NOTINPUT;
	/**
	 * Like every field here, this one is null until it is assigned. Calling a String method on it
	 * before then throws NullPointerException, and string concatenation would produce the text
	 * null instead.
	 */
	public String LOGIN_EMPTY_MAILBOX;
	public String LOGIN_ON_OTHERDEVICE;
	/**
	 * The Android and iOS variants below are two independent fields. Nothing in the class selects
	 * one by platform, so the reading code must name the field it wants.
	 */
	public String LOGIN_SUPPORT_SINGLE_ACCOUNT_ANDROID;
	public String LOGIN_SUPPORT_SINGLE_ACCOUNT_IOS;
	public String LOGIN_USERNAME;
	public String LOGIN_PASSWORD;
	/**
	 * The dynamic and static login texts are a pair of separate fields. Setting one leaves the
	 * other as it was.
	 */
	public String LOGIN_DYNAMIC;
	public String LOGIN_STATIC;
	public String LOGIN_PIN_CODE;
	public String LOGIN_EMAIL_ACCOUNT;

	/**
	 * The upper-case names follow Java's style for constants, but these are mutable instance
	 * fields. Assigning to a field on one instance leaves the same field on any other instance
	 * untouched.
	 */
	public String LOGIN_REMEMBER;
	public String LOGIN_AUTOLOGIN;
	public String LOGIN_LOG_SECUREMAIL;
	public String LOGIN_LOG_ANYOFFICE;
	public String LOGIN_OFFLINE;
	/**
	 * This text is a different field from LOGIN_FAIL_SECUREMAIL_ERRORPASSWORD further down. Both
	 * must be set if both are read.
	 */
	public String LOGIN_MAIL_PASSWORD_ERROR_RELOGIN;
	// Anyofffice配置
	public String VIOLATION_LOG_WIFI;
	// Anyofffice配置
	public String VIOLATION_LOG_WIFI_LIST;
	// Anyofffice配置
	public String WIFI_MANUAL_EXIT;
	// securemail详细错误码：
	// 初始化失败
	public String LOGIN_FAIL_SECUREMAIL_EXCEPTION;
	// 注册失败
	public String LOGIN_FAIL_SECUREMAIL_ERRORREG;
	// 密码错误
	public String LOGIN_FAIL_SECUREMAIL_ERRORPASSWORD;
	// 策略错误
	public String LOGIN_FAIL_SECUREMAIL_ERRORSTRATEGY;
	// 操作频繁
	public String LOGIN_FAILLOG_ERRORPROOF;
	// 用户账号余额不足
	public String LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL;
	// 用户账号冻结
	public String LOGIN_FAILLOG_ANYOFFICE_FREEZED;
	// 用户账户禁用
	public String LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_DISABLED;
	// 用户账号已过期
	public String LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_EXPIRED;
	// 用户或密码错误
	public String LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD;
	// 终端硬件信息变化
	public String LOGIN_FAILLOG_ANYOFFICE_APPLY_CERT_ERROR;
	// 终端硬件信息变化
	public String LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE;
	// 证书相关错误
	public String LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_BIND_ERROR;
	/**
	 * The certificate failure texts from here on are separate fields with near-identical names,
	 * such as CERTIFICATE_ERROR and CERT_ERROR. Java treats each as distinct, so callers must use
	 * the exact field they mean.
	 */
	public String LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_ERROR;
	public String LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID;
	public String LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_TIMEOUT;
	public String LOGIN_FAILLOG_ANYOFFICE_CERT_ERROR;
	/**
	 * BEGIN and END are two separate fields that the class never combines. Any text joined from
	 * them has to be built by the code that reads them, and either one may still be null after the
	 * other is set.
	 */
	public String LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN;
	public String LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_END;
	// 用户多因子未绑定
	public String LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR;
	// 超出用户最大下载限制
	public String LOGIN_FAILLOG_ANYOFFICE_LICENSE_MAX_NUMBER;
	// 登入同一用户个数限制
	public String LOGIN_FAILLOG_ANYOFFICE_CONCURRENT_USER_LIMIT;
	// 用户未登入天数超出管理员设置天数
	public String LOGIN_FAILLOG_ANYOFFICE_LONGTIME_FORBID;
	// 首次登入
	public String LOGIN_FAILLOG_ANYOFFICE_FIRST_LOGIN;
	// 非APP网关
	public String LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY;
	// 登入端口号设置错误
	public String LOGIN_FAILLOG_ANYOFFICE_PORT_EMPTY;
	// 地址设置错误
	public String LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY;
	// 客户密码为空
	public String LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY;
	// 用户名超长
	public String LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH;
	// 密码超长
	public String LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH;
	// 当前时间段不允许登入
	public String LOGIN_FAILLOG_ANYOFFICE_NOT_ALLOW_PERIOD;
	// 当前用户IP禁止登入
	public String LOGIN_FAILLOG_ANYOFFICE_USERIP_FORBIDDEN;
	// 服务器证书已过期
	public String LOGIN_FAILLOG_ANYOFFICE_SERVER_CERTIFICATE_ERROR;
	// 邮箱地址、密码错误
	public String LOGIN_FAILLOG_ANYOFFICE_EMAIL_ADDRESS_ERROR;
	/**
	 * Shares the preceding comment with EMAIL_ADDRESS_ERROR but is its own field with its own
	 * value.
	 */
	public String LOGIN_FAILLOG_ANYOFFICE_EMAIL_PASSWORD_ERROR;
	// 系统忙、系统策略错误
	public String LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY;
	public String LOGIN_FAILLOG_ANYOFFICE_SYSTEM_POLICY_ERROR;
	/**
	 * UNKNOW is the identifier exactly as declared. A reference spelled UNKNOWN would not compile
	 * against this class.
	 */
	public String LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR;
	// 其他错误
	public String LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR;
	/**
	 * Has no heading comment of its own. Like its neighbours it is public, so it can be read or
	 * replaced from any package.
	 */
	public String NEED_ACTIVITE;
	// 未知错误
	public String LOGIN_FAIL_UNDEFINED;
	// 链路不通
	public String LOGIN_FAIL_NETWORK_UNCONNECTION;
	// 输入地址
	public String LOGIN_FAIL_MISTAKE;
	// 昵称校验错误
	public String LOGIN_FAIL_VALIDATE;

	/**
	 * The fields from here down to the connection and policy texts have no heading comment.
	 * Grouping them by position in the source creates no structure that code can query on an
	 * instance.
	 */
	public String LOGIN_FAIL_LOGININ_CHANGE_MAILADDRESS;
	public String LOGIN_FAIL_EMAIL_NOT_MAPPING;
	public String LOGIN_FAIL_EMAIL_BIND_LIMIT;
	public String LOGIN_FAIL_DEVICE_BUSY;
	/**
	 * The connecting, online and offline texts are three unrelated fields. The class keeps no
	 * connection state, so choosing which one to show is left to the caller.
	 */
	public String ANYOFFICE_CONNECTING;
	public String ANYOFFICE_ONLINE;
	public String ANYOFFICE_OFFLINE;
	public String CONNECTING;
	public String HINT_APN_ERROR;
	public String HINT_SIM_ERROR;
	public String WIFI_REPAIR;
	public String NO_WIFI_CONFIG_PROFILE;
	/**
	 * The WAITING_POINT and CONNECTING_POINT texts are separate from the plain connecting text
	 * above. All three can hold different strings.
	 */
	public String ANYOFFICE_WAITING_POINT;
	public String ANYOFFICE_CONNECTING_POINT;
	public String ANYOFFICE_PASSWORD_CHECK;
	public String ANYOFFICE_FAILED_CHECK_SSID;
	public String ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS;
	public String ANYOFFICE_LOGIN_TIMEOUT;
	public String ANYOFFICE_GPS_FORBID;
	public String ANYOFFICE_QUITING;
	public String VPN_ERROR;
	public String ANYOFFICE_ERROR_APPAUTHFAILED;
	/**
	 * The numbered POLICE_TIPS fields are not an array, so they cannot be looped over. Each must
	 * be read by its own name, and adding another means declaring a new field and updating every
	 * reader.
	 */
	public String POLICE_TIPS_1;
	public String POLICE_TIPS_2;
	public String POLICE_TIPS_3;
	public String POLICE_TIPS_TITLE;
	public String POLICE_APN;
	public String ANYOFFICE_ERROR_NOFUNCTION;
	/**
	 * The port text is its own field, and the class does no validation or formatting of any value
	 * stored in it.
	 */
	public String LOGIN_EMAIL_EAS_PORT;
	// 登录邮箱账号：
	public String LOGIN_EMAIL_MAIL;
	// 登录邮箱用户名
	public String LOGIN_EMAIL_USERNAME;
	// 登录邮箱密码
	public String LOGIN_EMAIL_PASSWORD;
	// 邮箱日志等级
	public String LOGIN_EMAIL_LOG_LEVEL;
	// 邮箱诊断
	public String LOGIN_EMAIL_DIAGNOSE;
	// 邮箱日志加密上传
	public String LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG;
	// email日志加密上传按钮禁用提示
	public String LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG_LOCK;
	/**
	 * Like the other diagnose-related texts around it, this is stored exactly as assigned. There
	 * is no substitution or trimming anywhere in the class.
	 */
	public String LOGIN_EMAIL_AUTO_REPAIR_WIFI;
	public String LOGIN_DIAGNOSE_NOTICE;
	public String LOGIN_DIAGNOSE_LOG_ERROR;
	// 日志压缩失败
	public String LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR;
	/**
	 * The log send error is separate from the compress error above, so the two failures can show
	 * different wording.
	 */
	public String LOGIN_DIAGNOSE_LOG_SEND_ERROR;
	// 诊断登录邮箱
	public String LOGIN_EMAIL_LOGIN;

	/**
	 * AUTO and MANUAL are a pair of separate fields. Neither falls back to the other when it is
	 * unset.
	 */
	public String LOGIN_EMAIL_SETTING_AUTO;
	public String LOGIN_EMAIL_SETTING_MANUAL;

	// 自动发现密码不能为空
	public String PASSWORD_CANNOT_EMPTY;
	/**
	 * FACATOR is the spelling used in these identifiers. Code referring to any of these five
	 * fields must match it exactly.
	 */
	public String FACATOR_NOEMIAL_MSG;
	public String FACATOR_NOPHONE_MSG;
	public String FACATOR_CHOOSE_PHONENUM;
	public String FACATOR_MSG_NUM;
	public String FACATOR_ATTENTION_MSG;
	public String SDK_DATA_UPGRADING;
	/**
	 * OFFLINE_LOGIN_STATE, OFFLINE_LOGIN_WEBAPP_STATE, OFF_LINE and LOGIN_OFFLINE further up are
	 * four distinct fields. Changing one text does not change the others.
	 */
	public String OFFLINE_LOGIN_STATE;
	public String OFFLINE_LOGIN_WEBAPP_STATE;
	public String OFF_LINE;
	/**
	 * APN_ERROR is distinct from HINT_APN_ERROR and POLICE_APN above. Each is assigned and read on
	 * its own.
	 */
	public String APN_ERROR;

	/**
	 * About Activity
	 */
	public String ABOUT_OPINIONFEEDBACK;
	/**
	 * Sits under the About Activity heading. As with every group here, the heading is a source
	 * comment only and does not limit access.
	 */
	public String ABOUT_CONTENT;
	public String OPINION_ENTER;
	public String OPINION_SENT_TO;
	public String ABOUT_OPINION_SENDING;
	public String THANK_YOU_FOR_YOUR_FEEDBACK;
	public String COMMON_QUESTION_MARCK;
	/**
	 * Placed with the About texts although its name refers to an APN policy. Position in the class
	 * has no effect on use.
	 */
	public String FORBIDDEN_SELETE_POLICY_APN;

	/**
	 * 通用语义词
	 */
	public String COMMON_AGREE;
	/**
	 * The general words run from here to WARN and are not split per screen. One assignment to a
	 * shared word is visible to every reader that holds the same instance.
	 */
	public String COMMON_DISAGREE;
	public String COMMON_GENERAL;
	public String COMMON_COMPLETE;
	public String COMMON_EDIT;
	public String COMMON_CALL;
	public String COMMON_CONFIRM;
	/**
	 * Declared next to COMMON_HAS_NEW_VEWSION. The spelling VEWSION in that field and in
	 * COMMON_NEW_VEWSION is part of the identifier.
	 */
	public String COMMON_GET_NEW_DATA;
	public String COMMON_HAS_NEW_VEWSION;

	public String COMMON_DELETE;
	public String COMMON_NEW_VEWSION;
	public String COMMON_INSTALL;
	public String COMMON_UPDATING;
	/**
	 * The field with the _G suffix below is a second field, distinct from this one. Both start as
	 * null and are set independently.
	 */
	public String COMMON_NEW_VERSION_UPDATE_SOON;
	public String COMMON_NEW_VERSION_UPDATE_SOON_G;
	public String COMMON_RENAME;
	public String COMMON_REFRESH_LIST;
	public String COMMON_LANGUAGE;
	public String COMMON_NO;
	public String COMMON_NOT_HINT;
	public String COMMON_NEXT;
	public String COMMON_OPEN;
	public String COMMON_HINT;
	public String COMMON_ACCOUNT;
	public String COMMON_MAIL_CALENDARS;
	public String COMMON_OPERATION;
	public String COMMON_YES;
	/**
	 * COMMON_CONFIRM and COMMON_OK are two fields and may hold different text. The class does not
	 * make one fall back to the other.
	 */
	public String COMMON_OK;
	public String COMMON_BACK;
	/**
	 * COMMON_LOGOUT, COMMON_LOGOUTING and DEVICE_LOGOUTING further down are independent. Nothing
	 * forces the same wording across them.
	 */
	public String COMMON_LOGOUT;
	public String COMMON_LOGOUTING;
	public String COMMON_IS_INSTALLING;
	public String COMMON_HOME;
	public String COMMON_CANCEL;
	public String COMMON_REQUIRED;
	public String COMMON_UNREQUIRED;
	public String COMMON_DISCARD;
	public String COMMON_CONTINUE;
	public String COMMON_OTHERS;
	public String COMMON_THIRDAPP;
	public String COMMON_SHOW;
	public String COMMON_UNINSTALL;
	public String COMMON_UPDATE_SOON;
	public String COMMON_SETTING;
	public String COMMON_SAVE;
	public String COMMON_STOP;
	public String COMMON_RETRY;
	/**
	 * Sits among the common words despite its SETITNG prefix. It is distinct from
	 * SYSTEM_SETTING_SAVE_FAILED near the end of the class.
	 */
	public String SETITNG_SETTING_SAVE_FAILURE;
	public String COMMON_QUIT;
	public String WARN;

	/**
	 * 首页文字内容
	 */
	public String USER_NAME_LOGINED;
	/**
	 * The user name and password texts for logged-in and not-logged-in come as four fields. The
	 * class holds no login flag, so the caller picks the pair.
	 */
	public String USER_NAME_NOT_LOGIN;
	public String PASSWORD_NOT_LOGIN;
	public String PASSWORD_LOGINED;
	public String RECORDER;
	public String CAMERA;
	public String BROWSER;
	public String GALLERY;
	public String FILE_MANAGEMENT;
	public String FILE_CENTER;
	public String MSG_CENTER;
	public String TELEPHONE;
	public String TODAYTODO;
	/**
	 * The four calendar view texts are separate fields, one per view name, with no shared default.
	 */
	public String CALENDAR_DAY_PHONE;
	public String CALENDAR_LIST_PHONE;
	public String CALENDAR_MONTH_PHONE;
	public String CALENDAR_WEEK_PHONE;
	public String RECMD_APPLIST_TITLE;

	public String ACCOUNT_KICKED_OFF;

	/**
	 * PIN_CODE and DYNAMIC_PASSWORD here are distinct from LOGIN_PIN_CODE and LOGIN_DYNAMIC in the
	 * login block. Both sets need values if both are read.
	 */
	public String PIN_CODE;
	public String DYNAMIC_PASSWORD;
	public String PIN_CODE_INPUT;
	/**
	 * 首页
	 */
	public String LOG_ON;
	/**
	 * LOG_ON and LOG_OFF form another independent pair under the home page heading.
	 */
	public String LOG_OFF;

	/**
	 * slidemenu control
	 */
	public String DEVICE_GET_BASIC_INFORMATION_FAILED;
	/**
	 * The side menu and device texts start here. Being public fields, they can be replaced while a
	 * screen is showing, and the class gives no notice of the change.
	 */
	public String DEVICE_BASIC_INFORMATION;
	public String DEVICE_MANAGER;
	public String DEVICE_MANAGER_ASSET_TIME;
	public String DEVICE_MANAGER_ASSET_USER;
	public String DEVICE_MANAGER_DEPARTMENT;
	public String DEVICE_MANAGER_LAST_LOGIN_TIME;
	public String DEVICE_MANAGER_NETWORK_UNREACH;
	public String DEVICE_MANAGER_OPERATING_SYSTEM;
	public String DEVICE_LOCATION;
	public String DEVICE_LOGOUTING;
	public String DEVICE_FAILED_LOGOUT;
	public String DEVICE_FAILED_LOGOUT_OF_NETWORK;
	public String DEVICE_HINT_LOGOUT_OR_NOT;
	/**
	 * FLUX_HISTOYR is spelled this way in five related identifiers, and each of them is its own
	 * field.
	 */
	public String FLUX_HISTOYR_TITLE;
	public String HINT_NO_PACKAGE;
	public String WEB_FAILED_GET_HISTORY;
	public String FLUX_HISTOYR_MTITLE;
	public String FLUX_HISTOYR_WIFITITLE;
	public String FLUX_HISTOYR_LOCK;
	public String FLUX_HISTOYR_LOCKFALI;
	/**
	 * MENU_SETTING is separate from SYSTEM_SETTING and COMMON_SETTING. The three can carry
	 * different wording.
	 */
	public String MENU_SETTING;
	public String MENU_TERMINAL;
	public String MENU_WIFI_REPAIR;
	public String MESSAGE;
	public String SYSTEM_SETTING;
	public String ORG_NAMES;
	/**
	 * The VPN status texts below come in plain and _ACTIVITY forms, so a status has two fields
	 * that may hold different wording. Nothing here links a status to its counterpart.
	 */
	public String VPN_CONNECT_STATUS_CONNECTED;
	public String VPN_CONNECT_STATUS_CONNECTING;
	public String VPN_CONNECT_STATUS_DISCONNECT;
	public String VPN_CONNECT_FAILED_REASON_HINTS;
	public String VPN_CONNECT_FAILED_NETWORK_IS_UNAVAILABLE_HINTS;
	public String VPN_CONNECT_FAILED_NEED_LOGIN_HINTS;
	public String VPN_CONNECT_BTN_STATUS_CONNECT;
	public String VPN_CONNECT_BTN_STATUS_DISCONNECT;
	public String VPN_CONNECT_STATUS_CONNECTING_ACTIVITY;
	public String VPN_CONNECT_STATUS_CONNECTED_ACTIVITY;
	public String VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY;
	/**
	 * The two ANIMATOR texts are numbered fields rather than an array. Code that reads them in
	 * turn has to name each one.
	 */
	public String VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_1;
	public String VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_2;

	/**
	 * These VPN guidance texts are plain strings. Any layout or line breaking comes from whatever
	 * is stored in them.
	 */
	public String VPN_APP_UNALIVE;
	public String VPN_GUIDE_TO_ADD_PROTECT_APPLICATION;
	public String VPN_GUIDE_TO_ADD_AUTO_START_APPLICATION;

	/**
	 * The WIFI_DEPLOY group runs to WIFI_DEPLOY_NOTE_INIT with gaps, and two more entries with a
	 * company suffix appear under the remote configuration heading.
	 */
	public String WIFI_DEPLOY_NOTE;
	public String WIFI_DEPLOY_FIRST_TITLE;
	public String WIFI_DEPLOY_START;
	public String WIFI_DEPLOY_START_REPAIR;
	public String WIFI_DEPLOY_LATER;
	public String WIFI_DEPLOY_MDM_CHECK;
	public String WIFI_DEPLOY_INSTALL_CERTIFICATE;
	public String WIFI_DEPLOY_APPLY_CERTIFICATE;
	public String WIFI_DEPLOY_FAILED;
	public String WIFI_DEPLOY_FAILED_HINT;
	public String WIFI_DEPLOY_SUCCESS;
	public String WIFI_DEPLOY_SUCCESS_HINT;
	public String WIFI_DEPLOY_FAILED_ROOT;
	public String WIFI_DEPLOY_FAILED_WLAN_DISABLE;

	public String WIFI_DEPLOY_SWITCH_WIFI_HINT;
	/**
	 * Mixed-case suffixes such as _Android and _MATE7 are part of the identifiers. Java matches
	 * names case-sensitively, so _ANDROID would be a different, undeclared field.
	 */
	public String WIFI_DEPLOY_SWITCH_WIFI_CERT_FAILED_Android;
	public String WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android;
	public String WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android_MATE7;
	public String WIFI_DEPLOY_SWITCH_WIFI_FORTIFYPASSWORD_Android;

	public String WIFI_DEPLOY_OK;

	public String WIFI_DEPLOY_NOTE_INIT;
	/**
	 * PREFIX and SUFFIX are two fields kept apart. A message built from them is assembled outside
	 * this class, and if either is unset the joined result contains the text null.
	 */
	public String MSG_GO_TO_SETTING_WIFI_PREFIX;
	public String MSG_GO_TO_SETTING_WIFI_SUFFIX;
	/**
	 * 诊断服务
	 */
	public String DIAGNOSE_DEV_user_account;
	/**
	 * These diagnosis fields mix an upper-case prefix with lower-case endings, and
	 * DIANOSE_UNKNOW_ERROR uses a different prefix. Callers must use each exact spelling.
	 */
	public String DIAGNOSE_DEV_description;
	public String DIAGNOSE_DEV_contact_information;
	public String DIAGNOSE_DEV_operating_steps;
	public String DIAGNOSE_DEV_operating_system;
	public String DIAGNOSE_DEV_occurrence_date;
	public String DIAGNOSE_DEV_device_type;
	public String DIAGNOSE_DEV_gateway_address;
	public String DIAGNOSE_DEV_feedback_information;
	public String DIAGNOSE_DEV_app_version;
	public String DIAGNOSE_DEV_short_description;
	public String DIANOSE_UNKNOW_ERROR;
	public String DIAGNOSE_DEV_feedback_time;

	/**
	 * 邮箱设置
	 */
	public String LOGOUT_APP;
	/**
	 * EXIT_ACCOUNT, LOGOUT_APP and UNIFIED_ACCOUNT_DEREGISTER are three distinct fields, each read
	 * and set on its own.
	 */
	public String EXIT_ACCOUNT;
	public String UNIFIED_ACCOUNT_DEREGISTER;
	public String UX_WANT_TO_REMOVE_APPLICATION;
	public String AUTODISCOVERY_FAIL_MISTAKE;

	/**
	 * EXITMSG has no underscore separator, unlike most names here. It is still an ordinary public
	 * field.
	 */
	public String EXITMSG;
	public String UX_FAILED_REMOVE_APP;
	public String SECURE_MAIL_PERMISSION_DENIED;

	/**
	 * 远程配置
	 */
	public String MDM_CANCEL;
	/**
	 * The download, download information and contact failures are three separate texts. The class
	 * does not map error codes to them, so any such mapping lives with the caller.
	 */
	public String MDM_FAIL_DOWNLOAD;
	public String MDM_FAIL_GETDOWNLOADINFORMATION;
	public String MDM_FAIL_CONTACT;
	public String MDM_GETPOLICY_ERR;
	/**
	 * The two fields with the company suffix here are separate from WIFI_DEPLOY_FIRST_TITLE and
	 * WIFI_DEPLOY_NOTE above. Setting one field of a pair leaves the other as it was.
	 */
	public String WIFI_DEPLOY_FIRST_TITLE_HUAWEI;
	public String WIFI_DEPLOY_NOTE_HUAWEI;

	/**
	 * MDM 检查与注册
	 */
	public String MDMSERVICE_UPDATE;
	/**
	 * MDMSERVICE_UPDATE and its LATER and NOW companions share a prefix with the MDM block, but
	 * they are independent fields.
	 */
	public String MDMSERVICE_UPDATE_LATER;
	public String MDMSERVICE_UPDATE_NOW;
	/**
	 * From here the MDM texts are listed in largely alphabetical order by identifier. Java ignores
	 * this order, so keeping new entries sorted helps reading but changes nothing at run time.
	 */
	public String MDM_AGREE;
	public String MDM_AGREEMENT;
	public String MDM_AGREEORNOT_INFO;
	public String MDM_ALLINSTALL;
	public String MDM_ALLUNINSTALL;
	public String MDM_ALREADYPRISONBREAK_CLEAR_DATA;
	public String MDM_ALREADYPRISONBREAK_HINT;
	public String MDM_ALREADYPRISONBREAK_NOTUSEANYOFFICE;
	public String MDM_ALREADYPRISONBREAK_NOT_USE_WIFI;
	public String MDM_ALREADYPRISONBREAK_UNKNOW_EXP;
	public String MDM_ALREADYPRISONBREAK_WILL_RESET;
	public String MDM_ALREADYPRISONBREAK_WILL_RESET_DELETE_SD_CARD;
	public String MDM_APPLIST;
	public String MDM_APPLIST_CONTINUE_CHECK;
	public String MDM_APPLIST_INSTALLING_PLEASE_WAIT;
	public String MDM_APPLIST_NON_COMPLAINT;
	public String MDM_ASSETSREGISTERED;
	public String MDM_ASSETSREGISTERING;
	public String MDM_ASSETS_IN_REGISTERED;
	public String MDM_ASSET_CODE;
	public String MDM_ASSET_GROUP;
	public String MDM_BEING_SYN_DATA;
	public String MDM_BIND_OTHERS_ERROR_LOGOUT;
	public String MDM_BIND_OTHERS_LOGOUT;
	/**
	 * Numeric suffixes such as 2 and 3 mark extra fields, not versions chosen at run time. Each
	 * one is read only where code names it directly.
	 */
	public String MDM_BIND_OTHERS_LOGOUT2;
	public String MDM_CHECK;
	public String MDM_CHECKBINDING;
	public String MDM_CHECKPASSWORD;
	public String MDM_CHECKVERSION;
	public String MDM_CHECK_CONFIGURATIONFILE_ISINSTALLED;
	public String MDM_CHECK_EQUIPMENT;
	public String MDM_COMPANY;
	public String MDM_COMPLETED;
	public String MDM_CONFIGURATION_SUCCESS;
	public String MDM_DANGEROUS;
	public String MDM_DEVICETYPE;
	public String MDM_DISAGREE;
	public String MDM_DOINGCHECK;
	public String MDM_EASY_TO_UES_ANYOFFICE;
	public String MDM_EMAIL_ADDRESS;
	public String MDM_EXPERIENCE;
	public String MDM_FAILACCESS;
	public String MDM_FAILANALYTIC;
	public String MDM_FAILBIND_ASSETE;
	public String MDM_FAILBIND_ASSETE_LOGOUT;
	public String MDM_FAILBIND_BEENREGISTRATION;
	public String MDM_FAILBIND_BEENREGISTRATION2;
	public String MDM_FAILBIND_EXAMINATION;
	public String MDM_FAILBIND_EXAMINATION_LOGOUT;
	public String MDM_FAILBIND_MORETHANALLOW;
	public String MDM_FAILBIND_MORETHANALLOW_LOGOUT;
	public String MDM_FAILBIND_NOFUNCTION;
	public String MDM_FAILBIND_OTHERUSERS;
	public String MDM_FAILBIND_OTHERUSERS2;
	public String MDM_FAILBIND_OTHERUSERS3;
	public String MDM_FAILBIND_REJECT;
	public String MDM_FAILEDTO_GET_POLICYFILE;
	public String MDM_FAILED_CHECK_IRREGULARITE_APPLICATION;
	public String MDM_FAILED_CHECK_SAFETY_APPLICATION;
	public String MDM_FAILED_SYSTEM_VERSION_LEGITIMACY;
	public String MDM_FAILED_TO_DOWNLOAD_CONFIGURATION_FILE;
	public String MDM_FAILED_TO_GET_GATEWAY_STRATEGY;
	public String MDM_FAILENABLE;
	public String MDM_FAILPRESERVATION;
	public String MDM_FAILURE_ASSETSREGISTERED;
	public String MDM_FAILURE_ASSET_CODE_ERROR;
	public String MDM_FAILURE_ASSET_CODE_EXPIRE;
	public String MDM_FAILURE_ASSET_CODE_LIMIT;
	public String MDM_FAILURE_ASSET_MAX_NUM;
	public String MDM_FAILURE_ASSET_NOT_REGISTER;
	public String MDM_FAILURE_ASSET_NUMBER_ERROR;
	public String MDM_FAILURE_ASSET_TYPE_CONFLICT;
	public String MDM_FAILURE_CERT_ASSETSREGISTERED;
	public String MDM_FAILURE_COMPANY_ASSET_NOT_IMPORT;
	public String MDM_FAILURE_GET_ASSETGROUP;
	public String MDM_FAILURE_GET_ORGGROUP;
	public String MDM_FAILURE_TFCRADCERT_BIND;
	public String MDM_FAILURE_TFCRADCERT_ERROR;
	public String MDM_FAILURE_UNKNOWN_EXCEPTION;
	public String MDM_FAIL_CERT_REGISTER_NET_BROKEN;
	public String MDM_FAIL_CHECK;
	public String MDM_FAIL_CHECKBIND;
	public String MDM_FAIL_CHECKBIND_NET_BROKEN;
	public String MDM_FAIL_CHECKBIND_USER_OFFLINE;
	public String MDM_FAIL_EXECUTIVESTRATEGY;
	public String MDM_FAIL_INSTALL;
	public String MDM_FAIL_NOTICEGATEWAY;
	public String MDM_FAIL_REGISTER_NET_BROKEN;
	public String MDM_FAIL_REGISTER_USER_OFFLINE;
	public String MDM_FAIL_UNINSTALL;
	/**
	 * Ordinal fields such as MDM_FIRST and the CHECK fields are spread through the block by the
	 * sort order. They are not indexed, so a step number cannot be turned into a field without
	 * code that names each one.
	 */
	public String MDM_FIFTH;
	public String MDM_FILLMATERIAL;
	public String MDM_FILL_RIGHT;
	public String MDM_FIRST;
	public String MDM_FOURCHECK;
	public String MDM_FOURTH;
	public String MDM_GATEWAY_FULL;
	public String MDM_GPS_FAILED_CHECK;
	public String MDM_GPS_HAS_OPEN;
	public String MDM_GPS_IS_OPEN;
	public String MDM_GPS_SETTING;
	public String MDM_GUIDESTRATEGY;
	public String MDM_INPUT_ASSETNUMB;
	public String MDM_INPUT_ASSET_CODE;
	public String MDM_INPUT_ASSET_CODE_LENGTH;
	public String MDM_INPUT_DEPARTMENT_AND_ASSETGROUP;
	public String MDM_INPUT_EMAIL;
	public String MDM_INPUT_EMAIL_ERROR;
	public String MDM_INPUT_NUMBER;
	public String MDM_INPUT_TYPES;
	public String MDM_INSTALLCONFIGURATION;
	public String MDM_INSTALLED_COMFIGURATION;
	public String MDM_INSTALL_LATER;
	public String MDM_INSTALL_NONCOMPLIANCE_APPLICATIONS;
	public String MDM_INSTALL_NOW;
	public String MDM_JOBNUMB;
	public String MDM_LOCATION;
	public String MDM_LOCATION_GETTINGDATA;
	public String MDM_LOCATION_GET_DATA_FAILED;
	public String MDM_LOCATION_GPS_DISABLED;
	public String MDM_LOCATION_NETWORK_DISABLED;
	public String MDM_LOGIN_ERROR_CONFIGURATION;
	public String MDM_LOGOUT_FAILED;
	public String MDM_NEWVERSION_ANYOFFICE;
	public String MDM_NOBING;
	public String MDM_NOBING_QUIT;
	public String MDM_NONCOMPLIANCE_APPLICATIONS_CLEAR_DATA;
	public String MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI;
	public String MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI_NEW;
	public String MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET;
	public String MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET_DELETE_SD_CARD;
	/**
	 * The password check texts are separate from MDM_CHECKPASSWORD above and from LOGIN_PASSWORD.
	 * Changing one leaves the others unchanged.
	 */
	public String MDM_NOPASSWORD;
	public String MDM_NOTAGREE_EXIT;
	public String MDM_NOTE;
	public String MDM_NOTINSTALL;
	public String MDM_NOTINSTALL_MUST;
	public String MDM_NOTUNINSTALL;
	public String MDM_NOTUNINSTALL_MUST;
	public String MDM_ONECHECK;
	public String MDM_ORG_GROUP;
	public String MDM_PASSWORD_CHECK_ERR;
	public String MDM_PASSWORD_EXPIRED;
	public String MDM_PASSWORD_EXPIRED_QUIT;
	public String MDM_PASSWORD_NOSAFE;
	public String MDM_PASSWORD_NOSAFE_TOSET;
	public String MDM_PASSWORD_NOTCONFORMSTANDARD;
	public String MDM_PERSONAL;
	public String MDM_PLEASE_CHOOSE_ITEM;
	public String MDM_PRISONBREAK;
	public String MDM_REGISTERED;
	public String MDM_REGISTRATION_AGREEMENT;
	public String MDM_ROOTCHECK;
	/**
	 * The device-check groups, such as ALREADYPRISONBREAK, ROOTCHECK, SIM and the application
	 * lists, each have their own CLEAR_DATA, WILL_RESET and similar texts. These sets match by
	 * name only, so a change to one set does not carry over to the others.
	 */
	public String MDM_ROOTCHECK_CLEAR_DATA;
	public String MDM_ROOTCHECK_HINT;
	public String MDM_ROOTCHECK_NOTUSEANYOFFICE;
	public String MDM_ROOTCHECK_NOT_USE_WIFI;
	public String MDM_ROOTCHECK_UNKNOW_EXP;
	public String MDM_ROOTCHECK_WILL_RESET;
	public String MDM_ROOTCHECK_WILL_RESET_DELETE_SD_CARD;
	public String MDM_SAFETY_APPLICATIONS_CLEAR_DATA;
	public String MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI;
	public String MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI_NEW;
	public String MDM_SAFETY_APPLICATIONS_WILL_RESET;
	public String MDM_SAFETY_APPLICATIONS_WILL_RESET_DELETE_SD_CARD;
	public String MDM_SD_DISABLE_REMINDER_QUIT;
	public String MDM_SECOND;
	public String MDM_SECURITY;
	public String MDM_SEVENTH;
	/**
	 * MDM_SIMCARD_CHANGED and MDM_SIM_CHANGEED are two distinct fields despite their similar
	 * names.
	 */
	public String MDM_SIMCARD_CHANGED;
	public String MDM_SIM_CHANGEED;
	public String MDM_SIM_CLEAR_DATA;
	public String MDM_SIM_NOT_USE_WIFI;
	public String MDM_SIM_WILL_RESET;
	public String MDM_SIM_WILL_RESET_DELETE_SD_CARD;
	public String MDM_SIXCHECK;
	public String MDM_SIXTH;
	public String MDM_SUCCESSENABLE;
	public String MDM_SUCCESS_REGISTERED;
	public String MDM_SUCCESS_TFCRADCERT_BIND;
	public String MDM_SYSTEM_VERSION_NOT_BELOW;
	public String MDM_TESTCONFIGURATION;
	public String MDM_TESTINGCONFIGURATION;
	public String MDM_TEXTING_COMFIGURATION;
	public String MDM_TEXTING_COMFIGURATION_ISINSTALL;
	public String MDM_THIRD;
	public String MDM_THREECHECK;
	public String MDM_TWOCHECK;
	public String MDM_UNINSTALL_LATER;
	public String MDM_UNINSTALL_NONCOMPLIANCE_APPLICATIONS;
	public String MDM_UNINSTALL_NOW;
	public String MDM_UPDATE_ANYOFFICE;
	public String MDM_UPDATE_ANYOFFICE_DOING;
	public String MDM_UPDATE_ORNOT_ANYOFFICE;
	public String MDM_WAITING_EXAMINATION;
	public String MDM_WAIT_FOR_ADMIN_APPROVAL;
	/**
	 * Breaks the MDM prefix but is grouped here. Its position does not affect how code reaches it.
	 */
	public String SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT;

	/**
	 * TF卡
	 */
	public String TFCARDPIN_ERROR_WITH_LEFT;
	/**
	 * The text held here is stored as is. The class does no formatting or substitution, so any
	 * number shown with it must be added by the caller.
	 */
	public String TFCARD_EXIT;
	public String TFCARD_IS_INITING;
	public String TFCARD_IS_NULL;
	public String TFCARD_PASSWORD_ERROR;
	public String TFPIN_OVER_EXIT;

	/**
	 * 设置模块
	 */
	public String NOTICE_CLOSEALL;
	public String NOTICE_CONFIRM_CLOSE_ALL_CALENDAR_ALERTS;
	public String NOTICE_CLOSE_CALENDAR_ALERTS;
	public String NOTICE_ADDR;
	public String NOTICE_NO_CALENDAR_ALERT;
	public String NOTICE_FAILED_SET_DELAY_TO_REMIND;
	/**
	 * NOTICE_FAILED_GET_LIST and NOTICE_FAILED_GET_LIST_ differ only by the trailing underscore
	 * and are two separate fields.
	 */
	public String NOTICE_FAILED_GET_LIST;
	public String NOTICE_FAILED_GET_LIST_;
	public String NOTICE_FAILED_CLOSE_APPOINTEMNT;
	public String NOTICE_LOGININ_AGAIN;
	public String NOTICE_SELECT_ALERT_MSG;
	public String NOTICE_SELECT_DELAY_TIME;
	public String NOTICE_SCHEDULEALERT;
	/**
	 * ENTERPISE is the spelling used in the six identifiers that follow. References must match it
	 * exactly.
	 */
	public String NOTICE_ENTERPISE_WIFI_AUTO_REPAIR;
	public String NOTICE_ENTERPISE_WIFI_AUTO_REPAIRING;
	public String NOTICE_ENTERPISE_WIFI_AUTO_UPDATE;
	public String NOTICE_ENTERPISE_WIFI_AUTO_UPDATING;
	public String NOTICE_ENTERPISE_WIFI_AUTO_YOURWIFI;
	public String NOTICE_ENTERPISE_WIFI_CONFIG_SUCCESS;
	public String SETTINGS_CURRENT_LATESTVERSION;
	public String SETTINGS_GET_LATESTVERSION;
	public String SETTINGS_SELFUPDATE_CONTENT;
	public String SETTING_FILL_EMAILADDR;
	public String SETTING_GATEWAY_SETTING_SAVE;
	/**
	 * The SETTING_REPAIR_WIFI texts are separate from the NOTICE_ENTERPISE_WIFI and WIFI_DEPLOY
	 * groups. No field in one group falls back to a field in another.
	 */
	public String SETTING_REPAIR_WIFI_APPLYCERT;
	public String SETTING_REPAIR_WIFI_APPLYCERTFAILED;
	public String SETTING_REPAIR_WIFI_APPLYCONFIG;
	public String SETTING_REPAIR_WIFI_APPLYCONFIGFAILED;
	public String SETTING_REPAIR_WIFI_BUSY;
	public String SETTING_REPAIR_WIFI_GATEWAYFAILED;
	public String SETTING_REPAIR_WIFI_GENKEY;
	public String SETTING_REPAIR_WIFI_GETCONFIG;
	public String SETTING_REPAIR_WIFI_GETCONFIGFAILED;
	public String SETTING_REPAIR_WIFI_INSTALLING;
	public String SETTING_REPAIR_WIFI_OUTOFTIME;
	public String SETTING_SYSTEMSET;

	/**
	 * 在线证书申请
	 */
	public String ONLINE_CERTIFICATE_REQUEST_FAIL;
	/**
	 * The three online certificate texts are independent. Replacing the start text does not affect
	 * the success or failure text.
	 */
	public String ONLINE_CERTIFICATE_REQUEST_START;
	public String ONLINE_CERTIFICATE_REQUEST_SUCCESS;

	/**
	 * PushMessageService
	 */
	public String MESSAGE_SIGN_OUT;
	/**
	 * The push message texts start here. Like the rest, they hold whatever was last assigned, and
	 * a read before assignment yields null.
	 */
	public String MESSAGE_FAILED_TO_CHECK_USB_CLOSE;
	public String MESSAGE_FAILED_TO_CHECK_DATA_ENCRYPT_OPEN;
	public String MESSAGE_WIFI_ADD_CONFIG;
	public String MESSAGE_USB_DEBUGGING_WANTTO_CLOSE;
	public String MESSAGE_ANYOFFICE_INACTIVE_LOGOUT;
	public String MESSAGE_CHECK_USB_CLOASED;
	public String MESSAGE_ANYOFFICE_FAILED_TO_CHECK_ACTIVE;
	public String MESSAGE_ANYOFFICE_WHETHER_OPEN_DATA_ENCRYPT;
	public String MESSAGE_ANYOFFICE_DATE_NOT_ENCRYPT;
	public String MESSAGE_ERASE_DATA;
	public String MESSAGE_WIPE_ENTERPRISE_DATA;
	public String MESSAGE_WIPE_APPLICATION_DATA;
	/**
	 * MESSAGE_NEED_RE_REGISTER is separate from the MDM registration texts, so changing either
	 * leaves the other as it was.
	 */
	public String MESSAGE_NEED_RE_REGISTER;
	public String MESSAGE_ANYOFFICE_ACTIVE_FAILED;
	public String MESSAGE_ANYOFFICE_WHETHER_ACTIVE;
	public String MESSAGE_MUST_CHECK_BIND;
	public String MESSAGE_NETWORK_UNKNOW_PLEASE_LOGOUT;
	public String MESSAGE_SYSTEM_APP_NOT_UNINSTALL;
	public String MESSAGE_ANYOFFICE_WHETHER_ACTIVE_NOT_USE_WIFI;
	public String MESSAGE_ANYOFFICE_INACTIVE;
	public String MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_NOT_USE_WIFI;
	public String MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_PLEASE_OPEN;

	/** 日志模块 **/
	public String MENU_FEEDBACK;
	/**
	 * The log module texts below are plain fields. Any length limit they mention is not enforced
	 * by this class.
	 */
	public String SENDING_FOR_SENG_LOG;
	public String LOG_UPGRADE_ZIP_SUCCESS;
	public String LOG_UPGRADE_DESCRIB_INFO;
	public String LOG_UPGRADE_DESCRIB_TOO_LONG;
	public String LOG_ISSUE_LOG_SENDING;
	public String LOG_ISSUE_LOG_DESCRIPTION_OR_DIAGNOSE_SELECT;
	public String LOG_ISSUE_LOG_IMG_SIZE_TOO_BIG;
	public String LOG_UPGRADE_IMG_REPEAT;

	/** 工场接口 **/
	public String OPERATION_FREQUENT_LOG_OUT;
	/**
	 * OPERATION_FREQUENT here and LOGIN_FAILLOG_ERRORPROOF in the login block are different
	 * fields, each assigned on its own.
	 */
	public String OPERATION_FREQUENT;

	/** 设置授予权限 **/
	public String ATTENTION_PERMISSION_STORAGE;
	/**
	 * The storage and location permission notices are separate from ATTENTION fields elsewhere and
	 * from PERMISSION_SETTINGS below.
	 */
	public String ATTENTION_PERMISSION_LOCATION;
	public String PERMISSION_SETTINGS;
	/**文件中心或删除文件/图片时的提示**/
	public String PLEASE_SELECT_FILES_TO_PROCESS;
	/**配置文件加载失败**/
	public String LOAD_CONFIG_PROPERTIES_FAIL;
	
	/** 位置隐私 **/
	public String PRIVACY_MESSAGE_FAILED_TO_OBTAIN;
	/**
	 * The privacy texts come in plain, _HINT, _WIFI and _DELETE_DATA variants. Each variant is its
	 * own field and none defaults to another.
	 */
	public String PRIVACY_MESSAGE_FAILED_TO_OBTAIN_HINT;
	public String PRIVACY_MESSAGE_FAILED_TO_GETFENCINGPOLICY_HINT;
	public String PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION;
	public String PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_WIFI;
	public String PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_HINT;
	public String PRIVACY_MESSAGE_FAILED_TO_OBTAIN_DELETE_DATA;
	public String PRIVACY_MESSAGE_FAILED_TO_OBTAIN_WIFI;
	public String PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_DELETE_DATA;
	public String PRIVACY_MESSAGE_ALLOW_REPORTING_LOCATION;
	
	/***********************************工场接口运维**********************************/
	public String ADD_APP;
	/**
	 * The app centre and workshop texts start here. The class holds only their strings and no list
	 * or state of apps.
	 */
	public String APP_CENTER;
	public String APP_NOACTIVITIES;
	public String ANYOFFICE_APPSTORE;
	public String ANYOFFICE;
	public String WORKSHOP_DIALOG_UNINSTALL_APP;
	public String SEALEDMODE_CANNOT_CLOSE_APP;

	/** 应用商店 **/
	public String APPSTORE_ALL;
	/**
	 * The app store block is also largely alphabetical. An action has separate fields for its
	 * text, its in-progress text and its failure text, for example APPSTORE_DOWNLOAD,
	 * APPSTORE_DOWNLOADING and APPSTORE_FAIL_DOWNLOAD.
	 */
	public String APPSTORE_APP_EXCEED_MAX_NUMBER;
	public String APPSTORE_CATEGORIES;
	public String APPSTORE_DELETING;
	public String APPSTORE_DESCRIPTION;
	public String APPSTORE_DETAILS;
	public String APPSTORE_DOWNLOAD;
	public String APPSTORE_DOWNLOADED;
	public String APPSTORE_DOWNLOADING;
	public String APPSTORE_DOWNLOAD_COMPLETE;
	public String APPSTORE_FAIL_DOWNLOAD;
	public String APPSTORE_FAIL_DOWNLOAD_SW;
	public String APPSTORE_FAIL_GET_APP;
	public String APPSTORE_FAIL_GET_APPTYPE;
	public String APPSTORE_FAIL_GET_DETAIL;
	public String APPSTORE_FAIL_GET_INSTALLED;
	public String APPSTORE_FAIL_INSTALL_LINK;
	public String APPSTORE_FAIL_INSTALL_SW;
	public String APPSTORE_FAIL_UNINSTALL_SW;
	public String APPSTORE_FAIL_UPDATE_SW;
	public String APPSTORE_FINISH;
	public String APPSTORE_GETAPPLIST;
	public String APPSTORE_GETAPPTYPELIST;
	public String APPSTORE_INSTALL;
	public String APPSTORE_INSTALLED;
	public String APPSTORE_INSTALLING;
	public String APPSTORE_LASTUPDATE_TIME;
	public String APPSTORE_LINK;
	public String APPSTORE_LOGOUT;
	public String APPSTORE_NAME;
	public String APPSTORE_NOT_INSTALL_WORKSHOP;
	public String APPSTORE_PULL_UPDATE;
	public String APPSTORE_REFRESHING;
	public String APPSTORE_RELEASE_UPDATE;
	public String APPSTORE_SEARCH;
	public String APPSTORE_SEARCH_NOT_FOUND_HINT;
	public String APPSTORE_SEARCH_PLACEHOLDER;
	public String APPSTORE_SIZE;
	public String APPSTORE_STORE;
	public String APPSTORE_SURE_UNINSTALL_SW;
	public String APPSTORE_SYS_VERSION;
	public String APPSTORE_UNINSTALL;
	public String APPSTORE_UPDATE;
	public String APPSTORE_UPDATE_TIME;
	public String APPSTORE_UPDATING;
	public String APPSTORE_VERSION;
	public String APPSTORE_WAITING_INSTALL;

	// MAM配置
	public String RESTRICTE_RUN_APP;
	/**
	 * The two MAM texts are ordinary fields and are not tied to any policy logic inside this
	 * class.
	 */
	public String MAM_THE_THIRD_APP_SELF;
	// VIOLATION_LOG定义
	public String VIOLATION_LOG;
	/**
	 * The violation log group follows a pattern of a topic field and a _VIOLATION field, such as
	 * VIOLATION_LOG_ROOT and VIOLATION_LOG_ROOT_VIOLATION. The pattern exists by name only.
	 */
	public String VIOLATION_LOG_PROFILE;
	public String VIOLATION_LOG_ROOT;
	public String VIOLATION_LOG_USB;
	public String VIOLATION_LOG_SIM_CARD;
	public String VIOLATION_LOG_BLACKLIST;
	public String VIOLATION_LOG_WHITELIST;
	public String VIOLATION_LOG_DEVICE;
	public String VIOLATION_LOG_PASSWORD;
	public String VIOLATION_LOG_JAILBREAK;
	public String VIOLATION_LOG_DATA_ENCRYPTION;
	public String VIOLATION_LOG_WHITELIST_VIOLATION;
	public String VIOLATION_LOG_WHITELIST_INSTALLED;
	public String VIOLATION_LOG_WHITELIST_FAILED;
	public String VIOLATION_LOG_BLACKLIST_VIOLATION;
	public String VIOLATION_LOG_BLACKLIST_UNINSTALLED;
	public String VIOLATION_LOG_BLACKLIST_FAILED;
	public String VIOLATION_LOG_ROOT_VIOLATION;
	public String VIOLATION_LOG_USB_VIOLATION;
	public String VIOLATION_LOG_SIM_CARD_IMSI_PHONE;
	public String VIOLATION_LOG_SIM_CARD_PHONE;
	public String VIOLATION_LOG_JAILBREAK_VIOLATION;
	public String VIOLATION_LOG_DATA_ENCRYPTION_VIOLATION;
	public String VIOLATION_LOG_SIM_CARD_VIOLATION;
	/**
	 * The _CURRENT variants are separate from the SIM card texts above them. Both kinds need
	 * values if both are read.
	 */
	public String VIOLATION_LOG_SIM_CARD_IMSI_PHONE_CURRENT;
	public String VIOLATION_LOG_SIM_CARD_PHONE_CURRENT;
	public String VIOLATION_LOG_SELECT_WIFI;
	public String VIOLATION_LOG_NO;
	public String VIOLATION_LOG_REPAIR;
	public String VIOLATION_LOG_PROFILE_VIOLATION;
	public String VIOLATION_LOG_PASSWORD_VIOLATION;
	public String VIOLATION_LOG_DEVICE_VIOLATION;
	public String VIOLATION_LOG_SYSTEM_VERSION;
	public String VIOLATION_LOG_LOCATION;
	public String VIOLATION_LOG_LOCATION_VIOLATION;
	public String VIOLATION_LOG_GETINGDATA;
	public String VIOLATION_LOG_FAILED_OBTAIN_DATA;
	public String VIOLATION_LOG_SYSTEM_VERSION_LOWEST;
	public String VIOLATION_LOG_SYSTEM_VERSION_CURRENT;
	public String VIOLATION_LOG_SYSTEM_VERSION_UPDATE;
	/**
	 * SYSTEM_SETTING_SAVE_FAILED is distinct from SETITNG_SETTING_SAVE_FAILURE among the common
	 * words.
	 */
	public String SYSTEM_SETTING_SAVE_FAILED;
	public String SET_LOCK_SCREEN;
	/**
	 * set_lockscreen and SET_LOCK_SCREEN differ by case and by an underscore, so Java keeps them
	 * as two separate fields.
	 */
	public String set_lockscreen;
	public String set_system_lockscreen;
	public String set_system_lockscreen_title;
	/**
	 * SUBJECT_FOR_SEND_LOG and CONTENT_FOR_SEND_LOG are two fields, and neither depends on the
	 * other.
	 */
	public String SUBJECT_FOR_SEND_LOG;
	public String CONTENT_FOR_SEND_LOG;
	// 打开Gps请求信息提示
	public String openGpsRequest;
	
	/**
	 * Adding another field here needs only a new declaration, because there is no constructor or
	 * initializer list to extend. Like the rest, the new field starts as null.
	 */
	public String UPLOAD_CRASH_DIALOG_TITLE;
	public String UPLOAD_CRASH_DIALOG_CONTENT;
}
