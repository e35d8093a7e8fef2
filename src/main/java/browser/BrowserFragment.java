/*
 * Hosts a WebView for one page inside MainActivity. The host must set listener and url before the
 * view is created. Each page title goes to the host's title bar. goBack either moves back in the
 * page history or returns the host to its current tab.
 */
package browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.velvavan.tec.ui.activity.main.MainActivity;

/**
 * A web page inside the main screen; back steps through its history, then closes it.
 */
public class BrowserFragment extends Fragment {
    public MainActivity listener;
    public String url;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for every title the page reports, so the host's title follows the user as
                // they navigate inside the page.
                listener.showTitleWithBack(title);
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // showTab removes this fragment and puts the current tab back.
            listener.browserShowing = false;
            listener.showTab(listener.currentTab);
        }
    }
}
