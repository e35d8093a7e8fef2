/*
 * A single shared lifecycle-callbacks object that, once registered with the application, keeps
 * topActivity pointing at the most recently created or resumed activity. Only create, resume and
 * destroy matter; the other callbacks are left empty.
 */
package v5;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity on top: the last one created or resumed, until it is destroyed.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    public Activity topActivity;

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set on create, so the field is filled before the first onResume arrives.
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the recorded one, so a background
        // activity ending does not drop the top; after the top is destroyed the field stays null
        // until another activity is created or resumed.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
