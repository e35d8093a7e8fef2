/*
 * Forwards every broadcast it receives to its listener's updateCurrentCity. The intent's contents
 * are never read, so a broadcast only signals that a new fix exists.
 */
package com.velvavan.tec.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the location fixes that BaseLocationActivity broadcasts.
 */
public class BaiduLocationChangeReceiver extends BroadcastReceiver {
    /**
     * The action this receiver is registered for. Every broadcast with this action triggers the
     * city refresh.
     */
    public static final String ACTION_BAIDU_LOCATION_CHANGE = "com.velvavan.tec.BAIDU_LOCATION_CHANGE";
    public LocationListener listener;

    public interface LocationListener {
        void updateCurrentCity();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener a received broadcast does nothing, so the receiver can be
        // registered before a screen attaches itself.
        if (listener != null) {
            listener.updateCurrentCity();
        }
    }
}
