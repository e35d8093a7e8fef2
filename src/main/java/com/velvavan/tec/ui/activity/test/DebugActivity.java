/*
 * Shows a debug menu of four rows, and each row opens one screen through the static launch helper:
 * a web view page, virtual location picking, location search, and web channel flags. The rows are
 * bound in initParams and get their click listeners in initListeners, so initParams must run
 * first.
 */
package com.velvavan.tec.ui.activity.test;

import android.content.Intent;
import android.view.View;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugChannelActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugSearchLocationActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugWebActivity;
import com.velvavan.tec.ui.activity.virtual.VirtualPositionActivity;
import com.velvavan.tec.ui.widget.LocalItemView;

import mvp.BasePresenter;
import mvp.BaseView;

public class DebugActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    /**
     * Opens DebugWebActivity.
     */
    public LocalItemView debugItem;
    /**
     * Opens VirtualPositionActivity.
     */
    public LocalItemView choiceLocationItem;
    /**
     * Opens DebugSearchLocationActivity.
     */
    public LocalItemView searchLocationItem;
    /**
     * Opens DebugChannelActivity.
     */
    public LocalItemView configItem;

    @Override
    public final void initParams() {
        debugItem = findViewById(R.id.liv_debug);
        choiceLocationItem = findViewById(R.id.liv_choice_location);
        searchLocationItem = findViewById(R.id.liv_search_location);
        configItem = findViewById(R.id.liv_config);
    }

    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_local_debug;
    }

    @Override
    public final void initData() {
        setTitleText("调试");
    }

    @Override
    public final void initListeners() {
        debugItem.setOnClickListener(v -> {
            launch(this, DebugWebActivity.class);
        });

        choiceLocationItem.setOnClickListener(v -> {
            launch(this, VirtualPositionActivity.class);
        });


        searchLocationItem.setOnClickListener(v -> {
            launch(this, DebugSearchLocationActivity.class);
        });

        configItem.setOnClickListener(v -> {
            launch(this, DebugChannelActivity.class);
        });
    }

    /**
     * Takes a raw Class, so any activity class can be passed; it starts the activity with a plain
     * explicit Intent and no extras.
     */
    public static void launch(DebugActivity host, Class mClass) {
        Intent intent = new Intent(host, mClass);
        host.startActivity(intent);
    }
}
