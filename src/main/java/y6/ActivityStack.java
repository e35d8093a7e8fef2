/*
 * One shared list of activities, reached as Holder.instance and created when Holder is first used;
 * adding and removing entries is left to callers.
 */
package y6;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created.
 */
public final class ActivityStack {
    public final List<Activity> activities = new ArrayList<>();

    public static final class Holder {
        public static final ActivityStack instance = new ActivityStack();
    }
}
