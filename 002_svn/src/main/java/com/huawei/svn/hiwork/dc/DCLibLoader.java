/*
 * Loads native libraries in array order by appending each name to libPath, which System.load needs
 * as an absolute path, logging each success.
 */
package com.huawei.svn.hiwork.dc;

import com.huawei.svn.log.Logger;

public class DCLibLoader {

    /**
     * 加载so库
     */
    public void load(String libPath, String[] libNameArray) {
        for (String libName : libNameArray) {
            System.load(libPath + libName);
            Logger.info("doc", "load so success: " + libName);
        }
    }
}
