package com.huawei.svn.hiwork.util;

/**
 * A file being written block by block: its name, its full length, the buffer the blocks are
 * copied into and the index of the next block.
 */
public class WriteFileObj
{
    private String fileName = null;
    private int fileLen = 0;
    private byte[] fileContent = null;
    private int writeIndex = 0;

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public int getFileLen()
    {
        return fileLen;
    }

    public void setFileLen(int fileLen)
    {
        this.fileLen = fileLen;
    }

    public byte[] getFileContent()
    {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent)
    {
        this.fileContent = fileContent;
    }

    public int getWriteIndex()
    {
        return writeIndex;
    }

    public void setWriteIndex(int writeIndex)
    {
        this.writeIndex = writeIndex;
    }

    /** Forgets the file, so the next write starts over. */
    public void reset()
    {
        fileName = null;
        fileLen = 0;
        fileContent = null;
        writeIndex = 0;
    }
}
