package com.huawei.anyoffice.sdk.doc.util;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.VolumeManager;
import com.github.junrar.exception.RarException;
import com.github.junrar.io.IReadOnlyAccess;
import com.github.junrar.io.ReadOnlyAccessByteArray;
import com.github.junrar.rarfile.FileHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Rar archives of the sandbox (junrar): listing by pages, entry sizes and extraction.
 * Password-protected archives are reported as such; their content is not decrypted here.
 */
public class RarUtil
{
    private static final RarUtil INSTANCE = new RarUtil();

    public static RarUtil getInstance()
    {
        return INSTANCE;
    }

    private static Archive open(String path)
    {
        final byte[] content = ArchiveBytes.read(path);
        if (content == null)
        {
            return null;
        }
        try
        {
            return new Archive(new VolumeManager()
            {
                public Volume nextArchive(final Archive arc, Volume last)
                {
                    return last != null ? null : new Volume()
                    {
                        public IReadOnlyAccess getReadOnlyAccess() { return new ReadOnlyAccessByteArray(content); }
                        public long getLength() { return content.length; }
                        public Archive getArchive() { return arc; }
                    };
                }
            });
        }
        catch (RarException e)
        {
            return null;
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private static String nameOf(FileHeader header)
    {
        String name = header.isUnicode() ? header.getFileNameW() : header.getFileNameString();
        name = name.replace('\\', '/');
        return header.isDirectory() && !name.endsWith("/") ? name + "/" : name;
    }

    public boolean isFileListNeedPassword(String path)
    {
        Archive archive = open(path);
        return archive != null && archive.isEncrypted();
    }

    /** Up to 100 entries from the start-th on; null when the archive cannot be read. */
    public ArrayList<CompressObject> getFileList(String path, String password, int start)
    {
        Archive archive = open(path);
        if (archive == null)
        {
            return null;
        }
        ArrayList<CompressObject> list = new ArrayList<CompressObject>();
        List<FileHeader> headers = archive.getFileHeaders();
        for (int i = start; i < headers.size() && list.size() < ArchiveBytes.PAGE; i++)
        {
            CompressObject obj = new CompressObject();
            obj.setFileName(nameOf(headers.get(i)));
            obj.setIndex(i);
            obj.setEncrypt(headers.get(i).isEncrypted());
            list.add(obj);
        }
        return list;
    }

    public int getSize(String path, String password, String name)
    {
        Archive archive = open(path);
        if (archive != null)
        {
            for (FileHeader header : archive.getFileHeaders())
            {
                if (nameOf(header).equals(name))
                {
                    return (int) header.getFullUnpackSize();
                }
            }
        }
        return 0;
    }

    /** The content of the named entry; null when it cannot be read. */
    public byte[] extrace(String path, String password, String name)
    {
        Archive archive = open(path);
        if (archive != null)
        {
            for (FileHeader header : archive.getFileHeaders())
            {
                if (nameOf(header).equals(name) && !header.isEncrypted())
                {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try
                    {
                        archive.extractFile(header, out);
                        return out.toByteArray();
                    }
                    catch (RarException e)
                    {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
