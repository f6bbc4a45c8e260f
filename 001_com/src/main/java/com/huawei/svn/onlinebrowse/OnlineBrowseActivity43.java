/*
 * Shows one document in a full-screen WebView, taking its start URL, file name and a helper
 * process id from the launching intent. Requests for files under two encrypted folders are
 * answered by reading the file through FileSecurity and wrapping its bytes in a response. The MIME
 * type comes from the document's file name, and non-images get a detected text encoding. Page
 * JavaScript calls back through the "docviewer" interface to open URLs, resolve slide images, poll
 * DocAssistant's content table and read Excel cells. A static exit flag is cleared in onCreate and
 * set in onDestroy; it ends that polling, and onDestroy also kills the helper process.
 */
package com.huawei.svn.onlinebrowse;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.svn.doc.R;
import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocAssistant;
import com.huawei.svn.hiwork.dc.EncodingDetect;
import com.huawei.svn.hiwork.dc.excel.ExcelFragment;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.lockscreen.superLockScreenActivity;
import com.huawei.svn.log.Logger;
import com.huawei.svn.tools.preference.Gatewaypreferences;
import com.huawei.svn.tools.security.FileSecurity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.Hashtable;

/**
  * doc file online widget.<br>
  * <li> set document view widget.</li>
  * <li> open file with the widget.</li>
  * <li> exit document widget.</li>
 *
 */
public class OnlineBrowseActivity43 extends superLockScreenActivity
	{
		public WebView mWebview;

		public WebSettings settings;

		/**
		 * Start URL from the intent. It is reloaded when the text encoding changes and becomes the
		 * fallback request path when URL decoding fails.
		 */
		String appUrl;

		/**
		 * Document name from the intent, used as the title. Its extension picks the viewport mode
		 * and the MIME type of every intercepted response, whichever file the request named.
		 */
		public static String fimeName;

		public static boolean browserInitialized = false;

		/**
		 * id of the document process, killed on exit.
		 */
		int docProcessPId;

		/**
		 * current activity instance.
		 */
		public static Context context = null;

		/**
		 * Registered in onCreate and unregistered in onDestroy only when non-null.
		 */
		BroadcastReceiver broadcastReceiver = null;

		@SuppressLint("SetJavaScriptEnabled")
		@SuppressWarnings("deprecation")
		@Override
		protected void onCreate(Bundle savedInstanceState)
			{

				super.onCreate(savedInstanceState);

				fragmentInit();

				context = this;

				// On the finish broadcast, asks the user before closing instead of finishing at
				// once.
				broadcastReceiver = new BroadcastReceiver()
					{
						@Override
						public void onReceive(Context context, Intent intent)
							{
								// Uses the static context, which holds the most recently created
								// instance of this activity.
								AlertDialog.Builder builder = new AlertDialog.Builder(OnlineBrowseActivity43.context);
								builder.setMessage(R.string.doc_converter_stop);
					 
								builder.setPositiveButton( R.string.doc_converter_button_yes,
										                          new DialogInterface.OnClickListener()
									{
										// Yes leaves the activity running; only No calls finish.
										public void onClick(DialogInterface dialog, int which)
											{

											}
									});

								builder.setNegativeButton( R.string.doc_converter_button_no,
										            new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
											{
												finish();
											}
									});
								Dialog dialog = builder.create();
								// The question cannot be dismissed by tapping outside it, so the
								// user must pick a button.
								dialog.setCanceledOnTouchOutside(false);
								dialog.show();
							}
					};
				registerReceiver(broadcastReceiver,new IntentFilter(DocUtil.RECEIVERTOFINISHACTIVITY));
				Intent openintent = getIntent();
				appUrl = openintent.getStringExtra("appUrl");
				// Stays -1 when the extra is absent, and onDestroy then skips killing a process.
				docProcessPId = openintent.getIntExtra("processId", -1);
				fimeName = openintent.getStringExtra("filename");
				Logger.debug("doc", "OnlineBrowse appUrl=" + appUrl);
				Logger.debug("doc", "OnlineBrowse fimeName=" + fimeName);
				/**
				 * html source show object.
				 */
				mWebview = new WebView(this);
				this.setContentView(mWebview);

				/**
				 * run timer for javascript.
				 */
				mWebview.resumeTimers();

				// Makes every @JavascriptInterface method of this activity callable from page
				// script as window.docviewer.
				mWebview.addJavascriptInterface(this, "docviewer");

				settings = mWebview.getSettings();

				/**
				 * run javascript.
				 */
				settings.setJavaScriptEnabled(true);
				settings.setLoadsImagesAutomatically(true);   
				// The wide viewport is used unless the name contains ".txt", ".xml" or ".html"
				// anywhere. For example, "notes.txt" keeps the device width so text wraps.
				if (-1 == fimeName.lastIndexOf(".txt")&&-1 == fimeName.lastIndexOf(".xml")&&-1 == fimeName.lastIndexOf(".html"))
				{
					settings.setUseWideViewPort(true);
				}
				settings.setLoadWithOverviewMode(true);			
				settings.setBuiltInZoomControls(true);
				Logger.debug("doc", "OnlineBrowse appUrl=" + appUrl);
				mWebview.loadUrl(appUrl);
				setTitle(fimeName);

				mWebview.setWebViewClient(new WebViewClient()
					{

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url)
							{
								Logger.debug("doc", "shouldOverrideUrlLoading start" + url);
								// Returning true stops the WebView from following links itself;
								// pages move on only through loadUrl calls such as openUrl.
								return true;
							}

						/**
						 * Serves files from the encrypted folders by decrypting them.
						 */
						@Override
						public WebResourceResponse shouldInterceptRequest(WebView view, String url) // file://
						{
							Logger.debug("doc", "shouldInterceptRequest start");

							super.shouldInterceptRequest(view, url);

							FileSecurity fs = new FileSecurity();

							WebResourceResponse resp = null;
							
							ByteArrayInputStream inputStream = null;
							
							url = url.replaceAll("file://", "");
							
							Logger.debug("doc", "shouldInterceptRequest url " + url);

							// Other paths leave resp null, and the WebView then loads them by
							// itself.
							if(!url.contains("/AnyOffice/download/encAttachment")&&!url.contains("/AnyOffice/tmp/dcEnc"))
							{
								 Logger.debug("doc", "shouldInterceptRequest return null");
							}
							else
							{
								Logger.debug("doc", "shouldInterceptRequest fs.isEncFolder(url)");
								// The path is URL-decoded only when the raw form is not found, for
								// example when a space arrives as "%20".
								if(!fs.isExist(url))
								{
								   try
							    	  {
								       url = URLDecoder.decode(url,"UTF-8");
							           Logger.debug("doc", "shouldInterceptRequest after decode url " + url);
								      } 
							     catch (Exception e) 
								    {
								        Logger.debug("doc", "shouldInterceptRequest UnsupportedEncodingException" + e.getMessage());   
								        e.printStackTrace();
								        // If decoding fails, the start URL's own path is served
								        // instead.
								        url = appUrl.replaceAll("file://", "");
								    }
								}
								// Any ".." segment makes the request return null before the file
								// is touched.
								if (hasParentSegment(url))
								{
									Log.e("doc", "shouldInterceptRequest path leaves folder");
									return null;
								}
								Logger.debug("doc", "shouldInterceptRequest fs.fsGetFileLength  will start");
								int iFileLen = fs.fsGetFileLength(url);
								
								// An empty or unreadable length leaves resp null, so the WebView
								// falls back to its normal loading.
								if (iFileLen <= 0)
								{
									Log.e("doc", "iFileLen <= 0,K will be show ");
								}
								else
								{
									Logger.debug("doc", "shouldInterceptRequest fs.fsOpenFile  will start");
									if (!fs.fsOpenFile(url, "r"))
									{
										Log.e("doc", "fs.fsOpenFile error,K will be show");
									}
									else
									{
										// The buffer is sized from fsGetFileLength, so one
										// fsReadFile call is expected to fill the whole file.
										byte[] fileBuf = new byte[iFileLen];

										Logger.debug("doc", "shouldInterceptRequest fs.fsReadFile  will start");
										if(!fs.fsReadFile(fileBuf))
										{
											Log.e("doc", "fs.fsReadFile error,K will be show");
											// The file is closed on both the failing and the
											// succeeding read path.
											fs.fsCloseFile();
										}
										else
										{
											fs.fsCloseFile();
											inputStream = new ByteArrayInputStream(fileBuf);
											
											Logger.debug("doc", "shouldInterceptRequest inputStream is done file " + fimeName);
											// Matches are substring checks on the document name,
											// not the requested URL. A name such as "a.jpg.txt"
											// therefore still matches as JPEG.
											if (-1 != fimeName.lastIndexOf(".jpeg") || -1 != fimeName.lastIndexOf(".JPEG") || -1 != fimeName.lastIndexOf(".jpg")
											|| -1 != fimeName.lastIndexOf(".JPG") || -1 != fimeName.lastIndexOf(".jpz") ||-1 != fimeName.lastIndexOf(".JPZ") ||
											-1 != fimeName.lastIndexOf(".jpe") || -1 != fimeName.lastIndexOf(".JPE"))
											{
												resp = new WebResourceResponse("image/jpeg", "utf-8", inputStream);
												Logger.debug("doc", "shouldInterceptRequest image/jpeg end");
											}
											else if (-1 != fimeName.lastIndexOf(".png")
												|| -1 != fimeName.lastIndexOf(".PNG") || -1 != fimeName.lastIndexOf(".pnz") ||-1 != fimeName.lastIndexOf(".PNZ"))
											{
												resp = new WebResourceResponse("image/png", "utf-8", inputStream);
												Logger.debug("doc", "shouldInterceptRequest image/png end");
											}
											else if (-1 != fimeName.lastIndexOf(".gif")
												|| -1 != fimeName.lastIndexOf(".GIF"))
											{
												resp = new WebResourceResponse("image/gif", "utf-8", inputStream);
												Logger.debug("doc", "shouldInterceptRequest image/gif end");
											}
											else if (-1 != fimeName.lastIndexOf(".bmp")
												|| -1 != fimeName.lastIndexOf(".BMP"))
											{
												resp = new WebResourceResponse("image/bmp", "utf-8", inputStream);
												Logger.debug("doc", "shouldInterceptRequest image/bmp end");
											}
											else if (-1 != fimeName.lastIndexOf(".tif")
												|| -1 != fimeName.lastIndexOf(".tiff"))
											{
												resp = new WebResourceResponse("image/tiff", "utf-8", inputStream);
												Logger.debug("doc", "shouldInterceptRequest image/tiff end");
											}
											else
											{
												// Non-image content is served as HTML with a charset
												// guessed from its bytes; a BIG5 or ASCII guess is
												// replaced by GBK.
												String fileCode = EncodingDetect.getEncode(fileBuf);
												Logger.debug("doc", "shouldInterceptRequest fileCode 1:" + fileCode);
												if(fileCode.equalsIgnoreCase("BIG5") || fileCode.equalsIgnoreCase("ASCII"))
												{
													fileCode = "GBK";                   
												}
												Logger.debug("doc", "shouldInterceptRequest fileCode 2:" + fileCode);
												resp = new WebResourceResponse("text/html", fileCode ,inputStream);
												Logger.debug("doc", "shouldInterceptRequest text/html end");
											}
										}
										
									}
								}
							}
							return resp;
						}
					});
				
				 mWebview.setOnLongClickListener(new View.OnLongClickListener()
				 {
					   public boolean onLongClick(View v)
					   {
					   	// When data isolation is on, the long press is consumed, so the WebView's
					   	// own long-press handling never starts.
					   	if (true == Gatewaypreferences.getInstance().isDataIsolationEn())	 
						{
							Log.i("OnLineView43", "onLongClick return true");
					        return true;
					    }
						else
						{
							Log.i("OnLineView43", "onLongClick return false");
							return false;
						}
					}
						
					
				 });
			}

		@Override
		public boolean onCreateOptionsMenu(Menu menu)
			{
				super.onCreateOptionsMenu(menu);
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(com.huawei.svn.common.R.menu.onlinebrowsemenu, menu);
				return true;

			}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
			{
				// Every menu item reports handled, including unknown ids.
				if (item.getItemId() == com.huawei.svn.common.R.id.textcoding_onliebroese)
				{
					this.setTextCoding();
				}
				else if (item.getItemId() == com.huawei.svn.common.R.id.exit_onliebroese)
				{
					finish();

				}
				return true;
			}

		/**
		 * Set textcoding of web page.
		 */

		private void setTextCoding()
			{
				final String items[] =
					{ "UTF-8", "GBK", "Latin-1", "Big5", "ISO-2022-JP", "SHIFT_JIS", "EUC-JP" };
				// If the current default encoding is not in the list, UTF-8 at index 0 is
				// preselected.
				int curentindex = 0;
				for (int i = 0; i < items.length; i++)
				{

					if (settings.getDefaultTextEncodingName().equals(items[i]))
					{
						curentindex = i;
					}

				}

				new AlertDialog.Builder(this).setTitle(com.huawei.svn.common.R.string.pref_default_text_encoding)
						.setSingleChoiceItems(items, curentindex,
								new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int item)
											{
												// The chosen encoding only affects content after the
												// reload that follows.
												settings.setDefaultTextEncodingName(items[item]);
												mWebview.loadUrl(appUrl);
												Toast.makeText(getApplicationContext(), items[item],
														Toast.LENGTH_SHORT).show();
												dialog.cancel();
											}
									}).show();
			}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
			{
				// Back steps through the WebView history first and leaves the activity only when
				// there is none.
				if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack())
				{
					mWebview.goBack();
					return true;
				}
				return super.onKeyDown(keyCode, event);
			}

		@JavascriptInterface
		@SuppressWarnings("deprecation")
		public void openUrl(String xurl)

			{
				Logger.debug("ob", "window.open()...xurl=" + xurl);
				if (xurl != null && xurl.indexOf("file:") == -1)
				{
					xurl = "file://" + xurl;
				}
				final String loadUrl = xurl;
				// JavaScript interface calls do not arrive on the main thread, so the load is
				// posted to the UI thread.
				runOnUiThread(new Runnable()
					{
						public void run()
							{
								mWebview.loadUrl(loadUrl);
							}
					});
			}

		@JavascriptInterface
		public String gotoSlide(String src, int resultIndex, int imgResfresh)
			{
				Logger.debug("doc", "goto slide src  is : " + src + " resultIndex is : "
						+ resultIndex + " imgRefresh is : " + imgResfresh);

				String json = "";

				if (src == null)
				{
					return getGotoSlideJson("", resultIndex, imgResfresh, false);
				}
				String imgName = src;

				// Keeps only the last path part, e.g. "/p/doc-3.png" gives "doc-3.png".
				int startIndex = imgName.lastIndexOf(File.separator);

				if (startIndex != -1)
				{
					imgName = imgName.substring(startIndex + 1);
				}

				// Without a "-" the slide number cannot be read, so src is returned with the
				// caller's index.
				startIndex = imgName.lastIndexOf("-");

				if (startIndex == -1)
				{
					return getGotoSlideJson(src, resultIndex, imgResfresh, false);
				}

				try
				{
					// Reads the number between the last "-" and the last ".", so "doc-3.png" gives
					// 3. A name with no "." or a non-number there falls into the catch and reports
					// index 0.
					resultIndex = Integer
							.valueOf(imgName.substring(startIndex + 1, imgName.lastIndexOf(".")));

					Logger.debug("doc", "modify resultIndex is : " + resultIndex);

				}
				catch (Exception e)
				{
					return getGotoSlideJson(src, 0, imgResfresh, false);
				}

				// For "doc-3.png" this gives dirPre "doc" and dir "doc_res".
				String dirPre = imgName.substring(0, startIndex);

				String dir = dirPre + "_res";

				String imgDir = DCResourceManager.getInstance().getDcCacheDir();

				if (!imgDir.endsWith(File.separator))
				{
					imgDir = imgDir + File.separator;
				}

				// The image is then looked for at <cache dir>/doc/doc_res/doc-3.png.
				imgDir = imgDir + dirPre + File.separator;

				String path = imgDir + dir + File.separator + imgName;

				FileSecurity fs = new FileSecurity();

				boolean isexit = fs.isExist(path);

				Logger.debug("doc", "goto slide img path is : " + path + " is excit : " + isexit);

				if (isexit)
				{
					json = getGotoSlideJson(src, resultIndex, imgResfresh, false);
				}
				else
				{
					// A missing image is replaced by "doc_res/load.png" with isNeedRefresh true.
					String loadImg = dir + File.separator + "load.png";
					json = getGotoSlideJson(loadImg, resultIndex, imgResfresh, true);
					Logger.debug("doc", "goto slide load img path : " + loadImg);
				}

				return json;
			}

		/**
		 * Builds e.g.
		 * {"src":"doc-3.png","resultIndex":"3","imgRefresh":"0","isNeedRefresh":false}. The two
		 * numbers are written as quoted strings and the flag as a bare boolean.
		 */
		private String getGotoSlideJson(String src, int resultIndex, int imgRefresh,
				boolean isNeedRefresh)
			{
				StringBuffer sb = new StringBuffer();
				sb.append("{");
				sb.append("\"src\":");
				sb.append("\"" + src + "\"");
				sb.append(",");
				sb.append("\"resultIndex\":");
				sb.append("\"" + resultIndex + "\"");
				sb.append(",");
				sb.append("\"imgRefresh\":");
				sb.append("\"" + imgRefresh + "\"");
				sb.append(",");
				sb.append("\"isNeedRefresh\":");
				sb.append(isNeedRefresh);

				sb.append("}");

				String result = sb.toString();
				Logger.debug("doc", "goto slide result is : " + result);

				return result;

			}

		// On exit, release resources and kill the document process
		@Override
		protected void onDestroy()
			{
				Logger.debug("doc", "online preview exit");
				super.onDestroy();

				// The receiver is unregistered only if it was created in onCreate.
				if (null != broadcastReceiver)
					{
						unregisterReceiver(broadcastReceiver);
					}
				ExcelFragment.clearExcelResrouce();
				// Setting the flag releases any getValues loop still waiting in a JavaScript call.
				isOnlineBrowserExit = true;
				this.finish();

				// The helper process is killed at most once, because the id is reset to -1
				// afterwards.
				if (docProcessPId != -1)
				{
					android.os.Process.killProcess(docProcessPId);
					docProcessPId = -1;
				}

			}

		/**
		 * Blocks the calling script thread until DocAssistant's table holds the key or the viewer
		 * has exited. In the exit case it returns an empty string.
		 */
		@JavascriptInterface
		public String getValues(int key)
			{
				Logger.debug("doc", "start to execute getValues key :" + key);
				String result = "";

				Hashtable<Integer, String> txtTable = DocAssistant.getContentHash();

				while (true)
					{

						// Checked before each lookup, so after exit the loop ends without reading
						// the table.
						if (OnlineBrowseActivity43.isOnlineBrowserExit())
							{
								Logger.debug("doc", "brower exit loop out");
								break;
							}

						if (txtTable.containsKey(key))
							{
								result = txtTable.get(key);
								// Removing the entry hands each value out once; a second call with
								// the same key waits again.
								txtTable.remove(key);
								break;
							}
						else
							{
								Logger.debug("doc", "get value from table err index : " + key);
							}

						// 休眠0.1秒，等待get到有效参数
						try
							{
								Thread.sleep(100);
							}
						catch (InterruptedException e)
							{
								e.printStackTrace();
							}

					}

				Logger.debug("doc", "get fragment is continue :  " + result);

				return result;
			}

		
		@JavascriptInterface
		public String getExcelType(int sheetID,int num)
           {
             // The row number is shifted by one before the lookup, so num 0 asks ExcelFragment for
             // 1.
             return ExcelFragment.getExcelType(sheetID,num+1);
           }
         @JavascriptInterface
         public String getExcelValue(int sheetID,int num)
          {
             // Uses the same one-based shift as getExcelType.
             return ExcelFragment.getExcelValue(sheetID,num+1);
          }
		
	      /**
	       * Shared by all instances; fragmentInit clears it and onDestroy sets it.
	       */
	      private static boolean isOnlineBrowserExit = false ;
	      
	      public static boolean  isOnlineBrowserExit()
	       {
	           return isOnlineBrowserExit ;
	       }
			
		
		/**
		 * Splits on both "/" and "\" and looks for an exact ".." part. For example, "a/../b" is
		 * true, while "a..b" is false.
		 */
		private static boolean hasParentSegment(String path)
		{
			for (String segment : path.split("[/\\\\]"))
			{
				if ("..".equals(segment))
				{
					return true;
				}
			}
			return false;
		}

		private void fragmentInit()
		{
			// Clears the exit flag here and also passes false to ExcelFragment, so a new viewer
			// starts with polling enabled after an earlier one has exited.
			isOnlineBrowserExit = false;
			
			ExcelFragment.setOnlineBrowserExit(false);
		}

	}
