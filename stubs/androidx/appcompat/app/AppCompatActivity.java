/* Stand-in for androidx.appcompat's AppCompatActivity: the platform Activity, with the Toolbar as the platform action bar. */
package androidx.appcompat.app;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager fragmentManager;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // Never null; wraps whatever platform bar there is (maybe none).
    public ActionBar getSupportActionBar() {
        // AppCompat returns null here when the activity has no action bar.
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) fragmentManager = new FragmentManager(getFragmentManager());
        return fragmentManager;
    }
}
