/*
 * Writes go through FilterOutputStream unchanged to the wrapped stream, because no methods are
 * added here.
 */
package com.android.org.bouncycastle.asn1;

import java.io.FilterOutputStream;
import java.io.OutputStream;

public class DEROutputStream extends FilterOutputStream implements DERTags {
    public DEROutputStream(OutputStream os) {
        super(os);
    }
}
