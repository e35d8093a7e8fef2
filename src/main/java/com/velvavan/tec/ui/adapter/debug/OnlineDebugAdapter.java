/*
 * Renders each command string as the label of an item_online_debug button.
 */
package com.velvavan.tec.ui.adapter.debug;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;

import java.util.List;

/**
 * The online debug screen's commands: a button each.
 */
public class OnlineDebugAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OnlineDebugAdapter(List<String> data) {
        super(R.layout.item_online_debug, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // addOnClickListener registers btn_command as a child view. A tap is therefore delivered,
        // with the row position, to the adapter's item-child click listener set by the screen, not
        // handled here.
        helper.setText(R.id.btn_command, item).addOnClickListener(R.id.btn_command);
    }
}
