/*
 * Handles the dialog's negative button by dismissing the dialog and storing false under
 * gps_switch_status_show.
 */
package mvp;

import android.app.Activity;
import android.content.DialogInterface;

import utils.PreferenceHelper;

/**
 * 取消 on the location-switch dialog: closes it and does not ask again this launch.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public Activity activity;

    public CancelClickListener() {
    }

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is kept in preferences, so it outlives the dialog.
        PreferenceHelper.putBoolean("gps_switch_status_show", false);
    }
}
