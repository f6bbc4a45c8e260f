/*
 * Downloads a URL to a local file, or opens an earlier download of the same URL, and reports
 * progress and outcome to a DownloadTaskListener. The constructor works out a final path under the
 * download directory, in a subfolder named by the URL's MD5, and a temp path under the "tmp/"
 * folder, creating directories and removing any leftover temp file. start() either opens the
 * cached final file at once or runs the AsyncTask. The background step tries the native download
 * first and falls back to an HTTP POST with NTLM credentials, both writing to the temp path.
 * onPostExecute renames the temp file to the final path on success, and onProgressChange feeds
 * progress and returns the cancel flag to the running download.
 */
package com.huawei.anyoffice.sdk.download;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.fsm.SvnFile;
import com.huawei.anyoffice.sdk.fsm.SvnHttpClient;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.params.HttpParams;

/**
 * Handle one download task
 * 
 */
public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
	
	private String mUrl = null;
	private String mFullPath = null;
	/**
	 * The download writes here; it is renamed to mFullPath only when the result is DOWNLOAD_OK, so
	 * a failed download never reaches the final path.
	 */
	private String mFullPathTmp = null;
	private String mFileName = null;
	private String mUa = null;
	private long mLenth = 0;
	private Context mContext = null;
	private DownloadTaskListener mListener = null;
	/**
	 * Last byte count given to onProgressChange; onProgressUpdate forwards this field because
	 * publishProgress is called with no values.
	 */
	private long mDownloadedSize = 0;
	/**
	 * Set by cancel() and only read in onProgressChange; the copy constructor does not carry it
	 * over, so a copy starts uncanceled.
	 */
	private boolean mCanceled = false;
	private static final String ERR_NAME = "ERR";
	/**
	 * startDownload can also pass through other native result codes, and onPostExecute treats
	 * anything but 0 as failure.
	 */
	private static final int DOWNLOAD_OK = 0;
	private static final int DOWNLOAD_FAILED = -1;

	/**
	 * Registered under "ntlm" in authorizeStartDownload, so the client builds an NTLMScheme over
	 * NTLMEngineImpl when the server asks for NTLM.
	 */
	private static class NTLMSchemeFactory implements AuthSchemeFactory {
		public AuthScheme newInstance(final HttpParams params) {
			Log.i("SDK:download", "use ntlm scheme");
			NTLMEngine engine = new NTLMEngineImpl();
			return new NTLMScheme(engine);
		}

	}

	/**
	 * The file name is resolved through DownloadUtil before getFullPath uses it; getFullPath
	 * creates directories and deletes a stale temp file, so construction touches the file system.
	 */
	public DownloadTask(Context context, String url, String ua,
			String fileName, long lenth, String mime,
			DownloadTaskListener listener) {
		Log.i("SDK", "Download: task " + fileName + ", lenth "
				+ lenth + "mime " + mime);
		this.mUrl = url;
		this.mContext = context;
		this.mUa = ua;
		this.mFileName = DownloadUtil.getFileName(mUrl, fileName);
		this.mListener = listener;
		this.mLenth = lenth;
		this.getFullPath(mime);
	}

	/**
	 * Copies the computed paths without calling getFullPath, so no directory is made and no temp
	 * file removed; because an AsyncTask can execute only once, a copy gives a fresh instance for
	 * the same download.
	 */
	public DownloadTask(DownloadTask task) {
		this.mUrl = task.mUrl;
		this.mContext = task.mContext;
		this.mUa = task.mUa;
		this.mFileName = task.mFileName;
		this.mListener = task.mListener;
		this.mFullPath = task.mFullPath;
		this.mFullPathTmp = task.mFullPathTmp;
		this.mLenth = task.mLenth;
	}

	/**
	 * Example: for name "a/b.txt", whose type is recognised, and URL digest H, the final path is
	 * <download path>/H/b.txt and the temp path is <download path>tmp/H.
	 */
	private void getFullPath(String mime) {

		if (this.mUrl == null) {
			Log.e("SDK", "Download: failed url is null");
			return;
		}

		/**
		 * 1. the full download path: basicDownLoadPath/urlMD5/fileName
		 */
		String urlMD5 = EncryptTool.digestMD5(this.mUrl);
		// Every URL whose digest is missing shares the one ERR folder.
		if (urlMD5 == null || urlMD5.isEmpty()) {
			urlMD5 = ERR_NAME;
		}

		this.mFullPath = DownloadManager.getInstance().getDownloadPath() + "/"
				+ urlMD5 + "/";
		File fileTmp = new File(mFullPath);
		if (!fileTmp.exists()) {
			// mkdir makes only the last level, so the download directory must already exist; a
			// failure is only logged.
			if (!fileTmp.mkdir()) {
				Log.e("SDK", "fileTmp.mkdir failed");
			}
		}
		this.mFullPath += localFileName(this.mFileName);

		if (!canGetMimeTypeByeName()) {
			String extent = FileOpenUtil.getSuffixByMIMEType(mime);
			this.mFullPath += extent;
		}

		/**
		 * 2. the tmp download path: baseDownLoadPath/tmp/urlMD5
		 */
		this.mFullPathTmp = DownloadManager.getInstance().getDownloadPath()
				+ "tmp/";
		File fileTmpDir = new File(this.mFullPathTmp);
		if (!fileTmpDir.exists()) {
			if (!fileTmpDir.mkdir()) {
				Log.e("SDK", "fileTmpDir.mkdir failed");
			}
		}
		this.mFullPathTmp += urlMD5;
		SvnFile tmpSecFile = new SvnFile(this.mFullPathTmp);
		// Removes a temp file left by an earlier attempt for the same URL before this download
		// writes there.
		if (tmpSecFile.exists()) {
			if (!tmpSecFile.delete()) {
				Log.e("SDK", "download: delete file failed");
			}
		}

		Log.i("SDK", "download: path" + this.mFullPath);
		Log.i("SDK", "download: tmp path" + this.mFullPathTmp);

	}

	/**
	 * Keeps only the last path element, so "x/y/z.doc" becomes "z.doc"; null, empty, "." or ".."
	 * give ERR, so the name adds exactly one element below the hash folder.
	 */
	private static String localFileName(String fileName) {
		if (fileName == null) {
			return ERR_NAME;
		}
		String name = new File(fileName).getName();
		if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			return ERR_NAME;
		}
		return name;
	}

	/**
	 * Any file at the final path counts as a finished download; its size is not compared with
	 * mLenth.
	 */
	private boolean shouldGetCache() {
		SvnFile file = new SvnFile(this.mFullPath);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * The two app-lookup exceptions are only logged; the listener hears nothing of them.
	 */
	public void openFile() {
		SecReader securityDoc = new SecReader();
		try {
			Log.i("SDK", "download: open doc with cache");
			securityDoc.openDocWithSDK(mContext, mFullPath, null, null);
		} catch (NoRMSAppFoundException e) {
			Log.e("SDK", e.toString());
		} catch (NoRecommendedAppException e) {
			Log.e("SDK", e.toString());
		}
	}

	/**
	 * Start download task
	 */
	public void start() {
		// A cached file is opened on the calling thread and onDownloadFinished fires without
		// onPreStart; otherwise execute() must run on the UI thread and only once per instance.
		if (shouldGetCache()) {
			openFile();
			if (mListener != null) {
				mListener.onDownloadFinished(this);
			}
		} else {
			execute();
		}
	}

	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreStart(this);
		}
	}

	@Override
	protected Integer doInBackground(Void... arg0) {
		return startDownload();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (mListener != null) {
			// The rename happens only when a listener is set; a failed rename is logged and the
			// listener is still told the download finished.
			if (result == DOWNLOAD_OK) {
				SvnFile tmpFile = new SvnFile(mFullPathTmp);
				SvnFile dstFile = new SvnFile(mFullPath);
				if (!tmpFile.renameTo(dstFile)) {
					Log.e("SDK", "download: renameTo failed");
				}
				mListener.onDownloadFinished(this);
			} else {
				mListener.onDownlodFailed(this);
			}
			Log.i("SDK", "download: result is " + result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (mListener != null) {
			mListener.onProgressChanged(this.mDownloadedSize);
		}
	}

	private boolean canGetMimeTypeByeName() {
		String mime = FileOpenUtil.getMIMEType(this.mFileName);
		if ("*/*".equals(mime)) {
			return false;
		}

		return true;
	}

	public void cancel() {
		this.mCanceled = true;
	}

	public Context getContext() {
		return this.mContext;
	}

	public long getContentLent() {
		return this.mLenth;
	}

	public String getFileName() {
		return this.mFileName;
	}

	/**
	 * Returns 1 once cancel() has been called and 0 otherwise; authorizeStartDownload's loop does
	 * not check this value.
	 */
	public int onProgressChange(long downloaded) {
		this.mDownloadedSize = downloaded;
		this.publishProgress();

		if (mCanceled) {
			Log.i("SDK", "Download: canceled!");
			return 1;
		}

		return 0;
	}

	/**
	 * Runs on the background thread. A URL with no host fails at once, and an https URL only shows
	 * a toast and returns -1. Otherwise needProxy is 1 when SvnWebViewProxy reports VPN access for
	 * the host, and only a native result of exactly -1 starts the HTTP retry.
	 */
	private int startDownload() {
		// The native call gets a whole "Cookie: " header line, while the HTTP retry sends the raw
		// cookie value as the header value.
		String cookie = "Cookie: "
				+ CookieManager.getInstance().getCookie(mUrl);
		String host = Utils.getHostFromUrlWithoutPort(mUrl);
		if (host == null) {
			return DOWNLOAD_FAILED;
		}

		int ret = DOWNLOAD_FAILED;
		if (this.mUrl.startsWith("https")) {
			Context context = SDKContext.getInstance().getAppContext();
			Utils.showToast(context, SDKStrings.getInstance()
					.anyoffice_not_support_https_download(), Toast.LENGTH_LONG);
		} else {
			int needProxy = 0;
			if (SvnWebViewProxy.getInstance().isVpnAccess(host)) {
				needProxy = 1;
			}
			ret = nativeStartDownload(mUrl, this.mUa, cookie, mFullPathTmp,
					needProxy);
			Log.i("SDK:download",
					"native download result code is " + ret);

			if (ret == -1) {
				Log.i("SDK:download",
						"Download retry use HttpClient");
				try {
					ret = authorizeStartDownload();
				} catch (ClientProtocolException e) {
					Log.e("SDK:download",
							"Protocol error: " + e);
					ret = -1;
				} catch (IOException e) {
					Log.e("SDK:download", "Download error: "
							+ e);
					ret = -1;
				}
			}
		}

		return ret;
	}

	private native int nativeStartDownload(String mUrl, String mUa,
			String cookie, String mFullPathName, int has_device_proxy);

	/**
	 * With a logged-in user, NTLM credentials from the user's name, password and the URL host,
	 * with an empty domain, answer any auth scope. A 200, 304 or 206 body is streamed to the temp
	 * file; any other status gives -1, and I/O errors propagate to startDownload, which maps them
	 * to -1.
	 */
	private int authorizeStartDownload() throws ClientProtocolException,
			IOException {
		boolean success = false;

		// Initiate a HTTP method.
		Log.i("SDK:download", "url: " + mUrl);
		SvnHttpClient httpClient = new SvnHttpClient();
		LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();
		if (userInfo != null) {
			String host = Utils.getHostFromUrl(mUrl);
			Log.i("SDK:download", "host: " + host);
			httpClient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());

			/* Set NTCredentials. */
			BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
			NTCredentials credentials = new NTCredentials(userInfo.userName,
					userInfo.password, host, "");
			credentialsProvider.setCredentials(AuthScope.ANY, credentials);

			httpClient.setCredentialsProvider(credentialsProvider);

		}

		HttpPost method = new HttpPost(mUrl);
		method.addHeader("User-Agent", this.mUa);
		method.addHeader("Cookie",
				CookieManager.getInstance().getCookie(this.mUrl));
		// Execute the method.
		HttpResponse httpResp = httpClient.execute(method);
		int statusCode = httpResp.getStatusLine().getStatusCode();
		Log.i("SDK:download", "http response code: " + statusCode);

		if (statusCode == HttpURLConnection.HTTP_OK
				|| statusCode == HttpURLConnection.HTTP_NOT_MODIFIED
				|| statusCode == HttpURLConnection.HTTP_PARTIAL) {
			int nBytesDataRead = 0;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = httpResp.getEntity().getContent();
				fos = new FileOutputStream(mFullPathTmp);
				byte buf[] = new byte[2048];
				int nLength = 0;

				while ((nLength = is.read(buf)) != -1) {
					fos.write(buf, 0, nLength);
					// The running total is an int, so past 2^31-1 bytes it wraps negative before
					// being widened for onProgressChange.
					nBytesDataRead += nLength;
					onProgressChange(nBytesDataRead);
				}
				fos.flush();

			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						android.util.Log.d(null, "is close failed");
					}
				}

				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						android.util.Log.d(null, "fos close failed");
					}
				}
			}
			success = true;
		} else {
			Log.e("SDK:download", "Download failure");
		}

		if (success) {
			Log.i("SDK:download", "Download success");
			return DOWNLOAD_OK;
		} else {
			return DOWNLOAD_FAILED;
		}
	}

}
