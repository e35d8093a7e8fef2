/*
 * An empty stored value hides the WebView and shows tv_empty instead. Otherwise the page loads
 * with JavaScript on, and links stay inside the view.
 */
package com.velvavan.tec.ui.activity.debug;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;

import mvp.BasePresenter;
import mvp.BaseView;
import utils.PreferenceHelper;

/**
 * Shows the stored chat page (check_hospital), or says there is none.
 */
public class OnLineH5Activity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    public WebView webView;

    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_online_h5;
    }

    @Override
    public final void initData() {
        setTitleText("h5");
        webView = findViewById(R.id.web_view);
        String url = PreferenceHelper.getString("check_hospital", "");
        if (url.isEmpty()) {
            webView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown, even when no page was
        // loaded.
        webView.destroy();
    }
}
