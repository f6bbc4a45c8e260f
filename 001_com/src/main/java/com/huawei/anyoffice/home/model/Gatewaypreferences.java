/*
 * Holds the gateway-delivered browser and security policy in one shared instance handed out by
 * getInstance. Most int setters turn 0 into false and any other value into true, and setDataClear
 * splits one int into four flags by bit. The simple password is read and written only through
 * native methods, and native initialization must run after construction, which getInstance does. A
 * lock-screen change takes two calls: setBrowserLockScreenEn records the old value, then
 * syncLockscreen compares old and new and, on a difference, asks a class found by name to resync.
 */
package com.huawei.anyoffice.home.model;

import android.text.TextUtils;

import com.huawei.anyoffice.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Gatewaypreferences {
	
	/**
	 * This field is assigned only inside the synchronized getInstance. It is replaced, not just
	 * created, whenever the stored user password is empty.
	 */
	private static Gatewaypreferences instance = null;
	private boolean browserLockScreenEn = false;// /< 锁屏使能
	/**
	 * The default is 360 until setBrowserLockScreenTime overwrites it, and
	 * getBrowserLockScreenTime returns it unchanged.
	 */
	private int browserLockScreenTime = 360;// /< 锁屏自动锁定时长
	/**
	 * The password starts empty. While it is null or empty, every getInstance call builds a fresh
	 * instance, so settings stored before a password is set are lost on the next getInstance.
	 */
	private String userPassword = "";// /< 用户密码
	private int simplePasswordEn = 0;// /< 简单密码使能
	/**
	 * This is the raw value; getSimplePasswordConfig reports true only when it equals 1.
	 */
	private int simplePasswordConfig = 0;// /< 简单密码配置
	private int simplePasswordTimes = 0;// /< 简单密码错误次数
	/**
	 * Only setAutoLogin(1) sets this true; any other value, such as 0 or 2, clears it.
	 */
	private boolean autoLogin = false;// /< 自动登录使能标志
	private int browserFontSize = 3;// /< 浏览器字体大小
	private int browserDefaultZoom = 2;// /< 浏览器网页默认缩放比例
	private int browserFontEncoding = 1;// /< 浏览器字体编码
	private boolean browserBlockPopUpWindows = true;// /< 浏览器是否阻止弹出窗口标识
	private boolean browserFlowReduce = false;// /< 浏览器流量缩减标识
	private boolean browserAutoFitPages = true;// /< 浏览器自适应页面
	private boolean pagelandscapeOnly = false;// /< 网页仅横向显示标识
	private boolean browserJavascriptEn = false;// /< 浏览器中Javascript使能控制
	private boolean openPagesInNewLabelEn = false;// /< 允许网页中的链接在新标签页中打开
	private String browserHomepage = "www.homepage.example";// /< 浏览器首页
	private boolean acceptCookies = true;// /< 接受cookies
	private boolean rememberFormData = true;// /< 记住表单数据
	private boolean geolocationEn = true;// / 地理位置使能标识
	private boolean rememberPasswords = true;// /< 记住密码
	private boolean showSecurityWarning = true;// /< 显示安全警告
	private boolean extendWorkingFileEn = true;// /< 扩展外发使能
	private boolean userUploadEn = true;// /< 用户上传使能
	private boolean userDownloadEn = true;// /< 用户下载使能
	private boolean thirdPartyBrowseEn = true;// /< 是否允许其他浏览器浏览
	private boolean dataIsolationEn = true;// /< 数据隔离使能
	private boolean userBrowseEn = true;// /< 用户使用浏览器
	private boolean dataClearA = true;// /< 浏览器缓存清除标志，对应 dataClearMaskA
	private boolean dataClearD = true;// /< 浏览器缓存清除标志，对应 dataClearMaskD
	private boolean dataClearC = true;// /< 浏览器缓存清除标志，对应 dataClearMaskC
	private boolean dataClearB = true;// /< 浏览器缓存清除标志，对应 dataClearMaskB
	/**
	 * These are the bit masks for setDataClear: A is 8, B is 4, C is 2 and D is 1, so only the low
	 * four bits of the input matter.
	 */
	private int dataClearMaskA = 1 << 3;// /< 浏览器缓存清除掩码
	private int dataClearMaskB = 1 << 2;// /< 浏览器缓存清除掩码
	private int dataClearMaskC = 1 << 1;// /< 浏览器缓存清除掩码
	private int dataClearMaskD = 1 << 0;// /< 浏览器缓存清除掩码
	private int useL4vpn = 0;
	
	//lockscreen
	boolean previousBrowserLockScreenEn = false;
	
	/**
	 * Stored by setSyncGatewayPolicy only; no method in this class reads it.
	 */
	private SyncGatewayPolicy syncPolicy = null;
	/**
	 * The native methods need the native library to be loaded. Without it, a call throws
	 * UnsatisfiedLinkError, which only initgetewaypreferencesSafeMethod catches.
	 */
	private native void initGatewayPreferences();
	private native String getSimplePasswordNative();
	private native void setSimplePasswordNative(String simplePassword);

	public native void setAccountConfigForSimplePasscode();
	public native int getLoginWrongTimesNative();
	public native void setSimplePasswordConfigNative(int isSimplePasswordSet);
	public native void setSimplePasswordTimesNative(int wrongTimeNumber);
	public native void setLoginWrongTimesNative(int times);
	public native void setBrowserLockScreenTimeNative(int time);
	
	/**
	 * 设置自动登录，1 为开启
	 * @param state
	 */
	public void setAutoLogin(int state) {
		autoLogin = (1 == state);
	}

	/**
	 * 获取自动登录值
	 * */
	public boolean getAutoLogin() {
		return autoLogin;
	}

	/**
	 * 设置简单密码使能
	 * 
	 * @param simplePasswordEn
	 */
	public void setSimplePasswordEn(int simplePasswordEn) {
		this.simplePasswordEn = simplePasswordEn;
	}

	/**
	 * 获取简单密码
	 * @return
	 */
	public String getSimplePassword() {
		// The password is not cached on the Java side: each call goes to native code, and
		// setSimplePassword likewise writes straight through.
		return getSimplePasswordNative();
	}

	/**
	 * 设置simplePassword
	 * 
	 * @param simplePassword
	 */
	public void setSimplePassword(String simplePassword) {
		setSimplePasswordNative(simplePassword);
	}

	/**
	 * 获取简单密码配置，值为1时返回true
	 * 
	 * @return
	 */
	public boolean getSimplePasswordConfig() {
		// Only the exact value 1 counts as configured; 0, 2 and -1 all give false.
		return (1 == simplePasswordConfig);
	}

	/**
	 * 设置简单密码配置
	 * 
	 * @param simplePasswordConfig
	 */
	public void setSimplePasswordConfig(int simplePasswordConfig) {
		this.simplePasswordConfig = simplePasswordConfig;
	}

	/**
	 * 获取输入简单密码错误次数
	 * 
	 * @return
	 */
	public int getSimplePasswordTimes() {
		return this.simplePasswordTimes;
	}

	/**
	 * 设置输入简单密码错误次数
	 * 
	 * @param simplePasswordTimes
	 */
	public void setSimplePasswordTimes(int simplePasswordTimes) {
		this.simplePasswordTimes = simplePasswordTimes;
	}

	/**
	 * 使能浏览器锁屏，并记录修改前的值
	 * 
	 * @param browserLockScreenEn
	 */
	public void setBrowserLockScreenEn(int browserLockScreenEn) {
		// The old value must be saved before it is overwritten, because syncLockscreen acts only
		// on a difference. Two setter calls before one sync keep only the last step: false, then
		// 1, then 1 again leaves both the snapshot and the current value true, so no sync happens.
		this.previousBrowserLockScreenEn = this.browserLockScreenEn;
		if(0 == browserLockScreenEn){		
			this.browserLockScreenEn = false;	
		}else{
			this.browserLockScreenEn = true;		
		}
		
	}

	// 锁屏使能发生变化时，通过反射通知HiWorkActivity同步锁屏
	public void syncLockscreen(){
		// Any difference between the snapshot and the current value triggers this. The snapshot is
		// not updated here, so calling this twice with no setter call in between resyncs twice.
		if(this.previousBrowserLockScreenEn!= this.browserLockScreenEn){
			Log.debug("xlockscreen", "setBrowserLockScreenEn  charged");	
			Class<?> cls;
			try {
				// The target is looked up by name at run time, so this class does not depend on it
				// at compile time. If the class is missing, the failure is only logged.
				cls = Class.forName("com.huawei.svn.hiwork.HiWorkActivity");
				if(cls!=null){
					Method method =  cls.getMethod("syncLockscreen");
					Field fld=cls.getField("mInstance");
					// Reads the public static field mInstance and calls its no-argument
					// syncLockscreen method on that object.
					method.invoke(fld.get(null));
					Log.debug("xlockscreen", "setBrowserLockScreenEn...ok");
				}	
			} catch (ClassNotFoundException e) {
				Log.info("syncLockscreen", "syncGatewayPref ClassNotFoundException");
			}catch (ExceptionInInitializerError e) {
				Log.info("syncLockscreen", "syncGatewayPref ExceptionInInitializerError");
			}catch (LinkageError e) {
				Log.info("syncLockscreen", "syncGatewayPref LinkageError");
			}catch (NoSuchMethodException e) {
				Log.info("syncLockscreen", "syncGatewayPref NoSuchMethodException");
			}catch (NoSuchFieldException e) {
				Log.info("syncLockscreen", "syncGatewayPref NoSuchFieldException");
			}catch (IllegalArgumentException e) {
				Log.info("syncLockscreen", "syncGatewayPref IllegalArgumentException");
			}catch (IllegalAccessException e) {
				Log.info("syncLockscreen", "syncGatewayPref IllegalAccessException");
			}catch (InvocationTargetException e) {
				Log.error("Gatewaypreferences", "syncGatewayPref InvocationTargetException");
			}
		}
	}

	public boolean getBrowserLockScreenEn() {
		return this.browserLockScreenEn;
	}

	/**
	 * 自动锁定时长
	 * 
	 * @param browserLockScreenTime
	 */
	public void setBrowserLockScreenTime(int browserLockScreenTime) {
		// Only updates the Java field; setBrowserLockScreenTimeNative is a separate method and is
		// not called here.
		this.browserLockScreenTime = browserLockScreenTime;
	}

	/**
	 * 设置用户密码
	 * 
	 * @param userPassword
	 */
	public void setUserPassword(String userPassword) {
		// An empty or null value here makes the next getInstance replace this whole instance.
		this.userPassword = userPassword;
	}

	/**
	 * 获取用户密码
	 * 
	 * @return
	 */
	public String getUserPassword() {
		return this.userPassword;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param browserFontSize
	 */
	public void setBrowserFontSize(int browserFontSize) {
		this.browserFontSize = browserFontSize;
	}

	/**
	 * 浏览器网页默认缩放比例
	 * 
	 * @param browserDefaultZoom
	 */
	public void setBrowserDefaulZoom(int browserDefaultZoom) {
		this.browserDefaultZoom = browserDefaultZoom;
	}

	/**
	 * 浏览器字体编码
	 * 
	 * @param browserFontEncoding
	 */
	public void setBrowserfontEncoding(int browserFontEncoding) {
		this.browserFontEncoding = browserFontEncoding;
	}

	/**
	 * 浏览器阻止弹出窗口 0 不阻止，其他值阻止
	 * 
	 * @param browserBlockPopUpWindows
	 */
	public void setBrowserBlockPopUpWindows(int browserBlockPopUpWindows) {
		if (0 == browserBlockPopUpWindows) {
			this.browserBlockPopUpWindows = false;
		} else {
			this.browserBlockPopUpWindows = true;
		}
	}

	/**
	 * 浏览器流量缩减 1 不缩减，其他值缩减
	 * 
	 * @param browserFlowReduce
	 */
	public void setBrowserFlowReduce(int browserFlowReduce) {
		// The polarity here differs from the neighbouring setters: 0 turns reduction on, whereas 0
		// turns the setting off in the other int setters.
		if (1 == browserFlowReduce) {
			this.browserFlowReduce = false;
		} else {
			this.browserFlowReduce = true;
		}
	}

	/**
	 * 浏览器自适应页面
	 * 
	 * @param browserAutoFitPages
	 */
	public void setBrowserAutoFitPages(int browserAutoFitPages) {
		// 0 disables and every other value, negatives included, enables. The setters below follow
		// the same rule, except setDataIsolationEn, which takes a boolean.
		if (0 == browserAutoFitPages) {
			this.browserAutoFitPages = false;
		} else {
			this.browserAutoFitPages = true;
		}

	}

	/**
	 * 网页仅横向显示标识
	 * 
	 * @param pagelandscapeOnly
	 */
	public void setPagelandscapeOnly(int pagelandscapeOnly) {
		if (0 == pagelandscapeOnly) {
			this.pagelandscapeOnly = false;
		} else {
			this.pagelandscapeOnly = true;
		}
	}

	/**
	 * 设置浏览器中Javascript使能控制,0为不允许，其他值为允许
	 * 
	 * @param browserJavascriptEn
	 */
	public void setBrowserJavascriptEn(int browserJavascriptEn) {
		if (0 == browserJavascriptEn) {
			this.browserJavascriptEn = false;
		} else {
			this.browserJavascriptEn = true;
		}
	}

	/**
	 * 允许网页中的链接在新标签页中打开
	 * 
	 * @param openPagesInNewLabelEn
	 */
	public void setOpenpagesInNewLabelEn(int openPagesInNewLabelEn) {
		if (0 == openPagesInNewLabelEn) {
			this.openPagesInNewLabelEn = false;
		} else {
			this.openPagesInNewLabelEn = true;
		}
	}

	/**
	 * 浏览器首页
	 * 
	 * @param browserHomepage
	 */
	public void setBrowserHomepage(String browserHomepage) {
		this.browserHomepage = browserHomepage;
	}

	/**
	 * 接受网页cookies 0为不允许，其他值为允许
	 * 
	 * @param acceptCookies
	 */
	public void setAcceptCookies(int acceptCookies) {
		if (0 == acceptCookies) {
			this.acceptCookies = false;
		} else {
			this.acceptCookies = true;
		}
	}

	/**
	 * 设置记住表单数据
	 * 
	 * @param rememberFormData
	 */
	public void setRememberFromData(int rememberFormData) {
		if (0 == rememberFormData) {
			this.rememberFormData = false;
		} else {
			this.rememberFormData = true;
		}
	}

	/**
	 * 设置地理位置使能
	 * 
	 * @param geolocationEn
	 */
	public void setgeolocationEn(int geolocationEn) {
		if (0 == geolocationEn) {
			this.geolocationEn = false;
		} else {
			this.geolocationEn = true;
		}
	}

	/**
	 * 设置记住密码
	 * 
	 * @param rememberPasswords
	 */
	public void setRememberPasswords(int rememberPasswords) {
		if (0 == rememberPasswords) {
			this.rememberPasswords = false;
		} else {
			this.rememberPasswords = true;
		}
	}

	/**
	 * 是否显示安全警告
	 * 
	 * @param showSecurityWarning
	 */
	public void setShowSecurityWarning(int showSecurityWarning) {
		if (0 == showSecurityWarning) {
			this.showSecurityWarning = false;
		} else {
			this.showSecurityWarning = true;
		}
	}

	/**
	 * 是否允许扩展外发
	 * 
	 * @param extendWorkingFileEn
	 */
	public void setExtendWorkingFileEn(int extendWorkingFileEn) {
		if (0 == extendWorkingFileEn) {
			this.extendWorkingFileEn = false;
		} else {
			this.extendWorkingFileEn = true;
		}
	}

	/**
	 * 是否允许用户上传文件
	 * 
	 * @param userUploadEn
	 */
	public void setUserUploadEn(int userUploadEn) {
		if (0 == userUploadEn) {
			this.userUploadEn = false;
		} else {
			this.userUploadEn = true;
		}
	}

	/**
	 * 是否允许文件下载
	 * 
	 * @param userDownloadEn
	 */
	public void setUserDownloadEn(int userDownloadEn) {
		if (0 == userDownloadEn) {
			this.userDownloadEn = false;
		} else {
			this.userDownloadEn = true;
		}
	}

	/**
	 * 是否允许第三方浏览器浏览
	 * 
	 * @param thirdPartyBrowseEn
	 */
	public void setThirdParatyBrowseEn(int thirdPartyBrowseEn) {
		if (0 == thirdPartyBrowseEn) {
			this.thirdPartyBrowseEn = false;
		} else {
			this.thirdPartyBrowseEn = true;
		}
	}

	/**
	 * 设置数据是否隔离
	 * 
	 * @param dataIsolationEn
	 */
	public void setDataIsolationEn(boolean dataIsolationEn) {
		// Takes a boolean directly, unlike the int setters around it, and isDataIsolationEn
		// returns it.
		this.dataIsolationEn = dataIsolationEn;
	}

	public boolean isDataIsolationEn() {
		return this.dataIsolationEn;
	}

	/**
	 * 是否允许用户使用浏览器
	 * 
	 * @param userBrowseEn
	 */
	public void setUserBrowseEn(int userBrowseEn) {
		if (0 == userBrowseEn) {
			this.userBrowseEn = false;
		} else {
			this.userBrowseEn = true;
		}
	}

	/**
	 * 按掩码设置缓存清除值
	 * 
	 *            dataClearA dataClearD dataClearC dataClearB
	 */
	public void setDataClear(int dataClear) {
		// Each flag is rewritten on every call from its own bit. Example: 10 is binary 1010, so A
		// (8) and C (2) become true while B (4) and D (1) become false. 16 sets all four false,
		// because only bits 0 to 3 are tested.
		if ((dataClearMaskA & dataClear) > 0) {
			this.dataClearA = true;
		} else {
			this.dataClearA = false;
		}

		if ((dataClearMaskB & dataClear) > 0) {
			this.dataClearB = true;
		} else {
			this.dataClearB = false;
		}

		if ((dataClearMaskC & dataClear) > 0) {
			this.dataClearC = true;
		} else {
			this.dataClearC = false;
		}

		if ((dataClearMaskD & dataClear) > 0) {
			this.dataClearD = true;
		} else {
			this.dataClearD = false;
		}
	}
	
	/**
	 * 初始化，本地方法不可用时只记录日志
	 * 
	 */
	public void initgetewaypreferencesSafeMethod() {
		try
        {
            // If the native library is missing, the error is logged and the instance keeps its
            // Java field defaults.
            initGatewayPreferences();
        }catch (UnsatisfiedLinkError e) {
            Log.error("unsatsfiedLinkError", "call Initgatewaypreferences native method error in Gatewatpreferences.java");
        }
	}

	/**
	 * 获取单例；用户密码为空时重新创建并初始化
	 * 
	 * @return
	 */
	public synchronized static Gatewaypreferences getInstance() {
		if (instance == null) {
			instance = new Gatewaypreferences();
			instance.initgetewaypreferencesSafeMethod();
		} else {
			// Rebuilding drops every Java-side setting stored so far, such as the lock-screen
			// flags. Callers still holding the old object keep using it, so fetch the instance
			// again rather than keeping a reference.
			if (TextUtils.isEmpty(instance.userPassword)) {
				instance = new Gatewaypreferences();
				instance.initgetewaypreferencesSafeMethod();
			}
		}
		return instance;
	}

	public void setUseL4vpn(int useL4vpn) {
		// Stored only; no method in this class reads useL4vpn.
		this.useL4vpn = useL4vpn;
	}
	
	/**
	 * The interface declares no methods; an implementation is only stored by setSyncGatewayPolicy.
	 */
	public interface SyncGatewayPolicy {
	}
	
	 /**
     * 设置网关策略同步接口
     * 
     * @param policy SyncGatewayPolicy对象
     */
    public void setSyncGatewayPolicy(SyncGatewayPolicy policy) {	
		this.syncPolicy = policy;
    }
	

	/**
	 * 自动锁定时长（秒）
	 */
	public int getBrowserLockScreenTime() {
		return this.browserLockScreenTime;
	}
}
