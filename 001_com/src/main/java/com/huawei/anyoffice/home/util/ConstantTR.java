/*
 * Fills in the Turkish text for the app's messages and labels. The only constructor assigns one
 * string to each named field it inherits from ConstantBase, starting with the language code "TR",
 * and does nothing else. No value is computed, looked up or checked, so a field not assigned here
 * keeps whatever ConstantBase gave it, and a name assigned twice ends with its later value. Most
 * values are whole sentences, but some are pieces meant to be joined with other text: prefix and
 * suffix pairs around a name, labels that end in a space before a value, and a tail worded to
 * follow a count. A few keep the placeholders %s, %1 and $1 from their source text, and some MDM_
 * groups repeat one pattern across several causes and consequences.
 */
package com.huawei.anyoffice.home.util;

/**
 * 当前多语言类
 * 
 */
public class ConstantTR extends ConstantBase {

    /**
     * Runs the assignments top to bottom after the implicit ConstantBase constructor, so each
     * value here replaces any value ConstantBase set. COMMON_LANGUAGE is written first as the
     * locale code, and the rest follow in groups by name prefix (COMMON_, LOGIN_, MDM_, APPSTORE_,
     * VIOLATION_LOG_, VPN_ and others). Because statements run in order, a name assigned twice,
     * such as MESSAGE or RESTRICTE_RUN_APP, keeps the text of its later line.
     */
    public ConstantTR() {
        // 默认shared语言
        COMMON_LANGUAGE = "TR";

        // 通用
        // 账户
        COMMON_ACCOUNT = "Hesap";

        // 显示
        COMMON_SHOW = "Ekran";

        // Means "Get new data." and, unlike the short button words around it, ends with a full
        // stop.
        COMMON_GET_NEW_DATA = "Yeni data al.";

        // 通用
        COMMON_GENERAL = "Genel";

        // 邮件和日历
        COMMON_MAIL_CALENDARS = "Mail ve Takvim";

        // 不接受
        COMMON_DISAGREE = "Red";

        // 接受
        COMMON_AGREE = "Kabul";

        // 第三方应用程序
        COMMON_THIRDAPP = "Üçüncü taraf uygulama";

        // 其他
        COMMON_OTHERS = "Diğerleri";

        // 开启
        COMMON_OPEN = "Açık";

        // 返回
        COMMON_BACK = "Geri";

        // 取消
        COMMON_CANCEL = "İptal";

        // 保存
        COMMON_SAVE = "Kaydet";

        // 丢弃
        COMMON_DISCARD = "Yoksay";

        // 删除
        COMMON_DELETE = "Sil";

        // 编辑
        COMMON_EDIT = "Düzenle";

        // 确定
        COMMON_OK = "OK";

        // 确认
        COMMON_CONFIRM = "OK";

        // 主页
        COMMON_HOME = "Ana Sayfa";

        // 提示
        COMMON_HINT = "Bilgi";

        // 操作
        COMMON_OPERATION = "İşlem";

        // 重命名
        COMMON_RENAME = "Yeniden adlandır";

        // 取消必选
        COMMON_UNREQUIRED = "İsteğe bağlı";

        // 完成
        COMMON_COMPLETE = "Tamamla";

        // 退出
        COMMON_QUIT = "Çıkış";

        // 设置
        COMMON_SETTING = "Ayarlar";

        // 重试
        COMMON_RETRY = "Tekrar dene";

        // 注销账号
        COMMON_LOGOUT = "Kaydı sil";

        // 必选
        COMMON_REQUIRED = "Gerekli";

        // 退出中
        COMMON_LOGOUTING = "Kayıt siliniyor…";

        // 发现新版本。建议在使用WLAN时升级应用程序。（当前使用的是移动网络。）
        COMMON_NEW_VERSION_UPDATE_SOON_G = "(Şu anda mobil ağ kullanıyorsanız. Uygulamayı Wi-Fi ağ kullanırken yükseltmeniz önerilir.)";

        // 发现新版本
        COMMON_NEW_VERSION_UPDATE_SOON = "Yeni version bulundu ";

        // 以后再提示
        COMMON_NOT_HINT = "Şimdi Değil";

        // 升级
        COMMON_UPDATE_SOON = "Yükseltme";

        // 正在下载
        COMMON_IS_INSTALLING = "İndiriliyor";

        // 正在升级
        COMMON_UPDATING = "Yükleniyor…";

        // 安装
        COMMON_INSTALL = "Yükle";

        // 卸载
        COMMON_UNINSTALL = "Sil";

        // 下一步
        COMMON_NEXT = "Sonraki";

        // 继续
        COMMON_CONTINUE = "Devam";

        // 停止
        COMMON_STOP = "Dur";

        // 是
        COMMON_YES = "Evet";

        // 否
        COMMON_NO = "Hayır";

        // 刷新列表
        COMMON_REFRESH_LIST = "Kontrol ediliyor…";

        // ？
        COMMON_QUESTION_MARCK = "?";

        // 已是最新版本
        COMMON_NEW_VEWSION = "Güncel";

        // 有新版本
        COMMON_HAS_NEW_VEWSION = "Yeni version bulundu,";

        // "Ara" is the imperative "call"; the same Turkish word also means "search", so the
        // surrounding screen decides how it reads.
        COMMON_CALL = "Ara";

        // 用户已在其他设备上登录
        ACCOUNT_KICKED_OFF = "Ağa bağlanılamadı. Lütfen çıkış yapın ve tekrar giriş yapın.";

        // anyoffice
        ANYOFFICE = "Güvenli Çalışma Alanı";

        // 浏览器
        BROWSER = "Güvenli Tarayıcı";

        // 今日待结
        TODAYTODO = "Bugünkü Yapılacaklar Listesi";

        // 添加应用程序
        ADD_APP = "Uygulama Ekle";

        // 应用商店
        ANYOFFICE_APPSTORE = "Uygulama Marketi";

        // 退出中
        ANYOFFICE_QUITING = "Çıkılıyor…";

        // 未连接
        ANYOFFICE_OFFLINE = "(Bağlantı kesildi)";

        // 连接中
        ANYOFFICE_CONNECTING = "(Bağlanıyor)";

        // 正连接…
        ANYOFFICE_CONNECTING_POINT = "Bağlanıyor…";

        // 等待中…
        ANYOFFICE_WAITING_POINT = "Bekleniyor…";

        // 反馈
        MENU_FEEDBACK = "Geri Bildirim";

        // 修复WIFI
        MENU_WIFI_REPAIR = "Wi-Fi Onar";

        // 设备
        MENU_TERMINAL = "Cihaz";

        // 设置
        MENU_SETTING = "Ayarlar";

        // 请选择要处理的文件
        PLEASE_SELECT_FILES_TO_PROCESS = "Lütfen işlenecek dosyaları seçin.";

        // Progress text "Your account information is being cleared…", ending in the single
        // ellipsis character that the other in-progress strings here also use.
        LOGIN_EMPTY_MAILBOX = "Hesap bilgileriniz temizleniyor…";

        // 用户名
        LOGIN_USERNAME = "Kullanıcı adı";

        // 密码
        LOGIN_PASSWORD = "Şifre";

        // Means "Dynamic password"; LOGIN_DYNAMIC further down words a similar idea as "Geçici
        // Parola" (temporary password), so the two keys do not share wording.
        DYNAMIC_PASSWORD = "Dinamik şifre";

        // 记住密码
        LOGIN_REMEMBER = "Hatırla";

        // 自动登录
        LOGIN_AUTOLOGIN = "Otomatik giriş";

        // 离线浏览
        LOGIN_OFFLINE = "Çevrimdışı";

        // 服务器连接端口
        LOGIN_EMAIL_EAS_PORT = "Sunucu portu";

        // 问题诊断
        LOGIN_EMAIL_DIAGNOSE = "Tanılama";

        // 提交诊断日志
        LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG = "Tanılama Günlüğü Gönder";

        // Progress text "Collecting logs…"; it uses the loan word "Log" where
        // LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG uses "Günlük" for the same thing.
        LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG_LOCK = "Log toplanıyor…";

        // 诊断日志上传失败,未知错误.
        LOGIN_DIAGNOSE_LOG_ERROR = "Tanımlama logu gönderilirken hata.";

        // 诊断日志压缩失败,文件错误.
        LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR = "Tanımlama logu sıkıştırılırken hata oluştu.";

        // 诊断日志上传失败,网络错误.
        LOGIN_DIAGNOSE_LOG_SEND_ERROR = "Tanımlama logu gönderilirken hata.";

        // Tells the user the app is now in diagnosis mode and that it can be switched off from the
        // feedback screen.
        LOGIN_DIAGNOSE_NOTICE = "Uygulama şimdi teşhis modunda. Geri bildirim ekranından kapatabilirsiniz.";

        // WIFI自动修复
        LOGIN_EMAIL_AUTO_REPAIR_WIFI = "Ağ Ayarları Otomatik Onarımı";

        // 诊断模式开关
        LOGIN_EMAIL_LOG_LEVEL = "Enable Diagnosis Log";

        // 邮件登陆
        LOGIN_EMAIL_LOGIN = "Email girişi";

        // 邮件
        LOGIN_EMAIL_MAIL = "Email";

        // 账号
        LOGIN_EMAIL_ACCOUNT = "Hesap";

        // 用户名
        LOGIN_EMAIL_USERNAME = "Kullanıcı adı";

        // 密码
        LOGIN_EMAIL_PASSWORD = "Şifre";

        // 自动
        LOGIN_EMAIL_SETTING_AUTO = "Otomatik";

        // 手动
        LOGIN_EMAIL_SETTING_MANUAL = "Elle";

        // "不必须"
        LOGIN_DOMAIN_NOTINPUT = "İsteğe bağlı";

        // 邮箱登陆失败,请检查用户名
        LOGIN_FAIL_EMAIL_NOT_MAPPING = "Email ile giriş başarısız. E-mail adresini kontrol ediniz.";

        // 邮箱登陆用户数超出上限
        LOGIN_FAIL_EMAIL_BIND_LIMIT = "Eşzamanlı kullanıcıların sayısı üst sınıra ulaştı. Lütfen daha sonra deneyin.";

        // anyoffice登录:
        LOGIN_LOG_ANYOFFICE = "Oturum açılıyor…";

        // Progress text "Opening secure email session…", the mail counterpart of
        // LOGIN_LOG_ANYOFFICE just above.
        LOGIN_LOG_SECUREMAIL = "Güvenli email oturumu açılıyor…";

        // 登录出错
        LOGIN_FAILLOG_ANYOFFICE_OTHER_ERROR = "Giriş hatası";

        // Failure for a blocked IP address; it opens with "Giriş yapılamadı:" (could not log in:)
        // like LOGIN_FAILLOG_ANYOFFICE_APPLY_CERT_ERROR, so these login failures read alike.
        LOGIN_FAILLOG_ANYOFFICE_USERIP_FORBIDDEN = "Giriş yapılamadı: IP adresiniz engellendi.";

        // This value is English text, unlike the Turkish around it; LOGIN_FAIL_DEVICE_BUSY further
        // down holds a Turkish busy message with a similar meaning.
        LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY = "The system is busy. Please log in later.";

        // 连接网关失败
        LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY = "Sunucuya bağlanılamadı.";

        // 密码错误
        LOGIN_FAILLOG_ANYOFFICE_ERRORPASSWORD = "Giriş yapılamadı, muhtemelen yanlış kullanıcı adı veya şifre, şifre süresinin dolmuş olması veya hesabın kilitlenmiş olması nedeniyle.";

        // 下载证书错误
        LOGIN_FAILLOG_ANYOFFICE_APPLY_CERT_ERROR = "Giriş yapılamadı: Sertika uygulama hatası";

        // 证书校验失败
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE = "Sertifika onaylama hatası.";

        // 服务器证书安全校验失败
        LOGIN_FAILLOG_ANYOFFICE_SERVER_CERTIFICATE_ERROR = "Sunucu sertifikası güvenlik kontrolü başarısız.";

        // 客户端证书认证无效
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_ERROR = "Geçersiz sistemci sertifikası.";

        // 登录超时
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_TIMEOUT = "Giriş zamanaşımı";

        // 您的证书校验失败或证书已失效，请重新登陆
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_INVALID = "Sertifika kontrolü başarısız veya sertifika geçersiz. Lütfen tekrar giriş yapın.";

        // 绑定证书失败
        LOGIN_FAILLOG_ANYOFFICE_CERTIFICATE_BIND_ERROR = "Sertifika bağlantı hatası.";

        // 用户名或者密码不能为空
        LOGIN_FAILLOG_ANYOFFICE_USERNAME_PASSWORD_EMPTY = "Kullanıcı adı veya şifre boş bırakılamaz.";

        // 用户数超过并发用户数上限，请稍后重试
        LOGIN_FAILLOG_ANYOFFICE_CONCURRENT_USER_LIMIT = "Eşzamanlı kullanıcıların sayısı üst sınıra ulaştı. Lütfen daha sonra deneyin.";

        // 登录失败，请重试，再失败%s次，将锁定此账号。
        LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_BEGIN = "Giriş yapılamadı, muhtemelen yanlış kullanıcı adı veya şifre, şifre süresinin dolmuş olması veya hesabın kilitlenmiş olması nedeniyle.";

        // Means "Logging in is not allowed during this period."; this field only holds the
        // wording, no time check happens in this class.
        LOGIN_FAILLOG_ANYOFFICE_NOT_ALLOW_PERIOD = "Bu süre içerisinde giriş yapılmasına izin verilmiyor.";

        // 用户账号已过期，请联系管理员处理
        LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_EXPIRED = "Hesabın süresi doldu. Lütfen yöneticiyle iletişim kurun.";

        // 用户账号已失效，请联系管理员处理
        LOGIN_FAILLOG_ANYOFFICE_ACCOUNT_DISABLED = "Hesap devre dışı bırakıldı. Lütfen yöneticiyle iletişim kurun.";

        // 由于该设备已冻结，请联系用户管理员解冻
        LOGIN_FAILLOG_ANYOFFICE_FREEZED = "Bu cihazda giriş yapılamıyor. Lütfen yöneticiyle iletişim kurun.";

        // 下载证书模式下发生变化，下载证书失败
        LOGIN_FAILLOG_ANYOFFICE_NOBIND_MULTIFACTOR = "Doğrulama yöntemi değiştirildi. Tekrar giriş yapın.";

        // Lower-case tail meaning "times. Account locked.", worded to follow a count. It has no
        // leading space, so whatever is put before it gets no separator from this string; for
        // example "3" joined directly gives "3defa. Hesap kilitlendi.".
        LOGIN_FAILLOG_ANYOFFICE_CERT_NUMBER_END = "defa. Hesap kilitlendi.";

        // Means "Port is empty."; LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY below covers the other
        // empty connection setting, the gateway address.
        LOGIN_FAILLOG_ANYOFFICE_PORT_EMPTY = "Bağlantı noktası boş.";

        // 网关地址为空
        LOGIN_FAILLOG_ANYOFFICE_ADDRESS_EMPTY = "Ağ geçidi adresi boş.";

        // 邮箱服务器地址Host失败，请重新检查邮箱输入账号
        LOGIN_FAILLOG_ANYOFFICE_EMAIL_ADDRESS_ERROR = "Posta sunucusuna bağlanılamadı.";

        // 邮箱服务器密码错误，请重新检查邮箱密码输入
        LOGIN_FAILLOG_ANYOFFICE_EMAIL_PASSWORD_ERROR = "Hatalı kullanıcı adı veya şifre.";

        // 安全策略错误
        LOGIN_FAILLOG_ANYOFFICE_SYSTEM_POLICY_ERROR = "İlke alınamadı. Lütfen yöneticiyle iletişim kurun.";

        // 登录失败，请重试或联系管理员
        LOGIN_FAILLOG_ANYOFFICE_UNKNOW_ERROR = "Giriş yapılamadı. Lütfen yöneticiyle iletişime geçin.";

        // 用户名长度超过上限(63个字符)
        LOGIN_FAILLOG_ANYOFFICE_USERNAME_MAXLENGTH = "Kullanıcı adı uzunluğu üst sınırı aştı (63 karakter).";

        // 密码长度超过上限(64个字符)
        LOGIN_FAILLOG_ANYOFFICE_PASSWORD_MAXLENGTH = "Şifre uzunluğu üst sınırı aştı (64 karakter).";

        // 当前用户数超过授权上限，请联系管理员
        LOGIN_FAILLOG_ANYOFFICE_LICENSE_MAX_NUMBER = "Kullanıcı sayısı lisans kapasitesini aştı. Lütfen yöneticiyle iletişim kurun.";

        // 您首次登录，请登录个人自服务主页面先修改密码。
        LOGIN_FAILLOG_ANYOFFICE_FIRST_LOGIN = "İlk defa giriş yapıyorsunuz. Önce şifrenizi değiştirmek için kendi sayfanıza gidin.";

        // 离线登录超过最大限制,请联网登录
        LOGIN_FAILLOG_ANYOFFICE_LONGTIME_FORBID = "Çevrimdışı giriş yapılamadı.Lütfen çevrimiçi giriş yapmayı deneyin.";

        // 用户名或者密码不能为空
        LOGIN_FAILLOG_ERRORPROOF = "Kullanıcı adı veya şifre boş bırakılamaz.";

        // 用户名、ESAddress或密码错误
        LOGIN_FAIL_SECUREMAIL_ERRORREG = "Email sunucusuna bağlantı hatası. Ayarları kontrol ediniz.";

        // 用户在服务端被禁用或者没有相关策略
        LOGIN_FAIL_SECUREMAIL_ERRORSTRATEGY = "İlke alınamadı. Lütfen yöneticiyle iletişim kurun.";

        // 用户名，ESAdress或者密码错误
        LOGIN_FAIL_SECUREMAIL_ERRORPASSWORD = "Hatalı kullanıcı adı veya şifre. Email sunucusuna bağlanılamadı.";

        // 登录失败，请重试或联系管理员
        LOGIN_FAIL_SECUREMAIL_EXCEPTION = "Posta sunucusuna bağlanılamadı.Lütfen yöneticiyle iletişim kurun.";

        // 登录验证失败
        LOGIN_FAIL_VALIDATE = "Doğrulama yapılamadı";

        // 未知错误
        LOGIN_FAIL_UNDEFINED = "Sistem özel durumu oluştu.Lütfen çıkış yapın ve tekrar giriş yapın.";

        // 登录失败，请重试
        LOGIN_FAIL_MISTAKE = "Email giriş başarısız. Lütfen email ayarlarını kontrol ediniz.";

        // 自动发现登录失败，请重试
        AUTODISCOVERY_FAIL_MISTAKE = "Lütfen e-mail ayarlarnı kontrol ediniz.";

        // 未连接网络
        LOGIN_FAIL_NETWORK_UNCONNECTION = "Ağa bağlanılamadı.";

        // 验证邮箱地址不合法或者没有相关策略,登录失败
        LOGIN_FAIL_LOGININ_CHANGE_MAILADDRESS = "E-posta adresi geçersiz veya bu ağ kullanılabilir değil. Giriş yapılamadı.";

        // iOS暂时支持单账号登录
        LOGIN_SUPPORT_SINGLE_ACCOUNT_IOS = "Şu anda yalnızca tek hesap girişini destekleniyor. Hesap yapılandırma dosyalarını temizlemeniz gerekir. Hesabı değiştirmek için yapılandırma dosyalarını silmek istediğinizden emin misiniz?";

        // 当前只能登录一个用户uv，请先删除用户再登录。
        LOGIN_SUPPORT_SINGLE_ACCOUNT_ANDROID = "AnyOffice tek hesap giriş kullanır. Cari hesabı değiştirmek için önce hesap yapılandırma dosyalarını temizlemeniz gerekir. Temizledikten sonra uygulama yeniden başlatılacak. Devam et?";

        // Turkish busy message "System is busy. Try again later.", with the same sense as
        // LOGIN_FAILLOG_ANYOFFICE_SYSTEM_BUSY.
        LOGIN_FAIL_DEVICE_BUSY = "Sistem meşgul. Daha sonra deneyin.";

        // 密码加密策略变更，请重新登录
        MAIL_ENCRYPT_CHANGE = "Şifreleme politikası değişti, lütfen çıkış yapın ve tekrar giriş yapın.";

        // 邮箱数据库操作错误，请重新登录
        MAIL_DATABASE_ERROR = "Data okuma hatası, lütfen çıkış yapın ve tekrar giriş yapın.";

        // Means "Password changed. Please log in again." and ends with two full stops, the same
        // ending NOTICE_LOGININ_AGAIN has.
        LOGIN_MAIL_PASSWORD_ERROR_RELOGIN = "Şifre değişti. Lütfen tekrar giriş yapın..";

        // 设置
        SETTING_SYSTEMSET = "Ayarlar";

        // 您是否允許anyoffice獲取您的位置信息？
        PRIVACY_MESSAGE_ALLOW_REPORTING_LOCATION = "Lokasyon bilgilerini raporlamak için “AnyOffice” izin ver ";

        // 当前设备已超出规定区域，需要注销用户。
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION = "Cihaz belirlenmiş bölgede değil. Çıkış yapacaksınız.";

        // 您的设备已超出范围，禁用WiFi，需要注销
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_WIFI = "Cihaz belirlenmiş bölgede değil. Kurumsal Wi-Fi erişimi devre dışı bırakıldı ve oturumunuz kapatılacak.";

        // 获取定位信息失败，需要注销用户
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN = "Konum bilgileri alınamadı. Çıkış yapacaksınız.";

        // 获取定位信息失败，禁用wifi，需要注销
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_WIFI = "Konum bilgileri alınamadı. Kurumsal Wi-Fi erişimi devre dışı bırakıldı ve oturumunuz kapatılacak.";

        // Out-of-area case whose consequence is removal of the installed enterprise apps plus
        // logout; its second sentence is word for word the tail of
        // MDM_ALREADYPRISONBREAK_CLEAR_DATA.
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_DELETE_DATA = "Cihaz belirlenmiş bölgede değil. Yüklü kurumsal uygulamalar kaldırılacak ve oturumunuz kapatılacaktır.";

        // Location-failure version of the line above: it opens like
        // PRIVACY_MESSAGE_FAILED_TO_OBTAIN ("Location information could not be obtained.") and
        // ends with the same removal-and-logout sentence.
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_DELETE_DATA = "Konum bilgileri alınamadı. Yüklü kurumsal uygulamalar kaldırılacak ve oturumunuz kapatılacaktır.";

        // 设备超出区域
        PRIVACY_MESSAGE_BEYOND_RANG_OF_POSITION_HINT = "Cihaz belirlenmiş bölgede değil.";

        // 定位失败，请检查您的网络
        PRIVACY_MESSAGE_FAILED_TO_OBTAIN_HINT = "Konum bilgileri alınamadı. Lütfen ağ veya konum servisi ayarlarınızı kontrol edin.";

        // 导入地理位置策略失败，需要注销用户
        PRIVACY_MESSAGE_FAILED_TO_GETFENCINGPOLICY_HINT = "Koruma politikası içe aktarılamadı. Çıkış yapacaksınız.";

        // 系统设置保存中…
        SETTING_GATEWAY_SETTING_SAVE = "Sistem ayarları kaydediliyor…";

        // 请在设置中配置一个邮箱地址
        SETTING_FILL_EMAILADDR = "Ayarlar'da bir adres yapılandırın ve tekrar giriş yapın.";

        // 设置保存失败
        SETITNG_SETTING_SAVE_FAILURE = "Ayarlar kaydedilemedi.";

        // 正在修复中…
        SETTING_REPAIR_WIFI_BUSY = "Onarılıyor";

        // 获取WIFI配置信息
        SETTING_REPAIR_WIFI_GETCONFIG = "Wi-Fi yapılandırması alınıyor…";

        // 获取WIFI配置信息失败
        SETTING_REPAIR_WIFI_GETCONFIGFAILED = "Wi-Fi yapılandırması alınamadı.";

        // 正在生成密钥…
        SETTING_REPAIR_WIFI_GENKEY = "Şifre oluşturuluyor…";

        // 正在下载证书…
        SETTING_REPAIR_WIFI_APPLYCERT = "Sertifika uygulanıyor…";

        // 证书下载失败
        SETTING_REPAIR_WIFI_APPLYCERTFAILED = "Sertifika uygulanamadı.";

        // Progress text "Applying Wi-Fi settings…"; APPLYCONFIGFAILED right after is its failure
        // wording, in the same way APPLYCERT pairs with APPLYCERTFAILED and GETCONFIG with
        // GETCONFIGFAILED.
        SETTING_REPAIR_WIFI_APPLYCONFIG = "Wi-Fi ayarları uygulanıyor…";

        // 配置安装失败
        SETTING_REPAIR_WIFI_APPLYCONFIGFAILED = "Ayarlar uygulanamadı.";

        // 连接网关失败，请检查您的网络
        SETTING_REPAIR_WIFI_GATEWAYFAILED = "Ağ geçidine bağlanılamadı. Lütfen ağınızı kontrol edin.";

        // 服务器连接超时，请尝试更好的网络
        SETTING_REPAIR_WIFI_OUTOFTIME = "Bağlantı süre aşımına uğradı. İyi bir ağda deneyin.";

        // 配置中…
        SETTING_REPAIR_WIFI_INSTALLING = "Wi-Fi ayarları hakkında…";

        // Label "Address" in the NOTICE_ group, a bare noun with no punctuation so a value can
        // follow it.
        NOTICE_ADDR = "Adres";

        // 日历消息
        NOTICE_SCHEDULEALERT = "Uyarı";

        // 全部关闭
        NOTICE_CLOSEALL = "Hepsini kapa";

        // 您当前没有待办的消息。
        NOTICE_NO_CALENDAR_ALERT = "İşlenecek bir uyarı yok.";

        // 是否全部关闭
        NOTICE_CONFIRM_CLOSE_ALL_CALENDAR_ALERTS = "Tüm uyarıları kapatmak istediğinizden emin misiniz?";

        // 正在关闭日历消息…
        NOTICE_CLOSE_CALENDAR_ALERTS = "Uyarılar kapatılıyor……";

        // 获取日历消息列表失败，请重新登录
        NOTICE_FAILED_GET_LIST_ = "Uyarı listesini almadı.";

        // 请重新登录
        NOTICE_LOGININ_AGAIN = "Lütfen tekrar giriş yapın..";

        // 获取日历消息列表失败
        NOTICE_FAILED_GET_LIST = "Uyarı listesini almadı.";

        // "延迟日历消息提醒失败,请重新登录."
        NOTICE_FAILED_SET_DELAY_TO_REMIND = "Uyarı geciktirilemedi.";

        // 关闭日历消息提醒失败,请重新登录.
        NOTICE_FAILED_CLOSE_APPOINTEMNT = "Uyarı kapatılamadı.";

        // 请在消息通知里选择待处理的消息。
        NOTICE_SELECT_ALERT_MSG = "İşlenecek uyarıları seçin.";

        // 请选择一个延时时间(分钟)。
        NOTICE_SELECT_DELAY_TIME = "Lütfen bir gecikme süresi (dakika) seçin.";

        // 企业WiFi配置成功
        NOTICE_ENTERPISE_WIFI_CONFIG_SUCCESS = "Kurumsal Wi-Fi yapılandırıldı.";

        // 配置已禁用，是否修复？
        NOTICE_ENTERPISE_WIFI_AUTO_REPAIR = "Yapılandırma devre dışı. Düzelt?";

        // 发现新的配置，是否更新？
        NOTICE_ENTERPISE_WIFI_AUTO_UPDATE = "Yeni yapılandırma mevcut. Güncelle?";

        // 正在修复您的企业WiFi…
        NOTICE_ENTERPISE_WIFI_AUTO_REPAIRING = "Kurumsal Wi-Fi'niz onarılıyor…";

        // 正在更新您的企业WiFi…
        NOTICE_ENTERPISE_WIFI_AUTO_UPDATING = "Kurumsal Wi-Fi'niz güncelleniyor…";

        // 您的企业WiFi
        NOTICE_ENTERPISE_WIFI_AUTO_YOURWIFI = "Kurumsal Wi-Fi'niz.";

        // 您确定要移除该应用程序？
        UX_WANT_TO_REMOVE_APPLICATION = "Uygulamayı kaldırmak istediğinizden emin misiniz?";

        // delete application error
        UX_FAILED_REMOVE_APP = "Uygulamayı kaldırma başarısız oldu.";

        // 获取浏览器历史记录失败。
        WEB_FAILED_GET_HISTORY = "Tarayıcı geçmişi alınamadı.";

        // 安全检测
        MDM_CHECK = "Güvenlik Kontrolü";

        // 体检中…
        MDM_EXPERIENCE = "Yükleniyor…";

        // 安全检测中…
        MDM_DOINGCHECK = "Güvenlik kontrolü gerçekleştiriliyor…";

        // 一项
        MDM_ONECHECK = "1 Öğe";

        // 六项
        MDM_SIXCHECK = "6 Öğe";

        // 四项
        MDM_FOURCHECK = "4 Öğe";

        // 两项
        MDM_TWOCHECK = "3 Öğe";

        // 三项
        MDM_THREECHECK = "4 Öğe";

        // 工具管理绑定检查
        MDM_CHECKBINDING = "Cihaz kaydı kontrolü";

        // 设置策略
        MDM_GUIDESTRATEGY = "Güvenlik politikası içe aktarımı";

        // 越狱
        MDM_PRISONBREAK = "Yazılım kısıtlaması kontrolü";

        // ROOT
        MDM_ROOTCHECK = "Root izni kontrol.";

        // "系统版本号检查"
        MDM_CHECKVERSION = "Sistem sürümü kontrolü";

        // "密码安全检查"
        MDM_CHECKPASSWORD = "Şifre güvenlik kontrolü";

        // Check-list label "Blacklisted applications check"; it and MDM_SECURITY share the "…
        // kontrolü" (check) ending used by MDM_CHECKVERSION and MDM_CHECKPASSWORD.
        MDM_DANGEROUS = "Kara liste uygulamaları kontrolü";

        // Label "Required applications check", the counterpart of MDM_DANGEROUS: that one is about
        // forbidden apps, this one about mandatory ones.
        MDM_SECURITY = "Gerekli uygulama kontrolü";

        // Status word "Completed"; COMMON_COMPLETE ("Tamamla") is the imperative "Complete", so
        // the two are not interchangeable.
        MDM_COMPLETED = "Tamamlandı";

        // 项目
        MDM_FIRST = "Öğe 1…";

        // MDM_FIRST to MDM_SEVENTH share the form "Öğe N…" (Item N…) with N running 1 to 7; keep
        // the digit and the closing ellipsis when editing one so the series stays uniform.
        MDM_SECOND = "Öğe 2…";

        // Third entry of the "Öğe N…" series, N = 3.
        MDM_THIRD = "Öğe 3…";

        // Fourth entry of the series, N = 4.
        MDM_FOURTH = "Öğe 4…";

        // Fifth entry of the series, N = 5.
        MDM_FIFTH = "Öğe 5…";

        // Sixth entry of the series, N = 6.
        MDM_SIXTH = "Öğe 6…";

        // Last entry of the series, N = 7.
        MDM_SEVENTH = "Öğe 7…";

        // 安全检测失败，请检查网络
        MDM_FAIL_CHECK = "Erişim kontrolü başarısız oldu.";

        // 下载失败，请稍后重试
        MDM_FAIL_DOWNLOAD = "Yükleme başarısız. Daha sonra tekrar deneyin.";

        // 安装应用程序失败
        MDM_FAIL_INSTALL = "Yükleme başarısız.";

        // 获取下载信息失败
        MDM_FAIL_GETDOWNLOADINFORMATION = "İndirme bilgileri alınamadı.";

        // 删除应用程序失败
        MDM_FAIL_UNINSTALL = "Kaldırma işlemi başarısız oldu.";

        // Progress text "Checking device authorization…"; the registration-check failures follow a
        // few lines below.
        MDM_CHECK_EQUIPMENT = "Cihaz yetkilendirmesi kontrol ediliyor…";

        // 该设备是公共设备。请先登陆$1并重试！
        MDM_FAILURE_ASSET_NOT_REGISTER = "Cihaz kamuya açıktır. Cihaz sahibi $1 önce giriş yapmalıdır.";

        // Means "Login mode configuration error."; SYSTEM_SETTING_SAVE_FAILED also speaks of the
        // login mode ("Giriş modu kaydedilemedi").
        MDM_LOGIN_ERROR_CONFIGURATION = "Giriş modu yapılandırması hatası.";

        // Generic failure of the device-registration check, asking the user to contact the
        // administrator; the next two fields give the same failure with a network-error or a
        // logged-out reason instead.
        MDM_FAIL_CHECKBIND = "Cihaz kaydı kontrol edilemedi. Lütfen yöneticiyle iletişim kurun.";

        // Network-error reason: "Network error. Device registration could not be checked."
        MDM_FAIL_CHECKBIND_NET_BROKEN = "Ağ hatası. Cihaz kaydı kontrol edilemedi.";

        // Logged-out reason: "You have logged out. Device registration could not be checked."
        MDM_FAIL_CHECKBIND_USER_OFFLINE = "Çıkış yaptınız. Cihaz kaydı kontrol edilemedi.";

        // "您的设备已被管理员审查。"
        MDM_FAILBIND_EXAMINATION = "Cihazınız inceleniyor.";

        // 您的设备已被管理员审查、注销
        MDM_FAILBIND_EXAMINATION_LOGOUT = "Cihazınız inceleniyor. Çıkış yapacaksınız.";

        // "您设置帐户允许注册的设备数量是%1台!"
        MDM_FAILBIND_MORETHANALLOW = "Hesabınız için kayıtlı cihazların sayısı üst sınırı aştı.";

        // Same text as MDM_FAILBIND_MORETHANALLOW with "Çıkış yapacaksınız." (You will be logged
        // out.) appended; among the MDM_FAILBIND_ names, the _LOGOUT suffix marks exactly that
        // added sentence.
        MDM_FAILBIND_MORETHANALLOW_LOGOUT = "Hesabınız için kayıtlı cihazların sayısı üst sınırı aştı. Çıkış yapacaksınız.";

        // "没有设置任何功能，请联系您的系统管理员"
        MDM_FAILBIND_NOFUNCTION = "Hiçbir işlev etkinleştirilmedi. Lütfen yöneticiyle iletişim kurun.";

        // 当前用户：
        MDM_FAILBIND_OTHERUSERS = "  Bu cihaz (";

        // ）。
        MDM_FAILBIND_OTHERUSERS2 = "). Giriş yapmak için (";

        // "）帐号登入，或者联系（"
        MDM_FAILBIND_OTHERUSERS3 = ") hesabı kullanın veya hesap sahibi ile iletişime geçiniz \"Cihaz Yöneticisi\" bolumunden cihaz kaydını kaldırınız.";

        // 当前用户：
        MDM_FAILBIND_BEENREGISTRATION = "Bu cihaz başka bir hesap (";

        // )用户注册过。
        MDM_FAILBIND_BEENREGISTRATION2 = ")tarafından kaydedilmiş.";

        // Means "Device registration could not be checked."; MDM_FAILBIND_ASSETE_LOGOUT below is
        // this text plus the logout sentence.
        MDM_FAILBIND_ASSETE = "Cihaz kaydı kontrol edilemedi.";

        // 绑定资产校验异常,并注销操作后，提示框文件
        MDM_FAILBIND_ASSETE_LOGOUT = "Cihaz kaydı kontrol edilemedi. Çıkış yapacaksınız.";

        // "资产未绑定：点击继续按钮发送注册请求。"
        MDM_NOBING = "Cihazınız kaydedilmemiş. Kaydetmek için Devam et düğmesine tıklayın.";

        // APP接收注册请求拒绝提示
        MDM_FAILBIND_REJECT = "Cihaz kaydınız reddedildi. Sebep: “$1”. Tekrar kaydetmek için Devam et düğmesine tıklayın.";

        // Unregistered-device text that ends in logout, where MDM_NOBING instead offers the
        // Continue button to register.
        MDM_NOBING_QUIT = "Cihazınız kaydedilmemiş. Çıkış yapacaksınız.";

        // Opening fragment "This device … another account (" ending in an open parenthesis;
        // MDM_BIND_OTHERS_LOGOUT2 closes it, and the account name goes between. Both values equal
        // MDM_FAILBIND_BEENREGISTRATION and MDM_FAILBIND_BEENREGISTRATION2.
        MDM_BIND_OTHERS_LOGOUT = "Bu cihaz başka bir hesap (";

        // Closing fragment meaning "… has registered it."; it starts right at the parenthesis with
        // no space, so joining the opening fragment, "user01" and this gives "Bu cihaz başka bir
        // hesap (user01)tarafından kaydedilmiş.".
        MDM_BIND_OTHERS_LOGOUT2 = ")tarafından kaydedilmiş.";

        // Whole-sentence version with no account name: the device is registered by another
        // account, followed by "Çıkış yapılacak." (logout will happen).
        MDM_BIND_OTHERS_ERROR_LOGOUT = "Bu cihaz başka bir hesap tarafından kaydedilmiş. Çıkış yapılacak.";

        // 注销失败如何操作
        MDM_LOGOUT_FAILED = "Kayıt silme işlemi başarısız.";

        // "您的设备注册出现网络异常，请重新注册。"
        MDM_FAIL_REGISTER_NET_BROKEN = "Ağ istisnası yüzünden cihaz kaydedilemedi.";

        // "您的用户已离线，请重新登陆。"
        MDM_FAIL_REGISTER_USER_OFFLINE = "Hesap çevrimdışı olduğu için cihaz kaydedilemedi. Lütfen tekrar giriş yapın.";

        // 后台数据库在同步，10分钟内请重试
        MDM_BEING_SYN_DATA = "Varlıklar diğer ağ geçitlerinde kayıtlı ve verileri senkronize ediliyor. 10 dakika içinde tekrar deneyin.";

        // 请点击“下载”按钮安装Profile。
        MDM_INSTALLCONFIGURATION = "Yapılandırma dosyalarını yüklemek için \"İndir\" düğmesine tıklayın. \n(Lütfen Safari tarayıcısının devre dışı bırakılmadığından emin olun. Etkinleştirmek için, \"Ayarlar -> Genel -> Erişim Kısıtlamaları\" bölümüne gidin.)";

        // 请测试安装是否成功。
        MDM_TESTCONFIGURATION = "Yapılandırma dosyalarının yüklendiğini kontrol edin.";

        // 测试配置文件是否已成功安装。
        MDM_TESTINGCONFIGURATION = "Yapılandırma dosyalarının yüklendiğini kontrol edin…";

        // 配置文件已成功安装！
        MDM_CONFIGURATION_SUCCESS = "Yapılandırma dosyaları yüklendi.";

        // Means "Policy files could not be obtained"; the value has no closing full stop.
        MDM_FAILEDTO_GET_POLICYFILE = "İlke dosyaları alınamadı";

        // 下载配置文件失败
        MDM_FAILED_TO_DOWNLOAD_CONFIGURATION_FILE = "Yapılandırma dosyaları indirilemedi. Çıkış yapacaksınız.";

        // 从网关获取策略失败
        MDM_FAILED_TO_GET_GATEWAY_STRATEGY = "Ağ geçidi politikaları alınamadı.";

        // 检测配置文件是否已安装
        MDM_CHECK_CONFIGURATIONFILE_ISINSTALLED = "Yapılandırma dosyalarını kontrol edin.";

        // 激活MDM失败！
        MDM_FAILENABLE = "MDM'yi etkinleştirmek başarısız oldu.";

        // 激活MDM成功！
        MDM_SUCCESSENABLE = "MDM'yi etkinleştirme başarılı oldu.";

        // 应用策略失败！
        MDM_FAILACCESS = "İlke uygulama başarısız.";

        // 保存策略失败！
        MDM_FAILPRESERVATION = "İlke kaydetme başarısız.";

        // 解析策略失败！
        MDM_FAILANALYTIC = "İlkeyi çözmek başarısız oldu.";

        // 获取策略失败。是否注销？
        MDM_FAIL_CONTACT = "İlke alınamadı. Oturumun sonlandırılacak.";

        // 获取安全策略失败，应用程序将退出。
        MDM_GETPOLICY_ERR = "Güvenlik ilkesi alınamadı. Oturumu sonlandırılacak.";

        // 您的设备已解除越狱状态，存在风险。
        MDM_ALREADYPRISONBREAK_HINT = "Cihazınızın yazılım kısıtlamaları iptal edildi ve risk taşıyabilir.";

        // 您的设备已ROOT状态，存在风险。
        MDM_ROOTCHECK_HINT = "Cihazınız root öncelikleri aldı ve risk taşıyabilir.";

        // 您的设备已解除越狱状态，该应用程序不可用！
        MDM_ALREADYPRISONBREAK_NOTUSEANYOFFICE = "Cihazınızın yazılım kısıtlamaları iptal edildi. Çıkış yapacaksınız.";

        // 您的设备已ROOT状态，该应用程序不可用！
        MDM_ROOTCHECK_NOTUSEANYOFFICE = "Cihazınız root izinleri aldı. Çıkış yapacaksınız.";

        // Jailbreak-check failure ending in logout (the Turkish text renders jailbreak as
        // "software restriction"); MDM_ROOTCHECK_UNKNOW_EXP below is the root counterpart with the
        // same two-sentence shape.
        MDM_ALREADYPRISONBREAK_UNKNOW_EXP = "Yazılım kısıtlaması kontrol edilemedi. Çıkış yapacaksınız.";

        // Root-check failure ending in logout, worded like the jailbreak line above.
        MDM_ROOTCHECK_UNKNOW_EXP = "Root izni kontrol edilemedi. Çıkış yapacaksınız.";

        // 您的设备已解除越狱状态，该应用程序不可用！，私有数据清空！
        MDM_ALREADYPRISONBREAK_CLEAR_DATA = "Cihazınızın yazılım kısıtlamaları iptal edildi. Yüklü kurumsal uygulamalar kaldırılacak ve oturumunuz kapatılacaktır.";

        // 您的设备已ROOT状态，该应用程序不可用！，私有数据清空！
        MDM_ROOTCHECK_CLEAR_DATA = "Telefonunuz root edilmiş ve güvenlik riskleri içeriyor. Telefonunuzdaki kurumsal veriler silinmiştir. Lütfen bu uygulamayı kaldırın.";

        // 您的设备已解除越狱状态，该应用程序不可用！，设备将恢复出厂设置。
        MDM_ALREADYPRISONBREAK_WILL_RESET = "Cihazınızın yazılım kısıtlamaları iptal edildi. Fabrika ayarlarına sıfırlanacak.";

        // 您的设备已ROOT状态，该应用程序不可用！，设备将恢复出厂设置。
        MDM_ROOTCHECK_WILL_RESET = "Cihazınız root izinleri aldı. Fabrika ayarlarına sıfırlanacak.";

        // 您的设备已解除越狱状态，该应用程序不可用！，设备将恢复出厂设置，SD卡数据将被删除！。
        MDM_ALREADYPRISONBREAK_WILL_RESET_DELETE_SD_CARD = "Cihazınızın yazılım kısıtlamaları iptal edildi. Fabrika varsayılanlarına sıfırlanacak ve SD kart verileri silinecektir.";

        // 您的设备已ROOT状态，该应用程序不可用！，设备将恢复出厂设置，SD卡数据将被删除！。
        MDM_ROOTCHECK_WILL_RESET_DELETE_SD_CARD = "Cihazınız root izinleri aldı. Fabrika varsayılanlarına sıfırlanacak ve SD kart verileri silinecektir.";

        // 您的设备已解除越狱状态，该应用程序不可用！，禁用WiFi，需要注销。
        MDM_ALREADYPRISONBREAK_NOT_USE_WIFI = "Cihazınızın yazılım kısıtlamaları iptal edildi. Kurumsal Wi-Fi erişimi devre dışı bırakıldı ve oturumunuz kapatılacak.";

        // 您的设备已ROOT状态，该应用程序不可用！，禁用WiFi，需要注销。
        MDM_ROOTCHECK_NOT_USE_WIFI = "Cihazınız root izinleri aldı. Kurumsal Wi-Fi erişimi devre dışı bırakıldı ve oturumunuz kapatılacak.";

        // 未能检查系统版本号的合法性。该应用程序将退出。
        MDM_FAILED_SYSTEM_VERSION_LEGITIMACY = "Sistem sürümü meşruluğu kontrol edilemedi Çıkış yapacaksınız.";

        // 系统版本号不能低于%1。该应用程序将退出
        MDM_SYSTEM_VERSION_NOT_BELOW = "Sistem sürümü %1'in altında olamaz. Oturumu kapatılacaksın.";

        // 锁屏密码不符合规范，设置为数字复杂密码。
        MDM_PASSWORD_NOTCONFORMSTANDARD = "Ekran kilidi şifresi gereksinimleri karşılamıyor. Bir model dışında standart dijital veya karışık şifre ayarlayın.";

        // 锁屏密码已过期，请重置。
        MDM_PASSWORD_EXPIRED = "Ekran kilidi şifrenizin süresi doldu. Lütfen Ayarlar'da sıfırlayın.";

        // 锁屏密码已过期，应用程序将退出，请重置。
        MDM_PASSWORD_EXPIRED_QUIT = "Ekran kilidi şifrenizin süresi doldu ve oturumunuz kapatılacak. Lütfen Ayarlar'da sıfırlayın.";

        // 您没有设置锁屏密码，请先设置锁屏密码再登录，点击下一步进入设置锁屏密码页面。
        MDM_NOPASSWORD = "Ekran kilidi parolanız yok. Sistem güvenliği için lütfen sisteme giriş yapmadan önce bir tane ayarlayın. Şifre oluşturma sayfasına erişmek için İleri'yi tıklayın.";

        // 锁屏密码不安全，应用程序将退出。
        MDM_PASSWORD_NOSAFE = "Ekran kilidi şifresi gereksinimleri karşılamıyor. Oturumu kapatılacaksın.";

        // 锁屏密码不安全，应用程序将退出，请重置锁屏密码。
        MDM_PASSWORD_NOSAFE_TOSET = "Ekran kilidi şifresi gereksinimleri karşılamıyor ve oturumunuz kapatılacak. Lütfen Ayarlar'da sıfırlayın.";

        // 检查锁屏密码失败，应用程序将退出。
        MDM_PASSWORD_CHECK_ERR = "Ekran kilidi şifresini kontrol başarısız oldu. Oturumu kapatılacaksın.";

        // "必须安装程序列表"
        MDM_APPLIST = "Gerekli Uygulama Listesi";

        // "禁止安装程序列表"
        MDM_APPLIST_NON_COMPLAINT = "Uygulama Kara Listesi";

        // "连续检测中…"
        MDM_APPLIST_CONTINUE_CHECK = "Kontrol ediliyor…";

        // "正在安装，请稍后…"
        MDM_APPLIST_INSTALLING_PLEASE_WAIT = "Lütfen kurulum tamamlanana kadar bekleyin.";

        // "非允许的程序检查失败,为了安全您需要重新登录!"
        MDM_FAILED_CHECK_IRREGULARITE_APPLICATION = "Kara listeye kaydedilmiş uygulamaların kontrolü başarısız oldu. Oturumu kapatılacaksın.";

        // "安全程序检查失败,为了安全您需要重新登录!"
        MDM_FAILED_CHECK_SAFETY_APPLICATION = "Gerekli uygulamaları denetlenemedi. Oturumu kapatılacaksın.";

        // "执行策略失败"
        MDM_FAIL_EXECUTIVESTRATEGY = "İlke uygulanamadı. Çıkış yapacaksınız.";

        // "网关通知错误"
        MDM_FAIL_NOTICEGATEWAY = "Ağ geçidi bildirilemedi.";

        // 检测未安装项
        MDM_NOTINSTALL = "Belirli gerekli uygulamalar yüklenmedi.";

        // 请按照通知中所指定的安装安全程序
        MDM_NOTINSTALL_MUST = "Belirtilen gerekli uygulamaları yükleyin.";

        // 检测非法应用程序安装项
        MDM_NOTUNINSTALL = "Kara listeye alınan uygulamaları yüklediniz.";

        // 请卸载这些非法程序
        MDM_NOTUNINSTALL_MUST = "Kara listeye alınan uygulamaları kaldırın.";

        // "检测到以下应用程序不允许安装，请立即卸载"
        MDM_ALLUNINSTALL = "Aşağıdaki uygulamalar risk taşır. Lütfen onları kaldırın.";

        // "以下程序建议安装"
        MDM_ALLINSTALL = "Aşağıdaki uygulamaları yükle.";

        // 请卸载以下程序
        MDM_UNINSTALL_NONCOMPLIANCE_APPLICATIONS = "Lütfen kara listeye alınan uygulamaları kaldırın.";

        // 请安装以下程序
        MDM_INSTALL_NONCOMPLIANCE_APPLICATIONS = "Lütfen gerekli uygulamaları yükleyin.";

        // 暂时不卸载
        MDM_UNINSTALL_LATER = "Daha Sonra Kaldır";

        // 现在卸载
        MDM_UNINSTALL_NOW = "Şimdi Kaldır";

        // 暂时不安装
        MDM_INSTALL_LATER = "Daha Sonra Yükle";

        // 现在安装
        MDM_INSTALL_NOW = "Şimdi Yükle";

        // Means "SIM card changed. You will be logged out."; MDM_SIMCARD_CHANGED further down asks
        // whether to continue instead of announcing logout.
        MDM_SIM_CHANGEED = "SIM kart değiştirildi. Oturumu kapatılacaksın.";

        // Same text as MDM_NOTUNINSTALL_MUST ("Remove the blacklisted applications.").
        MDM_EASY_TO_UES_ANYOFFICE = "Kara listeye alınan uygulamaları kaldırın.";

        // Means "Third-party application. Please install it manually."
        MAM_THE_THIRD_APP_SELF = "Üçüncü taraf uygulama. Lütfen manuel olarak yükleyin.";

        // The fourteen lines from here pair a cause (blacklisted apps, missing required apps, SIM
        // change) with a consequence (CLEAR_DATA, WILL_RESET, WILL_RESET_DELETE_SD_CARD,
        // NOT_USE_WIFI, NOT_USE_WIFI_NEW). This one: blacklisted apps found, so installed
        // enterprise apps are removed and the session is closed.
        MDM_NONCOMPLIANCE_APPLICATIONS_CLEAR_DATA = "Kara listeye alınan uygulamaları yüklediniz. Yüklü kurumsal uygulamalar kaldırılacak ve oturumunuz kapatılacak.";

        // Blacklist cause with WILL_RESET: "Your device will be reset."
        MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET = "Kara listeye alınan uygulamaları yüklediniz. Cihazınız sıfırlanacak.";

        // Blacklist cause with reset plus SD-card wipe: "The device is reset to factory defaults
        // and SD card data is deleted."
        MDM_NONCOMPLIANCE_APPLICATIONS_WILL_RESET_DELETE_SD_CARD = "Kara listeye alınan uygulamaları yüklediniz. Cihaz fabrika varsayılanlarına sıfırlanır ve SD kartı verileri silinir.";

        // Blacklist cause with enterprise Wi-Fi disabled and logout.
        MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI = "Kara listeye alınan uygulamaları yüklediniz. Kurumsal Wi-Fi erişimi devre dışı ve oturumunuz kapatılacak.";

        // NEW variant: the logout sentence is replaced by an instruction to remove the blacklisted
        // apps, so this wording tells the user of no logout.
        MDM_NONCOMPLIANCE_APPLICATIONS_NOT_USE_WIFI_NEW = "Kara listeye alınan uygulamaları yüklediniz. Kurumsal Wi-Fi erişimi devre dışı. Kara listeye alınan uygulamaları kaldırın.";

        // Required-apps cause with CLEAR_DATA; same tail as
        // MDM_NONCOMPLIANCE_APPLICATIONS_CLEAR_DATA.
        MDM_SAFETY_APPLICATIONS_CLEAR_DATA = "Gerekli uygulamalar yüklenmemiş. Yüklü kurumsal uygulamalar kaldırılacak ve oturumunuz kapatılacak.";

        // Required-apps cause with factory reset; it says "Aygıt" for device where the next line
        // says "Cihaz".
        MDM_SAFETY_APPLICATIONS_WILL_RESET = "Gerekli uygulamaları yüklenmemiş. Aygıt fabrika varsayılanlarına sıfırlanacaktır.";

        // Required-apps cause with reset plus SD-card wipe.
        MDM_SAFETY_APPLICATIONS_WILL_RESET_DELETE_SD_CARD = "Gerekli uygulamaları yüklenmemiş. Cihaz fabrika varsayılanlarına sıfırlanır ve SD kartı verileri silinir.";

        // Required-apps cause with enterprise Wi-Fi disabled and logout.
        MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI = "Gerekli uygulamaları yüklenmemiş. Kurumsal Wi-Fi erişimi devre dışı ve oturumunuz kapatılacak.";

        // NEW variant: instead of logout it asks the user to install the specified required apps,
        // with the same closing sentence as MDM_NOTINSTALL_MUST.
        MDM_SAFETY_APPLICATIONS_NOT_USE_WIFI_NEW = "Gerekli uygulamaları yüklenmemiş. Kurumsal Wi-Fi erişimi devre dışı. Belirtilen gerekli uygulamaları yükleyin.";

        // SIM-change cause with CLEAR_DATA; the SIM group has four consequences and no
        // NOT_USE_WIFI_NEW variant.
        MDM_SIM_CLEAR_DATA = "SIM kart değiştirildi. Yüklü kurumsal uygulamalar kaldırılacak ve oturumunuz kapatılacak.";

        // SIM-change cause with factory reset.
        MDM_SIM_WILL_RESET = "SIM kart değiştirildi. Aygıt fabrika varsayılanlarına sıfırlanacaktır.";

        // SIM-change cause with reset plus SD-card wipe.
        MDM_SIM_WILL_RESET_DELETE_SD_CARD = "SIM kart değiştirildi. Cihaz fabrika varsayılanlarına sıfırlanır ve SD kartı verileri silinir.";

        // SIM-change cause with enterprise Wi-Fi disabled and logout.
        MDM_SIM_NOT_USE_WIFI = "SIM kart değiştirildi. Kurumsal Wi-Fi erişimi devre dışı ve oturumunuz kapatılacak.";

        // 检测到新版本
        MDM_NEWVERSION_ANYOFFICE = "Yeni sürüm mevcut.";

        // Button text "Upgrade"; MDMSERVICE_UPDATE_NOW holds the same word.
        MDM_UPDATE_ANYOFFICE = "Yükselt";

        // Progress form "Upgrading…" of the button above.
        MDM_UPDATE_ANYOFFICE_DOING = "Yükseltiliyor…";

        // 是否升级
        MDM_UPDATE_ORNOT_ANYOFFICE = "Bu uygulama yükseltilsin mi?";

        // 是否注销
        MDM_AGREEORNOT_INFO = "Bu kayıt silinip çıkış yapılsın mı?";

        // Choice "Personal"; MDM_COMPANY below is the other choice, "Company".
        MDM_PERSONAL = "Kişisel";

        // Choice "Company", paired with MDM_PERSONAL.
        MDM_COMPANY = "Şirket";

        // 已注册
        MDM_ASSETSREGISTERED = "Kayıt";

        // 注册中...
        MDM_ASSETSREGISTERING = "Varlık kaydediliyor…";

        // Waiting text "Waiting for administrator approval…"; MDM_WAITING_EXAMINATION says only
        // "Waiting for approval…".
        MDM_WAIT_FOR_ADMIN_APPROVAL = "Yönetici onayı bekleniyor…";

        // Title "Asset Registration Agreements".
        MDM_AGREEMENT = "Varlık Kayıt Anlaşmaları";

        // Title "Fill in the Registration Form".
        MDM_FILLMATERIAL = "Kayıt Formunu Doldur";

        // Button "Decline and exit", the exit form of MDM_DISAGREE.
        MDM_NOTAGREE_EXIT = "Reddet ve çık";

        // Button "Accept"; MDM_REGISTRATION_AGREEMENT refers to this button by the same words
        // "Kabul et", so a change here leaves that sentence pointing at the old label.
        MDM_AGREE = "Kabul et";

        MDM_DISAGREE = "Reddet";

        // Button "Cancel" with the verb "et", where COMMON_CANCEL is just "İptal".
        MDM_CANCEL = "İptal et";

        // Licence instructions: read carefully, press "Kabul et" to accept, otherwise press
        // "Katılmıyorum" to leave, in which case the software cannot be downloaded or used. The
        // button names are written into the sentence, not taken from MDM_AGREE or MDM_DISAGREE.
        MDM_REGISTRATION_AGREEMENT = "Lisans sözleşmesini dikkatle okuyun. Sözleşmeyi kabul ederseniz, Kabul et'i tıklayın. Değilse, çıkmak için Katılmıyorum'u tıklayın. Bu durumda, bu yazılımı indiremez veya kullanamazsınız.";

        // Form label "Asset Group"; MDM_INPUT_DEPARTMENT_AND_ASSETGROUP prompts for it together
        // with the department.
        MDM_ASSET_GROUP = "Varlık Grubu";

        // Form label "Department", the same text as DEVICE_MANAGER_DEPARTMENT.
        MDM_ORG_GROUP = "Departman";

        // Prompt "Please select" for a choice field.
        MDM_PLEASE_CHOOSE_ITEM = "Lütfen seçin";

        // Label "Registration Code"; MDM_INPUT_ASSET_CODE_LENGTH says the code is made of 5 digits
        // and letters.
        MDM_ASSET_CODE = "Kayıt Kodu";

        // Label "Asset ID".
        MDM_JOBNUMB = "Varlık Kimliği";

        // Label "Type".
        MDM_DEVICETYPE = "Tür";

        // Label "E-mail"; MDM_INPUT_EMAIL and MDM_INPUT_EMAIL_ERROR both report a bad address
        // format, in slightly different word order.
        MDM_EMAIL_ADDRESS = "E-posta";

        // Label "Remarks".
        MDM_NOTE = "Açıklamalar";

        // Button "Register".
        MDM_REGISTERED = "Kaydol";

        // Prompt "Please enter the device number."; MDM_FAILURE_ASSET_NUMBER_ERROR reports a wrong
        // device number.
        MDM_INPUT_ASSETNUMB = "Lütfen cihaz numarasını girin.";

        // 请输入验证邮件中的注册码。
        MDM_INPUT_ASSET_CODE = "Lütfen e-postadaki kayıt kodunu girin.";

        // 注册码只能由5个字符、数字组成
        MDM_INPUT_ASSET_CODE_LENGTH = "Lütfen 5 hane ve harften oluşan kayıt kodunu girin.";

        // Prompt "Please enter the asset identifier."
        MDM_INPUT_NUMBER = "Lütfen varlık tanımlayıcısını girin.";

        // Prompt asking for both department and asset group at once.
        MDM_INPUT_DEPARTMENT_AND_ASSETGROUP = "Lütfen departman ve varlık grubu seçin.";

        // 请输入资产类型。
        MDM_INPUT_TYPES = "Lütfen varlık türünü girin.";

        // 邮件地址格式错误。
        MDM_INPUT_EMAIL = "Yanlış e-posta adresi formatı.";

        // "邮件地址格式错误"
        MDM_INPUT_EMAIL_ERROR = "E-posta adresi formatı yanlış.";

        // 正在注册设备…
        MDM_ASSETS_IN_REGISTERED = "Varlık kaydediliyor…";

        // 注册失败。请填写正确的注册码和资产序列号。如果仍然遇到相同的问题，请联系管理员。
        MDM_FILL_RIGHT = "Lütfen doğru kayıt bilgilerini girin.";

        // 登记成功
        MDM_SUCCESS_REGISTERED = "Kayıt başarılı.";

        // 等待审批中
        MDM_WAITING_EXAMINATION = "Onay bekleniyor…";

        // "超过用户最大注册数"
        MDM_GATEWAY_FULL = "Kayıtlı kullanıcı sayısı üst limiti aşıyor. Lütfen yöneticiyle iletişim kurun.";

        // "获取部门列表失败"
        MDM_FAILURE_GET_ORGGROUP = "Departman sorgusu başarısız.";

        // "获取资产组列表失败"
        MDM_FAILURE_GET_ASSETGROUP = "Varlık grubu sorgusu başarısız.";

        // "注册失败"
        MDM_FAILURE_ASSETSREGISTERED = "Varlık kaydedilemedi. Lütfen yöneticiyle iletişim kurun.";

        // 错误设备序列号
        MDM_FAILURE_ASSET_NUMBER_ERROR = "Yanlış cihaz numarası.";

        // "公共资产不许导入！"
        MDM_FAILURE_COMPANY_ASSET_NOT_IMPORT = "Şirket varlığı içe aktarılmadı. Lütfen yöneticiyle iletişim kurun.";

        // "资产类型冲突！"
        MDM_FAILURE_ASSET_TYPE_CONFLICT = "Varlık türü çatışması. Lütfen yöneticiyle iletişim kurun.";

        // "资产码错误！"
        MDM_FAILURE_ASSET_CODE_ERROR = "Kayıt kodu hatası";

        // "资产码过期！"
        MDM_FAILURE_ASSET_CODE_EXPIRE = "Kayıt kodunun süresi doldu.";

        // "资产组的资产数超过上限！"
        MDM_FAILURE_ASSET_CODE_LIMIT = "Varlık grubundaki varlık sayısı üst sınıra ulaştı.";

        // "Certificate could not be bound; it was bound by someone else." Same text as
        // MDM_FAILURE_TFCRADCERT_ERROR further down.
        SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT = "Sertifika bağlanamadı. Sertifika başkası tarafından bağlandı.";

        // "系统资产数达到上限！"
        MDM_FAILURE_ASSET_MAX_NUM = "Sistem varlığı sayısı üst limite ulaştı.";

        // Catch-all wording "Unknown exception."; DIANOSE_UNKNOW_ERROR adds a request to restart
        // the device.
        MDM_FAILURE_UNKNOWN_EXCEPTION = "Bilinmeyen istisna.";

        // Means "Configuration file not installed."
        MDM_INSTALLED_COMFIGURATION = "Yapılandırma dosyası yüklenmedi.";

        // 是否安装配置文件
        MDM_TEXTING_COMFIGURATION = "Yapılandırma dosyasının başarıyla yüklendiğini kontrol edin.";

        // Progress form of MDM_TEXTING_COMFIGURATION just above, with plural "files" and a closing
        // ellipsis.
        MDM_TEXTING_COMFIGURATION_ISINSTALL = "Yapılandırma dosyalarının başarıyla yüklendiğini kontrol edin…";

        // Asks "SIM card changed. Do you want to continue?", a question, where MDM_SIM_CHANGEED
        // announces logout.
        MDM_SIMCARD_CHANGED = "SIM kart değiştirildi. Devam etmek istiyor musunuz?";

        // Means "GPS could not be checked."; the three MDM_GPS_ lines after it ask the user to
        // turn location on.
        MDM_GPS_FAILED_CHECK = "GPS kontrol edilemedi.";

        // GPS未开启
        MDM_GPS_HAS_OPEN = "GPS'in etkin olduğundan emin olun.";

        // GPS未开启
        MDM_GPS_SETTING = "Konum Servisine erişilemiyor. Lütfen etkinleştirin.";

        // GPS未开启
        MDM_GPS_IS_OPEN = "GPS'in etkin olup olmadığını kontrol edin.";

        // SD卡存储已经被APP禁用
        MDM_SD_DISABLE_REMINDER_QUIT = "SD kartı uygulama tarafından devre dışı bırakıldı. Varsayılan saklama yerini (şimdi SD kartı) değiştirmek için lütfen Ayarlar'ı tıklayın. Bu şekilde kaydetme işlevi etkilenmicektir.";

        // 卸载
        APPSTORE_UNINSTALL = "Kaldır";

        // 安装
        APPSTORE_INSTALL = "Yükle";

        // 更新
        APPSTORE_UPDATE = "Güncelle";

        // 下载
        APPSTORE_DOWNLOAD = "İndir";

        // 企业商店
        APPSTORE_STORE = "Kurumsal Mağaza";

        // 全部
        APPSTORE_ALL = "Tümü";

        // 已安装
        APPSTORE_INSTALLED = "Yüklü";

        // 已下载
        APPSTORE_DOWNLOADED = "İndirildi";

        // 更新中…
        APPSTORE_UPDATING = "Güncelleniyor…";

        // 应用链接
        APPSTORE_LINK = "Bağlantı";

        // Confirmation "Are you sure you want to remove the selected software?"
        APPSTORE_SURE_UNINSTALL_SW = "Seçili yazılımı kaldırmak istediğinizden emin misiniz?";

        // Progress text "Deleting…".
        APPSTORE_DELETING = "Siliniyor…";

        // Logout confirmation kept under the APPSTORE_ prefix: "Are you sure you want to log out?"
        APPSTORE_LOGOUT = "Çıkış yapmak istediğinize emin misiniz?";

        // 详情
        APPSTORE_DETAILS = "Ayrıntılar";

        // 版本：
        APPSTORE_VERSION = "Sürüm:";

        // 大小：
        APPSTORE_SIZE = "Boyut:";

        // 应用程序名称
        APPSTORE_NAME = "Uygulama adı";

        // 操作系统版本
        APPSTORE_SYS_VERSION = "İşletim sistemi sürümü";

        // 更新时间
        APPSTORE_UPDATE_TIME = "Güncelleme zamanı";

        // 简介
        APPSTORE_DESCRIPTION = "Tanım";

        // 下载中
        APPSTORE_DOWNLOADING = "İndiriliyor";

        // 安装中
        APPSTORE_INSTALLING = "Yükleniyor";

        // 等待安装
        APPSTORE_WAITING_INSTALL = "Bekleniyor";

        // 完成
        APPSTORE_FINISH = "Bitir";

        // 安装链接错误
        APPSTORE_FAIL_INSTALL_LINK = "Güncelleme başarısız oldu.";

        // 下载应用程序失败，请稍后重试
        APPSTORE_FAIL_DOWNLOAD = "Yükleme başarısız. Daha sonra tekrar deneyin.";

        // 获取应用程序列表失败。
        APPSTORE_FAIL_GET_APP = "Uygulama listesi alınamadı.";

        // 获取已安装应用程序列表失败。
        APPSTORE_FAIL_GET_INSTALLED = "Yüklü uygulama listesi alınamadı.";

        // 获取应用程序详情失败。
        APPSTORE_FAIL_GET_DETAIL = "Uygulama ayrıntıları alınamadı.";

        // "Software could not be installed."; with the next three lines it gives one failure per
        // store action, matching the APPSTORE_INSTALL, APPSTORE_DOWNLOAD, APPSTORE_UNINSTALL and
        // APPSTORE_UPDATE labels.
        APPSTORE_FAIL_INSTALL_SW = "Yazılım yüklenemedi.";

        // Download failure of the set.
        APPSTORE_FAIL_DOWNLOAD_SW = "Yazılım indirilemedi.";

        // Uninstall failure of the set.
        APPSTORE_FAIL_UNINSTALL_SW = "Yazılım kaldırılamadı.";

        // Update failure of the set.
        APPSTORE_FAIL_UPDATE_SW = "Yazılım güncellenemedi.";

        // Hint text for the search box: "Search app names".
        APPSTORE_SEARCH_PLACEHOLDER = "Uygulama adlarını ara";

        // Empty-result text "No app found", without a full stop.
        APPSTORE_SEARCH_NOT_FOUND_HINT = "Hiçbir uygulama bulunamadı";

        // Progress "Getting app types…"; APPSTORE_FAIL_GET_APPTYPE is its failure text.
        APPSTORE_GETAPPTYPELIST = "Uygulama türleri alınıyor…";

        // Progress "Getting the app list…"; APPSTORE_FAIL_GET_APP is its failure text.
        APPSTORE_GETAPPLIST = "Uygulama listesini alınıyor…";

        // Failure text for the app-type progress above: "App types could not be obtained."
        APPSTORE_FAIL_GET_APPTYPE = "Uygulama türleri alınamadı.";

        // Means "The app cannot be added to a secure workspace."
        APPSTORE_NOT_INSTALL_WORKSHOP = "Uygulama, güvenli bir çalışma alanına eklenemez.";

        // Heading "Categories".
        APPSTORE_CATEGORIES = "Kategoriler";

        // 搜索
        APPSTORE_SEARCH = "Arama";

        // 应用程序超过最大下载数（5）
        APPSTORE_APP_EXCEED_MAX_NUMBER = "İndirilen uygulama sayısı üst sınırı aşıyor (5).";

        // 已下载
        APPSTORE_DOWNLOAD_COMPLETE = "İndirildi";

        // WIFI修复
        WIFI_REPAIR = "Wi-Fi onar";

        // 意见反馈
        ABOUT_OPINIONFEEDBACK = "Geri bildirim";

        // Progress "Sending feedback…", tied to ABOUT_OPINIONFEEDBACK just above.
        ABOUT_OPINION_SENDING = "Geribildirim gönderiliyor…";

        // 请输入该应用程序的评论或建议
        OPINION_ENTER = "Lütfen bu uygulamaya yorumlarınızı veya önerilerinizi girin.";

        // 此信息将被发送到
        OPINION_SENT_TO = "Bu bilgi gönderilecek ";

        // anyoffice将企业应用程序和网络策略优化组合在一起，使员工随时随地访问公司网络。
        ABOUT_CONTENT = "AnyOffice, kurumsal çalışanlar için kurumsal ağa her zaman erişmek için birleştirilmiş, güvenli bir platformdur.";

        // 无法使用WLAN。请检查WLAN连接设置，然后重试。
        OFFLINE_LOGIN_STATE = "Ağ kullanılamıyor. Ağ bağlantısını kontrol edin ve tekrar deneyin.";

        // 网络连接弱，无法访问此展示。
        OFFLINE_LOGIN_WEBAPP_STATE = "Erişim başarısız oldu: Ağ bağlantısı zayıf.";

        // 流量历史
        FLUX_HISTOYR_TITLE = "Mobil veri geçmişi";

        // WIFI流量历史
        FLUX_HISTOYR_WIFITITLE = "Wi-Fi veri geçmişi";

        // 月
        FLUX_HISTOYR_MTITLE = "Ay";

        // "Loading…", the same text as MDM_EXPERIENCE and SETTINGS_GET_LATESTVERSION;
        // FLUX_HISTOYR_LOCKFALI is the failure text that follows it.
        FLUX_HISTOYR_LOCK = "Yükleniyor…";

        // 获取流量信息失败,请检查网络.
        FLUX_HISTOYR_LOCKFALI = "Veri geçmişı alınamadı.";

        // 列表
        CALENDAR_LIST_PHONE = "Liste Görünümü";

        // 日
        CALENDAR_DAY_PHONE = "Günlük";

        // 周
        CALENDAR_WEEK_PHONE = "Haftalık";

        // 月
        CALENDAR_MONTH_PHONE = "Aylık";

        // 被清除
        // 您的用户已经注销,请重新登录.
        MESSAGE_ERASE_DATA = "Bu cihazın kaydı silinmiş. Çıkış yapacaksınız.";

        // wifi新的配置
        // 管理后台修改了wifi配置, 如果要激活修改请先安装新的证书.(请不要修改证书名)
        // 管理后台修改了wifi配置, 如果要激活修改请先安装新的证书.(请不要修改证书名)
        MESSAGE_WIFI_ADD_CONFIG = "Yeni Wi-Fi yapılandırması mevcut. Önce sertifikayı yükleyin ve sertifika adını değiştirmeyin.";

        // 禁止卸载
        MESSAGE_SYSTEM_APP_NOT_UNINSTALL = "Sistem uygulaması. Kaldırılamıyor.";

        // 网络未连接
        // 您的用户已经注销,请重新登录.
        MESSAGE_NETWORK_UNKNOW_PLEASE_LOGOUT = "Ağa bağlanılamadı. Lütfen çıkış yapın ve tekrar giriş yapın.";

        // 系统设置上传失败
        SYSTEM_SETTING_SAVE_FAILED = "Giriş modu kaydedilemedi.";

        // 关闭USB调试功能
        MESSAGE_USB_DEBUGGING_WANTTO_CLOSE = "USB hata ayıklama güvenlik riski doğurur. Lütfen devre dışı bırakın.";

        // 检测USB调试功能是否已经关闭失败
        MESSAGE_CHECK_USB_CLOASED = "USB hata ayıklamanın devre dışı olduğu kontrol edilemedi.";

        // AnyOffice应用未激活
        // 请激活AnyOffice应用
        MESSAGE_ANYOFFICE_INACTIVE = "Etkinleştirilmeyen uygulama güvenlik risklerine neden olabilir. Lütfen etkinleştirin.";

        // AnyOffice应用未激活
        MESSAGE_ANYOFFICE_INACTIVE_LOGOUT = "Etkinleştirilmeyen uygulama güvenlik risklerine neden olabilir. Lütfen etkinleştirin.";

        // 检测AnyOffice应用是否激活
        MESSAGE_ANYOFFICE_WHETHER_ACTIVE = "Uygulamanın etkinleştirildiğini kontrol edin.";

        // App-not-activated case with enterprise Wi-Fi disabled and logout, following the
        // NOT_USE_WIFI pattern of the MDM_ lines.
        MESSAGE_ANYOFFICE_WHETHER_ACTIVE_NOT_USE_WIFI = "Uygulama etkinleştirilmedi. Kurumsal Wi-Fi devre dışı bırakıldı ve oturumunuz kapatılacak.";

        // 检测AnyOffice应用是否激活的有关权限失败
        MESSAGE_ANYOFFICE_FAILED_TO_CHECK_ACTIVE = "Cihaz yöneticisinin etkinleştirildiği kontrol edilemedi.";

        // 检测USB调试功能是否已经关闭失败
        MESSAGE_FAILED_TO_CHECK_USB_CLOSE = "USB hata ayıklamanın devre dışı olduğu kontrol edilemedi.";

        // Same text as MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_PLEASE_OPEN minus its last sentence
        // "Lütfen etkinleştirin." (Please enable it.).
        MESSAGE_ANYOFFICE_DATE_NOT_ENCRYPT = "Etkinleştirilmeyen veri şifreleme, güvenlik risklerine neden olabilir.";

        // 数据加密未开启
        // 请开启数据加密
        MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_PLEASE_OPEN = "Etkinleştirilmeyen veri şifreleme, güvenlik risklerine neden olabilir. Lütfen etkinleştirin.";

        // 数据加密未开启
        MESSAGE_ANYOFFICE_DATA_NOT_ENCRYPT_NOT_USE_WIFI = "Veri şifreleme etkinleştirilmedi. Kurumsal Wi-Fi erişimi devre dışı bırakıldı ve oturumunuz kapatılacak.";

        // 检测数据加密是否为开启
        MESSAGE_ANYOFFICE_WHETHER_OPEN_DATA_ENCRYPT = "Veri şifrelemenin etkinleştirildiğini kontrol edin.";

        // 检测数据加密是否启用的有关权限失败
        MESSAGE_FAILED_TO_CHECK_DATA_ENCRYPT_OPEN = "Veri şifrelemenin etkinleştirildiği kontrol edilemedi.";

        // Means "You have not logged into the app for a long time. Contact the administrator."
        ANYOFFICE_LOGIN_TIMEOUT = "Uygulamaya uzun süredir giriş yapmadınız. Lütfen yöneticiyle iletişim kurun.";

        // 网络环境不满足要求，您的用户已经注销
        ANYOFFICE_SSID_NOT_MEET_REQUIREMENTS = "Ağ gereklilikleri karşılamıyor. Çıkış yapacaksınız.";

        // 获取网络SSID失败，您的用户已经注销
        ANYOFFICE_FAILED_CHECK_SSID = "Ağın gereklilikleri karşıladığı kontrol edilemedi. Çıkış yapacaksınız.";

        // 注册后不允许修改服务器和托管ID
        // 你的资产有异常,需要修复.
        MESSAGE_MUST_CHECK_BIND = "Varlık kaydı istisnası: Ağ değiştirildi.";

        // Means "Login timed out. You will be logged out."
        MESSAGE_SIGN_OUT = "Giriş zaman aşımına uğradı. Çıkış yapacaksınız.";

        // Means "MDM is enabled; you will need to log out and register your asset again."
        MESSAGE_NEED_RE_REGISTER = "MDM etkinleştirildi. Oturumu kapatıp varlığınızı tekrar kaydettirmeniz gerekecek.";

        // 设备管理
        DEVICE_MANAGER = "Cihaz";

        // 地理位置
        DEVICE_LOCATION = "Konum";

        // 基本信息
        DEVICE_BASIC_INFORMATION = "Temel Bilgiler";

        // 操作系统
        DEVICE_MANAGER_OPERATING_SYSTEM = "OS";

        // 资产用户
        DEVICE_MANAGER_ASSET_USER = "Kullanıcı Hesabı";

        // 注册时间
        DEVICE_MANAGER_ASSET_TIME = "Kayıt Zamanı";

        // 所属部门
        DEVICE_MANAGER_DEPARTMENT = "Departman";

        // 最后登录
        DEVICE_MANAGER_LAST_LOGIN_TIME = "Son Giriş";

        // Failure text for DEVICE_BASIC_INFORMATION: "Basic information could not be obtained."
        DEVICE_GET_BASIC_INFORMATION_FAILED = "Temel bilgiler alınamadı.";

        // Progress "Deregistering…", the same text as COMMON_LOGOUTING.
        DEVICE_LOGOUTING = "Kayıt siliniyor…";

        // "Deregistration failed.", the same text as MDM_LOGOUT_FAILED; the next line adds "check
        // the network".
        DEVICE_FAILED_LOGOUT = "Kayıt silme işlemi başarısız.";

        // Network variant of the deregistration failure above.
        DEVICE_FAILED_LOGOUT_OF_NETWORK = "Kayıt silme işlemi başarısız. Lütfen ağı kontrol edin.";

        // Warning that removing the binding deletes the current account data and the asset
        // registration information.
        DEVICE_HINT_LOGOUT_OR_NOT = "Bağlantıyı kaldırmak, mevcut hesap verilerini ve varlık kayıt bilgilerini silecektir.";

        // 没有安全风险
        VIOLATION_LOG_NO = "Güvenlik riski yok.";

        // 修复日志
        VIOLATION_LOG = "Risk Uyarısı";

        // 修复
        VIOLATION_LOG_REPAIR = "Onarım";

        // Means "Getting list data… Please wait."
        VIOLATION_LOG_GETINGDATA = "Liste verileri alınıyor… Lütfen bekleyin.";

        // Repaired form of the blacklist entry: "Blacklisted apps removed.";
        // VIOLATION_LOG_BLACKLIST is the unrepaired form.
        VIOLATION_LOG_BLACKLIST_UNINSTALLED = "Kara liste uygulamaları kaldırıldı.";

        // Means "Data could not be obtained."
        VIOLATION_LOG_FAILED_OBTAIN_DATA = "Veriler alınamadı.";

        // Repaired form "Required apps repaired."; VIOLATION_LOG_WHITELIST is the unrepaired form.
        VIOLATION_LOG_WHITELIST_INSTALLED = "Gerekli uygulamalar onarıldı.";

        // 越狱
        VIOLATION_LOG_JAILBREAK = "Yazılım kısıtlaması ihlali";

        // ROOT
        VIOLATION_LOG_ROOT = "Root izni ihlali";

        // 黑名单检测
        VIOLATION_LOG_BLACKLIST = "Kara liste uygulamaları kaldırılmadı.";

        // 白名单检测
        VIOLATION_LOG_WHITELIST = "Gerekli uygulamalar yüklenmedi.";

        // SIM卡更换
        VIOLATION_LOG_SIM_CARD = "SIM kart değişimi ihlali";

        // 系统版本
        VIOLATION_LOG_SYSTEM_VERSION = "Sistem sürümü ihlali.";

        // WIFI禁用
        VIOLATION_LOG_WIFI = "Wi-Fi erişimi ihlali.";

        // 设备管理器
        VIOLATION_LOG_DEVICE = "Cihaz yöneticisi etkinleştirilmedi.";

        // USB调试
        VIOLATION_LOG_USB = "USB ihlali.";

        // 密码
        VIOLATION_LOG_PASSWORD = "Şifre ihlali.";

        // 数据加密
        VIOLATION_LOG_DATA_ENCRYPTION = "Veri şifreleme ihlali.";

        // 应用程序环境
        VIOLATION_LOG_PROFILE = "Profil ihlali.";

        // 地理位置
        VIOLATION_LOG_LOCATION = "Konum ihlali.";

        // Each *_VIOLATION line from here explains the heading of the same name without that
        // suffix. This one: the device's restrictions were removed (jailbreak), restore them.
        VIOLATION_LOG_JAILBREAK_VIOLATION = "Mevcut cihazın yazılım kısıtlaması iptal edildi. Yazılım kısıtlamasından geri yükleyin.";

        // Root detail: the device has root permission, undo the rooting.
        VIOLATION_LOG_ROOT_VIOLATION = "Mevcut cihazın root izni var. Root işlemini geri alın.";

        // Blacklist detail: blacklisted apps are on the device, remove them.
        VIOLATION_LOG_BLACKLIST_VIOLATION = "Kara liste uygulamaları cihazda mevcut. Lütfen, yüklü uygulamaları kaldırın.";

        // Required-apps detail: some required apps are not installed, install them.
        VIOLATION_LOG_WHITELIST_VIOLATION = "Belirli gerekli uygulamalar yüklenmedi. Lütfen yükleyin.";

        // SIM detail: the SIM card changed, put the registered card back.
        VIOLATION_LOG_SIM_CARD_VIOLATION = "SIM kart değiştirildi. Lütfen kayıtlı SIM kartla değiştirin.";

        // Label for the IMSI/phone number of the registered SIM card; the _CURRENT line after it
        // labels the card now in the device.
        VIOLATION_LOG_SIM_CARD_IMSI_PHONE = "SIM kart kaydı için IMSI/Telefon numarası.";

        // Label for the IMSI/phone number of the current SIM card.
        VIOLATION_LOG_SIM_CARD_IMSI_PHONE_CURRENT = "Mevcut SIM kart için IMSI/Telefon numarası.";

        // Phone-number-only label for the registered SIM card.
        VIOLATION_LOG_SIM_CARD_PHONE = "SIM kart kaydı için telefon numarası.";

        // Phone-number-only label for the current SIM card.
        VIOLATION_LOG_SIM_CARD_PHONE_CURRENT = "Mevcut SIM kart için telefon numarası.";

        // Means "The current system version is too old. Please upgrade."
        VIOLATION_LOG_SYSTEM_VERSION_UPDATE = "Mevcut sistem sürümü çok eski. Lütfen yükseltin.";

        // "Current system version " ends with a space, so a version appended directly reads
        // "Mevcut sistem sürümü 4.4".
        VIOLATION_LOG_SYSTEM_VERSION_CURRENT = "Mevcut sistem sürümü ";

        // Also ends with a space; appending "5.0" gives "Sistem sürümü minimum gereksinimleri
        // 5.0".
        VIOLATION_LOG_SYSTEM_VERSION_LOWEST = "Sistem sürümü minimum gereksinimleri ";

        // Wi-Fi detail: the connected network does not meet the requirements, choose a valid one;
        // VIOLATION_LOG_WIFI_LIST is the heading for the allowed networks.
        VIOLATION_LOG_SELECT_WIFI = "Mevcut bağlı Wi-Fi ağı gereklilikleri karşılamıyor. Lütfen geçerli bir Wi-Fi ağ seçin.";

        // 合法WLAN
        VIOLATION_LOG_WIFI_LIST = "Meşru Wi-Fi ağı";

        // Device-admin detail; the settings path is in escaped double quotes with ">" between menu
        // levels, the form the next three lines use too.
        VIOLATION_LOG_DEVICE_VIOLATION = "Cihaz yöneticisi etkinleştirilmedi. Etkinleştirmek için lütfen \"Sistem Ayarları > Güvenlik\" bölümünü seçin.";

        // USB-debugging detail with its developer-options path.
        VIOLATION_LOG_USB_VIOLATION = "USB hata ayıklama işlevi hala etkin. Devre dışı bırakmak için lütfen \"Sistem Ayarları > Geliştirici Seçenekleri\" bölümünü seçin.";

        // Screen-lock password detail pointing to the system settings.
        VIOLATION_LOG_PASSWORD_VIOLATION = "Ekran kilidi şifresi gereklilikleri karşılamıyor. Başka bir şifre ayarlamak için lütfen \"Sistem Ayarları\" bölümünü seçin.";

        // Phone-encryption detail with its security-settings path.
        VIOLATION_LOG_DATA_ENCRYPTION_VIOLATION = "Telefon şifreleme işlevi devre dışı bırakılmış veya yok. Etkinleştirmek ve kontrol etmek için lütfen \"Sistem Ayarları > Güvenlik\" bölümünü seçin.";

        // Profile detail: the description file is not installed, log in again to download and
        // install it.
        VIOLATION_LOG_PROFILE_VIOLATION = "Mevcut cihaz açıklama dosyası yüklenmedi. Lütfen profili indirmek ve yüklemek için tekrar giriş yapın.";

        // Uses \n line breaks and numbered reasons "1." and "2." with no space after the dot:
        // reason 1 is a failure to get the location, reason 2 being outside the safe area.
        VIOLATION_LOG_LOCATION_VIOLATION = "Geçerli cihaz konum bilgisi ihlalleri, olası nedenler şunlar:\n1.Mevcut cihaz konum bilgisini alınamıyor. Ağın normal olup olmadığını ve konumlandırma işlevinin etkin olup olmadığını kontrol edin.\n2.Bu cihaz güvenli coğrafi kapsam dahilinde değil. Lütfen yöneticiyle iletişime geçin ve güvenli alana geri dönün.";

        // "获取白名单失败，请重试"
        VIOLATION_LOG_WHITELIST_FAILED = "Gerekli uygulama listesini alınamadı.";

        // "获取黑名单失败，请重试"
        VIOLATION_LOG_BLACKLIST_FAILED = "Uygulama kara listesinin alınamadı.";

        // Title "Location", the same text as DEVICE_LOCATION.
        MDM_LOCATION = "Konum";

        // Progress "Getting location information…".
        MDM_LOCATION_GETTINGDATA = "Konum bilgileri alınıyor…";

        // Failure "Location information could not be obtained. Please try again later."
        MDM_LOCATION_GET_DATA_FAILED = "Konum bilgileri alınamadı. Lütfen daha sonra tekrar deneyin.";

        // Means "GPS location service is disabled. Please enable it and try again later."
        MDM_LOCATION_GPS_DISABLED = "GPS konum servisi devre dışı bırakıldı. Lütfen etkinleştirin ve daha sonra tekrar deneyin.";

        // GPS消息
        openGpsRequest = "Yer belirleme servisini kullanmak için, lütfen GPS'yi açın.";

        // 网络设置消息
        MDM_LOCATION_NETWORK_DISABLED = "Ağ bağlantısı devre dışı bırakıldı. Lütfen daha sonra tekrar deneyin.";

        // Title "Configure Wi-Fi Network." with a full stop; the next line is a variant with one
        // extra word before "Wi-Fi", so wording changes here may need repeating there.
        WIFI_DEPLOY_FIRST_TITLE = "Wi-Fi Ağı Yapılandır.";

        // Variant of the title above; keep its structure and full stop in step with
        // WIFI_DEPLOY_FIRST_TITLE.
        WIFI_DEPLOY_FIRST_TITLE_HUAWEI = "Acme Wi-Fi Ağı Yapılandır.";

        // "一分钟内，即可使用最新的企业WIFI.".
        WIFI_DEPLOY_NOTE_INIT = "Bir dakika içinde ücretsiz Wi-Fi'den yararlanabileceksiniz.";

        // Means "Please stay connected to the network and stay in this app."
        WIFI_DEPLOY_NOTE = "Lütfen ağa bağlı kalın ve bu uygulamada kalın.";

        // Means "Please connect to an operator network or Wi-Fi for the certificate installation."
        WIFI_DEPLOY_NOTE_HUAWEI = "Sertifika yüklemesi için lütfen bir operatör ağına veya Wi-Fi'ye bağlanın.";

        // "正在进行安全检测...".
        WIFI_DEPLOY_MDM_CHECK = "Sağlık durumu kontrol ediliyor…";

        // Progress "Getting Wi-Fi configuration…", the same text as SETTING_REPAIR_WIFI_GETCONFIG.
        WIFI_DEPLOY_APPLY_CERTIFICATE = "Wi-Fi yapılandırması alınıyor…";

        // "正在修复WIFI...".
        WIFI_DEPLOY_INSTALL_CERTIFICATE = "Wi-Fi yapılandırması yükleniyor…";

        // "开始修复",
        WIFI_DEPLOY_START_REPAIR = "Onarım";

        // "开始配置",
        WIFI_DEPLOY_START = "Yapılandır";

        // "以后配置",
        WIFI_DEPLOY_LATER = "Şimdi değil";

        // "确定",
        WIFI_DEPLOY_OK = "Tamam";

        // "配置失败",
        WIFI_DEPLOY_FAILED = "Yapılandırma başarısız.";

        // "由于您所使用的网络质量不佳，请点击返回",
        WIFI_DEPLOY_FAILED_HINT = "Lütfen ağ bağlantınızın iyi olduğundan emin olun ve tekrar denemek için Onar düğmesini tıklayın.";

        // "越狱设备无法访问内网",
        WIFI_DEPLOY_FAILED_ROOT = "Jailbroken uygulanmış cihazlar ağa erişmez.";

        // 由于WLAN权限不足导致连接失败
        WIFI_DEPLOY_FAILED_WLAN_DISABLE = "WLAN için yetersiz izne bağlı olarak onarım arızası. Lütfen AnyOffice için WLAN iznini etkinleştirin ve Wi-Fi ağını tekrar onarmaya çalışın.";

        // "配置成功",
        WIFI_DEPLOY_SUCCESS = "Yapılandırma başarılı.";

        // "您可以使用WIFI连接了",
        WIFI_DEPLOY_SUCCESS_HINT = "Lütfen Wi-Fi'yi açın ve bağlanın";

        // "连接错误，请手动切换到WIFI",
        WIFI_DEPLOY_SWITCH_WIFI_HINT = "Yapılandırma başarısız.Lütfen Wi-Fi'yi açın ve tekrar bağlanın.";

        // android fortify password tips
        WIFI_DEPLOY_SWITCH_WIFI_FORTIFYPASSWORD_Android = "● Telefonunuzda bir ekran kilidinin ayarlandığından emin olun(Desen, PIN veya dijital kod.).\n● Telefon ekranını kilitleyin. Daha sonra kilidini açın ve tekrar onarmayı deneyin.\n● WLAN listesinde %s Wi-Fi'yi unutun ve tekrar onarmaya çalışın.";

        // smartphone cannot download certificate
        WIFI_DEPLOY_SWITCH_WIFI_CERT_FAILED_Android = "Sertifika indirilemedi: Sunucu hatası.";

        // NO password in the smartphone
        WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android = "Ekran kilidiniz güvensizdir veya süresi dolmuştur. Lütfen sıfırlayın ve tekrar deneyin. Yapılandırma halen başarısız olursa, telefonunuz bu yapılandırmayı desteklemiyor olabilir.";

        // Mate7's fingerprint lock affects the enterprise WIFI.
        WIFI_DEPLOY_SWITCH_WIFI_PHONE_Android_MATE7 = "Mate7 'ın kilit parmak izi kurumsal Wi-Fi erişimi etkileyebilir. Lütfen ekran kilidi şifresini sıfırlayın ve AnyOffice'te Wi-Fi'yi onarın.";

        // Subject "Diagnostic Log"; CONTENT_FOR_SEND_LOG below is the matching body text.
        SUBJECT_FOR_SEND_LOG = "Tanılama Günlüğü";

        // "请描述问题",
        CONTENT_FOR_SEND_LOG = "Lütfen sorunun ne zaman oluştuğunu ve sebeplerini açıklayın. Sorununuzu zamanında halledeceğiz.";

        // Progress "Sending mail…".
        SENDING_FOR_SENG_LOG = "Mail gönderiliyor…";

        // 未知错误
        DIANOSE_UNKNOW_ERROR = "Bilinmeyen istisna. Lütfen cihazı yeniden başlatınız.";

        // Repair failure that points at the network connection or the gateway configuration.
        NO_WIFI_CONFIG_PROFILE = "Onarım başarısız oldu. Ağ bağlantısını veya ağ geçidi yapılandırmasını kontrol edin ve tekrar deneyin.";

        // Means "Configuration changed. Please log out and log in again."
        EXITMSG = "Yapılandırma değişti. Lütfen çıkış yapın ve tekrar giriş yapın.";

        // "Online" without parentheses, whereas ANYOFFICE_OFFLINE and ANYOFFICE_CONNECTING are
        // wrapped in them.
        ANYOFFICE_ONLINE = "Çevrimiçi";

        // Asks for a PIN, password or pattern lock for the Wi-Fi certificate; the two lines after
        // it are a title and a button in the same lower-case naming.
        set_system_lockscreen = "Lütfen Wi-Fi sertifikası için PIN, Şifre veya Desen kilidi ayarlayın.";

        // Title "Set screen lock".
        set_system_lockscreen_title = "Ekran kilidini ayarla";

        // Button "Settings", the same word as COMMON_SETTING.
        set_lockscreen = "Ayarlar";

        // Means "Customized configuration files could not be loaded."
        LOAD_CONFIG_PROPERTIES_FAIL = "Özelleştirilmiş yapılandırma dosyaları yüklenemedi.";

        // Heading "Message center".
        MSG_CENTER = "Mesaj merkezi";

        // Heading "Application Center", capitalised differently from the line above.
        APP_CENTER = "Uygulama Merkezi";

        // Heading "File Center".
        FILE_CENTER = "Dosya Merkezi";

        // Heading "Recommended".
        RECMD_APPLIST_TITLE = "Tavsiye edilen";

        // Means "Application authentication failed. Please contact the administrator."
        ANYOFFICE_ERROR_APPAUTHFAILED = "Uygulama doğrulama başarısız oldu. Lütfen yönetici ile iletişime geçin.";

        // "没有激活任何功能，MDM服务器异常!"
        ANYOFFICE_ERROR_NOFUNCTION = "Hiçbir fonksiyon etkin değil. Lütfen yönetici ile iletişime geçin.";

        // 卸载
        WORKSHOP_DIALOG_UNINSTALL_APP = "Kaldırma";

        // 最近更新:
        APPSTORE_LASTUPDATE_TIME = "Son Güncelleme:";

        // Means "Pull to refresh"; the next two lines are "Release to refresh" and "Refreshing…",
        // and APPSTORE_LASTUPDATE_TIME labels the last update time.
        APPSTORE_PULL_UPDATE = "Yenilemek için çek";

        // Means "Release to refresh".
        APPSTORE_RELEASE_UPDATE = "Yenilemek için bırakın";

        // Means "Refreshing…".
        APPSTORE_REFRESHING = "Yenileniyor…";

        // Means "Enterprise data deleted. You will be logged out."
        MESSAGE_WIPE_ENTERPRISE_DATA = "İşletme verileri silindi. Oturumu kapatılacaksın.";

        // Means "Application data stored on the SD card deleted. You will be logged out."
        MESSAGE_WIPE_APPLICATION_DATA = "SD kartta kayıtlı uygulama verileri silindi. Oturumu kapatılacaksın.";

        // Means "Not now", the same text as WIFI_DEPLOY_LATER.
        WIFI_MANUAL_EXIT = "Şimdi değil";

        // Asks the user to first apply for the app's email rights.
        SECURE_MAIL_PERMISSION_DENIED = "Lütfen ilk önce AnyOffice e-posta haklarına başvurun.";

        // Means "GPS function is disabled."
        ANYOFFICE_GPS_FORBID = "GPS fonksiyonu devre dışı.";

        // Heading "Short Description" for a diagnostic report; unlike the DIAGNOSE_DEV_ headings
        // after it, it has no square brackets.
        DIAGNOSE_DEV_short_description = "Kısa Açıklama";

        // Bracketed heading "[Detailed Information]".
        DIAGNOSE_DEV_description = "[Ayrıntılı Bilgi]";

        // Bracketed heading "[Procedure]".
        DIAGNOSE_DEV_operating_steps = "[Prosedür]";

        // Bracketed heading "[Time of Occurrence]".
        DIAGNOSE_DEV_occurrence_date = "[Oluşum Zamanı]";

        // Bracketed heading "[User Account]".
        DIAGNOSE_DEV_user_account = "[Kullanıcı Hesabı]";

        // Bracketed heading "[Device Type]".
        DIAGNOSE_DEV_device_type = "[Cihaz Tipi]";

        // Bracketed heading "[App Version]".
        DIAGNOSE_DEV_app_version = "[Uygulama Sürümü]";

        // Bracketed heading "[Gateway Address]".
        DIAGNOSE_DEV_gateway_address = "[Ağ Geçidi Adresi]";

        // Bracketed heading "[OS]".
        DIAGNOSE_DEV_operating_system = "[OS]";

        // Bracketed heading "[Feedback Time]".
        DIAGNOSE_DEV_feedback_time = "[Geri Bildirim Zamanı]";

        // Bracketed heading "[Contact Information]".
        DIAGNOSE_DEV_contact_information = "[İletişim bilgileri]";

        // Bracketed heading "[Description]".
        DIAGNOSE_DEV_feedback_information = "[Açıklama]";

        // Means "This image was already added; please choose another one."
        LOG_UPGRADE_IMG_REPEAT = "Bu resim eklendi, lütfen başka bir tane seçin.";

        // "upload successful", in lower case and without a full stop.
        LOG_UPGRADE_ZIP_SUCCESS = "yükleme başarılı";

        // Means "Please write your question or suggestion."
        LOG_UPGRADE_DESCRIB_INFO = "Lütfen sorunuzu veya önerinizi yazın.";

        // Means "The question and suggestion text is too long."
        LOG_UPGRADE_DESCRIB_TOO_LONG = "Soru ve öneri bilgisi çok uzun.";

        // Means "Uploading log… Please wait", with no closing full stop.
        LOG_ISSUE_LOG_SENDING = "Günlük yükleniyor… Lütfen bekleyin";

        // Means "Description or Diagnosis must be selected."
        LOG_ISSUE_LOG_DESCRIPTION_OR_DIAGNOSE_SELECT = "Açıklama veya Tanılama seçilmelidir.";

        // Means "This image is too large; please choose another one."
        LOG_ISSUE_LOG_IMG_SIZE_TOO_BIG = "Bu resim çok büyük, lütfen başka bir tane seçin.";

        // Link text "Forgot my password".
        FORGOT_PASSWORD_TEXT = "Şifremi Unuttum";

        // Means "File data is being upgraded; please try again later."
        SDK_DATA_UPGRADING = "Dosya verileri yükseltiliyor, lütfen daha sonra tekrar deneyin.";

        // "设置解锁屏的密码"
        SET_LOCK_SCREEN = "Kilit Ekranı Ayarla";

        // "密码不能为空"
        PASSWORD_CANNOT_EMPTY = "Şifre boş bırakılamaz";

        // TFCARD PIN
        PIN_CODE = "TF Kartı Pin Kodu";

        // Lower-case "please leave." with a full stop; it starts with a small letter, unlike the
        // other TF-card messages.
        TFCARD_EXIT = "lütfen bırak.";

        // PIN SHOULD NOT BE EMPTY
        PIN_CODE_INPUT = "Lütfen TF Pin Kodunu giriniz.";

        // Means "TFCard is empty.", with TFCard written as one word as in the next line.
        TFCARD_IS_NULL = "TFCard boş.";

        // Means "The TFCard password is wrong."
        TFCARD_PASSWORD_ERROR = "TFCard'ın şifresi yanlış.";

        // Means "TF card is initialising, please wait."
        TFCARD_IS_INITING = "TF Kartı başlatılıyor, lütfen bekleyin.";

        // 证书与当前客户端不匹配
        LOGIN_FAILLOG_ANYOFFICE_CERT_ERROR = "Sunucu sertifikası istemci sertifikasıyla eşleşmiyor.";

        // Means "TF card PIN error, number of retries."; the value has no %s or similar
        // placeholder, so a retry count cannot be formatted into it.
        TFCARDPIN_ERROR_WITH_LEFT = "TF kartı pin hatası, tekrar deneme miktarı.";

        // Means "TF PIN attempt limit reached, confirm to exit!"
        TFPIN_OVER_EXIT = "TF Pin deneme sürelerine ulaşıldı, çıkış için onaylayın!";

        // Same text as SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT.
        MDM_FAILURE_TFCRADCERT_ERROR = "Sertifika bağlanamadı. Sertifika başkası tarafından bağlandı.";

        // 绑定证书失败
        MDM_FAILURE_TFCRADCERT_BIND = "Sertifika bağlanamadı.";

        // 绑定证书成功
        MDM_SUCCESS_TFCRADCERT_BIND = "Kayıt başarılı, Kayıt sertifikası başarılı.";

        // 证书绑定时网络异常
        MDM_FAIL_CERT_REGISTER_NET_BROKEN = "Ağ istisnası. Sertifika kaydı başarısız";

        // 证书绑定失败
        MDM_FAILURE_CERT_ASSETSREGISTERED = "Sertifika kaydı yapılamadı. Bilinmeyen istisna";

        // AnyOffice FeedData
        THANK_YOU_FOR_YOUR_FEEDBACK = "Geri bildiriminiz için teşekkür ederiz. Gizli verileriniz toplanmaz.";

        // 口令+动态令牌
        LOGIN_PIN_CODE = "PIN+OTP";

        // 在线证书申请
        ONLINE_CERTIFICATE_REQUEST_START = "Sertifika isteniyor…";

        // 证书申请失败
        ONLINE_CERTIFICATE_REQUEST_FAIL = "İstek başarısız oldu.";

        // 证书申请成功
        ONLINE_CERTIFICATE_REQUEST_SUCCESS = "Talep başarılı oldu.";

        // 用户体验优化
        UPLOAD_CRASH_DIALOG_TITLE = "Kullanıcı Deneyimi İyileştirme";

        // "尊敬的用户:"
        // "为了优化我们的服务，我们请求您允许我们收集您使用AnyOffice过程中的数据。"
        // "这些数据不包含敏感信息。数据收集仅通过WLAN进行。"
        UPLOAD_CRASH_DIALOG_CONTENT = "Sayın kullanıcı:\n    Servislerimizi iyileştirmek için, AnyOffice kullanımınız hakkındaki verileri toplamak için izninizi istiyoruz.\n    Herhangi bir gizli bilgi toplanmayacaktır. Toplama işlemi yalnızca Wi-Fi ağında yapılacaktır.";

        // "您的设备已存在多个同名无线网络配置： ",
        // " \"，请到系统的WLAN设置中删除该无线名称已保存的无线网络配置，然后再重新修复无线网络配置. ")
        MSG_GO_TO_SETTING_WIFI_PREFIX = "Kaydedilenleri sil ";

        // Suffix to MSG_GO_TO_SETTING_WIFI_PREFIX; the prefix ends with a space and this begins
        // with one, so a network name placed between them needs no padding, e.g. "Kaydedilenleri
        // sil " + "Office" + this.
        MSG_GO_TO_SETTING_WIFI_SUFFIX = " WLAN ayarlarında tekrar deneyin ve Wi-Fi'yi onarın.";

        // 所有人
        ORG_NAMES = "Tüm çalışanlar";

        // 警告
        WARN = "Uyarı";

        // MESSAGE is assigned again further down with one trailing space added; since that
        // assignment runs later, its value is the one MESSAGE keeps.
        MESSAGE = "İstemci bilgileriniz ile ilgili potansiyel bir güvenlik açığı tespit ettik. Lütfen giriş yaparken dikkatli ol.";

        // "该应用程序需要在前台运行。"
        APP_NOACTIVITIES = "Uygulama arka planda çalıştığı için açılamıyor.";

        // 此帐户已登录到其他设备上
        LOGIN_ON_OTHERDEVICE = "Hesabınız başka bir yerde kullanılıyor.";

        // 注册失败,该账号已注销
        UNIFIED_ACCOUNT_DEREGISTER = "Bu hesap kayıt silindi. Oturum sonlandırılacak.";

        // 退出帐号
        EXIT_ACCOUNT = "Çıkış Yap";

        // Means "Exit", the same text as COMMON_QUIT.
        LOGOUT_APP = "Çıkış";

        // Second assignment of MESSAGE: the same sentence as before plus a trailing space, and it
        // overwrites the earlier value.
        MESSAGE = "İstemci bilgileriniz ile ilgili potansiyel bir güvenlik açığı tespit ettik. Lütfen giriş yaparken dikkatli ol. ";

        // 应用程序（MDMService）检测到用户使用旧版本，请立即更新。
        MDMSERVICE_UPDATE = "Derinlemesine denetim eklentisi yeni bir sürümü algıladı";

        // Button "Upgrade" for the MDMSERVICE_UPDATE prompt.
        MDMSERVICE_UPDATE_NOW = "Yükselt";

        // Postponing choice, literally "Next upgrade".
        MDMSERVICE_UPDATE_LATER = "Sonraki yükseltme";

        // Means "Temporary Password"; LOGIN_STATIC right after is its static counterpart.
        LOGIN_DYNAMIC = "Geçici Parola";

        // Means "Your Registration Password".
        LOGIN_STATIC = "Kayıt Parolanız";

        // Means "Verification is required for this login."
        FACATOR_ATTENTION_MSG = "Bu giriş için doğrulama gerekli.";

        // "您没有绑定手机，请先绑定手机."
        FACATOR_NOPHONE_MSG = "Telefon numarası bulunamadı. Telefon numaranızı önce bağlayın.";

        // "您没有绑定邮箱，请先绑定手机。"
        FACATOR_NOEMIAL_MSG = "Hiçbir e-posta adresi bulunamadı. Telefon numaranızı önce bağlayın.";

        // 选择手机号码
        FACATOR_CHOOSE_PHONENUM = "Numarayı Seçiniz";

        // "SMS Message ID: " ends with a space so an ID appended directly reads "SMS Mesaj ID:
        // 1234".
        FACATOR_MSG_NUM = "SMS Mesaj ID: ";

        // Means "Settings", the same text as COMMON_SETTING.
        PERMISSION_SETTINGS = "Ayarlar";

        // 需要sd卡读写权限写入日志，请在设置中手动设置权限。
        ATTENTION_PERMISSION_STORAGE = "SD kart depolama izni devre dışı. Öncelikle etkinleştirmek için Ayarlar> Uygulamalar> İzinler bölümüne gidin.";

        // 需要定位权限判断WIFI，请在设置中手动设置权限
        ATTENTION_PERMISSION_LOCATION = "Konum izni devre dışı. Etkinleştirmek için Ayarlar> Uygulamalar> İzinler bölümüne gidin.";

        // Progress "Verifying…".
        ANYOFFICE_PASSWORD_CHECK = "Doğrulanıyor…";

        // Means "App not activated. logging failed", with the second part in lower case.
        MESSAGE_ANYOFFICE_ACTIVE_FAILED = "Uygulama etkinleştirilmedi. loglama başarısız";

        // Means "Single-app mode cannot be exited."
        SEALEDMODE_CANNOT_CLOSE_APP = "Tek uygulama modundan çıkılamaz.";

        // Label "Camera".
        CAMERA = "Kamera";

        // Label "Phone".
        TELEPHONE = "Telefon";

        // Label "Recorder".
        RECORDER = "Kaydedici";

        // Label "Gallery".
        GALLERY = "Galeri";

        // English "FileManagement" in one word; SYSTEM_SETTING below is "SystemSetting" in the
        // same form.
        FILE_MANAGEMENT = "FileManagement";

        // "设置"
        SYSTEM_SETTING = "SystemSetting";

        // Logged-in label "Kullanıcı adı " with a trailing space; USER_NAME_NOT_LOGIN uses a colon
        // instead.
        USER_NAME_LOGINED = "Kullanıcı adı ";

        // Not-logged-in label "Username:" ending in a colon.
        USER_NAME_NOT_LOGIN = "Kullanıcı adı:";

        // Logged-in label "Parola " (Password) with a trailing space.
        PASSWORD_LOGINED = "Parola ";

        // Not-logged-in counterpart; its text reads "Name Surname:" and, like USER_NAME_NOT_LOGIN,
        // ends with a colon.
        PASSWORD_NOT_LOGIN = "Ad Soyad:";

        // 正在加入策略域，请稍候
        POLICE_TIPS_TITLE = "Politika domaine dahil olunuyor…";

        // 初始化安全通道
        POLICE_TIPS_1 = "Güvenlik kanalı sağlama";

        // 检测网络环境
        POLICE_TIPS_2 = "Ağ ortamını kontrol etme";

        // 加载策略域
        POLICE_TIPS_3 = "Politika domain başlatılması";

        // APN消息
        APN_ERROR = "Erişim Noktası (APN) hatası, lütfen genel güvenlik erişim noktasına geçiniz.";

        // Means "Log Off".
        LOG_OFF = "Oturumu Kapat";

        // Means "Log On".
        LOG_ON = "Oturum aç";

        // "(Offline)", in parentheses like ANYOFFICE_OFFLINE.
        OFF_LINE = "(Çevrimdışı)";

        // "(Connecting…)", in parentheses like ANYOFFICE_CONNECTING but with an ellipsis added.
        CONNECTING = "(Bağlanıyor…)";

        // IFLYTEK消息
        HINT_NO_PACKAGE = "IFLYTEK uygulamaları yüklü değil. AnyOffice'den çıkılacak.";

        // Means "Authentication failed. Check your account or password, or contact the
        // administrator."
        LOGIN_FAILLOG_ANYOFFICE_AUTHFAIL = "Kimlik doğrulama başarısız oldu. Lütfen hesabınızı veya şifrenizi kontrol edin veya yönetici ile iletişime geçin.";

        // "Loading…", the same text as FLUX_HISTOYR_LOCK.
        SETTINGS_GET_LATESTVERSION = "Yükleniyor…";

        // Means "Up to date."; COMMON_NEW_VEWSION has the same word without the full stop.
        SETTINGS_CURRENT_LATESTVERSION = "Güncel.";

        // Heading "What's new".
        SETTINGS_SELFUPDATE_CONTENT = "Yenilikler";

        // Same text as OFFLINE_LOGIN_STATE: network unavailable, check the connection and try
        // again.
        DEVICE_MANAGER_NETWORK_UNREACH = "Ağ kullanılamıyor. Ağ bağlantısını kontrol edin ve tekrar deneyin.";

        // Means "The operation is done too often. Please try again later."
        OPERATION_FREQUENT = "İşlem çok sık yapılmaktadır. Lütfen daha sonra tekrar deneyin.";

        // Same start as the line above, but asks the user to log in again before retrying.
        OPERATION_FREQUENT_LOG_OUT = "İşlem çok sık yapılmaktadır. Lütfen tekrar giriş yapın ve tekrar deneyin.";

        // Asks for activation as a device administrator, otherwise the app cannot be used.
        NEED_ACTIVITE = "Bir aygıt yöneticisi olarak etkinleştirin, aksi halde geçerli uygulama kullanılamaz";

        // Means "Switch traffic to card 1. The policy area will be exited."
        HINT_SIM_ERROR = "Trafiği kartı 1'e değiştir. Politika bölgesi çıkılacaktır.";

        // Means the policy for the APN tunnel was not found and the APN switch failed, so the
        // policy area will be exited; it opens with the English article "The".
        HINT_APN_ERROR = "The APN tunnel için politika bulunamadı ve APN geçişi başarısız.Politika alanından çıkılacak.";

        // Label "Police APN".
        POLICE_APN = "Polis APN";

        // Means "VPN connection failed, please turn on the VPN manually."
        VPN_ERROR = "VPN bağlantısı başarısız oldu, lütfen el ile VPN'yi açın";

        // Means "Please install a VPN client."
        VPN_APP_UNALIVE = "Lütfen VPN istemcisi yükleyin";

        // Means the access-point switch failed because using the police access point from the
        // personal area is forbidden.
        FORBIDDEN_SELETE_POLICY_APN = "Erişim noktası anahtarı başarısız oldu, polis erişim noktası kişisel alanı kullanarak yasaklandı";

        // First of two assignments to RESTRICTE_RUN_APP; the one near the end of the constructor
        // runs later, so "Uygulama devre dışı bırakıldı." is the value kept.
        RESTRICTE_RUN_APP = "Kısıtlanmış Uygulama";

        // Means "VPN connected."
        VPN_CONNECT_STATUS_CONNECTED = "VPN bağlandı.";

        // Means "VPN not connected."
        VPN_CONNECT_STATUS_DISCONNECT = "VPN bağlı değil.";

        // Means "VPN connecting…".
        VPN_CONNECT_STATUS_CONNECTING = "VPN bağlanıyor…";

        // Animation frame "Connecting." padded with two spaces: 10 letters + 1 dot + 2 spaces = 13
        // characters, so each frame keeps the same length as the dots grow.
        VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_1 = "Bağlanıyor.  ";

        // Second frame: 10 letters + 2 dots + 1 space = 13 characters, the same length as the
        // frame above.
        VPN_CONNECT_STATUS_CONNECTING_ANIMATOR_2 = "Bağlanıyor.. ";

        // Button "Connect".
        VPN_CONNECT_BTN_STATUS_CONNECT = "Bağlan";

        // Button "Disconnect".
        VPN_CONNECT_BTN_STATUS_DISCONNECT = "Kopar";

        // Means "Could not connect to the server.", the same text as
        // LOGIN_FAILLOG_ANYOFFICE_NOGATEWAY.
        VPN_CONNECT_FAILED_REASON_HINTS = "Sunucuya bağlanılamadı.";

        // Means "Try again after logging in."
        VPN_CONNECT_FAILED_NEED_LOGIN_HINTS = "Giriş yaptıktan sonra tekrar deneyin.";

        // Asks the user to add the app to the protected-apps list.
        VPN_GUIDE_TO_ADD_PROTECT_APPLICATION = "Kullanıcı deneyiminizi sağlamak için uygulamayı korumalı uygulama listesine ekleyin.";

        // Asks the user to add the app to the auto-start list.
        VPN_GUIDE_TO_ADD_AUTO_START_APPLICATION = "Kullanıcı deneyiminizi sağlamak için uygulamayı otomatik başlatma uygulaması listesine ekleyin.";

        // Second assignment of RESTRICTE_RUN_APP, "The app has been disabled."; it replaces
        // "Kısıtlanmış Uygulama" set earlier in this constructor.
        RESTRICTE_RUN_APP = "Uygulama devre dışı bırakıldı.";

        // Means "The current network is unavailable."
        VPN_CONNECT_FAILED_NETWORK_IS_UNAVAILABLE_HINTS = "Mevcut ağ kullanılamıyor.";

        // Status "Connected", without the "VPN" and full stop of VPN_CONNECT_STATUS_CONNECTED.
        VPN_CONNECT_STATUS_CONNECTED_ACTIVITY = "Bağlı";

        // Status "Disconnected", the shorter form of VPN_CONNECT_STATUS_DISCONNECT.
        VPN_CONNECT_STATUS_DISCONNECT_ACTIVITY = "Bağlantı kesildi";

        // Status "Connecting…", the shorter form of VPN_CONNECT_STATUS_CONNECTING.
        VPN_CONNECT_STATUS_CONNECTING_ACTIVITY = "Bağlanıyor…";

    }
}
