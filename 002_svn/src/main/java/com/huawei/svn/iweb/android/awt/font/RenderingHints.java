package com.huawei.svn.iweb.android.awt.font;

import java.util.HashMap;

/**
 * Rendering hints handed along with image operations (key to value).
 */
public class RenderingHints extends HashMap<Object, Object>
{
    private static final long serialVersionUID = 1L;
}
