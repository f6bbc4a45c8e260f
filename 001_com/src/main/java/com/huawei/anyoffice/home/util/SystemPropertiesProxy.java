/*
 * Reads a system property by reflection on the hidden android.os.SystemProperties class and
 * reports whether its value equals a fixed marker string. Any reflection failure is logged and
 * treated as a non-matching ROM.
 */
package com.huawei.anyoffice.home.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.anyoffice.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {
    /**
     * 是否为定制ROM
     */
    public static boolean isCustomizedRom(Context context, String key) {
        ClassLoader cl = context.getClassLoader();
        try {
            Class<?> SystemProperties =  cl.loadClass("android.os.SystemProperties");

            Method methodGet  = SystemProperties.getMethod("get", String.class);

            // get is static, so the receiver passed to invoke is not used; the key's value comes
            // back as a String.
            String romStr = (String)methodGet.invoke(SystemProperties, key);
            Log.info("UI_COPE_TAG", "SystemPropertiesProxy -> isCustomizedRom romStr = " + romStr);

            // The isEmpty check turns a null or empty value into false before equals runs.
            return !TextUtils.isEmpty(romStr) && romStr.equals("anyoffice");
        } catch (ClassNotFoundException e) {
            Log.info("UI_COPE_TAG", "SystemPropertiesProxy -> isCustomizedRom throw ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.info("UI_COPE_TAG", "SystemPropertiesProxy -> isCustomizedRom throw NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.info("UI_COPE_TAG", "SystemPropertiesProxy -> isCustomizedRom throw IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.info("UI_COPE_TAG", "SystemPropertiesProxy -> isCustomizedRom throw IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.info("UI_COPE_TAG", "SystemPropertiesProxy -> isCustomizedRom throw InvocationTargetException");
        }
        return false;
    }
}
