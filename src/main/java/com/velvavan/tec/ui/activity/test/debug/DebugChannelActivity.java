/*
 * Lists the web channel names from the web_channel_list array, each with an on/off flag, and
 * stores every flag as one "&"-joined string of booleans under "sp_key_web_test_tag". initData
 * reads that string and pairs flag i with name i. onItemClick flips one flag and writes the whole
 * string back in list order, so the two methods must agree on that order.
 */
package com.velvavan.tec.ui.activity.test.debug;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.model.data.base.WebChannelData;
import com.velvavan.tec.ui.adapter.WebChannelAdapter;

import utils.PreferenceHelper;

import java.util.ArrayList;

import mvp.BasePresenter;
import mvp.BaseView;

public class DebugChannelActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> implements WebChannelAdapter.WebChannelItemClickListener {

    public RecyclerView recyclerView;
    /**
     * Row order matches both the resource array and the stored flag string.
     */
    public ArrayList<WebChannelData> channelList;

    @Override
    public final void initParams() {
        recyclerView = findViewById(R.id.recycle_view);
        channelList = new ArrayList<>();
    }

    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_swt_test;
    }

    @Override
    public final void initData() {
        setTitleText("选择配置");
        String[] stringArray = this.getResources().getStringArray(R.array.web_channel_list);
        // The default holds three flags, one per channel expected in the array.
        String initStatus = "false&false&false";

        String data = PreferenceHelper.getString("sp_key_web_test_tag", initStatus);
        // The stored string must hold at least as many flags as there are names, or statusArray[i]
        // throws.
        String[] statusArray = data.split("&");

        for (int i = 0; i < stringArray.length; i++) {
            String name = stringArray[i];
            // parseBoolean treats anything but "true", in any letter case, as false.
            boolean testStatus = Boolean.parseBoolean(statusArray[i]);

            WebChannelData channelData = new WebChannelData();
            channelData.setName(name);
            channelData.setStatus(testStatus);
            channelList.add(channelData);
        }

        WebChannelAdapter webChannelAdapter = new WebChannelAdapter(channelList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(webChannelAdapter);
        // The adapter reports row taps to onItemClick through this listener.
        webChannelAdapter.itemClickListener = this;
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void onItemClick(int position) {
        // Flips the tapped channel, stores every row's flag back and redraws the row.
        WebChannelData channelData = channelList.get(position);
        channelData.setStatus(!channelData.status);
        // Example: flags true, false, false build "&true&false&false"; substring(1) drops the
        // leading "&" to give "true&false&false".
        String flags = "";
        for (WebChannelData data : channelList) {
            flags += "&" + data.status;
        }
        PreferenceHelper.putString("sp_key_web_test_tag", flags.substring(1));
        recyclerView.getAdapter().notifyItemChanged(position);
    }
}
