/*
 * Holds the commands parsed from a VML path attribute and replays them onto a new GeneralPath. The
 * constructor tokenizes the attribute once and hands each token to
 * PathCommandParser.createPathCommand. execute runs the commands in source order with one shared
 * ShapeContext, so each relative command sees the current point left by earlier ones.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import com.huawei.svn.hiwork.dc.word.vml.ShapeContext;
import com.huawei.svn.iweb.android.awt.geom.GeneralPath;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VmlShapePath {

    private final List<PathCommand> commands = new ArrayList<PathCommand>();

    public VmlShapePath(String pathAttribute) {
        //根据属性解析路径命令
        parsePathCommand(pathAttribute);
    }

    /**
     * A token is a keyword from the parser's table followed by every non-letter character after
     * it. For example, "m0,0l10,10x" splits into "m0,0", "l10,10" and "x". Letters that belong to
     * no keyword are skipped by find.
     */
    private void parsePathCommand(String path) {
        //先移除更坐标系的高密度坐标
        String s = path.replaceAll("(ha|hb|hc|hd|he|hf|hg|hh|hi)", "");

        StringBuilder regexBuilder = new StringBuilder();
        regexBuilder.append("(");
        for (String cmd : PathCommandParser.impls.keySet()) {
            regexBuilder.append(cmd).append("|");
        }
        //变成")"
        regexBuilder.setCharAt(regexBuilder.length() - 1, ')');
        //加入匹配命令参数（非字母字符）的规则
        regexBuilder.append("[^a-zA-Z]*");
        Pattern p = Pattern.compile(regexBuilder.toString());
        Matcher m = p.matcher(s);

        while (m.find()) {
            System.out.println("pathCommand ====> " + m.group());
            PathCommand pc = PathCommandParser.createPathCommand(m.group());
            commands.add(pc);
        }

    }

    /**
     * A fresh path is built on each call and is not returned; each command receives it together
     * with ctx.
     */
    public void execute(ShapeContext ctx) {
        //创建路径
        GeneralPath path = new GeneralPath();

        //执行所有命令
        for (PathCommand pc : commands) {
            pc.execute(path, ctx);
        }

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VmlShapePath: ").append("commands size=").append(commands.size()).append("\n");
        for (PathCommand cmd : commands) {
            sb.append("  ").append(cmd.toString()).append("\n");
        }
        return sb.toString();

    }
}
