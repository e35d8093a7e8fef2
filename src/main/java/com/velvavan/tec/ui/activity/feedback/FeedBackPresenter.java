/*
 * Puts the content into the presenter's params and subscribes to the feedback call. The
 * BasePresenter callbacks then either show a toast and close the screen, or only show a toast.
 */
package com.velvavan.tec.ui.activity.feedback;

import android.app.Activity;

import mvp.BasePresenter;
import mvp.BaseView;

/** Sends feedback to the backend; success closes the screen. */
public class FeedBackPresenter extends BasePresenter<BaseView> {
    public void feedback(String content) {
        params.put("content", content);
        subscribe(apiService.feedback(view.buildRequestBody(params)), true, false);
    }

    @Override
    public void onSuccess(Object response) {
        view.showToast("提交成功，感谢您的反馈");
        ((Activity) view).finish();
    }

    @Override
    public void onError(String message) {
        view.showToast("提交失败，请稍后重试");
    }
}
