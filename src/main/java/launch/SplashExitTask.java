/*
 * A Runnable that finishes the given activity when it runs, so a finish can be posted to happen
 * later.
 */
package launch;

import android.app.Activity;

/**
 * Closes the splash screen (posted after the user refuses consent).
 */
public final class SplashExitTask implements Runnable {
    public final Activity activity;

    public SplashExitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
