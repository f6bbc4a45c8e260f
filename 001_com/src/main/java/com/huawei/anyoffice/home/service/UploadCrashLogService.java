/*
 * Uploads zipped crash logs to the gateway when conditions allow, and deletes the local files
 * after a successful upload. onStartCommand starts a worker only when the Workshop activity exists
 * and isNeedDoUpload is true. The worker waits for MessageService's native library to load, then
 * runs uploadCrashLog. Every early exit or final failure sets isNeedDoUpload back to true so a
 * later start command can try again. onDestroy resets both the flag and the retry budget.
 */
package com.huawei.anyoffice.home.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.ZipCrash;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.svn.hiwork.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <上传日志，服务进程>
 * 
 */
public class UploadCrashLogService extends Service
{

	private ZipCrash zipCrash;
	private SettingManager settingManager;
	private String logTagPrefix = "UploadCrashLogService -> ";
	/**
	 * Retries left after a failed upload. A value of 2 means up to three attempts in total.
	 */
	private int retryCount = 2;

	/**
	 * 是否需要开启上传
	 */
	private boolean isNeedDoUpload = true;

	private final static String crashDir = "log";
	/**
	 * Crash files live in its log subfolder, and packCrashLogs is given this directory.
	 */
	private static final String logDir = MessageService.sdcardPath + "/AnyOffice";

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		if (settingManager == null)
		{
			settingManager = SettingManager.getInstance();
		}
		Log.info("UI_DIAGNOSIS_LOG", logTagPrefix + "UploadLogToWebsiteService onCreate");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent == null)
		{
			intent = new Intent();
		}

		// Workshop界面已经起来了
		Workshop workshop = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
		// For example, with isNeedDoUpload false and Workshop present, control goes to the else
		// branch. With Workshop absent, this branch is taken but does nothing and leaves the flag
		// unchanged.
		if (isNeedDoUpload || workshop == null)
		{
			// Inside this branch, isNeedDoUpload is cleared before the thread starts, so start
			// commands arriving during an upload don't launch a second worker.
			if (workshop != null)
			{
				// 已经开启上传，下次跳转界面不需要重新开启上传
				isNeedDoUpload = false;
				if (null == zipCrash)
				{
					zipCrash = new ZipCrash();
				}
				Thread thread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						Log.info("UI_DIAGNOSIS_LOG", logTagPrefix
								+ "onStartCommand:sendLogToGateWay Thread Run");
						while (true)
						{
							// Polls every 3000 ms until the library-loaded flag is true. An
							// interrupt is only logged and polling continues.
							if (MessageService.isIS_SO_LOADED())
							{
								break;
							}
							try
							{
								Thread.sleep(3000);
							}
							catch (InterruptedException e)
							{
								Log.e("UI_DIAGNOSIS_LOG", logTagPrefix + "InterruptedException");
							}
						}
						uploadCrashLog();
					}
				});
				thread.start();
			}

			return super.onStartCommand(intent, flags, startId);
		}
		else
		{
			Log.info(logTagPrefix, logTagPrefix + "onStartCommand:isNeedDoUpload=false");
			return super.onStartCommand(intent, flags, startId);
		}
	}

	private void uploadCrashLog()
	{
		// Requires config "1", net status 1, Wi-Fi, a top activity, and an upload choice of "1". A
		// missing top activity re-arms isNeedDoUpload and returns.
		boolean isNetWorkWifi = NetworkProber.isNetworkWifi();
		int netStatus = NetStatusManager.getInstance().getNetStatus();

		final ParentActivity parentActivity = Utils.getTopActivity();
		if (parentActivity == null)
		{
			Log.e("UI_DIAGNOSIS_LOG", logTagPrefix + "parentActivity is Null");
			isNeedDoUpload = true;
			return;
		}

		String uploadLogChoseData = parentActivity.getUploadLogChoseData();

		// 仅在配置允许、网络在线、使用WiFi且用户允许上传时上传
		if (!"1".equals(Config.getShouldUploadCrashLog()) || (netStatus != 1)
				|| !isNetWorkWifi || !"1".equals(uploadLogChoseData))
		{
			isNeedDoUpload = true;
			return;
		}

		if (null == zipCrash)
		{
			zipCrash = new ZipCrash();
		}

		// 压缩APP数据存储目录下面的文件
		final String zipPath = zipCrash.packCrashLogs(logDir, getPackageManager(), getPackageName());

		Log.info("MessageCenter", logTagPrefix + "workshop upLoadCrashLog zipPath:" + zipPath);

		if (!TextUtils.isEmpty(zipPath))
		{

			// The gateway call gets the zip path and this package name as JSON, and reports the
			// result through the callback below.
			String szParas = Utils.buildJsonString("postFilePath", zipPath, "packageName", getPackageName());
			CallBackInterface book = new CallBackInterface()
			{
				@Override
				public void onCallback(String sign, String param, boolean sucess)
				{
					Log.info("MessageCenter", logTagPrefix + "callback success:" + sucess + ",param=" + param);
					if (sucess)
					{
						// Files are deleted only after a successful upload, so after a failed
						// upload they remain for the next try.
						deleteCrashFiles(zipPath);
						isNeedDoUpload = true;

						Log.info("MessageCenter", logTagPrefix + "upload crash log success");
					}
					else
					{
						// Stays 0 when param is not JSON or lacks errorCode, which falls through
						// to the unknown-error message.
						int errorCode = 0;
						try
						{
							JSONObject json = new JSONObject(param);
							errorCode = json.getInt("errorCode");
						}
						catch (JSONException e1)
						{
							Log.e("UI_LOGIN", logTagPrefix + "sendLogToGateWay JSONException");
						}
						switch (errorCode)
						{
						case -30001:
							Log.e("UI_LOGIN", logTagPrefix + getString(R.string.upload_log_error_1));
							break;
						case -30002:
							Log.e("UI_LOGIN", logTagPrefix + getString(R.string.upload_log_error_2));
							break;
						case -30003:
							Log.e("UI_LOGIN", logTagPrefix + getString(R.string.upload_log_error_3));
							break;
						case -30004:
							Log.e("UI_LOGIN", logTagPrefix + getString(R.string.upload_log_error_4));
							break;
						case -30005:
							Log.e("UI_LOGIN", logTagPrefix + getString(R.string.upload_log_error_5));
							break;
						default:
							Log.e("UI_LOGIN", logTagPrefix + getString(R.string.upload_log_error_unkonw));
							break;
						}

						// 上传失败时重新上传，默认重试两次
						if (retryCount > 0)
						{
							retryCount--;
							// Each retry re-packs the logs and re-checks every precondition.
							// Returning here skips the reset below, so the decremented count
							// carries into the retry's callback. Trace: the first failure takes
							// the count from 2 to 1 and retries, the second from 1 to 0 and
							// retries, and the third failure sets isNeedDoUpload and resets the
							// count to 2.
							uploadCrashLog();
							return;
						}
						else
						{
							isNeedDoUpload = true;
						}
					}

					// 此次重试完毕，恢复默认的重试次数，方便下次重试
					retryCount = 2;
				}
			};
			MdmManager.getInstance().sendLogToGateWay(szParas, null, book);
		}
		else
		{
			// 压缩包路径为空，允许下次重新上传
			isNeedDoUpload = true;
		}
	}

	private void deleteCrashFiles(String zipPath)
	{
		Log.info("MessageCenter", logTagPrefix + "deletCrashFolder zipPath:" + zipPath);

		if (!TextUtils.isEmpty(zipPath))
		{
			// 先删除压缩包
			File zip = new File(zipPath);
			if (zip.exists())
			{
				// A failed delete is only logged and does not stop the folder cleanup.
				if (!zip.delete())
				{
					Log.info("MessageCenter", logTagPrefix + "deletCrashFile failed");
				}
			}

			// 再删除 log目录下的崩溃相关文件
			File[] files;
			// Resolves to sdcardPath/AnyOffice/log. Only names containing crash, exception or
			// bugDescription are removed; other logs stay.
			File logFile = new File(String.format("%s%s%s", logDir, "/", crashDir));
			if (logFile.exists() && logFile.isDirectory())
			{
				files = logFile.listFiles();
				if (null != files)
				{
					for (File file : files)
					{
						String fileName = file.getName();
						if (fileName.contains("crash") || fileName.contains("exception")
								|| fileName.contains("bugDescription"))
						{
							if (!file.delete())
							{
								Log.e("MessageCenter", logTagPrefix + "deletCrashFile failed ===");
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// service被销毁时重置状态，下次启动时可重新触发上传
		Log.e("MessageCenter", logTagPrefix + "onDestroyed entry");
		// Lets the next start command trigger an upload with a full retry budget.
		isNeedDoUpload = true;
		retryCount = 2;
	}

}
