package com.huawei.svn.hiwork.dc.obj;

/**
 * Interface fields are implicitly public, static and final, so callers inline these constants and
 * must be recompiled after any value change.
 */
public interface DocIntentResource {

    /**
     * In the same package, this is the open file intent extra,To
     * identify different resources to open a file when needed to
     * distinguish.
     */
    public String DOC_FROM = "docFrom";
    public String DOC_FROM_BROWSER = "browser";
    public String DOC_FROM_MAIL = "mail";
    public String DOC_FROM_COMPRESSED = "compressed";

    /**
     * Request code and result codes for the compressed-file flow; keep all three distinct so
     * results can be told apart.
     */
    public int DOC_COMPRESSED_REQUEST_CODE = 30;
    public int DOC_COMPRESSED_RESULT_CODE_DESTROY_ALL = 31;
    public int DOC_COMPRESSED_RESULT_CODE_DESTROY_SINGLE = 32;
    
    /**
     * In the same package, this is the open file intent extra,To
     * identify whether the file is open online usage.
     */
    public String DOC_STATUS = "status";
    public String DOC_STATUS_ONLINE = "online";
    public String DOC_STATUS_ENC_ONLINE = "enc_online";
    public String DOC_STATUS_THIRD_PART_ONLINE = "third_part_online";
    /**
     * This means that the bound will be transferred to the
     * intent of a file byte array.
     */
    public int DOC_BYTE_TYPE = 0;
    /**
     * Type codes come in pairs from 0 to 11: the even value is a single item and the next odd
     * value its array form, e.g. 4 int, 5 int array.
     */
    public int DOC_BYTE_ARRAY_TYPE = 1;
    /**
     * This means that the bound will be transferred to the file
     * intent of char array.
     */
    public int DOC_CHAR_TYPE = 2;
    public int DOC_CHAR_ARRAY_TYPE = 3;
    /**
     * This means that the bound will be transferred to the file
     * intent of int array.
     */
    public int DOC_INT_TYPE = 4;
    public int DOC_INT_ARRAY_TYPE = 5;
    /**
     * This means that the bound will be transferred to the file
     * intent of double array.
     */
    public int DOC_DOUBLE_TYPE = 6;
    public int DOC_DOUBLE_ARRAY_TYPE = 7;
    /**
     * This means that the bound will be transferred to the file
     * intent of array for String.
     */
    public int DOC_STRING_TYPE = 8;
    public int DOC_STRING_ARRAY_TYPE = 9;
    /**
     * This means that the bound will be transferred to the file
     * intent of array for boolean.
     */
    public int DOC_BOOLEAN_TYPE = 10;
    public int DOC_BOOLEAN_ARRAY_TYPE = 11;
}
