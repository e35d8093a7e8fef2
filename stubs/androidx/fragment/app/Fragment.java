/* Stand-in for androidx.fragment's Fragment: the platform Fragment. */
package androidx.fragment.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {
    public Context requireContext() {
        // Null when detached; androidx throws.
        return getContext();
    }
}
