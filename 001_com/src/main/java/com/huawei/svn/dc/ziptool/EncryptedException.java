package com.huawei.svn.dc.ziptool;

/**
 * Checked exception, so callers must catch or declare it. The no-argument form leaves the message
 * null.
 */
public class EncryptedException extends Exception {

    private static final long serialVersionUID = -4739097728503689838L;

    /**
     *Creates a new EncryptedException with a null as it's error message.
     */
    public EncryptedException() {
        super();
    }

    /**
     * Creates a new EncryptedException with the specified message.
     *
     * @param message the exception message.
     */
    public EncryptedException(String message) {
        super(message);
    }
}
