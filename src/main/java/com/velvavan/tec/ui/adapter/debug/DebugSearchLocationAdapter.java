/*
 * Shows each location string in an item_location row and passes the tapped string itself, not its
 * position, to the LocationItemClickListener stored by setOnItemClickListener.
 */
package com.velvavan.tec.ui.adapter.debug;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;

import java.util.List;

/**
 * Rows of stored-format locations; a tap hands the entry to the listener.
 */
public class DebugSearchLocationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LocationItemClickListener listener;

    public DebugSearchLocationAdapter(List<String> data) {
        super(R.layout.item_location, data);
    }

    /**
     * Stores the listener that every row's click handler calls. It must be set before the first
     * tap.
     */
    public void setOnItemClickListener(LocationItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_location, item);
        // The lambda captures the bound item, so a tap reports the exact string the row shows.
        // Each bind replaces the click listener on the recycled itemView.
        helper.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    public interface LocationItemClickListener {
        void onItemClick(String location);
    }
}
