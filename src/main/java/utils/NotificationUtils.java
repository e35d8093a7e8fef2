/*
 * Reads whether the user allows this app's notifications, and opens the system page where that can
 * be changed.
 */
package utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Whether the app may notify, and the system page that switches it.
 */
public final class NotificationUtils {
    public static boolean isEnabled(Context context) {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static void openSettings(Context context) {
        // EXTRA_APP_PACKAGE makes the settings page open on this package rather than a general
        // list.
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }
}
