/*
 * Saves a switch's checked state: each change is logged and written to the
 * personalized_recommendations preference, which the settings screen reads back to restore the
 * switch.
 */
package com.velvavan.tec.ui.activity.setting;

import android.util.Log;
import android.widget.CompoundButton;

import utils.PreferenceHelper;

public final class RecommendCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("Setting", "onCheckedChanged: isChecked=" + isChecked);
        PreferenceHelper.putBoolean("personalized_recommendations", isChecked);
    }
}
