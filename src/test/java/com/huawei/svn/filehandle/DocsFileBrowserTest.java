package com.huawei.svn.filehandle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.svn.DocViewer;
import com.huawei.svn.hiwork.dc.DocsTestFiles;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

/** The older file browser lists a secure folder and opens a document in DocViewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocsFileBrowserTest {

    @Test
    public void aDocumentInTheSecureFolderOpensInTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File work = new File(app.getFilesDir(), "AnyOffice");
        SDKContext.getInstance().init(app, work.getPath());
        FileSecurityDc.setContext(app);
        File folder = new File(work, "encAttachment");
        folder.mkdirs();
        DocsTestFiles.docx(folder);

        Intent intent = new Intent("com.huawei.svn.filehandle.SDFileDemoActivity").setPackage(app.getPackageName())
                .putExtra("fileManager", 1).putExtra("filePath", folder.getPath());
        SDFileDemoActivity browser = Robolectric.buildActivity(SDFileDemoActivity.class, intent).create().get();
        ListView files = (ListView) browser.findViewById(com.huawei.svn.common.R.id.files);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("letter.docx", ((Map<?, ?>) files.getAdapter().getItem(0)).get("filename"));

        files.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(DocViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("enc_online", viewer.getStringExtra("status"));
        assertEquals(new File(folder, "letter.docx").getPath(), viewer.getData().getPath());
    }
}
