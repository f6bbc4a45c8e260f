/*
 * Supplies the English texts for the user interface. A single constructor assigns one English
 * string to each text field that the class inherits from ConstantBase. The texts cover login,
 * mail, device checks, asset registration, the app store, Wi-Fi setup, diagnosis and VPN screens.
 * Nothing is computed or checked: the object holds every text as soon as construction finishes,
 * and code that reads its fields gets these words. Some values are fragments to be joined with
 * runtime values, so they carry leading or trailing spaces, open or closing parentheses, colons,
 * or tokens such as $1, %1 and %s; those edges belong to the text and must survive any edit.
 * Assignments run from top to bottom, so where a field is set twice, the later string is the one
 * that remains.
 */
package com.huawei.anyoffice.home.util;

/**
 * Declares no fields or methods of its own; an instance is useful only after its constructor has
 * filled the inherited text fields. To add a new text, first declare the field in ConstantBase,
 * because assigning to a name that no superclass declares does not compile. A field this
 * constructor never assigns keeps whatever ConstantBase gives it, which is null if ConstantBase
 * sets no initial value.
 */
public class ConstantEN  extends ConstantBase
{
    // common
    public ConstantEN()
    {
        /** 界面使用的语言 **/
        COMMON_LANGUAGE = "EN";
        /** 帐号 */
        COMMON_ACCOUNT = "Account";
        /** 显示 */
        COMMON_SHOW = "Display";
        /** 获取新数据 */
        COMMON_GET_NEW_DATA = "Obtain New Data";
        /** 通用 */
        COMMON_GENERAL = "General";
        /** 邮件日历 */
        COMMON_MAIL_CALENDARS = "Mail and Calendar";
        /** 非同意 */
        COMMON_DISAGREE = "Disagree";
        /** 同意 */
        COMMON_AGREE = "Agree";
        /** 第三方应用*/
        COMMON_THIRDAPP = "Third-party" ;
        /** 其他 */
        COMMON_OTHERS = "Others";
        /** 打开 */
        COMMON_OPEN = "Open";
        /** 后退 */
        COMMON_BACK = "Back";
        /** 取消 */
        COMMON_CANCEL = "Cancel";
        /** 保存 */
        COMMON_SAVE = "Save";
        /** 废弃 */
        COMMON_DISCARD = "Discard";
        /** 删除 */
        COMMON_DELETE = "Delete";
        /** 编辑 */
        COMMON_EDIT = "Edit";
        /** 确定 */
        COMMON_OK = "OK";
        /** 确认 */
        COMMON_CONFIRM = "OK";
        /** 主页 */
        COMMON_HOME = "Home";
        /** 提示 */
        COMMON_HINT = "Info";
        /** 操作 */
        COMMON_OPERATION = "Operation";
        /** 重新命名 */
        COMMON_RENAME = "Rename";
        /** 选填 */
        COMMON_UNREQUIRED = "Optional";
        /** 完成 */
        COMMON_COMPLETE = "Complete";
        /** 退出 */
        COMMON_QUIT = "Quit";
        /** 设置 */
        COMMON_SETTING = "Settings";
        /** 重试 */
        COMMON_RETRY = "Retry";
        /** 退出登录 */
        COMMON_LOGOUT = "Deregister";
        /** 必填 */
        COMMON_REQUIRED = "Required";
        /** 退出登录中 */
        COMMON_LOGOUTING = "Deregistering...";
        /*网络不佳时：(当前使用2G/3G网络，请更换WLAN网络升级)*/
        COMMON_NEW_VERSION_UPDATE_SOON_G = "(Currently you are using a mobile network. You are advised to upgrade the version on a Wi-Fi network.)";
        /** New version to be upgraded*/
        COMMON_NEW_VERSION_UPDATE_SOON = "New version available ";
        /** 暂不提示 **/
        COMMON_NOT_HINT = "Not Now";
        /** 尽快升级 **/
        COMMON_UPDATE_SOON = "Upgrade";
        /** 正在下载 **/
        COMMON_IS_INSTALLING = "Downloading…";
        /** 正在升级 **/
        COMMON_UPDATING = "Loading...";
        /** 安装 **/
        COMMON_INSTALL = "Install";
        /** 卸载 **/
        COMMON_UNINSTALL = "Uninstall";
        /** 下一步 **/
        COMMON_NEXT = "Next";
        /** 继续 **/
        COMMON_CONTINUE = "Continue";
        /** 停止 **/
        COMMON_STOP = "Stop";
        /** 是 **/
        COMMON_YES = "Yes";
        /** 否 **/
        COMMON_NO = "No";
        /** 刷新列表 **/
        COMMON_REFRESH_LIST = "Checking…";

        // A lone ASCII question mark, kept as its own entry so it can be placed after another
        // text. Editing it changes every place that appends it, not just one sentence, so its
        // value should stay a single punctuation mark.
        COMMON_QUESTION_MARCK = "?";

        /** 当前版本是最新版本 **/
        COMMON_NEW_VEWSION = "Up to date";
        // Ends in a comma, not a full stop, so the text reads as the first part of a longer
        // sentence; whatever follows must supply its own leading space and closing punctuation.
        // COMMON_NEW_VERSION_UPDATE_SOON above covers a similar case but ends in a space.
        COMMON_HAS_NEW_VEWSION = "New version available,";
        // A single verb label with no punctuation, in the same short, capitalized style as the
        // other COMMON button words above.
        COMMON_CALL = "Call";
        /** 网络连接失败，请重新登录 */
        ACCOUNT_KICKED_OFF = "Failed to connect to the network. Please log out and log in again.";

        // login menu
        /** 移动坐席*/
		ANYOFFICE = "Secure Workbench";
        
        // Names a second product entry next to ANYOFFICE in the login-menu group; like that name,
        // it carries no punctuation, so it can be used as a title as it stands.
        BROWSER = "Secure Browser";
        // "&prime;" is an HTML character entity. It becomes a prime mark only where this text is
        // rendered as HTML. A plain text view shows the entity exactly as written.
        TODAYTODO = "Today&prime;s To-Do List";
        // Plain label text; unlike the status strings nearby, it has no trailing ellipsis and no
        // parentheses.
        ADD_APP = "Add App";
        /** 应用商店*/
        ANYOFFICE_APPSTORE = "App Store";

        /** 正在退出*/
        ANYOFFICE_QUITING = "Exiting...";
        /** 离线 **/
        ANYOFFICE_OFFLINE = "(Disconnected)";
        /** 连接中 **/
        ANYOFFICE_CONNECTING = "(Connecting)";
        // Dotted form of the connecting state, without the parentheses that ANYOFFICE_CONNECTING
        // on the line above uses. Keeping two fields lets a parenthesized status suffix and a
        // standalone label be worded differently.
        ANYOFFICE_CONNECTING_POINT = "Connecting...";
        // Uses the same three-ASCII-dot ending as ANYOFFICE_CONNECTING_POINT, so the two waiting
        // states look alike wherever both appear.
        ANYOFFICE_WAITING_POINT = "Waiting...";
        /** 反馈 **/
        MENU_FEEDBACK = "Feedback";
        /** Wi-Fi自动一键修复 **/
        MENU_WIFI_REPAIR = "Wi-Fi Repair";
        /** 终端 */
        MENU_TERMINAL = "Device";

        /** 设置 */
        MENU_SETTING = "Settings";

        /** 还未选择文件 */
        PLEASE_SELECT_FILES_TO_PROCESS = "Please select files to process.";

        // CwmLoginView
        /** 正在清空邮箱账号信息 **/
        LOGIN_EMPTY_MAILBOX = "Clearing the account information...";
        /** 用户名 */
        LOGIN_USERNAME = "User Name";
        /** 密码 */
        LOGIN_PASSWORD = "Password";
        /** 动态密码 **/
        DYNAMIC_PASSWORD="Dynamic password";
        /** 记住密码 */
        LOGIN_REMEMBER = "Remember";
        /** 自动登录 */
        LOGIN_AUTOLOGIN = "Auto Login";
        /** 离线 */
        LOGIN_OFFLINE = "Offline";
        /** 服务器端口 */
        LOGIN_EMAIL_EAS_PORT = "Server port";
        /** 故障诊断 */
        LOGIN_EMAIL_DIAGNOSE = "Diagnosis";
        /** 点击此处提交诊断日志 */
        LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG = "Send Diagnosis Log";
        // Progress text for the Send Diagnosis Log action on the line above. It ends in three
        // ASCII dots, while the failure wording for that action is held in
        // LOGIN_DIAGNOSE_LOG_ERROR and LOGIN_DIAGNOSE_LOG_SEND_ERROR just below.
        LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG_LOCK = "Collecting logs...";
        /** 打包日志出错，请联系管理员，进行下一步排查。 **/
        LOGIN_DIAGNOSE_LOG_ERROR="Failed to send diagnosis logs.";
        /** 压缩日志出错，请联系管理员。 **/
        LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR="Failed to compress diagnosis logs.";
        /** 发送日志出错。 **/
        LOGIN_DIAGNOSE_LOG_SEND_ERROR="Failed to send diagnosis logs.";
        /** 诊断模式提示 */
        LOGIN_DIAGNOSE_NOTICE = "App is in diagnosis mode now. You can turn it off in Feedback.";
        /** 自动修复Wi-Fi设置 */
        LOGIN_EMAIL_AUTO_REPAIR_WIFI = "Auto Repair Network Settings";
        /** 邮箱调试日志级别 */
        LOGIN_EMAIL_LOG_LEVEL = "Enable Diagnosis Log";
        /** 邮箱登录 */
        LOGIN_EMAIL_LOGIN = "Email Login";
        /** 邮箱 */
        LOGIN_EMAIL_MAIL = "Email";
        /** 帐号 */
        LOGIN_EMAIL_ACCOUNT = "Account";
        /** 用户名 **/
        LOGIN_EMAIL_USERNAME="User name";
        /** 密码 */
        LOGIN_EMAIL_PASSWORD = "Password";
        /** 自动设置 */
        LOGIN_EMAIL_SETTING_AUTO = "Auto";
        /** 手动设置 */
        LOGIN_EMAIL_SETTING_MANUAL = "Manual";
        /** 未输入 可不填 */
        LOGIN_DOMAIN_NOTINPUT = "Optional";
        /** 邮箱登录失败，请检查邮箱账号 */
        LOGIN_FAIL_EMAIL_NOT_MAPPING = "Email logging error. Please check the email address.";
        /** 邮箱登录失败，该邮箱账号绑定的移动设备数已达到邮箱服务器的上限 */
        LOGIN_FAIL_EMAIL_BIND_LIMIT = "Email logging error. The number of bound mobile devices has reached the upper limit of the mail server.";
        /** 正在登录系统 */
        LOGIN_LOG_ANYOFFICE = "Logging in...";
        /** 正在登录安全邮箱系统 */
        LOGIN_LOG_SECUREMAIL = "Logging in to the secure email ...";
        /** 登录失败 */
        LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR = "Login failed";
        /** 登录失败：拒绝该IP登录*/
        LOGIN_FAILLOG_ANYOFFICE_USERIP_FORBIDDEN = "Login failed: Your IP address is blocked.";
        /** 设备忙，请稍后登录 */
        LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY = "The system is busy. Please log in later.";
        /** 服务器连接失败 */
        LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY = "Failed to connect to the server.";
        /** 用户名、密码错误或密码过期或帐户锁定 */
        LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD = "Login failed, possibly because of incorrect user name or password, password expiration, or account locked.";
        /**登录失败，申请证书出现异常*/
        LOGIN_FAILLOG_ANYOFFICE_APPLY_CERT_ERROR = "Login failed: Exception in certificate application.";
        /** 证书验证失败 */
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE = "Certificate verification failed.";
        /** 服务端证书校验失败 */
        LOGIN_FAILLOG_ANYOFFICE_SERVER_CERTIFICATE_ERROR = "Server certificate security check failed.";
        /** 客户端证书无效 */
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_ERROR = "Invalid client certificate.";
        /** 登录超时 */
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_TIMEOUT = "Login timeout";
        /** 网络环境发生变化或证书失效请重新登录 */
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID = "The certificate check failed or the certificate is invalid. Please re-log in.";
        /** 证书绑定失败*/
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_BIND_ERROR = "Certificate bind failed.";
        /** 用户名密码不能为空 */
        LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY = "The user name and password cannot be empty.";
        /** 最大用户数受限, 请稍后登录*/
        LOGIN_FAILLOG_ANYOFFICE_CONCURRENT_USER_LIMIT = "The number of concurrent users has reached the upper limit. Please try later.";
        /*帐号密码错误尝试*/
        LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN = "Login failed, possibly because of incorrect user name or password, password expiration, or account locked.";
        /*禁止在此时间段登录*/
        LOGIN_FAILLOG_ANYOFFICE_NOT_ALLOW_PERIOD = "Login is not allowed during this period.";
        /*帐户已过期。请联系管理员*/
        LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_EXPIRED = "The account is expired. Please contact the administrator.";
        /*帐户已禁用。请联系管理员*/
        LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_DISABLED = "The account is disabled. Please contact the administrator.";
        /** 设备已锁定*/
        LOGIN_FAILLOG_ANYOFFICE_FREEZED = "Cannot login on this device. Please contact the administrator.";
        /*认证方式已变更，请重新登录*/
        LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR = "The verification method has changed. Log in again.";
        /** 次后锁定*/
        LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_END = "times. The account is locked";
        /** 端口号为空 */
        LOGIN_FAILLOG_ANYOFFICE_PORT_EMPTY = "Port is empty.";
        /** 网关地址为空 */
        LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY = "Gateway address is empty.";
        // Mail-server connection failure with no further advice. LOGIN_FAIL_SECUREMAIL_EXCEPTION
        // further down covers a similar case but adds a request to contact the administrator.
        LOGIN_FAILLOG_ANYOFFICE_EMAIL_ADDRESS_ERROR = "Failed to connect to the mail server.";
        // Short credential error. LOGIN_FAIL_SECUREMAIL_ERRORPASSWORD further down holds a longer
        // sentence that also says logging in to the mail server failed.
        LOGIN_FAILLOG_ANYOFFICE_EMAIL_PASSWORD_ERROR = "Incorrect user name or password.";
        // Holds the same sentence as LOGIN_FAIL_SECUREMAIL_ERRORSTRATEGY below. They are separate
        // fields, so rewording one leaves the other unchanged, and both must be edited to keep
        // them alike.
        LOGIN_FAILLOG_ANYOFFICE_SYSTEM_POLICY_ERROR = "Failed to obtain the policy. Please contact the administrator.";
        // Generic login failure that sends the user to the administrator. It differs from
        // LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR above, which only says that login failed.
        LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR = "Failed to log in. Please contact the administrator.";
        // The limit 63 is written into the text itself; nothing in this class ties it to a length
        // check. If the accepted user name length changes, this number must be edited by hand to
        // match.
        LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH = "The user name length exceeds the upper limit (63 characters).";
        // Same pattern as the line above, for the password, with 64 written in the text. The two
        // limits differ by one, and each is plain text that must be kept in step with its check
        // separately.
        LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH = "The password length exceeds the upper limit (64 characters).";
        /** 当前登录的用户数已经超过授权的license上限, 请联系系统管理员 **/
        LOGIN_FAILLOG_ANYOFFICE_LICENSE_MAX_NUMBER = "The number of users exceeds the licensed capacity. Please contact the administrator.";
        // Tells the user to change the password on a self-service page before logging in. No
        // address appears in the sentence, only the word selfpage.
        LOGIN_FAILLOG_ANYOFFICE_FIRST_LOGIN = "It is the first time you log in. Please go to the selfpage to change your password first.";
        // Refuses offline login and suggests logging in online; it is the failure counterpart of
        // the offline mode labelled by LOGIN_OFFLINE above.
        LOGIN_FAILLOG_ANYOFFICE_LONGTIME_FORBID = "Unable to log in offline. Please try login online.";
        /** 用户名、密码不能为空 */
        LOGIN_FAILLOG_ERRORPROOF = "The user name and password cannot be empty.";
        /** 邮箱登录：注册邮箱失败，请检查配置信息 */
        LOGIN_FAIL_SECUREMAIL_ERRORREG = "Failed to log in to the mail server. Please check the configurations.";
        /** 邮箱登录：获取策略失败，请联系管理员 */
        LOGIN_FAIL_SECUREMAIL_ERRORSTRATEGY = "Failed to obtain the policy. Please contact the administrator.";
        /** 邮箱登录：用户名、密码错误，登录邮箱服务器失败 */
        LOGIN_FAIL_SECUREMAIL_ERRORPASSWORD = "Incorrect user name or password. Failed to log in to the mail server.";
        /** 邮箱登录：登录邮箱服务器失败，请联系管理员 */
        LOGIN_FAIL_SECUREMAIL_EXCEPTION = "Failed to log in to the mail server. Please contact the administrator.";
        /** 检测失败 */
        LOGIN_FAIL_VALIDATE = "Failed to validate";
        /** 应用侧异常(StatuCode:0)，导致本地接口调用失败。
         *  请尝试退出程序并重启。 */
        LOGIN_FAIL_UNDEFINED = "System exception occurs. Please log out and restart the application.";
        /** 邮箱登录失败,请检查邮箱设置。 */
        LOGIN_FAIL_MISTAKE = "Email logging error. Please check the email configuration.";
        // Holds only the second sentence of LOGIN_FAIL_MISTAKE on the line above, without the
        // leading failure phrase. The two fields are set independently, so a change to one does
        // not reach the other.
        AUTODISCOVERY_FAIL_MISTAKE = "Please check the email configuration.";
        /** 网络未连接*/
        LOGIN_FAIL_NETWORK_UNCONNECTION = "Failed to connect to the network.";
		/** 邮箱地址填写错误，或对应网络连接不可用，无法登录*/
        LOGIN_FAIL_LOGININ_CHANGE_MAILADDRESS = "The email address is invalid or this network is not available. Failed to log in.";
        /** 当前登录账号非初始账号，需要先删除配置文件，再次登录 */
        LOGIN_SUPPORT_SINGLE_ACCOUNT_IOS = "It supports only single account login currently. You need to clear the account configuration files. To change the account, are you sure you want to clear the configuration files?";
        // Android counterpart of LOGIN_SUPPORT_SINGLE_ACCOUNT_IOS above. Unlike that text, it says
        // the app restarts after clearing, and it ends with the question Continue?, so both a
        // confirm choice and a cancel choice read naturally after it.
        LOGIN_SUPPORT_SINGLE_ACCOUNT_ANDROID = "AnyOffice uses single account login. To change the current account, you need to clear the account configuration files first. After clearing, the app will restart. Continue?";
        /** 设备忙 请稍后重试*/
        LOGIN_FAIL_DEVICE_BUSY = "The system is busy. Try later.";
       /** 加密策略发生变更，将重新登录 */
        MAIL_ENCRYPT_CHANGE = "Encryption policy change, please log out and re-log in.";
        /** 本地数据读取失败，将重新登录 */
        MAIL_DATABASE_ERROR = "Data read failure, please exit and re-login.";
        /** 账号密码与服务器不符，请重新输入登录信息 */
        LOGIN_MAIL_PASSWORD_ERROR_RELOGIN="Password changed. Please log in again.";
        /** 系统设置 **/
        SETTING_SYSTEMSET = "Settings";

        /** 是否允许 "AnyOffice" 获取您当前的位置 */
        PRIVACY_MESSAGE_ALLOW_REPORTING_LOCATION = "Allow “AnyOffice” to report your location?";
        /** 当前设备不在公司指定位置范围内，无法登录 */
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION = "Device not in the specified area. You will be logged out.";
        // Wi-Fi variant of PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION above. It keeps that first
        // sentence word for word and inserts the enterprise Wi-Fi clause before the logout notice.
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_WIFI = "Device not in the specified area. Enterprise Wi-Fi access is disabled and you will be logged out.";
        /** 终端位置信息获取失败 */
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN = "Failed to obtain location information. You will be logged out.";
        // Built on the same pattern as the Wi-Fi variant three lines above: the location-failure
        // sentence from PRIVACY_MESSAGE_FAILED_TO_OBTAIN, then the Wi-Fi clause, then the logout
        // notice.
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_WIFI = "Failed to obtain location information. Enterprise Wi-Fi access is disabled and you will be logged out.";
        /** 当前设备不在公司指定位置范围内，公司应用程序均已删除 */
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_DELETE_DATA = "Device not in the specified area. Enterprise apps installed will be removed and you will be logged out.";
        /** 终端位置信息获取失败，应用程序已经删除。退出后，请联系管理员 */
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_DELETE_DATA = "Failed to obtain location information. Enterprise apps installed will be removed and you will be logged out.";
        /** 当前设备不在公司指定位置范围内，请检查您当前的位置。*/
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_HINT = "Device not in the specified area.";
        /** 终端位置信息获取失败，请检查当前位置及网络状况 */
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_HINT = "Failed to obtain location information.Please check your network or location service settings.";
        /** 获取围栏策略失败。退出后，请联系管理员。 */
        PRIVACY_MESSAGE_FAILED_TO_GETFENCINGPOLICY_HINT = "Failed to import the fencing policy. You will be logged out.";

        /** 保存系统设置 */
        SETTING_GATEWAY_SETTING_SAVE= "Saving system settings…";
        /** 请配置邮箱地址后重新登录 */
        SETTING_FILL_EMAILADDR="Configure an address on Settings and log in again.";
        /** 保存设置失败 */
        SETITNG_SETTING_SAVE_FAILURE="Failed to save the settings.";

        /** WLAN 一键修复 **/
        SETTING_REPAIR_WIFI_BUSY = "Repairing";
        /** 获取WLAN配置中 **/
        SETTING_REPAIR_WIFI_GETCONFIG = "Getting Wi-Fi configuration…";
        /** 获取WLAN配置失败 **/
        SETTING_REPAIR_WIFI_GETCONFIGFAILED = "Failed to get Wi-Fi configuration.";
        /**获取密钥中 **/
        SETTING_REPAIR_WIFI_GENKEY = "Generating key…";
        /** 申请证书中 **/
        SETTING_REPAIR_WIFI_APPLYCERT = "Applying for certificate…";
        /** 申请证书失败 **/
        SETTING_REPAIR_WIFI_APPLYCERTFAILED ="Failed to apply for the certificate.";
        /** 申请WLAN配置中 **/
        SETTING_REPAIR_WIFI_APPLYCONFIG = "Applying for Wi-Fi configuration…";
        /** 申请WLAN配置失败**/
        SETTING_REPAIR_WIFI_APPLYCONFIGFAILED = "Failed to apply for configuration.";
        /** 连接网关失败，请检查网络 **/
        SETTING_REPAIR_WIFI_GATEWAYFAILED = "Failed to connect to gateway. Please check your network.";
        /** 连接超时，请连接到更好的网络 **/
        SETTING_REPAIR_WIFI_OUTOFTIME="Connection timed out. Try on a good network.";
        /** 正在安装WLAN配置 **/
        SETTING_REPAIR_WIFI_INSTALLING = "About to configure Wi-Fi…";

        /** 通告地点 */
        NOTICE_ADDR = "Place";
        /** 日历提醒 */
        NOTICE_SCHEDULEALERT = "Alert";
        /** 全部关闭 */
        NOTICE_CLOSEALL = "Close all";
        /** 您没有需要处理的日历提醒。 */
        NOTICE_NO_CALENDAR_ALERT="No alert to be handled.";
        /** 确定要关闭所有日历提醒吗？*/
        NOTICE_CONFIRM_CLOSE_ALL_CALENDAR_ALERTS="Are you sure you want to close all alerts?";
        /** 正在关闭日历提醒... */
        NOTICE_CLOSE_CALENDAR_ALERTS="Closing the alert...";
        /** 获取日历列表失败。 */
        NOTICE_FAILED_GET_LIST_="Failed to obtain the alert list.";
        /** 您当前未登录，请重新登录。 */
        NOTICE_LOGININ_AGAIN="Please log in again.";
        /** 获取日历列表失败。*/
        NOTICE_FAILED_GET_LIST="Failed to obtain the alert list.";
        /** 延迟提醒失败。 */
        NOTICE_FAILED_SET_DELAY_TO_REMIND="Failed to delay the alert.";
        /** 关闭日历提醒失败。*/
        NOTICE_FAILED_CLOSE_APPOINTEMNT="Failed to close the alert.";
        /** 请选择需要处理的日历提醒 */
        NOTICE_SELECT_ALERT_MSG="Select the alerts to be processed.";
        /** 请选择延迟提醒的时间间隔（分钟）*/
        NOTICE_SELECT_DELAY_TIME="Please select a delay time (minutes).";
        /**企业Wi-Fi配置成功 */
        NOTICE_ENTERPISE_WIFI_CONFIG_SUCCESS="Enterprise Wi-Fi configured.";
        /**企业Wi-Fi已关闭，是否需要自动修复 */
        NOTICE_ENTERPISE_WIFI_AUTO_REPAIR="Configuration disabled. Repair it?";
        /**有新的Wi-Fi配置可以更新，是否需要自动更新 */
        NOTICE_ENTERPISE_WIFI_AUTO_UPDATE="New configuration available. Update it?";
        /**正在自动修复您的企业专用Wi-Fi网络 */
        NOTICE_ENTERPISE_WIFI_AUTO_REPAIRING="Repairing your enterprise Wi-Fi...";
        /**正在自动更新您的企业专用Wi-Fi网络 */
        NOTICE_ENTERPISE_WIFI_AUTO_UPDATING="Updating your enterprise Wi-Fi...";
        /** 企业专用WLAN名称 */
        NOTICE_ENTERPISE_WIFI_AUTO_YOURWIFI = "Your enterprise Wi-Fi.";

        // UXMainActivity
        UX_WANT_TO_REMOVE_APPLICATION = "Are you sure you want to uninstall the app?";
        // Failure text for the uninstall question on the line above. It repeats the words the app
        // so the question and its failure read as one exchange.
        UX_FAILED_REMOVE_APP = "Failed to uninstall the app.";

        /** 获取历史记录 */
        WEB_FAILED_GET_HISTORY = "Failed to obtain the browser history.";

        // MDM
        /** 安全检测 **/
        MDM_CHECK = "Security Check";
        /** 体验下载中... **/
        MDM_EXPERIENCE = "Loading...";
        /** 正在进行安全检测... **/
        MDM_DOINGCHECK = "Performing security check...";
        /** 共1项**/
        MDM_ONECHECK = "1 Item";
        /** 共6项**/
        MDM_SIXCHECK = "6 Items";
        /** 共4项**/
        MDM_FOURCHECK = "4 Items";
        /** 共3项**/
        MDM_TWOCHECK = "3 Items";
        /** 共4项**/
        MDM_THREECHECK = "4 Items";
        /** 设备审核检测**/
        MDM_CHECKBINDING = "Device registration check";
        /** 策略启用**/
        MDM_GUIDESTRATEGY = "Security policy import";
        /** 越狱检测**/
        MDM_PRISONBREAK = "Jailbreak check";
        /**获取Root权限检测**/
        MDM_ROOTCHECK = "Root permission check";
        /** 系统版本检测**/
        MDM_CHECKVERSION = "System version check";
        /** 密码安全检测**/
        MDM_CHECKPASSWORD = "Password security check";
        /** 黑名单应用检测**/
        MDM_DANGEROUS = "Blacklisted app check";
        /** 必装应用检测**/
        MDM_SECURITY = "Required app check";
        /** 检测完毕**/
        MDM_COMPLETED = "Completed";
        /** 第一项…**/
        MDM_FIRST = "Item 1…";
        /** 第二项…**/
        MDM_SECOND = "Item 2…";
        /** 第三项…**/
        MDM_THIRD = "Item 3…";
        /** 第四项…**/
        MDM_FOURTH = "Item 4…";
        /** 第五项…**/
        MDM_FIFTH = "Item 5…";
        /** 第六项…**/
        MDM_SIXTH = "Item 6…";
        /** 第七项…**/
        MDM_SEVENTH = "Item 7…";
        /** 权限检测失败 **/
        MDM_FAIL_CHECK = "Access check failed.";
        /** 下载失败，请稍后重试 **/
        MDM_FAIL_DOWNLOAD = "Download failed. Try later.";
        /** 安装失败**/
        MDM_FAIL_INSTALL = "Installation failed.";
        /** 获取下载信息失败 **/
        MDM_FAIL_GETDOWNLOADINFORMATION = "Failed to obtain the download information.";
        /** 卸载失败 **/
        MDM_FAIL_UNINSTALL = "Uninstallation failed.";
        /** 正在检测资产授权 **/
        MDM_CHECK_EQUIPMENT = "Checking the device authorization…";
        /** 您当前的设备为公有资产设备，设备的负责人 $1 未登录，请使用负责人的账号登录一次 **/
        MDM_FAILURE_ASSET_NOT_REGISTER = "The device is a public asset. The asset owner $1 must log in first.";
        /** 该设备非公有资产，且系统网关认证模式配置不合法，不能进行登录操作 **/
        MDM_LOGIN_ERROR_CONFIGURATION = "Login mode configuration error.";
        /** 设备检测失败，如重新检测仍失败，请联系管理员 **/
        MDM_FAIL_CHECKBIND = "Failed to check the device registration. Please contact the administrator.";
        /** 设备检测因网络原因失败 **/
        MDM_FAIL_CHECKBIND_NET_BROKEN = "Network exception. Failed to check the device registration.";
        /** 设备检测因用户下线失败 **/
        MDM_FAIL_CHECKBIND_USER_OFFLINE = "You are logged out. Failed to check the device registration.";
        /**设备审核中**/
        MDM_FAILBIND_EXAMINATION = "Your device is under review.";
        /**设备审核中，点击确定退出应用**/
        MDM_FAILBIND_EXAMINATION_LOGOUT = "Your device is under review. You will be logged out.";
        /** 您的帐号下注册的设备已达到上限 **/
        MDM_FAILBIND_MORETHANALLOW = "The number of registered devices for your account exceeds the upper limit.";
        /** 您的帐号下注册的设备已达到上限， 点击确定退出应用**/
        MDM_FAILBIND_MORETHANALLOW_LOGOUT = "The number of registered devices for your account exceeds the upper limit. You will be logged out.";
        /** 功能未允许**/
        MDM_FAILBIND_NOFUNCTION = "No function is enabled. Please contact the administrator.";
        /** 无法登录此速设备，该设备为设备与其原所属用户的帐号为: **/
        MDM_FAILBIND_OTHERUSERS = "  This device is registered by the account (";
        /** 请使用设备原所属用户帐号: **/
        MDM_FAILBIND_OTHERUSERS2 = "). Please use the account (";
        /** 登录或者请联系设备原所属用户在设备审核平台解绑**/
        MDM_FAILBIND_OTHERUSERS3 = ") to log in or contact the original account user and deregister the device in \"Device Manager\".";
        /** 无法登录此速设备，该设备已被帐号: **/
        MDM_FAILBIND_BEENREGISTRATION = "The device has been registered by another account (";
        /** 绑定，正在进行人工审核，请耐心等待审批完成后，再登录此设备。**/
        MDM_FAILBIND_BEENREGISTRATION2 = ")and is under review.";
        /** 设备状态检测失败，请稍后重试或联系管理员 **/
        MDM_FAILBIND_ASSETE = "Failed to check the device registration.";
        /** 设备状态检测失败，请稍后重试或联系管理员。点击确定退出应用**/
        MDM_FAILBIND_ASSETE_LOGOUT = "Failed to check the device registration. You will be logged out.";
        /** 您当前未登记，请先进行资产登记 **/
        MDM_NOBING = "Your device is not registered. Click Continue to register it.";
        /** 您当前的资产注册审批被拒绝，拒绝原因: $1，请重新登录系统填写资产注册信息 **/
        MDM_FAILBIND_REJECT = "Your device registration is rejected. Reason: “$1”. Click Continue to register it again.";
        /** 您的设备未登记，点击确定退出应用 **/
        MDM_NOBING_QUIT = "Your device is not registered. You will be logged out.";
        /** 无法登录此速设备，该设备已被帐号：**/
        MDM_BIND_OTHERS_LOGOUT = "The device has been registered by another account (";
        /** 绑定，正在进行人工审核，绑定成功才可以登录，是否解除原用户绑定**/
        MDM_BIND_OTHERS_LOGOUT2 = "). Do you want to deregister the account?";
        /** 无法登录此设备，因为该设备已被其他用户绑定。点击确定退出应。 **/
        MDM_BIND_OTHERS_ERROR_LOGOUT = "Your device has been registered by another account. You will be logged out.";
        /** 注销失败 **/
        MDM_LOGOUT_FAILED = "Deregistration failed";

        /** 由于网络原因，设备注册失败 **/
        MDM_FAIL_REGISTER_NET_BROKEN = "Failed to register the device because of a network exception.";
        /** 由于当前用户已下线，设备注册失败，请重新登录系统 **/
        MDM_FAIL_REGISTER_USER_OFFLINE = "Failed to register the device because the account is offline. Please log in again.";
        /** 该资产已经在其他网关注册，资产数据正在进行同步，请稍后10分钟再注册 **/
        MDM_BEING_SYN_DATA = "Assets have been registered in other gateways, and their data is being synchronized. Try again after 10 minutes.";

        /**点击"下载"，完成安装配置文件(请确保系统没有禁用Safari浏览器，如果禁用，请在"设置->通用->访问限制"中打开)*/
        MDM_INSTALLCONFIGURATION = "Click \"Download\" to install configuration files. \n(Please ensure that the Safari browser is not disabled. To enable it, go to \"Settings -> General -> Access Restrictions\".)";
        // First of three texts for the configuration-file check: this prompt, the in-progress form
        // on the next line, and the success form after that.
        MDM_TESTCONFIGURATION = "Check whether the configuration files have been installed.";
        // In-progress form of the prompt above, made by changing Check to Checking and adding
        // three dots. Keep the wording of both lines in step if one is reworded.
        MDM_TESTINGCONFIGURATION = "Checking whether the configuration files have been installed...";
        // Success text that ends the three-step check sequence; it states the result with no
        // further request.
        MDM_CONFIGURATION_SUCCESS = "Configuration files installed.";
        /** 获取策略文件失败 **/
        MDM_FAILEDTO_GET_POLICYFILE = "Failed to obtain the policy files";
        /** 下载配置文件失败。点击确定退出应用 */
        MDM_FAILED_TO_DOWNLOAD_CONFIGURATION_FILE = "Failed to download configuration files. You will be logged out.";
        // Gateway policy failure that stops after one sentence, without the logout notice that
        // MDM_FAILED_TO_DOWNLOAD_CONFIGURATION_FILE above carries.
        MDM_FAILED_TO_GET_GATEWAY_STRATEGY = "Failed to obtain gateway policies.";
        /**检测配置文件是否安装*/
        MDM_CHECK_CONFIGURATIONFILE_ISINSTALLED="Check Config Files";

        // SettingActivity
        /** 启用MDM失败 **/
        MDM_FAILENABLE = "Failed to enable the MDM.";
        // Success counterpart of MDM_FAILENABLE on the line above; both name the MDM in the same
        // way, so the two outcomes of enabling read as a matching pair.
        MDM_SUCCESSENABLE = "Succeed to enable the MDM.";
        /** 获取策略失败 **/
        MDM_FAILACCESS = "Failed to obtain the policy.";
        /** 策略保存失败 **/
        MDM_FAILPRESERVATION = "Failed to save the policy.";
        /** 策略解析失败 **/
        MDM_FAILANALYTIC = "Failed to resolve the policy.";
        /** 策略导入失败，请联系管理员。点击确定退出应用 **/
        MDM_FAIL_CONTACT = "Failed to import the policy. You will be logged out.";
        // Says security policy where MDM_FAIL_CONTACT above says only policy; both end with the
        // same logout notice.
        MDM_GETPOLICY_ERR = "Failed to import the security policy. You will be logged out.";

        /** 设备已经越狱，请注意安全风险。*/
        MDM_ALREADYPRISONBREAK_HINT = "Your device is jailbroken and may carry risks.";
        // Root counterpart of MDM_ALREADYPRISONBREAK_HINT above. From here down, each jailbreak
        // text is followed by a matching root text, so the pairs stay aligned if a new variant is
        // added to both.
        MDM_ROOTCHECK_HINT = "Your device has obtained root privileges and may carry risks.";

        /** 您当前设备已经越狱，无法使用该程序。 */
        MDM_ALREADYPRISONBREAK_NOTUSEANYOFFICE = "Your device is jailbroken. You will be logged out.";
        // Root twin of the jailbreak logout text above. It says root permissions, plural, where
        // the hint in the earlier pair says root privileges.
        MDM_ROOTCHECK_NOTUSEANYOFFICE = "Your device has obtained root permissions. You will be logged out.";

        /** 越狱检测失败，请向管理员咨询。*/
        MDM_ALREADYPRISONBREAK_UNKNOW_EXP = "Jialbreak check failed. You will be logged out.";
        // Root twin of the jailbreak check-failure text above, with the same You will be logged
        // out ending.
        MDM_ROOTCHECK_UNKNOW_EXP = "Root permission check failed. You will be logged out.";

        /** 您当前设备已经越狱，公司在此应用程序上安装的应用已删除。 */
        MDM_ALREADYPRISONBREAK_CLEAR_DATA = "Your device is jailbroken. Enterprise apps installed will be removed and you will be logged out.";
        // Root twin of the clear-data text above, but worded differently: it says enterprise data
        // has already been cleared and asks the user to uninstall the app, and it has no logout
        // notice.
        MDM_ROOTCHECK_CLEAR_DATA = "Your phone is rooted and has security risks. Enterprise data on your phone has been cleared. Please uninstall this app.";

        /** 您当前设备已经越狱，设备将重置 */
        MDM_ALREADYPRISONBREAK_WILL_RESET = "Your device is jailbroken. It will be reset to factory defaults.";
        // Root twin of the factory-reset text above; after the opening clause the two sentences
        // are identical.
        MDM_ROOTCHECK_WILL_RESET = "Your device has obtained root permissions. It will be reset to factory defaults.";

        /** 您当前设备已经越狱，设备将重置 */
        MDM_ALREADYPRISONBREAK_WILL_RESET_DELETE_SD_CARD = "Your device is jailbroken. It will be reset to factory defaults, and the SD card data will be deleted.";
        // Root twin of the reset-and-SD-card text above; both say the SD card data will be deleted
        // in addition to the reset.
        MDM_ROOTCHECK_WILL_RESET_DELETE_SD_CARD = "Your device has obtained root permissions. It will be reset to factory defaults, and the SD card data will be deleted.";

        /** 您当前设备已经越狱，企业wlan禁用。退出后，请联系管理员。*/
        MDM_ALREADYPRISONBREAK_NOT_USE_WIFI = "Your device is jailbroken. Enterprise Wi-Fi access is disabled and you will be logged out.";
        // Root twin of the Wi-Fi text above and the last jailbreak and root pair in this block;
        // both end with the Wi-Fi and logout clause used throughout the class.
        MDM_ROOTCHECK_NOT_USE_WIFI = "Your device has obtained root permissions. Enterprise Wi-Fi access is disabled and you will be logged out.";

        /** 获取系统版本合法性失败。点击确定退出应用 */
        MDM_FAILED_SYSTEM_VERSION_LEGITIMACY = "Failed to check system version legitimacy. You will be logged out.";
        /** 系统版本不能低于%1，请更新。点击确定退出系统。*/
        MDM_SYSTEM_VERSION_NOT_BELOW = "System version cannot be below %1. You will be logged out.";

        /** 您当前的屏幕锁密码不符合安全规范，请重新设置标准的数字密码、生物识别密码（指纹等）和混合密码。 */
        MDM_PASSWORD_NOTCONFORMSTANDARD = "Your screen lock password does not meet the requirements. Set a standard digital or mixed password other than a pattern.";
        /** 您当前的屏幕锁密码已过期，请在设置中重新配置。 */
        MDM_PASSWORD_EXPIRED = "Your screen lock password has expired. Please reset it in Settings.";
        /** 您当前的屏幕锁密码已过期，请重设密码。现在退出应用程序，请在设置中修改密码，谢谢！ */
        MDM_PASSWORD_EXPIRED_QUIT = "Your screen lock password has expired and you will be logged out. Please reset it in Settings.";
        /** 您当前的尚未设置密码。为了系统的安全，请设置屏幕锁密码，确定跳转到设置屏幕锁密码界面吗？。 */
        MDM_NOPASSWORD = "You do not have a screen lock password. For system security, please set one before logging in to the system. Click Next to access the Set Password page.";
        /**您当前的屏幕锁密码不符合安全规范。现在退出应用程序，请在设置中修改密码，谢谢！*/
        MDM_PASSWORD_NOSAFE = "Your screen lock password does not meet the requirements. You will be logged out.";
        /**您当前的屏幕锁密码不符合安全规范。现在退出应用程序，设置密码后重新登录。*/
        MDM_PASSWORD_NOSAFE_TOSET = "Your screen lock password does not meet the requirements and you will be logged out. Please reset it in Settings.";
        /** 密码安全检测失败。请联系管理员，点击确定退出系统。 **/
        MDM_PASSWORD_CHECK_ERR = "Failed to check the screen lock password. You will be logged out.";

        /** 安装必要的应用程序  **/
        MDM_APPLIST = "Required App List";
        /** 卸载不合规应用程序**/
        MDM_APPLIST_NON_COMPLAINT = "App Blacklist";
        /** 继续检测**/
        MDM_APPLIST_CONTINUE_CHECK = "Checking...";
        /** 正在下载应用程序，请耐心等待...**/
        MDM_APPLIST_INSTALLING_PLEASE_WAIT = "Please wait until the installation is complete.";

        /** 获取不合规应用程序列表失败。退出后，请联系管理员。 */
        MDM_FAILED_CHECK_IRREGULARITE_APPLICATION = "Failed to check blacklisted apps. You will be logged out.";
        /** 获取必要的应用程序列表失败。退出后，请联系管理员。 */
        MDM_FAILED_CHECK_SAFETY_APPLICATION = "Failed to check required apps. You will be logged out.";
        /** 执行策略失败，请联系管理员。点击确定退出应用**/
        MDM_FAIL_EXECUTIVESTRATEGY = "Failed to execute the policy. You will be logged out.";
        /** 通知网关失败。*/
        MDM_FAIL_NOTICEGATEWAY = "Failed to notify the gateway.";
        /** 您尚未安装指定的必要应用程序，请下载并安装。 */
        MDM_NOTINSTALL = "You have not installed the specified required apps.";
        /** 您尚未安装指定的必要应用程序 */
        MDM_NOTINSTALL_MUST = "Install the specified required apps.";
        /** 您已经安装不合规应用程序，请卸载。 */
        MDM_NOTUNINSTALL = "You have installed blacklisted apps.";
        // Imperative counterpart of MDM_NOTUNINSTALL above, in the same way that
        // MDM_NOTINSTALL_MUST pairs with MDM_NOTINSTALL: one states the condition, the other asks
        // for the action.
        MDM_NOTUNINSTALL_MUST = "Uninstall the blacklisted apps.";
        /** 您现在下载的应用程序已被发现在未经证实的版本，可能存在风险，建议您立即卸载。 */
        MDM_ALLUNINSTALL = "The following apps may carry risks. Please uninstall them.";
        /** 下载应用程序。 */
        MDM_ALLINSTALL = "Install the following apps.";
        /** 以下应用程序是不合规应用程序，请立即卸载。 */
        MDM_UNINSTALL_NONCOMPLIANCE_APPLICATIONS = "Please uninstall blacklisted apps.";
        /** 以下应用程序是必要应用程序，请立即下载。 */
        MDM_INSTALL_NONCOMPLIANCE_APPLICATIONS = "Please install required apps.";
        /** 稍后卸载 */
        MDM_UNINSTALL_LATER = "Uninstall Later";
        /** 现在卸载 */
        MDM_UNINSTALL_NOW = "Uninstall Now";
        /** 稍后下载 */
        MDM_INSTALL_LATER = "Install Later";
        /** 现在下载 */
        MDM_INSTALL_NOW = "Install Now";
        /** 您的 SIM 卡已更改，点击确定退出应用 **/
        MDM_SIM_CHANGEED = "The SIM card is changed. You will be logged out.";
        /** 根据公司的安全政策的规定，请删除本程序的存在*/
        MDM_EASY_TO_UES_ANYOFFICE = "Uninstall the blacklisted apps.";

        // Message for a third-party app that must be installed by hand. Its field name starts with
        // MAM where its neighbours start with MDM, so a search by prefix has to include both.
        MAM_THE_THIRD_APP_SELF = "Third-party app. Please install it manually.";

        /** 您已安装不合规应用程序，公司安装的APP已经删除。点击确定退出应用 */
        MDM_NONCOMPLIANCE_APPLICATIONS_CLEAR_DATA = "You have installed the blacklisted apps. Enterprise apps installed will be removed and you will be logged out.";
        /** 您已安装不合规应用程序，设备将重置。 */
        MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET = "You have installed the blacklisted apps. Your device will be reset.";
        /** 您已安装不合规应用程序，设备将重置，SD卡数据将被删除。 */
        MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET_DELETE_SD_CARD = "You have installed the blacklisted apps. The device will be reset to factory defaults, and the SD card data will be deleted.";
        /** 您已安装不合规应用程序，企业wlan禁用，退出后，请联系管理员。*/
        MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI = "You have installed the blacklisted apps. Enterprise Wi-Fi access is disabled and you will be logged out.";
        // The _NEW variant keeps the first two sentences of the line above but ends with a request
        // to uninstall the blacklisted apps instead of the logout notice.
        MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI_NEW = "You have installed the blacklisted apps. Enterprise Wi-Fi access is disabled. Uninstall the blacklisted apps.";
        /** 您没有安装必装应用程序。点击确定退出应用 */
        MDM_SAFETY_APPLICATIONS_CLEAR_DATA = "You have not installed the required apps. Enterprise apps installed will be removed and you will be logged out.";
        /** 您没有安装必装应用程序，设备将重置。 */
        MDM_SAFETY_APPLICATIONS_WILL_RESET = "You have not installed the required apps. The device will be reset to factory defaults.";
        /** 您没有安装必装应用程序，设备将重置，SD卡数据将被删除。 */
        MDM_SAFETY_APPLICATIONS_WILL_RESET_DELETE_SD_CARD = "You have not installed the required apps. The device will be reset to factory defaults, and the SD card data will be deleted.";
        /** 您没有安装必装应用程序，企业wlan禁用，退出后，请联系管理员。*/
        MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI = "You have not installed the required apps. Enterprise Wi-Fi access is disabled and you will be logged out.";
        // Relates to MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI above as the blacklist _NEW variant
        // relates to its base text: the logout notice is replaced by a request to install the
        // required apps.
        MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI_NEW = "You have not installed the required apps. Enterprise Wi-Fi access is disabled. Install the specified required apps.";
        /** SIM卡发生更改。点击确定退出应用 */
        MDM_SIM_CLEAR_DATA = "The SIM card is changed. Enterprise apps installed will be removed and you will be logged out.";
        /** SIM卡发生更改，设备将重置 */
        MDM_SIM_WILL_RESET = "The SIM card is changed. The device will be reset to factory defaults.";
        /** SIM卡发生更改，设备将重置，SD卡数据将被删除。 */
        MDM_SIM_WILL_RESET_DELETE_SD_CARD = "The SIM card is changed. The device will be reset to factory defaults, and the SD card data will be deleted.";
        /** SIM卡发生更改，企业wlan禁用，退出后，请联系管理员。 */
        MDM_SIM_NOT_USE_WIFI = "The SIM card is changed. Enterprise Wi-Fi access is disabled and you will be logged out.";

        // VersionUpdateDialog
        /** 有新版本,请升级后使用 */
        MDM_NEWVERSION_ANYOFFICE = "New version available.";
        /** 立即升级  */
        MDM_UPDATE_ANYOFFICE = "Upgrade";
        /** 正在升级 **/
        MDM_UPDATE_ANYOFFICE_DOING = "Upgrading...";
        /** 升级此应用？ */
        MDM_UPDATE_ORNOT_ANYOFFICE = "Upgrade this app?";

        // DetailedDialog
        /** 是否放弃注册，退出应用? */
        MDM_AGREEORNOT_INFO = "Discard this registration and exit?";
        /** 个人**/
        MDM_PERSONAL = "Personal";
        /** 公司**/
        MDM_COMPANY = "Company";
        /** 登记**/
        MDM_ASSETSREGISTERED = "Registration";
        /** 正在登记资产...**/
        MDM_ASSETSREGISTERING = "Registering asset…";
        /** 等待管理员审批...**/
        MDM_WAIT_FOR_ADMIN_APPROVAL = "Waiting for administrator's approval…";
        /** 资产注册协议**/
        MDM_AGREEMENT = "Asset Registration Agreements";
        /** 填写登记资料**/
        MDM_FILLMATERIAL = "Fill Registration Form";
        /** 不同意并退出**/
        MDM_NOTAGREE_EXIT = "Disagree and exit";
        /** 同意**/
        MDM_AGREE = "Agree";
        /** 不同意**/
        MDM_DISAGREE = "Disagree";
        /** 取消**/
        MDM_CANCEL = "Cancel";
        /** 请用户认真仔细阅读本软件使用许可协议, 用户确认同意后才可以使用本软件。如用户不同意则不能下载和使用该软件。**/
        MDM_REGISTRATION_AGREEMENT = "Read the license agreement carefully. If you agree with the agreement, click Agree. If not, click Disagree to exit. In this case, you cannot download or use this software.";
        /** 资产组**/
        MDM_ASSET_GROUP = "Asset Group";
        /** 部门**/
        MDM_ORG_GROUP = "Department";
        /** 请选择**/
        MDM_PLEASE_CHOOSE_ITEM = "Please select";
        /** 登记码**/
        MDM_ASSET_CODE = "Registration Code";
        /** 资产编号**/
        MDM_JOBNUMB = "Asset ID";
        /** 类型**/
        MDM_DEVICETYPE = "Type";
        /** 邮箱**/
        MDM_EMAIL_ADDRESS = "Email";
        /** 备注**/
        MDM_NOTE = "Remarks";
        /** 注册**/
        MDM_REGISTERED = "Register";
        /**请输入设备编号**/
        MDM_INPUT_ASSETNUMB = "Please enter the device number.";
        /** 请在邮件中复制登记码**/
        MDM_INPUT_ASSET_CODE = "Please enter the registration code from email.";
        /** 请输入5位数字或英文字母组成登记码**/
        MDM_INPUT_ASSET_CODE_LENGTH = "Please enter the registration code consisting of 5 digits and letters.";
        /** 请输入资产标识**/
        MDM_INPUT_NUMBER = "Please enter the asset identifier.";
        /** 请选择部门和资产组**/
        MDM_INPUT_DEPARTMENT_AND_ASSETGROUP = "Please select the department and asset group.";
        /** 请输入资产类型**/
        MDM_INPUT_TYPES = "Please enter the asset type";
        /** 邮箱格式不正确**/
        MDM_INPUT_EMAIL = "Incorrect email address format.";
        /** 邮箱地址格式有误**/
        MDM_INPUT_EMAIL_ERROR = "Email address format is incorrect.";
        /** 正在注册资产信息...**/
        MDM_ASSETS_IN_REGISTERED = "Registering the asset...";
        /** 请填写正确的登记信息**/
        MDM_FILL_RIGHT = "Please enter the correct registration information.";
        /** 资产注册成功**/
        MDM_SUCCESS_REGISTERED = "Registration successful.";
        /** 等待审批...**/
        MDM_WAITING_EXAMINATION = "Waiting for approval…";
        /** 超过该网关注册资产的上限数，请联系管理员**/
        MDM_GATEWAY_FULL =  "The number of registered users exceeds the upper limit. Please contact the administrator.";
        /** 获取部门失败**/
        MDM_FAILURE_GET_ORGGROUP =  "Department query failed.";
        /** 获取资产组失败**/
        MDM_FAILURE_GET_ASSETGROUP =  "Asset group query failed.";
        /** 资产注册失败，请联系管理员**/
        MDM_FAILURE_ASSETSREGISTERED =  "Failed to register the asset. Please contact the administrator.";
        /** 资产编号错误**/
        MDM_FAILURE_ASSET_NUMBER_ERROR = "Incorrect device number.";
        /** 公用资产尚未录入，请联系管理员**/
        MDM_FAILURE_COMPANY_ASSET_NOT_IMPORT = "Company asset is not imported. Please contact the administrator.";
        /** 资产类型不同**/
        MDM_FAILURE_ASSET_TYPE_CONFLICT = "Asset type conflict. Please contact the administrator.";
        /** 登记码错误**/
        MDM_FAILURE_ASSET_CODE_ERROR = "Registration code error.";
        /** 登记码过期**/
        MDM_FAILURE_ASSET_CODE_EXPIRE = "The registration code has expired.";
        /** 资产组中资产注册数已达上限**/
        MDM_FAILURE_ASSET_CODE_LIMIT = "The number of assets in asset group reaches the upper limit.";

        // Certificate-conflict text placed among the asset-registration errors. Its field name
        // starts with SYS_AMM_ rather than MDM_, so it is missed by a search on the MDM prefix.
        SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT = "Certificate has been bound by another user, please contact the administrator.";

        /** 超过最大注册资产数**/
        MDM_FAILURE_ASSET_MAX_NUM = "The number of system assets reaches the upper limit.";
        /** 资产注册发生异常**/
        MDM_FAILURE_UNKNOWN_EXCEPTION = "Unknown exception";

        /**配置文件未安装后**/
        MDM_INSTALLED_COMFIGURATION = "The configuration file is not installed.";
        /** 检查是否安装配置文件成功**/
        MDM_TEXTING_COMFIGURATION = "Check whether the configuration file is successfully installed.";
        /** 正在检查是否安装配置文件成功**/
        MDM_TEXTING_COMFIGURATION_ISINSTALL = "Checking whether the configuration file is successfully installed...";
        /** SIM 卡已更改，您是否要继续 .**/
        MDM_SIMCARD_CHANGED = "The SIM card is changed. Do you want to continue?";


        /** GPS检测失败**/
        MDM_GPS_FAILED_CHECK = "GPS check failed";
        /** GPS已经关闭,请打开**/
        MDM_GPS_HAS_OPEN = "Ensure that GPS is enabled.";
        /** GPS位置服务没有被访问，请打开GPS位置服务**/
        MDM_GPS_SETTING = "Location Service is not access. Please enable it.";
        /** GPS没有被打开，请打开GPS**/
        MDM_GPS_IS_OPEN = "Check whether GPS is enabled.";
        /** 您的SD卡已被禁用，由于此应用程序可能无法正常使用，请单击【设置】更改默认存储位置（目前已禁用SD卡）避免保存功能失败**/
        MDM_SD_DISABLE_REMINDER_QUIT = "SD card disabled by application. Please click Settings to change the default storage location (now SD card) so that the save function will not be affected.";

        // AppStoreActivity
        /** 卸载 */
        APPSTORE_UNINSTALL = "Uninstall";
        /** 安装 */
        APPSTORE_INSTALL = "Install";
        /** 更新 */
        APPSTORE_UPDATE = "Update";
        /** 下载 */
        APPSTORE_DOWNLOAD = "Download";
        /** 企业商店 */
        APPSTORE_STORE = "Enterprise Store";
        /** 全部 */
        APPSTORE_ALL = "All";
        /** 已安装 */
        APPSTORE_INSTALLED = "Installed";
        /** 已下载 */
        APPSTORE_DOWNLOADED = "Downloaded";
        /** 更新中 */
        APPSTORE_UPDATING = "Updating…";
        /** 链接 */
        APPSTORE_LINK = "Link";
        /** 确定要卸载所选软件吗？ */
        APPSTORE_SURE_UNINSTALL_SW = "Are you sure you want to uninstall the selected software?";
        /** 正在删除 **/
        APPSTORE_DELETING = "Deleting…";
        /** 确定要注销吗？ */
        APPSTORE_LOGOUT = "Are you sure you want to log out?";
        /** 应用详情 */
        APPSTORE_DETAILS = "Details";
        /** 版本 */
        APPSTORE_VERSION = "Version:";
        /** 容量 */
        APPSTORE_SIZE = "Size:";
        /** 应用名称 */
        APPSTORE_NAME = "App Name";
        /** 操作系统版本号 */
        APPSTORE_SYS_VERSION = "OS Version";
        /** 更新时间 */
        APPSTORE_UPDATE_TIME = "Updated";
        /** 应用简介 */
        APPSTORE_DESCRIPTION = "Description";
        /** 正在下载 */
        APPSTORE_DOWNLOADING = "Downloading";
        /** 正在安装 */
        APPSTORE_INSTALLING = "Installing";
        /** 等待安装 */
        APPSTORE_WAITING_INSTALL = "Waiting";
        /** 完成 */
        APPSTORE_FINISH = "Finish";

        /** 更新失败 **/
        APPSTORE_FAIL_INSTALL_LINK = "Upgrade failed.";
        /** 下载失败，请稍后重试 */
        APPSTORE_FAIL_DOWNLOAD = "Download failed. Try later.";
        /** 获取应用列表失败 */
        APPSTORE_FAIL_GET_APP = "Failed to obtain the app list.";
        /** 获取已安装的应用列表失败 */
        APPSTORE_FAIL_GET_INSTALLED = "Failed to obtain the installed app list.";
        /** 获取应用详情失败 */
        APPSTORE_FAIL_GET_DETAIL = "Failed to obtain the app details.";
        /** 安装软件失败 */
        APPSTORE_FAIL_INSTALL_SW = "Failed to install the software.";
        /** 下载软件失败 */
        APPSTORE_FAIL_DOWNLOAD_SW = "Failed to download the software.";
        /** 卸载软件失败 */
        APPSTORE_FAIL_UNINSTALL_SW = "Failed to uninstall the software.";
        /** 更新软件失败 */
        APPSTORE_FAIL_UPDATE_SW = "Failed to update the software.";
        /** 搜索应用名称 **/
        APPSTORE_SEARCH_PLACEHOLDER = "Search app names";
        /** 未找到应用 **/
        APPSTORE_SEARCH_NOT_FOUND_HINT = "No app found";
        /** 正在获取应用分类…**/
        APPSTORE_GETAPPTYPELIST = "Obtaining app types…";
        /** 正在获取应用列表…**/
        APPSTORE_GETAPPLIST = "Obtaining app list…";
        /** 获取应用分类失败 */
        APPSTORE_FAIL_GET_APPTYPE = "Failed to obtain app types.";
        /** 该应用无法添加到工作台 */
        APPSTORE_NOT_INSTALL_WORKSHOP = "The app cannot be added to the secure workbench.";
        /** 分类 **/
        APPSTORE_CATEGORIES = "Categories";
        /** 搜索 **/
        APPSTORE_SEARCH = "Search";
        /** 你现在下载的APP已经超过5个，推荐默认卸载** */
        APPSTORE_APP_EXCEED_MAX_NUMBER = "The number of downloaded apps exceeds the upper limit (5).";
        /** 下载完成** */
        APPSTORE_DOWNLOAD_COMPLETE = "Downloaded";

        // AboutActivity
        /** Wi-Fi一键修复 **/
        WIFI_REPAIR = "Repair Wi-Fi";
        /** 反馈与诊断 **/
        ABOUT_OPINIONFEEDBACK = "Feedback";
        /** 提交中 **/
        ABOUT_OPINION_SENDING = "Sending feedback ...";
        /**请输入您对本App质量的评价或者其他意见和建议。*/
        OPINION_ENTER = "Please enter your comments or suggestions on this app.";
        /**信息将被发送到*/
        OPINION_SENT_TO = "This information will be sent to ";
        /** 关于 **/
        ABOUT_CONTENT = "AnyOffice is a unified secure platform for enterprise employees to access the enterprise network at anytime.";

        // 移动坐席离线登录提示信息
        /**当前网络环境不可用,请检查网络设置后重新登录！*/
        OFFLINE_LOGIN_STATE = "Network unavailable. Check network connection and try again.";

        //workspace
        /**网络要有改变,请联网后看！*/
        OFFLINE_LOGIN_WEBAPP_STATE = "Access failed: Network connection is poor.";

        //流量石榴柱
        /**移动数据*/
        FLUX_HISTOYR_TITLE = "Mobile data history";
        /**WLAN数据*/
        FLUX_HISTOYR_WIFITITLE = "Wi-Fi data history";
        /**月*/
        FLUX_HISTOYR_MTITLE = "Month";
        /**加载中…*/
        FLUX_HISTOYR_LOCK = "Loading…";
        /**统计失败*/
        FLUX_HISTOYR_LOCKFALI = "Failed to obtain the data history.";

        /** 列表 */
        CALENDAR_LIST_PHONE = "List View";
        /** 按天 */
        CALENDAR_DAY_PHONE = "Day View";
        /** 按周 */
        CALENDAR_WEEK_PHONE = "Week View";
        /** 按月 */
        CALENDAR_MONTH_PHONE = "Month View";

        // RestActivity
        /**设备已解绑，将删除企业数据并退出应用！*/
        MESSAGE_ERASE_DATA = "This device has been deregistered. You will be logged out.";
        /**有新的Wi-Fi证书可以安装，请安装证书后使用（请不要改变名称）。*/
        MESSAGE_WIFI_ADD_CONFIG = "New Wi-Fi configuration available. Install the certificate first and do not change the certificate name.";
        /**系统自带的APP不能删除！*/
        MESSAGE_SYSTEM_APP_NOT_UNINSTALL = "System app. Cannot be uninstalled.";
        /**注销账户*/
        MESSAGE_NETWORK_UNKNOW_PLEASE_LOGOUT = "Failed to connect to the network. Please log out and log in again.";

        // Save failure that names the login mode. SETITNG_SETTING_SAVE_FAILURE above is the
        // general-settings variant, spelled with its own field name.
        SYSTEM_SETTING_SAVE_FAILED = "Failed to save the login mode.";

        /** 开发者里USB调试功能未关闭，有安全隐患，点击跳转关闭USB调试 */
        MESSAGE_USB_DEBUGGING_WANTTO_CLOSE = "The USB debugging brings security risks. Please disable it.";
        // Recheck prompt that follows the USB debugging request on the line above.
        // MESSAGE_FAILED_TO_CHECK_USB_CLOSE below is the failure text for the same check.
        MESSAGE_CHECK_USB_CLOASED = "Check whether the USB debugging is disabled.";
        //激活
        /** 应用程序未激活，有安全隐患，点击跳转激活 */
        MESSAGE_ANYOFFICE_INACTIVE = "App not activated may bring security risks. Please activate it.";
        // Shorter form of the inactive warning above, without the request to activate; the _LOGOUT
        // suffix is in the name, but the sentence itself says nothing about logging out.
        MESSAGE_ANYOFFICE_INACTIVE_LOGOUT = "App not activated may bring security risks.";
        // Check prompt for the activation state, following the same Check whether pattern as
        // MESSAGE_CHECK_USB_CLOASED for USB debugging.
        MESSAGE_ANYOFFICE_WHETHER_ACTIVE = "Check whether the app is activated.";
        // Joins the not-activated state with the Wi-Fi and logout clause that the other compliance
        // checks use.
        MESSAGE_ANYOFFICE_WHETHER_ACTIVE_NOT_USE_WIFI = "App not activated. Enterprise Wi-Fi is disabled and you will be logged out.";
        // Failure text for the activation check. It uses the term device administrator, the same
        // term VIOLATION_LOG_DEVICE and NEED_ACTIVITE use, rather than the word app.
        MESSAGE_ANYOFFICE_FAILED_TO_CHECK_ACTIVE = "Failed to check whether the device administrator is activated.";
        //USB调试
        MESSAGE_FAILED_TO_CHECK_USB_CLOSE = "Failed to check whether the USB debugging is disabled.";

        // First of three data-encryption texts that mirror the activation set above: a plain
        // warning, a warning with a request to enable, and a Wi-Fi variant with the logout notice.
        MESSAGE_ANYOFFICE_DATE_NOT_ENCRYPT = "Data encryption not enabled may bring security risks.";
        // Repeats the sentence above and adds the request to enable encryption, so both lines must
        // change together to stay alike.
        MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_PLEASE_OPEN = "Data encryption not enabled may bring security risks. Please enable it.";
        // Wi-Fi and logout variant of the encryption warning, built like
        // MESSAGE_ANYOFFICE_WHETHER_ACTIVE_NOT_USE_WIFI for activation.
        MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_NOT_USE_WIFI = "Data encryption not enabled. Enterprise Wi-Fi access is disabled and you will be logged out.";
        //检测是否开启数据加密
        MESSAGE_ANYOFFICE_WHETHER_OPEN_DATA_ENCRYPT = "Check whether the data encryption is enabled.";
        // Failure text paired with the Check whether prompt on the line above, in the same way the
        // activation and USB checks pair their prompt and failure.
        MESSAGE_FAILED_TO_CHECK_DATA_ENCRYPT_OPEN = "Failed to check whether the data encryption is enabled.";

        /**长时间没有登录*/
        ANYOFFICE_LOGIN_TIMEOUT = "You have not logged in to the app for a long time. Please contact the administrator.";
        //检测Wifissid是否匹配
        /**检测的网络不精确,请连接精确的网络,或检测网络后退出！*/
        ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS = "The network does not meet the requirements. You will be logged out.";
        /**验证应用程序检测当前连接不可用网络，确保服务可用退出！*/
        ANYOFFICE_FAILED_CHECK_SSID = "Failed to check whether the network meets requirements. You will be logged out.";

        //终端绑定检测
        /**资产绑定网关切换,需要重新进行绑定流程*/
        MESSAGE_MUST_CHECK_BIND = "Exception in asset registration: Network changed.";

        /**Token过期，请重新登录*/
        MESSAGE_SIGN_OUT = "Login timed out. You will be logged out.";
        /**进行了MDM安全升级，需要重新资源注册然后登录，退出登录*/
        MESSAGE_NEED_RE_REGISTER = "MDM enabled. You will be logged out and need to register your asset again.";

        /** 设备 **/
        DEVICE_MANAGER = "Device";
        /** 位置 **/
        DEVICE_LOCATION = "Location";
        /** 基本信息 **/
        DEVICE_BASIC_INFORMATION = "Basic Info";
        /** 操作系统 **/
        DEVICE_MANAGER_OPERATING_SYSTEM = "OS";
        /** 使用人 **/
        DEVICE_MANAGER_ASSET_USER = "Asset User";
        /** 登记时间 **/
        DEVICE_MANAGER_ASSET_TIME = "Registration Time";
        /** 部门 **/
        DEVICE_MANAGER_DEPARTMENT = "Department";
        /** 最后一次登录 **/
        DEVICE_MANAGER_LAST_LOGIN_TIME = "Last Login";
        /** 获取基本信息失败 **/
        DEVICE_GET_BASIC_INFORMATION_FAILED = "Failed to get basic information.";
        /** 解绑中 **/
        DEVICE_LOGOUTING = "Deregistering...";
        /** 解绑失败 **/
        DEVICE_FAILED_LOGOUT = "Deregistration failed.";

        // Network-specific form of DEVICE_FAILED_LOGOUT above; it keeps the same first sentence
        // and adds a request to check the network.
        DEVICE_FAILED_LOGOUT_OF_NETWORK = "Deregistration failed. Please check the network.";
        /** 解绑会清空Container中的所有邮箱数据，是否继续解绑？ **/
        DEVICE_HINT_LOGOUT_OR_NOT = "Unbinding will clear the current account data and asset registration information.";

        /** 无风险 **/
        VIOLATION_LOG_NO = "No Security Risk";
        /** 风险提醒 **/
        VIOLATION_LOG = "Risk Warning";
        /** 修复 **/
        VIOLATION_LOG_REPAIR = "Repair";
        /** 正在获取列表数据...请稍后 **/
        VIOLATION_LOG_GETINGDATA = "Getting list data ... Please wait";
        /** 已卸载不合规应用 **/
        VIOLATION_LOG_BLACKLIST_UNINSTALLED = "Blacklisted apps are uninstalled.";
        /** 获取数据失败 **/
        VIOLATION_LOG_FAILED_OBTAIN_DATA = "Failed to obtain data.";
        /** 已安装必要应用 **/
        VIOLATION_LOG_WHITELIST_INSTALLED = "Required apps are repaired.";
        /** 越狱安全问题 **/
        VIOLATION_LOG_JAILBREAK = "Jailbreak violation";
        /** Root安全问题 **/
        VIOLATION_LOG_ROOT = "Root permission violation";
        /** 您尚未卸载黑名单中的应用程序. **/
        VIOLATION_LOG_BLACKLIST = "Blacklisted apps are not uninstalled.";
        /** 您尚未安装必要应用程序. **/
        VIOLATION_LOG_WHITELIST = "Required apps are not installed.";
        /** SIM 卡更改安全问题 **/
        VIOLATION_LOG_SIM_CARD = "SIM card change violation";
        /** 系统版本安全问题 **/
        VIOLATION_LOG_SYSTEM_VERSION = "System version violation";
        /** WLAN安全问题 **/
        VIOLATION_LOG_WIFI = "Wi-Fi access violation ";
        /** DM激活 **/
        VIOLATION_LOG_DEVICE = "Device administrator not activated.";
        /** USB调试 **/
        VIOLATION_LOG_USB = "USB violation";
        /** 密码安全 **/
        VIOLATION_LOG_PASSWORD = "Password violation";
        /** 数据加密 **/
        VIOLATION_LOG_DATA_ENCRYPTION = "Data encryption violation";
        /** 描述文件安全 **/
        VIOLATION_LOG_PROFILE = "Profile violation";
        /** 位置检测 **/
        VIOLATION_LOG_LOCATION = "Location violation";
        /**当前设备已越狱。若要进行修复，请还原越狱 **/
        VIOLATION_LOG_JAILBREAK_VIOLATION = "The current device is jailbroken. Restore it from the jailbreak.";
        // Root counterpart of VIOLATION_LOG_JAILBREAK_VIOLATION above, in the same way
        // VIOLATION_LOG_ROOT pairs with VIOLATION_LOG_JAILBREAK.
        VIOLATION_LOG_ROOT_VIOLATION = "The current device has the root permission. Unroot it.";
        /** 当前设备存在黑名单中禁止的应用程序，若要进行修复，请卸载禁止的应用程序 **/
        VIOLATION_LOG_BLACKLIST_VIOLATION = "Blacklisted apps exist on the current device. Please uninstall them.";
        /** 当前设备没有下载白名单中的必要应用程序，若要进行修复，请下载并安装必要应用程序 **/
        VIOLATION_LOG_WHITELIST_VIOLATION = "Certain required apps are not installed. Please install them.";
        /** 当前设备的SIM卡已发生变更，若要进行修复，请将SIM卡更改为注册时的SIM卡 **/
        VIOLATION_LOG_SIM_CARD_VIOLATION = "The SIM card is changed. Please replace it with the registered SIM card.";

        // Label for the registered SIM identity when both IMSI and phone number are shown. The
        // next line labels the current card, so the two values can be set side by side.
        VIOLATION_LOG_SIM_CARD_IMSI_PHONE = "IMSI/Phone number for SIM card registration";
        // Current-card label that matches the line above; the two differ only in SIM card
        // registration versus the current SIM card.
        VIOLATION_LOG_SIM_CARD_IMSI_PHONE_CURRENT = "IMSI/Phone number of the current SIM card";
        // Phone-number-only form of the registered label, without IMSI, for when only the number
        // is available.
        VIOLATION_LOG_SIM_CARD_PHONE = "Phone number for SIM card registration";
        // Phone-number-only form of the current-card label, the partner of the line above.
        VIOLATION_LOG_SIM_CARD_PHONE_CURRENT = "Phone number for the current SIM card";
        /**当前的系统版本过低。点击确定，下载最新版本,更新手机的操作系统的版本。 **/
        VIOLATION_LOG_SYSTEM_VERSION_UPDATE = "The current system version is too low. Please upgrade it.";
        // Ends in a space so a version value can follow directly: appending 9 gives Current system
        // version 9. Removing the space would run the last word into the number.
        VIOLATION_LOG_SYSTEM_VERSION_CURRENT = "Current system version ";
        // Follows the same trailing-space rule as the line above, for the minimum required
        // version, so the pair reads alike when each has a value appended.
        VIOLATION_LOG_SYSTEM_VERSION_LOWEST = "The minimum requirements of the system version ";

        /** 当前设备未连接到合法的Wi-Fi网络，若要进行修复，请连接到合法的Wi-Fi网络 **/
        VIOLATION_LOG_SELECT_WIFI = "The currently connected Wi-Fi network does not meet the requirements. Please select a valid Wi-Fi network.";
        /**合法的Wi-Fi网络**/
        VIOLATION_LOG_WIFI_LIST = "Legitimate Wi-Fi network";

        /** 当前设备已启用码管理安全问题，若要进行修复，请点击"系统设置"->"设置",找到"安全"选项，选择"设备管理器"，激活APP**/
        VIOLATION_LOG_DEVICE_VIOLATION = "Device administrator not activated. Please choose \"System Settings -> Security\" to activate it.";
        /** 当前设备已启用USB调试安全问题，若要进行修复，请点击"系统设置"->"设置",找到"系统"选项，选择"开发者选项"，关闭"USB调试"选项**/
        VIOLATION_LOG_USB_VIOLATION = "The USB debugging function is still enabled. Please choose \"System Settings -> Developer Options\" to disable it.";
        /** 当前设备密码安全问题，若要进行修复，请点击"系统设置"->"设置",找到"安全"选项，选择"屏幕锁"，进行设置。**/
        VIOLATION_LOG_PASSWORD_VIOLATION = "The screen lock password does not meet requirements. Please choose \"System Settings -> Security\" to set another password.";
        /** 当前设备未启用数据加密安全问题，若要进行修复，请点击"系统设置"->"设置",找到"安全"选项，选择"加密手机"，点击"加密手机"选项**/
        VIOLATION_LOG_DATA_ENCRYPTION_VIOLATION = "The phone encryption function is disabled or does not exist. Please choose \"System Settings -> Security\" to check and enable it.";
        /** 当前设备描述文件安全问题，若要进行修复，请退出应用程序重新登录进行安装**/
        VIOLATION_LOG_PROFILE_VIOLATION = "Current device description file is not installed. Please log in again to download and install the profile.";
        /** 您当前定位信息出现异常，可能原因如下：
            1.当前未检测到您终端位置，请检查终端GPS信息并联网；
            2.当前终端未处于protect管控范围内，请联系管理员协助处理；**/
        VIOLATION_LOG_LOCATION_VIOLATION = "Current device location information violations, possible causes are as follows:\n1.Unable to get current device location information. Check whether the network is normal and positioning function is enabled.\n2.This device is not within the secure geographical scope. Please contact the administrator and return to a secure area.";
        /** 获取必要应用程序列表失败 **/
        VIOLATION_LOG_WHITELIST_FAILED = "Failed to get the required app list.";
        /** 获取黑名单应用程序列表失败 **/
        VIOLATION_LOG_BLACKLIST_FAILED = "Failed to get the app blacklist.";

        /** 定位**/
        MDM_LOCATION = "Location";
        /** 正在获取位置信息...**/
        MDM_LOCATION_GETTINGDATA = "Getting location information...";
        /** 获取位置信息失败，请过会再试！**/
        MDM_LOCATION_GET_DATA_FAILED = "Failed to get location information. Please try again later.";
        /** GPS位置服务已禁用，请启用后再试！**/
        MDM_LOCATION_GPS_DISABLED = "GPS location service is disabled. Please enable it and try again later.";
        /** 为了使用定位服务，请开启GPS**/
        openGpsRequest = "To use the locating service, please turn on GPS.";
        /** 网络已禁用，请连接后重试！**/
        MDM_LOCATION_NETWORK_DISABLED = "The network connection is disabled. Please try again later.";

        /************************************* WLAN for Android *****************************************/
        /**配置Wi-Fi网络**/
        WIFI_DEPLOY_FIRST_TITLE = "Configure Wi-Fi Network";
        /**配置需要连接运营商或者init网络**/
        WIFI_DEPLOY_FIRST_TITLE_HUAWEI = "Configure Acme Wi-Fi Network";
        /**只需一分钟，免费WLAN轻松上网**/
        WIFI_DEPLOY_NOTE_INIT = "Only one minute, and you will enjoy free Wi-Fi.";
        /**请保持网络连接，不要离开本App**/
        WIFI_DEPLOY_NOTE = "Please keep the network connected and stay on this app.";
        /**请连接运营商、或者Init网络进行证书安装**/
        WIFI_DEPLOY_NOTE_HUAWEI = "Please connect to a carrier network or Acme-Init Wi-Fi for certificate installation.";
        /**检测终端健康状态中**/
        WIFI_DEPLOY_MDM_CHECK = "Checking health status…";
        /**申请WLAN证书中**/
        WIFI_DEPLOY_APPLY_CERTIFICATE = "Getting Wi-Fi configuration…";
        /**正在安装WLAN证书**/
        WIFI_DEPLOY_INSTALL_CERTIFICATE = "Installing Wi-Fi configuration…";
        /**一键修复**/
        WIFI_DEPLOY_START_REPAIR = "Repair";
        /**立刻开通**/
        WIFI_DEPLOY_START = "Configure";
        /**稍后再调**/
        WIFI_DEPLOY_LATER = "Later";
        /**确定**/
        WIFI_DEPLOY_OK = "OK";
        /**配置失败**/
        WIFI_DEPLOY_FAILED = "Configuration failed.";
        /**请检查您的网络是否畅通，点击“一键开通”再次进行操作**/
        WIFI_DEPLOY_FAILED_HINT = "Please ensure that your network connection is good, and click Repair to try again.";
        /**越狱设备不支持企业wlan**/
        WIFI_DEPLOY_FAILED_ROOT = "Jailbroken devices cannot access the network.";
        /**WLAN增强模式未获取权限**/
        WIFI_DEPLOY_FAILED_WLAN_DISABLE = "Repair failure due to insufficient permission for WLAN. Please enable WLAN permission for AnyOffice and try to repair the Wi-Fi network again.";

        /**开通成功**/
        WIFI_DEPLOY_SUCCESS = "Configuration successful.";
        /**请打开WLAN，连接**/
        WIFI_DEPLOY_SUCCESS_HINT = "Please turn on Wi-Fi and connect to";
        /**配置失败，请打开Wi-Fi后重试**/
        WIFI_DEPLOY_SWITCH_WIFI_HINT = "Configuration failed. Please turn on Wi-Fi and try again.";
        /**强化模式用户切换**/
        WIFI_DEPLOY_SWITCH_WIFI_FORTIFYPASSWORD_Android = "● Make sure a screen lock is set on your phone, e.g. pattern, PIN, or digital code.\n● Lock the phone screen. Then unlock it and try to repair again.\n● Forget %s Wi-Fi in the WLAN list and try to repair again.";

        // Certificate download failure caused by a server error, one of the Wi-Fi repair texts
        // whose field names end in _Android.
        WIFI_DEPLOY_SWITCH_WIFI_CERT_FAILED_Android = "Failed to download the certificate: Server error.";
        /**有锁屏密码或防拆卸机制**/
        WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android = "Your screen lock is unsafe or has expired. Please reset it and try again. If configuration still fails, maybe your phone does not support this configuration.";

        /**Mate7的锁屏指纹可能影响企业Wi-Fi接入，请重设锁屏密码后修复Wi-Fi。**/
        WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android_MATE7 = "Mate7's locking fingerprint may affect enterprise Wi-Fi access. Please reset the screen lock password and repair Wi-Fi in AnyOffice.";

        // warning
        SUBJECT_FOR_SEND_LOG = "Diagnosis Log";
        // Body text that pairs with SUBJECT_FOR_SEND_LOG above to give the subject and body of the
        // diagnosis mail, and asks for the time and symptoms of the problem.
        CONTENT_FOR_SEND_LOG = "Please describe when the problem occurred and its symptoms. We will handle your problem in time.";
        // Progress text while the diagnosis mail is being sent, ending with a single ellipsis
        // character.
        SENDING_FOR_SENG_LOG = "Sending mail…";
        /** 未知错误,请重启手机 **/
        DIANOSE_UNKNOW_ERROR = "Unknown exception. Please reboot your device.";

        /** 修复失败，请检查网络连接或网关配置，然后再试 */
        NO_WIFI_CONFIG_PROFILE = "Repair failed. Check network connection or gateway configuration and try again.";

        /** 提示：公安网关配置发生了变更，需要重新登录获取策略！ */
        EXITMSG = "Configuration changed. Please log out and log in again.";

        /** 在线 */
        ANYOFFICE_ONLINE = "Online";

        //设置锁屏界面
        /**"系统侧开启网络指纹将被监管，不能使用无线网络，请配置PIN密码或者PASSWORD，或者Pattern**/
        set_system_lockscreen = "Please set PIN, Password or Pattern lock for Wi-Fi certificate.";
        // Title for the lock-screen request on set_system_lockscreen above. These three field
        // names are lower case, unlike the rest of the class, and must be referenced exactly as
        // written.
        set_system_lockscreen_title = "Set Screen Lock";
        // Button label that leads to the lock-screen settings; it holds the same text as
        // COMMON_SETTING, but in its own field.
        set_lockscreen = "Settings";

        // Global
        /** 读取加载的客户定制文件失败! */
        LOAD_CONFIG_PROPERTIES_FAIL = "Failed to load the customized configuration files.";

        /** 消息中心 **/
        MSG_CENTER = "Message Center";

        /** 文件中心 **/
        FILE_CENTER = "File Center";
        /** 应用中心 **/
        APP_CENTER = "App Center";
        /** 推荐 **/
        RECMD_APPLIST_TITLE = "Recommended";

        /** app Verification failed**/
        ANYOFFICE_ERROR_APPAUTHFAILED = "App verification failed. Please contact the administrator.";
        /** no function is enabled. Please contact the administrator**/
        ANYOFFICE_ERROR_NOFUNCTION = "No function is enabled. Please contact the administrator.";

        /**卸载确认提示**/
        WORKSHOP_DIALOG_UNINSTALL_APP = "Uninstall";
        /**软件上次更新时间**/
        APPSTORE_LASTUPDATE_TIME = "Last Update:";
        /**下拉刷新**/
        APPSTORE_PULL_UPDATE = "Pull to refresh";
        /**手指松开刷新**/
        APPSTORE_RELEASE_UPDATE = "Release to refresh";
        /**正在加载...**/
        APPSTORE_REFRESHING = "Refreshing...";

        // 退出登录
        /** 设备已解绑,企业数据已擦除，您已被注销系统 **/
        MESSAGE_WIPE_ENTERPRISE_DATA = "Enterprise data has been deleted. You will be logged out.";
        /** 设备已解绑，您存放在SD卡上的应用程序数据已被删除， 您已被注销系统 **/
        MESSAGE_WIPE_APPLICATION_DATA = "App data saved on the SD card has been deleted. You will be logged out.";


        // Holds Not Now, the same text as COMMON_NOT_HINT; the field is separate, so the two can
        // be worded differently.
        WIFI_MANUAL_EXIT = "Not Now";
		
		        /**没有APP的返回强化用户链接邮箱权限**/
        SECURE_MAIL_PERMISSION_DENIED = "Please apply for the AnyOffice email right first.";


        //GPS功能
        /** GPS没有获取权限**/
        ANYOFFICE_GPS_FORBID = "GPS function is disabled.";
		
        /** 信息描述**/
        DIAGNOSE_DEV_short_description = "Brief Desc";
        /** 详细描述**/
        DIAGNOSE_DEV_description = "[Detailed Desc]";
        /** 操作过程**/
        DIAGNOSE_DEV_operating_steps = "[Procedure]";
        /** 发生时间**/
        DIAGNOSE_DEV_occurrence_date = "[Occurrence Time]";
        /** 用户帐号**/
        DIAGNOSE_DEV_user_account = "[User Account]";
        /** 操作系统**/
        DIAGNOSE_DEV_operating_system = "[OS]";
        /** 设备类型**/
        DIAGNOSE_DEV_device_type = "[Device Type]";
        /** App版本**/
        DIAGNOSE_DEV_app_version = "[App Version]";
        /** 网关地址**/
        DIAGNOSE_DEV_gateway_address = "[Gateway Address]";
        /** 反馈时间**/
        DIAGNOSE_DEV_feedback_time = "[Feedback Time]";
        /**描述**/
        DIAGNOSE_DEV_feedback_information = "[Description]";
        /** 联系信息**/
        DIAGNOSE_DEV_contact_information = "[Contact Info]";

        // First of the feedback image and upload texts; this one rejects an image that has already
        // been added and asks for another.
        LOG_UPGRADE_IMG_REPEAT = "This image has been added,please choose another one.";

        // Upload confirmation; it starts in lower case and has no full stop, unlike the sentences
        // around it.
        LOG_UPGRADE_ZIP_SUCCESS = "upload success";
        // Prompt for the feedback description, which asks for a question or a suggestion.
        LOG_UPGRADE_DESCRIB_INFO = "Please input your question or suggestion.";
        // Shown when the description is too long. The limit does not appear in the text, unlike
        // the 63 and 64 in the login length messages, so changing the limit needs no edit here.
        LOG_UPGRADE_DESCRIB_TOO_LONG = "The question and suggestion info is too long.";

        // Progress text while logs upload, ending with a request to wait.
        LOG_ISSUE_LOG_SENDING = "Uploading logs… Please wait";
        // Validation text stating that a description or a diagnosis must be selected before
        // sending.
        LOG_ISSUE_LOG_DESCRIPTION_OR_DIAGNOSE_SELECT = "Description or Diagnose must been selected.";
        // Size rejection for an image; as with the description limit above, no size is given in
        // the text.
        LOG_ISSUE_LOG_IMG_SIZE_TOO_BIG = "This image is too big, please choose another one.";

        //单点登录
        /**忘记密码**/
        FORGOT_PASSWORD_TEXT = "Forgot Password";
        /**启动数据升级中....**/
        SDK_DATA_UPGRADING = "File data is now Upgrading, please try later.";

        //mdm强化模式用户设置锁屏密码
        /**设置锁屏密码**/
        SET_LOCK_SCREEN = "Set Lock Screen";
        /**强化用户的TF卡的密码界面提示语**/
        PASSWORD_CANNOT_EMPTY = "Password cannot be empty";

        /**PIN码**/
        PIN_CODE = "TF Card Pin Code";
        /**请退出重试**/
        TFCARD_EXIT = "please quit.";
        /**请输入PIN码**/
        PIN_CODE_INPUT = "Please input the TF Pin Code.";
        /**TF卡不存在**/
        TFCARD_IS_NULL = "The TFCard is null.";
        /**TF卡密码错误**/
        TFCARD_PASSWORD_ERROR = "The passWord of TFCard is error.";
        /**TF卡初始化*/
        TFCARD_IS_INITING = "The TF Card is initializing, please wait.";
        /**验证为客户端证书：证书有误**/
        LOGIN_FAILLOG_ANYOFFICE_CERT_ERROR = "The server certificate does not match the client certificate.";
        /** 由于PIN码错误已经剩余 **/
        TFCARDPIN_ERROR_WITH_LEFT = "TF card pin error, retry times.";
        /** PIN码输入错误次数已经达到上限 ，点击确定退出app**/
        TFPIN_OVER_EXIT = "Your TF Pin try times are reached, confirm to exit!";

        //软证书绑定
        //资产注册失败，证书绑定失败，证书已绑定
        /** 注册证书失败，证书已经被其他用户绑定 **/
        MDM_FAILURE_TFCRADCERT_ERROR ="Failed to bind certificate. The certificate is binded by other.";
        /** 注册证书失败，证书绑定异常**/
        MDM_FAILURE_TFCRADCERT_BIND =  "Failed to bind certificate.";
        /** 注册证书成功 **/
        MDM_SUCCESS_TFCRADCERT_BIND = "Registration certificate succeeded.";
        /** 由于网络原因，证书注册失败 **/
        MDM_FAIL_CERT_REGISTER_NET_BROKEN = "Network exception. Failed to register certificate";
        /** 由于其他原因，证书注册失败 **/
        MDM_FAILURE_CERT_ASSETSREGISTERED =  "Failed to register certificate. Unknown Exception";

        /**感谢你的反馈，我们不会收集任何您的隐私信息。**/
        THANK_YOU_FOR_YOUR_FEEDBACK = "Thanks for your feedback. Your private data is not collected.";

        // PIN_OTP双认证
        LOGIN_PIN_CODE = "PIN+OTP";
        // First of three texts for an online certificate request: in progress here, then failed,
        // then succeeded.
        ONLINE_CERTIFICATE_REQUEST_START = "Requesting certificate...";
        // Failure state of the certificate request.
        ONLINE_CERTIFICATE_REQUEST_FAIL = "Request failed.";
        // Success state of the certificate request, closing the three-text set.
        ONLINE_CERTIFICATE_REQUEST_SUCCESS = "Request successed.";

        //CRASH 提交崩溃信息对话框
        UPLOAD_CRASH_DIALOG_TITLE = "User Experience Improvement";
        // Contains \n escapes, each followed by four spaces, which start and indent the paragraphs
        // when the text is shown as plain text. Changing the escapes or the spaces changes that
        // layout.
        UPLOAD_CRASH_DIALOG_CONTENT = "Dear user:\n    To improve our services, we request permission to collect data about how you use AnyOffice. \n    We do not collect any private information.The collection will be performed only on a WiFi.";

        //wifi一键修复， 跳转到设置页面的提示信息
        MSG_GO_TO_SETTING_WIFI_PREFIX = "Delete the saved ";
        // Suffix paired with MSG_GO_TO_SETTING_WIFI_PREFIX above. The prefix ends with a space and
        // this suffix begins with one, so with a network name such as Office placed between them
        // the result is Delete the saved Office in WLAN settings and repair Wi-Fi again. Trimming
        // either space runs the name into the words.
        MSG_GO_TO_SETTING_WIFI_SUFFIX = " in WLAN settings and repair Wi-Fi again.";

        // Label for a group that covers every member.
        ORG_NAMES = "All staff";
        // Title word for the warning whose body is MESSAGE on the next line.
        WARN = "Warning";
        // MESSAGE is assigned again a few lines below with the same sentence, so after
        // construction it holds this text either way; editing only this line leaves the later
        // value in place.
        MESSAGE = "We've identified a potential security concern regarding your client's information. Please be careful with login. ";

        // Explains in one sentence that an app cannot be opened and gives background running as
        // the cause.
        APP_NOACTIVITIES="Cannot open the app because it runs in the background.";
        // Notice that the same account is in use somewhere else.
        LOGIN_ON_OTHERDEVICE="Your account is being used elsewhere.";
        // Account-deregistered notice that ends with the You will be logged out wording used
        // across the class.
        UNIFIED_ACCOUNT_DEREGISTER="This account has been deregistered. You will be logged out.";
        // Button label Exit, kept apart from EXIT_ACCOUNT on the next line, which reads Log out;
        // the two actions have different labels.
        LOGOUT_APP="Exit";
        // Log out label; LOG_OFF further down holds Log off, so the two spellings live in separate
        // fields.
        EXIT_ACCOUNT ="Log out";
        // Second assignment of MESSAGE. Statements run in order, so this is the value that
        // remains, and it matches the earlier text word for word.
        MESSAGE = "We've identified a potential security concern regarding your client's information. Please be careful with login. ";
        // Start of a three-text upgrade prompt for the plug-in: the announcement, an upgrade-now
        // button, and a later button.
        MDMSERVICE_UPDATE = "The in-depth control plug-in detects a new version";
        // Upgrade-now label; it holds the same word as COMMON_UPDATE_SOON and
        // MDM_UPDATE_ANYOFFICE, each in its own field.
        MDMSERVICE_UPDATE_NOW = "Upgrade";
        // Button that puts off the plug-in upgrade until later.
        MDMSERVICE_UPDATE_LATER = "Next upgrade";

        // Abbreviated label for the temporary-password mode; its abbreviation ends with a full
        // stop, as does LOGIN_STATIC.
        LOGIN_DYNAMIC = "Temp. Password";
        // Abbreviated label for the regular-password mode, the partner of LOGIN_DYNAMIC.
        LOGIN_STATIC = "Reg. Password";
        // Heading for the extra verification step that the FACATOR texts below belong to.
        FACATOR_ATTENTION_MSG = "Verification required for this login.";
        // Shown when no phone number is on record, with a request to bind one first.
        FACATOR_NOPHONE_MSG = "No phone number found. Bind your phone number first.";
        // Email counterpart of the phone text on the line above.
        FACATOR_NOEMIAL_MSG = "No emial address found. Bind your phone number first.";
        // Label for choosing among phone numbers.
        FACATOR_CHOOSE_PHONENUM = "Select Number";
        // Ends in a colon and a space so an ID can follow directly: appending 4821 gives SMS
        // Message ID: 4821.
        FACATOR_MSG_NUM = "SMS Message ID: ";

        // Button label that leads to the system settings for permissions.
        PERMISSION_SETTINGS = "Settings";
        // Storage-permission notice with the settings path Settings > Apps > Permissions written
        // into the text.
        ATTENTION_PERMISSION_STORAGE = "SD card storage permission disabled. Go to Settings > Apps > Permissions to enable it first.";
        // Location counterpart of the line above, using the same settings path.
        ATTENTION_PERMISSION_LOCATION = "Location permission disabled. Go to Settings > Apps > Permissions to enable it.";
        // Progress text while a password is being verified.
        ANYOFFICE_PASSWORD_CHECK = "Verifying...";

        // Login failure caused by the app not being activated; it is related to the
        // MESSAGE_ANYOFFICE_INACTIVE texts above.
        MESSAGE_ANYOFFICE_ACTIVE_FAILED = "App not activated. logging failed";

        // Refusal shown when the user tries to leave single-app mode.
        SEALEDMODE_CANNOT_CLOSE_APP = "The single-app mode cannot be exited.";
        //程序图标名字
        CAMERA = "Camera";
        // One of the program icon names that start with CAMERA above; each holds a single word
        // with no punctuation.
        TELEPHONE = "Telephone";
        // Icon name, in the same single-word style as the others.
        RECORDER = "Recorder";
        // Icon name, in the same single-word style as the others.
        GALLERY = "Gallery";
        // Written as one word with no space, as is SYSTEM_SETTING on the next line, unlike the
        // spaced labels elsewhere in the class.
        FILE_MANAGEMENT = "FileManagement";
        // One-word form that matches FILE_MANAGEMENT above.
        SYSTEM_SETTING = "SystemSetting";
        // The LOGINED form ends in a space, while the NOT_LOGIN form on the next line ends in a
        // colon, so whatever is placed after each gets a different separator.
        USER_NAME_LOGINED = "Username ";
        // Colon form of the user name label; nothing follows the colon inside the text itself.
        USER_NAME_NOT_LOGIN = "Username:";
        // Space-ended form, matching USER_NAME_LOGINED two lines above.
        PASSWORD_LOGINED = "Password ";
        // Colon-ended form in the same position as USER_NAME_NOT_LOGIN, holding Fullname: as its
        // text.
        PASSWORD_NOT_LOGIN = "Fullname:";
        //公安
        POLICE_TIPS_TITLE = "Entering the policing domain…";
        // First of three numbered tips under POLICE_TIPS_TITLE; the digit in each field name gives
        // the order.
        POLICE_TIPS_1 = "Establishing a security channel";
        // Second tip in the sequence.
        POLICE_TIPS_2 = "Checking the network environment";
        // Third and last tip in the sequence.
        POLICE_TIPS_3 = "Starting the policing domain";
        // Access point error text that asks the user to switch to another access point.
        APN_ERROR = "Access Point (APN) error, please switch to the public security access point";

        // Log off and the Log In label on the next line form a pair; only the second capitalizes
        // its last word.
        LOG_OFF = "Log off";
        // Login label, the partner of LOG_OFF above.
        LOG_ON = "Log In";
        // Parenthesized status suffix like ANYOFFICE_OFFLINE, but it reads Offline where that
        // field reads Disconnected.
        OFF_LINE = "(Offline)";
        // Parenthesized connecting suffix that puts a single ellipsis character inside the
        // parentheses, whereas ANYOFFICE_CONNECTING has none.
        CONNECTING = "(Connecting…)";
        //公安校验安正包失败提示信息（用于公安）
        HINT_NO_PACKAGE = "IFLYTEK apps are not installed. The AnyOffice will be exited. ";
        /**二次认证账户不存在错误返回值：**/
        LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL = "Authentication failed. Please check your account or password, or contact the administrator." ;

        // 自更新
        SETTINGS_GET_LATESTVERSION = "Loading...";
        // Shown when no newer version exists; it repeats COMMON_NEW_VEWSION with a full stop
        // added.
        SETTINGS_CURRENT_LATESTVERSION = "Up to date.";
        // Heading for the notes that describe a new version.
        SETTINGS_SELFUPDATE_CONTENT = "What's New";

        //没有网络REACH，获取基本信息失败
        DEVICE_MANAGER_NETWORK_UNREACH = "Network unavailable. Check network connection and try again.";
        // Rate-limit text asking the user to try later.
        OPERATION_FREQUENT = "The operation is performed too frequently. Please try later.";
        // Rate-limit variant that asks the user to log in again before retrying.
        OPERATION_FREQUENT_LOG_OUT = "The operation is performed too frequently. Please re-log in and try again.";
        // States that the app cannot be used until it is activated as a device administrator.
        NEED_ACTIVITE = "Activate as a device administrator, otherwise the current application can not be used";

        // SIM switch notice that ends by saying the policy area will be exited.
        HINT_SIM_ERROR = "Switch traffic to card 1. The policy area will be exited.";
        // APN failure notice with the same consequence as the line above: leaving the policing
        // area.
        HINT_APN_ERROR = "The APN tunnel for policing does not exit, and the APN switchover fails. The policing area will be exited.";
        POLICE_APN = "公安接入点";

        //VPN
        VPN_ERROR = "VPN连接失败，请手动开启VPN";
        VPN_APP_UNALIVE = "请安装VPN客户端";

        FORBIDDEN_SELETE_POLICY_APN = "接入点切换失败，个人域禁止使用警务接入点";
        // RESTRICTE_RUN_APP is assigned again further down. Statements run in order, so that later
        // text is the value the field holds once the constructor returns, and editing only this
        // line changes nothing a reader of the field sees.
        RESTRICTE_RUN_APP = "Restricted App";
        // Full-sentence VPN states begin here; the _ACTIVITY fields at the end hold one-word or
        // short forms of the same three states.
        VPN_CONNECT_STATUS_CONNECTED = "The VPN has been connected.";
        // Disconnected state as a full sentence.
        VPN_CONNECT_STATUS_DISCONNECT = "The VPN has not been connected.";
        // Connecting state as a full sentence, ending with three ASCII dots.
        VPN_CONNECT_STATUS_CONNECTING = "The VPN is connecting...";

        // The two animation frames are padded with trailing spaces to equal length. Connecting
        // plus one dot and two spaces is 13 characters; the next line, with two dots and one
        // space, is also 13. Keep the padding when editing so the frames stay the same length.
        VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_1 = "Connecting.  ";
        // Second frame, also 13 characters; VPN_CONNECT_STATUS_CONNECTING_ACTIVITY below, with
        // three dots, reaches the same 13.
        VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_2 = "Connecting.. ";
        // Button label for starting a connection; the next line holds the label for ending one.
        VPN_CONNECT_BTN_STATUS_CONNECT = "Connect";
        // Button label for ending the connection.
        VPN_CONNECT_BTN_STATUS_DISCONNECT = "Disconnect";

        // Failure reason when the server cannot be reached.
        VPN_CONNECT_FAILED_REASON_HINTS = "Connecting to the server failed.";
        // Follow-up hint saying the user must log in before trying again.
        VPN_CONNECT_FAILED_NEED_LOGIN_HINTS = "Try again after login.";
        // Guide text asking the user to put the app on the protected app list.
        VPN_GUIDE_TO_ADD_PROTECT_APPLICATION = "Add the app to the protected app list to ensure your experience.";
        // Guide text asking the user to put the app on the auto-launch list, worded like the line
        // above.
        VPN_GUIDE_TO_ADD_AUTO_START_APPLICATION = "Add the app to the auto-launch app list to ensure your experience.";
        // Last assignment of RESTRICTE_RUN_APP; it replaces the Restricted App text set above, so
        // this sentence is what the field holds after construction.
        RESTRICTE_RUN_APP = "The application has bee disabled.";

        // Hint shown when the current network is unavailable.
        VPN_CONNECT_FAILED_NETWORK_IS_UNAVAILABLE_HINTS = "The current network is unavailable.";

        // Short state forms without the VPN wording; the full sentences are
        // VPN_CONNECT_STATUS_CONNECTED and the two fields after it.
        VPN_CONNECT_STATUS_CONNECTED_ACTIVITY = "Connected";
        // Short disconnected form, the partner of the line above.
        VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY = "Disconnected";
        // Connecting plus three dots, 13 characters, the same length as the two padded animation
        // frames above.
        VPN_CONNECT_STATUS_CONNECTING_ACTIVITY = "Connecting...";


    }

}
