/*
 * An AlertDialog.Builder that exposes its inherited protected P field as the public params.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog builder; callers may set its params directly.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public final AlertController.AlertParams params;

    public DialogBuilder(Context context) {
        super(context);
        // P is created by the super constructor, so both names refer to the same AlertParams
        // object.
        params = P;
    }
}
