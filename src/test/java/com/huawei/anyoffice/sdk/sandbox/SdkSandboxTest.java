package com.huawei.anyoffice.sdk.sandbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The SDK's sandbox: clipboard, encrypted files and strings, key-value store. */
@RunWith(RobolectricTestRunner.class)
public class SdkSandboxTest
{
    private Application app;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        assertTrue(SDKContext.getInstance().init(option));
    }

    @Test
    public void copyStaysInsideTheSandboxAndPastesBack()
    {
        ClipboardManager system = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        SDKClipboard.getInstance().setText("quarterly numbers");
        assertEquals("", String.valueOf(system.getText()));
        assertTrue(SDKClipboard.getInstance().hasText());
        assertEquals("quarterly numbers", SDKClipboard.getInstance().getText().toString());

        // text copied outside the app afterwards wins
        system.setText("from another app");
        assertEquals("from another app", SDKClipboard.getInstance().getText().toString());
    }

    @Test
    public void fileWrittenEncryptedReadsBack() throws Exception
    {
        String path = new File(app.getFilesDir(), "report.txt").getPath();
        byte[] plain = "confidential report, second draft".getBytes(StandardCharsets.UTF_8);
        FileSecurity writer = new FileSecurity();
        assertTrue(writer.fsOpenFile(path, "w"));
        assertTrue(writer.fsWriteFile(plain));
        writer.fsCloseFile();

        byte[] onDisk = Files.readAllBytes(new File(path).toPath());
        assertFalse(new String(onDisk, StandardCharsets.ISO_8859_1).contains("confidential"));
        assertEquals(plain.length, writer.fsGetFileLength(path));

        FileSecurity reader = new FileSecurity();
        assertTrue(reader.fsOpenFile(path, "r"));
        byte[] back = new byte[plain.length];
        assertTrue(reader.fsReadFile(back));
        reader.fsCloseFile();
        assertArrayEquals(plain, back);
        assertTrue(reader.isEncFolder(app.getFilesDir().getPath()));
    }

    @Test
    public void stringCipherAndDigests()
    {
        String enc = EncryptTool.encryption("p@ssw0rd");
        assertNotEquals("p@ssw0rd", enc);
        assertNotEquals(enc, EncryptTool.encryption("p@ssw0rd"));
        assertEquals("p@ssw0rd", EncryptTool.decodeAndDecrypt(enc));
        // a character outside the BMP (an emoji) takes four bytes in UTF-8
        assertEquals("see you \uD83D\uDE00", EncryptTool.decodeAndDecrypt(EncryptTool.encryption("see you \uD83D\uDE00")));
        assertEquals("5e884898da28047151d0e56f8dc6292773603d0d6aabbdd62a11ef721d1542d8",
            EncryptTool.digestSHA256("password"));
        assertEquals("5f4dcc3b5aa765d61d8327deb882cf99", EncryptTool.digestMD5("password"));
    }

    @Test
    public void keySpaceKeepsSharedAndPrivateItemsApart()
    {
        assertEquals("", KeySpace.getGroupItem("ONLOGIN", "fullName"));
        assertTrue(KeySpace.setGroupItem("ONLOGIN", "fullName", "Alice Liu"));
        assertTrue(KeySpace.setGroupItemPrivate("ONLOGIN", "fullName", "private"));
        assertEquals("Alice Liu", KeySpace.getGroupItem("ONLOGIN", "fullName"));
        assertEquals("private", KeySpace.getGroupItemPrivate("ONLOGIN", "fullName"));
        assertTrue(KeySpace.deleteGroupItem("ONLOGIN", "fullName"));
        assertEquals("", KeySpace.getGroupItem("ONLOGIN", "fullName"));
        assertEquals("private", KeySpace.getGroupItemPrivate("ONLOGIN", "fullName"));
    }
}
