package com.huawei.svn.hiwork.hybridui;

/**
 * One folder of the mailbox: its type and path.
 */
public class FolderName implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
