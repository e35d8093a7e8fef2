/*
 * The callbacks the welcome screen implements for activation success and failure.
 */
package splash;

import com.velvavan.tec.model.data.base.ActivateResponse;

import mvp.BaseView;

/**
 * What WelcomePresenter asks of the welcome screen.
 */
public interface WelcomeView extends BaseView {
    void onActivated(ActivateResponse.ActivateInfo info);

    void onActivateError(String error);
}
