package com.huawei.svn.filehandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.DocViewer;
import com.huawei.svn.common.R;
import com.huawei.svn.hiwork.dc.DocsTestFiles;
import com.huawei.svn.tools.security.FileSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** The older file browser on the sandbox's encrypted attachments: a new folder, a document opened in DocViewer. */
@RunWith(RobolectricTestRunner.class)
public class DocsFileBrowserTest {

    @Test
    public void aFolderIsMadeAndADocumentOpensInTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginAppRun().awaitSandbox();
        File folder = new File(new FileSecurity().fsGetDownloadPath(), "encAttachment");
        folder.mkdirs();
        DocsTestFiles.docx(folder);

        Intent intent = new Intent("com.huawei.svn.filehandle.SDFileDemoActivity").setPackage(app.getPackageName())
                .putExtra("fileManager", 1).putExtra("filePath", folder.getPath());
        SDFileDemoActivity browser = Robolectric.buildActivity(SDFileDemoActivity.class, intent).create().get();
        browser.findViewById(R.id.btn_found_folder).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.filename)).setText("Reports");
        name.findViewById(R.id.btn_make_folder).performClick();
        assertTrue(new File(folder, "Reports").isDirectory());

        ListView files = (ListView) browser.findViewById(R.id.files);
        int letter = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            letter = "letter.docx".equals(((Map<?, ?>) files.getAdapter().getItem(i)).get("filename")) ? i : letter;
        }
        files.performItemClick(null, letter, letter);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(DocViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("enc_online", viewer.getStringExtra("status"));
        assertEquals(new File(folder, "letter.docx").getPath(), viewer.getData().getPath());
    }
}
