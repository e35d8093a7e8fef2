/*
 * Returns the user's consent choice to the calling screen through setResult. Only the agree button
 * also stores the app_authority flag.
 */
package com.velvavan.tec.ui.activity;

import android.content.Intent;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BaseActivity;

import mvp.BasePresenter;
import mvp.BaseView;
import utils.PreferenceHelper;

/**
 * The consent screen: 同意 stores the consent and answers result 0, 不同意 answers result 1.
 */
public class LoadingActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> {
    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public final void initListeners() {
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // Stored before answering, so the caller already sees the flag when it handles the
            // result.
            PreferenceHelper.putBoolean("app_authority", true);
            answer(0);
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> answer(1));
    }

    public final void answer(int result) {
        // The caller must have started this screen for a result to receive the code 102 and the
        // result extra.
        setResult(102, new Intent().putExtra("result", result));
        finish();
    }
}
