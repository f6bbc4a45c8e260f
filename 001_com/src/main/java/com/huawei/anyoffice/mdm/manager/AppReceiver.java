/*
 * Reacts to package added, removed and replaced broadcasts by updating AppManager and
 * AppStoreManager, notifying the UI through native calls and queueing package names for native
 * list checks. onReceive makes sure MessageService is running, then posts the work to a Handler so
 * it runs after onReceive returns. Added and removed names go into two static queues, and a worker
 * thread is started only when this receiver's flag shows none running for that queue. That worker
 * drains the queue through processPendingApps. Every native call is wrapped in a catch for
 * UnsatisfiedLinkError, so a missing library only produces a log line.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.vpn.AppVpnUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 *安装广播接收类
 */
public class AppReceiver extends BroadcastReceiver{
	/**
	 * Static, so names queued by any receiver instance share one list; the list object is also the
	 * lock guarding installThreadRunning.
	 */
	private static List<String> installedQueue = new ArrayList<String>();
	/**
	 * Static counterpart for removed packages; it is the lock guarding uninstallThreadRunning.
	 */
	private static List<String> uninstalledQueue = new ArrayList<String>();
	/**
	 * Set under installedQueue's lock when a worker starts, and cleared by processPendingApps once
	 * the queue is empty, so new names join the running worker instead of starting another.
	 */
	private boolean installThreadRunning = false;
	private boolean uninstallThreadRunning = false;
    private String TAG="AppReceiver";//log的tag
    /**
     * Assigned in onReceive and read by WorkRun for the own-package comparison; it stays null
     * until the first broadcast arrives.
     */
    private Context context = null;
    /**
     * Built with the receiver, so posted work runs on the looper of the thread that created it.
     */
    private Handler handler = new Handler();
	@Override
  public void onReceive(final Context context, Intent intent) {
		// Without an action none of WorkRun's branches could match, so the broadcast is dropped
		// early.
		if (intent==null || intent.getAction()==null)
		{
			return;
		}
		Log.info(TAG,"onReceive start:");
	  if (!AppVpnUtilities.isServiceRunning(context, MessageService.class.getName()))
    {
      Intent i=new Intent(context,MessageService.class);  
      context.startService(i);
    }
    // WorkRun reads this field rather than the onReceive parameter, so it has to be set before the
    // post.
    this.context = context;
    WorkRun r=new WorkRun(intent);
    handler.post(r);
    Log.info(TAG,"onReceive end:");
	}
	
	/**
	 * Handles one broadcast on the Handler's thread; each branch returns early when the intent
	 * carries no data string.
	 */
	private class WorkRun implements Runnable{
		private Intent intent = null;
		
		public WorkRun(Intent intent){
			this.intent = intent;
		}
    public void run() {
    	Log.info(TAG,"Runnable onReceive ID:" + Thread.currentThread().getId());
    	Log.info(TAG,"Runnable ----AppReceiver---onReceive action:" + intent.getAction());
      if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
      	if (intent.getDataString() == null){
      		return;
      	}
		  // Strips the "package:" scheme of the data URI, so "package:com.example.app" yields
		  // "com.example.app".
		  final String pkg = intent.getDataString().substring(8);
		  AppManager.removeInstallSilentApp(pkg);
		  AppStoreManager.getInstance().markAppInstalled(pkg);
          // The installed list is appended to only when AppManager already holds one.
          if (null != AppManager.getInstalledAppList()){
    	      AppManager.getInstalledAppList().add(pkg);
          }
        //调用jni
          
        new Thread(new Runnable() {
					
					@Override
					public void run() {
						try { 
			        	  // Action 1 reports a finished install; it runs on its own thread so the
			        	  // native call does not hold up the Handler thread.
			        	  sendMessageToUI(1, pkg);		
					} catch (UnsatisfiedLinkError e) {
						Log.e("AppReceiver", "---AppReceiver---onReceive---call native method (sendMessageToUI"
                  +"(Installed_App_Finish) failed.");
					}
					}
				}).start();

			// Queueing and testing the flag under the same lock the worker uses for its final
			// check means each name is either seen by the running worker or starts a new one.
			synchronized (installedQueue) {
				installedQueue.add(pkg);
				if (!installThreadRunning) {
					Thread CheckAppThread = new Thread(new Runnable() {
								public void run() {
                                  try {
                                    AppReceiver.this.processPendingApps(1);
                                  } catch (UnsatisfiedLinkError e) {
                                    Log.e("AppReceiver",
                                        "---AppReceiver---onReceive---call native method (CheckAppThread) failed.");
                                  }
                                }
							});

					CheckAppThread.start();
					// The flag is set while the lock is still held, so a concurrent broadcast
					// cannot start a second worker in between.
					installThreadRunning = true;
				}
			}
			Log.info(TAG,"---AppReceiver---onReceive---install app successfully.");
		}
		// Not chained to the added branch with else, so it is tested after an install as well; one
		// action can match only one of the branches.
		if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
			if(intent.getDataString() == null){
				return;
			}
			 final String pkg = intent.getDataString().substring(8);
			 AppManager.removeUninstallSilentApp(pkg);
			 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Action 2 reports a finished uninstall.
							sendMessageToUI(2, pkg);
						} catch (UnsatisfiedLinkError e) {
		                   Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法(sendMessageToUI"
		                    +"(UnInstalled_App_Finish)失败！");
						}
					}
				
				}).start();
			 synchronized (uninstalledQueue) {
	                uninstalledQueue.add(pkg);
	                if (!uninstallThreadRunning) {
	                    Thread CheckAppThread = new Thread(new Runnable() {
	                        public void run() {
	                          try {
	                            AppReceiver.this.processPendingApps(2);
	                          } catch (UnsatisfiedLinkError e) {
	                            Log.e("AppReceiver",
	                                "---AppReceiver---onReceive---调用native方法(CheckAppThread(Check_WhiteApplist))失败！");
	                          }
	                        }
	                    });
	                    CheckAppThread.start();
	                    uninstallThreadRunning = true;
	                }
	            }
			 // Removal of this app's own package is only logged, and handling goes on as for any
			 // other package.
			 if (pkg.equals(context.getPackageName())) {
				 Log.info(TAG, "hiwork package removed");
			 }
			 Log.info(TAG,"---AppReceiver---onReceive---uninstall app successfully.");
		}else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
			if(intent.getDataString() == null){
				return;
			}
			// Replacement clears the silent-install entry and marks the app installed again, but
			// sends no UI message and queues nothing for a list check.
			String pkg = intent.getDataString().substring(8);
			AppManager.removeInstallSilentApp(pkg);
			if (pkg.equals(context.getPackageName()))
			{
			    Log.info("doc", "hiwork package replaced");
			}
			AppStoreManager.getInstance().markAppInstalled(pkg);
		}
	}
	
}
	
	
	/**
	 * A checkWhat of 1 drains the install queue and any other value drains the uninstall queue. In
	 * each pass only the first package that the native check reports as 1 goes to checkApp. The
	 * packages up to and including it are dropped; the rest stay for the next pass. The loop
	 * repeats while packages are queued.
	 */
	public void processPendingApps(int checkWhat) {
		List<String> list = null;
		boolean startTimer = false;
		String rs = null;
		String appName = null;
		if (1 == checkWhat) {
			list = installedQueue;
		} else {
			list = uninstalledQueue;
		}
		do {
			boolean isFound = false;
			synchronized (list) {
				for (Iterator<String> iterator = list.iterator(); iterator
						.hasNext();) {
					String packageName = iterator.next();
					try {
						// A native failure for one name is logged and counted as no match, so
						// scanning moves on; if nothing matches, the whole queue is cleared below.
						if (1 == isInTheWhiteOrBlackList(checkWhat,
								packageName)) {
							appName = packageName;
							isFound = true;
							break;
						}
					} catch (UnsatisfiedLinkError e) {
						Log.e("AppReceiver", "---AppReceiver---onReceive---call native method (isInTheWhiteOrBlackList) failed.");
					}
				}
				if (isFound) {
					// Example: queue [a, b, c] with b matching gives subList(0, 2).clear(),
					// leaving [c]; a is dropped without being checked again.
					list.subList(0, list.indexOf(appName) + 1).clear();
				} else {
					list.clear();
				}
			}

			if (isFound) {
				try {
					// Runs outside the lock, so broadcasts can keep queueing while the native
					// check works; rs keeps only the latest result and holds its earlier value if
					// this call fails.
					rs = checkApp(checkWhat, appName);
				} catch (UnsatisfiedLinkError e) {
					Log.e("AppReceiver", "---AppReceiver---onReceive---call native method failed(checkApp)->checkWhat="
							+ checkWhat);
				}
				startTimer = true;
			}

			int size = 0;
			// The size is read under the lock because receivers may be adding names at the same
			// time.
			synchronized (list) {
				size = list.size();
			}
			if (size <= 0)
				break;
		} while (true);
		// One message goes out per drain, carrying the last checkApp result, and only when some
		// package matched.
		if (startTimer) {
			try {
				if (1 == checkWhat) {
					sendMessage(1, rs);
				} else {
					sendMessage(2, rs);
				}
			} catch (UnsatisfiedLinkError e) {
				Log.e("AppReceiver", "---AppReceiver---onReceive---call native method (sendMessage) failed.");
			}
			
		}
		// The flag is reset under the same lock used when queuing, which allows the next broadcast
		// to start a new worker. Packages queued while the result was sent are drained first.
		boolean morePending;
		synchronized (list) {
			morePending = list.size() > 0;
			if (!morePending) {
				if (1 == checkWhat) {
					installThreadRunning = false;
				} else {
					uninstallThreadRunning = false;
				}
			}
		}
		if (morePending) {
			processPendingApps(checkWhat);
		}
	}
	
	/**
	 * Calling any of these native methods without the library loaded throws UnsatisfiedLinkError,
	 * which is why every call site catches it. Here checkWhat and action use 1 for install and 2
	 * for uninstall.
	 */
	public native String checkApp(int checkWhat, String appName);
	
	public static native void sendMessageToUI(int action,final String pkg);
	
	public native int isInTheWhiteOrBlackList(int checkWhat, String packageName);
	
	public native void sendMessage(int action, String rs);

}
