/*
 * Checks the debug screens. It covers the menu rows and the screen each opens, the channel list
 * that flips one flag in sp_key_web_test_tag, and the location search with its switch to free
 * text. It also covers the web page loader and the virtual-position list. Chosen locations are
 * written to PreferenceHelper as location, address and virtual_address; one case builds a
 * MainActivity to show its address button takes the stored value.
 */
package com.velvavan.tec.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jthealth.healthy.R;
import com.velvavan.tec.ui.activity.main.MainActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugChannelActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugSearchLocationActivity;
import com.velvavan.tec.ui.activity.test.debug.DebugWebActivity;
import com.velvavan.tec.ui.activity.virtual.VirtualPositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    @Test
    public void rowsOpenTheirScreens() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Parallel arrays: clicking rows[i] must open screens[i].
        int[] rows = {R.id.liv_debug, R.id.liv_choice_location, R.id.liv_search_location, R.id.liv_config};
        Class<?>[] screens = {DebugWebActivity.class, VirtualPositionActivity.class, DebugSearchLocationActivity.class, DebugChannelActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void channelTapFlipsAndStoresItsFlag() {
        // The flags are three booleans joined by &, one per channel row in order; the third starts
        // off.
        PreferenceHelper.putString("sp_key_web_test_tag", "true&true&false");
        ViewGroup rows = Robolectric.buildActivity(DebugChannelActivity.class).setup().get().findViewById(R.id.recycle_view);
        assertTrue(((CheckBox) rows.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) rows.getChildAt(1)).isChecked());
        CheckBox chat = (CheckBox) rows.getChildAt(2);
        assertEquals("e聊", chat.getText().toString());
        assertFalse(chat.isChecked());
        // Tapping flips only its own flag, turning true&true&false into true&true&true, and the
        // row is checked afterwards.
        chat.performClick();
        assertEquals("true&true&true", PreferenceHelper.getString("sp_key_web_test_tag", null));
        assertTrue(((CheckBox) rows.getChildAt(2)).isChecked());
    }

    @Test
    public void searchFiltersAndStoresTheTappedEntry() {
        DebugSearchLocationActivity activity = Robolectric.buildActivity(DebugSearchLocationActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_search_content);
        ViewGroup rows = activity.findViewById(R.id.rv_location);
        // The list filters as the text changes; 上海 matches two entries.
        input.setText("上海");
        assertEquals(2, rows.getChildCount());
        // With no match, the status view's empty view shows and the list is hidden.
        input.setText("火星");
        assertEquals(View.VISIBLE, activity.statusView.emptyView.getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        // btn_switch makes the typed text itself the only row. The second press switches back, and
        // tapping the first row then stores the Shanghai entry asserted below.
        activity.findViewById(R.id.btn_switch).performClick();
        input.setText("火星基地");
        assertEquals(1, rows.getChildCount());
        assertEquals("火星基地", ((TextView) rows.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.btn_switch).performClick();
        rows.getChildAt(0).performClick();
        // The stored location starts with longitude then latitude; address is city and district
        // joined by a space.
        assertEquals("121.4757,31.2317,200号,人民大道,黄浦区,上海市,上海市", PreferenceHelper.getString("location", null));
        assertEquals("上海市 黄浦区", PreferenceHelper.getString("address", null));
        assertTrue(PreferenceHelper.getBoolean("virtual_address", false));
        assertTrue(activity.isFinishing());
        // A new MainActivity shows the stored address on its button, so the debug choice reaches
        // the main screen.
        assertEquals("上海市 黄浦区", Robolectric.buildActivity(MainActivity.class).setup().get().addressButton.getText().toString());
    }

    @Test
    public void webScreenNeedsAUrlThenLoadsItAlsoAfterARelease() {
        DebugWebActivity activity = Robolectric.buildActivity(DebugWebActivity.class).setup().get();
        // An empty input only toasts, and the toast appears after the main looper runs.
        activity.findViewById(R.id.btn_load).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("url 不能为空", ShadowToast.getTextOfLatestToast());
        // btn_del is pressed before a URL is typed. The later load must still reach the web view,
        // which is not destroyed, and ll_content is then GONE.
        activity.findViewById(R.id.btn_del).performClick();
        ((EditText) activity.findViewById(R.id.et_input)).setText("https://example.org/");
        activity.findViewById(R.id.btn_load).performClick();
        assertEquals("https://example.org/", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(shadowOf(activity.webView).wasDestroyCalled());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void virtualPositionStoresTheTappedEntry() {
        VirtualPositionActivity activity = Robolectric.buildActivity(VirtualPositionActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.recycle_view)).getChildAt(2).performClick();
        assertEquals("北京市 东城区", PreferenceHelper.getString("address", null));
        assertTrue(PreferenceHelper.getBoolean("virtual_address", false));
        assertTrue(activity.isFinishing());
    }
}
