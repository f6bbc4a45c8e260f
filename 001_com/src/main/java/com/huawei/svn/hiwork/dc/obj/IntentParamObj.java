package com.huawei.svn.hiwork.dc.obj;

/**
 * One intent extra: key, value and its type (one of DocIntentResource's DOC_*_TYPE).
 */
public class IntentParamObj {
    private String key;
    private Object value;
    private int type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
