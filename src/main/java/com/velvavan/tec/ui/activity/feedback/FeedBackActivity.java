/*
 * Checks the typed feedback and hands it to FeedBackPresenter, which sends it and closes the
 * screen on success.
 */
package com.velvavan.tec.ui.activity.feedback;

import android.widget.EditText;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;

import mvp.BaseView;

/** 意见反馈: a text box and 提交. */
public class FeedBackActivity extends BackBaseActivity<BaseView, FeedBackPresenter> {
    @Override
    public final FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void initData() {
        setTitleText("意见反馈");
    }

    @Override
    public final void initListeners() {
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The text is trimmed, so input of only whitespace gets a toast and is never sent.
            // Each tap sends again, so repeated taps submit the feedback more than once.
            String content = ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
            if (content.isEmpty()) {
                showToast("请输入反馈内容");
            } else {
                presenter.feedback(content);
            }
        });
    }
}
