/*
 * The screen side of the presenter contract: a parameter hook, loading and message display, and a
 * default that builds the JSON request body.
 */
package mvp;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {
    Map<String, Object> addParams(Map<String, Object> map);

    void showLoading();

    void hideLoading();

    void onComplete();

    void showToast(String s);

    void showMessage(String s);

    /**
     * The presenter's params as the JSON body of a backend request.
     */
    default RequestBody buildRequestBody(Map<String, Object> params) {
        // Gson serializes the whole map, for example {"common":{...}}, and the body is sent with a
        // JSON content type in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}
