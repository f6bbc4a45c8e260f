/*
 * Holds app-wide constants (intent actions, log tags, string flags, numeric result and error
 * codes, preference and JSON keys, storage paths) together with some mutable static state.
 * produceConstant picks a locale-specific ConstantBase text object from the device locale and
 * stores it in a shared static field. custom() then uses reflection to overwrite that object's
 * public fields with customization text from Config, so produceConstant must run before custom.
 * The asset and config fields and the isSave flag are process-wide statics reached through plain
 * getters and setters. The storage paths are built once, when the class initializes, from
 * MessageService.sdcardPath.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.log.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量类
 *
 */
public class Constant
{
    /**
     * Tag under which custom() logs reflection failures while it applies customized text.
     */
    public static final String TAG = "Constant";
    
    public static final String ACTION_ANYOFFICE_QUIT = "com.huawei.anyoffice.action.quit";
    
    public static final String ANYOFFICE_CANCEL = "com.huawei.anyoffice.home.notification_delete";
    
    public static final String ANYOFFICE_PERMISSION = "com.huawei.anyoffice.permisson.SIGNATURE";
    
    // 文件或文件夹名字节长度
    public static final int MAX_FILE_NAME_LENGTH_BYTE = 96;
    
    /**
     * The value ends with a trailing space, and custom() logs both its start and its elapsed time
     * under this tag.
     */
    public static final String LOGIN_TAG = "AnyOfficeLogin ";
    
    // 登录方式
    public static final int LOGIN_STYLE_ANYOFFICE = 0;
    
    /**
     * The three login styles are the ints 0, 1 and 2, all distinct, so a single switch can tell
     * them apart.
     */
    public static final int LOGIN_STYLE_AD = 1;
    
    public static final int LOGIN_STYLE_W3 = 2;
    
    public static final String MSG_CENTER_LOG_TAG = "MessageCenter";
    
    // 消息中心界面消息
    public static final int MSG_REFRESH_LIST = 1;
    
    /**
     * Message-center handler codes are small ints, and each code is compared by value rather than
     * by name.
     */
    public static final int MSG_REFRESH_DETAIL = 2;
    
    public static final int MSG_SET_BTN_OPEN = 2;
    
    public static final int MSG_UNREADNUM_CHANEGED = 3;
    
    public static final String SAMSUNG_MANAGE_TAG = "SamsungManage";
    
    public static final String UI_OPER = "[UI_OPER]";
    
    public static final String APP_STORE_TAG = "APP_STORE_FLAG";
    
    public static final String UI_COPE_TAG = "UI_COPE_TAG";
    
    public static final String UI_VPN_TAG = "UI_VPN_TAG";
    
    public static final String UI_APP_STORE = "UI_APP_STORE";
    
    public static final String UI_FILE_MANAGER = "UI_FILE_MANAGER";
    
    public static final String UI_MDM_CHECK = "UI_MDM_CHECK";
    
    public static final String UI_REGISTER = "UI_REGISTER";
    
    public static final String UI_LOGIN = "UI_LOGIN";
    
    public static final String UI_MDM_MANAGER = "UI_MDM_MANAGER";
    
    public static final String UI_MSG_CENTER = "UI_MSG_CENTER";
    
    public static final String UI_SETTINGS = "UI_SETTINGS";
    
    public static final String UI_UPDATE = "UI_UPDATE";
    
    public static final String UI_DIAGNOSIS_LOG = "UI_DIAGNOSIS_LOG";
    
    public static final String UI_WIFI_CONFIG = "UI_WIFI_CONFIG";
    
    public static final String UI_WORKSHOP = "UI_WORKSHOP";
    
    public static final String UI_WIFI_CONTROL = "UI_WIFI_CONTROL";
    
    /**
     * A plain count of 2 kept as a constant, so the number of Wi-Fi SSIDs shown can be changed in
     * one place.
     */
    public static final int WIFI_SSID_DISPLAY_NUMBER = 2;
    
    public static final String TRACKER_CATEGORY = "AnyOffice:";
    
    /**
     * These customization and enable flags are strings holding "0" or "1", so they must be
     * compared with equals. TRUE further down holds 1 as an int.
     */
    public static final String CUSTOM_NOT_EN = "0";
    
    public static final String CUSTOM_EN = "1";
    
    public static final String SETTING_EN = "1";
    
    public static final String DISABLE = "0";
    
    public static final String ENABLE = "1";
    
    public static final int ADDED_STAR_TYPE = 1;
    
    public static final int ALL_FILE = 2;
    
    // 广告业的key
    public static final String ADV_FILE_NAME = "fileName";
    
    public static final String ADV_URL = "url";
    
    public static final String ADV_OPEN_TYPE = "openType";
    
    public static final String ADV_IS_SHOW = "isShow";
    
    /**
     * The advertisement marker named as true is the string "0", the opposite of the "1" used by
     * ENABLE and FLAG_TRUE, so compare against this constant instead of assuming "1".
     */
    public static final String ADV_TRUE = "0";
    
    /**
     * Key names for a file name and an on/off switch, kept together so the code that reads them
     * and the code that writes them agree.
     */
    public static final String UNACTIVE_DEFENSEADMIN_FILE_NAME =
        "defenseAdminFileName";
    
    public static final String UNACTIVE_DEFENSEADMIN_SWITCH =
        "defenseAdminUnActive";
    
    /**
     * SLIDE_ITEM_REFRESH (1001) and the callback and refresh codes further down (1002 to 1010)
     * form one block of distinct values. A new code in this family should take an unused number so
     * that handlers do not collide.
     */
    public static final int SLIDE_ITEM_REFRESH = 1001;
    
    public static final String NET_STATE_ONLINE = "1";
    
    /**
     * Built at class initialization by appending fixed text fragments, each ending in a newline,
     * and joined once into one immutable String. The StringBuffer serves only for that assembly,
     * so the fragments must stay in this exact order.
     */
    public static final String HUAWEI_SIGN = new StringBuffer(
        "MIIEtTCCA52gAwIBAgIJAPIEVquWT6DwMA0GCSqGSIb3DQEBBQUAMIGYMQswCQYDVQQGEwJDTjES\n")
        .append("MBAGA1UECBMJR3Vhbmdkb25nMRIwEAYDVQQHEwlTaGVuZ3poZW4xDzANBgNVBAoTBkh1YXdlaTEY\n")
        .append("MBYGA1UECxMPVGVybWluYWxDb21wYW55MRQwEgYDVQQDEwtBbmRyb2lkVGVhbTEgMB4GCSqGSIb3\n")
        .append("DQEJARYRbW9iaWxlQGh1YXdlaS5jb20wHhcNMTEwNTI1MDYxMDQ5WhcNMzYwNTE4MDYxMDQ5WjCB\n")
        .append("mDELMAkGA1UEBhMCQ04xEjAQBgNVBAgTCUd1YW5nZG9uZzESMBAGA1UEBxMJU2hlbmd6aGVuMQ8w\n")
        .append("DQYDVQQKEwZIdWF3ZWkxGDAWBgNVBAsTD1Rlcm1pbmFsQ29tcGFueTEUMBIGA1UEAxMLQW5kcm9p\n")
        .append("ZFRlYW0xIDAeBgkqhkiG9w0BCQEWEW1vYmlsZUBodWF3ZWkuY29tMIIBIDANBgkqhkiG9w0BAQEF\n")
        .append("AAOCAQ0AMIIBCAKCAQEA4CxauXorOopZliI83ga4Ky1P9bFcr2W4YNXHo9aJlasIYgu3WiL+dnOo\n")
        .append("oaugPhe2UdH8TVy9uunnPu6vWh1NL7c+cAAjHg2yFm0Pxd2X5wX9ZlRsnaOO1O+izM3SOK0y45gh\n")
        .append("JCsBld8B2blyQtvyCe2o5EbgQyRLhOa/ynnXuzwZJM3SSO29YA7/j3MAGomkxmPbiXDjKIuUMVJM\n")
        .append("Nh6FO4+ingTmHr5vvb2Hzb0+60ewJ7WFG96qE6I/Q5Z6Aw50fqQyZSy7NP3eYQSb9QYMgT+w6T9r\n")
        .append("rZ029NRVEZXqO7SekgGqbfl1rhaeIUkF3iV518w8PqxFlLFKwZ1+OcXCZwIBA6OCAQAwgf0wHQYD\n")
        .append("VR0OBBYEFD7GkN6BG8OeUaMDAa0jzzAG1n3gMIHNBgNVHSMEgcUwgcKAFD7GkN6BG8OeUaMDAa0j\n")
        .append("zzAG1n3goYGepIGbMIGYMQswCQYDVQQGEwJDTjESMBAGA1UECBMJR3Vhbmdkb25nMRIwEAYDVQQH\n")
        .append("EwlTaGVuZ3poZW4xDzANBgNVBAoTBkh1YXdlaTEYMBYGA1UECxMPVGVybWluYWxDb21wYW55MRQw\n")
        .append("EgYDVQQDEwtBbmRyb2lkVGVhbTEgMB4GCSqGSIb3DQEJARYRbW9iaWxlQGh1YXdlaS5jb22CCQDy\n")
        .append("BFarlk+g8DAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBtrS/FkM8AeaxM4IZaiEMR\n")
        .append("3BatgydaKwMCQFd23R0fcEopmTyKE0qN/dVMWRUaBhVWEtvTAGRurPyfZPrC41JwmwNZ91avlsH1\n")
        .append("ZJUwTnIoe+R5igQzNWy8zdjVfN4ff/HABMuWKtWVsdoi7yBN4USQiGG7qWjgx0OB4RnHcrLPIsPQ\n")
        .append("yDJanzHJeHsVbJR3GvZvT/sa2ZbD++dk87xQt6JkPCM3JhLyUJlGoDut+/6mH449KJIzhbvACHWs\n")
        .append("7Jm22SrEaPDcUMCZf/QJ46JdyNlmwg1YipcT/yF+LeSUV6Ms8j3xr1j0vN2UqPJrwckMWlGD22TU\nY1PdRhBHjHfyyJmI\n").toString();
    
    // 展示图片的根目录
    public static final String ADV_PATH = new StringBuffer(MessageService.sdcardPath).append(File.separator)
        .append("AnyOffice").append(File.separator).append("adv")
        .append(
            File.separator).toString();
    
    // log存放路径 (the folder ZIP_LOG_PATH writes into)
    public static final String LOG_TO_WEBSITE_PATH = new StringBuffer(
        MessageService.sdcardPath).append(File.separator).append("AnyOffice").append(File.separator)
        .append(
            "logToWebsite").toString();
    
    /**
     * Directory and file markers are the strings "0" and "1", so a directory entry is told apart
     * by comparing against IS_DIR.
     */
    public static final String IS_DIR = "0";
    
    public static final String IS_FILE = "1";
    
    public static final String iS_VIRTUAL_DIR = "1";
    
    /**
     * Upper bound of 255 on a file-manager path. MAX_FILE_NAME_LENGTH_BYTE above limits a single
     * name to 96 bytes, a separate and smaller limit.
     */
    public static final int FILEMANEGER_MAX_PATH_LEN = 255;
    
    public static final String FLAG_TRUE = "1";
    
    public static final int TRUE = 1;
    
    public static final String AUTOLOGIN_FLAG = "1";
    
    public static final String MANUALLOGIN_FLAG = "0";
    
    public static final String USERNAME_FLAG = "userName";
    
    public static final String PASSWORD_FLAG = "password";
    
    public static final String SCHEME_PREFIX = "anyoffice://main?";
    
    public static final String SKIP_PAGE_NAME = "pageName";
    
    public static final String SKIP_PAGE_WEBAPP = "webapp";
    
    public static final String SKIP_PAGE_UPLOAD_LOG = "getLog";
    
    public static final String SKIP_MAIL = "mail";
    
    public static final String SKIP_WEBAPP_URL = "url";
    
    public static final String SKIP_LOG_SERVER = "logserver";
    
    // 文件夹目录列表信息常量
    public static final int DIR_LIST_INFO_ALL_FILE = 0;
    
    /**
     * These list-info codes (0 for all files, 1 for starred) are numbered differently from
     * ALL_FILE (2) and ADDED_STAR_TYPE (1) above, so the two sets are not interchangeable.
     */
    public static final int DIR_LIST_INFO_ADD_STAR = 1;
    
    // 文件管理最大目录层级
    public static final int NEW_FOLDER_MAX_LEVEL = 3;
    
    // 下载投送文档常量
    public static final int DOWNLOAD_ACCESSORY = 4;
    
    public static final int UPLOADING_ACCESSORY = 2;
    
    public static final int GET_APPICON = 5;
    
    public static final String IS_HAS_STAR = "1";
    
    // listview 中间件处理信息类型
    // 搜索结果
    public final static int SEARCH_RESULT = 0;
    
    // 退出搜索
    public final static int EXIT_SEARCH = 1;
    
    public static final int ADD_STAR = 1;
    
    // 是否以分享的方式从文件管理打开的应用中心
    public static final int COME_FROM_FILEMANAGER = 1;
    
    /**
     * ADD_STAR_TYPE is 0 while ADDED_STAR_TYPE is 1. The names differ by a single word, so choose
     * by the value the receiving code expects.
     */
    public static final int ADD_STAR_TYPE = 0;
    
    // svn服务端错误码
    public static final int SVN_TUNNEL_DISABLED = -9;
    
    // 用户登录IP被拒绝
    public static final int SVN_USER_IP_DENY = -8;
    
    // 密码认证错误
    public static final int SVN_USER_PSW_AUTH_ERROR = -5;
    
    // 第三方错误码
    public static final int THIRD_PARTY_ERROR_CODE = -100001;
    
    /** 用户信息错误 */
    public static final int SVN_USER_INFO_ERR = -5;
    
    // 服务器验证失败
    public static final int SVN_SERVER_VERIFY_FAILED = -13;
    
    // 用户被锁定
    public static final int SVN_USER_LOCKED = -15;
    
    // 客户端证书错误
    public static final int SVN_VERIFY_CLIENT_CERT_ERR = -14;
    
    // mdm注册被拒绝
    public static final int SVN_USER_AUTH_MDM_NOT_APPROVED = -19;
    
    // mdm的注册数达到上限
    public static final int SVN_USER_AUTH_MDM_REGISTER_LIMIT = -20;
    
    // 账户身份认证错误
    public static final int SVN_USER_AUTH_ID_ERR = -16;
    
    /**
     * Certificate revocation (-101), OCSP expiry (-102) and the unbound certificate (-1009) lie
     * outside the small negative range of the other server codes. THIRD_PARTY_ERROR_CODE (-100001)
     * lies further out still.
     */
    public static final int SVN_USER_AUTH_CERT_REVOKED = -101;
    
    /** OCSP证书过期 */
    public static final int SVN_USER_AUTH_CERT_OCSP_EXPIRED = -102;
    
    public static final int SVN_USER_AUTH_CERT_NOT_MATCH = -17;
    
    public static final int SVN_USER_AUTH_CERT_NOT_BIND = -1009;
    
    // MDM内部服务器错误
    public static final int SVN_USER_AUTH_MDM_SERVER_ERR = -18;
    
    /** 账户冻结 */
    public static final int SVN_USER_AUTH_ACCOUNT_FROZEN = -22;
    
    /** 用户未绑定 */
    public static final int SVN_USER_AUTH_UNBIND_MULTIFACTOR = -23;
    
    /** 用户身份验证失败 */
    public static final int SVN_USER_AUTH_ACCOUNT_AUTHFAIL = -24;
    
    /** 用户已在其他设备登录 */
    public static final int SVN_USER_LOGIN_ON_OTHERDEVICE = -31;
    
    // 多因子认证参数
    public static final String FACTOR_TYPE = "factorType";
    
    public static final String FACTOR_PHONE = "phoneNumber";
    
    public static final String FACTOR_MAIL = "mailAddr";
    
    public static final String FACTOR_MAXTIMES = "maxTimes";
    
    /**
     * Multi-factor types are 1 for SMS, 2 for email and 3 for a static code, and they pair with
     * the FACTOR_TYPE key above.
     */
    public static final int FACTOR_TYPE_SMS = 1;
    
    public static final int FACTOR_TYPE_EMAIL = 2;
    
    public static final int FACTOR_TYPE_STATICCODE = 3;
    
    // TF卡认证方式
    public static final String TF_USERNAME_PWD = "0";
    
    /**
     * TF-card authentication modes are the strings "0", "1" and "2", not ints.
     */
    public static final String TF_USERNAME_PIN = "1";
    
    public static final String TF_USERNAME_PWD_PIN = "2";
    
    // 绑定失败，被拒绝
    public static final int BIND_FAILURE_ERROR_REJECT = 13;
    
    // MDM下载状态
    // 1—开始下载
    public static final int MDM_DOWNLOAD = 1;
    
    // 2—卸载
    public static final int MDM_UNINSTALL = 2;
    
    // 3—安装
    public static final int MDM_INSTALL = 3;
    
    // 自动填充功能的name参数
    public static final String PARAM_USERNAME = "UserName";
    
    public static final String PARAM_DEVICEID = "DeviceID";
    
    public static final String PARAM_SSISIGN = "ssiSign";
    
    public static final String PARAM_SSIAUTH = "ssiAuth";
    
    public static final String AUTO_REPORT = "autoReport";
    
    public static final String MDMSERVICE_PACKAGENAME =
        "com.huawei.svn.hiwork.mdmservice";
    
    /**
     * Send results for reviews and logs use distinct values (3, 2, 8, -1), so one handler can tell
     * all four apart.
     */
    public static final int SEND_COMPRESS_REVIEWS_SUCCESS = 3;
    
    public static final int SEND_COMPRESS_REVIEWS_FAIL = 2;
    
    public static final int SEND_COMPRESS_LOG_SUCCESS = 8;
    
    public static final int SEND_COMPRESS_LOG_FAIL = -1;
    
    /**
     * Computed once at class initialization, with the file name taken from the current millisecond
     * clock, so the path stays the same for the life of the process. For example, with sdcardPath
     * "/sdcard" and a clock of 1000 it becomes "/sdcard/AnyOffice/logToWebsite/1000.zip". It uses
     * a literal "/" where LOG_TO_WEBSITE_PATH uses File.separator.
     */
    public static final String ZIP_LOG_PATH =
        MessageService.sdcardPath + "/AnyOffice/logToWebsite/"
            + System.currentTimeMillis() + ".zip";
    
    public static final String IS_USER_SET_LOCK = "IS_USER_SET_LOCK";
    
    public static final String APPLICATION_LOCK_TAG = "application_lock";
    
    // app 安装状态
    public static final String APPSTATE_CANINSTALL = "caninstall";
    
    public static final String APPSTATE_CONTINUE = "continue";
    
    public static final String APPSTATE_INSTALL = "install";
    
    public static final String APPSTATE_INSTALLING = "installing";
    
    public static final String APPSTATE_INSTALLED = "installed";
    
    public static final String APPSTATE_UPDATE = "update";
    
    public static final String APPSTATE_UNINSTALL = "uninstall";
    
    public static final String APPSTATE_STOP = "stop";
    
    public static final String APPSTATE_PRE = "preState";
    
    public static final String APPSTATE = "state";
    
    public static final String APPSTATE_WAITING_INSTALL = "waiting_install";
    
    public static final String APPSTATE_UPDATING = "updating";
    
    public static final int APPSTORE_BUTTON_WIDTH = 150;
    
    public static final int APPSTORE_DETAIL_STOP = 4;
    
    // 下载结果码
    public static final int APPSTORE_DOWNLOAD_STOP = 4;
    
    // 安装结果码
    public static final int APPSTORE_INSTALL_SUCCESS = 1;
    
    public static final int APPSTORE_INSTALL_FAILED = 0;
    
    public static final int APPSTORE_DOWNLOAD_FAILED = 0;
    
    // 下载结果码
    public static final int APPSTORE_DOWNLOAD_DOWNLOADING = 1;
    
    /**
     * App-store download progress codes are 1, 2, 3, 5, 6, 8, 9 and 10. Stop takes 4 and failure
     * takes 0, through the separate constants nearby.
     */
    public static final int APPSTORE_DOWNLOAD_INSTALLING = 2;
    
    public static final int APPSTORE_DOWNLOAD_START_INSTALL = 3;
    
    public static final int APPSTORE_DOWNLOAD_CANCEL = 5;
    
    public static final int APPSTORE_DOWNLOAD_EXCEED_NUMBER = 6;
    
    public static final int APPSTORE_DOWNLOAD_NETERROR = 8;
    
    // 针对没有网络的提示
    public static final int APPSTORE_DOWNLOAD_NETWORK_UNREACHABLE = 9;
    
    // 下载结果码
    public static final int APPSTORE_DOWNLOAD_WAITING_INSTALL = 10;
    
    /**** 应用商城软件包属性名 **** */
    public static final String APP_ATTR_NAME = "appName";
    
    public static final String APP_ATTR_NAME_CN = "appNameCn";
    
    public static final String APP_ATTR_NAME_EN = "appNameEn";
    
    public static final String APP_ATTR_TYPE = "appType";
    
    public static final String APP_ATTR_VERSION = "appVersion";
    
    public static final String APP_ATTR_PUBLICKEY_MD5 = "publicKeyMD5";
    
    public static final String APP_ATTR_PACKAGE_NAME = "packageName";
    
    public static final String APP_ATTR_PACKAGE_URL = "packageURL";
    
    public static final String APP_ATTR_ICON_URL = "iconURL";
    
    /**
     * Holds the same string "iconURL" as APP_ATTR_ICON_URL, so the two constants are
     * interchangeable as keys.
     */
    public static final String ICONURL = "iconURL";
    
    public static final String APP_ATTR_SIZE = "appSize";
    
    public static final String APP_ATTR_IDENTIFIER = "identifier";
    
    public static final String APP_ATTR_DOWNLOAD_SIZE = "appDownloadSize";
    
    public static final long DEFAULT_LOCK_TIME = 180000L;
    
    public static final String APP_ATTR_DOWNLOAD_RATE = "downloadRate";
    
    public static final String APP_ATTR_ISSYNC = "isSync";
    
    public static final String APP_ATTR_APP_VPN_ENABLE = "appVpnEnable";
    
    public static final String APP_ATTR_DOWNLOAD_SCHEDULE = "downloadSchedule";
    
    /* 自升级相关结果码 */
    // 完成后的结果码
    public final static int APP_SELFUPDATE_FINISH = 1;
    
    // 点击暂停后的结果码
    public final static int APP_SELFUPDATE_STOP = 2;
    
    // 选择继续更新后的结果码
    public final static int APP_SELFUPDATE_CONTINUE = 4;
    
    public final static String APPSTORE_UPDATE_FLAG = "update_flag";
    
    /**
     * Load codes 31, 41, 51, 81 and 91 are all distinct and sit well away from the 1000-range
     * callback codes.
     */
    public final static int LOAD_FEEDBACK = 31;
    
    public final static int LOAD_CLEAR_INFO = 41;
    
    public final static int LOAD_UNLOCK = 51;
    
    public final static int LOAD_ABOUT = 81;
    
    public final static int LOAD_LOGINING = 91;
    
    // 绑定返回码,用户离线
    public static final int BIND_FAILURE_USER_OFFLINE = 1;
    
    // 绑定请求时，网络未连接
    public static final int BIND_FAILURE_NET_BROKEN = 0;
    
    // 绑定请求时，用户未阅读免责声明
    public static final int BIND_FAILURE_REGISTER_NOT_READ_POLICY = 9;
        
    // 等待审批
    public static final int BIND_WAITTING_FOR_APPROVE = 2;
    
    // 超过数目
    public static final int BIND_EXCEED_NUMBER = 3;
    
    // 被其他用户绑定
    public static final int BIND_BY_OTHERS = 4;
    
    // 被其他用户注册
    public static final int BIND_REGISTER_BY_OTHERS = 5;
    
    // 绑定成功
    public static final int BIND_SUCCESS = 1;
    
    // 绑定可用
    public static final int BIND_AVAILABLE = 6;
    
    /**
     * 绑定失败
     */
    public static final int BIND_FAILURE = 7;
    
    /**
     * 不同意
     */
    public static final int BIND_DISAGREE = 8;
    
    /**
     * 绑定FAILURE返回码,与SUCCESS相同
     */
    public static final int BIND_SAME_AS_SUCCESS = 10;
    
    /**
     * 绑定AnyOffice超时
     */
    public static final int BIND_ANYOFFICE_LOGIN_TIMEOUT = 12;
    
    /**
     * TF卡证书绑定失败
     */
    public static final int BIND_TFCARDCERT_FAILURE = 15;
    
    /**
     * The locale-specific text object. It stays null until produceConstant runs, so getString
     * returns null and custom would throw a NullPointerException before that.
     */
    private static ConstantBase string = null;
    
    /**
     * Flag with no behavior of its own: it stays false until setIsSave changes it and is read back
     * through getIsSave.
     */
    private static boolean isSave = false;
    
    /**
     * 配置信息
     */
    private static String asset_num;
    
    /**
     * These configuration values are process-wide statics shared by every caller, and each remains
     * null until its setter stores something.
     */
    private static String asset_code;
    
    private static String email;
    
    private static String note;
    
    private static String device;
    
    /**
     * Starts at 1 and keeps that value until setAssetType is called.
     */
    private static int assetType = 1;
    
    public static final int ASSET_LOADING = 1;
    
    public static final int ASSET_LOADED = 2;
    
    /**
     * API level 23 on the Android platform numbering, kept next to ANDROID_O_SDK_VERSION for
     * version comparisons.
     */
    public static final int TARGET_SDK_VERSION = 23;
    
    public static final String HUAWEI_MANUFACTURER = "huawei";
    
    public static final String SAMSUNG_MANUFACTURER = "samsung";
    
    /**
     * Fragments of a WebView user-agent string, each ending in ") AppleWebKit", so they can be
     * matched inside a full user-agent value.
     */
    public static final String WEBVIEW_USER_AGENT = "HUAWEI MediaPad Build/HuaweiMediaPad) AppleWebKit";
    
    public static final String WEBVIEW_USER_AGENT_M1 = "MediaPad M1 8.0 Build/HuaweiMediaPad) AppleWebKit";
    
    public static final String CONTACTS_PACKAGE_NAME = "com.android.contacts";
    
    public static final String PHONE_PACKAGE_NAME = "com.android.phone";
    
    /**
     * The activity's fully qualified name lies in the package named by CONTACTS_PACKAGE_NAME, so
     * the two together identify a single component.
     */
    public static final String DIAL_ACTIVITY = "com.android.contacts.activities.DialtactsActivity";
    
    /**
     * 是否需要到网络中搜索app
     */
    public static final String NEEDTO_SEARCHAPP = "isNeedToSearchApp";
    
    /** 网络变化 */
    public static final String NETWORK_CHANGE = "MobileNetworkChange";
    
    /**
     * The auto-lock switches use the string "1" for enabled, in line with the other string flags
     * in this class.
     */
    public static final String AUTO_LOCK_ENABLE = "1";
    
    public static final String KEY_AUTO_LOCK_EN = "autoLockAnyofficeEn";
    
    public static final String KEY_LOCK_ANYOFFICE_TIME = "lockAnyofficeTime";
    
    public static final String AUTO_LOCK_WITH_LOGIN_VIEW = "autoCloseAnyofficeEn";
    
    public static final String AUTO_LOCK_WITH_LOGIN_VIEW_ENABLE = "1";
    
    // 平板电脑
    public static final double PHONE_PAD = 7.1;
    
    public static final int MODE_OPEN_BY_BROWSER = 0;
    
    public static final String KEY_URL = "webAppUrl";
    
    /**
     * The open-mode value stored under this key is compared with MODE_OPEN_BY_BROWSER, which is 0.
     */
    public static final String KEY_OPEN_MODE = "webAppOpenMode";
    
    public static final String KEY_MESSAGE_TYPE = "messageType";
    
    public static final String KEY_ICON_PATH = "webAppIconPath";
    
    public static final String KEY_NOTICE_ID = "noticeId";
    
    public static final String KEY_NOTICE_TAG = "noticeTag";
    
    public final static int CALLBACK_FROM_ANYDIALOG = 1003;
    
    public final static int CALLBACK_FROM_JNI = 1002;
    
    public final static int CALLBACK_FROM_PROGRESS_DIALOG = 1004;
    
    public final static int CALLBACK_FROM_PROGRESS_DIALOG_DISMISS = 1005;
    
    public final static int CALLBACK_FROM_SELFUPGRADE = 1006;
    
    public final static int CALLBACK_FROM_MAILUPGRADE = 1009;
    
    /**
     * Value paired with the KEY_MESSAGE_TYPE key to mark a web-app message.
     */
    public static final String VALUE_MESSAGE_TYPE = "webApp";
    
    public final static int CALL_BACK_FROM_HINT = 1008;
    
    public final static int REFRESH_SCENE = 1007;
    
    public static final int UNINSTALL_APPSELF = 1010;
    
    /**
     * 需要重新登录
     */
    public static final int KEDA_LOGIN_OUT = 201;
    
    public static final String SEARCH_APPNAME = "searchAppName";
    
    public static final String LOGIN_SUCCESS_FOR_KEDA = "isLoginSuccessForKeda";
    
    /**
     * 手机管理
     */
    public static final String HW_W3_ACCOUNT = "HW_W3_ACCOUNT";
    
    public static final String HW_AD_MDM_PASSWORD = "HW_AD_MDM_PASSWORD";
    
    public static final String HW_W3_MDM_PASSWORD = "HW_W3_MDM_PASSWORD";
    
    public static final String HW_W3_PASSWORD_SYN = "HW_W3_PASSWORD_SYN";
    
    public static final String HW_W3_RSA_MCLOUD_PASSWORD =
        "HW_W3_RSA_MCLOUD_PASSWORD";
    
    public static final String HW_W3_RSA_MJET_PASSWORD =
        "HW_W3_RSA_MJET_PASSWORD";
    
    public static final String HW_DEVICE_ID = "HW_DEVICE_ID";
    
    public static final String HW_SSO_GROUP = "HW_SSO_GROUP";
    
    public static final String HW_LAST_WRITE_APP = "HW_LAST_WRITE_APP";
    
    /**
     * 企业环境配置
     */
    public static final String EN_ENV_CONFIG_PACKAGE_NAME =
        "com.anyoffice.globalconfig";
    
    public static final String EN_ENV_CONFIG_BROADCAST_ACTION =
        "com.anyoffice.globalconfig.action.CONFIG_COMPLETE";
    
    public static final String EN_ENV_CONFIG_TAG = "EnterpriseEnvConfig";
    
    //三星厂商KLM激活状态
    public static final String SAMSUNG_ACTIVATE_STATUS =
        "samsungActivateStatus";
    
    public static final String SAMSUNG_LICENSE_ACTIVATE_SUCCESS =
        "success";
    
    public static final String SAMSUNG_PREF_FILE_NAME =
        "samsungActivateStatusFile";
    
    // GPS开关状态
    public static final String GPS_ENFORCE_OFF = "0";
    
    public static final String GPS_NORMAL_SWITCH = "1";
    
    public static final String GPS_ENFORCE_ON = "2";
    
    // 流量控制类型
    public static final String TRAFFIC_CTL_TOTAL = "0";
    
    public static final String TRAFFIC_CTL_MOBILE = "1";
    
    public static final String TRAFFIC_CTL_CLOSE = "2";
    
    /**
     * Level 26 matches the platform's API level for Android O (Build.VERSION_CODES.O).
     */
    public static final int ANDROID_O_SDK_VERSION = 26;
    
    public static final int REQUEST_CODE_ASK_PERMISSIONS_LOCATION = 2;
    
    /**
     * Returns the object that produceConstant chose, changed in place by custom(). It is null if
     * produceConstant has not yet run.
     */
    public static ConstantBase getString()
    {
        return string;
    }
    
    public static String getAsset_num()
    {
        return asset_num;
    }
    
    /**
     * Stores the value as given, null included, with no validation. The value is visible
     * process-wide.
     */
    public static void setAsset_num(String asset_num)
    {
        Constant.asset_num = asset_num;
    }
    
    public static String getAsset_code()
    {
        return asset_code;
    }
    
    public static void setAsset_code(String asset_code)
    {
        Constant.asset_code = asset_code;
    }
    
    public static String getEmail()
    {
        return email;
    }
    
    public static void setEmail(String email)
    {
        Constant.email = email;
    }
    
    public static String getNote()
    {
        return note;
    }
    
    public static void setNote(String note)
    {
        Constant.note = note;
    }
    
    public static String getDevice()
    {
        return device;
    }
    
    public static void setDevice(String device)
    {
        Constant.device = device;
    }
    
    public static int getAssetType()
    {
        return assetType;
    }
    
    /**
     * Replaces the default of 1 with no range check, so callers must pass a value their readers
     * understand.
     */
    public static void setAssetType(int assetType)
    {
        Constant.assetType = assetType;
    }
    
    /**
     * Sets the shared flag that getIsSave returns. The last caller wins.
     */
    public static void setIsSave(boolean isSave)
    {
        Constant.isSave = isSave;
    }
    
    public static boolean getIsSave()
    {
        return Constant.isSave;
    }
    
    
    /**
     * Picks the text object from the context's locale and replaces any object chosen earlier. Call
     * it before custom(), and again after a locale change if the text must follow the new locale.
     */
    public static void produceConstant(Context ctx)
    {
        // The regional locales are tested first so that they win over the general Chinese-language
        // branch below, which would otherwise be reached first.
        if (Utils.isHongKongLocale(ctx) || Utils.isMacauLocale(ctx)
            || Utils.isTaiwanLocale(ctx))
        {
            string = new ConstantHK();
        }
        else if (Utils.isChineseLanguage(ctx))
        {
            string = new ConstantCN();
        }
        else if (Utils.isTurkishLocale(ctx))
        {
            string = new ConstantTR();
        }
        else
        {
            // Any locale that matches none of the checks above falls back to the English text
            // object.
            string = new ConstantEN();
        }
    }
    
    /**
     * 定制的实现,如不能定制,则使用默认.
     * 
     */
    private static HashMap<String, Field> fieldsMap = null;
    
    /**
     * Overwrites public fields of the current text object with customized strings from Config.
     * Each entry's key must match a public field name exactly, and its value replaces that field's
     * text. A key with no matching field is ignored. For example, an entry whose key names an
     * existing public String field changes the text callers later read through getString().
     */
    public static void custom()
    {
        Log.info(LOGIN_TAG, "Constant -> custom start");
        long startTime = System.currentTimeMillis();
        
        // The name-to-field map is built only on the first call and then reused. It reflects the
        // class of whatever object string held at that moment.
        if (fieldsMap == null)
        {
            fieldsMap = new HashMap<>();
            // getFields returns only public fields, inherited ones included, so only public fields
            // can be customized. Private or protected text keeps its locale default.
            Field[] fieldArray = string.getClass().getFields();
            for (Field f : fieldArray)
            {
                // 将对象封装在一个Map集合里面
                fieldsMap.put(f.getName(), f);
            }
        }
        
        // A null map means there is no customization for this locale. The object then keeps its
        // produceConstant defaults, and nothing else happens.
        HashMap<String, String> data = Config.getCustomTextForLocale();
        if (data != null)
        {
            for (Map.Entry<String, String> entry : data.entrySet())
            {
                // A key that names no public field yields null here and is skipped without error.
                Field f = fieldsMap.get(entry.getKey());
                if (null != f)
                {
                    try
                    {
                        // The value is always a String, so only String-typed fields accept it. Any
                        // other field type throws an exception, which is caught below.
                        f.set(string, entry.getValue());
                    }
                    catch (IllegalAccessException e)
                    {
                        // Reached when the field cannot be written this way, for example a final
                        // field. That entry is skipped and the loop goes on to the rest.
                        Log.e(TAG, "IllegalAccessException");
                    }
                    catch (IllegalArgumentException e)
                    {
                        // Reached when the field's type cannot hold a String. The entry is
                        // dropped, the others still apply, and the exception detail is not logged.
                        Log.e(TAG, "IllegalArgumentException");
                    }
                }
            }
            
            // The end-of-run timing line is written only when customization data existed. A call
            // with null data logs the start line but no end line.
            Log.logElapsed(LOGIN_TAG, "Constant -> custom end", startTime);
        }
    }
}
