/*
 * Reports screen on and off changes to a single listener. Setting the listener registers a
 * broadcast receiver for the screen-on and screen-off actions, then reports the current state read
 * from PowerManager. After that, the inner receiver forwards each matching broadcast. unregister
 * detaches that receiver from the same context.
 */
package com.huawei.anyoffice.home.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.text.TextUtils;

public class ScreenObserver {
    private Context context;

    private ScreenBroadcastReceiver receiver;

    private ScreenStateListener listener;

    public ScreenObserver(Context context) {
        this.context = context;
        this.receiver = new ScreenBroadcastReceiver();
    }

    public void setScreenStateListener(ScreenStateListener listener) {
        this.listener = listener;
        registerReceiver();
        // The current state is pushed at once, so the listener does not have to wait for the next
        // broadcast.
        notifyScreenState();
    }

    private void notifyScreenState() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(pm)) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    public void unregister() {
        if (receiver != null) {

            // The receiver is registered only inside setScreenStateListener, so this call pairs
            // with that one.
            this.context.unregisterReceiver(receiver);
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // A null scheduler makes onReceive run on the main thread, and the permission argument
        // limits delivery to broadcasters holding it.
        this.context.registerReceiver(receiver, filter, "com.huawei.anyoffice.permisson.SIGNATURE", null);
    }

    private static boolean isScreenOn(PowerManager pm) {
        return pm.isScreenOn();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Keeps the latest non-empty action; it is only read within the same onReceive call.
         */
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return ;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return ;
            }

            this.lastAction = intent.getAction();
            // A broadcast arriving while no listener is set is dropped, and actions matching
            // neither constant are ignored.
            if (ScreenObserver.this.listener == null) {
                return ;
            }
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                ScreenObserver.this.listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                ScreenObserver.this.listener.onScreenOff();
            }
        }
    }
}
