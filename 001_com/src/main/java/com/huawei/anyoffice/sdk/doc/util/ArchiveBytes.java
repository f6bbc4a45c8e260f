package com.huawei.anyoffice.sdk.doc.util;

import com.huawei.svn.tools.security.FileSecurity;

/**
 * The content of an archive in the sandbox, read through the file security layer.
 */
final class ArchiveBytes
{
    /** Entries handed out per listing call. */
    static final int PAGE = 100;

    private ArchiveBytes()
    {
    }

    static byte[] read(String path)
    {
        FileSecurity fs = new FileSecurity();
        int len = fs.fsGetFileLength(path);
        if (len <= 0 || !fs.fsOpenFile(path, "r"))
        {
            return null;
        }
        byte[] content = new byte[len];
        boolean ok = fs.fsReadFile(content);
        fs.fsCloseFile();
        return ok ? content : null;
    }
}
