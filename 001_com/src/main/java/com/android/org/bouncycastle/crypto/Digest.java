package com.android.org.bouncycastle.crypto;

/**
 * Callers size the array given to doFinal from getDigestSize(), counted from outOff; update may be
 * called any number of times before doFinal.
 */
public interface Digest
{
    /**
     * Return the size, in bytes, of the digest produced by this message digest.
     *
     * @return the size, in bytes, of the digest produced by this message digest.
     */
    public int getDigestSize();

    /**
     * Update the message digest with a block of bytes.
     *
     * @param in the byte array containing the data.
     * @param off the offset into the byte array where the data starts.
     * @param len the length of the data.
     */
    public void update(byte[] in, int off, int len);

    /**
     * Close the digest, producing the final digest value. The doFinal
     * call leaves the digest reset.
     *
     * @param out the array the digest is to be copied into.
     * @param outOff the offset into the out array the digest is to start at.
     */
    public int doFinal(byte[] out, int outOff);

}
