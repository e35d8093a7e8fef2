/*
 * Runs Chat3Activity against a ChatBroker, with a second MQTT client acting as the doctor on the
 * chat-history topic. A sent message reaches the doctor as JSON marked from user. The doctor's
 * JSON reply appears as the second row. Blank or filtered messages raise a toast and are not sent.
 */
package com.velvavan.tec.ui.activity.chat;

import static com.velvavan.tec.AppTestSupport.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvavan.tec.AppTestSupport;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.model.data.base.FilterWordsItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utils.FilterWordsTask;

@RunWith(RobolectricTestRunner.class)
public class Chat3ActivityTest {
    @Test
    public void sendsToTheChatShowsTheDoctorAndRefusesEmptyOrFiltered() throws Exception {
        AppTestSupport.Chat chat = new AppTestSupport.Chat();
        List<String> heard = new CopyOnWriteArrayList<>();
        MqttClient doctor = new MqttClient(chat.broker.url(), "doctor", new MemoryPersistence());
        doctor.connect();
        // Subscribing before the activity starts means the first message cannot be missed; Paho
        // calls back on its own thread, hence the CopyOnWriteArrayList.
        doctor.subscribe("chat-history", (topic, message) -> heard.add(new String(message.getPayload(), UTF_8)));

        Chat3Activity activity = Robolectric.buildActivity(Chat3Activity.class).setup().get();
        // ChatManager.service is awaited before prepare() uses it, and connected before the first
        // send.
        waitFor(() -> ChatManager.service != null);
        ChatManager.prepare();
        waitFor(() -> ChatManager.service.connected);
        send(activity, "你好");
        waitFor(() -> heard.size() == 1);
        assertTrue(heard.get(0).contains("\"from\":\"user\"") && heard.get(0).contains("你好"));
        doctor.publish("chat-history", "{\"from\":\"doctor\",\"text\":\"请描述症状\"}".getBytes(UTF_8), 1, false);
        // Row 0 holds the user's message, so the doctor's reply is at index 1.
        waitFor(() -> activity.list.getChildCount() == 2);
        assertEquals("请描述症状", ((TextView) activity.list.getChildAt(1)).getText().toString());

        send(activity, " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        FilterWordsItem word = new FilterWordsItem();
        word.word = "傻瓜";
        // Runs the filter task with one word, so the next message that contains it is refused.
        new FilterWordsTask(Collections.singletonList(word)).execute();
        send(activity, "你是傻瓜");
        assertEquals("消息含有敏感词，无法发送", ShadowToast.getTextOfLatestToast());
        // heard holds the user's first message and the doctor's own publish, which the doctor also
        // hears as a subscriber; still 2 after the wait means neither refused send got through.
        Thread.sleep(300);
        waitFor(() -> heard.size() == 2 && activity.list.getChildCount() == 2);

        doctor.disconnect();
        chat.close();
    }

    private static void send(Chat3Activity activity, String text) {
        activity.input.setText(text);
        activity.findViewById(com.jthealth.healthy.R.id.btn_send).performClick();
    }
}
