package splash;

import com.velvavan.tec.model.data.base.ActivateResponse;

import mvp.BaseView;

/**
 * What SplashPresenter2 asks of the welcome screen.
 */
public interface SplashView2 extends BaseView {
    void onActivated(ActivateResponse.ActivateInfo info);

    void onActivateError(String error);
}
