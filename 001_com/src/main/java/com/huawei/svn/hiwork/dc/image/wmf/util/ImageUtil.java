/*
 * Static byte-array conversion helper whose convert method ignores its arguments, logs an error
 * and returns null for any input.
 */
package com.huawei.svn.hiwork.dc.image.wmf.util;

import android.util.Log;

public class ImageUtil {
    
    public ImageUtil() {
    }
    
    //TODO please implement this functionality.
    public static byte[] convert(byte[] image, String destType, boolean reverse) {
       Log.e("doc","No implement for ImageUtil convert !");
       return null;
    }
}
