/*
 * Turns a text-like document into a small HTML viewer page that loads its text in pieces.
 * docToHtml takes the type from the extension, ignoring a trailing .aof, and hands supported types
 * to doDocToHtml. doDocToHtml reads the bytes if none were passed, guesses their charset and
 * starts a ReadContentThread. That thread decodes the bytes into numbered chunks in the
 * FileSecurityDc text table, while the caller builds and saves an HTML shell whose script asks
 * docviewer.getValues for chunk 1, 2, 3 and so on until it gets an empty string. All state is
 * static and shared by every call.
 */
package com.huawei.svn.hiwork.dc;

import android.util.Log;

import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.hiwork.dc.obj.DocResource;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class DocAssistant implements DocResource {
	/**
	 * Size in chars of each decoded chunk that ReadContentThread stores.
	 */
	private static final int partLength = 2048;

	// 缓存文档对应dcsessionobj
	private static DocCacheObj cacheObj = new DocCacheObj();
	// 缓存文件内容表
	private static Hashtable<Integer, String> contentHash = new Hashtable<Integer, String>();
	// 转码是否完成的标记
	private static boolean isFinish = false;

	/**
	 * Returns "" when the path has no dot or its type is not in easyDocList. For example,
	 * "/a/notes.txt.aof" gives type "txt", yet the full path with .aof is passed on so the file
	 * itself can still be read.
	 */
	public static String docToHtml(String filePath, byte[] content) {
		// the type is taken from the path without the .aof suffix, but the original path is passed on
		String path = filePath;
		if (path.endsWith(".aof")) {
			path = path.substring(0, path.lastIndexOf(".aof"));
		}
		int extidx = path.lastIndexOf(".");
		String result = "";
		if (-1 == extidx) {
			Logger.warn("doc", "DocAssistant FilePath without ext.");
			return result;
		} else {
			String type = path.substring(extidx + 1);
			Logger.debug("doc", "EasyDoc type is : " + type);
			if (easyDocList.contains(type)) {
				return doDocToHtml(filePath, content, type);
			}
		}
		return result;
	}

	private static String doDocToHtml(String filePath, byte[] content,
			String formType) {
		// Null or empty content means the bytes are read from filePath, which still carries any
		// .aof suffix at this point.
		if (content == null || content.length == 0) {
			content = FileSecurityDc.fsReadFile(filePath);
			if (content == null) {
				Logger.error("doc", "Failure to read EasyDoc : " + filePath);
				return "";
			}
		}

		// cacheObj is one static object, so every conversion overwrites its path and size.
		cacheObj.setFilePath(filePath);
		cacheObj.setFileSize(content.length);

		// Stripped only after the read, so the channel and page names below come from the inner
		// file name.
		if (filePath.endsWith(".aof")) {
			filePath = filePath.substring(0, filePath.lastIndexOf(".aof"));
		}
		InputStream is = new ByteArrayInputStream(content);

		String fileCode = EncodingDetect.getEncode(content);
		Logger.debug("doc", "filecode is : " + fileCode);
		// BIG5 and ASCII results are decoded as GBK instead.
		if (fileCode.equalsIgnoreCase("BIG5")
				|| fileCode.equalsIgnoreCase("ASCII")) {
			fileCode = "GBK";
		}
		Logger.debug("doc", "filecode after is : " + fileCode);

		final ReadContentThread readCT = new ReadContentThread(content,
				fileCode);
		// The method does not wait for this thread, so the page can be saved and returned while
		// chunks are still being written.
		Thread t = new Thread(readCT);
		t.start();
		StringBuffer htmlBuffer = new StringBuffer();
		// The two shells differ only in the container: xml text goes into an xmp element, other
		// types into a span. The script asks for index 1, 2, and so on every 100 ms and stops at
		// the first empty string, which matches the terminator written by ReadContentThread.
		if (formType.equalsIgnoreCase("xml")) {
			htmlBuffer.append("<html>");
			htmlBuffer.append("<head>");
			htmlBuffer
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
			htmlBuffer.append("<script>");
			htmlBuffer.append("var index = 1;");
			htmlBuffer
					.append("function getValues(){var str = docviewer.getValues(index);if(str != \"\"){var xmp = document.getElementById(\"xmp_1\");if(null != xmp){xmp.appendChild(document.createTextNode(str));}setTimeout(function(){getValues();},100);index++;}}");
			htmlBuffer.append("</script>");
			htmlBuffer.append("</head>");
			htmlBuffer.append("<body  onload=\"getValues()\">");
			htmlBuffer
					.append("<pre style='word-wrap: break-word; white-space: pre-wrap; white-space: -moz-pre-wrap'>");
			htmlBuffer.append("<xmp id=\"xmp_1\">");
			htmlBuffer.append("</xmp>");
			htmlBuffer.append("</pre>");
			htmlBuffer.append("</body>");
			htmlBuffer.append("</html>\n");
		} else {
			htmlBuffer.append("<html>");
			htmlBuffer.append("<head>");
			htmlBuffer
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
			htmlBuffer.append("<script>");
			htmlBuffer.append("var index = 1;");
			htmlBuffer
					.append("function getValues(){var str = docviewer.getValues(index);if(str != \"\"){var span = document.getElementById(\"span_1\");if(null != span){span.appendChild(document.createTextNode(str));}setTimeout(function(){getValues();},100);index++;}}");
			htmlBuffer.append("</script>");

			htmlBuffer.append("</head>");
			htmlBuffer.append("<body onload=\"getValues()\">");
			htmlBuffer
					.append("<pre style='word-wrap: break-word; white-space: pre-wrap; white-space: -moz-pre-wrap'>");
			htmlBuffer.append("<span id=\"span_1\">");
			htmlBuffer.append("</span>");
			htmlBuffer.append("</pre>");
			htmlBuffer.append("</body>");
			htmlBuffer.append("</html>\n");
		}
		Logger.debug("doc", "htmlBufferss :" + htmlBuffer.toString());

		if (null != is) {
			try {
				is.close();
			} catch (IOException e) {

			}
		}

		String page = "";
		// Channel is the bare file name without its directory or last extension, so
		// "/a/report.txt" gives "report"; the page name passed to savePage keeps the dot,
		// "report.".
		String channel = filePath.substring(
				filePath.lastIndexOf(File.separator) + 1,
				filePath.lastIndexOf("."));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] byt = htmlBuffer.toString().getBytes();
		try {
			baos.write(byt);
		} catch (IOException IOex) {
			Logger.error("doc", "set output io exception !");
		}

		DCResourceManager.getInstance().createDir(channel);
		page = DCResourceManager.getInstance().savePage(
				filePath.substring(filePath.lastIndexOf(File.separator) + 1,
						filePath.lastIndexOf(".") + 1), null,
				baos.toByteArray());

		try {
			baos.close();
		} catch (IOException e) {
			Logger.error("doc", "Failure to close outputStream: " + page);
		}

		Logger.debug("doc", "DocToHtml save page: " + page + " end!");
		// Completion is marked on cacheObj, not on the static isFinish flag.
		cacheObj.setFinish(true);

		return page;
	}

	public static class ReadContentThread implements Runnable {

		private byte[] content = null;
		private String fileCode = null;

		public ReadContentThread(byte[] content, String fileCode) {
			this.content = content;
			this.fileCode = fileCode;
		}

		@Override
		public void run() {
			char[] buffer = new char[partLength];

			if (null == content) {
				Logger.debug("doc", "content is null end!");
			} else {
				InputStream isThread = new ByteArrayInputStream(content);
				InputStreamReader isr = null;

				try {
					// An unknown charset name falls back to the platform default charset.
					isr = new InputStreamReader(isThread, fileCode);
				} catch (UnsupportedEncodingException e) {
					Logger.error("doc", "UnsupportedEncodingException err code : " + fileCode);
					isr = new InputStreamReader(isThread);
				}

				// Keys start at 1 to match the page script's first index, and len starts at 1 only
				// so the loop is entered. For example, reads of 2048, 2048 and 904 chars fill keys
				// 1 to 3, and key 4 gets the empty string that ends polling.
				int key = 1;
				int len = 1;
				while (len > 0) {
					try {
						len = isr.read(buffer);
						if (len > 0) {
							String value = new String(buffer, 0, len);
							FileSecurityDc.setTxtTableValue(key, value);
							++key;
						} else {
							Logger.debug("doc", "get txt value finish");
							FileSecurityDc.setTxtTableValue(key, "");
						}
					} catch (IOException e) {
						// An IOException stops reading at once, and no empty string is stored for
						// the current key.
						len = 0;
						e.printStackTrace();
					}

				}

				try {
					if (null != isr) {
						isr.close();
					}
					if (null != isThread) {
						isThread.close();
					}
				} catch (IOException IOex) {
					Logger.error("doc", "close io exception");
				}

			}
		}

	}

	public static Hashtable<Integer, String> getContentHash() {
		// Re-creates the table if it was set to null, so callers always get a table.
		if (null == contentHash) {
			contentHash = new Hashtable<Integer, String>();
		}
		return contentHash;
	}

	/**
	 * Returns the static flag set by setFinish; the conversion in this class never changes it.
	 */
	public static boolean isFinish() {
		return isFinish;
	}

	public static void setFinish(boolean isFinish) {
		Log.i("doc", "start to setFinish :" + isFinish);
		DocAssistant.isFinish = isFinish;
	}
}
