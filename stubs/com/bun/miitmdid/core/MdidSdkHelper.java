/*
 * Stand-in for the OAID SDK (the device's advertising-id service). There is no such service on
 * this machine: it answers with the id the device has, `oaid`, which is none unless a test sets one.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {
    public static String oaid;

    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, IdSupplier supplier);
    }

    public interface IdSupplier {
        String getOAID();
    }

    // Answers from a thread of its own, as the device's service does.
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String id = oaid;
        new Thread(() -> listener.OnSupport(id != null, () -> id)).start();
        return 0;
    }
}
