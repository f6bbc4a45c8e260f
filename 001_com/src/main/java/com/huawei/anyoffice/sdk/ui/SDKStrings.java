package com.huawei.anyoffice.sdk.ui;

import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.ParseXML;
import com.huawei.anyoffice.sdk.log.Log;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

/**
 * The SDK's own UI texts (strings.xml of the assets' values folders), in the language SDKContext reports;
 * switchLanguage changes it.
 */
public class SDKStrings
{
    public enum LANGUAGE_TYPE
    {
        LANGUAGE_TYPE_ZH_HANS, LANGUAGE_TYPE_ZH_HANT, LANGUAGE_TYPE_EN, LANGUAGE_TYPE_TR
    }

    private static final String TAG = "SDKStrings";

    private static SDKStrings instance;

    private final Properties texts;

    private SDKStrings(LANGUAGE_TYPE language)
    {
        texts = load(language);
    }

    /** The asset folder of a language: values-EN, values-MO (Traditional), values-tr, values (Simplified). */
    private static String folder(LANGUAGE_TYPE language)
    {
        if (language == LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANS)
        {
            return "values";
        }
        if (language == LANGUAGE_TYPE.LANGUAGE_TYPE_ZH_HANT)
        {
            return "values-MO";
        }
        return language == LANGUAGE_TYPE.LANGUAGE_TYPE_TR ? "values-tr" : "values-EN";
    }

    /** The language's strings.xml of the assets, or values/strings.xml when it has none. */
    private static Properties load(LANGUAGE_TYPE language)
    {
        Context context = SDKContext.getInstance().getContext();
        if (context == null)
        {
            return new Properties();
        }
        for (String dir : new String[] {folder(language), "values"})
        {
            InputStream in = null;
            try
            {
                in = context.getAssets().open(dir + "/strings.xml");
                ParseXML parser = new ParseXML();
                parser.parse(in);
                return parser.getProps();
            }
            catch (IOException e)
            {
                Log.i(TAG, "no " + dir + "/strings.xml");
            }
            catch (SAXException e)
            {
                Log.e(TAG, dir + "/strings.xml: " + e.getMessage());
            }
            catch (ParserConfigurationException e)
            {
                Log.e(TAG, e.getMessage());
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }
        }
        return new Properties();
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
        return texts.getProperty(id, "");
    }

    /** The text of an SDK error code, or null when there is none. */
    public String getErrorText(int errCode)
    {
        return texts.getProperty("anyoffice_error_" + errCode);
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

    public String get_anyoffice_compress_password()
    {
        return get("anyoffice_compress_password");
    }

    public String get_anyoffice_compress_passworderror()
    {
        return get("anyoffice_compress_passworderror");
    }

    public String get_anyoffice_doc_null_info()
    {
        return get("anyoffice_doc_null_info");
    }

    public String get_anyoffice_msg_openfile_failed()
    {
        return get("anyoffice_msg_openfile_failed");
    }

    public String get_anyoffice_sdk_raropen()
    {
        return get("anyoffice_sdk_raropen");
    }
}
