/*
 * Drives a first launch under Robolectric: starts the BackendServer and the chat broker, launches
 * the package's launcher activity, and follows each started activity until ChatManager reports a
 * connected service or 60 rounds pass. Each round builds the pending activity, advances the main
 * looper, prints the current screen's class and visible texts when they change, and takes the next
 * intent the current screen started. The chat and backend are closed at the end.
 */
package com.velvavan.tec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jthealth.healthy.R;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.ui.activity.LoadingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** The start command (README): the app's first launch with the stand-ins running, printing each screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.Chat chat = new AppTestSupport.Chat();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        String shown = "";
        for (int second = 0; second < 60 && !(ChatManager.service != null && ChatManager.service.connected); second++) {
            if (next != null) {
                Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // LoadingActivity is never kept as the screen: its agree button is tapped and its
                // result handed to the screen that started it, so that screen must already be set.
                if (opened instanceof LoadingActivity) {
                    System.out.println(describe(opened) + " -> tap 同意");
                    opened.findViewById(R.id.btn_agree).performClick();
                    // receiveResult delivers the LoadingActivity's result code and data to the
                    // starting screen's onActivityResult, matched by the same intent.
                    shadowOf(screen).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
                } else {
                    screen = opened;
                }
            }
            // 200 ms of real sleep lets work on other threads answer, then the looper advances one
            // simulated second, so 60 rounds bound the run.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Comparing with the last printed text prints a screen once per change, not once per
            // round.
            if (!describe(screen).equals(shown)) {
                System.out.println(shown = describe(screen));
            }
            // getNextStartedActivity takes the oldest pending intent or returns null, so a round
            // with nothing new started only idles.
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("chat connected: " + ChatManager.service.connected);
        chat.close();
        backend.stop();
    }

    /** A screen's class name and the texts its window shows. */
    static String describe(Activity screen) {
        // Gives the class name followed by the texts, for example "MainActivity: [Home] [Me]".
        return screen.getClass().getSimpleName() + ":" + texts(screen.getWindow().getDecorView());
    }

    /** The texts the visible TextViews and Buttons under the view show, in order. */
    static String texts(View view) {
        // Depth-first walk: a shown, non-empty TextView (Buttons included) yields " [text]"; any
        // other ViewGroup joins its children's texts in order.
        String s = "";
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            s = " [" + ((TextView) view).getText() + "]";
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return s;
    }
}
