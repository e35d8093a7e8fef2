/*
 * Walks the settings screen from top to bottom. It checks initial row visibility, the
 * personalised-recommendation switch stored in PreferenceHelper, and which screen and params_flag
 * each row opens. It also checks the cache and version toasts with and without a network, and the
 * hidden channel dialog that writes sp_key_web_test_tag. One activity serves the whole test; a
 * second instance is built only to show the switch state is read back from preferences.
 */
package com.velvavan.tec.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jthealth.healthy.R;
import com.velvavan.tec.ui.activity.aboutUs.AboutUsActivity;
import com.velvavan.tec.ui.activity.agreement.AgreementActivity;
import com.velvavan.tec.ui.activity.feedback.FeedBackActivity;
import com.velvavan.tec.ui.activity.permission.PermissionManagerActivity;
import com.velvavan.tec.ui.activity.report.ReportInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void switchRowsToastsAndChannelDialog() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // About-us starts hidden while report-information shows. opens() still clicks the hidden
        // row, since performClick ignores visibility.
        assertEquals(View.GONE, activity.aboutUsItem.getVisibility());
        assertEquals(View.VISIBLE, activity.informationItem.getVisibility());
        // Tapping the row, not the switch itself, stores true. A fresh SettingsActivity then shows
        // its switch checked from that value.
        activity.recommendLayout.performClick();
        assertTrue(PreferenceHelper.getBoolean("personalized_recommendations", false));
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().personalizeSwitch.isChecked());

        // The agreement rows share AgreementActivity and differ only by params_flag 1, 2 and 3.
        // The other screens expect 0, which is also what getIntExtra returns when no flag was put.
        opens(activity, R.id.liv_about_us, AboutUsActivity.class, 0);
        opens(activity, R.id.liv_user_agreement, AgreementActivity.class, 1);
        opens(activity, R.id.liv_privacy_policy, AgreementActivity.class, 2);
        opens(activity, R.id.liv_business_qualifications, AgreementActivity.class, 3);
        opens(activity, R.id.liv_feedback, FeedBackActivity.class, 0);
        opens(activity, R.id.liv_permission_manager, PermissionManagerActivity.class, 0);
        opens(activity, R.id.liv_information, ReportInformationActivity.class, 0);

        activity.clearCacheItem.performClick();
        assertEquals("完成清理", ShadowToast.getTextOfLatestToast());
        activity.versionUpdateItem.performClick();
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
        // With no active network, the same row toasts a network check instead of the up-to-date
        // message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.versionUpdateItem.performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // The hidden channel row: 确定 keeps only the checked channel's flag.
        activity.addressLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Choosing position 2 and confirming stores three flags joined by &, with only the third
        // true. The looper is idled first so work the confirm posts runs before the preference is
        // read.
        list.performItemClick(list.getChildAt(2), 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false&false&true", PreferenceHelper.getString("sp_key_web_test_tag", null));
    }

    /**
     * Clicks a row and takes the next started intent from the shadow, which consumes it, so each
     * call sees only its own launch. It then checks the target class and params_flag.
     */
    private static void opens(SettingsActivity activity, int row, Class<?> screen, int flag) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(flag, intent.getIntExtra("params_flag", 0));
    }
}
