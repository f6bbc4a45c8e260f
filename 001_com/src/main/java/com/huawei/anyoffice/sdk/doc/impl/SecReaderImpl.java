/*
 * Opens a local or content file for an SDK caller by sending it to a media activity, an archive
 * viewer, an internal file manager or an external viewer app picked from a recommended-app list.
 * Callers use one lazily created FileOpenProxy. Its openDocWithSDK checks the option on the
 * calling thread, stores it in the shared openDocOption field and starts a worker thread. That
 * thread runs openFile and posts the result code to a Handler on the main looper, which turns
 * codes into toasts or install and update dialogs, so all UI is built on the main thread. The
 * recommended-app list is static and shared, and openDocOption always holds the option of the most
 * recent openDocWithSDK call.
 */
package com.huawei.anyoffice.sdk.doc.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.app.AppManager;
import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.api.FileOpenAPI;
import com.huawei.anyoffice.sdk.doc.api.FileOperAPI;
import com.huawei.anyoffice.sdk.doc.api.SInterface;
import com.huawei.anyoffice.sdk.doc.ui.RarViewer;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.anyoffice.sdk.ui.OpenMediaActivity;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.anyoffice.sdk.web.WebApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 安全阅读接口实现
 */
public class SecReaderImpl
{
    /**
     * Tag used for every log line written by this class.
     */
    private static final String LOGTAG = "SecReader";

    /**
     * Process-wide proxy. It is built once under the class lock in asInterface, so every caller
     * shares the single SecReaderImpl instance that owns it.
     */
    private static FileOpenProxy sProxy = null;

    /**
     * Option from the latest openDocWithSDK call. The worker thread reads it when run starts, and
     * the Handler reads it for its context, so it must stay set until both are done.
     */
    private OpenDocOption openDocOption;

    /**
     * Set once the worker thread has prepared a Looper itself. After that it stays true for this
     * instance and only controls a log line at the end of run.
     */
    private boolean createLooper = false;

    /**
     * Intent extra key under which openFileWithSpecifiedApp sends the logged-in user name;
     * getUserName reads the same key back.
     */
    public static final String USER_NAME = "username";

    /**
     * Static list shared by all instances. It is null until a setRecommendedApp call, and
     * containInRecommenedList searches it to choose a viewer for a MIME type. Access is not
     * synchronized.
     */
    private static List<SecReader.RecommendedAppInfo> recommendedApps = null;

    // 构造方法
    private SecReaderImpl()
    {
        
    }
    
    // 获取接口实例
    public synchronized static FileOpenAPI asInterface()
    {
        // The synchronized modifier guards this lazy creation, so two concurrent first calls still
        // build only one proxy.
        if (null == sProxy)
        {
            
            // FileOpenProxy is an inner class and needs an enclosing instance. The new
            // SecReaderImpl created here owns the handler, openDocOption and fileOperManagerProxy
            // that every later call uses.
            sProxy = new SecReaderImpl().new FileOpenProxy().asInterface();
            File tmpFileDirectory = new File(Environment.getExternalStorageDirectory()
                    .getAbsoluteFile()
                            + "/AnyOffice/filemanager_temp/");
            // mkdir creates only the last path segment, so it succeeds only when the parent
            // directory already exists. A failure is only logged, and the proxy is still returned.
            if ((!tmpFileDirectory.exists()) && (!tmpFileDirectory.mkdir()))
            {
                Log.e(LOGTAG,"SecReaderImpl -> FileOpenAPI failed");
            }
        }
        return sProxy;
    }
    
    // 文件打开代理内部类实现FileOpenAPI接口
    public class FileOpenProxy implements FileOpenAPI, SInterface<FileOpenProxy>
    {
        
        /**
         * The rights-managed check is delegated entirely to FileOpenUtil; the overload below also
         * passes a password.
         */
        @Override
        public boolean isRMSDoc(String filePath)
        {
            return FileOpenUtil.isRMSDoc(filePath);
        }
        
        @Override
        public boolean isRMSDoc(String filePath, byte[] pwd)
        {
            return FileOpenUtil.isRMSDoc(filePath, pwd);
        }
        
        @Override
        public boolean openRMSDoc(Context context, String filePath,
                String openFileType) throws NoRMSAppFoundException
        {
            // A false result from the utility becomes NoRMSAppFoundException, so callers get
            // either true or an exception, never false.
            if (!FileOpenUtil.openRMSDoc(context, filePath, openFileType))
            {
                throw new NoRMSAppFoundException();
            }
            
            return true;
        }
        
        @Override
        public String getMIMEType(String filePath)
        {
            return FileOpenUtil.getMIMEType(filePath);
        }
        
        /**
         * Returns itself to satisfy SInterface, which lets the outer asInterface chain new
         * FileOpenProxy().asInterface().
         */
        @Override
        public FileOpenProxy asInterface()
        {
            return this;
        }
        
        @Override
        public String getUserName(Intent intent)
        {
            // Reads the extra that openFileWithSpecifiedApp writes under USER_NAME; the result is
            // null when the intent lacks it.
            return intent.getStringExtra(USER_NAME);
        }
        
        /**
         * Checks and classifies the file on the calling thread and returns false for anything it
         * rejects. Only accepted documents are opened, and that happens asynchronously, so true
         * means the open was started, not that it succeeded.
         */
        @Override
        public boolean openDocWithSDK(OpenDocOption option)
                throws NoRMSAppFoundException, NoRecommendedAppException
        {
            Log.i(LOGTAG, "SecReaderImpl -> openDocWithSDK start");
            
            // A missing option, context or path returns false after only a log line, with no
            // toast.
            if ((null == option) || (null == option.context)
                    || (null == option.filePath))
            {
                Log.e(LOGTAG, "SecReaderImpl -> openDocWithSDK null == option");
                return false;
            }
            // The caller's blocked-extension list is checked before anything else, so it also
            // applies to content URIs.
            if (isNonsupportFileExtensions(option))
            {
                Utils.showToast(option.context,
                        SDKStrings
                                .getInstance().get_anyoffice_doc_supply_info(),
                        Toast.LENGTH_SHORT);
                return false;
            }
            // Paths starting with "content" skip the existence check. They go to WebApp.openUrl
            // only when the caller's openFileType passes FileOpenUtil.canOpenWithSDK; otherwise
            // the unsupported toast is shown.
            if (option.filePath.startsWith("content"))
            {
                Log.i(LOGTAG, "SecReaderImpl content:" + option.filePath
                        + "openFileType:" + option.openFileType);
                if (FileOpenUtil.canOpenWithSDK(option.openFileType))
                {
                    WebApp.openUrl(option.context,
                            option.filePath);
                    return true;
                }
                Utils.showToast(option.context,
                        SDKStrings
                                .getInstance().get_anyoffice_doc_supply_info(),
                        Toast.LENGTH_SHORT);
                return false;
            }
            
            FileSecurity security = new FileSecurity();
            // Stored before the existence check so that the Handler, which reads openDocOption,
            // has a context for the failure toast posted just below.
            openDocOption = option;
            if (openDocOption.filePath.isEmpty()
                    || !security.isExist(openDocOption.filePath))
            {
                // COMPLETELY_FAILED is posted directly here, and the Handler shows it as the
                // open-failed toast.
                setOpenMessage(COMPLETELY_FAILED);
                return false;
            }
            String filePath = openDocOption.filePath;
            String type = openDocOption.openFileType;
            // Here the caller's openFileType wins and the path is consulted only when it is null.
            // openFile uses the opposite order.
            if (type == null)
            {
                type = FileOpenUtil.getMIMEType(filePath);
            }
            // Paths starting with "http" take this branch whatever their type and are filtered by
            // extension like local media.
            if ("application/anyoffice-multimedia".equals(type)
                    || filePath.startsWith("http"))
            {
                String mediaEnd = null;
                File file = new File(filePath);
                String name = file.getName();
                // The extension runs from the last dot and is lowercased with Locale.US, so
                // "Clip.MP4" gives ".mp4" on any device locale. A name with no dot returns false
                // with no toast.
                int index = name.lastIndexOf(".");
                if (index >= 0)
                {
                    mediaEnd = name.substring(index, name.length()).toLowerCase(Locale.US);
                }
                if (mediaEnd == null)
                {
                    Log.i(LOGTAG, "openDocWithSDK mediaEnd is null");
                    return false;
                }
                else if (!mediaEnd.equals(".mp4") && !mediaEnd.equals(".avi")
                        && !mediaEnd.equals(".3gp") && !mediaEnd.equals(".mp3")
                        && !mediaEnd.equals(".wav") && !mediaEnd.equals(".m4a")
                        && !mediaEnd.equals(".amr"))
                {
                    // Any extension outside the seven listed audio and video ones gets the
                    // unsupported toast.
                    Log.i(LOGTAG, "openDocWithSDK type not support 1");
                    Utils.showToast(openDocOption.context,
                            SDKStrings
                                    .getInstance()
                                    .get_anyoffice_doc_supply_info(),
                            Toast.LENGTH_SHORT);
                    return false;
                }
                Intent intent = new Intent();
                // OpenMediaActivity gets the raw path and the dotted extension, for example
                // ".mp4", as extras.
                intent.putExtra("filePath", option.filePath);
                intent.putExtra("fileType", mediaEnd);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // an Activity context keeps the viewer in the caller's task.
                if (!(option.context instanceof Activity))
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setClass(openDocOption.context, OpenMediaActivity.class);
                openDocOption.context.startActivity(intent);
                return true;
            }
            else if ("application/anyoffice-compressed".equals(type)
                    || "application/rar".equals(type)
                    || "application/zip".equals(type))
            {
                String name = new File(option.filePath).getName();
                int index = name.lastIndexOf(".");
                if (index < 0)
                {
                    type = type.split("/")[1];
                    Log.i(LOGTAG, "fileType type  is" + type);
                }
                else
                {
                    String fileType = name.substring(index, name.length()).toLowerCase(Locale.getDefault());
                    if (TextUtils.isEmpty(fileType)
                            || (!".rar".equals(fileType) && !".zip".equals(fileType)))
                    {
                        type = "*/*";
                        Log.i(LOGTAG, "fileType type  is" + type);
                    }
                }
            }
            // Unknown types, and archives with the wrong extension, stop here with the unsupported
            // toast.
            if ("*/*".equals(type)
                    || "application/anyoffice-multimedia".equals(type))
            {
                Log.i(LOGTAG, "openDocWithSDK type not support 2");
                Utils.showToast(openDocOption.context,
                        SDKStrings
                                .getInstance().get_anyoffice_doc_supply_info(),
                        Toast.LENGTH_SHORT);
                return false;
            }
            
            // The worker reads the openDocOption field, not the local option, so it opens whatever
            // the field holds when run begins.
            new Thread(new OpenDocWithSDKRunnable()).start();
            
            return true;
        }
        
        // OpenDocWithSDK处理线程
        class OpenDocWithSDKRunnable implements Runnable
        {
            /**
             * Runs openFile off the calling thread and hands its result code to setOpenMessage,
             * which posts it to the main-thread Handler.
             */
            @Override
            public void run()
            {
                // Android requires a Looper on a thread before a Handler or Toast can be created
                // there. This prepares one only if the thread has none.
                if (Looper.myLooper() == null)
                {
                    Looper.prepare();
                    createLooper = true;
                    Log.i(LOGTAG, "SecReaderImpl create looper");
                }
                
                int ret = openFile(openDocOption);
                Log.i(
                        LOGTAG,
                        "SecReaderImpl -> openDocWithSDK ret:"
                                + ret);
                // See setOpenMessage for which result codes lead to visible UI.
                setOpenMessage(ret);
                
                if (createLooper)
                {
                    Log.i(LOGTAG, "SecReaderImpl stop looper");
                }
            }
        }

        /**
         * Runs synchronously on the caller's thread and returns the raw code. Unlike
         * openDocWithSDK it posts no result message, though prompts from openFileWithSpecifiedApp
         * still go through the Handler.
         */
        @Override
        public int openFile(OpenDocOption option)
        {
            return SecReaderImpl.this.openFile(option);
        }
        
        @Override
        public boolean setRecommendedApp(List<SecReader.RecommendedAppInfo> list)
        {
            // Stores the caller's list object itself, replacing any earlier entries.
            recommendedApps = list;
            return true;
        }
        
        @Override
        public boolean setRecommendedApp(String packageName, String mimeType)
        {
            // An empty package name is refused. A null mimeType is accepted and will never match a
            // lookup.
            if (null == packageName || packageName.equals(""))
            {
                return false;
            }
            SecReader.RecommendedAppInfo info = new SecReader.RecommendedAppInfo();
            info.mimeType = mimeType;
            info.packageName = packageName;
            if (null == recommendedApps)
            {
                recommendedApps = new ArrayList<SecReader.RecommendedAppInfo>();
            }
            // Appends without removing an earlier entry for the same MIME type. Since
            // containInRecommenedList returns the first match, an older entry for that type keeps
            // winning.
            return recommendedApps.add(info);
        }
        
        @Override
        public boolean setRecommendedApp(String packageName, String appName,
                String mimeType)
        {
            // Passes an empty minimum version, and openFileWithSpecifiedApp treats an empty one as
            // "no version check".
            return setRecommendedApp(packageName, appName, "", mimeType);
        }
        
        /**
         * Replaces the first entry with the same MIME type, then appends the new one. Both package
         * and app name are required.
         */
        @Override
        public boolean setRecommendedApp(String packageName, String appName,
                String minVersion, String mimeType)
        {
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName))
            {
                return false;
            }
            SecReader.RecommendedAppInfo info = new SecReader.RecommendedAppInfo();
            info.mimeType = mimeType;
            info.packageName = packageName;
            info.appName = appName;
            info.miniVersionName = minVersion;
            
            if (null != recommendedApps)
            {
                for (SecReader.RecommendedAppInfo app : recommendedApps)
                {
                    if (app.mimeType.equals(info.mimeType))
                    {
                        recommendedApps.remove(app);
                        // Breaking right after remove keeps the for-each iterator from advancing
                        // on a changed list, which would throw ConcurrentModificationException.
                        break;
                    }
                }
            }
            else
            {
                recommendedApps = new ArrayList<SecReader.RecommendedAppInfo>();
            }
            
            recommendedApps.add(info);
            return true;
        }
        
        /**
         * Maps an openFile result to a Handler code: 1 becomes OPEN_FAILED, 2 becomes the
         * fixed-package install prompt and -1 becomes COMPLETELY_FAILED. Any other value, such as
         * 0 or 3, leaves what at 0, which matches no case, so nothing is shown.
         */
        private void setOpenMessage(int ret)
        {
            Message msgInfo = handler.obtainMessage();
            if (1 == ret)
            {
                msgInfo.what = OPEN_FAILED;
                Log.e(LOGTAG,
                        "SecReaderImpl -> openDocWithSDK NoRecommendedAppException");
            }
            else if (2 == ret)
            {
                msgInfo.what = GIGA_TRUST_UNINSTALL;
            }
            else if (ret == -1)
            {
                msgInfo.what = COMPLETELY_FAILED;
            }
            handler.sendMessage(msgInfo);
        }
    }
    
    /**
     * OPEN_FAILED, COMPLETELY_FAILED and code 2 match openFile result values directly, while
     * NEED_INSTALL and NEED_UPDATE are only posted by popupAppOperation.
     */
    private static final int OPEN_FAILED = 1;
    
    private static final int NEED_INSTALL = 3;
    
    private static final int NEED_UPDATE = 5;

    private static final int COMPLETELY_FAILED = -1;
    
    private static final int GIGA_TRUST_UNINSTALL = 2;
    
    /**
     * Bound to the main looper, so toasts and dialogs are built on the UI thread even when the
     * worker posts the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Nothing is shown while openDocOption is unset, for example when openFile is reached
            // through the proxy before openDocWithSDK was ever called.
            if ((openDocOption == null) || (openDocOption.context == null))
            {
                return;
            }
            switch (msg.what)
            {
                // Both failure codes show the same open-failed toast.
                case OPEN_FAILED:
                    Utils.showToast(openDocOption.context,
                            SDKStrings
                                    .getInstance()
                                    .get_anyoffice_doc_open_failed(),
                            Toast.LENGTH_SHORT);
                    break;
                case COMPLETELY_FAILED:
                    Utils.showToast(openDocOption.context,
                            SDKStrings
                                    .getInstance().get_anyoffice_doc_open_failed(),
                            Toast.LENGTH_SHORT);
                    break;
                case NEED_INSTALL:
                    // Reads the keys that popupAppOperation wrote into the message bundle.
                    Bundle bundle = msg.getData();
                    String packageName = bundle.getString("packageName");
                    String appName = bundle.getString("appName");
                    installPackage(openDocOption.context, packageName, appName);
                    break;
                case NEED_UPDATE:
                    Bundle bundle2 = msg.getData();
                    String packageName2 = bundle2.getString("packageName");
                    String appName2 = bundle2.getString("appName");
                    updatePackaget(openDocOption.context, packageName2, appName2);
                    break;
                case GIGA_TRUST_UNINSTALL:
                    // This prompt always offers one fixed package, whatever file was being opened.
                    List<String> gigaTrustPackageNames = new ArrayList<String>();
                    gigaTrustPackageNames.add("com.gigatrust.GTAndroidClient");
                    showGigaTrustInstallDialog(openDocOption.context,
                            gigaTrustPackageNames);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * An empty package name returns false with no dialog. An empty app name is replaced by a fixed
     * default so the message always names an app. True only means a dialog was requested;
     * showInstallDialog can still skip it when no Activity is available.
     */
    private boolean installPackage(Context context, String packageName,
            String appName)
    {
        boolean isInstall = false;
        Log.i(LOGTAG, "SecReaderImpl -> installPackage start packageName:" + packageName + ", appName:" + appName);
        if (TextUtils.isEmpty(packageName))
        {
            return isInstall;
        }
        if (TextUtils.isEmpty(appName))
        {
            appName = "WPS";
        }
        // String.format puts appName into the localized template's placeholder.
        String upgradeAppContent = String.format(SDKStrings
                .getInstance().get_anyoffice_msg_doc_office_Type(), appName);
        
        showInstallDialog(context, Arrays.asList(packageName),
                upgradeAppContent);
        isInstall = true;
        return isInstall;
    }
    
    /**
     * Unlike installPackage, an empty app name is not replaced by a default; it returns false and
     * no dialog is shown.
     */
    private boolean updatePackaget(Context context, String packageName,
            String appName)
    {
        boolean isUpdate = true;
        
        Log.i(LOGTAG, "SecReaderImpl -> installPackage start packageName:" + packageName + ", appName:" + appName);
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName))
        {
            isUpdate = false;
        }
        else
        {
            String upGradeAppContent = String.format(SDKStrings
                    .getInstance().get_anyoffice_msg_need_update_recommend_app(), appName);
            showUpdateDialog(context, Arrays.asList(packageName),
                    upGradeAppContent);
        }
        
        return isUpdate;
    }
    
    /**
     * 是否为不支持的文件
     * 
     * @param option
     *            打开文件选项
     * @return 是否禁止打开
     */
    private boolean isNonsupportFileExtensions(OpenDocOption option)
    {
        // An empty list blocks nothing, so the path is never examined.
        if (option.nonsupportFileExtensions.length == 0)
        {
            return false;
        }
        
        // An empty path counts as unsupported, so callers reject it.
        if (TextUtils.isEmpty(option.filePath))
        {
            Log.e(LOGTAG,
                    "SecReaderImpl -> isNonsupportFileExtensions filePath is null");
            return true;
        }
        
        for (String fileType : option.nonsupportFileExtensions)
        {
            
            // Blank entries are skipped rather than turned into a lone ".".
            if (TextUtils.isEmpty(fileType))
            {
                continue;
            }
            // Entries may be given with or without a dot. "pdf" and ".pdf" both become ".pdf", so
            // "report.pdf" matches but "mypdf" does not. The match is case-sensitive, so
            // "REPORT.PDF" is not matched.
            if (!fileType.startsWith("."))
            {
                fileType = "." + fileType;
            }
            
            if (option.filePath.endsWith(fileType))
            {
                Log.i(LOGTAG,
                        "SecReaderImpl -> isNonsupportFileExtensions "
                                + fileType + " is nonsupport");
                return true;
            }
        }
        Log.i(LOGTAG,
                "SecReaderImpl -> isNonsupportFileExtensions "
                        + option.filePath);
        return false;
    }
    
    /**
     * 打开文件
     * 
     * @param option
     *            打开文件选项
     * @return 打开结果
     * 
     */
    private int openFile(OpenDocOption option)
    {
        // -1 is returned for every check that fails, and setOpenMessage maps it to
        // COMPLETELY_FAILED.
        int type = -1;
        Log.i(LOGTAG, "SecReaderImpl -> openFile start");
        if ((null == option) || (null == option.context)
                || (null == option.filePath)|| option.filePath.isEmpty())
        {
            return type;
        }
        // Repeats the checks in openDocWithSDK because the proxy also exposes this method
        // directly.
        FileSecurity sec_fm = new FileSecurity();
        if (!sec_fm.isExist(option.filePath))
        {
            return type;
        }
        if (isNonsupportFileExtensions(option))
        {
            return type;
        }
        String mimeType = FileOpenUtil.getMIMEType(option.filePath);
        Log.i(LOGTAG, "openFile-> getMIMETypeByPath:" + mimeType);
        if ("*/*".equals(mimeType) && (null != option.openFileType))
        {
            mimeType = option.openFileType;
            Log.i(LOGTAG, "openFile-> getMIMETypeByoption:" + mimeType);
        }
        // Rights-managed handling happens only when needRms is set and the type is the generic
        // document type. Files FileOpenUtil flags, or names ending ".rpmsg", go to
        // shouldOpenRmsFile, and its result is returned unchanged.
        if (option.needRms
                && "application/anyoffice-document".equals(mimeType))
        {
            if (FileOpenUtil.isRMSDoc(option.filePath)
                    || option.filePath.endsWith(".rpmsg"))
            {
                Log.i(LOGTAG, "SecReaderImpl -> openFile is rms doc or email");
                return FileOpenUtil.shouldOpenRmsFile(option.context,
                        option.filePath);
            }
            else
            {
                Log.i(LOGTAG,
                        "SecReaderImpl -> openFile is not rms document");
            }
        }
        
        String fileType = null;

        // The intent type is a short name, not a full MIME type. The path suffix comes first and
        // is checked without a dot, so "a.zip" gives "zip". Next comes the part of openFileType
        // after '/', and otherwise an empty string.
        boolean isCompressedType = isCompressedType(mimeType);
        if (isCompressedType)
        {
            if (option.filePath.endsWith("rar"))
            {
                fileType = "rar";
            }
            else if (option.filePath.endsWith("zip"))
            {
                fileType = "zip";
            }
            else if (null != option.openFileType)
            {
                fileType = option.openFileType.split("/")[1];
            }
            else
            {
                fileType = "";
            }
            Intent intent = new Intent(option.context, RarViewer.class);
            Uri data = Uri.fromFile(new File(option.filePath));
            intent.setDataAndType(data, fileType);
            if (!(option.context instanceof Activity))
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            option.context.startActivity(intent);
            // Returning 0 means setOpenMessage shows nothing.
            return 0;
        }
        else if (isSDKMIMEType(mimeType))
        {
            // Types in the SDK table go through recommended-app or system resolution.
            type = openFileWithSpecifiedApp(option, mimeType);
        }
        else
        {
            // Every other type goes to the internal file-operation manager. Its openFile returns
            // nothing, so this branch always reports 0.
            openFileInternal(option.context, option.filePath,
                    option.openFileType);
            type = 0;
        }
        
        return type;
    }
    
    /**
     * 判断文件类型是否为压缩文件类型
     * @param mimeType 文件类型
     * @return 是否为压缩文件类型
     */
    private boolean isCompressedType(String mimeType)
    {
        // The same three archive MIME types that openDocWithSDK checks.
        return mimeType.equals("application/anyoffice-compressed") || mimeType.equals("application/rar")
                || mimeType.equals("application/zip");
    }
    
    /**
     * 判断文件类型是否在SDK目前支持类型列表中
     * @param mimeType 文件类型
     * @return 是否为SDK支持的类型
     */
    private boolean isSDKMIMEType(String mimeType)
    {
        boolean isSdkMimeType = false;
        // Linear scan of FileOpenUtil's table; the getter is called again on each iteration.
        for (int i = 0; i < FileOpenUtil.getSdkMimeMaptable().length; i++)
        {
            if (mimeType.equals(FileOpenUtil.getSdkMimeMaptable()[i]))
            {
                isSdkMimeType = true;
                break;
            }
        }
        return isSdkMimeType;
    }
    
    /**
     * 通过内部文件管理打开文件
     * 
     * @param context 上下文环境
     * @param filePath 文件路径
     * @param openFileType 文件类型
     */
    private void openFileInternal(Context context, String filePath,
            String openFileType)
    {
        Log.i(LOGTAG, "openFileInternal start");
        // The field initializer normally sets the proxy when the instance is constructed, so it is
        // fetched again here only if it is null.
        if (fileOperManagerProxy == null)
        {
            fileOperManagerProxy = FileOperManager.asInterface();
        }
        
        fileOperManagerProxy.openFile(context, filePath, openFileType);
        
        Log.i(LOGTAG, "openFileInternal end");
    }
    
    /**
     * Returns 0 when a viewer was started, a text file was opened internally or an install or
     * update prompt was posted. It returns 1 when no activity can handle the intent, 3 when an
     * update is needed but the entry has no app name, and -1 for a null path.
     */
    private int openFileWithSpecifiedApp(OpenDocOption option, String mimeType)
    {
        Log.i(LOGTAG,
                "SecReaderImpl -> openFileWithSpecifiedApp start mimeType:"
                        + mimeType + ", filePath:" + option.filePath);
        if (null == option.filePath)
        {
            return -1;
        }
        int ret = 0;
        String userName = null;
        
        LoginParam.UserInfo uinfo = LoginAgent.getInstance().getUserInfo();
        if (null != uinfo)
        {
            userName = uinfo.userName;
        }
        Log.i(LOGTAG,
                "SecReaderImpl -> openFileWithSpecifiedApp username:"
                        + userName);
        
        String uriScheme = "file://";
        Intent intent = new Intent();
        // NEW_TASK is always added because this can run on the worker thread with a non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.parse(uriScheme + Uri.encode(option.filePath, "/")),
                mimeType);
        // userName stays null when LoginAgent has no user info.
        intent.putExtra(USER_NAME, userName);
        intent.putExtra("anyofficeSecReaderOpenDoc", "true");

        //设置水印文字和水印颜色
        if (null == option.waterMaskText)
        {
            // The default watermark is the user name, a space and the local time as "yyyy-MM-dd
            // HH:mm:ss"; with no login, the name part is "null". It is written back into option,
            // so reusing the same option object keeps the first timestamp.
            Log.i(LOGTAG,
                    "SecReaderImpl -> openFileWithSpecifiedApp add default waterMask Text");
            option.waterMaskText = userName + " "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date());
        }
        if (0 == option.waterMaskColor)
        {
            // A color of 0 counts as unset, so fully transparent black cannot be requested. The
            // default has alpha 50 of 255, about 20% opacity.
            Log.i(LOGTAG,
                    "SecReaderImpl -> openFileWithSpecifiedApp add default waterMask Color");
            option.waterMaskColor = Color.argb(50, 199, 237, 204);
        }
        intent.putExtra("WaterMaskText", option.waterMaskText);
        intent.putExtra("WaterMaskColor", option.waterMaskColor);
        intent.putExtra("isScreenshotForbid", option.isScreenshotForbid);
        // 打开方式
        if (null != option.getOpenMode())
        {
            // OpenMode is added only when the option sets it.
            intent.putExtra("OpenMode", option.getOpenMode());
        }
        Log.i(LOGTAG, "SecReaderImpl -> WPS office Set water mark OK");
        //设置其他自定义参数
        if (null != option.getExtras())
        {
            // Caller extras are added last, so a key such as "WaterMaskText" overrides the value
            // set above.
            intent.putExtras(option.getExtras());
        }
        
        SecReader.RecommendedAppInfo recommendApp = containInRecommenedList(mimeType);
        
        if (recommendApp != null
                && !TextUtils.isEmpty(recommendApp.packageName))
        {
            String packageName = recommendApp.packageName;
            Log.i(LOGTAG,
                    "SecReaderImpl -> openFileWithSpecifiedApp prepare to judge app has already installed or not");
            
            // 判断指定应用是否已安装
            boolean installFlag = isAppInstalled(option.context, packageName);
            // The version check runs only when the minimum version is non-empty and made of digits
            // and dots, and the installed version must pass the same test. For example, minimum
            // "10.2" and installed "10.1.5" compare as 2-1=1, which is above 0, so the update
            // prompt is posted.
            if (installFlag)
            {
                if (!TextUtils.isEmpty(recommendApp.miniVersionName)
                        && verifyVesionName(recommendApp.miniVersionName))
                {
                    String currentSpecifiedAppVersionCode = getAppVersionName(
                            option.context, packageName);
                    
                    if (verifyVesionName(currentSpecifiedAppVersionCode))
                    {
                        Log.i(LOGTAG,
                                "SecReaderImpl -> openFileWithSpecifiedApp currentSpecifiedAppVersionCode:"
                                        + currentSpecifiedAppVersionCode
                                        + ", miniVersionName:"
                                        + recommendApp.miniVersionName);
                        if (compareVersionName(
                                recommendApp.miniVersionName,
                                currentSpecifiedAppVersionCode) > 0)
                        {
                            Log.i(LOGTAG,
                                    "SecReaderImpl -> openFileWithSpecifiedApp need to update app");
                            if (TextUtils.isEmpty(packageName)
                                    || TextUtils.isEmpty(recommendApp.appName))
                            {
                                // packageName is already non-empty here, so only a missing app
                                // name reaches this return.
                                return 3;
                            }
                            popupAppOperation(option.context, packageName,
                                    recommendApp.appName, NEED_UPDATE);
                            return ret;
                        }
                    }
                }
                
                // Even an up-to-date installed app must have an activity that matches this intent;
                // if it has none, the update prompt is shown.
                ActivityInfo activityInfo = isIntentAvailableInSpecifiedPkg(
                        option.context, intent, packageName);
                if (null == activityInfo)
                {
                    if (TextUtils.isEmpty(packageName)
                            || TextUtils.isEmpty(recommendApp.appName))
                    {
                        return 3;
                    }
                    popupAppOperation(option.context, packageName,
                            recommendApp.appName, NEED_UPDATE);
                    return ret;
                }
                
                // An explicit component sends the intent to that package's activity instead of
                // letting the system choose.
                intent.setComponent(new ComponentName(recommendApp.packageName,
                        activityInfo.name));
                option.context.startActivity(intent);
            }
            else
            {
                // 支持不需要外部应用就能打开的文件类型，如txt
                if (option.filePath.endsWith(".txt"))
                {
                    // Plain text needs no external app, so it opens internally even when the
                    // recommended app is missing.
                    openFileInternal(option.context, option.filePath,
                            option.openFileType);
                    return ret;
                }
                
                // Posts the install prompt and falls through with result 0.
                popupAppOperation(option.context, packageName,
                        recommendApp.appName, NEED_INSTALL);
            }
        }
        else
        {
            // 支持不需要外部应用就能打开的文件类型，如txt
            if (option.filePath.endsWith(".txt"))
            {
                openFileInternal(option.context, option.filePath,
                        option.openFileType);
                return ret;
            } // 判断是否有能处理该文件的Activity
            // With no matching activity, 1 is returned, which the worker turns into the
            // OPEN_FAILED toast.
            if (false == isIntentAvailable(option.context, intent))
            {
                ret = 1;
            }
            else
            {
                Log.i(LOGTAG,
                        "SecReaderImpl -> openFileWithSpecifiedApp intent:"
                                + intent.toUri(0));
                // With no component set, the system picks among matching apps or shows a chooser.
                option.context.startActivity(intent);
            }
        }
        
        Log.i(LOGTAG, "SecReaderImpl -> openFileWithSpecifiedApp result:" + ret);
        
        return ret;
    }
    
    /**
     * Posts NEED_INSTALL or NEED_UPDATE with the names in a bundle, so the dialog is built on the
     * main thread. The Handler uses openDocOption.context, not the context passed here.
     */
    private void popupAppOperation(Context context, String packageName,
            String appName, int category)
    {
        Message msgPackName = handler.obtainMessage();
        msgPackName.what = category;
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("appName", appName);
        msgPackName.setData(bundle);
        handler.sendMessage(msgPackName);
    }
    
    /**
     * Returns a positive value when str1 is greater; the value is the raw difference, not just -1,
     * 0 or 1. Both strings are split on runs of non-alphanumerics, and each segment is compared
     * first as a decimal number, then as text, so "01" sorts below "1". With an equal prefix the
     * longer string is greater, so "1.2" against "1.2.1" gives -1. A null str1 counts as greater.
     * Segments must be decimal integers, or parseInt throws NumberFormatException.
     */
    public int compareVersionName(String str1, String str2)
    {
        if (str1 == null && str2 == null)
        {
            return 0;
        }
        else if (str1 == null)
        {
            return 1;
        }
        else if (str2 == null)
        {
            return -1;
        }
        
        String[] versionArr1 = str1.split("[^a-zA-Z0-9]+");
        String[] versionArr2 = str2.split("[^a-zA-Z0-9]+");
        
        int idx = 0;
        int minLength = Math.min(versionArr2.length, versionArr1.length);
        int diff = 0;
        
        // idx can reach minLength, and at that point one array has ended, so the length checks
        // below always return before any out-of-range index.
        while (idx <= minLength)
        {
            if (idx == versionArr1.length)
            {
                if (idx == versionArr2.length)
                {
                    return 0;
                }
                else
                {
                    return -1; // versionName2 is much longer
                }
            }
            else if (idx == versionArr2.length)
            {
                return 1; // versionName1 is much longer
            }
            
            int curVersion1 = Integer.parseInt(versionArr1[idx], 10);
            int curVersion2 = Integer.parseInt(versionArr2[idx], 10);
            diff = curVersion1 - curVersion2;
            
            if (diff != 0)
            {
                return diff;
            }
            
            diff = versionArr1[idx].compareTo(versionArr2[idx]);
            
            if (diff != 0)
            {
                return diff;
            }
            
            idx++;
        }
        
        return 0;
    }

    
    /**
     * Accepts strings such as "1.2.3" and rejects null, ".1", "1." and "1.2a". The regex character
     * class also allows '|'.
     */
    private boolean verifyVesionName(String fullVersionName)
    {
        if (fullVersionName == null || fullVersionName.startsWith(".")
                || fullVersionName.endsWith("."))
        {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9|\\.]*");
        Matcher matcher = pattern.matcher(fullVersionName);
        return matcher.matches();
    }
    
    /**
     * Returns null when the package is not found, and verifyVesionName then rejects it, which
     * skips the version comparison.
     */
    private String getAppVersionName(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try
        {
            packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            
        }
        
        return versionName;
    }
    
    /**
     * Returns the ActivityInfo of the first resolved activity that belongs to pkgName, or null
     * when none does.
     */
    private ActivityInfo isIntentAvailableInSpecifiedPkg(Context context,
            Intent intent, String pkgName)
    {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resList = pm.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if ((null == resList) || (resList.size() <= 0))
        {
            return null;
        }
        
        for (ResolveInfo info : resList)
        {
            if (pkgName.equals(info.activityInfo.packageName))
            {
                return info.activityInfo;
            }
        }
        
        return null;
    }
    
    /**
     * True when getPackageInfo finds the package; a null context or PackageManager gives false.
     */
    private boolean isAppInstalled(Context context, String packageName)
    {
        boolean appInstalled = false;
        if (context == null)
        {
            Log.e(LOGTAG, "input context is null return false");
            return appInstalled;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null)
        {
            Log.e(LOGTAG, "get packagemanage is null");
            return appInstalled;
        }
        PackageInfo packageInfo;
        
        try
        {
            packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo == null)
            {
                Log.i(LOGTAG, "getPackageInfo error");
            }
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.i(LOGTAG, "getPackageInfo " + e.getMessage());
        }
        
        return appInstalled;
    }
    
    // 根据mimeType获取applist中的RecommendApp
    private SecReader.RecommendedAppInfo containInRecommenedList(String mimeType)
    {
        // Returns the first entry whose MIME type matches and whose package name is non-empty, so
        // list order decides between duplicates.
        if (TextUtils.isEmpty(mimeType))
        {
            return null;
        }
        
        if ((null == recommendedApps) || (0 >= recommendedApps.size()))
        {
            return null;
        }
        
        for (SecReader.RecommendedAppInfo info : recommendedApps)
        {
            if (mimeType.equals(info.mimeType) && !TextUtils.isEmpty(info.packageName))
            {
                return info;
            }
        }
        
        return null;
    }
    
    /**
     * True when any activity resolves; the loop only logs their names.
     */
    private boolean isIntentAvailable(Context context, Intent intent)
    {
        Log.i(LOGTAG, "SecReaderImpl -> isIntentAvailable start");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resList = pm.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        boolean result = false;
        if (resList.size() > 0)
        {
            for (ResolveInfo info : resList)
            {
                Log.i(LOGTAG,
                        "SecReaderImpl -> isIntentAvailable activity info:"
                                + info.activityInfo.name);
            }
            result = true;
            
        }
        Log.i(LOGTAG, "SecReaderImpl -> isIntentAvailable end result:" + result);
        return result;
    }
    
    private void showGigaTrustInstallDialog(Context context,
            List<String> packageName)
    {
        if (context == null)
        {
            return;
        }
        // AlertDialog needs an Activity window, so a non-Activity context is swapped for the SDK's
        // top Activity, and no dialog is shown if there is none.
        if (!(context instanceof Activity))
        {
            
            Log.e(LOGTAG, "context is not activity");
            context = SDKBaseActivity.getmTopActivity();
            if (context == null)
            {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        builder.setMessage(SDKStrings.getInstance().get_anyoffice_msg_need_install_gigatrust());
        builder.setPositiveButton(SDKStrings.getInstance().get_anyoffice_msg_install_now(),
                new InstallOnClickListener(packageName, context));
        builder.setNegativeButton(SDKStrings.getInstance().get_anyoffice_msg_install_later(), null);
        
        Dialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
    
    /**
     * Positive-button handler for the install and update dialogs alike, so "update now" also calls
     * AppManager.installPackage. As a static class it holds no reference to SecReaderImpl.
     */
    private static class InstallOnClickListener
            implements
                DialogInterface.OnClickListener
    {
        
        // app list
        List<String> mPackageName;
        
        /**
         * The Activity that showed the dialog, captured when the listener was built.
         */
        Context mContext;
        
        InstallOnClickListener(List<String> appList, Context context)
        {
            mPackageName = appList;
            mContext = context;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            AppManager appManager = new AppManager();
            appManager.installPackage(mContext, mPackageName);
        }
    }
    
    /**
     * Same fallback to the top Activity as the other dialogs; only the message and button labels
     * differ.
     */
    private void showInstallDialog(Context context, List<String> packageName,
            String content)
    {
        if (context == null)
        {
            return;
        }
        if (!(context instanceof Activity))
        {
            
            Log.e(LOGTAG, "context is not activity");
            context = SDKBaseActivity.getmTopActivity();
            if (context == null)
            {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        builder.setMessage(content);
        builder.setPositiveButton(SDKStrings.getInstance().get_anyoffice_msg_install_now(), 
                new InstallOnClickListener(packageName,
                context));
        builder.setNegativeButton(SDKStrings.getInstance().get_anyoffice_msg_install_later(),
                null);
        
        Dialog alert = builder.create();
        // Touching outside closes the dialog and does nothing else, like the "later" button.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
    
    /**
     * Uses the update labels but the same install listener, so confirming starts an install of the
     * listed package.
     */
    private void showUpdateDialog(Context context, List<String> packageName,
            String content)
    {
        if (context == null)
        {
            return;
        }
        if (!(context instanceof Activity))
        {
            
            Log.e(LOGTAG, "context is not activity");
            context = SDKBaseActivity.getmTopActivity();
            if (context == null)
            {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        builder.setMessage(content);
        builder.setPositiveButton(SDKStrings.getInstance().get_anyoffice_msg_update_now(), 
                new InstallOnClickListener(packageName,
                context));
        builder.setNegativeButton(SDKStrings.getInstance().get_anyoffice_msg_update_later(),
                null);
        
        Dialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
    
    /**
     * The initializer runs when the instance is constructed in asInterface, before the proxy
     * exists.
     */
    FileOperAPI fileOperManagerProxy = FileOperManager.asInterface();
    
}
