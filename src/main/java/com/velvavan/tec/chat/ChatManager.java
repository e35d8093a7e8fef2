/*
 * Gives every screen static access to the bound chat service. ServiceConnectionWrapper stores the
 * service when a binding connects and clears it on disconnect. Every call here forwards to that
 * service, or does nothing while it is null. Listeners live in a copy-on-write list that the
 * service reads to choose which topics to subscribe and to deliver arrived messages, so screens
 * can add or remove listeners while a delivery loop runs. send serializes a ChatMessage with Gson
 * onto the chat-history topic.
 */
package com.velvavan.tec.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.gson.Gson;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screens' way to the chat: the bound ChatService and the connections that bind it.
 */
public final class ChatManager {
    /**
     * Keys are held weakly, so an entry does not keep its context alive.
     */
    public static final WeakHashMap<Context, ServiceConnectionWrapper> connections = new WeakHashMap<>();
    /**
     * Set and cleared only by ServiceConnectionWrapper.
     */
    public static ChatService service;
    public static final String CHAT_TOPIC = "chat-history";
    /**
     * Copy-on-write, so ChatService can iterate it on its worker thread for subscribing and on the
     * main thread for delivery while screens add or remove listeners.
     */
    public static final List<ChatListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Gets each message that arrives on its topic, on the main thread.
     */
    public interface ChatListener {
        void onMessage(String topic, String message);

        /**
         * Every listener that does not override this receives the chat-history topic.
         */
        default String topic() {
            return CHAT_TOPIC;
        }
    }

    // Each call below waits for the binding: before it (the first screen's onCreate) it does nothing.

    /** Brings the connection up before the chat screen opens. */
    public static void prepare() {
        if (service != null) service.connect();
    }

    /** Type 1 is the chat (the only type): the listener is added and the connection brought up. */
    public static void connect(int type, ChatListener listener) {
        addListener(listener);
    }

    public static void connect(boolean reconnect) {
        // The flag is set before prepare, so a connect attempt that fails already sees the new
        // setting.
        setReconnect(reconnect);
        prepare();
    }

    /** A new MQTT client for the broker address in the settings. */
    public static void initialize() {
        if (service != null) service.initialize();
    }

    public static void disconnect() {
        if (service != null) service.disconnect();
    }

    public static void setReconnect(boolean reconnect) {
        if (service != null) service.reconnect = reconnect;
    }

    /** Adds the listener and brings the connection up with its topic subscribed. */
    public static void addListener(ChatListener listener) {
        // Adding the same listener twice keeps two entries, so that listener receives each message
        // twice.
        listeners.add(listener);
        // If the client is already connected, this prepare subscribes the new listener's topic,
        // because connect subscribes all listeners' topics on a connected client.
        prepare();
    }

    public static void removeListener(int type, ChatListener listener) {
        // Removes one entry only, and the topic stays subscribed on the broker.
        listeners.remove(listener);
    }

    /** Puts the message on the conversation topic; false when the chat is not connected. */
    public static boolean send(ChatMessage message) {
        // connected turns true only after ChatService.retry has connected and subscribed, so a
        // message is refused while the connection is being made.
        if (service == null || !service.connected) return false;
        // The publish itself is queued on the service thread, so true means the message was
        // queued, not that it was delivered.
        service.publish(CHAT_TOPIC, new Gson().toJson(message));
        return true;
    }

    /**
     * Records the bound service in ChatManager.service, then tells the wrapped connection.
     */
    public static final class ServiceConnectionWrapper implements ServiceConnection {
        public final ServiceConnection connection;

        public ServiceConnectionWrapper(ServiceConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Another binder type leaves service unchanged, but the wrapped connection is told
            // either way.
            if (binder instanceof ChatService.ChatBinder) {
                service = ((ChatService.ChatBinder) binder).getService();
            }
            connection.onServiceConnected(name, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared first, so calls made from the wrapped connection's callback already see no
            // service.
            service = null;
            connection.onServiceDisconnected(name);
        }
    }

    /**
     * A screen's binding, kept by the context it was made through.
     */
    public static final class ChatConnection {
        public final ContextWrapper context;

        public ChatConnection(ContextWrapper context) {
            this.context = context;
        }
    }
}
