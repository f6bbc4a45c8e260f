/*
 * Turns package install, removal and replacement broadcasts into native MDM checks. Each install
 * or removal is reported to the native UI layer on its own thread, and the package name is queued
 * on a static list: installs go to the blacklist queue and removals to the whitelist queue. A
 * worker thread running CheckAppThread drains each queue. Its static flag, read and written only
 * under that queue's lock, makes later events just append names instead of starting a second
 * worker. When this app's own package is removed or replaced, the document converter's resources
 * are cleared.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.svn.hiwork.dc.DocConverter;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppReceiver extends BroadcastReceiver
{
	//发送给UI的消息类型
	public static int Installed_App_Finish = 1;
	public static int UnInstalled_App_Finish =2;
	public static int Install_App_Cancel =3;
	public static int Install_App_Start =4;
	
	/**
	 * Select which queue CheckAppThread drains, and are passed to the native methods as the kind
	 * of check. They also serve as the message type for sendMessage.
	 */
	private static int Check_BlackApplist = 1;
	private static int Check_WhiteApplist =2;
	private static int TheApp_Not_In_The_list =0;
	/**
	 * The value isInTheWhiteOrBlackList returns for a listed package; any other return is treated
	 * as not listed.
	 */
	private static int TheApp_In_The_List =1;
	
	/**
	 * True from the moment a worker for that queue is started until it finds its queue empty and
	 * exits.
	 */
	private static boolean ThreadIsExit_Black = false;
	private static boolean ThreadIsExit_White = false;
	
	/**
	 * Pending package names shared by onReceive and the workers; every access is synchronized on
	 * the list object itself.
	 */
	private static List<String> ListBlackPackage = new ArrayList<String>();
	private static List<String> ListWhitePackage = new ArrayList<String>();
	
	@Override
	public void onReceive(final Context context, final Intent intent) 
	{
		System.out.println("----AppReceiver---onReceive-----------");
		
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
		{
			//这是安装一个软件解决
			final String packageName = intent.getDataString().substring(8);
			
			if(AppManager.packageNames != null)
			{
				AppManager.packageNames.add(packageName);
			}
			
			
			//UI显示安装完成一个应用
			new Thread(new Runnable() 
		    {
				@Override
				public void run() 
				{
					try 
					{
						sendMessageToUI(Installed_App_Finish, packageName);
					}
					catch(UnsatisfiedLinkError e)
					{
						Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
						e.printStackTrace();	
					}
				}
		 	}).start();
			
			
			//向黑名单发送新安装的软件
			synchronized(ListBlackPackage) 
			{
				ListBlackPackage.add(packageName);
				
				if(!ThreadIsExit_Black)
				{	
					new Thread(new Runnable() 
					{	
						@Override
						public void run() 
						{
							try 
							{
								CheckAppThread(Check_BlackApplist);
							}
							catch(UnsatisfiedLinkError e)
							{
								Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
								e.printStackTrace();	
							}
						}
					}).start();
					
					// Set after start() but still inside the lock; the worker needs this lock
					// before it can clear the flag, so it cannot clear it before this line sets
					// it.
					ThreadIsExit_Black = true;
				}
			}
			
		    
		    Log.i("AppReceiver", "---AppReceiver---onReceive---安装软件成功！pacakgeName："+packageName);
		    System.out.println("-------AppReceiver----onReceive---.PACKAGE_ADDED---packageName:"+packageName);
		}
		
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) 
		{
			//这是卸载一个应用
			final String packageName = intent.getDataString().substring(8);

			//UI显示卸载完成一个应用
			new Thread(new Runnable() 
		    {
				@Override
				public void run() 
				{
					try 
					{
						sendMessageToUI(UnInstalled_App_Finish, packageName);
					}
					catch(UnsatisfiedLinkError e)
					{
						Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
						e.printStackTrace();	
					}
				}
		 	}).start();
			
			//向白名单模式重新提交已经安装的软件
			synchronized(ListWhitePackage)
			{
				ListWhitePackage.add(packageName);
				
				if(!ThreadIsExit_White)
				{
					new Thread(new Runnable() 
					{
						@Override
						public void run() 
						{
							try
							{
								CheckAppThread(Check_WhiteApplist);
							}
							catch(UnsatisfiedLinkError e)
							{
								Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
								e.printStackTrace();	
							}
						}
					}).start();
					
					ThreadIsExit_White = true;
				}
			}
			
			// Only this app's own removal clears document resources; other packages just go
			// through the whitelist queue.
			if (packageName != null && packageName.equals(context.getPackageName()))
			{
				Logger.debug("doc", "hiwork package removed");
				DocConverter.clearDocResource(context);
			}

		    Log.i("AppReceiver", "---AppReceiver---onReceive---卸载软件成功！pacakgeName："+packageName);
		    System.out.println("--------AppReceiver----onReceive----.PACKAGE_REMOVED------packageName:"+packageName);
			
		}
		else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED))
		{
			final String packageName = intent.getDataString().substring(8);
			if (packageName != null && packageName.equals(context.getPackageName()))
			{
				Logger.debug("doc", "hiwork package replaced");
				DocConverter.clearDocResource(context);
			}
		}

	}
	/**
	 * Repeats passes until the queue stays empty. Example: queue [a, b, c] with only b listed: a
	 * and b are removed, b is checked natively, and c remains, so another pass runs. If no name is
	 * listed, the whole queue is cleared. Only the text from the last check is sent, and only once
	 * the queue is empty.
	 */
	public void CheckAppThread(int CheckWhat)
	{
		List<String> ListPackage;
		boolean WhileContinueCheck = true;
		boolean BeginCheck ;
		boolean CheckResult = false;	
		String sendToUiMessageInfo =null;
		String packageName = null ;
		
		// Any value other than Check_BlackApplist selects the whitelist queue.
		if(Check_BlackApplist == CheckWhat)
		{
			ListPackage = ListBlackPackage;
		}
		else
		{
			ListPackage = ListWhitePackage;
		}
		
		while(WhileContinueCheck)
		{
			BeginCheck = false;
			
			//从List中取出并且删除所有元素
			synchronized (ListPackage)
			{
				
				// Names up to and including the first one the native check reports as listed are
				// removed; the rest stay queued for the next pass.
				for (String packName : ListPackage) 
				{
					try 
					{
						// A native failure for one name counts as not listed, and the loop moves
						// on to the next name.
						if(TheApp_In_The_List == isInTheWhiteOrBlackList(CheckWhat,packName))
						{
							BeginCheck = true;
							packageName = packName;
							break;
						}
					}
					catch(UnsatisfiedLinkError e)
					{
						Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
						e.printStackTrace();	
					}
				}
				
				if(BeginCheck)
				{
					ListPackage.subList(0, ListPackage.indexOf(packageName) + 1).clear();
				}
				else
				{
					ListPackage.clear();
				}
			}
			
			// The slow native check runs outside the lock, so onReceive can keep queuing names
			// meanwhile.
			if(BeginCheck)
			{
				//比较耗时间的地方
				try 
				{
					// If this throws, sendToUiMessageInfo keeps its earlier value, yet CheckResult
					// is still set below.
					sendToUiMessageInfo = checkApp(CheckWhat, packageName);
				}
				catch(UnsatisfiedLinkError e)
				{
					Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
					e.printStackTrace();	
				}
				CheckResult = true;
			}
			
			int remaining;
			synchronized (ListPackage)
			{
				remaining = ListPackage.size();
			}
			
			//如果list里面还有元素，则仍然循环，再去检测
			if(remaining >0)
			{
				WhileContinueCheck = true;
				continue;
			}
			
			if(CheckResult)
			{
				//存在不安全应用
				try
				{
					if(Check_BlackApplist == CheckWhat)
					{
						sendMessage(Check_BlackApplist, sendToUiMessageInfo);
					}
					else
					{
						sendMessage(Check_WhiteApplist, sendToUiMessageInfo);
					}
				}
				catch(UnsatisfiedLinkError e)
				{
					Log.e("AppReceiver", "---AppReceiver---onReceive---调用native方法失败！");
					e.printStackTrace();	
				}
				CheckResult = false;
			}
			
			synchronized (ListPackage)
			{
				// Names queued while the result was sent cause another pass.
				if(ListPackage.size() > 0)
				{
					continue;
				}
				// Clearing the flag under the same lock as the emptiness test lets the next
				// broadcast start a fresh worker.
				if(Check_BlackApplist == CheckWhat)
				{
					ThreadIsExit_Black = false;
				}
				else
				{
					ThreadIsExit_White = false;
				}
			}
			
			break;
		}
		
	
	}
	
	public static native void sendMessageToUI(int MessageType,String MessageInfo);
	

	
	public native void sendMessage(int MessageType,String MessageInfo);
	
	public native int isInTheWhiteOrBlackList(int CheckWhat,String packageName);
	
	public native String checkApp(int CheckWhat,String packageName);
	
}
