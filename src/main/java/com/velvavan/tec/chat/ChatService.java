/*
 * Every MQTT operation becomes a task on one scheduled thread, so open, connect, subscribe,
 * publish and close never overlap and client needs no lock. connect opens a client if there is
 * none, then either subscribes or starts retry. retry connects, subscribes every listener's topic
 * and only then sets connected; while reconnect is on, each failure schedules another try a second
 * later. Arriving messages are decoded as UTF-8 and handed to the main thread. A location
 * broadcast makes the service publish the stored user id and location.
 */
package com.velvavan.tec.chat;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jthealth.healthy.R;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.PreferenceHelper;

/**
 * The chat connection's service: every screen starts and binds it. It holds one MQTT connection
 * (to the broker in the chat_broker_url setting); MQTT work runs on one background thread and
 * arrived messages reach ChatManager's listeners on the main thread.
 */
public class ChatService extends Service implements MqttCallback {
    /**
     * Broadcasts with this action trigger a location publish; the receiver is registered in
     * onCreate and removed in onDestroy.
     */
    public static final String ACTION_REFRESH_LOCATION = "com.velvavan.tec.REFRESH_LOCATION";
    /**
     * Volatile because executor tasks and the MQTT callback write it while ChatManager.send reads
     * it on the UI thread.
     */
    public volatile boolean connected;
    // With it on, a lost or failed connection is tried again every second.
    public volatile boolean reconnect = true;
    public final ChatBinder binder = new ChatBinder();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read and replaced only inside executor tasks.
     */
    public MqttClient client;

    public final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds an object with user_id and location from the stored values; a missing
            // location is sent as an empty string.
            JsonObject json = new JsonObject();
            json.addProperty("user_id", PreferenceHelper.getLong("user_id"));
            json.addProperty("location", PreferenceHelper.getString("location", ""));
            publish("location", json.toString());
        }
    };

    public final class ChatBinder extends Binder {
        public ChatService getService() {
            return ChatService.this;
        }
    }

    /**
     * Like Runnable, but it may throw, so MQTT calls can be written directly while submit catches
     * and logs.
     */
    interface Task {
        void run() throws Exception;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_LOCATION);
        // From API 33, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this
        // receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(locationReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locationReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(locationReceiver);
        disconnect();
        // shutdown still runs tasks already queued, so the close queued by disconnect happens
        // before the thread ends.
        executor.shutdown();
        super.onDestroy();
    }

    void submit(long delayMillis, Task task) {
        // Exceptions from the task end up in the log instead of in a future nobody reads.
        executor.schedule(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.w("ChatService", e);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** A new client for the address in the settings, not connected yet. */
    public void initialize() {
        // Replaces any existing client, closing it first, and does not connect the new one.
        submit(0, this::open);
    }

    /** Connects if down, and subscribes the listeners' topics. */
    public void connect() {
        submit(0, () -> {
            // If open throws, the task ends here and no retry is scheduled.
            if (client == null) open();
            // An already connected client just subscribes every listener's topic again; this is
            // how a newly added listener gets its topic.
            if (client.isConnected()) subscribe();
            else retry();
        });
    }

    public void disconnect() {
        submit(0, this::close);
    }

    public void publish(String topic, String payload) {
        // Sent at QoS 1 and not retained.
        submit(0, () -> client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false));
    }

    void open() throws MqttException {
        // The old client is closed first, so only one client exists at a time.
        close();
        // A stored chat_broker_url overrides the string resource, and it is read at every open, so
        // a changed setting takes effect on the next initialize.
        String url = PreferenceHelper.getString("chat_broker_url", getString(R.string.chat_broker_url));
        // Each open uses a fresh random client id and in-memory persistence, so nothing carries
        // over from an earlier client.
        client = new MqttClient(url, MqttClient.generateClientId(), new MemoryPersistence());
        client.setCallback(this);
    }

    void close() throws MqttException {
        // connected is cleared and client set to null before the old client is shut down, so a
        // failure while disconnecting still leaves the service marked down.
        connected = false;
        MqttClient old = client;
        client = null;
        if (old != null && old.isConnected()) old.disconnect();
        // Closing also runs for a client that never connected, so its resources are released.
        if (old != null) old.close();
    }

    void subscribe() throws MqttException {
        for (ChatManager.ChatListener listener : ChatManager.listeners) {
            // Each listener's topic is subscribed at QoS 1; listeners that share chat-history
            // subscribe it once each.
            client.subscribe(listener.topic(), 1);
        }
    }

    // Connects the current client (none after disconnect) and tries again later while reconnect is on.
    void retry() {
        // Ends a pending retry after disconnect, or once another attempt has already connected.
        if (client == null || client.isConnected()) return;
        try {
            client.connect();
            subscribe();
            // Set only after subscribing succeeds, so send is refused until the topics are in
            // place.
            connected = true;
        } catch (MqttException e) {
            // A failure schedules the next try one second later. With reconnect off, retrying
            // stops until connect is called again.
            if (reconnect) submit(1000, this::retry);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        connected = false;
        // The retry is handed to the service thread instead of connecting inside the client's
        // callback.
        if (reconnect) submit(0, this::retry);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
        // Listeners run on the main thread, so they can update views directly; the topic check
        // gives each message only to listeners of that topic.
        main.post(() -> {
            for (ChatManager.ChatListener listener : ChatManager.listeners) {
                if (topic.equals(listener.topic())) listener.onMessage(topic, text);
            }
        });
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
