/*
 * Gives every presenter a view set by its screen, a params map seeded with a Common under
 * "common", an ApiService, and a CompositeDisposable that collects each request started through
 * subscribe. Subclasses override onSuccess and onError, and subscribe calls them on the main
 * thread.
 */
package mvp;

import android.os.Handler;
import android.os.Looper;

import com.velvavan.tec.model.ApiService;
import com.velvavan.tec.model.data.base.Common;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A screen's presenter: its request parameters, the backend, and the requests it has running,
 * which BaseActivity.onDestroy cancels.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * Null until a screen sets it. Every view call in subscribe checks it, since an answer can
     * arrive when no view is attached.
     */
    public V view;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * When passed to buildRequestBody, the whole map is serialized, "common" included.
     */
    public HashMap<String, Object> params = new HashMap<>();
    public ApiService apiService = ApiService.create();

    public BasePresenter() {
        params.put("common", new Common());
    }

    /**
     * Runs the call off the main thread and hands its answer to onSuccess, or its failure to
     * onError, on the main thread. With showLoading the loading dialog shows while it runs; with
     * showError the failure is also toasted.
     */
    public final void subscribe(Observable<?> observable, Boolean showLoading, Boolean showError) {
        if (showLoading && view != null) {
            view.showLoading();
        }
        // Results are posted through this main-looper Handler, so onSuccess and onError run on the
        // UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Keeping the subscription here lets a clear or dispose of disposables cancel the request.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .doFinally(() -> {
                    if (showLoading && view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(this::onSuccess, error -> {
                    if (showError && view != null) {
                        view.showToast(error.getMessage());
                    }
                    // onError receives only the message text, which is null for exceptions created
                    // without one.
                    onError(error.getMessage());
                }));
    }

    public void onSuccess(Object response) {
    }

    public void onError(String message) {
    }
}
