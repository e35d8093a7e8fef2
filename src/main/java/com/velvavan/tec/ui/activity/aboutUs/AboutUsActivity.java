/*
 * Reads the app's own package info and shows its label and version name, under a title with a back
 * button.
 */
package com.velvavan.tec.ui.activity.aboutUs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;

import mvp.BasePresenter;
import mvp.BaseView;

/** 关于我们: the app's name and version. */
public class AboutUsActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public final void initData() {
        setTitleText("关于我们");
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.tv_app_name)).setText(info.applicationInfo.loadLabel(getPackageManager()));
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked and the screen crashes instead of showing blank fields.
            throw new IllegalStateException(e);
        }
    }
}
