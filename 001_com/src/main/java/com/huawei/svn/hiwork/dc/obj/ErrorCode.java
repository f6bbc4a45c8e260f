package com.huawei.svn.hiwork.dc.obj;

public enum ErrorCode {

    TYPE_ERROR_OR_HALF_BAKED("0"), // The data type error or semi-finished products
                                   //after failure.
    CONVERT_EXCEPTION("1"); // The convert exception.

    /**
     * Code string returned by getCodeResult, "0" or "1".
     */
    private String _result;

    private ErrorCode(String result) {
        _result = result;
    }

    public String getCodeResult() {
        return _result;
    }
}
