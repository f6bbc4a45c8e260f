/*
 * Describes one running process and the app behind it: process and user ids, identifier, version,
 * name, two sizes, a system-app type, signatures and icon path. It is filled only through setters
 * and read only through toString, which writes a JSON-like object with every value in quotes, ints
 * and longs included.
 */
package com.huawei.anyoffice.mdm.phoneinfo.type;

import android.content.pm.Signature;

import java.util.Arrays;

public class ProcessInfo {

    private int processId;

    private int userId;

    private String identifier;

    private String version;

    private String name;

    private long bundleSize;

    private long dynamicSize;

    private int systemAppType;

    /**
     * Holds a shallow copy made by setSignatures, so replacing slots in the caller's array
     * afterwards does not change this object, though the Signature objects are shared.
     */
    private Signature[] signatures;

    private String iconPath;

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public void setBundleSize(long bundleSize) {
        this.bundleSize = bundleSize;
    }

    public void setDynamicSize(long dynamicSize) {
        this.dynamicSize = dynamicSize;
    }

    public void setSystemAppType(int systemAppType) {
        this.systemAppType = systemAppType;
    }

    public void setSignatures(Signature[] signatures) {
        // null is kept as null instead of becoming an empty array, and toString then writes
        // "signatures":"null".
        this.signatures = (signatures == null) ? null : signatures.clone();
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    @Override
    public String toString() {
        // processId and userId come first. An unset int or long prints as "0", and a null string
        // field as "null".
        return "{\"processId\":\"" + this.processId + "\"," +
                "\"userId\":\"" + this.userId + "\"," +
                "\"identifier\":\"" + this.identifier + "\"," +
                "\"version\":\"" + this.version + "\"," +
                "\"name\":\"" + this.name + "\"," +
                "\"bundleSize\":\"" + this.bundleSize + "\"," +
                "\"dynamicSize\":\"" + this.dynamicSize + "\"," +
                "\"systemAppType\":\"" + this.systemAppType + "\"," +
                "\"signatures\":\"" + Arrays.toString(this.signatures) + "\"," +
                "\"iconPath\":\"" + this.iconPath + "\"}";
    }
}
