/*
 * Loads the app's native libraries, sets up the native SvnApi environment, and turns strings into
 * upper-case MD5 hex. loadSoLibrary runs before native calls, and IS_SO_LOADED tells callers
 * whether every load succeeded. initSVNEnv repeats the working-directory and environment setup and
 * registers the broadcast while its flag is set.
 */
package com.huawei.svn.hiwork.util;

import com.huawei.svn.hiwork.pushservice.receiver.RegisterIdeskBroadCast;
import com.huawei.svn.hiwork.pushservice.receiver.SvnSocketApiImpl;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;
import com.hw.svn.SvnApi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HiWorkHelper {

    /**
     * True only after every library in loadSoLibrary has loaded; reset to false at the start of
     * each attempt.
     */
    public static boolean IS_SO_LOADED = false;

    public static void loadSoLibrary() {
        IS_SO_LOADED = false;
        // All loads share one try block, so the first UnsatisfiedLinkError skips every later load
        // and the SvnApi setup and leaves IS_SO_LOADED false; other errors from SvnApi are not
        // caught here.
        try {
            System.loadLibrary("svncrypto");
            Log.e("HiWork", "loadLibrary  svncrypto ok.");
            System.loadLibrary("svnssl");
            Log.e("HiWork", "loadLibrary  svnssl ok.");

            System.loadLibrary("svnapi_AnyOffice");
            Log.e("HiWork", "loadLibrary  svnapi_AnyOffice ok.");
            System.loadLibrary("svnapijni_AnyOffice");
            Log.e("HiWork", "loadLibrary  svnapijni_AnyOffice ok.");

            System.loadLibrary("svnrms");
            // Environment setup runs partway through, after the libraries loaded above, so the
            // native methods it calls are available.
            SvnApi.SVN_API_SetWorkingDir("/data/data/com.huawei.svn.hiwork");
            SvnApi.SVN_API_InitEnv();

            System.loadLibrary("anyoffice_Log");
            Log.e("HiWork", "loadLibrary  anyoffice_Log ok.");

            System.loadLibrary("charset");
            Log.e("HiWork", "loadLibrary  charset ok.");
            System.loadLibrary("iconv");
            Log.e("HiWork", "loadLibrary  iconv ok.");

            System.loadLibrary("svnhiwork_AnyOffice");
            Log.e("HiWork", "loadLibrary  svnhiwork_AnyOffice ok.");
            System.loadLibrary("sqlite_AnyOffice");
            Log.e("HiWork", "loadLibrary  sqlite_AnyOffice ok.");
            System.loadLibrary("etpan_AnyOffice");
            Log.e("HiWork", "loadLibrary  etpan_AnyOffice ok.");

            System.loadLibrary("Svnfile_jni");
            Log.e("HiWork", "loadLibrary  Svnfile_jni ok.");
            System.loadLibrary("eas_AnyOffice");
            Log.e("HiWork", "loadLibrary  eas_AnyOffice ok.");

            System.loadLibrary("himail_AnyOffice");
            Log.e("HiWork", "loadLibrary  himail_AnyOffice ok.");

            System.loadLibrary("svnbrowser_AnyOffice");
            Log.e("HiWork", "loadLibrary  svnbrowser_AnyOffice ok.");

            System.loadLibrary("appwidget");
            Log.e("HiWork", "loadLibrary  appwidget ok.");

            System.loadLibrary("svnmdm_AnyOffice");
            Log.e("HiWork", "loadLibrary svnmdm_AnyOffice ok.");
            
            System.loadLibrary("pushservice");
            Log.e("HiWork", "loadLibrary pushservice ok."); 
            
            System.loadLibrary("pushservicejni");
            Log.e("HiWork", "loadLibrary pushservicejni ok."); 
           
            IS_SO_LOADED = true;
        } catch (final UnsatisfiedLinkError e) {
            Log.e("HiWork", "HiWorkHelper unable to load native support libraries.");
            e.printStackTrace();
        }
    }
    
    public static void initSVNEnv(){
    	SvnApi.SVN_API_SetWorkingDir("/data/data/com.huawei.svn.hiwork");
        SvnApi.SVN_API_InitEnv();
        // The flag is cleared only when the registration call does not throw, so a failure leaves
        // it set and the next call tries again.
        if(RegisterIdeskBroadCast.iDeskBroadcastFlag ==true){
           	try
        	{
        		SvnSocketApiImpl.setIDeskBrodCast(1);
        		RegisterIdeskBroadCast.iDeskBroadcastFlag = false; // 再次登陆时再次注册iDesk广播
        	}
        	catch (Exception e)
        	{
        		Logger.debug("HiworkActivity", e.toString());
        	}
          }
    }
    
	/**
	 * Null and empty input return a fixed constant without hashing; any other input gives 32
	 * upper-case hex characters, two per digest byte.
	 */
	public static String StringToMD5(String strToEncode)
	{
		String strRresult = null;
		if (null == strToEncode || 0 == strToEncode.length())
		{
			strRresult = "D41D8CD98F00B204E9800998ECF8427E";
			return strRresult;
		}

		final StringBuffer strBuf = new StringBuffer();
		MessageDigest alg = null;
		try
		{
			alg = java.security.MessageDigest.getInstance("MD5");
		}
		catch (final NoSuchAlgorithmException e)
		{
			Logger.info("image", "NoSuchAlgorithmException !");
		}

		alg.reset();
		// getBytes() uses the platform default charset, so for non-ASCII text the digest depends
		// on that charset.
		alg.update(strToEncode.getBytes());
		final byte[] bt = alg.digest();

		for (int i = 0; i < bt.length; i++)
		{
			// Masking with 0xFF keeps negative bytes positive: byte -1 becomes 255 and renders as
			// "ff" rather than "ffffffff", and byte 10 gives "a", which the padding turns into
			// "0A".
			String strTmp = Integer.toHexString(bt[i] & 0xFF);
			if (strTmp.length() == 1)
			{
				strBuf.append("0"); // 单个十六进制位补前导零
			}
			strTmp = strTmp.toUpperCase();
			strBuf.append(strTmp);
		}
		strRresult = strBuf.toString();

		return strRresult;

	}

}
