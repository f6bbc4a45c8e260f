package com.huawei.svn.hiwork.dc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.svn.dc.ziprar.ZipFileObj;
import com.huawei.svn.dc.ziprar.ZipType;
import com.huawei.svn.hiwork.dc.obj.SizeLimit;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The rules the document viewer rests on: type by extension, the size limit, nested archives. */
@RunWith(RobolectricTestRunner.class)
public class DocsRulesTest {

    private File dir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new LoginAppRun().awaitSandbox();
        dir = new File(app.getFilesDir(), "docs");
        dir.mkdirs();
    }

    @Test
    public void typeIsTakenFromTheExtension() {
        assertTrue(DocUtil.isSupplyType("DOCX"));
        assertTrue(DocUtil.isSupplyType(".txt"));
        assertFalse(DocUtil.isSupplyType("exe"));
        assertTrue(DocUtil.isCompressType(".RAR"));
        assertFalse(DocUtil.isCompressType("pptx"));
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                DocUtil.getMIMEType("book.XLSX"));
        assertEquals("*/*", DocUtil.getMIMEType("readme"));
    }

    @Test
    public void documentsOverFiveMegabytesAreOverSize() throws Exception {
        File big = sized("big.txt", 5 * 1024 * 1024 + 1);
        File picture = sized("big.png", 5 * 1024 * 1024 + 1);
        File empty = sized("empty.docx", 0);
        assertEquals(SizeLimit.OVER_SIZE, DocUtil.getAllowSize(big.getPath(), "txt", 0));
        assertEquals(SizeLimit.ALLAW_SIZE, DocUtil.getAllowSize(picture.getPath(), "png", 0));
        assertEquals(SizeLimit.EMPTY_SIZE, DocUtil.getAllowSize(empty.getPath(), "docx", 0));
        assertEquals(SizeLimit.ALLAW_SIZE, DocUtil.getAllowSize(DocsTestFiles.txt(dir).getPath(), "txt", 0));
    }

    private File sized(String name, long length) throws Exception {
        File file = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(length);
        raf.close();
        return file;
    }

    @Test
    public void anArchiveInsideAnArchiveIsListedFromItsBytes() throws Exception {
        File notes = DocsTestFiles.txt(dir);
        File inner = DocsTestFiles.zip(new File(dir, "inner.zip"), notes);
        File outer = DocsTestFiles.zip(new File(dir, "outer.zip"), inner, DocsTestFiles.pptx(dir));

        RarZipConverter converter = new RarZipConverter();
        converter.openZipFile(outer.getPath(), null, ZipType.ZIP);
        assertEquals(names("inner.zip", "deck.pptx"), names(converter.getZipDir(outer.getPath(), ".", ".")));
        byte[] innerBytes = converter.getZipFileContent(outer.getPath(), ".", "inner.zip");
        assertArrayEquals(Files.readAllBytes(inner.toPath()), innerBytes);
        assertTrue(DocUtil.isCompressType("zip"));

        RarZipConverter nested = new RarZipConverter();
        nested.openZipFile("inner.zip", innerBytes, ZipType.ZIP);
        assertEquals(names("notes.txt"), names(nested.getZipDir("inner.zip", ".", ".")));
        assertEquals("meeting at nine", new String(nested.getZipFileContent("inner.zip", ".", "notes.txt"), "UTF-8"));
    }

    /** A document provider that hands out the first 1 MB block of a 1.5 MB file and then no row. */
    public static class FirstBlockOnlyProvider extends ContentProvider {
        private int blocks;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            if (uri.toString().endsWith("GetFileLen")) {
                cursor.addRow(new Object[] {FileSecurityDc.DC_MAX_READ_LEN * 3 / 2});
            } else if (blocks++ == 0) {
                cursor.addRow(new Object[] {new byte[FileSecurityDc.DC_MAX_READ_LEN]});
            } else {
                return null;
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFileWhoseSecondBlockIsNotHandedOutIsNotRead() {
        Robolectric.setupContentProvider(FirstBlockOnlyProvider.class, "com.huawei.svn.hiwork.DocumentProvider");
        assertNull(FileSecurityDc.fsReadFile(new File(dir, "minutes.docx").getPath()));
    }

    private static List<String> names(String... names) {
        List<String> list = new ArrayList<String>();
        for (String n : names) {
            list.add(n);
        }
        return list;
    }

    private static List<String> names(List<ZipFileObj> objs) {
        List<String> list = new ArrayList<String>();
        for (ZipFileObj o : objs) {
            list.add(o.getFileName());
        }
        return list;
    }
}
