package com.huawei.anyoffice.sdk.doc.util;

/**
 * One entry of an archive listing: its name (folders end with "/"), its place in the archive and
 * whether it is encrypted.
 */
public class CompressObject
{
    private String fileName;

    private int index;

    private boolean encrypt;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public boolean isEncrypt()
    {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt)
    {
        this.encrypt = encrypt;
    }
}
