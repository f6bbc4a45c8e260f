package com.huawei.svn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;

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

/**
 * DocViewer's checks before converting, on a file Uri as another screen sends it (a document
 * opened from the file center to its page: DocsFileCenterTest).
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
}
