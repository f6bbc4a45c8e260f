package com.huawei.svn.hiwork.util;

/**
 * A file read whole into memory and handed out block by block: its name, its content and the
 * index of the next block.
 */
public class ReadFileObj
{
    private String fileName = null;
    private byte[] fileContent = null;
    private int readIndex = 0;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public byte[] getFileContent()
    {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent)
    {
        this.fileContent = fileContent;
    }

    public int getReadIndex()
    {
        return readIndex;
    }

    public void setReadIndex(int readIndex)
    {
        this.readIndex = readIndex;
    }

    /** Forgets the file, so the next read starts over. */
    public void reset()
    {
        fileName = null;
        fileContent = null;
        readIndex = 0;
    }
}
