/*
 * Receives the QbSdk start-up callbacks for the X5 browser core and only logs them under the X5
 * tag.
 */
package launch;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Logs how the browser core came up.
 */
public final class X5InitCallback implements QbSdk.PreInitCallback {
    @Override
    public final void onCoreInitFinished() {
        Log.d("X5", "onCoreInitFinished");
    }

    @Override
    public final void onViewInitFinished(boolean isX5) {
        // isX5 is false when the X5 core is not in use and the system WebView takes its place.
        Log.d("X5", "onViewInitFinished: x5=" + isX5);
    }
}
