/* Stand-in for LitePal: keeps the application context, nothing more. */
package org.litepal;

import android.content.Context;

public class LitePal {
    public static Context context;

    public static void initialize(Context c) { context = c.getApplicationContext(); }
}
