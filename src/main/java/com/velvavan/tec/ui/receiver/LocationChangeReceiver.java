/*
 * Listens for location provider changes and, when the system reports location as off, asks its
 * listener to show a message.
 */
package com.velvavan.tec.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

/**
 * Tells the screen when the location service is switched off.
 */
public class LocationChangeReceiver extends BroadcastReceiver {
    /**
     * The system sends this action both when location is switched on and when it is switched off,
     * so onReceive reads the current state instead of relying on the intent.
     */
    public static final String ACTION_LOCATION_CHANGE = LocationManager.PROVIDERS_CHANGED_ACTION;
    public Listener listener;

    public interface Listener {
        void showMessage(String message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Switching location on also fires the action, but isLocationEnabled is then true, so only
        // switching it off shows the message. A null listener drops the message.
        if (listener != null && !manager.isLocationEnabled()) {
            listener.showMessage("定位服务已关闭");
        }
    }
}
