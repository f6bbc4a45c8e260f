package com.huawei.anyoffice.sdk;

import java.io.File;

/**
 * File operations of the app's file area. Only removeFile so far (the home screen drops an
 * unreadable app icon with it); the file center's other operations belong with it.
 */
public class FileConnect
{
    /**
     * Removes the file at path.
     *
     * @return 0 when it was removed, -1 otherwise
     */
    public int removeFile(String path)
    {
        return path != null && new File(path).delete() ? 0 : -1;
    }
}
