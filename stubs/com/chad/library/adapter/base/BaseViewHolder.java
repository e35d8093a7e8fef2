/* Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: view lookup, setText, and child views wired to
   the adapter's item-child listeners. */
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    /**
     * The library skips an id that has no view, but here a missing view throws, and only one id is
     * taken at a time.
     */
    public BaseViewHolder addOnClickListener(int id) {
        getView(id).setOnClickListener(v -> {
            if (adapter.onItemChildClickListener != null) adapter.onItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
        });
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int id) {
        getView(id).setOnLongClickListener(v -> adapter.onItemChildLongClickListener != null
                && adapter.onItemChildLongClickListener.onItemChildLongClick(adapter, v, getAdapterPosition()));
        return this;
    }
}
