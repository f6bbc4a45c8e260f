/*
 * Base for path commands: each one holds raw argument strings and, in execute, resolves them
 * through the shape context and draws into a shared GeneralPath.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

import java.util.ArrayList;
import java.util.List;

public  abstract class PathCommand {
    protected List<String> argList = new ArrayList<String>();

    public void setArgs(List<String>  args) {
            // This appends rather than replaces, so calling setArgs twice joins both lists.
            argList.addAll(args);
    }
    public abstract void execute(GeneralPath path, ShapeContext ctx);
}
