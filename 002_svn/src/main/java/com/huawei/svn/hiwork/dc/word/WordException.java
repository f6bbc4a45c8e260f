/*
 * Unchecked exception that the Word convert methods throw when POI cannot open the bytes; convert
 * maps it to a type-error code.
 */
package com.huawei.svn.hiwork.dc.word;

public class WordException extends RuntimeException {
    private static final long serialVersionUID = 7409591652627331363L;

    public WordException() {
        
    }
    
    public WordException(String msg) {
        super(msg);
    }
    
    public WordException(Throwable cause) {
        super(cause);
    }
    
    public WordException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
