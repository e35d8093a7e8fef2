/*
 * A bare mutable holder; its field stays null until something assigns it.
 */
package v5;

import android.app.Application;

/**
 * Holds the application that ToastUtils shows its messages with.
 */
public final class ApplicationBinder {
    public Application application;
}
