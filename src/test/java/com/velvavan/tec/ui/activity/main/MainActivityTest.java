/*
 * Exercises the main screen under Robolectric. It covers tab switching and the header each tab
 * shows, the location-permission banner and its stored state, and the double back press. It also
 * covers how a simulated GPS location becomes the address button text and a refresh broadcast, and
 * activation and doctor chat messages over the test backend and MQTT broker. The last test covers
 * the consult entry, which opens chat, a dialog or an in-activity browser. Each start() call
 * builds a new activity, so anything that must carry across instances lives in PreferenceHelper,
 * and several assertions read that directly.
 */
package com.velvavan.tec.ui.activity.main;

import static com.velvavan.tec.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvavan.tec.AppTestSupport;
import com.jthealth.healthy.R;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.chat.ChatService;
import com.velvavan.tec.ui.activity.chat.Chat3Activity;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import main.MainPresenter;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import utils.BadgeCache;
import utils.PermissionUtils;
import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, whose shadow grants permissions and records sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the full lifecycle up to resumed and visible. A second call gives a new instance that
     * reads the stored preferences afresh.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsPermissionHeaderAndBackPresses() {
        MainActivity main = start();
        // A new screen opens on the home tab with the permission banner shown.
        assertTrue(main.homeFragment.isVisible());
        assertEquals(View.VISIBLE, main.headerPermissionLayout.getVisibility());
        main.dashboardTab.performClick();
        assertTrue(main.dashboardFragment.isVisible() && !main.homeFragment.isVisible());
        assertEquals(View.VISIBLE, main.headerPermissionLayout.getVisibility());
        // Consult hides the banner. The me tab makes the toolbar INVISIBLE, so it keeps its space,
        // and going back home shows it again.
        main.consultTab.performClick();
        assertTrue(main.consultFragment.isVisible());
        assertEquals(View.GONE, main.headerPermissionLayout.getVisibility());
        main.meTab.performClick();
        assertTrue(main.meFragment.isVisible());
        assertEquals(View.INVISIBLE, main.toolbar.getVisibility());
        main.homeTab.performClick();
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        // Closing the banner persists: a second MainActivity from start() also has it GONE.
        main.closeButton.performClick();
        assertEquals(View.GONE, main.headerPermissionLayout.getVisibility());
        assertEquals(View.GONE, start().headerPermissionLayout.getVisibility());

        // 开启: the explanation dialog shows while the runtime request runs; a grant is stored.
        main.openButton.performClick();
        assertEquals(main.getString(R.string.location_user_tip), ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_title)).getText().toString());
        ((PermissionUtils.RequestFragment) main.getFragmentManager().findFragmentByTag(PermissionUtils.RequestFragment.TAG))
                .onRequestPermissionsResult(1, main.locationPermissions, new int[] {0, 0});
        // The grant is delivered straight to the PermissionUtils request fragment, with request
        // code 1 and two results of 0 (PackageManager.PERMISSION_GRANTED). After that,
        // getLocationPermissionShown must read 2.
        assertEquals(2, main.getLocationPermissionShown());

        // The first back press only toasts and keeps the activity; a second press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void locationFixReachesTheAddressButton() {
        // Granted before start(), since the test relies on the location path being active from
        // creation.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start();
        assertEquals("选择地区", main.addressButton.getText().toString());
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("天河区");
        // The geocoder shadow returns this one Address object for any lookup. Later setSubLocality
        // calls on it therefore change what the next lookup yields.
        shadowOf(main.locationHelper.locationClient.geocoder).setFromLocation(Collections.singletonList(address));
        fix(23.13, 113.32);
        // Button text and stored address join city and district with a space, 广州市 + 天河区, and the
        // province is dropped.
        assertEquals("广州市 天河区", main.addressButton.getText().toString());
        assertEquals("广州市 天河区", PreferenceHelper.getString("address", ""));
        // One region change so far gives one ACTION_REFRESH_LOCATION broadcast.
        assertEquals(1, refreshes());

        // A region change inside the fifteen-minute window waits; a fix there after it refreshes.
        address.setSubLocality("越秀区");
        fix(23.12, 113.26);
        assertEquals(1, refreshes());
        // Backdating location_pcd_refresh_time by 16 minutes puts the next location outside the
        // 15-minute window, so the count rises to 2.
        PreferenceHelper.putLong("location_pcd_refresh_time", System.currentTimeMillis() - Duration.ofMinutes(16).toMillis());
        fix(23.12, 113.27);
        assertEquals(2, refreshes());

        // With virtual_address set, a new location no longer changes the button. It keeps 越秀区,
        // from the refresh triggered by the location at 23.12, 113.27, instead of taking 海珠区.
        PreferenceHelper.putBoolean("virtual_address", true);
        address.setSubLocality("海珠区");
        fix(23.10, 113.30);
        assertEquals("广州市 越秀区", main.addressButton.getText().toString());
    }

    /**
     * Counts every broadcast the application has sent with the refresh action, so the number is
     * cumulative over the test.
     */
    private long refreshes() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> ChatService.ACTION_REFRESH_LOCATION.equals(i.getAction())).count();
    }

    /**
     * Feeds one GPS location, stamped with the current time, through the LocationManager shadow.
     * It then runs the main looper until idle so listeners and posted work finish before the
     * assertions.
     */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshActivatesLoadsWordsAndADoctorMessageBadgesConsult() throws Exception {
        // device_id is stored before start(), so activation is for device-1. The screen must then
        // store user_id 1 and a non-empty filter_words, both polled for because they arrive
        // asynchronously.
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.Chat chat = new AppTestSupport.Chat();
        PreferenceHelper.putString("device_id", "device-1");

        MainActivity main = start();
        waitFor(() -> PreferenceHelper.getLong("user_id") == 1 && !PreferenceHelper.getString("filter_words", "").isEmpty());
        // Waiting for the chat service to connect first means the doctor's message is published
        // after the app's client is up.
        waitFor(() -> ChatManager.service != null && ChatManager.service.connected);
        // A second MQTT client plays the doctor, with in-memory persistence so nothing is written
        // to disk.
        MqttClient doctor = new MqttClient(chat.broker.url(), "doctor", new MemoryPersistence());
        doctor.connect();
        assertFalse(BadgeCache.badges.get(R.id.bt_consult).isVisible());
        // A QoS 1, non-retained message from the doctor on chat-history must turn the consult
        // badge from hidden to visible.
        doctor.publish("chat-history", "{\"from\":\"doctor\",\"text\":\"您好\"}".getBytes(UTF_8), 1, false);
        waitFor(() -> BadgeCache.badges.get(R.id.bt_consult).isVisible());

        // Clearing user_id and switching device_id, then calling the presenter's refresh,
        // activates again; the backend gives the new device user 2.
        PreferenceHelper.putLong("user_id", 0);
        PreferenceHelper.putString("device_id", "device-2");
        ((MainPresenter) main.presenter).refresh();
        waitFor(() -> PreferenceHelper.getLong("user_id") == 2);

        doctor.disconnect();
        chat.close();
        backend.stop();
    }

    @Test
    public void consultRoutingAndTheBrowserPage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // check_hospital holds the consult page URL that the entry button loads later.
        PreferenceHelper.putString("check_hospital", "http://localhost/chat?uuid=u");
        MainActivity main = start();
        View home = main.homeFragment.getView();
        // With notifications enabled (the shadow's default) the page action opens Chat3Activity.
        // With them disabled, it shows the 温馨提示 dialog instead and starts nothing.
        home.findViewById(R.id.btn_page_action).performClick();
        assertEquals(Chat3Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        home.findViewById(R.id.btn_page_action).performClick();
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The entry button shows the in-activity browser loading check_hospital, and the page
        // title from the WebChromeClient goes to the centre title.
        home.findViewById(R.id.btn_page_entry).performClick();
        assertTrue(main.browserShowing);
        WebView web = main.browserFragment.webView;
        assertEquals("http://localhost/chat?uuid=u", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "在线咨询");
        assertEquals("在线咨询", main.centerTitleView.getText().toString());
        // Two history entries let the first back key go back inside the web view. The second, with
        // no history left, closes the browser, sets browserFragment to null and shows home again.
        shadowOf(web).pushEntryToHistory("http://localhost/chat?uuid=u");
        shadowOf(web).pushEntryToHistory("http://localhost/next");
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.browserShowing);
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.browserShowing);
        assertNull(main.browserFragment);
        assertTrue(main.homeFragment.isVisible());

        // Switching tabs while the browser shows also closes it.
        home.findViewById(R.id.btn_page_entry).performClick();
        main.dashboardTab.performClick();
        assertFalse(main.browserShowing);
    }
}
