/*
 * Loads locale-dependent string, color and dimension tables and a configuration table from the
 * app's assets, and serves lookups that fall back to a default supplied by the caller. Everything
 * is loaded once, when the nested holder class initializes on the first getInstance call, so
 * SDKContext must already hold an application context by then. The values files are parsed as XML
 * through ParseXML into Properties, while sdkconfig.properties is read with Properties.load. A
 * table that fails to load stays null, and its getters then return their default.
 */
package com.huawei.anyoffice.sdk.res;

import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.util.ParseXML;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 用于资源字符串的获取. 接入层的资源字符串放到/assets/values/strings.xml，并在本类中增加get方法
 */
public class SdkResourceHelper {

    private final String TAG = getClass().getSimpleName();

    private Properties stringsProp;
    private Properties colorsProp;
    private Properties dimensProp;
    private Properties configsProp;

    /**
     * Runs once, through the holder class, and reads every asset file at that moment.
     */
    private SdkResourceHelper() {
        stringsProp = loadRes("values", "strings.xml");
        colorsProp = loadRes("values", "color.xml");
        dimensProp = loadRes("values", "dimens.xml");
        configsProp = loadConfigs();
    }

    public static SdkResourceHelper getInstance() {
        return singletonWrapper.singlton;
    }

    /**
     * The JVM initializes this nested class, and so builds the singleton, on the first getInstance
     * call and only once.
     */
    private static class singletonWrapper {
        public static SdkResourceHelper singlton = new SdkResourceHelper();
    }

    private Properties loadAssetFile(String path) {
        Context context = SDKContext.getInstance().getAppContext();
        try {
            InputStream xmlInput = context.getAssets().open(path);
            ParseXML parseXML = new ParseXML();
            parseXML.parse(xmlInput);
            return parseXML.getProps();
        } catch (IOException ex) {
            Log.e(TAG, "Failed to load assets: " + path + ", e=" + ex.toString());
        } catch (SAXException ex) {
            Log.e(TAG, "Failed to load assets: " + path + ", e=" + ex.toString());
        } catch (ParserConfigurationException ex) {
            Log.e(TAG, "Failed to load assets: " + path + ", e=" + ex.toString());
        }

        // A null result makes the matching getters return their defaults.
        return null;
    }

    private Properties loadConfigs() {
        String file = "sdkconfig.properties";
        // A properties file, read as one (not through the XML parser of the values files).
        try {
            InputStream input = SDKContext.getInstance().getAppContext().getAssets().open(file);
            try {
                Properties props = new Properties();
                props.load(input);
                return props;
            } finally {
                input.close();
            }
        } catch (IOException ex) {
            Log.e(TAG, "Failed to load assets: " + file + ", e=" + ex.toString());
        }
        return null;
    }

    /**
     * Picks the asset directory from the default locale. For example, zh_TW with prefix values
     * gives values-MO/strings.xml, zh_CN gives values/, Turkish gives values-tr/ and en_US gives
     * values-EN/. When the chosen directory lacks the file, values/ is used instead. The checks
     * use contains, not equality.
     */
    private Properties loadRes(String prefixPath, String fileName) {
        String dirName = "";
        if (Locale.getDefault().getLanguage().contains("zh")) {
            if (Locale.getDefault().getCountry().contains("MO")
                    || Locale.getDefault().getCountry().contains("TW")
                    || Locale.getDefault().getCountry().contains("HK")) {
                dirName = prefixPath + "-MO/";
            } else {
                dirName = prefixPath + "/";
            }
        } else if (Locale.getDefault().getLanguage().contains("tr")) {
            dirName = prefixPath + "-tr/";
        } else {
            dirName = prefixPath + "-EN/";
        }
        // if the string.xml exists in the locale directory of language, it
        // should read the
        // string information from it. If it doesn't exist, the string
        // information
        // should be read from the default directory 'values'.
        if (!hasResourceFile(dirName, fileName)) {
            dirName = prefixPath + "/";
        }

        String filePath = dirName + fileName;
        return loadAssetFile(filePath);
    }

    public String getString(String id) {
        return getString(id, "");
    }

    /**
     * A missing key or an unloaded table both yield defaultValue.
     */
    public String getString(String id, String defaultValue) {
        if (null != stringsProp) {
            String value = stringsProp.getProperty(id, defaultValue);
            return value;
        } else {
            return defaultValue;
        }
    }

    public String getColor(String id) {
        return getColor(id, "0xFFFFFF");
    }

    public String getColor(String id, String defaultValue) {
        if (null != colorsProp) {
            String value = colorsProp.getProperty(id, defaultValue);
            return value;
        } else {
            return defaultValue;
        }
    }

    public String getDimen(String id) {
        return getDimen(id, "0");
    }

    public String getDimen(String id, String defaultValue) {
        if (null != dimensProp) {
            String value = dimensProp.getProperty(id, defaultValue);
            return value;
        } else {
            return defaultValue;
        }
    }

    public String getConfig(String id) {
        return getConfig(id, "");
    }

    public String getConfig(String id, String defaultValue) {
        if (null != configsProp) {
            String value = configsProp.getProperty(id, defaultValue);
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Matches the file name case-insensitively in the directory listing. An empty listing or an
     * IOException gives false.
     */
    private boolean hasResourceFile(String fileDirName, String fileName) {
        try {
            String list[] = SDKContext.getInstance().getAppContext().getAssets()
                    .list(fileDirName);
            if (list != null && list.length > 0) {
                for (String aList : list) {
                    if (aList.equalsIgnoreCase(fileName)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (IOException e) {
        }
        return false;
    }
}
