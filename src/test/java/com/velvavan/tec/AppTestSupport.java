/*
 * Shared by the Robolectric tests. waitFor alternates idling the main looper with short real
 * sleeps until a condition holds. startBackend and Chat start the BackendServer and ChatBroker and
 * store their URLs in the settings the app reads. Chat also hands the real ChatService's binder to
 * Robolectric so that bindService reaches it. Chat.close undoes all of this and clears
 * ChatManager's static state, so later tests start fresh.
 */
package com.velvavan.tec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.chat.ChatService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.BackendServer;
import standin.ChatBroker;
import utils.PreferenceHelper;

/** Shared by the tests: waiting on the main looper, the stand-in backend and the chat. */
public final class AppTestSupport {
    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about ten seconds of real time, plus idle time,
        // before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Starts the stand-in backend and points the app's setting at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = new BackendServer();
        // Written before any screen is built, which is why callers start the backend first.
        PreferenceHelper.putString("api_base_url", backend.baseUrl());
        return backend;
    }

    /**
     * The stand-in broker with the setting pointed at it, and the real ChatService, which the
     * screens' bindService then reaches (Robolectric creates no service by itself).
     */
    public static final class Chat implements AutoCloseable {
        public final ChatBroker broker = new ChatBroker();
        public final ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();

        public Chat() throws Exception {
            PreferenceHelper.putString("chat_broker_url", broker.url());
            Application app = RuntimeEnvironment.getApplication();
            // onBind(null) supplies the binder that every bindService to this component receives;
            // the service was already created when the field was initialised.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), service.get().onBind(null));
        }

        @Override
        public void close() {
            service.destroy();
            broker.stop();
            // ChatManager's fields are static and outlive a test, so they are reset here.
            ChatManager.service = null;
            ChatManager.listeners.clear();
        }
    }
}
