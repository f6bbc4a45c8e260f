package com.huawei.svn.iweb.android.awt;

/**
 * Each flag is a distinct power of two so that flags can be ORed, e.g. WIDTH | HEIGHT is 3.
 */
public interface ImageObserver 
{
    /**
     * Flag: the width of the image is available.
     */
    public static final int WIDTH = 1;
    /**
     * Flag: the height of the image is available.
     */
    public static final int HEIGHT = 2;

    /**
     * Flag: the properties of the image are available.
     */
    public static final int PROPERTIES = 4;

    /**
     * Flag: more pixels for drawing a scaled variation of the image are available.
     */
    public static final int SOMEBITS = 8;

    /**
     * Flag: a frame of the image is complete and can be drawn again.
     */
    public static final int FRAMEBITS = 16;

    /**
     * Flag: the image is complete and can be drawn in its final form.
     */
    public static final int ALLBITS = 32;

    /**
     * Flag: loading the image has encountered an error.
     */
    public static final int ERROR = 64;

    /**
     * Flag: loading the image was aborted before it was complete.
     */
    public static final int ABORT = 128;
    /**
     * Plain numeric constants equal to the flag values, from ONE (1) to ONE_HUNDRED_TWENTY_EIGHT
     * (128).
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int FOUR = 4;
    public static final int EIGHT = 8;
    public static final int SIXTEEN = 16;
    public static final int THIRTY_TOW = 32;
    public static final int SIXTY_FOUR = 64;
    public static final int ONE_HUNDRED_TWENTY_EIGHT= 128;
}
