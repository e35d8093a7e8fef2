/*
 * A ProgressDialog with a fixed loading message that neither back-press nor outside taps can
 * dismiss, so callers must dismiss it themselves.
 */
package x6;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request runs.
 */
public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCancelable(false);
    }
}
