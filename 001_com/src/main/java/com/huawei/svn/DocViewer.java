/*
 * Opens the document named by the launching intent's data URI and hands it to a built-in browser
 * or to a ZIP viewer. onCreate registers the activity with ScreenManager and runs startDocView.
 * startDocView checks the process, fills filePath, fileName and fileType through parameterInit,
 * then checks type and size. An oversize file needs the user's confirmation before
 * continueDocView. continueDocView sends compressed files to ZipViewer and refuses PDFs that
 * DocUtil limits; other files go to doConvert, which returns a page path at once and may start a
 * background DocConverter thread. startBrowser then opens that page, and the activity finishes in
 * onPause and onStop, so it never outlives leaving the foreground.
 */
package com.huawei.svn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.svn.common.R;
import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocConverter;
import com.huawei.svn.hiwork.dc.obj.DocIntentResource;
import com.huawei.svn.hiwork.dc.obj.ErrorCode;
import com.huawei.svn.hiwork.dc.obj.SizeLimit;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.lockscreen.superLockScreenActivity;
import com.huawei.svn.log.Logger;
import com.huawei.svn.onlinebrowse.OnlineBrowseActivity43;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class DocViewer extends superLockScreenActivity implements
		DocIntentResource {

	// 文档文件路径
	private String filePath = "";
	// 文档类型
	private String fileType = "";
	// 显示的文件名称
	private String fileName = "";
	// 显示页面在线标题
	private String onlineBrowseTitle = "";
	// 点击预览后文件长度
	private int fileLen = 0;
	// 文件内容
	private byte[] content = null;

	/**
	 * Process name that DocUtil.isProcessExcit must accept before any viewing starts.
	 */
	private static final String mainThreadName = "com.huawei.svn.hiwork";

	static {
		// The static block runs once when the class is initialized, so these native libraries are
		// loaded before any instance of the activity is created.
		System.loadLibrary("svncrypto");
		System.loadLibrary("svnssl");
		System.loadLibrary("svnapi_AnyOffice");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("doc", "DocViewer onCreate()");
		super.onCreate(savedInstanceState);
		// Registering here lets ScreenManager.popAllActivity finish this viewer; onDestroy removes
		// it again.
		ScreenManager.getInstance().pushActivity(this);
		Intent intent = getIntent();
		startDocView(intent);
	}

	@Override
	protected void onRestart() {
		Logger.debug("doc", "DocViewer onRestart()");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		Logger.debug("doc", "DocViewer onStart()");
		super.onStart();
		Intent intent_new = new Intent();
		intent_new.setAction("com.huawei.svn.hiwork.DialogActivity");
		intent_new.putExtra("exitMsg", R.string.exitMsg);
		// Whether the dialog activity starts depends only on AppExitReceiver.cnt; the exitMsg
		// extra carries the string resource id, not the text.
		if (AppExitReceiver.cnt > 0) {
			startActivity(intent_new);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debug("doc", "DocViewer onNewIntent()");
	}

	@Override
	protected void onResume() {
		Logger.debug("doc", "DocViewer onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Logger.debug("doc", "DocViewer onPause()");
		super.onPause();
		// Finishing on pause and on stop means the viewer ends as soon as another activity, such
		// as the browser it launches, comes to the front.
		this.finish();
	}

	@Override
	protected void onStop() {
		Logger.debug("doc", "DocViewer onStop()");
		super.onStop();
		this.finish();
	}

	@Override
	protected void onDestroy() {
		Logger.debug("doc", "DocViewer onDestroy()");
		super.onDestroy();
		// Mirrors the push in onCreate so that a destroyed viewer does not stay in ScreenManager's
		// static list.
		ScreenManager.getInstance().popActivity(this);
	}

	@Override
	public void onBackPressed() {
		Logger.debug("doc", "DocViewer onBackPressed()");
		super.onBackPressed();
	}

	// 启动DocViewer
	private void startDocView(Intent intent) {
		// A final copy is needed so the dialog's anonymous listener can capture the intent.
		final Intent myIntent = intent;
		FileSecurityDc.setContext(this);
		// 进程不在线情况处理
		if (!DocUtil.isProcessExcit(DocViewer.this, mainThreadName)) {
			// alertInfo shows a toast and finishes the activity, so the return right after it
			// stops all further setup.
			alertInfo(com.huawei.svn.doc.R.string.doc_init_error);
			return;
		}
		// 输入参数初始化
		parameterInit(intent);
		// 支持类型判断
		if (!DocUtil.isSupplyType(fileType)) {
			alertInfo(com.huawei.svn.doc.R.string.doc_supply_info);
			return;
		}
		// 文档大小判断
		SizeLimit limit = DocUtil.getAllowSize(filePath, fileType, fileLen);
		// An oversize file is not refused outright: the user can confirm to view it anyway or
		// cancel to leave. An empty file shows a toast, and every other file goes straight on.
		if (DocUtil.isOverSize(limit)) {
			AlertDialog.Builder backDialogBuilder = new AlertDialog.Builder(
					this);
			backDialogBuilder.setMessage(com.huawei.svn.doc.R.string.doc_size_info);
			backDialogBuilder.setPositiveButton(R.string.make,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							continueDocView(myIntent);
						}
					});
			backDialogBuilder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							DocViewer.this.onBackPressed();
							DocViewer.this.finish();
						}
					});
			Dialog dialog = backDialogBuilder.create();
			// A stray touch outside the dialog does not dismiss it without a choice being made.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			if (DocUtil.isEmptySize(limit))
				alertInfo(com.huawei.svn.doc.R.string.doc_null_info);
			else
				continueDocView(myIntent);
		}
	}

	/**
	 * Routes the checked file. Compressed types go to ZipViewer without conversion, and PDFs
	 * flagged by DocUtil.isPdfLimitType are refused with a toast. Everything else is converted by
	 * doConvert and shown by startBrowser, and the viewer finishes in every branch.
	 */
	public void continueDocView(Intent intent) {
		// 直接调用处理
		if (DocUtil.isCompressType(fileType)) {
			startZipView(intent);
			finish();
			return;
		}

		if ("pdf".equals(fileType)) {
			// 文件内容取出
			if (content == null) {
				content = FileSecurityDc.fsReadFile(filePath);
			}

			// If the read fails, the limit check is skipped and conversion still runs with null
			// content.
			if (content == null) {
				Logger.error("doc", "Failure to get ppt file len: "
						+ filePath);
			} else {
				if (DocUtil.isPdfLimitType(filePath, content)) {
					alertInfo(com.huawei.svn.doc.R.string.doc_pdf_limit_info);
					return;
				}
			}
		}

		// 文档转换
		String loadePath = doConvert();
		// 启动显示
		startBrowser(loadePath);
		finish();
	}

	private void startBrowser(String loadePath) {
		// 显示地址处理
		if (loadePath != null && loadePath.indexOf("file:") == -1) {
			loadePath = "file://" + loadePath;
		}

		Logger.debug("doc", "loading Html is : " + loadePath);
		// 启动内置浏览器
		Intent browerIntent = new Intent();
		// The browser gets this process id, the page URL and the title that parameterInit fixed
		// before doConvert could rewrite fileName.
		browerIntent.putExtra("processId", android.os.Process.myPid());
		browerIntent.putExtra("appUrl", loadePath);
		browerIntent.putExtra("filename", onlineBrowseTitle);
		browerIntent.setClass(DocViewer.this, OnlineBrowseActivity43.class);
		startActivity(browerIntent);
	}

	// 加密压缩包启动
	private void startZipView(Intent intent) {
		// Passes the display name, already stripped of .aof, and the full path to
		// DocUtil.directViewer, with ZipViewer as the target.
		DocUtil.directViewer(fileName, filePath, DocViewer.this,
				ZipViewer.class, null);
	}

	/**
	 * Shows a short toast, then goes back and finishes; callers return right after it because the
	 * activity is ending.
	 */
	private void alertInfo(int resId) {
		Toast.makeText(DocViewer.this, resId, Toast.LENGTH_SHORT).show();
		onBackPressed();
		finish();
	}

	// 初始化阶段成员变量参数
	private boolean parameterInit(Intent intent) {
		boolean ret = false;
		// intent判断
		if (intent == null) {
			Logger.error("doc", "intent is null !");
			return ret;
		}

		Uri uri = intent.getData();
		// Uri判断
		if (uri == null) {
			Logger.error("doc", "uri is null !");
			return ret;
		}

		// 文件路径
		filePath = uri.getPath();

		//临时目录
		DCResourceManager.getInstance().updataDcTempDirWithIsEnc(FileSecurityDc.isEncFolder(filePath));

		Logger.debug("doc", "DocViewer FilePath is : " + filePath);

		// 显示文件名称
		int position = filePath.lastIndexOf(File.separator);
		if (-1 == position)
			fileName = filePath;
		else
			fileName = filePath.substring(position + 1);

		//去掉.aof
		if (fileName.endsWith(".aof")) {
			fileName = fileName.substring(0, fileName.lastIndexOf(".aof"));
		}

		Logger.debug("doc", "DocViewer FileName is : " + fileName);

		// 文档类型
		int idx = fileName.lastIndexOf(".");
		// A name without any dot has no type, so viewing stops with the unsupported-type toast.
		if (-1 == idx) {
			Logger.warn("doc", "DocViewer FilePath without ext");
			alertInfo(com.huawei.svn.doc.R.string.doc_supply_info);
			return ret;
		}
		fileType = fileName.substring(idx + 1, fileName.length());
		// Lower-casing lets an extension such as PDF match the "pdf" check in continueDocView.
		fileType = fileType.toLowerCase();
		Logger.debug("doc", "DocViewer FileType is : " + fileType);

		String tag = intent.getStringExtra("status");
		// Only online files carry a length and preloaded content; local files keep fileLen at 0
		// and content at null.
		if ("online".equals(tag)) {

			fileLen = intent.getIntExtra("fileLen", 0);
			Logger.debug("doc", "DocViewer File length is : " + fileLen);

			// 文件内容取出
			content = FileSecurityDc.fsPopFileContent(fileName, fileLen);
		}
		// The title is fixed here, before doConvert may rename fileName for spreadsheets.
		onlineBrowseTitle = fileName;

		ret = true;
		return ret;
	}

	/**
	 * Returns the page to show at once. A type in webViewDirectList returns filePath itself, and
	 * an existing cached conversion returns its page. Otherwise it builds a loading page and
	 * starts a background conversion of filePath with content.
	 */
	private String doConvert() {
		String loadePath = "";
		if (DocUtil.webViewDirectList.contains(fileType.toLowerCase()))
			loadePath = filePath;
		else {
			String subName = null;
			// Spreadsheet names lose their extension and any inner dots: Q1.data.xlsx gives
			// fileName Q1-data and subName Q1-data_Sheet1, and both are passed to every
			// DCResourceManager page lookup below.
			if (fileType.equalsIgnoreCase("xls")
					|| fileType.equalsIgnoreCase("xlsx")) {
				fileName = fileName.substring(0, fileName.lastIndexOf("."))
						.replaceAll("\\.", "-");
				subName = fileName + "_Sheet1";
			}

			// cache存在时查找
			if (DocUtil.isUseCache() && DocUtil.isConverted(filePath)) {
				loadePath = DCResourceManager.getInstance().getFirstShowPage(
						fileName, subName);
				Logger.debug("doc", "Doc use cache file path is : "
						+loadePath);
				if (FileSecurityDc.isExist(loadePath)) {
					return loadePath;
				}
			}

			// 等待页面显示
			try {
				// The loading page is built from the process_dc image and the expected first page.
				// On IOException, loadePath keeps its earlier value, which is either empty or the
				// missing cache path.
				loadePath = DCResourceManager.getInstance().getLoadePage(
						fileName,
						DCResourceManager.getInstance().getLoadeImage(
								DocViewer.this, R.drawable.process_dc),
						DCResourceManager.getInstance().getFirstShowPage(
								fileName, subName), subName);
			} catch (IOException e) {
				Logger.debug("doc", "Failure to create loade page : "
						+e.getMessage());
			}

			// ppt类型copy等待图片到目标文件夹
			if (fileType.equalsIgnoreCase("ppt")
					|| fileType.equalsIgnoreCase("pptx")) {
				// A failed copy of the image is only logged, and conversion still starts.
				try {
					DCResourceManager.getInstance().copyPPTLoadImg(
							DocViewer.this, fileName, R.drawable.load_ppt);
				} catch (IOException e1) {
					Logger.error("doc", "Failure to copy ppt load img : "
							+e1.getMessage());
				}
			}

			// 文档解密转换
			final String _subName = subName;
			// _subName is final so that the anonymous Runnable can capture it.
			Thread convertThread = new Thread(DocUtil.getDocThreadGroup(),
					new Runnable() {

						@Override
						public void run() {
							// setThreadPriority applies to the calling thread, which is why it
							// runs inside run: it raises only the conversion thread.
							android.os.Process
									.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
							// DocConverter.init runs on this worker thread before each conversion,
							// not on the UI thread.
							DocConverter.init(DocViewer.this);
							String dcHtml = DocConverter.doConvert(filePath,
									content, fileType);
							Logger.debug("doc",
									"DocConverter return html is  : " + dcHtml);
							// Null or empty output, the literal "NULL" and the
							// TYPE_ERROR_OR_HALF_BAKED code each become an error page for the same
							// fileName and subName. They carry the converter-error, empty-document
							// and half-baked messages respectively.
							if (dcHtml == null || dcHtml.isEmpty()) {
								dcHtml = DCResourceManager.getInstance()
										.getErrorPage(
												fileName,
												_subName,
												getResources()
														.getString(
																com.huawei.svn.doc.R.string.doc_converter_error));
								Logger.debug("doc",
										"Convert exception html is  : "
												+dcHtml);
							} else {
								if (dcHtml.equals("NULL")) {
									dcHtml = DCResourceManager.getInstance()
											.getErrorPage(
													fileName,
													_subName,
													getResources()
															.getString(
																	com.huawei.svn.doc.R.string.doc_null_info));
									Logger.debug("doc",
											"Convert NULL html is  : " + dcHtml);
								} else if (ErrorCode.TYPE_ERROR_OR_HALF_BAKED
										.getCodeResult().equals(dcHtml)) {
									dcHtml = DCResourceManager.getInstance()
											.getErrorPage(
													fileName,
													_subName,
													getResources()
															.getString(
																	com.huawei.svn.doc.R.string.doc_half_baked_error));
									Logger.debug(
											"doc",
											"Convert with error type or half_baked html is : "
													+dcHtml);
								}
							}
						}
					});
			// A random UUID suffix keeps each viewer's thread name distinct, and the thread joins
			// DocUtil's document thread group.
			convertThread.setName("docViewerThread-"
					+UUID.randomUUID().toString());
			convertThread.start();
		}
		// The path is returned before the conversion finishes, so the browser opens the loading
		// page, the cached page or the direct page.
		return loadePath;
	}
}
