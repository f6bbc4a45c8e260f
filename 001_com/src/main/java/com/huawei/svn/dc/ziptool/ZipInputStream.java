package com.huawei.svn.dc.ziptool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipException;

/**
 * Reads a zip archive entry by entry. Names not flagged as UTF-8 are read as GBK, as Chinese
 * archivers write them; an encrypted entry gives an EncryptedException.
 */
public class ZipInputStream {

    private final java.util.zip.ZipInputStream in;

    public ZipInputStream(InputStream input) {
        in = new java.util.zip.ZipInputStream(input, Charset.forName("GBK"));
    }

    public ZipEntry getNextEntry() throws IOException, EncryptedException {
        java.util.zip.ZipEntry entry;
        try {
            entry = in.getNextEntry();
        } catch (ZipException e) {
            if (e.getMessage() != null && e.getMessage().contains("encrypted")) {
                throw new EncryptedException(e.getMessage());
            }
            throw e;
        }
        return entry == null ? null : new ZipEntry(entry);
    }

    public int read(byte[] buffer) throws IOException {
        return in.read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        return in.read(buffer, offset, length);
    }

    public void close() throws IOException {
        in.close();
    }
}
