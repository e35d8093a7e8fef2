/*
 * Builds the ongoing notification for background location: a caller sets the title, then build()
 * registers the low-importance channel and returns a notification with that title, a fixed text,
 * the app logo and the current time.
 */
package utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.jthealth.healthy.R;

/**
 * The notification that keeps location running in the foreground, with its channel.
 */
public final class ForegroundNotificationBuilder {
    public static final String CHANNEL_ID = "foreground_location";
    public final Context context;
    public String title;

    public ForegroundNotificationBuilder(Context context) {
        this.context = context;
    }

    public ForegroundNotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public Notification build() {
        // Recreating a channel with an existing id leaves it in place, so build() can be called
        // repeatedly; the channel must exist before a notification using CHANNEL_ID is posted.
        context.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "后台定位", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText("正在后台定位")
                .setSmallIcon(R.drawable.icon_logo)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
