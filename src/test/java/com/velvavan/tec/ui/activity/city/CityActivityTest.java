/*
 * Covers CityActivity's province and city columns and its location button. With no saved location,
 * no province is selected and the city column is empty. A saved location preselects its province
 * and city, and picking a province and then a city stores the address, marks it virtual and
 * finishes. The button first opens app details settings while permission is missing. With
 * permission, it shows the stored address and follows a location-change broadcast. With location
 * off, it shows a dialog whose negative button clears a stored flag.
 */
package com.velvavan.tec.ui.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.jthealth.healthy.R;
import com.velvavan.tec.ui.receiver.BaiduLocationChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import adapter.CityListAdapter;
import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    /**
     * Returns the CityListAdapter behind one column; its selectedPosition is -1 when nothing is
     * picked.
     */
    private static CityListAdapter column(CityActivity activity, int id) {
        return (CityListAdapter) ((ListView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void picksProvinceAndCity() {
        CityActivity empty = Robolectric.buildActivity(CityActivity.class).setup().get();
        assertEquals(-1, column(empty, R.id.lv_left).selectedPosition);
        assertEquals(0, column(empty, R.id.lv_right).getCount());

        // Only the last two comma-separated fields, city then province, are checked against the
        // selections below.
        PreferenceHelper.putString("location", "113.26,23.13,1号,中山路,越秀区,广州市,广东省");
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        CityListAdapter provinces = column(activity, R.id.lv_left);
        CityListAdapter cities = column(activity, R.id.lv_right);
        assertEquals("广东省", provinces.getItem(provinces.selectedPosition));
        assertEquals("广州市", cities.getItem(cities.selectedPosition));

        ((ListView) activity.findViewById(R.id.lv_left)).performItemClick(null, 29, 29);
        // The preceding click at position 29 relies on the activity's fixed province order, where
        // that index is 浙江省, with 11 cities and 杭州市 first.
        assertEquals("浙江省", provinces.getItem(provinces.selectedPosition));
        assertEquals("杭州市", cities.getItem(0));
        assertEquals(11, cities.getCount());
        ((ListView) activity.findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
        // The preceding click on city 0 joins province and city with a space, giving "浙江省 杭州市".
        assertEquals("浙江省 杭州市", PreferenceHelper.getString("address", null));
        assertTrue(PreferenceHelper.getBoolean("virtual_address", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationButtonBranches() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class).setup();
        CityActivity activity = controller.get();
        TextView button = activity.findViewById(R.id.tv_open);
        TextView current = activity.findViewById(R.id.tv_current_city);
        assertEquals("开启定位", button.getText().toString());
        button.performClick();
        // Without location permission, the button opens this package's details settings page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());

        // Pausing and resuming makes the activity see the new permission, which is what changes
        // the label.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        controller.pause().resume();
        assertEquals("刷新定位", button.getText().toString());
        PreferenceHelper.putString("address", "广州市 越秀区");
        // With permission, clicking shows the stored address after the current-city prefix.
        button.performClick();
        assertEquals("当前定位 : 广州市 越秀区", current.getText().toString());

        PreferenceHelper.putString("address", "深圳市 南山区");
        // The broadcast reaches the receiver through the main looper, so idle() runs it before the
        // label is read.
        app.sendBroadcast(new Intent(BaiduLocationChangeReceiver.ACTION_BAIDU_LOCATION_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前定位 : 深圳市 南山区", current.getText().toString());

        // Location is off and the show flag is true, so the click opens the 温馨提示 dialog.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLocationEnabled(false);
        PreferenceHelper.putBoolean("gps_switch_status_show", true);
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        // The last check reads the flag with a default of true, so it passes only if the negative
        // button stored false.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(PreferenceHelper.getBoolean("gps_switch_status_show", true));
    }
}
