package com.huawei.anyoffice.sdk.doc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * Zip archives of the sandbox: listing by pages, entry sizes and extraction. Encrypted entries
 * are listed as such and not extracted (no zip password cipher here).
 */
public class ZipUtil
{
    private static final ZipUtil INSTANCE = new ZipUtil();

    public static ZipUtil getInstance()
    {
        return INSTANCE;
    }

    private interface Visitor
    {
        /** @return false to stop */
        boolean visit(ZipEntry entry, int index, ZipInputStream in) throws IOException;
    }

    private boolean walk(String path, Visitor visitor)
    {
        byte[] content = ArchiveBytes.read(path);
        if (content == null)
        {
            return false;
        }
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(content), Charset.forName("GBK"));
        try
        {
            int index = 0;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; index++)
            {
                if (!visitor.visit(entry, index, in))
                {
                    break;
                }
            }
            in.close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Up to 100 entries from the start-th on; null when the archive cannot be read. */
    public ArrayList<CompressObject> getFileList(String path, String password, final int start)
    {
        final ArrayList<CompressObject> list = new ArrayList<CompressObject>();
        boolean read = walk(path, new Visitor()
        {
            public boolean visit(ZipEntry entry, int index, ZipInputStream in)
            {
                if (index >= start)
                {
                    CompressObject obj = new CompressObject();
                    obj.setFileName(entry.getName().replace('\\', '/'));
                    obj.setIndex(index);
                    list.add(obj);
                }
                return list.size() < ArchiveBytes.PAGE;
            }
        });
        return read ? list : null;
    }

    public int getSize(String path, String password, String name, int index)
    {
        byte[] data = extrace(path, password, name, index);
        return data == null ? 0 : data.length;
    }

    /** The content of the entry at index (named name); null when it cannot be read. */
    public byte[] extrace(String path, String password, final String name, final int index)
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final boolean[] found = { false };
        walk(path, new Visitor()
        {
            public boolean visit(ZipEntry entry, int i, ZipInputStream in) throws IOException
            {
                if (i != index || !entry.getName().replace('\\', '/').equals(name))
                {
                    return true;
                }
                byte[] buf = new byte[8192];
                try
                {
                    for (int n; (n = in.read(buf)) > 0;)
                    {
                        out.write(buf, 0, n);
                    }
                    found[0] = true;
                }
                catch (ZipException e)
                {
                    found[0] = false;
                }
                return false;
            }
        });
        return found[0] ? out.toByteArray() : null;
    }
}
