/*
 * Routes log calls at four levels to a native writer that the C layer implements. Each public
 * method picks a level constant and, in the Throwable variants, appends the stack trace text after
 * a newline. It then calls callNativeToWriteLog, which rejects empty input, serializes calls and
 * turns a missing native binding into VOS_ERR instead of an error.
 */
package com.huawei.svn.log;

/**
 * 日志输出类。<br />
 * 由C层实现具体日志写入功能。<br>
 * 日志显示等级 ：详细 > 调试 > 信息 > 警告 > 错误。<br>
 */
public class Log
{
	/**
	 * Level numbers are passed unchanged to writeLogToFile; a smaller number is a more severe
	 * level, the same numbering Logger uses for ERROR to DEBUG.
	 */
	public static final int LOG_TYPE_ERR = 1;

	public static final int LOG_TYPE_WARNING = 2;

	public static final int LOG_TYPE_INFO = 3;

	public static final int LOG_TYPE_DEBUG = 4;

	/**
	 * Result codes: the Java side only ever produces VOS_ERR itself, and any other value comes
	 * straight from the native writer.
	 */
	public static final int VOS_OK = 0;

	public static final int VOS_ERR = 1;

	/**
	 * 输出详细日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容
	 * @return int 结果值， 0表示成功
	 */
	public static int v(String tag, String msg)
	{
		// v passes the same level constant as i, so both reach the native writer as LOG_TYPE_INFO.
		return callNativeToWriteLog(LOG_TYPE_INFO, tag, msg);
	}

	/**
	 * 输出调试日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容
	 * @return int 结果值， 0表示成功
	 */
	public static int d(String tag, String msg)
	{
		return callNativeToWriteLog(LOG_TYPE_DEBUG, tag, msg);
	}

	/**
	 * 输出调试日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容， 通常包含当前调用堆栈详细信息
	 * @param tr
	 *            异常堆栈对象
	 * @return int 结果值， 0表示成功
	 */
	public static int d(String tag, String msg, Throwable tr)
	{
		// The appended newline makes the text non-empty, so even an empty msg passes the empty
		// check in callNativeToWriteLog, and a null msg becomes the text "null".
		return callNativeToWriteLog(LOG_TYPE_DEBUG, tag, msg + '\n'
				+ android.util.Log.getStackTraceString(tr));
	}

	/**
	 * 输出信息日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容
	 * @return int 结果值， 0表示成功
	 */
	public static int i(String tag, String msg)
	{
		return callNativeToWriteLog(LOG_TYPE_INFO, tag, msg);
	}

	/**
	 * 输出信息日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容， 通常包含当前调用堆栈详细信息
	 * @param tr
	 *            异常堆栈对象
	 * @return int 结果值， 0表示成功
	 */
	public static int i(String tag, String msg, Throwable tr)
	{
		return callNativeToWriteLog(LOG_TYPE_INFO, tag, msg + '\n'
				+ android.util.Log.getStackTraceString(tr));
	}

	/**
	 * 输出警告日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容
	 * @return int 结果值， 0表示成功
	 */
	public static int w(String tag, String msg)
	{
		return callNativeToWriteLog(LOG_TYPE_WARNING, tag, msg);
	}

	/**
	 * 输出警告日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容， 通常包含当前调用堆栈详细信息
	 * @param tr
	 *            异常堆栈对象
	 * @return int 结果值， 0表示成功
	 */
	public static int w(String tag, String msg, Throwable tr)
	{
		return callNativeToWriteLog(LOG_TYPE_WARNING, tag, msg + '\n'
				+ android.util.Log.getStackTraceString(tr));
	}

	/**
	 * 输出错误日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容
	 * @return int 结果值， 0表示成功
	 */
	public static int e(String tag, String msg)
	{
		return callNativeToWriteLog(LOG_TYPE_ERR, tag, msg);
	}

	/**
	 * 输出错误日志
	 * 
	 * @param tag
	 *            日志的tag, 通常是所属项目或模块的名称。
	 * @param msg
	 *            日志内容， 通常包含当前调用堆栈详细信息
	 * @param tr
	 *            异常堆栈对象
	 * @return int 结果值， 0表示成功
	 */
	public static int e(String tag, String msg, Throwable tr)
	{
		return callNativeToWriteLog(LOG_TYPE_ERR, tag, msg + '\n'
				+ android.util.Log.getStackTraceString(tr));
	}

	/**
	 * @param logLevel
	 *            日志级别
	 * @param tag
	 *            标识字符串
	 * @param log
	 *            日志内容
	 * @return int 结果值， 0表示成功 , 1表示失败 异步保护（ 防止互写） 调用C函数写日志
	 */
	private static synchronized int callNativeToWriteLog(int logLevel,
			String tag, String log)
	{
		// A null or empty tag or text is rejected with VOS_ERR before any native call, e.g. i("",
		// "x") returns 1 and writes nothing; the synchronized class lock keeps concurrent callers
		// from interleaving native writes.
		boolean canLog = tag != null && log != null && !tag.equals("")
				&& !log.equals("");
		// UnsatisfiedLinkError is thrown when writeLogToFile has no linked native implementation,
		// for instance if the library was never loaded. In that case the failure is reported to
		// the Android system log and the caller gets VOS_ERR.
		try
		{
			return canLog ? writeLogToFile(logLevel, tag, log) : VOS_ERR;
		}
		catch (UnsatisfiedLinkError e)
		{
			android.util.Log.e("ERROR", "__@@log write log catch!");
			return VOS_ERR;
		}
	}

	/**
	 * 写日志到文件。 由C层实现具体日志写入。
	 * 
	 * @param logLevel
	 *            日志级别
	 * @param tag
	 *            标识字符串
	 * @param log
	 *            日志内容
	 * @return int 结果值， 0表示成功
	 */
	private static native int writeLogToFile(int logLevel, String tag,
			String log);
}
