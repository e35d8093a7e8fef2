/*
 * Binds ChatMessage items to item_chat rows and aligns each message's text by its sender.
 */
package com.velvavan.tec.ui.adapter.chat;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;
import com.velvavan.tec.chat.ChatMessage;

import java.util.List;

/**
 * The conversation: the user's messages on the right, the doctor's on the left.
 */
public class ChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
    public ChatAdapter(List<ChatMessage> data) {
        super(R.layout.item_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        // Only a from value exactly equal to "user" is aligned END. Any other value, null
        // included, falls to START because "user".equals(null) is false. Gravity is set on every
        // bind so a recycled row does not keep the previous message's side.
        helper.setText(R.id.tv_message, item.text);
        ((TextView) helper.getView(R.id.tv_message)).setGravity("user".equals(item.from) ? Gravity.END : Gravity.START);
    }
}
