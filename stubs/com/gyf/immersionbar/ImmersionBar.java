/* Stand-in for ImmersionBar: applies the chained status/navigation bar settings to an activity's window. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private Boolean fitsSystemWindows, darkFont;
    private int navColorRes, marginTopId, statusViewId;
    private boolean keyboard;

    private ImmersionBar(Activity a) { activity = a; }

    public static ImmersionBar with(Activity a) { return new ImmersionBar(a); }
    public ImmersionBar fitsSystemWindows(boolean b) { fitsSystemWindows = b; return this; }
    public ImmersionBar navigationBarColor(int colorRes) { navColorRes = colorRes; return this; }
    public ImmersionBar titleBarMarginTop(int viewId) { marginTopId = viewId; return this; }
    public ImmersionBar statusBarView(int viewId) { statusViewId = viewId; return this; }
    public ImmersionBar statusBarDarkFont(boolean b) { darkFont = b; return this; }
    public ImmersionBar keyboardEnable(boolean b) { keyboard = b; return this; }

    /**
     * The status bar is neither made transparent nor drawn under, as ImmersionBar does by default;
     * only the chained settings are applied.
     */
    public void init() {
        android.view.Window w = activity.getWindow();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int barHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (navColorRes != 0) w.setNavigationBarColor(activity.getResources().getColor(navColorRes, activity.getTheme()));
        if (darkFont != null) {
            View decor = w.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (marginTopId != 0) {
            View v = activity.findViewById(marginTopId);
            if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin += barHeight;
                v.requestLayout();
            }
        }
        if (statusViewId != 0) {
            View v = activity.findViewById(statusViewId);
            if (v != null) {
                v.getLayoutParams().height = barHeight;
                v.requestLayout();
            }
        }
        if (keyboard) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
