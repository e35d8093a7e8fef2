/*
 * Wraps a short Toast in a Runnable, runs it directly when already on the main thread and
 * otherwise posts it to the main looper.
 */
package x5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import w5.ToastHandler;

/**
 * Shows the message as a platform Toast, on the main thread whatever thread asks.
 */
public final class DefaultToastHandler implements ToastHandler {
    @Override
    public final void show(Context context, CharSequence text) {
        Runnable toast = () -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        // Toast.makeText throws on a thread without a Looper, hence the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
