/*
 * Builds its single instance in a static block and exposes it only through an inner proxy returned
 * by asInterface. The proxy stores a Context, and updataTempDirWithIsEnc rebuilds the temp
 * directories from the working path and stores the encrypted or plain one as the work path.
 * setContext must be called before updataTempDirWithIsEnc, because initTempDirectory reads the
 * context.
 */
package com.huawei.anyoffice.sdk.doc.impl;

import android.content.Context;

import com.huawei.anyoffice.sdk.doc.api.FileCryptAPI;
import com.huawei.anyoffice.sdk.doc.api.SInterface;
import com.huawei.anyoffice.sdk.doc.util.FileSecurityUtil;
import com.huawei.anyoffice.sdk.exception.SDCardUnmountedException;

public class FileCryptManager
{

    public final static String DC_DIR = "tmp/dc/";

    public final static String DC_DIR_ENC = "tmp/dcEnc/";
    
    private FileCryptManager()
    {
    }

    /**
     * 文档临时目录
     */
    private String fullDc = "";
    /**
     * 加密文档临时目录
     */
    private String fullDcEnc = "";
    
    
    /**
     * 上下文
     */
    private Context context;

    private static FileCryptManagerProxy sProxy;

    static
    {
        FileCryptManager inst = new FileCryptManager();
        // An inner-class instance needs an outer instance, so the proxy is bound to this one
        // FileCryptManager.
        sProxy = inst.new FileCryptManagerProxy();
    }

    public static FileCryptManagerProxy asInterface()
    {
        return sProxy;
    }
    
    /**
     * 初始化加密，解密临时目录
     * @throws SDCardUnmountedException 
     */
    private void initTempDirectory() throws SDCardUnmountedException
    {
        String workPath = FileSecurityUtil.fsGetWorkingPath(context);
        // Plain concatenation adds no separator; for example, working path "/w/" gives
        // "/w/tmp/dcEnc/" and "/w/tmp/dc/", so the working path must end with one.
        fullDcEnc = workPath + DC_DIR_ENC;
        fullDc = workPath + DC_DIR;
    }

    public class FileCryptManagerProxy implements FileCryptAPI, SInterface<FileCryptManagerProxy>
    {

        public FileCryptManagerProxy asInterface()
        {
            return this;
        }

        /**
         * 设置上下文
         * 
         * @param context
         */
        public void setContext(Context context)
        {
            setCryptContext(context);
        }
        
        public void updataTempDirWithIsEnc(boolean isEnc) throws SDCardUnmountedException
        {
            initTempDirectory();
            // isEnc true selects the encrypted directory, and false selects the plain one.
            String path = isEnc ? fullDcEnc : fullDc;
            setDcCacheDir(path);
        }
        
    }
    
    /**
     * 设置上下文
     * @param context
     */
    private void setCryptContext(Context context)
    {
        this.context = context;
    }
    
    //文档缓存路径
    private String workPath;
    
    public String getWorkPath()
    {
        return workPath;
    }

    public void setWorkPath(String workPath)
    {
        this.workPath = workPath;
    }
    /**
     * 设置文档缓存路径
     * @param dcCacheDir
     */
    private void setDcCacheDir(String dcCacheDir)
    {
        // The proxy changes the work path only through this method.
        setWorkPath(dcCacheDir);
    }
}
