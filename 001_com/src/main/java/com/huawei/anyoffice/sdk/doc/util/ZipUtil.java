package com.huawei.anyoffice.sdk.doc.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
        /** in is null for an encrypted entry. @return false to stop */
        boolean visit(ZipEntry entry, int index, ZipInputStream in) throws IOException;
    }

    /**
     * Entries in the order of the archive's central directory. A plain entry is read by a stream
     * started at its own header; an encrypted one (which the stream cannot pass) only by its name.
     */
    private boolean walk(String path, Visitor visitor)
    {
        byte[] content = ArchiveBytes.read(path);
        if (content == null)
        {
            return false;
        }
        ByteBuffer zip = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
        int at = content.length - 22;
        while (at >= 0 && zip.getInt(at) != 0x06054b50)
        {
            at--;
        }
        try
        {
            at = at < 0 ? -1 : zip.getInt(at + 16);
            for (int index = 0; at >= 0 && zip.getInt(at) == 0x02014b50; index++)
            {
                int flags = zip.getShort(at + 8);
                int nameLength = zip.getShort(at + 28) & 0xFFFF;
                int local = zip.getInt(at + 42);
                ZipInputStream in = null;
                ZipEntry entry;
                if ((flags & 1) != 0)
                {
                    entry = new ZipEntry(new String(content, at + 46, nameLength,
                            Charset.forName((flags & 0x800) != 0 ? "UTF-8" : "GBK")));
                }
                else
                {
                    in = new ZipInputStream(new ByteArrayInputStream(content, local, content.length - local),
                            Charset.forName("GBK"));
                    entry = in.getNextEntry();
                }
                if (entry == null || !visitor.visit(entry, index, in))
                {
                    break;
                }
                at += 46 + nameLength + (zip.getShort(at + 30) & 0xFFFF) + (zip.getShort(at + 32) & 0xFFFF);
            }
            return at >= 0;
        }
        catch (IOException e)
        {
            return false;
        }
        catch (IndexOutOfBoundsException e)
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
                    obj.setEncrypt(in == null);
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
                if (in == null)
                {
                    return false;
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
