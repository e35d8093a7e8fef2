/* Stand-in for androidx.recyclerview's RecyclerView: a LinearLayout holding a bound view for every item
   (rows of spanCount for a GridLayoutManager), rebuilt on setAdapter and on each notify call; a change
   to an item that was never laid out is not an insertion, and adds nothing. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int laidOut;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bind();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws NullPointerException here; RecyclerView accepts null.
        adapter.recyclerView = this;
        bind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void scrollToPosition(int position) {
        // every item is already laid out; nothing to scroll
    }

    @SuppressWarnings("unchecked")
    void bind() {
        removeAllViews();
        laidOut = adapter == null ? 0 : adapter.getItemCount();
        if (adapter == null) return;
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        if (span == 1 && layoutManager instanceof LinearLayoutManager) setOrientation(((LinearLayoutManager) layoutManager).orientation);
        LinearLayout row = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every rebuild creates and binds a new holder for every item; RecyclerView reuses
            // holders and binds only those on screen.
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            if (span == 1) {
                addView(holder.itemView);
                continue;
            }
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // With span 3 and 7 items the last row's one item fills the whole row, where
            // GridLayoutManager gives it a third.
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public final void notifyDataSetChanged() { rebind(); }
        public final void notifyItemChanged(int position) {
            if (recyclerView != null && position < recyclerView.laidOut) rebind();
        }
        public final void notifyItemInserted(int position) { rebind(); }
        public final void notifyItemRemoved(int position) { rebind(); }

        private void rebind() {
            if (recyclerView != null) recyclerView.bind();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() { return position; }
        public final int getLayoutPosition() { return position; }
    }

    public abstract static class LayoutManager {
    }
}
