/* Stand-in for Tencent X5's QbSdk: the X5 core is not on this machine, so init reports
   that it is not used and the system WebView serves. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();
        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run before this returns, not later.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
