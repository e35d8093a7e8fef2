/*
 * Lists WebChannelData entries as check boxes in item_web_channel rows. A tap on a box is
 * forwarded to the public itemClickListener as the row's adapter position, so the owning screen
 * must set that listener before any row is tapped.
 */
package com.velvavan.tec.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;
import com.velvavan.tec.model.data.base.WebChannelData;

import java.util.List;

/**
 * The debug channel rows: a channel's name, checked when it is on. A tap goes to itemClickListener.
 */
public class WebChannelAdapter extends BaseQuickAdapter<WebChannelData, BaseViewHolder> {
    public WebChannelItemClickListener itemClickListener;

    public WebChannelAdapter(List<WebChannelData> data) {
        super(R.layout.item_web_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WebChannelData item) {
        CheckBox box = helper.getView(R.id.cb_channel);
        box.setText(item.name);
        // The checked state comes only from item.status, and nothing here writes a tap back to the
        // data, so the listener is the place where status changes.
        box.setChecked(item.status);
        // The position is read when the box is tapped, not when the row is bound, so it stays
        // correct after rows move. Each bind replaces the recycled box's old listener.
        box.setOnClickListener(v -> itemClickListener.onItemClick(helper.getAdapterPosition()));
    }

    public interface WebChannelItemClickListener {
        void onItemClick(int position);
    }
}
