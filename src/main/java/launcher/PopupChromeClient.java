/*
 * Gives a WebView support for pages that open new windows. Each popup request gets a fresh WebView
 * built from the context of the activity's q, fitted with a PopupWebViewClient that sends the
 * popup's navigations to activity.q.
 */
package launcher;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class PopupChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public PopupChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        PopupWebViewClient popupWebViewClient = new PopupWebViewClient(this);
        WebView popupView = new WebView(this.activity.q.getContext());
        popupView.setWebViewClient(popupWebViewClient);
        ((WebView.WebViewTransport) message.obj).setWebView(popupView);
        message.sendToTarget();
        return true;
    }
}
