package com.velvavan.tec.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.WeakHashMap;

/**
 * The screens' way to the chat: the bound ChatService and the connections that bind it.
 */
public final class ChatManager {
    public static final WeakHashMap<Context, ServiceConnectionWrapper> connections = new WeakHashMap<>();
    public static ChatService service;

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
            if (binder instanceof ChatService.ChatBinder) {
                service = ((ChatService.ChatBinder) binder).getService();
            }
            connection.onServiceConnected(name, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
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
