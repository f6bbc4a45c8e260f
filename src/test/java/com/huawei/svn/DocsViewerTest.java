package com.huawei.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.svn.hiwork.dc.DocsTestFiles;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.onlinebrowse.OnlineBrowseActivity43;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** Opening a file in DocViewer, as another screen does with a file Uri. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocsViewerTest {

    private Application app;

    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKContext.getInstance().init(app, new File(app.getFilesDir(), "AnyOffice").getPath());
        FileSecurityDc.setContext(app);
        dir = new File(app.getFilesDir(), "docs");
        dir.mkdirs();
    }

    private Intent open(File file) {
        Robolectric.buildActivity(DocViewer.class, new Intent(app, DocViewer.class).setData(Uri.fromFile(file)))
                .create();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String page(String url) throws Exception {
        for (int i = 0; i < 200 && !DocUtil.isExcitActiveDocThread(); i++) {
            Thread.sleep(50);
        }
        return new String(FileSecurityDc.fsReadFile(url.replace("file://", "")), "UTF-8");
    }

    @Test
    public void aDocumentOpensAsAPageInTheBrowserWithItsBridge() throws Exception {
        Intent browser = open(DocsTestFiles.docx(dir));
        assertEquals(OnlineBrowseActivity43.class.getName(), browser.getComponent().getClassName());
        assertEquals("letter.docx", browser.getStringExtra("filename"));
        String url = browser.getStringExtra("appUrl");
        assertTrue(page(url).contains("Quarterly letter"));

        OnlineBrowseActivity43 shown = Robolectric.buildActivity(OnlineBrowseActivity43.class, browser).create().get();
        WebView web = shown.mWebview;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("docviewer") == shown);
        assertNotNull(OnlineBrowseActivity43.class.getMethod("getExcelValue", int.class, int.class)
                .getAnnotation(JavascriptInterface.class));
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
}
