/*
 * Turns one VML path segment, a command keyword followed by its raw argument text, into a
 * PathCommand holding a list of argument strings. createPathCommand picks the implementation class
 * from the shared impls table by prefix and instantiates it through its no-argument constructor.
 * It then fills the arguments using parsePathSegment. VmlShapePath builds its tokenizing regex
 * from the same impls keys, so adding a key here both lets that keyword be found in path text and
 * maps it to a class.
 */
package com.huawei.svn.hiwork.dc.word.vml.path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PathCommandParser {
    /**
     * States of the argument scanner: ARG while a token is being collected, COMMA right after a
     * separating comma, BLANK right after a space that ended a token.
     */
    private final static int ENTRY_ARG = 0;  //默认进入此状态
    private final static int ENTRY_COMMA = 1;
    private final static int ENTRY_BLANK = 2;

    /**
     * Maps each keyword to its implementation class. Every class must be a PathCommand with an
     * accessible no-argument constructor, or createPathCommand fails to build it. No key is a
     * prefix of another, so at most one key can match the start of a segment.
     */
    final static Map<String, Class<?>> impls = new HashMap<String, Class<?>>();

    static {
        impls.put("m", MoveToCommand.class);
        impls.put("l", LineToCommand.class);
        impls.put("c", CurveToCommand.class);
        impls.put("x", CloseCommand.class);
        impls.put("e", EndCommand.class);
        impls.put(RMoveToCommand.command, RMoveToCommand.class);
        impls.put(RLineToCommand.command, RLineToCommand.class);
        impls.put(RCurveToCommand.command, RCurveToCommand.class);
        impls.put("nf", NoFillCommand.class);
        impls.put("ns", NoStrokeCommand.class);
        impls.put("ae", AngleEllipseToCommand.class);
        impls.put("al", AngleEllipseCommand.class);
        impls.put("at", ArcToCommand.class);
        impls.put("ar", ArcCommand.class);
        impls.put("wa", ClockwiseArcToCommand.class);
        impls.put("wr", ClockwiseArcCommand.class);
        impls.put("qx", EllipticalQaudranTxCommand.class);
        impls.put("qy", EllipticalQaudranTyCommand.class);
        impls.put(QuadraticBezierCommand.command, QuadraticBezierCommand.class);
    }


    /**
     * Returns a new command for the key that starts pathCmd. If building the command or setArgs
     * throws, the stack trace is printed and the search continues; since no other key matches, the
     * RuntimeException below follows. A null pathCmd throws NullPointerException from startsWith.
     */
    public static PathCommand createPathCommand(String pathCmd) {
        for (String command : impls.keySet()) {
            if (pathCmd.startsWith(command)) {
                Class<?> c = impls.get(command);
                try {
                    PathCommand pc = (PathCommand) c.getDeclaredConstructor().newInstance();
                    ArrayList<String> argList = new ArrayList<String>();
                    parsePathSegment(pathCmd, argList);
                    for (String str : argList) {
                        System.out.println(str);
                    }
                    pc.setArgs(argList);
                    return pc;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        throw new RuntimeException("Unsupported formula: " + pathCmd);
    }

    /**
     * Appends the arguments that follow the matched keyword to argList and never clears it first.
     * Tokens end at spaces or commas, and an empty slot between or before commas becomes "0". For
     * example, "l10,,20" gives 10, 0, 20 and "m 10 20" gives 10, 20. A bare keyword such as "x"
     * appends one empty string.
     */
    public static void parsePathSegment(String pathCmd, ArrayList<String> argList) {
        for (String command : impls.keySet()) {
            if (pathCmd.startsWith(command)) {
                char[] pathBuf = pathCmd.toCharArray();
                int state = ENTRY_ARG;

                StringBuilder sb = new StringBuilder();
                for (int i = command.length(); i < pathBuf.length; i++) {
                    if (state == ENTRY_COMMA) {
                        switch (pathBuf[i]) {
                        case ' ':
                            break;
                        case ',':
                            state = ENTRY_COMMA;
                            // 添加一个默认的参数
                            argList.add("0");
                            break;
                        default:
                            state = ENTRY_ARG;
                            sb.append(pathBuf[i]);
                            break;
                        }
                    } else if (state == ENTRY_BLANK) {
                        //忽略空格
                        switch (pathBuf[i]) {
                        case ' ':
                            break;
                        case ',':
                            state = ENTRY_COMMA;
                            break;
                        default:
                            state = ENTRY_ARG;
                            sb.append(pathBuf[i]);
                            break;
                        }
                    } else if (state == ENTRY_ARG) {
                        switch (pathBuf[i]) {
                        case ' ':
                            if (sb.length() == 0) {
                                break;
                            }
                            state = ENTRY_BLANK;
                            argList.add(sb.toString());
                            sb = new StringBuilder();
                            break;
                        case ',':
                            state = ENTRY_COMMA;
                            String str = sb.toString();
                            if (str.isEmpty()) {
                                str = "0";
                            }
                            argList.add(str);
                            sb = new StringBuilder();
                            break;
                        // '@' closes any pending token and starts a new one that keeps the '@'.
                        // For example, "al10800,10800@0@0" yields 10800, 10800, @0, @0.
                        case '@':
                            // 加入一个前面的参数命令
                            if (sb.length() > 0) { //还不属于这个参数命令
                                argList.add(sb.toString());
                            }
                            sb = new StringBuilder();
                            sb.append(pathBuf[i]);
                            break;
                        default:
                            sb.append(pathBuf[i]);
                            break;
                        }
                    }

                }
                // Flushes the pending token. A trailing comma or space leaves the state not ARG,
                // so "0" is added and "l10," gives 10, 0.
                String lastStr = sb.toString();
                if (lastStr.isEmpty() && state != ENTRY_ARG) {
                    lastStr = "0";
                }
                argList.add(lastStr);

            }
        }

    }

    public static void main(String[] args) {

        String seg = "al10800,10800@0@0@2@14,10800,10800,10800,10800@3@15";

        ArrayList<String> argList = new ArrayList<String>();
        parsePathSegment(seg, argList);
        for (String str : argList) {
            System.out.println(str);
        }
    }

}
