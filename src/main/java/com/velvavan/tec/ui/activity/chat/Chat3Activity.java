/*
 * Runs the consultation screen. Messages the user types are checked, sent through ChatManager and
 * shown at once. Doctor messages arrive through onMessage on the main thread. Both paths append to
 * the same list through show, which notifies the adapter and scrolls to the end. The screen
 * registers itself as a listener when its data is set up and removes itself in onDestroy.
 */
package com.velvavan.tec.ui.activity.chat;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.chat.ChatMessage;
import com.velvavan.tec.ui.adapter.chat.ChatAdapter;

import java.util.ArrayList;

import mvp.BasePresenter;
import mvp.BaseView;
import utils.FilterWordsTask;

/**
 * The consultation: the conversation on chat-history, an input and a send button.
 */
public class Chat3Activity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> implements ChatManager.ChatListener {
    /**
     * The adapter reads this list directly, so every change must be followed by a notify call, as
     * show does.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    public ChatAdapter adapter;
    public RecyclerView list;
    public EditText input;

    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat3;
    }

    @Override
    public final void initParams() {
        list = findViewById(R.id.rv_chat);
        input = findViewById(R.id.et_message);
    }

    @Override
    public final void initData() {
        setTitleText("在线咨询");
        adapter = new ChatAdapter(messages);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Registering also asks the service to connect and subscribe chat-history.
        ChatManager.addListener(this);
    }

    @Override
    public final void initListeners() {
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // The text is trimmed, so a message of only spaces counts as empty.
            if (text.isEmpty()) {
                showToast("请输入内容");
            } else if (FilterWordsTask.matches(text)) {
                showToast("消息含有敏感词，无法发送");
            } else {
                ChatMessage message = new ChatMessage("user", text);
                // A message is shown only once send accepts it. When the chat is not connected,
                // the input keeps the text so the user can try again.
                if (ChatManager.send(message)) {
                    show(message);
                    input.setText("");
                } else {
                    showToast("连接中，请稍后再试");
                }
            }
        });
    }

    @Override
    public final void onMessage(String topic, String json) {
        try {
            ChatMessage message = new Gson().fromJson(json, ChatMessage.class);
            // Only doctor messages are added. The user's own messages also come in through the
            // subscription, but they were already shown when sent. Gson gives null for empty
            // input, hence the null check.
            if (message != null && "doctor".equals(message.from)) show(message);
        } catch (JsonSyntaxException e) {
            // not a conversation message
        }
    }

    public final void show(ChatMessage message) {
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        list.scrollToPosition(messages.size() - 1);
    }

    @Override
    public final void onDestroy() {
        ChatManager.removeListener(1, this);
        super.onDestroy();
    }
}
