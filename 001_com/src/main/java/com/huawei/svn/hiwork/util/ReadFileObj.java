package com.huawei.svn.hiwork.util;

/**
 * A file read whole and handed out block by block: its name, content and the next block index.
 */
public class ReadFileObj {
    private String fileName;
    private byte[] fileContent;
    private int readIndex;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public int getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(int readIndex) {
        this.readIndex = readIndex;
    }

    public void reset() {
        fileName = null;
        fileContent = null;
        readIndex = 0;
    }
}
