/*
 * Starts the Mdid SDK and reports the device's OAID to the callback.
 */
package utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the device's OAID service for the id and hands it to the callback.
 */
public final class ActivateChecker {
    public interface ActivateCallback {
        void onOaidReceived(String oaid);
    }

    public final Context context;

    public ActivateChecker(Context context) {
        this.context = context;
    }

    public void check(ActivateCallback callback) {
        // An unsupported device and a null supplier both report "", so the callback gets an empty
        // string instead of no call.
        MdidSdkHelper.InitSdk(context, false, (isSupport, supplier) ->
                callback.onOaidReceived(isSupport && supplier != null ? supplier.getOAID() : ""));
    }
}
