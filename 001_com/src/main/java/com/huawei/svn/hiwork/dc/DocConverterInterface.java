/*
 * Contract that each converter loaded by DocConverter implements; doConvert returns the result of
 * convertDocument.
 */
package com.huawei.svn.hiwork.dc;

public interface DocConverterInterface {

    public String convertDocument(final String filePath, final byte[] srcbytes);

}
