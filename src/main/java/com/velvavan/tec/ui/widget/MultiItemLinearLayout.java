/*
 * A LinearLayout that turns a click on itself into a LocalItemView.ItemClickListener call.
 */
package com.velvavan.tec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A group of rows that reports a tap anywhere on it as one item click.
 */
public class MultiItemLinearLayout extends LinearLayout {
    public MultiItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(LocalItemView.ItemClickListener listener) {
        // The listener sits on the layout itself. It fires for taps on the layout and on children
        // that do not handle clicks, while a clickable child such as LocalItemView keeps its own
        // tap.
        setOnClickListener(v -> listener.onItemClick());
    }
}
