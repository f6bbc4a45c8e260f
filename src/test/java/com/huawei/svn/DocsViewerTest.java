package com.huawei.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.onlinebrowse.OnlineBrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

/**
 * DocViewer's checks before converting, on a file Uri as another screen sends it (a document
 * opened from the file center to its page: DocsFileCenterTest); the calls the older page browser
 * gives its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DocsViewerTest {

    private Application app;

    private File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new LoginAppRun().awaitSandbox();
        dir = new File(app.getFilesDir(), "docs");
        dir.mkdirs();
    }

    private Intent open(File file) {
        Robolectric.buildActivity(DocViewer.class, new Intent(app, DocViewer.class).setData(Uri.fromFile(file)))
                .create();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void picturesAreShownAsTheyAre() throws Exception {
        File png = new File(dir, "logo.png");
        java.nio.file.Files.write(png.toPath(), new byte[] {1, 2, 3});
        assertEquals("file://" + png.getPath(), open(png).getStringExtra("appUrl"));
    }

    @Test
    public void aLargeDocumentAsksFirstAndAnUnknownTypeIsRefused() throws Exception {
        File big = new File(dir, "big.txt");
        RandomAccessFile raf = new RandomAccessFile(big, "rw");
        raf.setLength(5 * 1024 * 1024 + 1);
        raf.close();
        open(big);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(com.huawei.svn.doc.R.string.doc_size_info), shadowOf(dialog).getMessage());

        open(new File(dir, "setup.exe"));
        assertEquals(app.getString(com.huawei.svn.doc.R.string.doc_supply_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderBrowsersPagesReachTheViewerCallsTheyMake() throws Exception {
        File txt = new File(dir, "notes.txt");
        java.nio.file.Files.write(txt.toPath(), "meeting at nine".getBytes("UTF-8"));
        Intent page = new Intent(app, OnlineBrowseActivity.class).putExtra("appUrl", "file://" + txt.getPath())
                .putExtra("filename", "notes.txt");
        OnlineBrowseActivity browser = Robolectric.buildActivity(OnlineBrowseActivity.class, page).create().get();
        Object docviewer = shadowOf(browser.mWebview).getJavascriptInterface("docviewer");
        // the converted pages call these; the web view gives a page only the methods marked for it
        for (String call : new String[] {"getValues", "openUrl", "gotoSlide", "getExcelValue"}) {
            Method method = null;
            for (Method each : docviewer.getClass().getMethods()) {
                if (each.getName().equals(call)) {
                    method = each;
                }
            }
            assertNotNull(call, method.getAnnotation(JavascriptInterface.class));
        }
    }
}
