/*
 * Level-filtered logging front end that sends each message either to the native-backed Log class
 * or to the Android system log. The static logLevel threshold decides which calls pass, and
 * logSwitch then picks the destination. On the Android path the text gets a caller description
 * from getTraceInfo appended. The public log methods are synchronized on the class, so messages
 * from different threads are handled one at a time.
 */
package com.huawei.svn.log;

/**
 * 日志输出类。
 * 
 * <p>
 * 日志显示等级 ：详细 > 调试 > 信息 > 警告 > 错误。<br>
 */
public class Logger {
	/**
	 * 错误信息。<br>
	 * 不可恢复的错误导致的过程退出或其它功能丧失。
	 */
	public static final int ERROR = 1;

	/**
	 * 警告信息。<br>
	 * 如程序出现非正常运行，运行未中止，但与用户预期不符合的情况。
	 */
	public static final int WARNING = 2;

	/**
	 * 提示信息。<br>
	 * 提示程序运行时提示状态或结果的信息。
	 */
	public static final int INFO = 3;

	/**
	 * 调试信息。<br>
	 * 调试程序输出的信息。
	 */
	public static final int DEBUG = 4;

	/**
	 * When false, output goes to android.util.Log with caller details appended; when true, it goes
	 * through Log, which writes via the native layer with no caller suffix.
	 */
	private static boolean logSwitch = false;

	/**
	 * The default of 4 (DEBUG) lets every level through.
	 */
	private static int logLevel = 4;

	/**
	 * 判断是否通过C层实现写日志。
	 * <p>当返回true时， 日志由C层写入。
	 * 当返回false时， 日志输出到android系统日志。
	 * 
	 * @return 日志读写状态
	 */
	public static boolean isLogSwitch() {
		return logSwitch;
	}

	/**
	 * 设置是否通过C层实现写日志。
	 * <p>当参数为true时， 日志由C层写入。
	 * 当参数为false时， 日志输出到android系统日志。
	 * 
	 * @param logSwitch 日志读写状态
	 */
	public static void setLogSwitch(boolean logSwitch) {
		Logger.logSwitch = logSwitch;
	}

	/**
	 * 获取日志级别。
	 * 
	 * @return 日志级别
	 */
	public static int getLogLevel() {
		return logLevel;
	}

	/**
	 * 设置日志级别。
	 * 
	 * @param logLevel 日志级别
	 */
	public static void setLogLevel(int logLevel) {
		Logger.logLevel = logLevel;
	}

	/**
	 * 记录提示信息。
	 * <p>
	 * 提示程序运行时提示状态或结果的信息。
	 * 
	 * @param tag 标识字符串
	 * @param info 日志信息
	 */
	public static synchronized void info(String tag, String info) {
		if (infoEnable()) {
			String[] traceInfos = getTraceInfo();
			if (logSwitch) {
				Log.i(tag, info);
			} else {
				// traceInfos[0] is a suffix such as "(Foo.java:run():42) - Thread(main)". If no
				// stack frame qualified, it is null and the text "null" is appended instead.
				android.util.Log.i(tag, info + traceInfos[0]);
			}
		}
	}

	/**
	 * 记录调试信息。
	 * <p>
	 * 调试程序输出的信息。
	 * 
	 * @param tag 标识字符串
	 * @param info 日志信息
	 */
	public static synchronized void debug(String tag, String info) {
		if (debugEnable()) {
			String[] traceInfos = getTraceInfo();
			if (logSwitch) {
				Log.i(tag, info);
			} else {
				android.util.Log.d(tag, info + traceInfos[0]);
			}
		}
	}

	/**
	 * 记录警告 信息。
	 * <p>
	 * 如程序出现非正常运行，运行未中止，但与用户预期不符合的情况。
	 * 
	 * @param tag 标识字符串
	 * @param info 日志信息
	 */
	public static synchronized void warn(String tag, String info) {
		if (warnEnable()) {
			String[] traceInfos = getTraceInfo();
			if (logSwitch) {
				Log.i(tag, info);
			} else {
				android.util.Log.w(tag, info + traceInfos[0]);
			}
		}
	}

	/**
	 * 记录错误信息。
	 * <p>
	 * 不可恢复的错误导致的过程退出或其它功能丧失。
	 * 
	 * @param tag 标识字符串
	 * @param info 日志信息
	 */
	public static synchronized void error(String tag, String info) {
		if (errorEnable()) {
			String[] traceInfos = getTraceInfo();
			if (logSwitch) {
				Log.e(tag, info);
			} else {
				android.util.Log.e(tag, info + traceInfos[0]);
			}
		}
	}

	private static boolean infoEnable() {
		// A level is enabled when its number is at most logLevel. E.g. setLogLevel(2) keeps ERROR
		// (1) and WARNING (2) but silences INFO (3) and DEBUG (4), and a level of 0 or less
		// silences everything.
		return INFO <= getLogLevel();
	}

	private static boolean debugEnable() {
		return DEBUG <= getLogLevel();
	}

	private static boolean warnEnable() {
		return WARNING <= getLogLevel();
	}

	private static boolean errorEnable() {
		return ERROR <= getLogLevel();
	}

	// Describes the first caller frame outside Thread and Logger
	private static String[] getTraceInfo() {
		String[] info = null;

		final StackTraceElement[] stacks = Thread.currentThread()
				.getStackTrace();

		if (null != stacks) {
			StringBuffer stackDesc = new StringBuffer();
			info = new String[2];
			for (StackTraceElement stack : stacks) {
				// Native frames, Thread's own getStackTrace frame and every Logger frame are
				// skipped, so the first frame left is the code that called info, debug, warn or
				// error.
				if (stack.isNativeMethod()
						|| stack.getClassName().equals(
								Thread.class.getName())
						|| stack.getClassName().equals(
								Logger.class.getName())) {
					continue;
				}

				// With logSwitch on, info[0] holds File:method() and info[1] holds the line number
				// separately; otherwise the line and the current thread name are folded into
				// info[0]. Both branches return at the first qualifying frame, so stackDesc is
				// appended to only once.
				if (logSwitch) {
					info[0] = stackDesc.append(stack.getFileName())
							.append(":").append(stack.getMethodName())
							.append("()").toString();
					info[1] = String.valueOf(stack.getLineNumber());
				} else {
					info[0] = stackDesc.append("(")
							.append(stack.getFileName())
							.append(":").append(stack.getMethodName())
							.append("()").append(":")
							.append(stack.getLineNumber()).append(")")
							.append(" - ").append("Thread").append("(")
							.append(Thread.currentThread().getName())
							.append(")").toString();

					return info;
				}

				return info;
			}
		}
		// Reached when every frame was skipped, returning an array whose entries are still null.
		return info;
	}

	private static synchronized native void writeLog(String tag, int level,
			String info, int line, String func);

}
