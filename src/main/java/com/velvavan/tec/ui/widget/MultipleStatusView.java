/*
 * Treats its first layout child as the content and, once inflation ends, adds four full-size
 * status TextViews after it. Each show method hides every child and then reveals one. Because all
 * five views share one FrameLayout, this hide-then-show order is what keeps a single state on
 * screen.
 */
package com.velvavan.tec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one state at a time: its layout child as the content, or a loading, error, no-network or
 * empty text it adds itself.
 */
public class MultipleStatusView extends FrameLayout {
    public View contentView;
    public TextView loadingView;
    public TextView errorView;
    public TextView noNetworkView;
    public TextView emptyView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after inflation, so the layout's child already exists here. If the layout has
        // no child, contentView is null.
        contentView = getChildAt(0);
        // The status views are added after the content, so the content stays child 0 and the
        // status views are drawn above it.
        loadingView = addStatus("加载中…");
        errorView = addStatus("加载失败");
        noNetworkView = addStatus("网络不可用");
        emptyView = addStatus("暂无数据");
    }

    private TextView addStatus(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Starts hidden, and the content is left as it is, so the content is what shows until the
        // first show call.
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void showLoading() {
        // An empty text keeps the label set in onFinishInflate.
        showStatus(loadingView, "");
    }

    public void showError() {
        showStatus(errorView, "");
    }

    public void showNoNetwork() {
        showStatus(noNetworkView, "");
    }

    public void showContent() {
        // contentView can be any View. With an empty text, showStatus never casts it to TextView.
        showStatus(contentView, "");
    }

    public void clearStatus() {
        // Hides every child, including any beyond these five, so only the view shown next stays
        // visible.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    // Shows only this state's view; a non-empty text replaces its label.
    public void showStatus(View view, String text) {
        clearStatus();
        view.setVisibility(VISIBLE);
        // The cast means a non-empty text may only be given for a TextView. Passing one for a
        // content view that is not a TextView throws ClassCastException.
        if (!text.isEmpty()) {
            ((TextView) view).setText(text);
        }
    }
}
