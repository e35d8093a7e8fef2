/*
 * Shows a three-column grid of debug commands loaded from a string-array resource, along with a
 * scrolling log list that the presenter fills through appendLog and clearResponses. Setup first
 * switches the chat connection depending on its current state, then initializes ChatManager,
 * disconnects, and turns off reconnection. Start registers the presenter as a chat listener, first
 * stopping and clearing any run already in progress; Stop ends the run, and the H5 entry opens
 * another screen. onStop removes the listener, and a long press on a log line copies it to the
 * clipboard.
 */
package com.velvavan.tec.ui.activity.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.chat.ChatService;
import com.velvavan.tec.ui.adapter.debug.OnlineDebugAdapter;
import com.velvavan.tec.ui.adapter.debug.OnlineDebugResponseAdapter;

import mvp.BasePresenter;
import debug.OnLineDebugPresenter;
import debug.OnLogListener;

import java.util.ArrayList;
import java.util.Arrays;

public class OnLineDebugActivity extends BackBaseActivity implements OnLogListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {
    /**
     * Backs responseAdapter directly, so it must change only on the UI thread, as appendLog and
     * clearResponses do.
     */
    public ArrayList<String> responses = new ArrayList<>();
    public RecyclerView responseList;
    public RecyclerView commandList;
    public OnlineDebugResponseAdapter responseAdapter;

    @Override
    public final BasePresenter createPresenter() {
        return new OnLineDebugPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_online_debug;
    }

    @Override
    public final void initParams() {
        commandList = findViewById(R.id.rv1);
        responseList = findViewById(R.id.rv2);
        TextView modeText = findViewById(R.id.tv_mode);
        modeText.setText("正式版");

        // Disconnects a connected service and otherwise calls connect(false); either way, the
        // three calls below then run in order.
        ChatService service = ChatManager.service;
        if (service != null && service.connected) {
            ChatManager.disconnect();
        } else {
            ChatManager.connect(false);
        }
        ChatManager.initialize();
        ChatManager.disconnect();
        ChatManager.setReconnect(false);
    }

    @Override
    public final void initData() {
        setTitleText("本地调试");
        String[] list = getResources().getStringArray(R.array.online_debug);

        // A click on a grid item's child view reaches onItemChildClick, which matches the item's
        // text against string resources.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new OnlineDebugAdapter(Arrays.asList(list));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        commandList.setLayoutManager(layoutManager);
        commandList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        //Response
        responses.clear();
        responseAdapter = new OnlineDebugResponseAdapter(responses);
        responseList.setLayoutManager(new LinearLayoutManager(this));
        responseList.setAdapter(responseAdapter);
        responseAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (presenter != null) {
            // Listener type 1 is removed here while onItemChildClick adds with the single-argument
            // call, so the two must refer to the same registration.
            ChatManager.removeListener(1, (OnLineDebugPresenter) presenter);
        }
    }

    @Override
    public final void appendLog(String newLog) {
        // Posted to the UI thread because the presenter can deliver logs from other threads, and
        // both the list and the adapter belong to the UI.
        runOnUiThread(() -> {
            responses.add(newLog);
            responseAdapter.notifyItemInserted(responses.size() - 1);
            if (responses.size() > 0) {
                // Keeps the newest log line in view after each insert.
                responseList.scrollToPosition(responses.size() - 1);
            }
        });
    }

    @Override
    public final void clearResponses() {
        runOnUiThread(() -> {
            responses.clear();
            responseAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String data = (String) adapter.getData().get(position);
        if (presenter == null) return;
        // Commands are matched by their displayed text, so the entries in R.array.online_debug
        // must equal these string resources exactly.
        if (data.equals(getString(R.string.start))) {
            OnLineDebugPresenter debugPresenter = (OnLineDebugPresenter) presenter;
            if (debugPresenter.running) {
                debugPresenter.stop();
                debugPresenter.view.clearResponses();
            }
            // Marks the run as active and sets its topic before adding the listener, so the
            // presenter is ready when callbacks start arriving.
            debugPresenter.running = true;
            debugPresenter.topic = ChatManager.CHAT_TOPIC;
            ChatManager.addListener(debugPresenter);
        } else if (data.equals(getString(R.string.stop))) {
            ((OnLineDebugPresenter) presenter).stop();
        } else if (data.equals(getString(R.string.h5))) {
            startActivity(new Intent(this, OnLineH5Activity.class));
        }
    }

    @Override
    public final boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        String data = (String) adapter.getData().get(position);
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip has no label; only the log text is copied.
        ClipData clipData = ClipData.newPlainText(null, data);
        manager.setPrimaryClip(clipData);
        return false;
    }
}
