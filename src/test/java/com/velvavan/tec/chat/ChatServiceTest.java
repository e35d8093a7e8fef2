/*
 * Checks ChatService reconnection against a ChatBroker. After the broker stops and a new one
 * starts, the service reconnects by itself. With reconnect switched off, it stays disconnected.
 */
package com.velvavan.tec.chat;

import static com.velvavan.tec.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.ChatBroker;
import utils.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {
    private ChatBroker broker;

    @Test
    public void droppedConnectionComesBackOnlyWithReconnectOn() throws Exception {
        broker = new ChatBroker();
        PreferenceHelper.putString("chat_broker_url", broker.url());
        ServiceController<ChatService> controller = Robolectric.buildService(ChatService.class).create();
        ChatService service = controller.get();
        service.connect();
        waitFor(() -> service.connected);

        broker.stop();
        waitFor(() -> !service.connected);
        // Reusing broker.port keeps the URL stored in the setting valid for the new broker.
        broker = new ChatBroker(broker.port);
        waitFor(() -> service.connected);

        service.reconnect = false;
        broker.stop();
        waitFor(() -> !service.connected);
        broker = new ChatBroker(broker.port);
        // 2.5 s of real time gives a retry room to happen; connected still being false shows that
        // none reconnected.
        Thread.sleep(2500);
        assertFalse(service.connected);
        controller.destroy();
        broker.stop();
    }
}
