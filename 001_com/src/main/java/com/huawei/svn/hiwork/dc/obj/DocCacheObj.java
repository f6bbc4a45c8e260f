package com.huawei.svn.hiwork.dc.obj;

import java.io.Serializable;

/**
 * A converted document in the conversion cache: its path, its size when converted, and whether
 * the conversion finished.
 */
public class DocCacheObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filePath;
    private int fileSize;
    private boolean finish;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
