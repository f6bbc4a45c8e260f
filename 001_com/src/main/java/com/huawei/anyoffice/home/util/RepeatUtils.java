/*
 * Debounces calls in two ways: one global 500 ms window shared by every caller of
 * isRepeatedWithinInterval, and a per-type 1000 ms window kept in repeatTimeMap that runs a
 * callback only for accepted calls.
 */
package com.huawei.anyoffice.home.util;

import java.util.HashMap;
import java.util.Map;

public class RepeatUtils {
    private static long lastClickTime = 0;
    private static Map<String, Long> repeatTimeMap = new HashMap<String, Long>();
    
	/**
	 * Description: 判定是否为短时间内重复调用
	 * 连续快速点击时，第二次开始点击都直接返回
	 * @return boolean 重复调用返回true
	 */
	public static boolean isRepeatedWithinInterval() {
		long time = System.currentTimeMillis();
		boolean isFastClick = false;
		// A rejected click leaves lastClickTime alone, so the window counts from the last accepted
		// click: clicks at 0, 400 and 600 ms give false, true, false.
		if (time - lastClickTime < 500) {
			isFastClick = true;
		} else {
			lastClickTime = time;
		}
		return isFastClick;

	}

	/**
	 * 防止点击过快用lastTime和该类型上次记录的时间比较，间隔不小于1000毫秒时才回调，否则直接返回
	 *
	 * @param type 调用类型
	 * @param lastTime 本次调用时间
	 * @param iRepeatCallback 未重复时的回调
	 */
	public synchronized static void filterRepeatCall(String type, Long lastTime, IRepeatCallback iRepeatCallback) {
		if (repeatTimeMap.containsKey(type)) {//type已有记录
			// A type's first call always runs; with 1000 stored, a call at 1900 is dropped and one
			// at 2000 runs and becomes the new mark.
			long timeG = lastTime - repeatTimeMap.get(type);
			if (timeG < 1000) {
				return;
			}
		}
		repeatTimeMap.put(type, lastTime);//记录本次调用时间
		iRepeatCallback.onCall();
	}

}
