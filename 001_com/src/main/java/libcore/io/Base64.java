package libcore.io;

/**
 * Stub of the Base64 helper; decoding is not implemented.
 */
public final class Base64 {

    /**
     * Always returns <code>null</code>.
     */
    public static byte[] decode(byte[] in) {
    	// Even empty or null input yields null, so callers must check the result before using it.
    	return null;
    }
}
