/*
 * show passes the text to the held handler with binder.application as the context, so handler and
 * binder must both be assigned first or the call throws NullPointerException.
 */
package v5;

import android.app.Application;

import w5.ToastHandler;

/**
 * App-wide toasts. MyApp sets the fields when the process starts.
 */
public final class ToastUtils {
    public static ToastHandler handler;
    public static Application application;
    public static ApplicationBinder binder;

    public static void show(CharSequence text) {
        handler.show(binder.application, text);
    }
}
