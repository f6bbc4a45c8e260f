/*
 * Forwards tracking calls to Tracker and, on each send, also reports the event to StatService.
 * send reads category, action and label from the event's JSON text, configures StatService,
 * registers the logged-in user name and then records the event. getTracker returns one shared
 * instance created on first use.
 */
package com.huawei.wrapping.stat.ext;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.it.hwa.android.mobstat.StatService;

public class WrappingTracker {
    private static WrappingTracker wrappingTracker;

    public static WrappingTracker getTracker() {
        Log.e(TAG, "getTracker");
        if (wrappingTracker == null) {
            wrappingTracker = new WrappingTracker();
        }
        return wrappingTracker;
    }

    public static void shouldGetUserInfo(boolean isUserInfoNeed) {
        Log.e(TAG, "shouldGetUserInfo");
        Tracker.shouldGetUserInfo(isUserInfoNeed);
    }

    /**
     * Always reports enabled, without consulting any state.
     */
    public boolean getEnable() {
        return true;
    }

    public static void javaBridge(int messageId) {
        Log.e(TAG, "javaBridge");
        Tracker.javaBridge(messageId);
    }

    public void send(Event event) {
        Tracker.getTracker().send(event);
        JsonParser parser = new JsonParser();
        // Requires event.toString() to be a JSON object; if category, action or label is missing,
        // get returns null and getAsString throws.
        JsonObject jsonObject = parser.parse(event.toString()).getAsJsonObject();
        String category = jsonObject.get("category").getAsString();
        String action = jsonObject.get("action").getAsString();
        String label = jsonObject.get("label").getAsString();
        Log.e(TAG, "category: " + category + " action: " + action + " label: " + label + " event: "
            + event.toString());

        Context context = SDKContext.getInstance().getAppContext();
        Log.e(TAG, "init");
        // These settings are applied again on every send, not once.
        StatService.setLogSenderDelayed(10);
        StatService.setDebugOn(true);

        // boolean named to decide whether use wifi only or not.
        StatService.setOnlyWifi(false);

        // Login user info must already be available when send runs.
        String username = LoginAgent.getInstance().getUserInfo().userName;
        Log.e(TAG, "username: " + username);
        // provide the user accounts into this function. It can be a EID or
        // mailing account
        StatService.sendUserId(context, username);

        Log.e(TAG, "init2");

        init = true;
        // Passes the parsed action and label, a count of 1 and the whole event text.
        StatService.onEvent(context, action, label, 1, event.toString(), true);
        Log.e(TAG, "send");
    }

    private static boolean init = false;
    
    private static final String TAG = "WrappingTracker";
}
