package com.huawei.svn.tools.preference;

import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
* the GatewayPreferences init in engine and get prefernces handel
* 1.init the preferences and keep in mem
* 2.provide get/set  prefernces methods to APP
* */
public class Gatewaypreferences {
    
    /**
     * Static, so it is shared by every instance and survives getInstance replacing the instance;
     * nothing resets it.
     */
    private static boolean isJsLoaded = false;
    
    /**
     * lockscreen en
     * */
    private boolean browserLockScreenEn = false;
    /**
     * lockscreen time
     * */
    private int browserLockScreenTime = 360;
    
    /**
     * user password
     * */
    private String userPassword = "";
    
    /**
     * open SimplePassword
     * */
    private int simplePasswordEn = 0;
    
    /**
     * usr simple password
     * */
    private String simplePassword = "";
    
    /**
     * platform config
     * */
    private int simplePasswordConfig = 0;
    
    /**
     * usr config
     * */
    private int simplePasswordTimes = 0;
    
    /**
     * exit App
     * */
    private boolean exitApp = false;
    
    /**
     * usr auto Login
     * */
    private boolean isAutoLogin = false;

    public static void setJsHadLoaded(){
    	Gatewaypreferences.isJsLoaded = true;
    }
    
    public static boolean getJsHadLoaded(){
    	return Gatewaypreferences.isJsLoaded;
    }
    
    public void setAutoLogin(int autoLogin){
    	// Only exactly 1 turns auto login on, unlike the setters that treat any nonzero value as
    	// on.
    	this.isAutoLogin = (1 == autoLogin);
    }
    
    public boolean getAutoLogin(){
    	return this.isAutoLogin;
    }
    
    /**
     * single instance
     * */
    private static Gatewaypreferences instance = null;
    
    /**
     * set instance
     * */
    public static void setInstance(Gatewaypreferences i) {
        // After a null here, the next getInstance builds a new instance. An instance passed in
        // with an empty user password is also replaced on the next getInstance call.
        instance = i;
    }
    
    /**
     * set the flag when exit app
     * */
    public void setExitApp() {
        // One-way flag. Only a new instance, which getInstance creates while the password is
        // empty, starts it false again.
        exitApp = true;
    }
    
    /**
     * get exit flag
     * */
    public boolean getExitApp() {
        return exitApp;
    }
    
    /**
     * get gateway init simple password en flag
     * */
    public boolean getSimplePasswordEn() {
        // The raw int is stored unchanged, and only exactly 1 reads as enabled, so a stored 2
        // reads as false.
        return (1 == simplePasswordEn);
    }
    
    /**
     * gatewayinit simple password en flag
     * */
    public void setSimplePasswordEn(int enable) {
        simplePasswordEn = enable;
    }
    
    /**
     * get gateway cache simple password value
     * */
    public String getSimplePassword() {
        return simplePassword;
    }
    
    /**
     * gatewayinit cache simple password value
     * */
    public void setSimplePassword(String password) {
        simplePassword = password;
    }
    
    /**
     * get gateway platform init config
     * */
    public boolean getSimplePasswordConfig() {
        // Same rule as getSimplePasswordEn: only a stored 1 reads as true.
        return (1 == simplePasswordConfig);
    }
    
    /**
     * gatewayinit config value
     * */
    public void setSimplePasswordConfig(int config) {
        simplePasswordConfig = config;
    }
    
    /**
     * get usr config value
     * */
    public int getSimplePasswordTimes() {
        return simplePasswordTimes;
    }
    
    /**
     * usr config value
     * */
    public void setSimplePasswordTimes(int times) {
        simplePasswordTimes = times;
    }
    
    /**
     * set the lockscreen enable flag
     * @param  BrowserLockScreenEn: 1, enable lockscreen; 0 disable lockscreen
     * */
    public void setBrowserLockScreenEn(int BrowserLockScreenEn) {
    	Logger.debug("xlockscreen", "setBrowserLockScreenEn="+BrowserLockScreenEn);
    	// Snapshot the old value before overwriting it; syncLockscreen compares the two to decide
    	// whether to push a change. Any nonzero argument enables lockscreen.
    	browserLockScreenEnBefore=browserLockScreenEn;
        if (BrowserLockScreenEn == 0){
            browserLockScreenEn = false;
		}else{
			browserLockScreenEn = true;
		}
    }

    public void syncLockscreen(){
        // The snapshot is refreshed only by setBrowserLockScreenEn, not here, so calling this
        // twice after one change invokes the activity twice.
        if(browserLockScreenEnBefore != browserLockScreenEn){
		Logger.debug("xlockscreen", "setBrowserLockScreenEn  charged");
		 try {
             // The activity is looked up by name at run time; getField and getMethod only find
             // public members. If mInstance is null the invoke throws, and that, like a missing
             // class or member, is caught and only printed.
             Class<?> clazz = Class.forName("com.huawei.svn.hiwork.HiWorkActivity");
             Method md = clazz.getMethod("syncLockscreen");
             Field filed = clazz.getField("mInstance");
             Object instanceObj =  filed.get(null);
             md.invoke(instanceObj);
             Logger.debug("xlockscreen", "setBrowserLockScreenEn...ok");
         } catch (Exception e) {
        	 e.printStackTrace();
         }
        }
    }
    
    /**
     * get the lockscreen enable flag
     * @return  true, lockscreen is enable; false disablex lockscreen
     * */
    public boolean getBrowserLockScreenEn() {
        return browserLockScreenEn;
    }
    
    /**
     * set the lockscreen time
     * @param   browseLockScreenTime lock screen time
     * */
    public void setBrowserLockScreenTime(int browseLockScreenTime) {
        browserLockScreenTime = browseLockScreenTime;
    }
    
    /**
     * get the lockscresn time
     * @return  lock screen time
     * */
    public int getBrowserLockScreenTime() {
        return browserLockScreenTime;
    }
    
    /**
     * set user password
     * @param  userPassword :user password
     * */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
    
    /**
     * get userPassword
     * @return userPassword 
     * */
    public String getUserPassword() {
        return userPassword;
    }
    
    /**
     * set browserFontSize
     * @param   browserFontSize : default = 3
     * */
    public void setBrowserFontSize(int browserFontSize) {
        this.browserFontSize = browserFontSize;
    }
    
    /**
     * get browser font size
     * @return  browser font size
     * */
    public int getBrowserFontSize() {
        return browserFontSize;
    }
    
    /**
     * set browser defaul zoom
     * @param   browserDefaulZoom, default = 2
     * */
    public void setBrowserDefaulZoom(int browserDefaulZoom) {
        this.browserDefaulZoom = browserDefaulZoom;
    }
    
    /**
     * get browser defaul zoom
     * @return  browser defaul zoom
     * */
    public int getBrowserDefaulZoom() {
        return browserDefaulZoom;
    }
    
    /**
     * set openpagesInOverview ,when load pages ,if browser open in overview mode
     * @param  BrowserOpenpagesInOverview : 1 open in overview ,0 open in normal mode
     * */
    public void setPageInOverviewMode(int browserOpenpagesInOverview) {
        // As in the other int setters below, only 0 means off; any other value, negative included,
        // means on.
        if (browserOpenpagesInOverview == 0) {
            loadsPageInOverviewMode = false;
        } else {
            loadsPageInOverviewMode = true;
        }
    }
    private boolean loadsPageInOverviewMode = true;

    
    /**
     * get is open in overview mode flag
     * @return true : open in over view mode, false open in normal mode
     * */
    public boolean getPageInOverviewMode() {
        return loadsPageInOverviewMode;
    }
    
    /**
     * set browser default Encoding
     * @param  BrowserEncoding : encoding code, default = 1
     * */
    public void setBrowserfontEncoding(int browserEncoding) {
        browserfontEncoding = browserEncoding;
    }
    
    /**
     * get browser default Encoding
     * @return : encoding code
     * */
    public int getBrowserfontEncoding() {
        return browserfontEncoding;
    }
    
    /**
     * set is blockpopupwindow flag
     * @param  BrowserBlockPopUpWindows, when equal 0, means disable blockpopupwindow function
     * */
    public void setBrowserBlockPopUpWindows(int browserBlockPopUpWindows) {
        if (browserBlockPopUpWindows == 0) {
            blockPopUpWindowsEn = false;
        } else {
            blockPopUpWindowsEn = true;
        }
    }
    
    /**
     * get is blockpopupwindow flag
     * @return true: blockpopupwindow enable, false means is disable;
     * */
    public boolean getBrowserBlockPopUpWindows() {
        return blockPopUpWindowsEn;
    }
    
    /**
     * set is Load image from net
     * @param   BrowserFlowReduce: 1 not load image, other values load image
     * */
    public void setBrowserFlowReduce(int browserFlowReduce) {
        // Inverted compared with the other setters: only 1 turns image loading off, and every
        // other value, 0 included, turns it on. getBrowserFlowReduce returns the loading flag, so
        // true there means images load.
        if (browserFlowReduce == 1) {
            loadsImagesAutomatically = false;
        } else {
            loadsImagesAutomatically = true;
        }
    }
    
    /**
     * get is Load image from net
     * @return true: auto load image from net, false not load image from net;
     * */
    public boolean getBrowserFlowReduce() {
        return loadsImagesAutomatically;
    }
    
    /**
     * set autoFitPage ,device page match browser
     * @param  BrowserAutoFitPages : 1:on ,0:off
     * */
    public void setBrowserAutoFitPages(int browserAutoFitPages) {
        if (browserAutoFitPages == 0) {
            autoFitPage = false;
        } else {
            autoFitPage = true;
        }
    }
    
    /**
     * get is AutoFitPage flag
     * @return true open AutoFitPage ,false close AutoFitPage
     * */
    public boolean getBrowserAutoFitPages() {
        return autoFitPage;
    }
    
    /**
     * set is page landscape only mode
     * @param browserPagelandscapeOnly : 0 close pagelandscapeOnly mode,1 open pagelandscapeOnly mode
     * */
    public void setPagelandscapeOnly(int browserPagelandscapeOnly) {
        if (browserPagelandscapeOnly == 0) {
            PagelandscapeOnly = false;
        } else {
            PagelandscapeOnly = true;
        }
    }
    
    /**
     * get pagelandscapeonly mode flag
     * @return true is pagelandscapeonly mode false othres mode
     * */
    public boolean getPagelandscapeOnly() {
        return PagelandscapeOnly;
    }
    
    /**
     * set Javascript
     * @param BrowserJavascript : 1 open Javascript, 0 close Javascript
     * */
    public void setBrowserJavascriptEn(int BrowserJavascript) {
        if (BrowserJavascript == 0) {
            javaScriptOpenAutomatically = false;
        } else {
            javaScriptOpenAutomatically = true;
        }
    }
    
    /**
     * get Javascript flag
     * @return true : support JavaScript,false not support JavaScript
     * */
    public boolean getBrowserJavascriptEn() {
        return javaScriptOpenAutomatically;
    }
    
    /**
     * set open pages in backgroud mode
     * @param  BrowserOpenpagesInNewLabel openInBackground : 1 open backgroud label,0 no backgroud label
     * */
    public void setOpenpagesInNewLabelEn(int BrowserOpenpagesInNewLabel) {
        if (BrowserOpenpagesInNewLabel == 0) {
            openInBackground = false;
        } else {
            openInBackground = true;
        }
    }
    
    /**
     * get is open browser in backgroud mode
     * @return  true: open  backgroud mode, false : open page in front mode
     * */
    public boolean getOpenpagesInNewLabelEn() {
        return openInBackground;
    }
    
    /**
     * set browser homepage
     * @param  BrowserHomepage browserHomepage
     * */
    public void setBrowserHomepage(String browserHomepage) {
        this.browserHomepage = browserHomepage;
    }
    
    /**
     * get browser homepage
     * @return browser homepage
     * */
    public String getBrowserHomepage() {
        return browserHomepage;
    }

    /**
     * set accept cook ies enable
     * @param   BrowserAcceptCookies:  0 not accept cookies, 1: accept cookies
     * */
    public void setAcceptCookies(int browserAcceptCookies) {
        if (browserAcceptCookies == 0) {
            acceptCookiesEn = false;
        } else {
            acceptCookiesEn = true;
        }
    }
    
    /**
     * get is accept bookie flag
     * @return  true, accept cookies ; false not accept cookies
     * */
    public boolean getAcceptCookiesEn() {
        return acceptCookiesEn;
    }
    
    /**
     * set is remember form data
     * @param   BrowserRememberFromData = 1: remember form datas
     * */
    public void setRememberFromData(int browserRememberFromData) {
        if (browserRememberFromData == 0) {
            rememberFromData = false;
        } else {
            rememberFromData = true;
        }
    }
    
    /**
     * get is remember form data flag
     * @return true : allow rember, false: not permit to remember form data
     * */
    public boolean getRememberFromData() {
        return rememberFromData;
    }
    
    /**
     * set is open locations message
     * @param   BrowserLocationMessage = 1: open locations message
     * */
    public void setgeolocationEn(int browserLocationMessage) {
        if (browserLocationMessage == 0) {
            geolocationEnabled = false;
        } else {
            geolocationEnabled = true;
        }
    }
    
    /**
     * get is open locations message flag
     * @return true : open locations message, false: not open locations message
     * */
    public boolean getgeolocationEn() {
        return geolocationEnabled;
    }
    
    /**
     * set is enable remeber password
     * @param   BrowserRememberPasswords = 1:enable remember password
     * */
    public void setRememberPasswords(int browserRememberPasswords) {
        if (browserRememberPasswords == 0) {
            rememberPasswords = false;
        } else {
            rememberPasswords = true;
        }
    }
    
    /**
     * get is enable remeber password flag
     * @return true :enable remeber password false : disable remeber password
     * */
    public boolean getRememberPasswords() {
        return rememberPasswords;
    }
    
    /**
     * set is enable security warning
     * @param   BrowserShowSecurityWarning = 1: enable security warning
     * */
    public void setShowSecurityWarning(int browserShowSecurityWarning) {
        if (browserShowSecurityWarning == 0) {
            showSecurityWarning = false;
        } else {
            showSecurityWarning = true;
        }
    }
    
    /**
     * get showSecurityWarning flag
     * @return true: show security warning
     * */
    public boolean getShowSecurityWarning() {
        return showSecurityWarning;
    }
    
    /**
     * set is open extend working file
     * @param   flag: 1: yes 0: no
     * */
    public void setExtendWorkingFileEn(int extendWorkingFileEn) {
        if (extendWorkingFileEn == 0) {
            this.extendWorkingFileEn = false;
        } else {
            this.extendWorkingFileEn = true;
        }
    }
    
    /**
     * get extendWorkingFileEn flag
     * @return true: extend working file enabled
     * */
    public boolean getExtendWorkingFileEn() {
        return extendWorkingFileEn;
    }
    
    /**
     * set is open upload to web server
     * @param   usetup: 1: enable upload, 0: disable upload
     * */
    public void setUserUploadEn(int userUploadEn) {
        
        if (userUploadEn == 0) {
            this.userUploadEn = false;
        } else {
            this.userUploadEn = true;
        }
    }
    
    /**
     * get is open upload to web server flag
     * @return true, enable upload, false disable upload
     * */
    public boolean getUserUploadEn() {
        return userUploadEn;
    }
    
    /**
     * set is open download from web server
     * @param   usetup: 1: enable download, 0: disable download
     * */
    public void setUserDownloadEn(int userDownloadEn) {
        if (userDownloadEn == 0) {
            UserDownloadEn = false;
        } else {
            UserDownloadEn = true;
        }
    }
    
    /**
     * get UserDownloadEn flag
     * @return true, enable download, false disable download
     * */
    public boolean getUserDownloadEn() {
        return UserDownloadEn;
    }
    
    /**
     * set ThirdParatyBrowseEn
     * @param   flag : 1:enable ,0:disable
     * */
    public void setThirdParatyBrowseEn(int thirdParatyBrowseEn) {
        if (thirdParatyBrowseEn == 0) {
            this.thirdParatyBrowseEn = false;
        } else {
            this.thirdParatyBrowseEn = true;
        }
    }
    
    /**
     * get ThirdParatyBrowseEn 
     * @return true: use browser 3rd, false : not permit
     * */
    public boolean getThirdParatyBrowseEn() {
        return thirdParatyBrowseEn;
    }
    
    /**
     * set  dataIsolationEn 
     * @param   dataIsolationEn : data isolation en flag
     * */
    public void setDataIsolationEn(boolean dataIsolationEn){
        this.dataIsolationEn = dataIsolationEn;
    }
    
    /**
     * dataIsolationEn
     * @return  data isolation en flag
     * */
    public boolean isDataIsolationEn(){
        return dataIsolationEn;
    }
    /**
     * set UserBrowseEn
     * @param   flag : 1:enable normal browse
     * */
    public void setUserBrowseEn(int userBrowseEn) {
        if (userBrowseEn == 0) {
            this.userBrowseEn = false;
        } else {
            this.userBrowseEn = true;
        }
    }
    
    /**
     * get UserBrowseEn flag
     * @return true : enable normal Browse, false not support normal Browse
     * */
    public boolean getUserBrowseEn() {
        return userBrowseEn;
    }

    public void setDataClear(int dataClear){
    	// Each bit of dataClear drives one flag: 0x08 history, 0x04 password, 0x02 form data, 0x01
    	// cookies. For example, 0x0A sets history and form data and clears password and cookies.
    	// All four flags are rewritten on every call, and bits above 0x08 are ignored. The masks
    	// are positive, so the AND is never negative and > 0 tests the bit even for a negative
    	// dataClear.
    	if((CanHistoryClear&dataClear)>0){
    		this.historyClear = true;
    	}else{
    		this.historyClear = false;
    	}
    	
    	if((CanPasswordClear&dataClear)>0){
    		this.passwordClear = true;
    	}else{
    		this.passwordClear = false;
    	}
    	
    	if((CanFormdataClear&dataClear)>0){
    		this.formdataClear = true;
    	}else{
    		this.formdataClear = false;
    	}
    	
    	if((CanCookieClear&dataClear)>0){
    		this.cookieClear = true;
    	}else{
    		this.cookieClear = false;
    	}
    }
    
    
    public boolean getHistoryClear(){
    	return this.historyClear;
    }
    
    public boolean getPasswordClear(){
    	return this.passwordClear;
    }
    
    public boolean getFormdataClear(){
    	return this.formdataClear;
    }
    
    public boolean getCookieClear(){
    	return this.cookieClear;
    }
    
    public void syncGatewayPref() {
		 try {
	             Class<?> clazz = Class.forName("com.huawei.svn.browser.BrowserSettings");
	             Method md = clazz.getMethod("syncGatewayPref");
	             // getDeclaredField finds the field whatever its access level, and setAccessible
	             // lets a non-public one be read. The static field is read with a null target.
	             Field filed = clazz.getDeclaredField("sInstance");
	             filed.setAccessible(true);
	             Object instanceObj =  filed.get(null);
	             md.invoke(instanceObj);
	         } catch (Exception e) {
	        	 // Every failure, a null sInstance included, ends here; callers get no signal that
	        	 // the sync did not happen.
	        	 e.printStackTrace();
	         }
		}
    
    /**
     * set lock screen time
     * @param    browserLockScreenTime : lock screen time
     * */
    public native void setBrowserLockScreenTimeNative(int browserLockScreenTime);
    
    /**
     * set simple password
     * @param    simplePassword : simple password
     * */
    public native  void setSimplePasswordNative(String simplePassword);
    
    /**
     * set simple password config
     * @param    simplePasswordConfig : simple password config
     * */
    public native  void setSimplePasswordConfigNative(int simplePasswordConfig);
    
    /**
     * set simple password times
     * @param    simplePasswordTimes : simple password times
     * */
    public native  void setSimplePasswordTimesNative(int simplePasswordTimes);
    
    /**
     * set user account for string to JNI
     * */
    public native void setAccountConfigForSimplePasscode();
    
    /**
     * init get prefernce
     * */
    private native void Initgatewaypreferences();
    
    /**
     * calls the native init, logging when the native method is not linked
     * */
    private void InitgetewaypreferencesSafeMethod() {
        try {
            // Only a missing native link is caught; the fields then keep the Java defaults
            // declared in this class. Any other error thrown by the native init propagates to
            // getInstance.
            Initgatewaypreferences();
        } catch (UnsatisfiedLinkError e) {
            Log.e("unsatsfiedLinkError",
                    "call Initgatewaypreferences native method error in Gatewatpreferences.java");
        }
    }
    
    /**
     * get instance, recreated while no user password is set
     * @return Gatewaypreferences
     * */
    public static Gatewaypreferences getInstance() {
        // Builds a new instance not only when none exists but also whenever the current one has an
        // empty user password, rerunning the native init each time. Values set through setters on
        // such an instance, the exit flag included, are lost on the next call. Since userPassword
        // starts empty, this keeps happening until something sets a non-empty password.
        if (instance == null) {
            instance = new Gatewaypreferences();
            instance.InitgetewaypreferencesSafeMethod();
        } else if (instance.userPassword.isEmpty()) {
            instance = new Gatewaypreferences();
            instance.InitgetewaypreferencesSafeMethod();
        }
        return instance;
    }
    
    /**
     * lockscreen init flag
     * */
    boolean browserLockScreenEnBefore=false;

    /**
     * browser font size
     * */
    private int browserFontSize = 3;
    
    /**
     * browser default zoom
     * */
    private int browserDefaulZoom = 2;

    /**
     * @param flag
     * is blockPopUpWindows init falg
     * */
    private boolean blockPopUpWindowsEn = true;
    
    /**
     * @param flag
     * is auto Load images from net
     * */
    private boolean loadsImagesAutomatically = false;
    
    /**
     * @param flag
     * is auto fit page to support pc page
     * */
    private boolean autoFitPage = true;
    
    /**
     * @param flag
     * is auto fit landscape mode to support
     * */
    private boolean PagelandscapeOnly = false;
    
    /**
     * @param flag
     * is open javaScriptOpenAutomatically
     * */
    private boolean javaScriptOpenAutomatically = false;
    
    /**
     * @param flag
     * inoder to use , open pages in background mode
     * */
    private boolean openInBackground = false;
    
    /**
     * @param homepage
     *          browser home page
     * */
    private String browserHomepage = "www.gateway-vendor.example";
    
    /**
     * @param acceptCookiesEn
     *          param acceptCookiesEn = 1, allow acc ept cookies
     * */
    private boolean acceptCookiesEn = true;
    
    /**
     * @param rememberFormData
     *          param rememberFromData = 1: remeber form data input
     * */
    private boolean rememberFromData = true;

    /**
     * @param geolocationEnabled
     *          param geolocationEnabled = 1: allow get location message
     * */
    private boolean geolocationEnabled = true;
    
    /**
     * @param flag
     * is remember Passwords
     * */
    private boolean rememberPasswords = true;
    
    /**
     * @param flag
     * is show security warning
     * */
    private boolean showSecurityWarning = true;
    
    
    /**
     * @param browserfontEncoding
     *          browser font Encoding
     * */
    private int browserfontEncoding = 1;
    
    /**
     * @param extendWorkingFileEn open working file flag
     * yes or no
     * */
    private boolean extendWorkingFileEn = true;
    
    /**
     * @param userUploadEn upload flag
     * yes or no
     * */
    private boolean userUploadEn = true;
    
    /**
     * @param UserDownloadEn download flag
     * yes or no
     * */
    private boolean UserDownloadEn = true;
    
    /**
     * @param thirdParatyBrowseEn third party browse flag
     * yes or no
     * */
    private boolean thirdParatyBrowseEn = true;
    
    /**
     * @param dataIsolationEn data isolation flag
     * yes or no
     * */
    private boolean dataIsolationEn = true;
    
    
    /**
     * @param userBrowseEn normal browse flag
     * yes or no
     * */
    private boolean userBrowseEn = true;
    
    /**
     * All four clear flags stay true until setDataClear is first called.
     */
    private boolean historyClear = true;
	
	private boolean cookieClear = true;
	
	private boolean formdataClear = true;
	
	private boolean passwordClear = true;
	
    /**
     * Masks for setDataClear; each must be a distinct single bit, or two flags would follow the
     * same input bit.
     */
    private int CanHistoryClear = 0x08;
    
    private int CanPasswordClear  = 0x04;
	
	private int CanFormdataClear = 0X02;
	
	private int CanCookieClear = 0X01;
}
