/*
 * Uploads queued log zip files one at a time from a background thread, then clears the local log
 * directory once nothing is left to send. A start command that finds no chain running takes the
 * next zip path. It then waits on a new thread until MessageService reports its native library
 * loaded, and calls uploadLogFile. uploadLogFile hands the file and a gateway URL to
 * MdmManager.uploadFile, whose callback either deletes the file and recurses on the next path, or
 * retries the same path on a Wi-Fi failure. The fields uploadFilePath, remainingUploadRetries and
 * needUpload are shared by the start command, the worker thread and that callback.
 */
package com.huawei.anyoffice.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;

import java.io.File;

public class UploadLogToWebsiteService extends Service
{
    /**
     * Set in onStartCommand and again in the upload callback after each success; uploadLogFile
     * reads it, and a retry reuses it unchanged, so the same file is sent again.
     */
    private String uploadFilePath = ""; // 当前正在上传的文件路径

    private String logPrefix = "UploadLogToWebsiteService -> ";

    /**
     * Counts retries left for the current file after Wi-Fi failures, so each file gets up to three
     * attempts: failures take it from 2 to 1, then to 0, and the third failure deletes the file.
     * The callback sets it back to 2 after a success that moves to a next file, and after any
     * failure that does not retry.
     */
    private int remainingUploadRetries = 2;

    /**
     * Keeps a second start command from beginning a parallel upload chain. It is set back to true
     * when the queue is found empty, when the chain ends early (no zip, no file, no URL), or when
     * an upload fails without a retry.
     */
    private boolean needUpload = true;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate()
    {
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "UploadLogToWebsiteService onCreate");

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The system can pass a null intent when it restarts the service, so an empty one is put
        // in its place before the super call.
        if (null == intent)
        {
            intent = new Intent();
        }

        // While a chain is running, further starts are only logged; the running chain fetches the
        // next path itself after each success.
        if (!needUpload)
        {
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onStartCommand:isNeedDoUpload=false");
            return super.onStartCommand(intent, flags, startId);
        }
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onStartCommand:start to upload zip file");
        // Cleared before any work begins so that a second start arriving during the upload is
        // turned away.
        needUpload = false;

        // 获取下一个需要上传的zip文件路径
        uploadFilePath = Utils.getNextLogZipFilePath();
        // A null path is taken as nothing queued; the flag is restored so a later start can try
        // again.
        if (null == uploadFilePath)
        {
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onStartCommand:currentUploadingFilePath = null");
            needUpload = true;
            return super.onStartCommand(intent, flags, startId);
        }

        // The polling wait runs on its own thread because onStartCommand runs on the main thread,
        // where a sleep loop would block it.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onStartCommand:sendLogToGateWay Thread Run");

                // 等待MessageService初始化so库完成
                while (!MessageService.isIS_SO_LOADED())
                {
                    try
                    {
                        // Polls every 3 seconds with no upper limit; an interrupt is only logged
                        // and the loop keeps waiting.
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException e)
                    {
                        Log.e("UI_DIAGNOSIS_LOG", logPrefix + "InterruptedException");
                    }
                }

                // A missing file or URL ends the chain here; uploadLogFile re-arms the next start.
                uploadLogFile();
            }
        }).start();

        // Returns the default start mode whichever branch ran; the upload carries on independently
        // on its own thread.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传zip文件，并进行相关处理
     * 
     * @return 是否已发起上传
     */
    private boolean uploadLogFile()
    {
        // Runs first on the worker thread, then again from the upload callback, for a retry or for
        // the next file; each run builds its File from the current uploadFilePath.
        Log.debug("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay:currentUploadingFilePath");
        // 初始化文件
        final File zipFile = new File(uploadFilePath);
        // A file that has vanished ends the chain and leaves the other queued files alone; the
        // boolean result is ignored by the worker thread.
        if (!zipFile.exists())
        {
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay:zip file not found");
            needUpload = true;
            return false;
        }

        String gatewayUrl = LoginManager.getInstance().getLogServerUrl();// 获取网关url

        Log.debug("UI_DIAGNOSIS_LOG", "logserver=" + gatewayUrl);

        // The log server URL from LoginManager is preferred; Config's debug URL is used only when
        // that one is null or empty.
        if (TextUtils.isEmpty(gatewayUrl))
        {
            gatewayUrl = Config.getDebugLogSupportUrl();
        }

        // With neither URL there is nowhere to send the file, so it is deleted and the chain ends
        // here.
        if (TextUtils.isEmpty(gatewayUrl))
        {
            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay:gatewayUrl error");
            // 删除zip文件，删除失败也不再处理
            if (!zipFile.delete())
            {
                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "UpLoadLog failed zipFile delete failed!");
            }
            needUpload = true;
            return false;
        }

        // 组织jsonStr,调用MDM的上传接口
        final String jsonStr =
            Utils.buildJsonString("gateWayUrl", gatewayUrl, "postFilePath",
                uploadFilePath);

        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay:jsonStr=" + jsonStr);

        // The JSON carries two keys, gateWayUrl and postFilePath; the chain continues only inside
        // onCallback, so this method returns true once the request has been handed over.
        MdmManager.getInstance().uploadFile(jsonStr, null, new CallBackInterface()
        {
            @Override
            public void onCallback(String label, String param, boolean success)
            {
                // Three outcomes follow: a success deletes the file and either moves on or
                // finishes; a Wi-Fi failure retries while retries remain, then deletes the file; a
                // failure on any other network keeps the file for a later start.
                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay:callback called" +
                    ",success=" + success);
                // 如果上传成功，则删除zip文件并继续上传下一个
                if (success)
                {
                    // 删除zip文件，删除失败不再处理
                    if (!zipFile.delete())
                    {
                        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "callback zipFile delete failed!");
                    }

                    // 取下一个需要上传的文件
                    uploadFilePath = Utils.getNextLogZipFilePath();
                    // An empty queue ends the chain: local logs are cleared and the flag re-armed.
                    // This return also skips the reset of remainingUploadRetries at the end.
                    if (null == uploadFilePath)
                    {
                        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay success! "
                            + "start to do deleteLocalLogFile");
                        // 所有的zip文件都已上传完毕，删除本地日志目录下的文件
                        deleteLocalLogFiles();
                        needUpload = true;
                        return;
                    }
                    else
                    {
                        // Recursion chains the uploads, so each success starts the next file from
                        // inside this callback.
                        uploadLogFile();
                    }
                }
                else
                {
                    // Only failures on Wi-Fi are retried; on other networks the file stays on disk
                    // and the next start command picks the work up again.
                    boolean isWiFi = Utils.isCurrentWifiNetState();

                    Log.info("UI_DIAGNOSIS_LOG", logPrefix + "sendLogToGateWay:callback:isWiFi=" + isWiFi
                        + ", tryUploadCountLast=" + remainingUploadRetries);
                    // 如果是WiFi,还剩余上传重试次数，则重试
                    if (isWiFi)
                    {
                        // The return skips the reset below, so the decrement carries over to the
                        // next callback for the same file.
                        if (remainingUploadRetries > 0)
                        {
                            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "isWiFi:tryUploadCountLast="
                                + remainingUploadRetries + ", retry");
                            // 重试次数减1
                            remainingUploadRetries--;
                            // 再次上传
                            uploadLogFile();
                            return;
                        }
                        else
                        {
                            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "isWiFi:tryUploadCountLast=0,"
                                + " delete zip");

                            // 是WiFi,没有可重试的次数，则删除当前的zip文件
                            final File deleteFile = new File(uploadFilePath);
                            if (deleteFile.exists())
                            {
                                if (!deleteFile.delete())
                                {
                                    Log.info("UI_DIAGNOSIS_LOG", logPrefix + "callback delete failed!");
                                }

                                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "isWiFi:tryUploadCountLast=0,"
                                    + " delete success");
                            }
                        }
                    }

                    // 下次再进行上传
                    needUpload = true;
                }

                // 重置重试次数
                remainingUploadRetries = 2;
            }
        });
        return true;
    }

    /**
     * 删除本地日志目录下的所有文件
     */
    private void deleteLocalLogFiles()
    {
        // 初始化目录
        final File zipRootDir = new File(Constant.LOG_TO_WEBSITE_PATH);
        // Reached only after the queue turns up empty; a missing directory simply means there is
        // nothing to delete.
        if (!zipRootDir.exists())
        {
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "deleteLocalLogFile:zipRootDir error");
            return;
        }

        // 获取目录下所有文件，并删除
        File[] fileList = zipRootDir.listFiles();
        // listFiles returns null when the path is not a readable directory, so there is nothing to
        // remove.
        if (null == fileList)
        {
            return;
        }

        // Deletes only direct entries; a non-empty subdirectory cannot be removed by File.delete
        // and is just logged as a failure.
        for (File file : fileList)
        {
            if (file.exists())
            {
                if (!file.delete())
                {
                    Log.info("UI_DIAGNOSIS_LOG", logPrefix + "deleteLocalLogFile -> delete failed!");
                }
            }
        }

        // Logged even when some single deletions failed.
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "deleteLocalLogFile success");
    }

    @Override
    public void onDestroy()
    {
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onDestroy");
        super.onDestroy();
    }
}
