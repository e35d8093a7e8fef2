/*
 * A TextView that is clickable from construction on. Its nested ItemClickListener is the
 * argument-less callback that MultiItemLinearLayout reports taps through.
 */
package com.velvavan.tec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A clickable row of a settings-style list, labelled by its android:text in the layout.
 */
public class LocalItemView extends TextView {
    public interface ItemClickListener {
        void onItemClick();
    }

    public LocalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the superclass has read the XML attributes, so every inflated row is clickable
        // whatever its layout says.
        setClickable(true);
    }
}
