/*
 * Checks MyApp's startup under Robolectric: the manifest's application becomes MyApp.instance, a
 * preference is stored, ToastUtils is wired so a toast appears, and onCreate still sets the
 * instance when no running processes are listed.
 */
package com.velvavan.tec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utils.PreferenceHelper;
import v5.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void processStartsFromTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), MyApp.instance);
        assertEquals("false&false&false", PreferenceHelper.getString("sp_key_web_test_tag", null));
        ToastUtils.show("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProcessMissingFromTheListStillSetsUp() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        // Nulling the instance first shows that this second onCreate sets it again, rather than
        // the value left by the first startup.
        MyApp.instance = null;
        app.onCreate();
        assertSame(app, MyApp.instance);
    }
}
