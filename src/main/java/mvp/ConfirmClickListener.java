/*
 * Handles the dialog's positive button by closing the dialog and opening the system location
 * settings screen from the given activity.
 */
package mvp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 确定 on the location-switch dialog: opens the system's location settings.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The intent is started from an Activity, so it needs no new-task flag.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
