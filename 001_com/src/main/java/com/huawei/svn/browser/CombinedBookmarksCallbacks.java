/*
 * Actions an implementer supplies: open URLs or tabs, close, or open a snapshot.
 */
package com.huawei.svn.browser;

public interface CombinedBookmarksCallbacks {

    public void openUrl(String url);

    public void openInNewTab(String... urls);

    public void close();

    public void openSnapshot(long id);
}
