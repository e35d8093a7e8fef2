package com.velvavan.tec.chat;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The chat connection's service: every screen starts and binds it.
 */
public class ChatService extends Service {
    public static final String ACTION_REFRESH_LOCATION = "com.velvavan.tec.REFRESH_LOCATION";
    public boolean connected;
    public final ChatBinder binder = new ChatBinder();

    public final class ChatBinder extends Binder {
        public ChatService getService() {
            return ChatService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
