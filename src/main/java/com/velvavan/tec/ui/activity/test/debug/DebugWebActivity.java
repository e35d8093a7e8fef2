/*
 * Loads a typed URL into a WebView with JavaScript on and a JsBridge exposed to pages as
 * window.Android. The load button configures the view and loads, first creating a new WebView
 * beside the clear button when the old one was released. The clear button and onDestroy release
 * the view through releaseWebView, which destroys it, detaches it and nulls the field. After an
 * http or https page finishes, the client injects script that passes the page's HTML to the
 * bridge's refreshHtmlContent.
 */
package com.velvavan.tec.ui.activity.test.debug;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jthealth.healthy.R;
import com.velvavan.tec.base.BackBaseActivity;

import mvp.BasePresenter;
import mvp.BaseView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import v5.ToastUtils;

public class DebugWebActivity extends BackBaseActivity<BaseView, BasePresenter<BaseView>> {
    public EditText urlInput;
    public Button loadButton;
    public Button clearButton;
    public WebView webView;
    public LinearLayout contentLayout;

    @Override
    public final void initParams() {
        urlInput = findViewById(R.id.et_input);
        loadButton = findViewById(R.id.btn_load);
        clearButton = findViewById(R.id.btn_del);
        webView = findViewById(R.id.web_view);
        contentLayout = findViewById(R.id.ll_content);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat_debug;
    }

    @Override
    public final void initData() {
        setTitleText("查看网址");
    }

    @Override
    public final BasePresenter<BaseView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public final void initListeners() {
        loadButton.setOnClickListener(v -> {
            String url = urlInput.getText().toString();
            // An empty input only shows a toast and loads nothing.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show("url 不能为空");
                return;
            }

            // A released WebView is gone; the load makes a new one in its place.
            if (webView == null) {
                webView = new WebView(this);
                ((ViewGroup) clearButton.getParent()).addView(webView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // Cache, history and form data are cleared before every load, so each load starts from
            // a blank state.
            if (webView != null) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.removeAllViews();
                webView.clearFormData();

                WebSettings settings = webView.getSettings();
                settings.setLoadsImagesAutomatically(true);
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccessFromFileURLs(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                settings.setAllowFileAccess(true);
                // This second call overrides the true set above, so file URLs end up without
                // access to other file URLs.
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
                // Together with clearCache, every load fetches from the network.
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setSaveFormData(false);

                webView.setWebViewClient(new DebugWebViewClient());
                webView.setWebChromeClient(new DebugChromeClient());
                // onPageFinished's injected script calls this object by the name "Android".
                webView.addJavascriptInterface(new JsBridge(), "Android");
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }

            // Hides the layout with the input controls so the page fills the screen.
            contentLayout.setVisibility(View.GONE);
            webView.loadUrl(url);
        });

        clearButton.setOnClickListener(v -> {
            releaseWebView();
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    public final void releaseWebView() {
        if (webView != null) {
            // Loads a blank page first so the current page stops before the view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.loadUrl("");

            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroyDrawingCache();
            webView.freeMemory();
            webView.destroy();

            // A destroyed WebView can't be used again: it leaves the layout and the field.
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView = null;
        }
    }

    public final class JsBridge {
        /**
         * Bridge methods run off the UI thread, so this index is read and written only through the
         * synchronized accessors.
         */
        public int lastMessageIndex = 0;

        @JavascriptInterface
        public synchronized void setLastMessageIndex(int index) {
            lastMessageIndex = index;
        }

        @JavascriptInterface
        public synchronized int getLastMessageIndex() {
            return lastMessageIndex;
        }

        @JavascriptInterface
        public void getSource(String html) {
        }

        @JavascriptInterface
        public void checkMessage(String message) {
        }

        @JavascriptInterface
        public void setClientServerName(String type, String serverName) {
        }

        @JavascriptInterface
        public void message(String message, String className) {
        }

        @JavascriptInterface
        public void exception(String message, String className) {
            // Parses the message as an HTML fragment and looks at the first element with class
            // "msg"; its text is not used further.
            Document document = Jsoup.parseBodyFragment(message);
            Elements elements = document.getElementsByClass("msg");
            if (elements != null && !elements.isEmpty()) {
                if(!TextUtils.isEmpty(elements.get(0).text())){
                }
            }
        }

        @JavascriptInterface
        public void ajaxBegin() {
        }

        @JavascriptInterface
        public void mainContent(String message) {
        }

        @JavascriptInterface
        public void refreshHtmlContent(String message) {
        }
    }

    public final class DebugChromeClient extends WebChromeClient {

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
            super.onConsoleMessage(message, lineNumber, sourceId);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Confirms every beforeunload prompt, so pages leave without showing a dialog.
            result.confirm();
            return true;
        }

        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // There is no chooser here: returning false leaves the request to the WebView, which
            // cancels it, so later file inputs still work.
            return false;
        }
    }

    public final class DebugWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing "http" loads in this same view. Others, such as "tel:123", are
            // neither loaded nor handed on, because true is always returned.
            if (url.contains("http") || url.contains("https")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // The "http" prefix also matches "https", so every web page triggers the injection.
            if (url.startsWith("http") || url.startsWith("https")) {
                // Reads the html element's innerHTML and passes it to the bridge's
                // refreshHtmlContent.
                view.loadUrl("javascript:window.Android.refreshHtmlContent(document.getElementsByTagName('html')[0].innerHTML);");
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String url) {
            super.onReceivedError(view, errorCode, description, url);
        }
    }
}
