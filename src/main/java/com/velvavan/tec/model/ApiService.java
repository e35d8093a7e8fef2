/*
 * Declares the backend's POST endpoints as a Retrofit interface. Calls return RxJava 2 Observables
 * whose bodies Gson parses. create builds a new client each time and resolves the base address
 * when it is called.
 */
package com.velvavan.tec.model;

import com.jthealth.healthy.R;
import com.velvavan.tec.app.MyApp;
import com.velvavan.tec.model.data.base.ActivateResponse;
import com.velvavan.tec.model.data.base.FilterWordsItem;
import com.velvavan.tec.model.data.base.PreDispatchResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import utils.PreferenceHelper;

/**
 * The app's backend. Its address is the setting api_base_url: the string resource, or the value
 * stored under that key.
 */
public interface ApiService {
    @POST("app-active")
    Observable<ActivateResponse> loadActivate(@Body RequestBody body);

    @POST("pre-dispatch")
    Observable<PreDispatchResponse> preDispatch(@Body RequestBody body);

    @POST("filter-words")
    Observable<List<FilterWordsItem>> loadFilterWords(@Body RequestBody body);

    @POST("feedback")
    Observable<ResponseBody> feedback(@Body RequestBody body);

    static ApiService create() {
        // Read on every create, so a stored api_base_url applies to services created after it
        // changes; MyApp.instance must already be set. Retrofit rejects a base URL that does not
        // end with a slash.
        String baseUrl = PreferenceHelper.getString("api_base_url", MyApp.instance.getString(R.string.api_base_url));
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
