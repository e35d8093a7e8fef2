/*
 * Covers the launch flow. SplashActivity asks for consent through LoadingActivity, activates the
 * device with the test backend, stores the user and consult URL, counts down and opens
 * MainActivity. WelcomeActivity retries a failing request and opens nothing once left, and the
 * device id comes from the OAID unless that is all zeros. Time is driven by idling Robolectric's
 * main looper; launch() records the clock so consent() can idle to exactly 500 ms after creation.
 */
package com.velvavan.tec.ui.activity.splash;

import static com.velvavan.tec.AppTestSupport.startBackend;
import static com.velvavan.tec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.jthealth.healthy.R;
import com.sun.net.httpserver.HttpServer;
import com.velvavan.tec.ui.activity.LoadingActivity;
import com.velvavan.tec.ui.activity.main.MainActivity;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import launch.SplashPresenter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import utils.DeviceIdHelper;
import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A new backend per test; its userIds and uuids maps let assertions check what activation
     * handed out.
     */
    BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = startBackend();
    }

    @After
    public void stop() {
        backend.stop();
        // The static OAID outlives each test instance, so it is cleared here to keep one test's
        // value out of the next.
        MdidSdkHelper.oaid = null;
    }

    @Test
    public void firstLaunchConsentsActivatesDispatchesAndCountsDownToMain() throws Exception {
        // This stored location is expected unchanged as the addrdetail part of the consult URL.
        String location = "116.40,39.90,1,长安街,东城区,北京市,北京市";
        PreferenceHelper.putString("location", location);
        SplashActivity splash = launch();
        consent(splash, R.id.btn_agree);
        assertTrue(PreferenceHelper.getBoolean("app_authority", false));
        waitFor(() -> splash.timerStarted);
        // device_id is created during launch. The backend's userIds map gives the user it
        // activated for that device, which must equal the stored user_id.
        long userId = backend.userIds.get(PreferenceHelper.getString("device_id", ""));
        assertEquals(userId, PreferenceHelper.getLong("user_id"));
        // Expected form: baseUrl + chat?uuid=<that user's uuid> + &addrdetail=<location>.
        assertEquals(backend.baseUrl() + "chat?uuid=" + backend.uuids.get(userId) + "&addrdetail=" + location,
                PreferenceHelper.getString("check_hospital", ""));
        // 4s shows once the timer starts, and each 1000 ms idle drops one. After the 0s step, one
        // more second opens MainActivity, so five idles in all.
        for (int s = 4; s >= 0; s--) {
            assertEquals(s + "s", splash.countdownText.getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
            idle(1000);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second launch already has app_authority, so no consent screen opens. Nothing starts on
        // its own, and the start button opens MainActivity at once.
        SplashActivity again = launch();
        waitFor(() -> again.timerStarted);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(((SplashPresenter) again.presenter).activateEnabled);
        again.startButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPreDispatchForAnUnknownUserReachesTheErrorHookAndMovesOn() throws Exception {
        PreferenceHelper.putBoolean("app_authority", true);
        // A user_id the test backend does not know makes the hospital request fail. The timer
        // still starts, and check_hospital is stored as empty.
        PreferenceHelper.putLong("user_id", 99);
        SplashActivity splash = launch();
        waitFor(() -> splash.timerStarted);
        assertTrue(splash.hospitalRequested);
        assertEquals("", PreferenceHelper.getString("check_hospital", null));
    }

    @Test
    public void refusalToastsAndClosesTwoSecondsLater() {
        SplashActivity splash = launch();
        // Refusing toasts, and the activity finishes exactly 2000 ms after the click: still alive
        // at 1999 ms, finishing after one more.
        consent(splash, R.id.btn_disagree);
        idle(1999);
        assertEquals("两秒后退出", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        idle(1);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomeSendsThreeTimesThenToastsTheError() throws Exception {
        AtomicInteger sends = new AtomicInteger();
        // Port 0 picks a free port. Every request is counted and answered 500 with no body (length
        // -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            sends.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // Pointing api_base_url here makes every call fail. Three sends means the first try plus
        // two more before the error text is toasted.
        PreferenceHelper.putString("api_base_url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        PreferenceHelper.putBoolean("app_authority", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(3, sends.get());
        assertEquals("HTTP 500 Internal Server Error", ShadowToast.getTextOfLatestToast());
        failing.stop(0);
    }

    @Test
    public void welcomeLeftDuringItsCountdownOpensNothing() {
        PreferenceHelper.putBoolean("app_authority", true);
        // With consent, device id and user already stored, WelcomeActivity starts its countdown at
        // creation. Back, full teardown and five idle seconds must then start no screen.
        PreferenceHelper.putString("device_id", "device-1");
        PreferenceHelper.putLong("user_id", 1);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(welcome.get().countdownStarted);
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void anAllZeroOaidFallsBackAndARealOneGivesTheDeviceId() throws Exception {
        PreferenceHelper.putBoolean("app_authority", true);
        // An all-zero OAID is treated as absent: oaid is stored empty and device_id comes from
        // DeviceIdHelper's fallback.
        MdidSdkHelper.oaid = "00000000-0000-0000-0000-000000000000";
        SplashActivity zero = launch();
        waitFor(() -> zero.deviceIdReady);
        assertEquals("", PreferenceHelper.getString("oaid", null));
        assertEquals(DeviceIdHelper.getFallbackId(RuntimeEnvironment.getApplication()), PreferenceHelper.getString("device_id", ""));

        // A usable OAID is stored as given, and device_id is derived from it by
        // DeviceIdHelper.fromOaid.
        String oaid = "6f1c2a90-4b7e-4d21-9a3c-5e8d7b6a1f02";
        MdidSdkHelper.oaid = oaid;
        SplashActivity real = launch();
        waitFor(() -> real.deviceIdReady);
        assertEquals(oaid, PreferenceHelper.getString("oaid", ""));
        assertEquals(DeviceIdHelper.fromOaid(oaid), PreferenceHelper.getString("device_id", ""));
    }

    /**
     * Uptime at the latest launch(); consent() measures its 500 ms from here.
     */
    static long launched;

    /** Starts the launcher screen; its creation is when its delays start (showing it moves the clock on). */
    static SplashActivity launch() {
        launched = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** After 500 ms the splash opens the consent screen for 101; taps its button and hands back its answer. */
    static void consent(Activity splash, int button) {
        // Idles by the remainder, not a fixed 499, because setup already moved the clock. For
        // example, if setup took 100 ms, this idles 399, then the check, then 1 ms more reaches
        // 500.
        idle(launched + 499 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        ShadowActivity.IntentForResult opened = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(101, opened.requestCode);
        // The for-result start is also queued as a plain start, so it is consumed here to keep
        // later getNextStartedActivity checks clean.
        assertEquals(opened.intent, shadowOf(splash).getNextStartedActivity());
        // LoadingActivity is built from the same intent and its button clicked. Result 102 and its
        // result intent are then handed back to the splash as the system would.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, opened.intent).setup().get();
        loading.findViewById(button).performClick();
        assertEquals(102, shadowOf(loading).getResultCode());
        shadowOf(splash).receiveResult(opened.intent, 102, shadowOf(loading).getResultIntent());
    }

    /**
     * Advances the main looper's clock by millis and runs every task that comes due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
