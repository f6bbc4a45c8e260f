package com.huawei.svn.hiwork.hybridui;

import java.util.List;

/**
 * The mailbox information of jsSetMailboxInfo: the server type and the folders.
 */
public class ProtocolAndFolders implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String serverType;
    private List<FolderName> folders;

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public List<FolderName> getFolders() {
        return folders;
    }

    public void setFolders(List<FolderName> folders) {
        this.folders = folders;
    }
}
