/*
 * Acts as a ChatManager listener for the topic it holds and appends each message it receives to
 * its view's log.
 */
package debug;

import com.velvavan.tec.chat.ChatManager;

import mvp.BasePresenter;

/**
 * Logs each message of its topic to the debug screen while running.
 */
public class OnLineDebugPresenter extends BasePresenter<OnLogListener> implements ChatManager.ChatListener {
    public boolean running;
    public String topic;

    @Override
    public String topic() {
        return topic;
    }

    @Override
    public void onMessage(String topic, String message) {
        // The topic argument is not compared, so every message delivered to this listener is
        // appended.
        view.appendLog(message);
    }

    public void stop() {
        running = false;
        // Clears running and removes this listener from ChatManager under key 1.
        ChatManager.removeListener(1, this);
    }
}
