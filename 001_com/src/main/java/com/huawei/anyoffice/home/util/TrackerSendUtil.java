/*
 * Holds one lazily created shared instance and forwards tracking events to the SDK Tracker. On
 * each call, sendTracker reads the user-info flag from Config, passes it to Tracker, and replaces
 * a null map with an empty one. It then sends an Event built from the action, category, label and
 * map. When the tracker is disabled, it only logs.
 */
package com.huawei.anyoffice.home.util;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;

import java.util.HashMap;
import java.util.Map;

public class TrackerSendUtil {
    /**
     * 静态唯一实例
     */
    private static volatile TrackerSendUtil instance = null;

    /**
     * 构造函数，不提供外部实例化
     */
    private TrackerSendUtil() {
    }

    /**
     * 获取唯一实例
     */
    public static TrackerSendUtil getInstance() {
        if (instance == null) {
            synchronized (TrackerSendUtil.class) {
                // 再次判空，防止并发问题
                if (instance == null) {
                    instance = new TrackerSendUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 日志埋点
     *
     * @param action   大分类
     * @param category 类型
     * @param label    标签
     * @param map      日志内容
     */
    public void sendTracker(String action, String category, String label, Map<String, String> map) {
        // Any value other than "0", null included, turns user info on; for example, "1" or null
        // gives true, and "0" gives false.
        boolean isNeedUserInfo = !"0".equals(Config.getShouldGetUserInfo());
        if (Tracker.getTracker().getEnable()) {
            Log.error("TrackerSend -> ", "sendTracker tracker is enabled");
            /** 设置上传日志中是否包含用户信息 */
            Tracker.shouldGetUserInfo(isNeedUserInfo);
            if (map == null) {
                // Substituted so that a null map never reaches addOperation.
                map = new HashMap<String, String>();
            }

            Tracker.getTracker().send(new Event.Builder()
                    /** 大分类 */
                    .setAction(action)
                    /** 类型 */
                    .setCategory(category)
                    /** 标签 */
                    .setLabel(label)
                    /** 日志内容 */
                    .addOperation(map).build());
        } else {
            Log.error("TrackerSend -> ", "sendTracker tracker is disenabled");
        }
    }
}
