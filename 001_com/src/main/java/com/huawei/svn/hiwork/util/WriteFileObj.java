package com.huawei.svn.hiwork.util;

/**
 * A file received block by block before it is written: its name, total length, content and the
 * next block index.
 */
public class WriteFileObj {
    private String fileName;
    private int fileLen;
    private byte[] fileContent;
    private int writeIndex;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileLen() {
        return fileLen;
    }

    public void setFileLen(int fileLen) {
        this.fileLen = fileLen;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public int getWriteIndex() {
        return writeIndex;
    }

    public void setWriteIndex(int writeIndex) {
        this.writeIndex = writeIndex;
    }

    public void reset() {
        fileName = null;
        fileLen = 0;
        fileContent = null;
        writeIndex = 0;
    }
}
