/*
 * Renders each log string in an item_online_debug_response row.
 */
package com.velvavan.tec.ui.adapter.debug;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;

import java.util.List;

/**
 * The online debug screen's log: a line each.
 */
public class OnlineDebugResponseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OnlineDebugResponseAdapter(List<String> data) {
        super(R.layout.item_online_debug_response, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // addOnLongClickListener routes a long press on tv_log to the adapter's item-child
        // long-click listener, which the owning screen sets to act on that row's line.
        helper.setText(R.id.tv_log, item).addOnLongClickListener(R.id.tv_log);
    }
}
