/* Stand-in for androidx.recyclerview's GridLayoutManager: the span count the RecyclerView stand-in makes rows of. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
