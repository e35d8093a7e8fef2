/*
 * The callbacks the main screen implements for MainPresenter: activation and filter-word results,
 * chat start and the consult badge.
 */
package main;

import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.FilterWordsItem;

import java.util.List;

import mvp.BaseView;

/**
 * What MainPresenter asks of the main screen.
 */
public interface MainView extends BaseView {
    void showWX();

    void onFilterWordsLoaded(List<FilterWordsItem> list);

    void onActivated(ActivateResponse.ActivateInfo info);

    void onChatInit();

    void showConsultBadge();
}
