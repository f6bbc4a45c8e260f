package libcore.net;

/**
 * Stub of the helper that converts MimeTypes to extensions and
 * vice versa; no lookups are implemented.
 */
public final class MimeUtils  {

    /**
     * Reports false for every input, null included, so no MIME type is ever known here.
     */
    public static boolean hasMimeType(String mimeType){
		return false;
    }

    /**
     * Always returns <code>null</code>.
     * @param extension file termination.
     */
    public static String guessMimeTypeFromExtension(String extension){
    	return null;
    }

    /**
     * Likewise false for every extension, null included.
     */
    public static boolean hasExtension(String extension) {
		return false;
    }

    /**
     * Always returns <code>null</code>.
     * @param mimeType MimeType.
     */
    public static String guessExtensionFromMimeType(String mimeType){
		return null;
    }
}
