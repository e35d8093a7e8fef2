/*
 * Binds each ReportInformationData to an item_report_information row. BaseQuickAdapter inflates
 * the layout passed to its constructor and calls convert once for each visible row, with the item
 * at that position.
 */
package com.velvavan.tec.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;
import com.velvavan.tec.model.data.base.ReportInformationData;

import java.util.List;

/**
 * The report screen's rows: a heading and its contact.
 */
public class ReportInformationAdapter extends BaseQuickAdapter<ReportInformationData, BaseViewHolder> {
    public ReportInformationAdapter(List<ReportInformationData> data) {
        super(R.layout.item_report_information, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportInformationData item) {
        // setText returns the helper, so both texts are set in one chain, and each bind overwrites
        // whatever a recycled row showed before.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
    }
}
