/*
 * Drives OnLineDebugActivity's command grid against a ChatBroker. The first command connects the
 * chat and logs each chat-history message as a row. The second stops logging, so later messages
 * add no row. Long-pressing a row copies its text to the clipboard.
 */
package com.velvavan.tec.ui.activity.debug;

import static com.velvavan.tec.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.velvavan.tec.AppTestSupport;
import com.velvavan.tec.chat.ChatManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class OnLineDebugActivityTest {
    @Test
    public void startLogsChatHistoryStopEndsItLongPressCopies() throws Exception {
        AppTestSupport.Chat chat = new AppTestSupport.Chat();
        Application app = RuntimeEnvironment.getApplication();
        MqttClient doctor = new MqttClient(chat.broker.url(), "doctor", new MemoryPersistence());
        doctor.connect();

        OnLineDebugActivity activity = Robolectric.buildActivity(OnLineDebugActivity.class).setup().get();
        // The bound service is awaited first, so the start command finds ChatManager.service set.
        waitFor(() -> ChatManager.service != null);
        command(activity, 0);
        waitFor(() -> ChatManager.service.connected);
        doctor.publish("chat-history", "第一条".getBytes(UTF_8), 1, false);
        waitFor(() -> activity.responseList.getChildCount() == 1);

        command(activity, 1);
        doctor.publish("chat-history", "第二条".getBytes(UTF_8), 1, false);
        // 500 ms of real time lets the broker deliver the second message; idle() then runs
        // anything posted, and one row shows it was not logged.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.responseList.getChildCount());

        activity.responseList.getChildAt(0).performLongClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The clip's first item is the row's plain text, 第一条.
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        doctor.disconnect();
        chat.close();
    }

    // Commands sit in rows of three: 开始, 停止, h5.
    private static void command(OnLineDebugActivity activity, int index) {
        ((ViewGroup) activity.commandList.getChildAt(0)).getChildAt(index).performClick();
    }
}
