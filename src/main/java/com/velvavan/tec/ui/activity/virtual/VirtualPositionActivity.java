/*
 * Lists the entries of the location_info string array, using the debug search screen's adapter. A
 * tap stores the entry through DebugSearchLocationActivity.saveVirtualLocation and closes the
 * screen.
 */
package com.velvavan.tec.ui.activity.virtual;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugSearchLocationActivity;
import com.velvavan.tec.ui.adapter.debug.DebugSearchLocationAdapter;

import java.util.Arrays;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Lists the fixed locations; the tapped one becomes the virtual location, as on the search screen.
 */
public class VirtualPositionActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        // Reuses the activity_swt_test layout, which must contain recycle_view.
        return R.layout.activity_swt_test;
    }

    @Override
    public final void initData() {
        setTitleText("选择位置");
        DebugSearchLocationAdapter adapter = new DebugSearchLocationAdapter(Arrays.asList(getResources().getStringArray(R.array.location_info)));
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(location -> {
            // The choice is saved before finish, so the screen that resumes next can read it.
            DebugSearchLocationActivity.saveVirtualLocation(location);
            finish();
        });
    }
}
