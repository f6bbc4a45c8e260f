package standin.sdk;

import com.huawei.anyoffice.sdk.download.DownloadTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the download of libanyofficesdk (DownloadTask.nativeStartDownload): the file is
 * fetched over HTTP (the tunnel stand-in passes straight through) into the given path, the
 * progress told to task.onProgressChange (non-zero cancels). -1 when the server asks for
 * authentication or cannot be reached: the task then retries with its own HttpClient (NTLM).
 */
public final class SdkDownload
{
    private SdkDownload()
    {
    }

    public static int download(DownloadTask task, String url, String ua, String cookie, String path, int proxy)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (ua != null)
            {
                connection.setRequestProperty("User-Agent", ua);
            }
            if (cookie != null && cookie.startsWith("Cookie: ") && !cookie.endsWith("null"))
            {
                connection.setRequestProperty("Cookie", cookie.substring("Cookie: ".length()));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
            {
                return -1;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(path);
            try
            {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) > 0)
                {
                    out.write(buf, 0, n);
                    done += n;
                    if (task.onProgressChange(done) != 0)
                    {
                        return 1;
                    }
                }
            }
            finally
            {
                out.close();
                in.close();
            }
            return 0;
        }
        catch (IOException e)
        {
            return -1;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
}
