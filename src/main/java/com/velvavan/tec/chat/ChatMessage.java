/*
 * The shape of a message as Gson serializes it onto the chat topic. The constructor fills in the
 * user id stored under user_id.
 */
package com.velvavan.tec.chat;

import utils.PreferenceHelper;

/**
 * One message of the conversation on chat-history: who sent it ("user" or "doctor"), for which
 * user, and its text.
 */
public class ChatMessage {
    public String from;
    public long user_id;
    public String text;

    public ChatMessage(String from, String text) {
        this.from = from;
        this.user_id = PreferenceHelper.getLong("user_id");
        this.text = text;
    }
}
