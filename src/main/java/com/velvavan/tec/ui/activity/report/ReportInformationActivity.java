/*
 * Shows a fixed list of reporting contacts: initData picks one of three content arrays by
 * Defaults.defaultSize, pairs each entry with the heading at the same index in a
 * ReportInformationData, and gives the list to a ReportInformationAdapter on a vertical
 * RecyclerView. recyclerView is only assigned in initParams, so that lookup must have run before
 * initData uses it.
 */
package com.velvavan.tec.ui.activity.report;

import mvp.BasePresenter;
import mvp.BaseView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Defaults;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.model.data.base.ReportInformationData;
import com.velvavan.tec.ui.adapter.ReportInformationAdapter;

import java.util.ArrayList;

public class ReportInformationActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {

    public String[] titles = {"一、违法和不良信息举报电话:", "二、举报邮箱:"};
    public String[] contentsDefault = {"13800000001",
            "report@company-a.example\n\n以上渠道均可投诉举报,互联网违法和不良信息等相关问题！"};
    public String[] contentsType4 = {"010-00000000",
            "report@company-b.example\n\n以上渠道均可投诉举报,互联网违法和不良信息等相关问题！"};
    public String[] contentsType1 = {"13800000002",
            "report@company-b.example\n\n以上渠道均可投诉举报,互联网违法和不良信息等相关问题！"};
    public RecyclerView recyclerView;
    public ArrayList<ReportInformationData> items = new ArrayList<>();

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    public final void initData() {
        setTitleText("举报信息");
        // Any defaultSize other than 1 or 4 keeps the default contacts; for example, 4 selects
        // contentsType4 and 1 selects contentsType1.
        String[] contents = contentsDefault;
        if (Defaults.defaultSize == 1) {
            contents = contentsType1;
        } else if (Defaults.defaultSize == 4) {
            contents = contentsType4;
        }
        // The loop runs over titles, so every content array needs at least as many entries as
        // titles (two here); heading i is paired with content i.
        for (int i = 0; i < titles.length; i++) {
            ReportInformationData data = new ReportInformationData();
            data.setTitle(titles[i]);
            data.setContent(contents[i]);
            items.add(data);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ReportInformationAdapter adapter = new ReportInformationAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void initParams() {
        recyclerView = findViewById(R.id.recycle_view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_report_information;
    }
}
