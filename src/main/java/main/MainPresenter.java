/*
 * refresh picks one of two backend calls from the stored user id. With an id of 0 it sends an
 * app-active request carrying the OAID and device id; otherwise it sends a filter-words request
 * with the user id. Both fill the shared Common in params, which BaseView.buildRequestBody turns
 * into the JSON body. Answers come back to onSuccess and are sorted by type. Chat messages arrive
 * through onMessage, which badges the consult tab only for the doctor's messages.
 */
package main;

import com.google.gson.Gson;
import com.velvavan.tec.chat.ChatManager;
import com.velvavan.tec.chat.ChatMessage;
import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.Common;
import com.velvavan.tec.model.data.base.FilterWordsItem;

import java.util.List;

import mvp.BasePresenter;
import utils.PreferenceHelper;

/**
 * The main screen's presenter: activation while there is no user id, else the word list; and the
 * chat listener that badges the consult tab when the doctor writes.
 */
public class MainPresenter extends BasePresenter<MainView> implements ChatManager.ChatListener {
    public int chatType;

    public void refresh() {
        // This is the Common that BasePresenter's constructor put in params. Changing it changes
        // the request body, and fields set by an earlier refresh stay set.
        Common common = (Common) params.get("common");
        long userId = PreferenceHelper.getLong("user_id");
        // A user id of 0 takes the activation path. Any other id requests the word list for that
        // user.
        if (userId == 0) {
            common.setType("app-active");
            common.setOaid(PreferenceHelper.getString("oaid", ""));
            common.setDevice_id(PreferenceHelper.getString("device_id", ""));
            // Neither call shows the loading dialog or toasts an error, so failures reach only
            // onError.
            subscribe(apiService.loadActivate(view.buildRequestBody(params)), Boolean.FALSE, Boolean.FALSE);
        } else {
            common.setType("filter-words");
            common.setUser_id(userId);
            subscribe(apiService.loadFilterWords(view.buildRequestBody(params)), Boolean.FALSE, Boolean.FALSE);
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof ActivateResponse) {
            view.onActivated(((ActivateResponse) response).getData());
        } else {
            // Any answer that is not an activation is cast to a filter-word list, so refresh's two
            // calls are the only requests this presenter may send.
            view.onFilterWordsLoaded((List<FilterWordsItem>) response);
        }
    }

    @Override
    public void onError(String message) {
        // Without the word list the chat still connects.
        view.onChatInit();
    }

    @Override
    public void onMessage(String topic, String message) {
        // view is null until a screen attaches, so it is checked first. Each message is parsed
        // into a ChatMessage to read its sender, and only "doctor" badges the tab.
        if (view != null && "doctor".equals(new Gson().fromJson(message, ChatMessage.class).from)) {
            view.showConsultBadge();
        }
    }
}
