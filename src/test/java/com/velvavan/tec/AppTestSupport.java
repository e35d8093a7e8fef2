package com.velvavan.tec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.BackendServer;
import utils.PreferenceHelper;

/** Shared by the tests: waiting on the main looper, and the stand-in backend. */
public final class AppTestSupport {
    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
        PreferenceHelper.putString("api_base_url", backend.baseUrl());
        return backend;
    }
}
