/*
 * Static helpers for the document viewer. They decide whether a file type is supported and within
 * the size limit, and pick how to open a file: through the SVN_API RMS and WPS calls, an
 * explicitly started external package, a given viewer class, or any app matched by MIME type. They
 * also persist a map of DocCacheObj entries by Java-serializing it to a file under the
 * FileSecurityDc working path. All state lives in static fields shared by every caller. The cache
 * map is loaded lazily on the first getCacheMap call and written back only when serializeCacheMap
 * is called.
 */
package com.huawei.svn.hiwork.dc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.svn.doc.R;
import com.huawei.svn.hiwork.dc.DocConverter;
import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.hiwork.dc.obj.DocIntentResource;
import com.huawei.svn.hiwork.dc.obj.DocResource;
import com.huawei.svn.hiwork.dc.obj.IntentParamObj;
import com.huawei.svn.hiwork.dc.obj.SizeLimit;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;
import com.huawei.svn.sdk.Exception.NoRMSAppFoundException;
import com.huawei.svn.sdk.Exception.NoWPSAppFoundException;
import com.huawei.svn.tools.security.FileSecurity;
import com.huawei.svn.sdk.SVN_API;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Implements DocResource and DocIntentResource, which supply the unqualified mimeTypeArrays,
 * webViewDirectList, easyDocList, complexDocList and compressList tables used below.
 */
public class DocUtil implements DocResource, DocIntentResource {
	public static final String GT_PACKAGE = "com.gigatrust.GTAndroidClient";

	/**
	 * Union of the four type lists, built on the first isSupplyType call; null means it has not
	 * been built yet.
	 */
	private static List<String> allSupplyTypeList = null;

	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes. getAllowSize compares document lengths against it, and
	 * setLimitOfficeFileSize replaces it for all later checks.
	 */
	private static long limitOfficeFileSize = 5 * 1024 * 1024;

	public static boolean isUseCache = false;
	/**
	 * ChechIsInstallWps passes only when the installed package's filtered public key text contains
	 * this whole string.
	 */
	public static String WpsPubkeyIn = "cdd90b3e833254ebd522984cca60b171a2542ef1f27ae8ca2bce06262edf21bf5c23ab6e2524bbb0dd9143fca0ea94eaf8b7ca61e6b8b4e76f5ddf8950035bdeda8b4a517b1c753465db45b5f3c795ee2dd941cf837dd4bd20dc492901ad681a27c6ac75b1010371b683cf4346e2193fa73090ecaf8d569bd2a59aba278fbf2ea4bd4e5a03cc62f8a0ab9add2352e6c2bed3784316632f4c5ebc2ff61b6efc449a0c0be003106c814f33b8797ecb2a24057dc4fe322cee2bf785ab88218f090bdd898ad7de76f18ec6941436b9b71ce4a56e30a237246c9893922923a0fb7a42c7e86949f2da1709b3a0e51c8c5933a397b0851b5a069fc166503739af469963";
	/**
	 * Broadcast action sent by getMemoryAlert.
	 */
	public static String RECEIVERTOFINISHACTIVITY = "com.huawei.svn.onlinebrowse_finish";
	/**
	 * isExcitActiveDocThread checks this group's active thread count, so only threads created in
	 * this group are counted.
	 */
	private static ThreadGroup docThreadGroup = new ThreadGroup("docThreadGroup");

	/**
	 * Filled on first access by getCacheMap; null until then.
	 */
	private static Map<String, DocCacheObj> cacheMap = null;

	/**
	 * Path of the serialized cache file, computed once by getSeriaFilePah and then reused.
	 */
	private static String seriaFile = null;

	public static long getLimitOfficeFileSize() {
		return limitOfficeFileSize;
	}

	public static void setLimitOfficeFileSize(long limitOfficeFileSize) {
		DocUtil.limitOfficeFileSize = limitOfficeFileSize;
	}

	public static ThreadGroup getDocThreadGroup() {
		return docThreadGroup;
	}

	public static Map<String, DocCacheObj> getCacheMap() {

		// Lazy load: the first call reads the file from disk, and later calls return the same map
		// instance, so changes to it stay in memory until serializeCacheMap is called.
		if (cacheMap == null) {
			cacheMap = initCacheMap();
		}

		return cacheMap;

	}

	/**
	 * 只有非加密区的文档允许使用第三方进行打开，加密区内部的文档不允许打开
	 * 
	 * @return 不可以使用第三方时 ，返回false
	 */

	public static boolean isSupportThirdParty(String filePath) {

		// The file's location decides the result: files inside the encrypted folder may not go to
		// third-party apps.
		boolean isEnc = FileSecurityDc.isEncFolder(filePath);
		Logger.debug("doc", "file path is enc  : " + isEnc);

		// Every call also switches FileSecurityDc's temporary directory to match the folder just
		// checked, so this is more than a query.
		FileSecurityDc.updataDcTempDir(isEnc);

		return !isEnc;
	}

	/**
	 * 根据指定编码读取输入流
	 * 
	 * @param inputStream
	 * @param fileCode
	 * @return 读取的内容，失败时返回空串
	 */
	public static String readByAppiontCode(InputStream inputStream, String fileCode) {

		// Each line gets "\n" appended, so CRLF endings become LF and the result always ends with
		// a newline unless the stream is empty, which gives "".
		StringBuffer buffer = new StringBuffer();
		BufferedReader input = null;
		try {
			input = new BufferedReader(new InputStreamReader(inputStream, fileCode));
			String line = null;
			while ((line = input.readLine()) != null) {
				buffer.append(line + "\n");
			}
		} catch (IOException e) {
			Logger.error("doc", "read  : " + e.getMessage());
			return "";
		} finally {
			if (input != null) {
				try {
					// Closing the reader also closes the caller's inputStream. A failed close
					// returns "" even when reading succeeded.
					input.close();
				} catch (IOException e) {
					Logger.error("doc", "read  output.close() : " + e.getMessage());
					return "";
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * 根据指定编码写文件
	 * 
	 * @param outputStream
	 * @param content
	 * @param fileCode
	 * @return 写入并关闭成功时返回true
	 */
	public static boolean writeByAppointCode(OutputStream outputStream, String content, String fileCode) {
		BufferedWriter output = null;
		boolean result = false;
		try {
			// The writer wraps the caller's stream, so the close below closes outputStream too;
			// callers must not reuse it.
			output = new BufferedWriter(new OutputStreamWriter(outputStream, fileCode));
			output.write(content);
			output.flush();
		} catch (IOException e) {
			Logger.error("doc", "writer IOException : " + e.getMessage());
			return result;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					Logger.error("doc", "writer output.close(): " + e.getMessage());
					// A close failure reports false even though the content was already flushed.
					return result;
				}
			}
		}

		return true;
	}

	public static String getMIMEType(String fileName) {
		String type = "*/*";
		String end = "";
		int dotIndex = fileName.lastIndexOf(".");
		if (dotIndex != -1) {
			// The extension keeps its dot and is lowercased, e.g. "Report.PDF" gives ".pdf", so
			// the first column of mimeTypeArrays is matched in that form.
			end = fileName.substring(dotIndex, fileName.length()).toLowerCase();
			if (end != null && !end.isEmpty()) {
				for (int i = 0; i < mimeTypeArrays.length; i++) {
					if (end.equals(mimeTypeArrays[i][0])) {
						// find the link type
						type = mimeTypeArrays[i][1];
					}
				}
			}
		}

		return type;
	}

	public static boolean isSupplyType(String type) {
		if (type == null || type.isEmpty()) {
			return false;
		}

		// Built only once, so later changes to the source lists are not picked up.
		if (allSupplyTypeList == null) {
			allSupplyTypeList = new ArrayList<String>();
			allSupplyTypeList.addAll(webViewDirectList);
			allSupplyTypeList.addAll(easyDocList);
			allSupplyTypeList.addAll(complexDocList);
			allSupplyTypeList.addAll(compressList);
		}

		// Removes every dot and lowercases, so ".DOCX" and "docx" both look up "docx".
		boolean isContainer = allSupplyTypeList.contains(type.replace(".", "").toLowerCase());
		Logger.debug("doc", "type=" + type + "，isSupplyType : " + isContainer);

		return isContainer;
	}

	/**
	 * @brief 过滤公钥字符串
	 * @param str 字符串
	 * @return 输出字符串
	*/
	public static String StringFilter(String str) throws PatternSyntaxException {
		if (str == null) {
			return null;
		}
		// Keeps only ASCII letters and digits, e.g. "a1:b2 c" becomes "a1b2c", so key texts can be
		// compared without spacing or punctuation.
		String regEx = "[^a-zA-Z0-9]";

		Pattern p = Pattern.compile(regEx);

		Matcher m = p.matcher(str);

		return m.replaceAll("").trim();
	}

	/**
	 * @brief 获取apk的证书公钥
	*/
	public static String GetPublicKey(String packageName, Context sourceContext) {
		try {
			PackageManager pm = sourceContext.getPackageManager();
			// Only the first signing certificate (sigs[0]) is inspected.
			PackageInfo pis = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] sigs = pis.signatures;
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sigs[0]
					.toByteArray()));
			// The key's toString text, not its encoded bytes, is filtered and returned; the
			// comparison in ChechIsInstallWps depends on that text form.
			String pubKey = cert.getPublicKey().toString();
			return StringFilter(pubKey);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug("KS", "NameNotFoundException");
		} catch (CertificateException e) {
			Logger.debug("KS", "CertificateException");
		}
		// Reached when the package is not installed or its certificate cannot be parsed.
		return null;
	}

	/**
	 * @brief 检测是否有安装KS wps
	*/
	public static boolean ChechIsInstallWps(Context sourceContext) {
		// A null key (package missing or unreadable) gives false, before contains is tried.
		String WpsPubKeyOut = GetPublicKey("com.kingsoft.moffice_pro_hw", sourceContext);
		return (null != WpsPubKeyOut) && WpsPubKeyOut.contains(WpsPubkeyIn);

	}

	/**
	 * @brief 统一处理路径
	 * 换成统一的样式 /mnt/sdcard/AnyOffice/download/a.txt
	*/
	public static String ProcessPath(String path) {
		// Paths that already contain the "/mnt/sdcard/AnyOffice/download/" prefix come back
		// unchanged, as do paths with neither marker.
		if (path.contains("/mnt/sdcard/AnyOffice/download/")) {

		} else {

			// lastIndexOf uses the last occurrence, e.g.
			// "/storage/emulated/0/AnyOffice/download/a.txt" becomes
			// "/mnt/sdcard/AnyOffice/download/a.txt". The download marker is preferred over the
			// tmp marker when both are present.
			int index_AnyOffice_download = path.lastIndexOf("/AnyOffice/download/");
			int index_AnyOffice_tmp = path.lastIndexOf("/AnyOffice/tmp/");
			if ((-1 == index_AnyOffice_download) && (-1 == index_AnyOffice_tmp)) {

			} else {
				if (-1 != index_AnyOffice_download) {
					int index_end = path.length();
					String NewPath = "/mnt/sdcard" + path.substring(index_AnyOffice_download, index_end);
					path = NewPath;
				} else if (-1 != index_AnyOffice_tmp) {
					int index_end = path.length();
					String NewPath = "/mnt/sdcard" + path.substring(index_AnyOffice_tmp, index_end);
					path = NewPath;
				}
			}

		}
		return path;
	}

	/**
	 * @brief 通过文件名来判断此文件是否为图片文件
	 * @param fileName 文件名
	 * @return 是否是图片文件,是则返回true,否则返回false
	 */
	public static boolean checkIsPictureFile(String fileName) {

		boolean isPicture = false;
		// A trailing ".aof" is stripped first, so "photo.png.aof" is judged as png.
		if (fileName.endsWith(".aof")) {
			fileName = fileName.substring(0, fileName.lastIndexOf(".aof"));
		}
		Logger.debug("KS", "checkIsPictureFile : " + fileName);
		int dotIndex = fileName.lastIndexOf(".");
		if (-1 == dotIndex) {
			Logger.warn("KS", "checkIsPictureFile FilePath without . ");
		} else {

			// The accepted list also includes archive and markup types (rar, zip, xml, html, htm),
			// so true means "handled like a picture here", not only image formats.
			String fileType = fileName.substring(dotIndex + 1, fileName.length()).toLowerCase();

			if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("jpeg")
					|| fileType.equalsIgnoreCase("png") || fileType.equalsIgnoreCase("gif")
					|| fileType.equalsIgnoreCase("bmp") || fileType.equalsIgnoreCase("rar")
					|| fileType.equalsIgnoreCase("zip") || fileType.equalsIgnoreCase("xml")
					|| fileType.equalsIgnoreCase("html") || fileType.equalsIgnoreCase("htm")) {
				Logger.debug("KS", "FileType is : " + fileType + "checkIsPictureFile return true");
				isPicture = true;
			} else {
				Logger.debug("KS", "FileType is : " + fileType + "checkIsPictureFile return false");
			}
		}
		return isPicture;
	}

	public static boolean StartWps(Context sourceContext, String filePath) {
		// Builds an explicit VIEW intent for one fixed external package and class, with read-only
		// and trace-clearing options in the extras bundle.
		Intent myintent = new Intent();
		Bundle bundle = new Bundle();
		//是否支持编辑。Edit为可编辑，ReadOnly为只读
		bundle.putString("OpenMode", "ReadOnly");
		//WPS会在关闭后发送广播
		bundle.putBoolean("SendCloseBroad", true);
		bundle.putString("ThirdPackage", "com.huawei.svn.hiwork");
		bundle.putBoolean("AutoJump", false);
		bundle.putBoolean("ClearTrace", true);
		bundle.putBoolean("ClearBuffer", true);

		// NEW_TASK is required because sourceContext may be a non-Activity context.
		myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myintent.setAction("android.intent.action.VIEW");
		myintent.setClassName("com.kingsoft.moffice_pro_hw",
				"cn.norvavio.moffice.documentmanager.PreStartActivity");

		//处理文件地址符
		String filepath_AnyOffice = ProcessPath(filePath);

		//创建文件夹
		int index = filepath_AnyOffice.lastIndexOf("/");
		// The processed path must contain "/"; the part before the last slash is the folder
		// created when missing.
		String filePathTemp = filepath_AnyOffice.substring(0, index);
		File fileTemp = new File(filePathTemp);
		if (!fileTemp.exists()) {
			fileTemp.mkdirs();
		}
		//创建文件
		File file = new File(filepath_AnyOffice);
		if (null == file || !file.exists()) {
			try {
				//WPS文件头
				byte[] buffer = new byte[10];
				buffer[0] = (byte) 'K';
				buffer[1] = (byte) 'S';

				if (!file.exists()) {
					file.createNewFile();
					//如果创建了文件，那么告诉WPS把创建的文件删除
					bundle.putBoolean("ClearFile", true);
				}

				//WPS KS的文件头
				FileOutputStream outputStream = new FileOutputStream(filepath_AnyOffice);
				outputStream.write(buffer, 0, 2);
				outputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		//添加WPS参数
		Uri uri = Uri.fromFile(file);
		// The URI points at the processed path, not the caller's original path.
		myintent.setData(uri);
		myintent.putExtras(bundle);

		try {
			Log.d("KS", " startActivity;");
			sourceContext.startActivity(myintent);
			return true;
		} catch (ActivityNotFoundException ex) {
			Log.e("KS", "ActivityNotFoundException");
			return false;
		}

	}

	/**
	 * @brief 直接跳转文件查看器，先尝试用WPS打开
	 */
	public static void directViewer(String fileName, String filePath, Context sourceContext, Class<?> targetCls,
			List<IntentParamObj> intentParams) {
		//判断是否安装WPS，如果安装，先走WPS查看方式
		Log.e("DocTrace", "PATH = " + filePath);

		//filePath换成统一格式
		String NewFilePath = ProcessPath(filePath);

		try {
			// The normalized path is tried first. On success the method returns; on false or
			// NoWPSAppFoundException it falls through to the viewer class.
			if (SVN_API.SVN_API_OpenDocWithWPS(sourceContext, NewFilePath, "ReadOnly", "com.huawei.svn.hiwork")) {
				return;
			}
		} catch (NoWPSAppFoundException e1) {
			e1.printStackTrace();
		}

		Intent intent = new Intent();
		intent.setClass(sourceContext, targetCls);
		if (targetCls != null && "com.huawei.svn.DocViewer".equals(targetCls.getName())) {
			// setFlags replaces all flags with this one raw value. It is applied only when the
			// target class is DocViewer.
			intent.setFlags(0x40000000);
		}
		// The fallback uses the caller's original filePath, not the normalized one.
		File file = new File(filePath);
		intent.setData(Uri.fromFile(file));

		setIntentParam(intent, intentParams);

		sourceContext.startActivity(intent);

	}

	/**
	 * @brief 直接跳转文件查看器 forResult
	 */
	public static void directViewerForResult(String fileName, String filePath, Context sourceContext, Class<?> targetCls,
			List<IntentParamObj> intentParams, int requestCode) {
		// Unlike directViewer, this tries no external app first. sourceContext must be an
		// Activity, because of the cast below that starts the viewer for a result.
		Intent intent = new Intent();
		intent.setClass(sourceContext, targetCls);
		if (targetCls != null && "com.huawei.svn.DocViewer".equals(targetCls.getName())) {
			Logger.debug("doc", "Intent target is DocViewer !");
			intent.setFlags(0x40000000);
		}
		File file = new File(filePath);
		intent.setData(Uri.fromFile(file));

		setIntentParam(intent, intentParams);

		((Activity) sourceContext).startActivityForResult(intent, requestCode);
	}

	/**
	* @brief 递归清除文件夹
	* @param path 文件夹路径
	*/
	public static void DeleteFileDir(String path) {
		File file = new File(path);

		// A plain file (or a missing path) is deleted directly. For a directory, children are
		// removed depth-first before the directory itself.
		if (!file.isDirectory()) {
			file.delete();
		} else {

			File[] files = file.listFiles();

			if (files != null) {

				for (int i = 0; i < files.length; i++) {

					if (files[i].isDirectory()) {

						DeleteFileDir(files[i].toString());

					} else {

						files[i].delete();

					}
				}
			}
			// Delete results are ignored, so if any child survives, this delete fails without
			// notice.
			file.delete();
		}

	}

	/**
	 * @brief 利用sdk创建rms文件的副本，并且返回副本的全路径
	 * @param filePath 全路径
	 * @return 副本路径，失败时返回null
	 */
	public static String CreateTempFile(String filePath) {
		Log.e("DocTrace", "PATH = " + filePath);
		String TmpFilePath = null;

		//创建TmpFilePath
		TmpFilePath = filePath.replaceFirst("encAttachment", "tmp");

		FileSecurity fs = new FileSecurity();
		// A length of zero or less is treated as unreadable, and null is returned without opening
		// the file.
		int FileLen = fs.fsGetFileLength(filePath);
		if (FileLen <= 0) {
			//文件获取的大小不对
			Log.e("DocTrace", "iFileLen <= 0,create error ");
			TmpFilePath = null;
		} else {
			if (fs.fsOpenFile(filePath, "r")) {
				// The whole file is read into one buffer of the reported length, so memory use
				// equals the file size.
				byte[] fileBuffer = new byte[FileLen];
				if (!fs.fsReadFile(fileBuffer)) {
					//文件读取失败
					Log.e("DocTrace", "fs.fsReadFile error,create error");
					// The file is closed on both read outcomes before anything is written.
					fs.fsCloseFile();
					TmpFilePath = null;
				} else {
					fs.fsCloseFile();

					int index_AnyOffice_tmp = TmpFilePath.lastIndexOf("/");
					String DirPath = TmpFilePath.substring(0, index_AnyOffice_tmp);
					//先删tmp目录下的老文件
					DeleteFileDir(DirPath);

					File fileDir = new File(DirPath);
					if (!fileDir.exists()) {
						Log.e("DocTrace", "create dir  = " + DirPath);
						// mkdir creates one level only, so the parent of DirPath must already
						// exist.
						fileDir.mkdir();
					}

					//创建文件，准备写文件
					File file = new File(TmpFilePath);
					Log.e("DocTrace", "TmpFilePath = " + TmpFilePath);
					try {
						if (!file.exists()) {
							file.createNewFile();
						}

						FileOutputStream outputStream = new FileOutputStream(TmpFilePath);
						Log.e("DocTrace", "create outputstream");
						outputStream.write(fileBuffer, 0, FileLen);
						outputStream.close();
					} catch (IOException e) {
						Log.d("DocTrace", " e = " + e.getMessage());
						// Any create or write failure gives null, and selectViewer then falls back
						// to the original path.
						TmpFilePath = null;
					}

				}

			} else {
				//文件为sdk中的文件，但是读取失败
				Log.e("DocTrace", "fs.fsOpenFile error,create error");
				TmpFilePath = null;
			}

		}

		return TmpFilePath;
	}

	/**
	 * @brief 选择查看器，先用RMS，再用wps，最后用指定的查看器或第三方应用
	 */
	public static void selectViewer(String fileName, String filePath, Context sourceContext, Class<?> targetCls) {
		// Order: RMS open (through a temp copy for encAttachment files), then
		// SVN_API_OpenDocWithWPS, then either the given viewer class for encrypted-folder files or
		// any app resolved by MIME type.
		Intent intent = new Intent();

		//先使用rms去尝试打开
		if (SVN_API.SVN_API_IsRMSDoc(filePath)) {
			String sFilePathTmp = null;
			// Only paths containing "encAttachment" get a decrypted copy; other RMS files are
			// opened in place.
			if (filePath.contains("encAttachment")) {
				//创建rms文件的副本
				sFilePathTmp = CreateTempFile(filePath);
				Log.d("DocTrace", "RMS path111 =  " + sFilePathTmp);
			}

			if (null == sFilePathTmp) {
				Log.d("DocTrace", "RMS path222 =  " + sFilePathTmp);
				// 重新赋值
				sFilePathTmp = filePath;
			}

			try {
				if (SVN_API.SVN_API_OpenRMSDoc(sourceContext, sFilePathTmp, "ReadOnly")) {
					return;
				}
			} catch (NoRMSAppFoundException e) {
				e.printStackTrace();
			}
		}

		Log.e("DocTrace", "PATH = " + filePath);

		//处理路径 filePath换成统一格式
		ProcessPath(filePath);

		try {
			if (SVN_API.SVN_API_OpenDocWithWPS(sourceContext, filePath, "ReadOnly", "com.huawei.svn.hiwork")) {
				return;
			}
		} catch (NoWPSAppFoundException e1) {
			e1.printStackTrace();
		}

		// This check also switches FileSecurityDc's temp directory. Encrypted-folder files go to
		// the explicit targetCls with status "enc_online"; others use an implicit intent with
		// status "third_part_online".
		if (!isSupportThirdParty(filePath)) {
			intent.setClass(sourceContext, targetCls);
			intent.putExtra("status", "enc_online");

			String targetName = targetCls.getName();
			Logger.debug("doc", "Intent target is name is  : " + targetName);
			if (targetCls != null && "com.huawei.svn.DocViewer".equals(targetName)) {
				Logger.debug("doc", "Intent target is DocViewer !");
				intent.setFlags(0x40000000);
			}
		} else {
			intent.putExtra("status", "third_part_online");
		}

		// The MIME type comes from fileName while the data URI comes from filePath, so the two can
		// differ.
		String type = getMIMEType(fileName);
		File file = new File(filePath);
		intent.setDataAndType(Uri.fromFile(file), type);
		try {
			sourceContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.warn("doc", "all apk can't open this fileType");
			Toast.makeText(sourceContext, R.string.doc_third_open_info, Toast.LENGTH_SHORT).show();
		}

	}

	public static boolean isCompressType(String type) {

		if (type == null || type.isEmpty()) {
			return false;
		}

		// Uses the same dot-stripping, lowercase normalization as isSupplyType, but checks only
		// the compress list.
		boolean isContainer = compressList.contains(type.replace(".", "").toLowerCase());
		Logger.debug("doc", "type=" + type + "，isCompressType : " + isContainer);

		return isContainer;
	}

	// 对于复杂格式，和简单文档格式的 文档 大小进行判断
	public static SizeLimit getAllowSize(String filePath, String fileType, int fileLen) {

		// Missing type or path skips the check and allows the file.
		if (fileType == null || fileType.isEmpty() || filePath == null || filePath.isEmpty()) {
			return SizeLimit.ALLAW_SIZE;
		}

		// Only lowercased; unlike isSupplyType, dots are not stripped here.
		fileType = fileType.toLowerCase();

		if (complexDocList.contains(fileType) || easyDocList.contains(fileType) || compressList.contains(fileType)) {
			// A length of 0 means "unknown" and is read from storage. A negative length passed in
			// goes straight to EMPTY_SIZE.
			if (fileLen == 0) {
				fileLen = FileSecurityDc.fsGetFileLength(filePath);
			}

			if (fileLen <= 0) {
				return SizeLimit.EMPTY_SIZE;
			}

			// The comparison is strict: with the default limit, 5,242,880 bytes is allowed and
			// 5,242,881 is OVER_SIZE. Types outside the three lists are always allowed.
			if (limitOfficeFileSize < fileLen) {
				return SizeLimit.OVER_SIZE;
			}
		}

		return SizeLimit.ALLAW_SIZE;
	}

	public static boolean isOverSize(SizeLimit sizeLimit) {
		if (sizeLimit != null && sizeLimit == SizeLimit.OVER_SIZE) {
			return true;
		}

		return false;
	}

	public static boolean isEmptySize(SizeLimit sizeLimit) {
		if (sizeLimit != null && sizeLimit == SizeLimit.EMPTY_SIZE) {
			return true;
		}

		return false;
	}

	// 判断 pdf 文件头是否为受限的 %PDF-1.3 格式
	public static boolean isPdfLimitType(String filePath, byte[] data) {
		boolean result = false;

		// Null or empty data is read from filePath; a failed read returns false.
		if (data == null || data.length == 0) {
			data = FileSecurityDc.fsReadFile(filePath);

			if (data == null) {
				Logger.error("doc", "Failure to get ppt file len: " + filePath);
				return result;
			}

		}

		byte[] head = new byte[8];
		// Data shorter than 8 bytes is never limited. The 8-byte header is decoded with the
		// platform charset, so "%PDF-1.4" or "%PDF-1.7" also give false.
		if (data.length >= 8) {
			System.arraycopy(data, 0, head, 0, 8);

			String flagHead = new String(head);

			if (flagHead.equals("%PDF-1.3")) {
				result = true;
			}
		}

		return result;
	}

	/*
	 * 判断指定名称的进程是否已存在
	 */
	public static boolean isProcessExcit(Context context, String processName) {
		//实例化ActivityManager 并取ActivityManager服务
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//获得当前运行的app进程集合
		List<ActivityManager.RunningAppProcessInfo> appProcessList = manager.getRunningAppProcesses();

		boolean isProcessExcit = false;

		// Linear scan over the running processes, stopping at the first exact, case-sensitive name
		// match.
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {
			String _processName = appProcessInfo.processName;

			//该进程名字是否和指定名称相同
			if (processName.equals(_processName)) {
				isProcessExcit = true;
				break;
			}

		}

		return isProcessExcit;

	}

	private static void setIntentParam(Intent intent, List<IntentParamObj> intentParams) {
		if (intentParams == null || intentParams.size() == 0) {
			return;
		}

		for (IntentParamObj intentParam : intentParams) {

			String key = intentParam.getKey();
			Object value = intentParam.getValue();
			int type = intentParam.getType();

			// Type codes: 8 String, 4 int, 10 boolean, 9 String[], 5 int[], 11 boolean[]; any
			// other code is skipped silently. The value must match its code, or the cast throws.
			switch (type) {
			case 8:
				intent.putExtra(key, (String) value);
				break;
			case 4:
				intent.putExtra(key, ((Integer) value).intValue());
				break;

			case 10:
				intent.putExtra(key, ((Boolean) value).booleanValue());
				break;
			case 9:
				intent.putExtra(key, (String[]) value);
				break;
			case 5:
				intent.putExtra(key, (int[]) value);
				break;

			case 11:
				intent.putExtra(key, (boolean[]) value);
				break;

			default:
				break;
			}
		}
	}

	public static boolean isExcitActiveDocThread() {
		// Returns true when the group has no active threads. activeCount is only an estimate, so
		// the answer can change right after the call.
		return docThreadGroup.activeCount() == 0;
	}

	public static void addDocCache(DocCacheObj docCache) {
		FileSecurityDc.addCacheMap(docCache);
	}

	public static boolean isConverted(String filePath) {
		return FileSecurityDc.isConverted(filePath);
	}

	private static Map<String, DocCacheObj> initCacheMap() {

		// A missing cache file, or any deserialization failure, gives an empty map. A corrupt file
		// is left on disk until the next serializeCacheMap overwrites it.
		String seriaFilePath = getSeriaFilePah();

		Map<String, DocCacheObj> map = null;
		if (FileSecurityDc.isExist(seriaFilePath)) {
			try {
				byte[] bytes = FileSecurityDc.fsReadFile(seriaFilePath);
				map = deserializeCacheMap(bytes);
			} catch (StreamCorruptedException e) {
				Logger.error("doc", "Failure to deserialize hashMap StreamCorruptedException filePath is : "
						+ seriaFilePath);
				map = new HashMap<String, DocCacheObj>();
			} catch (IOException e) {
				Logger.error("doc", "Failure to deserialize hashMap IOException filePath is : " + seriaFilePath);
				map = new HashMap<String, DocCacheObj>();
			} catch (ClassNotFoundException e) {
				Logger.error("doc", "Failure to deserialize hashMap ClassNotFoundException filePath is : "
						+ seriaFilePath);
				map = new HashMap<String, DocCacheObj>();
			}

		} else {

			map = new HashMap<String, DocCacheObj>();

		}

		return map;

	}

	public static synchronized void serializeCacheMap(Map<String, DocCacheObj> hashMap) throws IOException {
		// The whole map is rewritten each time. This and deserializeCacheMap lock the DocUtil
		// class object, so they cannot run at the same time, but getCacheMap does not take that
		// lock.
		byte[] bytes = objTobytes(hashMap);
		String seriaFilePath = getSeriaFilePah();
		FileSecurityDc.fsWriteFile(seriaFilePath, bytes);
	}

	public static synchronized Map<String, DocCacheObj> deserializeCacheMap(byte[] bytes) throws StreamCorruptedException,
			IOException, ClassNotFoundException {
		// The cast is unchecked, so a file holding another serialized type fails only when entries
		// are used.
		return (HashMap<String, DocCacheObj>) bytesToObj(bytes);

	}

	public static byte[] objTobytes(Object obj) throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(obj);
		if (out != null) {
			// The ObjectOutputStream must be closed (and so flushed) before toByteArray, or
			// buffered bytes would be missing from the result.
			out.close();
		}

		byte[] bytes = byteOut.toByteArray();

		if (byteOut != null) {
			byteOut.close();
		}

		return bytes;
	}

	public static Object bytesToObj(byte[] bytes) throws StreamCorruptedException, IOException, ClassNotFoundException {
		ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
		ObjectInputStream in = new ObjectInputStream(byteIn);
		Object obj = in.readObject();
		if (in != null) {
			in.close();
		}
		if (byteIn != null) {
			byteIn.close();
		}

		return obj;
	}

	private static String getSeriaFilePah() {

		// Computed once; later changes to the working path are not picked up.
		if (seriaFile != null) {
			return seriaFile;
		}

		if (seriaFile == null) {
			seriaFile = FileSecurityDc.fsGetWorkingPath();
		}

		if (seriaFile != null && !seriaFile.isEmpty()) {
			if (seriaFile.endsWith(File.separator)) {
				// Both branches give the same shape, e.g. "/data/w/" or "/data/w" become
				// "/data/w/tmp/dcCache". A null or empty working path uses the fixed sdcard
				// location.
				seriaFile = seriaFile + "tmp" + "/dcCache";
			} else {
				seriaFile = seriaFile + File.separator + "tmp" + "/dcCache";
			}
		} else {
			seriaFile = "/mnt/sdcard/AnyOffice/tmp" + "/dcCache";
		}

		return seriaFile;
	}

	public static boolean isUseCache() {
		return isUseCache;
	}

	public static void setUseCache(boolean isUseCache) {
		DocUtil.isUseCache = isUseCache;
	}

	public static void getMemoryAlert() {
		// A Looper is prepared only when the calling thread has none, and only that prepared
		// Looper is quit afterwards, so a caller's own Looper is left alone.
		boolean hasLooper = Looper.myLooper() != null;
		if (!hasLooper) {
			Looper.prepare();
		}

		// Uses the context held by DocConverter, which must already be set, or sendBroadcast
		// fails.
		Context context = DocConverter.getContext();
		Intent intent = new Intent();
		intent.setAction(RECEIVERTOFINISHACTIVITY);
		// Receivers registered for RECEIVERTOFINISHACTIVITY react to this broadcast; nothing else
		// happens here.
		context.sendBroadcast(intent);

		if (!hasLooper) {
			Looper.myLooper().quit();
			Looper.loop();
		}

	}

}
