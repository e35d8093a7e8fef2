/*
 * Passes the activation answer to the welcome screen. On failure it sets canActivate back to true
 * and hands the error text on.
 */
package splash;

import com.velvavan.tec.model.data.base.ActivateResponse;

import mvp.BasePresenter;

/**
 * The welcome screen's presenter: activation, which a failure lets the screen send again.
 */
public class WelcomePresenter extends BasePresenter<WelcomeView> {
    public boolean canActivate = true;

    @Override
    public void onSuccess(Object response) {
        view.onActivated(((ActivateResponse) response).getData());
    }

    @Override
    public void onError(String message) {
        // Reset before the view is told, so a retry started from onActivateError finds the flag
        // already set to true.
        canActivate = true;
        view.onActivateError(message);
    }
}
