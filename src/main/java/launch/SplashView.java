/*
 * The callbacks the launcher screen implements: going on to the main screen and receiving the
 * results of activation and pre-dispatch.
 */
package launch;

import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.PreDispatchResponse;

import mvp.BaseView;

/**
 * What SplashPresenter asks of the launcher screen.
 */
public interface SplashView extends BaseView {
    void startMainActivity();

    void onActivateSuccess(ActivateResponse.ActivateInfo info);

    void onPreDispatchSuccess(PreDispatchResponse.PreDispatchInfo info);

    void onPreDispatchFailed();
}
