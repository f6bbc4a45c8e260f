/*
 * Supplies the Traditional Chinese user-interface text for the client. Its constructor assigns a
 * literal string to each field it inherits from ConstantBase, so code elsewhere reads a message by
 * field name and gets this language. Nothing here formats, looks up or picks text. Callers read
 * the fields once an instance exists. Several values are fragments meant to be joined with data
 * known only at run time, such as an account name, a count or a network name. Others carry
 * placeholder markers, escaped quotes or line breaks that the displaying code relies on, so
 * translators must keep those characters exactly as they are.
 */
package com.huawei.anyoffice.home.util;

/**
 * 繁体常量类
 */
public class ConstantHK extends ConstantBase
{
    /**
     * The implicit super() call runs before this body, so any value the ConstantBase constructor
     * gives these fields is replaced by the text below. No assignment reads another field; each
     * right-hand side is a plain literal, so reordering the lines changes nothing.
     */
    public ConstantHK()
    {
        // COMMON_LANGUAGE holds a two-letter code rather than sentence text, so anything that
        // compares or stores it sees exactly those letters, not a translated word.
        COMMON_LANGUAGE = "CH";
        COMMON_ACCOUNT = "帳號";
        COMMON_SHOW = "顯示";
        COMMON_GET_NEW_DATA = "獲取新數據";
        COMMON_GENERAL = "通用";
        COMMON_MAIL_CALENDARS = "郵件、日歷";
        COMMON_DISAGREE = "不同意";
        COMMON_AGREE = "同意";
        COMMON_THIRDAPP = "第三方";
        COMMON_OTHERS = "其他";
        COMMON_OPEN = "打開";
        COMMON_BACK = "返回";
        COMMON_CANCEL = "取消";
        COMMON_SAVE = "保存";
        COMMON_DISCARD = "丟棄";
        COMMON_DELETE = "刪除";
        COMMON_EDIT = "編輯";
        // COMMON_OK and COMMON_COMPLETE hold the same word but are separate fields, so editing one
        // leaves the other as it is; the same holds for COMMON_NEXT and COMMON_CONTINUE below.
        COMMON_OK = "完成";
        COMMON_CONFIRM = "確定";
        COMMON_HOME = "目錄";
        COMMON_HINT = "提示";
        COMMON_OPERATION = "操作";
        COMMON_RENAME = "重命名";
        COMMON_UNREQUIRED = "可不填";
        COMMON_COMPLETE = "完成";
        COMMON_QUIT = "退出";
        COMMON_SETTING = "設置";
        COMMON_RETRY = "重試";
        COMMON_LOGOUT = "解绑";
        COMMON_REQUIRED = "必選";
        COMMON_LOGOUTING = "解绑中...";
        // The full-width parentheses are part of the literal, so this advice can be appended after
        // another message without the caller adding brackets.
        COMMON_NEW_VERSION_UPDATE_SOON_G = "（您當前使用的是2G/3G/4G網絡，建議在Wi-Fi環境下升級）";
        // The trailing space is deliberate: a version string appended directly, as in
        // COMMON_NEW_VERSION_UPDATE_SOON followed by the version text, is separated from the label
        // by that space.
        COMMON_NEW_VERSION_UPDATE_SOON = "發現新版本 ";
        COMMON_NOT_HINT = "下次提醒";
        COMMON_UPDATE_SOON = "立即升級";
        COMMON_IS_INSTALLING = "正在下載...";
        COMMON_UPDATING = "加載中...";
        COMMON_INSTALL = "安裝";
        COMMON_UNINSTALL = "卸載";
        COMMON_NEXT = "繼續";
        COMMON_CONTINUE = "繼續";
        COMMON_STOP = "暫停";
        COMMON_YES = "是";
        COMMON_NO = "否";
        COMMON_REFRESH_LIST = "繼續檢查中...";
        // A full-width question mark held as its own field, so callers can close a sentence built
        // from other fragments in the same script width as the Chinese text.
        COMMON_QUESTION_MARCK = "？";
        COMMON_NEW_VEWSION = "已是最新版本";
        // Ends with a full-width comma, so the text only reads correctly when further text is
        // appended after it.
        COMMON_HAS_NEW_VEWSION = "有新版本，";
        COMMON_CALL = "呼叫";

        // Same text as MESSAGE_NETWORK_UNKNOW_PLEASE_LOGOUT further down, but a separate field, so
        // each can be edited on its own.
        ACCOUNT_KICKED_OFF = "網絡連接失敗，請退出重新登錄";

        ANYOFFICE = "安全工作臺";
        BROWSER = "安全瀏覽器";
        TODAYTODO = "今日待辦";
        ADD_APP = "添加應用";
        ANYOFFICE_APPSTORE = "應用商店";
        ANYOFFICE_QUITING = "正在退出...";
        // The parentheses are stored inside the value, so a caller appends it straight after a
        // name to get a label such as a name followed by (離線).
        ANYOFFICE_OFFLINE = "(離線)";
        ANYOFFICE_CONNECTING = "(連接中)";
        ANYOFFICE_CONNECTING_POINT = "連接中...";
        ANYOFFICE_WAITING_POINT = "等待中...";

        MENU_FEEDBACK = "問題反饋";
        MENU_WIFI_REPAIR = "網絡助手";
        MENU_TERMINAL = "終端管理";
        MENU_SETTING = "設置";

        PLEASE_SELECT_FILES_TO_PROCESS = "請選擇要處理的文件";
        LOGIN_EMPTY_MAILBOX = "正在清空帳號信息...";
        LOGIN_USERNAME = "用戶名";
        LOGIN_PASSWORD = "密碼";
        DYNAMIC_PASSWORD = "動態口令";
        LOGIN_REMEMBER = "記住密碼";
        LOGIN_AUTOLOGIN = "自動登錄";
        LOGIN_OFFLINE = "離線登錄";
        LOGIN_EMAIL_EAS_PORT = "服務器端口";
        LOGIN_EMAIL_DIAGNOSE = "診斷";
        LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG = "發送診斷日誌";
        LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG_LOCK = "正在收集日誌...";
        LOGIN_DIAGNOSE_LOG_ERROR = "發送診斷日誌失敗";
        LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR = "診斷日誌壓縮失敗";
        LOGIN_DIAGNOSE_LOG_SEND_ERROR = "發送診斷日誌失敗";
        LOGIN_DIAGNOSE_NOTICE = "當前處於診斷模式，可以在問題反饋中關閉";
        LOGIN_EMAIL_AUTO_REPAIR_WIFI = "自動修復接入配置";
        LOGIN_EMAIL_LOG_LEVEL = "開啟診斷日誌";
        LOGIN_EMAIL_LOGIN = "登錄郵箱";
        LOGIN_EMAIL_MAIL = "郵箱地址";
        LOGIN_EMAIL_ACCOUNT = "帳號";
        LOGIN_EMAIL_USERNAME = "用戶名";
        LOGIN_EMAIL_PASSWORD = "密碼";
        LOGIN_EMAIL_SETTING_AUTO = "自動";
        LOGIN_EMAIL_SETTING_MANUAL = "手動";
        LOGIN_DOMAIN_NOTINPUT = "可不填";
        LOGIN_FAIL_EMAIL_NOT_MAPPING = "郵箱登錄失敗，請檢查郵箱地址";
        LOGIN_FAIL_EMAIL_BIND_LIMIT = "郵箱登錄失敗，移動設備綁定數已達郵件服務器設置上限";
        LOGIN_LOG_ANYOFFICE = "登錄中...";
        LOGIN_LOG_SECUREMAIL = "登錄安全郵箱...";
        LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR = "登錄失敗，即將退出";
        LOGIN_FAILLOG_ANYOFFICE_USERIP_FORBIDDEN = "IP地址受限，登錄失敗";
        LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY = "系統繁忙，請稍候再試";
        LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY = "連接服務器失敗";
        // The value sits on a continuation line only for width; it is one string literal, not a
        // concatenation.
        LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD
            = "登錄失敗，可能原因是用戶名或密碼錯誤、密碼過期或者帳號鎖定";
        LOGIN_FAILLOG_ANYOFFICE_APPLY_CERT_ERROR = "證書申請異常，登錄失敗";
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE = "證書驗證失敗";
        LOGIN_FAILLOG_ANYOFFICE_SERVER_CERTIFICATE_ERROR = "服務器證書安全校驗失敗";
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_ERROR = "客戶端證書失效";
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_TIMEOUT = "登錄超時";
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID = "證書驗證失敗或證書已失效，請重新登錄";
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_BIND_ERROR = "證書綁定失敗";

        LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY = "用戶名和密碼不能為空";
        LOGIN_FAILLOG_ANYOFFICE_CONCURRENT_USER_LIMIT = "用戶連接數已達到上限，請稍後再試";
        // LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN ends with a space and
        // LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_END starts with one. Joining BEGIN, a count of 5 and
        // END therefore gives "...帳號鎖定 5 次，用戶帳號被鎖定" with a gap on both sides of the number.
        LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN
            = "登錄失敗，可能原因是用戶名或密碼錯誤、密碼過期或者帳號鎖定 ";
        LOGIN_FAILLOG_ANYOFFICE_NOT_ALLOW_PERIOD = "不在系統允許登錄時間範圍內";
        LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_EXPIRED = "帳號已過期，請聯系管理員";
        LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_DISABLED = "帳號已停用，請聯系管理員";
        // Starts with a space and 次 (times), so it only makes sense after
        // LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN and a number.
        LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_END = " 次，用戶帳號被鎖定";
        LOGIN_FAILLOG_ANYOFFICE_PORT_EMPTY = "端口號為空";
        LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY = "網關地址為空";
        LOGIN_FAILLOG_ANYOFFICE_EMAIL_ADDRESS_ERROR = "郵箱服務器連接失敗";
        LOGIN_FAILLOG_ANYOFFICE_EMAIL_PASSWORD_ERROR = "用戶名或密碼錯誤";
        LOGIN_FAILLOG_ANYOFFICE_SYSTEM_POLICY_ERROR = "獲取策略異常，請聯系管理員";
        LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR = "登錄失敗，請聯系管理員";
        // The limits 63 and 64 in these two messages are literal text. They are not read from any
        // setting here, so if the lengths actually checked change, these strings must be edited by
        // hand.
        LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH = "用戶名長度超過上限：63";
        LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH = "密碼長度超過上限：64";
        LOGIN_FAILLOG_ANYOFFICE_LICENSE_MAX_NUMBER
            = "license用戶數量超過上限，請聯系管理員";
        LOGIN_FAILLOG_ANYOFFICE_FIRST_LOGIN = "首次登錄，請到自助頁面修改密碼後重新登錄";
        LOGIN_FAILLOG_ANYOFFICE_LONGTIME_FORBID = "您已被限制離線登錄，請在線登錄";
        LOGIN_FAILLOG_ERRORPROOF = "用戶名密碼不能為空";
        LOGIN_FAILLOG_ANYOFFICE_FREEZED = "終端已停用，請聯系管理員";
        LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR = "認證方式發生變更，請重新登錄";

        LOGIN_FAIL_SECUREMAIL_ERRORREG = "登錄郵箱服務器失敗，請檢查配置";
        LOGIN_FAIL_SECUREMAIL_ERRORSTRATEGY = "獲取策略異常，請聯系管理員";
        LOGIN_FAIL_SECUREMAIL_ERRORPASSWORD = "登錄郵箱服務器失敗，用戶名或密碼錯誤";
        LOGIN_FAIL_SECUREMAIL_EXCEPTION = "登錄郵箱服務器失敗，請聯系管理員";
        LOGIN_FAIL_VALIDATE = "驗證失敗";
        LOGIN_FAIL_UNDEFINED = "系統發生異常，請退出並重新啟動應用程序";
        LOGIN_FAIL_MISTAKE = "郵箱登錄失敗，請檢查郵箱配置";
        AUTODISCOVERY_FAIL_MISTAKE = "請檢查郵箱配置";
        LOGIN_FAIL_NETWORK_UNCONNECTION = "網絡連接失敗";
        LOGIN_FAIL_LOGININ_CHANGE_MAILADDRESS = "郵箱地址錯誤或當前網絡不可用，無法登錄";
        // Two platform variants of the single-account warning. The Android text adds that the
        // application restarts by itself after the account data is cleared, which the iOS text
        // omits.
        LOGIN_SUPPORT_SINGLE_ACCOUNT_IOS = "當前只支持單帳號登錄，更改帳號，需清空帳號配置文件，是否清空？";
        LOGIN_SUPPORT_SINGLE_ACCOUNT_ANDROID
            = "當前只支持單帳號登錄，更改帳號，需清空帳號配置文件，清空後將自動重啟應用，是否清空？";
        LOGIN_FAIL_DEVICE_BUSY = "系統繁忙，請稍後再試";
        MAIL_ENCRYPT_CHANGE = "加解密策略變更，請退出並重新登錄";
        MAIL_DATABASE_ERROR = "數據讀取失敗，請退出並重新登錄";
        LOGIN_MAIL_PASSWORD_ERROR_RELOGIN = "密碼已修改，請重新登錄";
        SETTING_SYSTEMSET = "設置";
        PRIVACY_MESSAGE_ALLOW_REPORTING_LOCATION = "是否允許上報位置信息？";
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION = "終端不在指定的區域內，即將退出";
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_WIFI
            = "設備位置不在規定的區域，已禁止接入企業Wi-Fi,即將退出";
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN = "獲取位置信息失敗，即將退出";
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_WIFI = "獲取位置信息失敗，已禁止接入企業Wi-Fi,即將退出";
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_DELETE_DATA
            = "設備位置不在規定的區域,已安裝的企業應用將被刪除，即將退出";
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_DELETE_DATA
            = "獲取位置信息失敗,已安裝的企業應用將被刪除，即將退出";
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_HINT = "終端不在指定的區域內";
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_HINT = "獲取位置信息失敗，請檢查網絡或定位服務設置";
        PRIVACY_MESSAGE_FAILED_TO_GETFENCINGPOLICY_HINT = "圍欄策略導入失敗，即將退出";

        SETTING_GATEWAY_SETTING_SAVE = "保存系統設置...";
        SETTING_FILL_EMAILADDR = "請在設置中配置登錄地址後再登錄";
        SETITNG_SETTING_SAVE_FAILURE = "設置保存失敗";
        SETTING_REPAIR_WIFI_BUSY = "已在修復";
        SETTING_REPAIR_WIFI_GETCONFIG = "獲取配置文件...";
        SETTING_REPAIR_WIFI_GETCONFIGFAILED = "配置文件獲取失敗";
        SETTING_REPAIR_WIFI_GENKEY = "正在生成密鑰...";
        SETTING_REPAIR_WIFI_APPLYCERT = "正在申請證書...";
        SETTING_REPAIR_WIFI_APPLYCERTFAILED = "證書申請失敗";
        SETTING_REPAIR_WIFI_APPLYCONFIG = "正在申請配置...";
        SETTING_REPAIR_WIFI_APPLYCONFIGFAILED = "配置申請失敗";
        SETTING_REPAIR_WIFI_GATEWAYFAILED = "連接網關失敗，請檢查網絡";
        SETTING_REPAIR_WIFI_OUTOFTIME = "連接網關超時，請在良好的網絡環境下修復";
        SETTING_REPAIR_WIFI_INSTALLING = "即將開始安裝Wi-Fi配置...";

        NOTICE_ADDR = "位置";
        NOTICE_SCHEDULEALERT = "通知提醒";
        NOTICE_CLOSEALL = "全部關閉";
        NOTICE_NO_CALENDAR_ALERT = "沒有待處理的約會通知";
        NOTICE_CLOSE_CALENDAR_ALERTS = "關閉約會提醒...";
        // The field name with a trailing underscore marks the form ending in a comma, which reads
        // as one sentence when NOTICE_LOGININ_AGAIN is appended. NOTICE_FAILED_GET_LIST is the
        // standalone form without the comma.
        NOTICE_FAILED_GET_LIST_ = "獲取通知列表失敗，";
        NOTICE_LOGININ_AGAIN = "請重新登錄";
        NOTICE_FAILED_GET_LIST = "獲取通知列表失敗";
        NOTICE_FAILED_SET_DELAY_TO_REMIND = "設置延遲提醒失敗";
        NOTICE_FAILED_CLOSE_APPOINTEMNT = "關閉約會提醒失敗";
        NOTICE_SELECT_ALERT_MSG = "請選擇要處理的通知";
        NOTICE_SELECT_DELAY_TIME = "請選擇延時時間（分鐘）";
        NOTICE_ENTERPISE_WIFI_CONFIG_SUCCESS = "企業Wi-Fi配置成功";
        // NOTICE_ENTERPISE_WIFI_AUTO_YOURWIFI is a sentence opening. Appending
        // NOTICE_ENTERPISE_WIFI_AUTO_REPAIR gives "您的企業Wi-Fi配置已失效，是否修復", and appending
        // NOTICE_ENTERPISE_WIFI_AUTO_UPDATE gives the update question instead.
        NOTICE_ENTERPISE_WIFI_AUTO_YOURWIFI = "您的企業Wi-Fi";
        NOTICE_ENTERPISE_WIFI_AUTO_REPAIR = "配置已失效，是否修復";
        NOTICE_ENTERPISE_WIFI_AUTO_UPDATE = "配置有更新，是否升級";
        NOTICE_ENTERPISE_WIFI_AUTO_REPAIRING = "正在修復您的企業Wi-Fi...";
        NOTICE_ENTERPISE_WIFI_AUTO_UPDATING = "正在更新您的企業Wi-Fi...";

        UX_WANT_TO_REMOVE_APPLICATION = "確定卸載";
        UX_FAILED_REMOVE_APP = "卸載失敗";

        WEB_FAILED_GET_HISTORY = "獲取瀏覽器歷史記錄失敗";

        MDM_CHECK = "安全檢查";
        MDM_EXPERIENCE = "加載中...";
        MDM_DOINGCHECK = "正在進行安全檢查";
        MDM_ONECHECK = "共壹項檢查";
        MDM_SIXCHECK = "共六項檢查";
        MDM_FOURCHECK = "共四項檢查";
        MDM_TWOCHECK = "共三項檢查";
        MDM_THREECHECK = "共四項檢查";
        MDM_CHECKBINDING = "設備註冊檢查";
        MDM_GUIDESTRATEGY = "安全策略導入";
        MDM_PRISONBREAK = "越獄檢查";
        MDM_ROOTCHECK = "Root權限檢查";
        MDM_CHECKVERSION = "系統版本合法性檢查";
        MDM_CHECKPASSWORD = "密碼安全性檢查";
        MDM_DANGEROUS = "檢查不合規應用";
        MDM_SECURITY = "檢查必備應用";
        MDM_COMPLETED = "已完成";
        // The seven progress lines each hard-code their step number (第1項 to 第7項), so showing a
        // step means picking the matching field rather than formatting a number.
        MDM_FIRST = "正在檢查第1項";
        MDM_SECOND = "正在檢查第2項";
        MDM_THIRD = "正在檢查第3項";
        MDM_FOURTH = "正在檢查第4項";
        MDM_FIFTH = "正在檢查第5項";
        MDM_SIXTH = "正在檢查第6項";
        MDM_SEVENTH = "正在檢查第7項";

        MDM_FAIL_CHECK = "準入檢查失敗";
        MDM_FAIL_DOWNLOAD = "下載失敗，請稍後重試";
        MDM_FAIL_INSTALL = "安裝失敗";
        MDM_FAIL_GETDOWNLOADINFORMATION = "獲取下載信息失敗";
        MDM_FAIL_UNINSTALL = "卸載失敗";

        MDM_CHECK_EQUIPMENT = "檢查設備授權...";
        // The $1 marker stays in the stored text. Whatever shows this message has to replace it
        // with the responsible person's account, and a translation must keep the marker unchanged.
        MDM_FAILURE_ASSET_NOT_REGISTER = "該設備為公用資產，請資產責任人$1首先登錄";
        MDM_LOGIN_ERROR_CONFIGURATION = "登錄模式配置錯誤";
        MDM_FAIL_CHECKBIND = "設備註冊檢查失敗，請聯系管理員";
        MDM_FAIL_CHECKBIND_NET_BROKEN = "網絡異常，設備註冊檢查失敗";
        MDM_FAIL_CHECKBIND_USER_OFFLINE = "用戶已被下線，設備註冊檢查失敗";
        MDM_FAILBIND_EXAMINATION = "您的設備正在審批中…";
        MDM_FAILBIND_EXAMINATION_LOGOUT = "您的設備正在審批中,即將退出";
        MDM_FAILBIND_MORETHANALLOW = "您的帳號註冊的設備數量超過上限";
        MDM_FAILBIND_MORETHANALLOW_LOGOUT = "您的帳號註冊的設備數量超過上限,即將退出";
        MDM_FAILBIND_NOFUNCTION = "當前用戶未開啟任何功能，請聯系管理員";
        // The three MDM_FAILBIND_OTHERUSERS fragments leave two slots for account names. The first
        // ends with an opening parenthesis, the second closes it and opens another, and the third
        // closes the second. Joining fragment 1, an account, fragment 2, an account, and fragment
        // 3 yields one balanced sentence.
        MDM_FAILBIND_OTHERUSERS = "該設備已被帳號(";
        MDM_FAILBIND_OTHERUSERS2 = ")註冊,請使用賬號(";
        MDM_FAILBIND_OTHERUSERS3 = ")登錄或聯繫該賬號使用人通過 “終端管理”解绑本設備";
        // Opens a parenthesis that MDM_FAILBIND_BEENREGISTRATION2 closes, leaving one slot between
        // them for the other user's name.
        MDM_FAILBIND_BEENREGISTRATION = "您的設備已被其他用戶(";
        MDM_FAILBIND_BEENREGISTRATION2 = ")註冊，正在審批中";
        MDM_FAILBIND_ASSETE = "設備註冊檢查失敗";
        MDM_FAILBIND_ASSETE_LOGOUT = "設備註冊檢查失敗，即將退出";
        MDM_NOBING = "您的設備未註冊，請點擊“繼續”進行註冊";
        // Like the asset message above, $1 is a literal marker that the rejection reason replaces,
        // so it must survive any rewording.
        MDM_FAILBIND_REJECT = "您的設備審批被拒絕，原因:$1，請點擊“繼續”進行註冊";
        MDM_NOBING_QUIT = "您的設備未註冊，即將退出";
        // Paired with MDM_BIND_OTHERS_LOGOUT2 in the same way: the user name goes between the
        // parenthesis this fragment opens and the one the next closes.
        MDM_BIND_OTHERS_LOGOUT = "您的設備已被其他用戶(";
        MDM_BIND_OTHERS_LOGOUT2 = ")註冊，是否解绑該用戶？";
        MDM_BIND_OTHERS_ERROR_LOGOUT = "您的設備已被其他用戶註冊，即將退出";
        MDM_LOGOUT_FAILED = "解綁失敗";

        MDM_FAIL_REGISTER_NET_BROKEN = "資產註冊失敗,網絡異常";
        MDM_FAIL_REGISTER_USER_OFFLINE = "資產註冊失敗,用戶已被下線,請退出並重新登錄";
        // The ten-minute wait is fixed in the text. Nothing here ties it to a timer, so the
        // wording and any real retry interval are kept in step only by hand.
        MDM_BEING_SYN_DATA = "資產已在其他網關註冊，正在同步數據，請在10分鐘後再嘗試登錄";

        MDM_INSTALLCONFIGURATION = "";
        MDM_TESTCONFIGURATION = "檢測配置文件安裝是否成功";
        MDM_TESTINGCONFIGURATION = "正在檢測配置文件是否安裝成功";
        MDM_CONFIGURATION_SUCCESS = "配置文件已經安裝成功";
        MDM_FAILEDTO_GET_POLICYFILE = "獲取策略文件失敗";
        MDM_FAILED_TO_DOWNLOAD_CONFIGURATION_FILE = "下載配置文件失敗，即將退出";

        MDM_FAILED_TO_GET_GATEWAY_STRATEGY = "獲取系統策略失敗";
        MDM_CHECK_CONFIGURATIONFILE_ISINSTALLED = "檢查配置文件是否安裝";
        MDM_FAILENABLE = "MDM啟用失敗，";
        MDM_SUCCESSENABLE = "MDM啟用成功";
        MDM_FAILACCESS = "獲取策略失敗";
        MDM_FAILPRESERVATION = "保存策略失敗";
        MDM_FAILANALYTIC = "解析策略失敗";
        MDM_FAIL_CONTACT = "導入策略失敗，即將退出";

        MDM_GETPOLICY_ERR = "安全策略導入失敗，即將退出";
        MDM_ALREADYPRISONBREAK_HINT = "您的設備已越獄，存在安全風險";
        MDM_ROOTCHECK_HINT = "您的設備已獲得Root權限，存在安全風險";
        MDM_ALREADYPRISONBREAK_NOTUSEANYOFFICE = "您的設備已越獄，即將退出";
        MDM_ROOTCHECK_NOTUSEANYOFFICE = "您的設備已獲得Root權限，即將退出";
        MDM_ALREADYPRISONBREAK_UNKNOW_EXP = "越獄檢查失敗，即將退出";
        MDM_ROOTCHECK_UNKNOW_EXP = "Root權限檢查失敗，即將退出";
        MDM_ALREADYPRISONBREAK_CLEAR_DATA = "您的設備已越獄，已安裝的企業應用將被刪除，即將退出";
        // Each device-violation family (jailbreak, root, non-compliant apps, missing apps, SIM
        // change) comes in parallel variants for clearing data, factory reset, reset with SD-card
        // wipe and Wi-Fi ban. The variant shown depends on which field the caller reads.
        MDM_ROOTCHECK_CLEAR_DATA = "發現系統已被Root，存在安全風險，已自動清除本地的工作數據，並請您卸載本應用";
        MDM_ALREADYPRISONBREAK_WILL_RESET = "您的設備已越獄，設備將被恢復出廠設置";
        MDM_ROOTCHECK_WILL_RESET = "您的設備已獲得Root權限，設備將被恢復出廠設置";
        MDM_ALREADYPRISONBREAK_WILL_RESET_DELETE_SD_CARD
            = "您的設備已越獄，設備將被恢復出廠設置並刪除SD卡數據";
        MDM_ROOTCHECK_WILL_RESET_DELETE_SD_CARD
            = "您的設備已獲得Root權限，設備將被恢復出廠設置並刪除SD卡數據";

        MDM_ALREADYPRISONBREAK_NOT_USE_WIFI = "您的設備已越獄，已禁止接入企業Wi-Fi，即將退出";
        MDM_ROOTCHECK_NOT_USE_WIFI = "您的設備已獲得Root權限，已禁止接入企業Wi-Fi，即將退出";
        MDM_FAILED_SYSTEM_VERSION_LEGITIMACY = "系統版本合法性檢查失敗，即將退出";
        // Holds a %1 marker where the minimum system version belongs; the text is incomplete until
        // a caller substitutes it.
        MDM_SYSTEM_VERSION_NOT_BELOW = "系統版本不允許低於%1，即將退出";
        MDM_PASSWORD_NOTCONFORMSTANDARD = "您的設備鎖屏密碼不符合要求，建議設置符合要求的非圖案密碼";
        MDM_PASSWORD_EXPIRED = "您的設備鎖屏密碼已經過期，請重新設置";
        MDM_PASSWORD_EXPIRED_QUIT = "您的设备锁屏密码已经过期，即將退出，請重新設置";
        MDM_NOPASSWORD = "您還沒有設定鎖屏密碼，為確保系統安全性，設定密碼後才能登錄系統，點擊“繼續”進行密碼設定";
        MDM_PASSWORD_NOSAFE = "您的設備鎖屏密碼不符合要求，即將退出，請重新設置";
        // The backslash escapes keep the ASCII double quotes inside the Java literal, so the
        // message shows 設置 wrapped in quotes.
        MDM_PASSWORD_NOSAFE_TOSET = "您的設備鎖屏密碼不符合要求，即將退出，請到系統\"設置\"中更改";
        MDM_PASSWORD_CHECK_ERR = "鎖屏密碼檢查失敗，即將退出";
        MDM_APPLIST = "必備應用列表";

        MDM_APPLIST_NON_COMPLAINT = "不合規應用列表";
        MDM_APPLIST_CONTINUE_CHECK = "繼續檢查中...";
        MDM_APPLIST_INSTALLING_PLEASE_WAIT = "正在安裝，請稍後";

        MDM_FAILED_CHECK_IRREGULARITE_APPLICATION = "檢查不合規應用失敗，即將退出";
        MDM_FAILED_CHECK_SAFETY_APPLICATION = "檢查必備應用失敗，即將退出";
        MDM_FAIL_EXECUTIVESTRATEGY = "執行策略失敗，即將退出";

        MDM_FAIL_NOTICEGATEWAY = "通知網關失敗";
        MDM_NOTINSTALL = "建議安裝指定的必備應用";
        MDM_NOTINSTALL_MUST = "請安裝指定的必備應用";

        MDM_NOTUNINSTALL = "您的設備中存在不合規的應用，建議卸載";
        MDM_NOTUNINSTALL_MUST = "您的設備中存在不合規的應用，請卸載";
        MDM_ALLUNINSTALL = "以下應用存在安全風險，請全部卸載";
        MDM_ALLINSTALL = "請安裝列表中的所有應用";
        MDM_UNINSTALL_NONCOMPLIANCE_APPLICATIONS = "請卸載不合規應用";
        MDM_INSTALL_NONCOMPLIANCE_APPLICATIONS = "請安裝必要的必備應用";
        MDM_UNINSTALL_LATER = "稍後卸載";
        MDM_UNINSTALL_NOW = "現在卸載";
        MDM_INSTALL_LATER = "稍後安裝";
        MDM_INSTALL_NOW = "現在安裝";
        MDM_SIM_CHANGEED = "SIM卡電話號碼已更改，即將退出";
        MDM_EASY_TO_UES_ANYOFFICE = "請卸載不合規應用";
        MAM_THE_THIRD_APP_SELF = "此應用為第三方應用，請自行安裝";
        MDM_NONCOMPLIANCE_APPLICATIONS_CLEAR_DATA
            = "您的設備存在不合規的應用，已安裝的企業應用將被刪除，即將退出";
        MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET = "您的設備存在不合規的應用，設備將被恢復出廠設置";
        MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET_DELETE_SD_CARD = "";
        MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI
            = "您的設備存在不合規的應用，已禁止接入企業Wi-Fi，即將退出";
        MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI_NEW
            = "您的設備存在不合規的應用，已禁止接入企業Wi-Fi，請卸載";

        MDM_SAFETY_APPLICATIONS_CLEAR_DATA = "您的設備未安裝必備應用，已安裝的企業應用將被刪除，即將退出";
        MDM_SAFETY_APPLICATIONS_WILL_RESET = "您的設備未安裝必備應用，設備將被恢復出廠設置";
        MDM_SAFETY_APPLICATIONS_WILL_RESET_DELETE_SD_CARD
            = "您的設備未安裝必備應用，設備將被恢復出廠設置並刪除SD卡數據";
        MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI
            = "您的設備未安裝必備應用，已禁止接入企業Wi-Fi，即將退出";
        MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI_NEW
            = "您的設備未安裝必備應用，已禁止接入企業Wi-Fi，請安裝指定的必備應用";

        MDM_SIM_CLEAR_DATA = "您的設備SIM卡電話號碼有更改，已安裝的企業應用將被刪除，即將退出";
        MDM_SIM_WILL_RESET = "您的設備SIM卡電話號碼有更改，設備將被恢復出廠設置";
        MDM_SIM_WILL_RESET_DELETE_SD_CARD = "您的設備SIM卡電話號碼有更改，設備將被恢復出廠設置並刪除SD卡數據";
        MDM_SIM_NOT_USE_WIFI = "您的設備SIM卡電話號碼有更改，已禁止接入企業Wi-Fi,即將退出";
        // MDM_NEWVERSION_ANYOFFICE ends mid-sentence with 請, and MDM_UPDATE_ANYOFFICE carries a
        // space on each side. Shown next to each other, they read as one sentence with the
        // recommendation set apart.
        MDM_NEWVERSION_ANYOFFICE = "當前有新版本可用，請";
        MDM_UPDATE_ANYOFFICE = " 推薦升級 ";
        MDM_UPDATE_ANYOFFICE_DOING = "升級中...";
        MDM_UPDATE_ORNOT_ANYOFFICE = "確定升級應用？";
        MDM_AGREEORNOT_INFO = "放棄資產註冊並退出？";

        MDM_PERSONAL = "個人資產";
        MDM_COMPANY = "公司資產";
        MDM_ASSETSREGISTERED = "資產註冊";
        MDM_ASSETSREGISTERING = "資產註冊中...";
        MDM_WAIT_FOR_ADMIN_APPROVAL = "等待管理員審批中...";
        MDM_AGREEMENT = "資產註冊協議";
        MDM_FILLMATERIAL = "註冊資料填寫";
        MDM_NOTAGREE_EXIT = "不同意並退出";
        MDM_AGREE = "同意";
        MDM_DISAGREE = "拒絕";
        MDM_CANCEL = "取消";
        // The escaped quotes name the agree and disagree choices inside the agreement body. These
        // words are typed into this literal, so renaming the buttons does not update the text.
        MDM_REGISTRATION_AGREEMENT
            = "在選擇\"同意\" 之前，務請仔細閱讀本軟件許可使用協議（\"許可證\"）。壹旦選擇\"同意\"，即表示同意本許可證的條款約束。如您不同意本許可證的條款，請選擇\"不同意\"，您將不能下載或使用本軟件。";

        MDM_ASSET_GROUP = "資產組";
        MDM_ORG_GROUP = "部門";
        MDM_PLEASE_CHOOSE_ITEM = "請選擇";
        MDM_ASSET_CODE = "註冊碼";
        MDM_JOBNUMB = "設備標識";
        MDM_DEVICETYPE = "設備類型";
        MDM_EMAIL_ADDRESS = "郵箱地址";
        MDM_NOTE = "備註";
        MDM_REGISTERED = "註冊";
        MDM_INPUT_ASSETNUMB = "請輸入終端編號";
        MDM_INPUT_ASSET_CODE = "請輸入通過郵件獲取的註冊碼";
        // The five-character length stated here is only wording; no check in this class enforces
        // it.
        MDM_INPUT_ASSET_CODE_LENGTH = "請輸入英文或數字組成的5位註冊碼";
        MDM_INPUT_NUMBER = "請輸入設備標識";
        MDM_INPUT_DEPARTMENT_AND_ASSETGROUP = "請選擇部門和資產組";
        MDM_INPUT_EMAIL = "請輸入郵箱地址";
        MDM_INPUT_EMAIL_ERROR = "郵箱地址格式有誤";
        MDM_INPUT_TYPES = "請輸入資產類型";
        MDM_ASSETS_IN_REGISTERED = "資產註冊中...";
        MDM_FILL_RIGHT = "請正確填寫註冊信息";
        MDM_SUCCESS_REGISTERED = "註冊成功";
        MDM_WAITING_EXAMINATION = "等待審批中";
        MDM_GATEWAY_FULL = "註冊用戶數已達上限，請聯系管理員";
        MDM_FAILURE_GET_ORGGROUP = "查詢部門失敗";
        MDM_FAILURE_GET_ASSETGROUP = "查詢資產組失敗";

        MDM_FAILURE_ASSETSREGISTERED = "資產註冊失敗，請聯系管理員";
        MDM_FAILURE_ASSET_NUMBER_ERROR = "終端編號錯誤";
        MDM_FAILURE_COMPANY_ASSET_NOT_IMPORT = "公司資產沒有導入,請聯系管理員";
        MDM_FAILURE_ASSET_TYPE_CONFLICT = "資產類型沖突,請聯系管理員";
        MDM_FAILURE_ASSET_MAX_NUM = "系統總資產數達到上限";
        MDM_FAILURE_ASSET_CODE_ERROR = "註冊碼錯誤";
        MDM_FAILURE_ASSET_CODE_EXPIRE = "註冊碼過期";
        MDM_FAILURE_ASSET_CODE_LIMIT = "註冊數達到資產組內單用戶綁定資產總數上限";
        SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT = "證書已被其他用戶綁定,請聯系管理員";
        MDM_FAILURE_UNKNOWN_EXCEPTION = "未知異常";
        MDM_INSTALLED_COMFIGURATION = "未安裝配置文件";
        MDM_TEXTING_COMFIGURATION = "檢測配置文件安裝是否成功";
        MDM_TEXTING_COMFIGURATION_ISINSTALL = "正在檢測配置文件是否安裝成功...";
        MDM_SIMCARD_CHANGED = "SIM卡電話號碼有更改，請確定是否要繼續操作";
        MDM_GPS_FAILED_CHECK = "檢查GPS開啟失敗";
        MDM_GPS_HAS_OPEN = "請確認已開啟GPS定位服務";
        MDM_GPS_SETTING = "設備未開啟定位功能，請開啟";
        MDM_GPS_IS_OPEN = "檢查GPS是否開啟";
        // openGpsRequest and the other lower-case names below follow the inherited field names
        // exactly. Renaming them here would not compile unless ConstantBase changed too.
        openGpsRequest = "需要使用您的位置服務，請在設置中打開GPS";

        APPSTORE_UNINSTALL = "卸載";
        APPSTORE_INSTALL = "安裝";
        APPSTORE_UPDATE = "更新";
        APPSTORE_DOWNLOAD = "下載";

        APPSTORE_STORE = "企業商店";
        APPSTORE_ALL = "全部應用";
        APPSTORE_INSTALLED = "已安裝";
        APPSTORE_DOWNLOADED = "已下載";
        APPSTORE_UPDATING = "更新中";
        APPSTORE_LINK = "鏈接";
        APPSTORE_SURE_UNINSTALL_SW = "確定卸載所選應用？";
        APPSTORE_DELETING = "刪除中...";
        APPSTORE_LOGOUT = "確定解绑？";

        APPSTORE_DETAILS = "詳情";
        // These detail labels end with a full-width colon, so the value is appended directly with
        // no extra separator.
        APPSTORE_VERSION = "版本：";
        APPSTORE_SIZE = "大小：";
        APPSTORE_NAME = "應用名稱：";
        APPSTORE_SYS_VERSION = "操作系統版本：";
        APPSTORE_UPDATE_TIME = "更新日期：";
        APPSTORE_DESCRIPTION = "描述：";

        APPSTORE_DOWNLOADING = "下載中";
        APPSTORE_INSTALLING = "安裝中";
        APPSTORE_WAITING_INSTALL = "等待";
        APPSTORE_FINISH = "完成";
        APPSTORE_FAIL_INSTALL_LINK = "升級失敗";

        APPSTORE_FAIL_DOWNLOAD = "下載失敗，請稍後重試";
        APPSTORE_FAIL_GET_APP = "獲取應用列表失敗";
        APPSTORE_FAIL_GET_INSTALLED = "獲取已安裝列表失敗";
        APPSTORE_FAIL_GET_DETAIL = "獲取應用詳情失敗";
        APPSTORE_FAIL_INSTALL_SW = "安裝失敗";
        APPSTORE_FAIL_DOWNLOAD_SW = "軟件下載失敗";
        APPSTORE_FAIL_UNINSTALL_SW = "卸載失敗";
        APPSTORE_FAIL_UPDATE_SW = "軟件更新失敗";
        APPSTORE_SEARCH_PLACEHOLDER = "搜索：應用名";
        APPSTORE_SEARCH_NOT_FOUND_HINT = "沒有搜索到相關應用";
        APPSTORE_GETAPPTYPELIST = "獲取應用類型...";
        APPSTORE_GETAPPLIST = "獲取應用列表...";
        APPSTORE_FAIL_GET_APPTYPE = "獲取應用類型失敗";
        APPSTORE_NOT_INSTALL_WORKSHOP = "該應用不支持添加到工作臺";
        APPSTORE_CATEGORIES = "類別";
        APPSTORE_SEARCH = "搜索";
        // The limit of 5 downloads appears only as text inside the message; it is not a numeric
        // constant that other code could read.
        APPSTORE_APP_EXCEED_MAX_NUMBER = "下載應用數量超過最大限制（5）,請稍後重新下載";
        APPSTORE_DOWNLOAD_COMPLETE = "下載已完成";

        WIFI_REPAIR = "修復網絡";
        ABOUT_OPINIONFEEDBACK = "意見反饋";
        ABOUT_OPINION_SENDING = "正在發送反饋信息...";
        OPINION_ENTER = "請輸入您對本應用的意見或建議";
        OPINION_SENT_TO = "此信息將發送到";
        ABOUT_CONTENT = "AnyOffice是企業員工在移動終端設備上接入企業網絡進行移動辦公的統壹安全工作平臺，為您隨時隨地、安全高效地訪問企業內網資源提供保障。";

        OFFLINE_LOGIN_STATE = "網絡不在線，應用商店不可使用，請檢查網絡後嘗試使用";
        OFFLINE_LOGIN_WEBAPP_STATE = "網絡狀態不佳，訪問失敗";

        // The flux titles fix the network generations 2G/3G/4G in the text, and the Wi-Fi title is
        // a separate field rather than a formatted variant.
        FLUX_HISTOYR_TITLE = "2G/3G/4G歷史流量詳情";
        FLUX_HISTOYR_WIFITITLE = "Wi-Fi歷史流量詳情";
        FLUX_HISTOYR_MTITLE = "月份";
        FLUX_HISTOYR_LOCK = "正在加載數據...";
        FLUX_HISTOYR_LOCKFALI = "獲取歷史流量失敗";

        CALENDAR_LIST_PHONE = "列表視圖";
        CALENDAR_DAY_PHONE = "日視圖";
        CALENDAR_WEEK_PHONE = "周視圖";
        CALENDAR_MONTH_PHONE = "月視圖";

        MESSAGE_ERASE_DATA = "設備已登出，即將退出";
        MESSAGE_WIFI_ADD_CONFIG = "有新的Wi-Fi配置，請先安裝證書，切勿修改證書名稱";
        MESSAGE_SYSTEM_APP_NOT_UNINSTALL = "該應用為系統應用，無法卸載";
        // Shares its text with ACCOUNT_KICKED_OFF near the top, but the two are independent
        // fields.
        MESSAGE_NETWORK_UNKNOW_PLEASE_LOGOUT = "網絡連接失敗，請退出重新登錄";
        SYSTEM_SETTING_SAVE_FAILED = "保存登錄方式失敗";
        MESSAGE_USB_DEBUGGING_WANTTO_CLOSE = "USB調試開啟存在安全風險，請關閉";
        MESSAGE_CHECK_USB_CLOASED = "檢查USB調試功能是否關閉";
        MESSAGE_ANYOFFICE_INACTIVE = "應用處於未激活狀態，存在安全風險，請激活";
        MESSAGE_ANYOFFICE_INACTIVE_LOGOUT = "應用處於未激活狀態，存在安全風險";
        MESSAGE_ANYOFFICE_WHETHER_ACTIVE = "檢查應用是否處於激活狀態";
        MESSAGE_ANYOFFICE_WHETHER_ACTIVE_NOT_USE_WIFI = "應用處於未激活狀態，禁止接入企業Wi-Fi，即將退出";
        MESSAGE_ANYOFFICE_FAILED_TO_CHECK_ACTIVE = "檢查設備是否激活調試失敗";
        MESSAGE_FAILED_TO_CHECK_USB_CLOSE = "檢查USB調試功能是否關閉失敗";
        MESSAGE_ANYOFFICE_DATE_NOT_ENCRYPT = "數據加密功能未開啟，存在安全風險";
        MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_PLEASE_OPEN = "數據加密功能未開啟，存在安全風險,請開啟";
        MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_NOT_USE_WIFI
            = "數據加密功能未開啟，禁止接入企業Wi-Fi，即將退出";
        MESSAGE_ANYOFFICE_WHETHER_OPEN_DATA_ENCRYPT = "檢查數據加密功能是否已開啟";
        MESSAGE_FAILED_TO_CHECK_DATA_ENCRYPT_OPEN = "檢查數據加密功能是否開啟失敗";
        ANYOFFICE_LOGIN_TIMEOUT = "您已經長時間沒有登錄，請聯系管理員";
        ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS = "妳所連接的網絡不符合要求，即將退出";
        ANYOFFICE_FAILED_CHECK_SSID = "檢查所連接網絡是否符合要求失敗,即將退出";
        MESSAGE_MUST_CHECK_BIND = "網絡切換，資產註冊異常";
        MESSAGE_SIGN_OUT = "超時登錄，即將退出";
        MESSAGE_NEED_RE_REGISTER = "新開啟MDM功能，需要重新註冊資產,即將退出";

        DEVICE_MANAGER = "終端管理";
        DEVICE_LOCATION = "定位";
        DEVICE_BASIC_INFORMATION = "基本信息";

        DEVICE_MANAGER_OPERATING_SYSTEM = "操作系統";
        DEVICE_MANAGER_ASSET_USER = "註冊人";
        DEVICE_MANAGER_ASSET_TIME = "註冊時間";
        DEVICE_MANAGER_DEPARTMENT = "部門";
        DEVICE_MANAGER_LAST_LOGIN_TIME = "上次登錄";
        DEVICE_GET_BASIC_INFORMATION_FAILED = "獲取基本信息失敗";
        DEVICE_LOGOUTING = "正在解綁...";
        DEVICE_FAILED_LOGOUT = "解綁失敗";
        DEVICE_FAILED_LOGOUT_OF_NETWORK = "解綁失敗，請檢查網絡";
        DEVICE_HINT_LOGOUT_OR_NOT = "解綁後將清空當前帳號數據和資產註冊信息";

        VIOLATION_LOG_NO = "暫時沒有安全風險";
        VIOLATION_LOG = "風險提示";
        VIOLATION_LOG_REPAIR = "修復";
        VIOLATION_LOG_GETINGDATA = "正在獲取列表數據，請稍等";
        VIOLATION_LOG_BLACKLIST_UNINSTALLED = "黑名單已全部卸載完成";
        VIOLATION_LOG_FAILED_OBTAIN_DATA = "獲取數據失敗";
        VIOLATION_LOG_WHITELIST_INSTALLED = "白名單已全部修復完成";
        VIOLATION_LOG_JAILBREAK = "越獄違規";
        VIOLATION_LOG_ROOT = "Root權限違規";
        VIOLATION_LOG_BLACKLIST = "不合規應用未卸載";
        VIOLATION_LOG_WHITELIST = "必備應用未安裝";
        VIOLATION_LOG_SIM_CARD = "SIM卡變更違規 ";
        VIOLATION_LOG_SYSTEM_VERSION = "系統版本違規";
        VIOLATION_LOG_WIFI = "Wi-Fi接入違規 ";
        VIOLATION_LOG_DEVICE = "設備管理器未激活 ";
        VIOLATION_LOG_USB = "USB設置違規";
        VIOLATION_LOG_PASSWORD = "鎖屏密碼違規";
        VIOLATION_LOG_DATA_ENCRYPTION = "數據加密違規";
        VIOLATION_LOG_PROFILE = "描述文件違規";
        VIOLATION_LOG_LOCATION = "位置信息違規";
        VIOLATION_LOG_JAILBREAK_VIOLATION = "當前設置已越獄，請還原到未越獄狀態。";
        VIOLATION_LOG_ROOT_VIOLATION = "當前設備已獲得Root權限，請還原到未Root狀態。";
        VIOLATION_LOG_BLACKLIST_VIOLATION = "當前設備存在未卸載的不合規應用，請點擊“修復”卸載不合規的應用。";
        VIOLATION_LOG_WHITELIST_VIOLATION = "當前設備存在未安裝的必備應用，請點擊“修復”安裝必備應用。";
        VIOLATION_LOG_SIM_CARD_VIOLATION = "當前設備SIM卡已被更換，請換成註冊時的SIM卡。";
        // The IMSI and phone labels end with a full-width colon, so a caller appends the
        // registered or current value right after them.
        VIOLATION_LOG_SIM_CARD_IMSI_PHONE = "註冊SIM卡的IMSI/電話號碼為：";
        VIOLATION_LOG_SIM_CARD_IMSI_PHONE_CURRENT = "當前SIM卡的IMSI/電話號碼為：";
        VIOLATION_LOG_SIM_CARD_PHONE = "註冊SIM卡的電話號碼為：";
        VIOLATION_LOG_SIM_CARD_PHONE_CURRENT = "當前SIM卡的電話號碼為：";
        VIOLATION_LOG_SYSTEM_VERSION_UPDATE = "當前系統版本過低，請升級。";
        VIOLATION_LOG_SYSTEM_VERSION_CURRENT = "當前系統版本為：";
        VIOLATION_LOG_SYSTEM_VERSION_LOWEST = "最低要求的系統版本號為：";
        VIOLATION_LOG_SELECT_WIFI = "當前連接的Wi-Fi不符合要求，請選取下面合法的Wi-Fi接入。";
        VIOLATION_LOG_WIFI_LIST = "合法的Wi-Fi：";
        VIOLATION_LOG_DEVICE_VIOLATION
            = "當前設備的應用未激活設備管理器，請在“系統設置-->安全”頁面對此應用進行激活。";
        VIOLATION_LOG_USB_VIOLATION
            = "當前設備未關閉USB調試功能，請在“系統設置-->開發人員選項”頁面關閉USB調試功能。";
        VIOLATION_LOG_PASSWORD_VIOLATION
            = "當前設備鎖屏密碼不符合要求，請在“系統設置-->安全”頁面根據引導設置壹個符合要求的密碼。";
        VIOLATION_LOG_DATA_ENCRYPTION_VIOLATION
            = "當前設備未開啟或不具備手機加密功能，請在“系統設置-->安全”頁面檢查並啟用該功能。";
        VIOLATION_LOG_PROFILE_VIOLATION = "當前設備未安裝描述文件，請重新登錄，下載並安裝描述文件。";
        // The embedded \n characters break the text into a heading line and two numbered reasons
        // when shown in a view that honours newlines.
        VIOLATION_LOG_LOCATION_VIOLATION
            = "當前設備的位置信息違規，可能的原因如下：\n1.當前設備無法獲取位置信息，請檢查網絡連接是否正常，定位功能是否已開啟。\n2.當前設備未在安全地域範圍內，請聯系管理員獲取安全地域範圍，然後回到安全地域。";
        VIOLATION_LOG_WHITELIST_FAILED = "獲取白名單列表失敗";
        VIOLATION_LOG_BLACKLIST_FAILED = "獲取黑名單列表失敗";

        MDM_LOCATION = "定位";
        MDM_LOCATION_GETTINGDATA = "正在獲取位置信息...";
        MDM_LOCATION_GET_DATA_FAILED = "獲取位置信息失敗，請稍後重試";
        MDM_LOCATION_GPS_DISABLED = "當前未開啟GPS，請開啟後重試";
        MDM_LOCATION_NETWORK_DISABLED = "網絡連接不可用，請稍後重試";

        WIFI_DEPLOY_FIRST_TITLE = "Wi-Fi無線網絡配置";
        WIFI_DEPLOY_FIRST_TITLE_HUAWEI = "華為Wi-Fi全無線網絡配置";
        WIFI_DEPLOY_NOTE_INIT = "壹分鐘完成配置，享受園區免費Wi-Fi網絡";
        WIFI_DEPLOY_NOTE = "配置網絡需要安裝證書，請保持網絡連接，並且不要切換到其他應用";
        WIFI_DEPLOY_NOTE_HUAWEI = "配置網絡需要安裝證書，請確認已接入運營商網絡或Wi-Fi";
        WIFI_DEPLOY_MDM_CHECK = "健康檢查";
        WIFI_DEPLOY_APPLY_CERTIFICATE = "獲取Wi-Fi配置";
        WIFI_DEPLOY_INSTALL_CERTIFICATE = "安裝Wi-Fi配置";
        WIFI_DEPLOY_START_REPAIR = "壹鍵修復";
        WIFI_DEPLOY_START = "壹鍵配置";
        WIFI_DEPLOY_LATER = "以後再說";
        WIFI_DEPLOY_OK = "確 定";
        WIFI_DEPLOY_FAILED = "抱歉，配置不成功";
        WIFI_DEPLOY_FAILED_HINT = "請確認您的手機能正常連接移動網絡，並點擊工作臺\"修復網絡\"圖標重試";
        WIFI_DEPLOY_FAILED_ROOT = "不支持越獄設備接入網絡";
        WIFI_DEPLOY_FAILED_WLAN_DISABLE
            = "開啟WLAN失敗,請在終端\"權限管理\"目錄,開啟WLAN權限後,再重新修復網絡";
        WIFI_DEPLOY_SUCCESS = "恭喜您，配置成功";
        WIFI_DEPLOY_SUCCESS_HINT = "請打開Wi-Fi開關，手動接入";
        WIFI_DEPLOY_SWITCH_WIFI_HINT = "配置不成功,請打開Wi-Fi開關並重試";
        // Each bullet starts on a new line through \n. The %s in the third bullet marks where the
        // saved network name belongs, and it must be kept if the text is edited.
        WIFI_DEPLOY_SWITCH_WIFI_FORTIFYPASSWORD_Android
            = "● 請確認是否設置了圖案、PIN、數字密碼的鎖屏方式。\n● 鎖屏密碼已存在時，請嘗試先手機鎖屏，重新解鎖後再進行網絡修復。\n● 請嘗試在系統設置的已保存WLAN列表中取消保存【%s】後再進行網絡修復。";
        WIFI_DEPLOY_SWITCH_WIFI_CERT_FAILED_Android = "服務器故障,證書下載失敗";
        WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android
            = "可能您的鎖屏方式不安全或已失效,建議您重新設置鎖屏;若仍配置失敗,則可能您的手機暫不支持企業WIFI配置";
        WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android_MATE7
            = "Mate7手機設置指紋後對於公司的WIFI接入存在缺陷,請重新設置鎖屏密碼,然後登錄AnyOffice修復WIFI";
        SUBJECT_FOR_SEND_LOG = "診斷信息";
        CONTENT_FOR_SEND_LOG
            = "請在此處描述問題出現的時間和現象，以便我們更快的定位您發現的問題，謝謝！";
        SENDING_FOR_SENG_LOG = "發送郵件...";
        DIANOSE_UNKNOW_ERROR = "未知異常，請重啟您的設備來恢復正常";
        NO_WIFI_CONFIG_PROFILE = "修復失敗，請檢查網絡或網關配置後嘗試重新修復";
        EXITMSG = "配置更改,請退出並重新登錄";
        ANYOFFICE_ONLINE = "在線";

        // Uses lower-case field names inherited as they stand. set_lockscreen is the short button
        // label that goes with this prompt and title.
        set_system_lockscreen = "請為Wi-Fi證書設置PIN碼、密碼或圖案鎖屏";
        set_system_lockscreen_title = "設置鎖屏";
        set_lockscreen = "設置";

        LOAD_CONFIG_PROPERTIES_FAIL = "加載定製配置文件失敗！";

        MSG_CENTER = "消息中心";
        FILE_CENTER = "文檔中心";
        APP_CENTER = "應用中心";
        ANYOFFICE_ERROR_APPAUTHFAILED = "應用校驗失敗，請聯系管理員";
        ANYOFFICE_ERROR_NOFUNCTION = "當前用戶未開啟任何功能，請聯系管理員";
        RECMD_APPLIST_TITLE = "應用推薦";
        WORKSHOP_DIALOG_UNINSTALL_APP = "卸載應用";

        APPSTORE_LASTUPDATE_TIME = "最近刷新:";
        APPSTORE_PULL_UPDATE = "下拉刷新";
        APPSTORE_RELEASE_UPDATE = "松開刷新";
        APPSTORE_REFRESHING = "正在刷新...";

        MESSAGE_WIPE_ENTERPRISE_DATA = "企業數據已被刪除，即將退出";
        MESSAGE_WIPE_APPLICATION_DATA = "SD卡應用數據已被刪除，即將退出";

        WIFI_MANUAL_EXIT = "暫不修復";
        SECURE_MAIL_PERMISSION_DENIED = "您沒有郵件權限";

        ANYOFFICE_GPS_FORBID = "GPS功能已被禁用";
        // The DIAGNOSE_DEV labels except the first are wrapped in full-width brackets, so a caller
        // builds the feedback body by appending each value after its label.
        DIAGNOSE_DEV_short_description = "問題簡述";
        DIAGNOSE_DEV_description = "【問題詳述】";
        DIAGNOSE_DEV_operating_steps = "【操作步驟】";
        DIAGNOSE_DEV_occurrence_date = "【問題發生時間】";
        DIAGNOSE_DEV_user_account = "【用戶帳號】";
        DIAGNOSE_DEV_device_type = "【終端機型】";
        DIAGNOSE_DEV_app_version = "【應用版本】";
        DIAGNOSE_DEV_gateway_address = "【接入地址】";
        DIAGNOSE_DEV_operating_system = "【操作系統】";
        DIAGNOSE_DEV_feedback_time = "【反饋時間】";
        DIAGNOSE_DEV_contact_information = "【聯系方式】";
        DIAGNOSE_DEV_feedback_information = "【意見描述】";

        LOG_UPGRADE_IMG_REPEAT = "圖片重復，請重新選擇";
        LOG_UPGRADE_ZIP_SUCCESS = "上傳成功";
        LOG_UPGRADE_DESCRIB_INFO = "請輸入問題和意見信息";
        LOG_UPGRADE_DESCRIB_TOO_LONG = "問題描述和意見字數超出限制";
        LOG_ISSUE_LOG_SENDING = "日誌上傳中，請稍後...";
        LOG_ISSUE_LOG_DESCRIPTION_OR_DIAGNOSE_SELECT = "問題描述或診斷日誌必須選壹個";
        LOG_ISSUE_LOG_IMG_SIZE_TOO_BIG = "圖片大小超過限制,請選擇其他圖片";

        FORGOT_PASSWORD_TEXT = "忘記密碼";
        SDK_DATA_UPGRADING = "文件數據升級中,請稍候進入";
        SET_LOCK_SCREEN = "設置鎖屏密碼";
        PASSWORD_CANNOT_EMPTY = "密碼不能為空";
        PIN_CODE = "TF卡Pin碼";
        PIN_CODE_INPUT = "請輸入TF卡Pin碼.";
        TFCARD_IS_NULL = "TF卡不存在.";
        TFCARD_EXIT = "點擊確認退出.";
        TFCARD_PASSWORD_ERROR = "TF卡Pin碼錯誤.";
        TFCARD_IS_INITING = "正在初始化TF卡,請稍候";
        LOGIN_FAILLOG_ANYOFFICE_CERT_ERROR = "服務端與客戶端證書不匹配";
        // Ends with 剩余嘗試次數 and no punctuation, so the remaining-attempt count is appended
        // directly, as in "...剩余嘗試次數3".
        TFCARDPIN_ERROR_WITH_LEFT = "TF卡Pin輸入錯誤，剩余嘗試次數";
        TFPIN_OVER_EXIT = "輸入TF卡Pin碼錯誤次數達到上限，點擊確認退出程序！";

        MDM_FAILURE_TFCRADCERT_ERROR = "證書綁定失敗，被其他終端或用戶綁定";
        MDM_FAILURE_TFCRADCERT_BIND = "證書綁定失敗";
        MDM_SUCCESS_TFCRADCERT_BIND = "證書綁定成功";
        MDM_FAIL_CERT_REGISTER_NET_BROKEN = "網絡異常，證書註冊失敗";
        MDM_FAILURE_CERT_ASSETSREGISTERED = "證書註冊失敗，未知異常";

        THANK_YOU_FOR_YOUR_FEEDBACK = "感謝您的反饋，本郵件不會采集任何您的個人隱私數據";
        LOGIN_PIN_CODE = "PIN碼+動態口令";
        ONLINE_CERTIFICATE_REQUEST_START = "正在申請證書...";
        ONLINE_CERTIFICATE_REQUEST_FAIL = "證書申請失敗";
        ONLINE_CERTIFICATE_REQUEST_SUCCESS = "證書申請成功";
        UPLOAD_CRASH_DIALOG_TITLE = "參與體驗改進";
        // After each \n come eight spaces that indent the following paragraph. They are part of
        // the literal and show only where the view keeps leading whitespace.
        UPLOAD_CRASH_DIALOG_CONTENT
            = "親愛的用戶：\n        為了更好地向您提供優質的軟件和服務，請允許產品自動進行體驗信息收集。\n        信息收集僅采集產品異常信息和功能使用頻度，不會收集您的隱私信息。整個信息收集過程僅在WiFi下發送。";

        MDM_SD_DISABLE_REMINDER_QUIT
            = "應用將限制SD卡使用, 但終端默認存儲路徑為SD卡, 請到\"設置\"頁面更改默認存儲路徑.";
        // MSG_GO_TO_SETTING_WIFI_PREFIX and MSG_GO_TO_SETTING_WIFI_SUFFIX surround a network name.
        // Joining prefix, name and suffix gives one instruction to delete that saved network and
        // retry the repair.
        MSG_GO_TO_SETTING_WIFI_PREFIX
            = "請在WLAN中刪除已經保存的";
        MSG_GO_TO_SETTING_WIFI_SUFFIX
            = "網絡後,重新嘗試修復WiFi";
        ORG_NAMES = "全員";
        WARN = "風險警告";
        MESSAGE = "您的本次登錄可能存在資訊安全隱患,請注意!";

        APP_NOACTIVITIES = "該應用沒有運行界面，無法打開";

        LOGIN_ON_OTHERDEVICE = "該用戶已在其他終端登錄";
        UNIFIED_ACCOUNT_DEREGISTER = "該帳號已被解绑，即將退出";

        EXIT_ACCOUNT = "退出當前帳號";
        LOGOUT_APP = "關閉應用";

        LOGIN_DYNAMIC = "動態口令認證";
        LOGIN_STATIC = "靜態口令認證";

        FACATOR_ATTENTION_MSG = "根據安全策略要求，本次登錄需要輸入驗證碼";
        FACATOR_NOPHONE_MSG = "當前用戶未綁定手機號，請綁定後再嘗試註冊";
        FACATOR_NOEMIAL_MSG = "當前用戶未綁定郵箱，請綁定後再嘗試註冊";

        FACATOR_CHOOSE_PHONENUM = "選擇號碼";
        FACATOR_MSG_NUM = "短信編號: ";

        PERMISSION_SETTINGS = "權限設置";
        ATTENTION_PERMISSION_STORAGE
            = "您未開啟SD卡存儲權限，應用無法啟動，請到\"設置\"-->\"應用管理\"找到應用，啟用存儲權限。";
        ATTENTION_PERMISSION_LOCATION
            = "您未開啟位置權限，請到\"設置\"-->\"應用管理\"找到應用，啟用位置權限。";

        ANYOFFICE_PASSWORD_CHECK = "校驗中...";
        LOG_OFF = "退出";
        LOG_ON = "登入";

        // OFF_LINE repeats ANYOFFICE_OFFLINE exactly, while CONNECTING adds three dots inside the
        // parentheses that ANYOFFICE_CONNECTING lacks. These are separate fields with slightly
        // different text.
        OFF_LINE = "(離線)";
        CONNECTING = "(連接中...)";

        HINT_NO_PACKAGE = "科大訊飛應用未安裝，AnyOffice即將退出";

        LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL = "認證失敗，請確認用戶名密碼是否正確，或聯系管理員";
        SETTINGS_GET_LATESTVERSION = "正在獲取最新版本信息...";
        SETTINGS_CURRENT_LATESTVERSION = "當前已是最新版本";
        SETTINGS_SELFUPDATE_CONTENT = "更新內容";
        DEVICE_MANAGER_NETWORK_UNREACH = "網絡不可用，請檢查網絡後嘗試";
        OPERATION_FREQUENT = "您的操作過於頻繁，請稍後再試";
        OPERATION_FREQUENT_LOG_OUT = "您的操作過於頻繁，請重新登錄後再試";

        // VPN连接状态
        VPN_CONNECT_STATUS_CONNECTED = "VPN已連接";
        VPN_CONNECT_STATUS_DISCONNECT = "VPN未連接";
        VPN_CONNECT_STATUS_CONNECTING = "VPN連接中...";
        // The connecting frames keep the text the same width by padding with spaces.
        // VPN_CONNECT_STATUS_CONNECTING ends with three dots, frame 1 with one dot and two spaces,
        // and frame 2 with two dots and one space, so cycling them does not shift the label.
        VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_1 = "VPN連接中.  ";
        VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_2 = "VPN連接中.. ";

        // VPN页面按钮文本
        VPN_CONNECT_BTN_STATUS_CONNECT = "連接";
        VPN_CONNECT_BTN_STATUS_DISCONNECT = "斷開";

        // VPN连接结果描述
        VPN_CONNECT_FAILED_REASON_HINTS = "連接服務器失敗";
        // Uses the full-width comma style of the rest of the file; the text has no slot for a
        // reason, so callers show it as is.
        VPN_CONNECT_FAILED_NEED_LOGIN_HINTS = "請登錄后再重試";
        VPN_GUIDE_TO_ADD_PROTECT_APPLICATION = "為保證您的使用體驗，請將應用加入到受保護應用中。";
        VPN_GUIDE_TO_ADD_AUTO_START_APPLICATION = "為保證您的使用體驗，請將應用加入到開機自啟應用中。";

        RESTRICTE_RUN_APP = "該應用程序已禁止運行";
        // VPN 网络不可用
        VPN_CONNECT_FAILED_NETWORK_IS_UNAVAILABLE_HINTS = "當前網絡不可用";

        // VPN页面状态
        VPN_CONNECT_STATUS_CONNECTED_ACTIVITY = "VPN已連接";
        VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY = "VPN未連接";
        // The ACTIVITY status fields repeat the text of the VPN status fields above but are
        // separate fields, so the VPN page's wording can change without affecting the other status
        // display.
        VPN_CONNECT_STATUS_CONNECTING_ACTIVITY = "VPN連接中...";
    }
}
