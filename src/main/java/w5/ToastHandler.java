/*
 * One method; each implementation decides how, and on which thread, the text appears.
 */
package w5;

import android.content.Context;

/**
 * Shows a short message to the user; ToastUtils hands every message to the one it holds.
 */
public interface ToastHandler {
    void show(Context context, CharSequence text);
}
