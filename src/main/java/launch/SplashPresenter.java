/*
 * Sorts the launcher screen's answers by type. An ActivateResponse goes to onActivateSuccess, and
 * every other answer is handled as a PreDispatchResponse.
 */
package launch;

import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.PreDispatchResponse;

import mvp.BasePresenter;

/**
 * The launcher screen's presenter: activation, then pre-dispatch.
 */
public class SplashPresenter extends BasePresenter<SplashView> {
    public boolean activateEnabled = true;

    @Override
    public void onSuccess(Object response) {
        if (response instanceof ActivateResponse) {
            view.onActivateSuccess(((ActivateResponse) response).getData());
        } else {
            view.onPreDispatchSuccess(((PreDispatchResponse) response).getData());
        }
    }

    @Override
    public void onError(String message) {
        // Activation is sent once, so the only request that goes on after a failure is the
        // pre-dispatch: the screen moves on without it.
        view.onPreDispatchFailed();
    }
}
