/*
 * Describes one installed app: identifier, version name and code, three sizes, path, a system-app
 * type, signatures and two signature digests. Every field is set through its own setter and none
 * has a getter. toString is the only reader and emits a JSON-like object in which every value,
 * numbers included, is wrapped in quotes.
 */
package com.huawei.anyoffice.mdm.phoneinfo.type;

import android.content.pm.Signature;

import java.util.Arrays;

public class InstalledAppInfo {
    private String identifier;

    private String version;

    private int versionCode;

    private String name;

    private long bundleSize;

    private long dynamicSize;

    private long appSize;

    private String appAbsolutePath;

    private int systemAppType;

    /**
     * Holds its own array from setSignatures. Later changes to slots of the caller's array do not
     * show here, but the Signature objects themselves are shared because clone copies only
     * references.
     */
    private Signature[] signatures;

    private String iconPath;

    private String signatureMD5;

    private String signatureSHA256;

    public void setSignatureSHA256(String signatureSHA256) {
        this.signatureSHA256 = signatureSHA256;
    }

    public void setSignatureMD5(String signatureMD5) {
        this.signatureMD5 = signatureMD5;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setBundleSize(long bundleSize) {
        this.bundleSize = bundleSize;
    }

    public void setDynamicSize(long dynamicSize) {
        this.dynamicSize = dynamicSize;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setSignatures(Signature[] signatures) {
        // A null argument stays null, and toString then writes "signatures":"null" because
        // Arrays.toString returns that text for a null array.
        this.signatures = (signatures == null) ? null : signatures.clone();
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystemAppType(int systemAppType) {
        this.systemAppType = systemAppType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        // Ints and longs are quoted like strings, so versionCode 3 prints as "versionCode":"3".
        // Signatures print as Arrays.toString of the array, each element's own toString inside
        // square brackets, and a null string field prints as "null".
        return "{\"identifier\":\"" + this.identifier + "\"," +
                "\"version\":\"" + this.version + "\"," +
                "\"versionCode\":\"" + this.versionCode + "\"," +
                "\"name\":\"" + this.name + "\"," +
                "\"bundleSize\":\"" + this.bundleSize + "\"," +
                "\"dynamicSize\":\"" + this.dynamicSize + "\"," +
                "\"appSize\":\"" + this.appSize + "\"," +
                "\"appAbsolutePath\":\"" + this.appAbsolutePath + "\"," +
                "\"systemAppType\":\"" + this.systemAppType + "\"," +
                "\"signatures\":\"" + Arrays.toString(this.signatures) + "\"," +
                "\"iconPath\":\"" + this.iconPath + "\"," +
                "\"signatureMD5\":\"" + this.signatureMD5 + "\"," +
                "\"signatureSHA256\":\"" + this.signatureSHA256 + "\"}";
    }
}
