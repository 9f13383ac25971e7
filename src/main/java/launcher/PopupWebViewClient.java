/*
 * Makes popup windows navigate through the activity's q. Each URL the popup tries to open is
 * loaded into activity.q, and returning true stops the popup view from loading it itself.
 */
package launcher;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PopupWebViewClient extends WebViewClient {
    public final PopupChromeClient chromeClient;

    public PopupWebViewClient(PopupChromeClient popupChromeClient) {
        this.chromeClient = popupChromeClient;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        this.chromeClient.activity.q.loadUrl(webResourceRequest.getUrl().toString());
        return true;
    }
}
