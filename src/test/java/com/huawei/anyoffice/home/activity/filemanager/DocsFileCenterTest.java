package com.huawei.anyoffice.home.activity.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.sdk.FileConnect;
import com.huawei.anyoffice.sdk.doc.ui.RarViewer;
import com.huawei.anyoffice.sdk.doc.util.CompressObject;
import com.huawei.svn.DocViewer;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.dc.DocsTestFiles;
import com.huawei.svn.onlinebrowse.OnlineBrowseActivity43;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file center of a user whose policy shows it, opened from the home screen's slide menu after
 * a login: it opens a document and an archive entry in the app's viewer; it makes a folder, stars,
 * searches, renames, moves (FileRemoveActivity) and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class DocsFileCenterTest
{
    private LoginAppRun run;

    private File root;

    /** Logs in, puts the user's files in the sandbox (a letter, notes, an archive) and opens the file center. */
    private FileManagerMainActivity fileCenter() throws Exception
    {
        run = new LoginAppRun();
        Workshop home = run.logIn("dave", "dave123");
        root = new File(new FileConnect().getUserDataPath());
        DocsTestFiles.docx(root);
        DocsTestFiles.rar(new File(root, "docs.rar"), DocsTestFiles.png(run.app.getCacheDir()), DocsTestFiles.txt(root));
        home.findViewById(R.id.workshop_slide_item_file_center).performClick();
        Intent start = run.nextStarted();
        assertEquals(FileManagerMainActivity.class.getName(), start.getComponent().getClassName());
        FileManagerMainActivity center = (FileManagerMainActivity) run.open(start);
        awaitNames(files(center), "[" + center.getString(R.string.filemanager_star_files) + ", docs.rar, letter.docx, notes.txt]");
        return center;
    }

    @Test
    public void aDocumentAndAnArchiveEntryOpenInTheViewer() throws Exception
    {
        FileManagerMainActivity center = fileCenter();
        click(files(center), "letter.docx");
        OnlineBrowseActivity43 page = viewer(run.nextStarted());
        assertEquals("letter.docx", page.getIntent().getStringExtra("filename"));
        assertSame(page, shadowOf(page.mWebview).getJavascriptInterface("docviewer"));
        assertNotNull(OnlineBrowseActivity43.class.getMethod("getExcelValue", int.class, int.class)
                .getAnnotation(JavascriptInterface.class));
        run.waitFor(() -> served(page).contains("Quarterly letter"));
        assertTrue(served(page), served(page).contains("Quarterly letter") && served(page).contains("<table"));

        click(files(center), "docs.rar");
        Intent archive = run.nextStarted();
        assertEquals(RarViewer.class.getName(), archive.getComponent().getClassName());
        Activity rar = run.open(archive);
        ListView entries = find(rar.getWindow().getDecorView(), ListView.class);
        run.waitFor(() -> entries.getAdapter() != null);
        assertEquals("[., logo.png, notes.txt]", entryNames(entries).toString());
        entries.performItemClick(null, 1, 1);
        // a picture: a view intent typed with the app's package, which the system resolves
        Intent entry = run.nextStarted();
        ActivityInfo target = run.app.getPackageManager().resolveActivity(entry, 0).activityInfo;
        OnlineBrowseActivity43 picture = viewer(entry.setClassName(target.packageName, target.name));
        assertEquals("$logo.png", picture.getIntent().getStringExtra("filename"));
        assertEquals(new String(DocsTestFiles.png(), "ISO-8859-1"), served(picture));
    }

    @Test
    public void aPageOpenedByThePageLoadsOnTheScreensThread() throws Exception
    {
        FileManagerMainActivity center = fileCenter();
        click(files(center), "letter.docx");
        OnlineBrowseActivity43 page = viewer(run.nextStarted());
        String letter = shadowOf(page.mWebview).getLastLoadedUrl();
        String notes = new File(root, "notes.txt").getPath();
        // the page's script calls the viewer on the web view's bridge thread; a device's web view
        // takes calls only on the screen's thread
        Thread bridge = new Thread(() -> page.openUrl(notes), "JavaBridge");
        bridge.start();
        bridge.join();
        assertEquals(letter, shadowOf(page.mWebview).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file://" + notes, shadowOf(page.mWebview).getLastLoadedUrl());
    }

    @Test
    public void aZipWithoutFolderEntriesShowsItsFolders() throws Exception
    {
        run = new LoginAppRun();
        Workshop home = run.logIn("dave", "dave123");
        root = new File(new FileConnect().getUserDataPath());
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "plans.zip")));
        zip.putNextEntry(new ZipEntry("notes.txt"));
        zip.write("meeting at nine".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("2024/q1.txt"));
        zip.write("budget".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("old/"));
        zip.putNextEntry(new ZipEntry("old/q4.txt"));
        zip.close();
        home.findViewById(R.id.workshop_slide_item_file_center).performClick();
        FileManagerMainActivity center = (FileManagerMainActivity) run.open(run.nextStarted());
        awaitNames(files(center), "[" + center.getString(R.string.filemanager_star_files) + ", plans.zip]");

        click(files(center), "plans.zip");
        Activity archive = run.open(run.nextStarted());
        ListView entries = find(archive.getWindow().getDecorView(), ListView.class);
        run.waitFor(() -> entries.getAdapter() != null);
        assertEquals("[., notes.txt, old/, 2024/]", entryNames(entries).toString());
        entries.performItemClick(null, 3, 3);
        assertEquals("[.., 2024/q1.txt]", entryNames(entries).toString());
    }

    @Test
    public void aZipWithAPasswordProtectedEntryListsItAsSuch() throws Exception
    {
        run = new LoginAppRun();
        Workshop home = run.logIn("dave", "dave123");
        root = new File(new FileConnect().getUserDataPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("salaries.txt"));
        zip.write("confidential".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("notes.txt"));
        zip.write("meeting at nine".getBytes("UTF-8"));
        zip.close();
        byte[] archive = bytes.toByteArray();
        // salaries.txt is password-protected: bit 0 of its flags, in its local and central headers
        archive[6] |= 1;
        for (int at = archive.length - 4; at >= 0; at--)
        {
            if (archive[at] == 'P' && archive[at + 1] == 'K' && archive[at + 2] == 1 && archive[at + 3] == 2
                    && new String(archive, at + 46, 12, "UTF-8").equals("salaries.txt"))
            {
                archive[at + 8] |= 1;
            }
        }
        Files.write(new File(root, "pay.zip").toPath(), archive);
        home.findViewById(R.id.workshop_slide_item_file_center).performClick();
        FileManagerMainActivity center = (FileManagerMainActivity) run.open(run.nextStarted());
        awaitNames(files(center), "[" + center.getString(R.string.filemanager_star_files) + ", pay.zip]");

        click(files(center), "pay.zip");
        Activity viewer = run.open(run.nextStarted());
        ListView entries = find(viewer.getWindow().getDecorView(), ListView.class);
        run.waitFor(() -> entries.getAdapter() != null);
        assertEquals("[., salaries.txt, notes.txt]", entryNames(entries).toString());
        assertTrue(((CompressObject) entries.getAdapter().getItem(1)).isEncrypt());
        assertFalse(((CompressObject) entries.getAdapter().getItem(2)).isEncrypt());
        // the plain entry behind it opens
        entries.performItemClick(null, 2, 2);
        Intent entry = run.nextStarted();
        assertTrue(String.valueOf(entry), entry != null && entry.getData().getPath().endsWith("$notes.txt"));
    }

    /** DocViewer, started by the intent, converts and hands the page to the browser. */
    private OnlineBrowseActivity43 viewer(Intent intent) throws Exception
    {
        assertEquals(DocViewer.class.getName(), intent.getComponent().getClassName());
        run.open(intent);
        Intent browser = run.nextStarted();
        assertEquals(OnlineBrowseActivity43.class.getName(), browser.getComponent().getClassName());
        return (OnlineBrowseActivity43) run.open(browser);
    }

    /** What the page's web view gets for the address it loads, through the browser's request hook. */
    private static String served(OnlineBrowseActivity43 page)
    {
        WebView web = page.mWebview;
        WebResourceResponse response = shadowOf(web).getWebViewClient().shouldInterceptRequest(web,
                shadowOf(web).getLastLoadedUrl());
        try
        {
            return response == null ? "" : new String(response.getData().readAllBytes(), "ISO-8859-1");
        }
        catch (java.io.IOException e)
        {
            throw new AssertionError(e);
        }
    }

    @Test
    public void foldersStarsSearchRenameMoveAndDeleteChangeTheSandboxFiles() throws Exception
    {
        FileManagerMainActivity center = fileCenter();
        ListView list = files(center);
        String star = center.getString(R.string.filemanager_star_files);

        center.findViewById(R.id.fileManager_add).performClick();
        fragment(center).popupWindow.getContentView().findViewById(R.id.create_folder).performClick();
        confirm("Reports");
        assertTrue(new File(root, "Reports").isDirectory());
        awaitNames(list, "[" + star + ", Reports, docs.rar, letter.docx, notes.txt]");

        menu(list, "notes.txt", 0);
        awaitNames(list, "[" + star + ", Reports, docs.rar, letter.docx, notes.txt]");
        click(list, star);
        awaitNames(list, "[notes.txt]");
        click((AdapterView<?>) center.findViewById(R.id.listview), center.getString(R.string.all_file));
        awaitNames(list, "[" + star + ", Reports, docs.rar, letter.docx, notes.txt]");

        center.findViewById(R.id.fileManager_search).performClick();
        EditText search = (EditText) center.findViewById(R.id.serachText);
        search.setText("lett");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitNames(list, "[letter.docx]");
        center.onBackPressed();
        awaitNames(list, "[" + star + ", Reports, docs.rar, letter.docx, notes.txt]");

        menu(list, "letter.docx", 2);
        confirm("minutes.docx");
        awaitNames(list, "[" + star + ", Reports, docs.rar, minutes.docx, notes.txt]");
        assertTrue(new File(root, "minutes.docx").isFile());

        menu(list, "minutes.docx", 1);
        Intent move = run.nextStarted();
        assertEquals(FileRemoveActivity.class.getName(), move.getComponent().getClassName());
        FileRemoveActivity mover = (FileRemoveActivity) run.open(move);
        ListView folders = (ListView) mover.findViewById(R.id.file_list);
        run.waitFor(() -> folders.getAdapter() != null);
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
        awaitNames(list, "[" + star + ", Reports, docs.rar]");
        assertFalse(new File(root, "notes.txt").exists());
    }

    @Test
    public void aFileDeletedFromTheSearchResultsIsTheOneShown() throws Exception
    {
        FileManagerMainActivity center = fileCenter();
        ListView list = files(center);
        center.findViewById(R.id.fileManager_search).performClick();
        EditText search = (EditText) center.findViewById(R.id.serachText);
        search.setText("te");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitNames(list, "[letter.docx, notes.txt]");

        menu(list, "notes.txt", 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(new File(root, "notes.txt").exists());
        assertTrue(new File(root, "docs.rar").isFile());
    }

    private static ListView files(Activity center)
    {
        return (ListView) center.findViewById(R.id.file_list);
    }

    private static SDFileDemoLayout fragment(Activity center)
    {
        return (SDFileDemoLayout) center.getFragmentManager().findFragmentById(R.id.filemanager_fragment);
    }

    /** Types the name into the open name dialog and confirms it. */
    private static void confirm(String name)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the name field shows", dialog.findViewById(R.id.edit_text).isShown());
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

    private static List<String> entryNames(ListView entries)
    {
        List<String> names = new ArrayList<String>();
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

    private void awaitNames(AdapterView<?> list, String expected) throws Exception
    {
        run.waitFor(() -> expected.equals(names(list).toString()));
        assertEquals(expected, names(list).toString());
    }
}
