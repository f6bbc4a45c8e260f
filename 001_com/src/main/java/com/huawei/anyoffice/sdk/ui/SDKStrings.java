package com.huawei.anyoffice.sdk.ui;

import com.huawei.anyoffice.sdk.SDKContext;

import java.util.HashMap;
import java.util.Map;

/** The SDK's own UI texts, in the language SDKContext reports (switchLanguage changes it). */
public class SDKStrings
{
    public enum LANGUAGE_TYPE
    {
        LANGUAGE_TYPE_ZH_HANS, LANGUAGE_TYPE_ZH_HANT, LANGUAGE_TYPE_EN, LANGUAGE_TYPE_TR
    }

    private static final String[][] TEXTS = {
        // id, English, Chinese
        {"anyoffice_common_confirm", "OK", "确定"},
        {"anyoffie_dialog_nomal_ok", "OK", "确定"},
        {"anyoffie_dialog_nomal_cancel", "Cancel", "取消"},
        {"anyoffice_password_overdue", "Your password has expired. Please change it.", "您的密码已过期，请修改密码。"},
        {"anyoffice_password_will_overdue", "Your password will expire soon. Please change it.", "您的密码即将过期，请及时修改。"},
        {"anyoffice_msg_install_now", "Install now", "立即安装"},
        {"anyoffice_msg_install_later", "Later", "稍后安装"},
        {"anyoffice_msg_update_now", "Update now", "立即更新"},
        {"anyoffice_msg_update_later", "Later", "稍后更新"},
        {"anyoffice_msg_need_install_gigatrust", "A document reader must be installed to open this file. Install it now?", "打开此文件需要安装文档阅读器，是否立即安装？"},
        {"anyoffice_msg_need_update_recommend_app", "%s must be updated to open this file. Update it now?", "打开此文件需要更新%s，是否立即更新？"},
        {"anyoffice_msg_doc_office_Type", "No application can open this type of document.", "没有可以打开此类文档的应用。"},
        {"anyoffice_doc_open_failed", "Failed to open the document.", "打开文档失败。"},
        {"anyoffice_doc_supply_info", "%s is needed to open this document.", "打开此文档需要%s。"},
        {"anyoffice_not_support_https_download", "HTTPS downloads are not supported.", "不支持HTTPS下载。"},
        {"anyoffice_error_-101", "Network error. Please try again later.", "网络异常，请稍后重试。"},
        {"anyoffice_error_-1008", "Unknown error.", "未知错误。"},
        {"anyoffice_error_-5", "Incorrect user name or password.", "用户名或密码错误。"},
        {"anyoffice_error_-4", "No gateway address is set.", "未设置网关地址。"},
    };

    private static SDKStrings instance;

    private final Map<String, String> texts = new HashMap<String, String>();

    private SDKStrings(LANGUAGE_TYPE language)
    {
        int column = (language == LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS || language == LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT) ? 2 : 1;
        for (String[] row : TEXTS)
        {
            texts.put(row[0], row[column]);
        }
    }

    public static synchronized SDKStrings getInstance()
    {
        if (instance == null)
        {
            instance = new SDKStrings(SDKContext.getInstance().getLanguageType());
        }
        return instance;
    }

    public static synchronized void switchLanguage(LANGUAGE_TYPE language)
    {
        instance = new SDKStrings(language);
    }

    private String get(String id)
    {
        String text = texts.get(id);
        return text == null ? "" : text;
    }

    /** The text of an SDK error code, or null when there is none. */
    public String getErrorText(int errCode)
    {
        return texts.get("anyoffice_error_" + errCode);
    }

    public String get_anyoffice_common_confirm()
    {
        return get("anyoffice_common_confirm");
    }

    public String get_anyoffie_dialog_nomal_ok()
    {
        return get("anyoffie_dialog_nomal_ok");
    }

    public String get_anyoffie_dialog_nomal_cancel()
    {
        return get("anyoffie_dialog_nomal_cancel");
    }

    public String get_anyoffice_password_overdue()
    {
        return get("anyoffice_password_overdue");
    }

    public String get_anyoffice_password_will_overdue()
    {
        return get("anyoffice_password_will_overdue");
    }

    public String get_anyoffice_msg_install_now()
    {
        return get("anyoffice_msg_install_now");
    }

    public String get_anyoffice_msg_install_later()
    {
        return get("anyoffice_msg_install_later");
    }

    public String get_anyoffice_msg_update_now()
    {
        return get("anyoffice_msg_update_now");
    }

    public String get_anyoffice_msg_update_later()
    {
        return get("anyoffice_msg_update_later");
    }

    public String get_anyoffice_msg_need_install_gigatrust()
    {
        return get("anyoffice_msg_need_install_gigatrust");
    }

    public String get_anyoffice_msg_need_update_recommend_app()
    {
        return get("anyoffice_msg_need_update_recommend_app");
    }

    public String get_anyoffice_msg_doc_office_Type()
    {
        return get("anyoffice_msg_doc_office_Type");
    }

    public String get_anyoffice_doc_open_failed()
    {
        return get("anyoffice_doc_open_failed");
    }

    public String get_anyoffice_doc_supply_info()
    {
        return get("anyoffice_doc_supply_info");
    }

    public String anyoffice_not_support_https_download()
    {
        return get("anyoffice_not_support_https_download");
    }
}
