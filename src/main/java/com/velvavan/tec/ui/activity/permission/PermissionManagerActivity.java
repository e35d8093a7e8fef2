/*
 * Shows whether location permission and notifications are enabled, and refreshes both each time
 * the screen resumes. Either row opens this app's page in the system settings, where the user can
 * change them.
 */
package com.velvavan.tec.ui.activity.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;

import mvp.BasePresenter;
import mvp.BaseView;
import utils.LocationUtils;
import utils.NotificationUtils;

/** 权限管理: whether location and notifications are allowed; a row opens the app's system settings. */
public class PermissionManagerActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_permission_manager;
    }

    @Override
    public final void initData() {
        setTitleText("权限管理");
    }

    @Override
    public final void initListeners() {
        // One shared listener serves both rows; the package URI selects this app's details page.
        View.OnClickListener open = v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
        findViewById(R.id.liv_location).setOnClickListener(open);
        findViewById(R.id.liv_notification).setOnClickListener(open);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return from the system settings.
        show(R.id.liv_location, "位置信息", LocationUtils.isLocationPermissionGranted(this));
        show(R.id.liv_notification, "通知", NotificationUtils.isEnabled(this));
    }

    void show(int id, String label, boolean on) {
        ((TextView) findViewById(id)).setText(label + "    " + (on ? "已开启" : "未开启"));
    }
}
