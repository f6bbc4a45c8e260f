package com.huawei.anyoffice.home.activity.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.mdm.callbackapi.MdmCallbackApi;
import com.huawei.anyoffice.sdk.FileConnect;
import com.huawei.anyoffice.sdk.doc.ui.RarViewer;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.dc.DocsTestFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file center on the user's sandbox files: opened from the home screen's slide menu, it lists,
 * makes a folder, stars, searches and opens a zip in the SDK's archive viewer; then renames,
 * moves (FileRemoveActivity) and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class DocsFileCenterTest
{
    private Application app;

    private File root;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        System.loadLibrary("svnmdm_AnyOffice");
        new MdmCallbackApi(app).initMDM();
        SettingManager.getInstance().applyGateWay("{\"accesscheckEn\":\"1\",\"userName\":\"alice\"}");
    }

    /** The user's files in the sandbox: a letter, notes and a zip holding both. */
    private void userFiles() throws Exception
    {
        root = new File(new FileConnect().getUserDataPath());
        File docx = DocsTestFiles.docx(root);
        File txt = DocsTestFiles.txt(root);
        File inner = DocsTestFiles.zip(new File(app.getCacheDir(), "inner.zip"), txt);
        DocsTestFiles.zip(new File(root, "docs.zip"), docx, txt, inner);
    }

    @Test
    public void slideMenuOpensTheFileCenterWhichListsMakesAFolderStarsSearchesAndOpens() throws Exception
    {
        Workshop home = Robolectric.buildActivity(Workshop.class).setup().get();
        home.findViewById(R.id.workshop_slide_item_file_center).performClick();
        Intent start = started(home);
        assertEquals(FileManagerMainActivity.class.getName(), start.getComponent().getClassName());
        userFiles();
        FileManagerMainActivity center = Robolectric.buildActivity(FileManagerMainActivity.class, start).setup().get();
        ListView list = (ListView) center.findViewById(R.id.file_list);
        String star = center.getString(R.string.filemanager_star_files);
        awaitNames(list, "[" + star + ", docs.zip, letter.docx, notes.txt]");

        center.findViewById(R.id.fileManager_add).performClick();
        fragment(center).popupWindow.getContentView().findViewById(R.id.create_folder).performClick();
        confirm("Reports");
        assertTrue(new File(root, "Reports").isDirectory());
        awaitNames(list, "[" + star + ", Reports, docs.zip, letter.docx, notes.txt]");

        menu(list, "notes.txt", 0);
        awaitNames(list, "[" + star + ", Reports, docs.zip, letter.docx, notes.txt]");
        click(list, star);
        awaitNames(list, "[notes.txt]");
        click((AdapterView<?>) center.findViewById(R.id.listview), center.getString(R.string.all_file));
        awaitNames(list, "[" + star + ", Reports, docs.zip, letter.docx, notes.txt]");

        center.findViewById(R.id.fileManager_search).performClick();
        EditText search = (EditText) center.findViewById(R.id.serachText);
        search.setText("lett");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitNames(list, "[letter.docx]");
        center.onBackPressed();
        awaitNames(list, "[" + star + ", Reports, docs.zip, letter.docx, notes.txt]");

        click(list, "docs.zip");
        Intent archive = started(center);
        assertEquals(RarViewer.class.getName(), archive.getComponent().getClassName());
        assertEquals(new File(root, "docs.zip").getPath(), archive.getData().getPath());
        Activity viewer = Robolectric.buildActivity(RarViewer.class, archive).setup().get();
        assertEquals("[., letter.docx, notes.txt, inner.zip]", entryNames(viewer).toString());
    }

    @Test
    public void renameMoveAndDeleteChangeTheSandboxFiles() throws Exception
    {
        userFiles();
        new File(root, "Reports").mkdirs();
        Intent start = new Intent(app, FileManagerMainActivity.class).putExtra("not_from_workshop", true);
        FileManagerMainActivity center = Robolectric.buildActivity(FileManagerMainActivity.class, start).setup().get();
        ListView list = (ListView) center.findViewById(R.id.file_list);
        String star = center.getString(R.string.filemanager_star_files);
        awaitNames(list, "[" + star + ", Reports, docs.zip, letter.docx, notes.txt]");

        menu(list, "letter.docx", 2);
        confirm("minutes.docx");
        awaitNames(list, "[" + star + ", Reports, docs.zip, minutes.docx, notes.txt]");
        assertTrue(new File(root, "minutes.docx").isFile());

        menu(list, "minutes.docx", 1);
        Intent move = started(center);
        assertEquals(FileRemoveActivity.class.getName(), move.getComponent().getClassName());
        FileRemoveActivity mover = Robolectric.buildActivity(FileRemoveActivity.class, move).setup().get();
        ListView folders = (ListView) mover.findViewById(R.id.file_list);
        for (int i = 0; i < 100 && folders.getAdapter() == null; i++)
        {
            idle();
        }
        row(folders, "Reports").findViewById(R.id.list_item_check).performClick();
        mover.findViewById(R.id.remove_ok).performClick();
        assertTrue(mover.isFinishing());
        assertTrue(new File(root, "Reports/minutes.docx").isFile());
        assertFalse(new File(root, "minutes.docx").exists());

        center.findViewById(R.id.fileManager_add).performClick();
        fragment(center).popupWindow.getContentView().findViewById(R.id.manage_file).performClick();
        click(list, "notes.txt");
        center.findViewById(R.id.file_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        awaitNames(list, "[" + star + ", Reports, docs.zip]");
        assertFalse(new File(root, "notes.txt").exists());
    }

    private static SDFileDemoLayout fragment(Activity center)
    {
        return (SDFileDemoLayout) center.getFragmentManager().findFragmentById(R.id.filemanager_fragment);
    }

    /** Types the name into the open name dialog and confirms it. */
    private static void confirm(String name)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.positive_button).performClick();
    }

    /** Long-presses the row and picks the item of its menu (a file: star, move, rename, delete). */
    private static void menu(ListView list, String name, int item)
    {
        int position = position(list, name);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, item, item);
    }

    private static void click(AdapterView<?> list, String name)
    {
        int position = position(list, name);
        list.performItemClick(null, position, position);
    }

    private static View row(ListView list, String name)
    {
        return list.getAdapter().getView(position(list, name), null, list);
    }

    private static int position(AdapterView<?> list, String name)
    {
        List<String> names = names(list);
        assertTrue(name + " in " + names, names.contains(name));
        return names.indexOf(name);
    }

    private static List<String> names(AdapterView<?> list)
    {
        List<String> names = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
        {
            names.add(((FileInfo) list.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    private static List<String> entryNames(Activity viewer) throws Exception
    {
        ListView entries = find(viewer.getWindow().getDecorView(), ListView.class);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 100 && entries.getAdapter() == null; i++)
        {
            idle();
        }
        for (int i = 0; i < entries.getAdapter().getCount(); i++)
        {
            names.add(((com.huawei.anyoffice.sdk.doc.util.CompressObject) entries.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    private static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static void awaitNames(AdapterView<?> list, String expected) throws Exception
    {
        for (int i = 0; i < 100 && !expected.equals(names(list).toString()); i++)
        {
            idle();
        }
        assertEquals(expected, names(list).toString());
    }

    private Intent started(Activity activity) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null)
            {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null)
            {
                return next;
            }
        }
        throw new AssertionError("no screen started");
    }

    private static void idle() throws InterruptedException
    {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(30);
    }
}
