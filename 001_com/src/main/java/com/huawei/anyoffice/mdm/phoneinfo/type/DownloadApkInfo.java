/*
 * Carries one downloaded package's identifier, file and icon paths, name, version and two sizes,
 * set one at a time through setters. Only the identifier has a getter, and toString writes
 * everything as one JSON-like object.
 */
package com.huawei.anyoffice.mdm.phoneinfo.type;

public class DownloadApkInfo {
    private String identifier;

    private String appAbsolutePath;

    private String iconPath;

    private String name;

    private String version;

    /**
     * Both sizes are long and default to 0, so toString writes 0 for any size whose setter was
     * never called.
     */
    private long bundleSize;

    private long appSize;

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setAppAbsolutePath(String appAbsolutePath) {
        // Stored as given. toString later places it between quotes without escaping, so a quote or
        // backslash in the path is copied verbatim.
        this.appAbsolutePath = appAbsolutePath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBundleSize(long bundleSize) {
        this.bundleSize = bundleSize;
    }

    @Override
    public String toString() {
        // Values are inserted as they are. A null string prints as "null" between the quotes, e.g.
        // "iconPath":"null". bundleSize and appSize are written as numbers.
        return "{\"identifier\":\"" + this.identifier + "\"," +
                "\"appAbsolutePath\":\"" + this.appAbsolutePath + "\"," +
                "\"iconPath\":\"" + this.iconPath + "\"," +
                "\"name\":\"" + this.name + "\"," +
                "\"version\":\"" + this.version + "\"," +
                "\"bundleSize\":" + this.bundleSize + "," +
                "\"appSize\":" + this.appSize + "}";
    }
}
