package com.huawei.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.hiwork.dc.DocsTestFiles;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** An archive opened in DocViewer is listed by ZipViewer, which opens the chosen entry. */
@RunWith(RobolectricTestRunner.class)
public class DocsZipViewerTest {

    @Test
    public void anArchiveIsListedAndItsEntriesOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginAppRun().awaitSandbox();
        File dir = new File(app.getFilesDir(), "docs");
        dir.mkdirs();
        File inner = DocsTestFiles.zip(new File(dir, "inner.zip"), DocsTestFiles.txt(dir));
        File zip = DocsTestFiles.zip(new File(dir, "papers.zip"), DocsTestFiles.docx(dir), DocsTestFiles.xlsx(dir),
                DocsTestFiles.pptx(dir), DocsTestFiles.txt(dir), inner);

        Robolectric.buildActivity(DocViewer.class, new Intent(app, DocViewer.class).setData(Uri.fromFile(zip))).create();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ZipViewer.class.getName(), list.getComponent().getClassName());

        ZipViewer viewer = Robolectric.buildActivity(ZipViewer.class, list).create().get();
        ListView files = (ListView) viewer.findViewById(com.huawei.svn.common.R.id.files);
        assertEquals(5, files.getAdapter().getCount());
        int notes = -1;
        int nested = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            String name = ((Map<?, ?>) files.getAdapter().getItem(i)).get("filename").toString();
            notes = name.equals("notes.txt") ? i : notes;
            nested = name.equals("inner.zip") ? i : nested;
        }

        files.performItemClick(null, notes, notes);
        Intent doc = shadowOf(app).getNextStartedActivity();
        assertEquals(DocViewer.class.getName(), doc.getComponent().getClassName());
        assertEquals("meeting at nine", new String(FileSecurityDc.fsReadFile(doc.getData().getPath()), "UTF-8"));

        files.performItemClick(null, nested, nested);
        ShadowActivity.IntentForResult again = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(ZipViewer.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(30, again.requestCode);
        assertTrue(again.intent.getData().getPath().endsWith("inner.zip"));
        assertEquals("compressed", again.intent.getStringExtra("docFrom"));
    }

    @Test
    public void everyFolderOfAnArchiveWithoutFolderEntriesIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginAppRun().awaitSandbox();
        File dir = new File(app.getFilesDir(), "docs");
        dir.mkdirs();
        File zip = new File(dir, "folders.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : new String[] {"minutes/monday.txt", "plans/june.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write("meeting at nine".getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();

        Robolectric.buildActivity(DocViewer.class, new Intent(app, DocViewer.class).setData(Uri.fromFile(zip))).create();
        ZipViewer viewer = Robolectric.buildActivity(ZipViewer.class, shadowOf(app).getNextStartedActivity()).create().get();
        ListView files = (ListView) viewer.findViewById(com.huawei.svn.common.R.id.files);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            names.append(((Map<?, ?>) files.getAdapter().getItem(i)).get("filename")).append('|');
        }
        assertEquals("minutes|plans|", names.toString());
    }
}
