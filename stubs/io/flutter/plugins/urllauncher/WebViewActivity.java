// Stand-in for the URL-launcher plugin's in-app web view activity.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import launcher.ActionReceiver;
import launcher.PopupChromeClient;
import launcher.SameWindowWebViewClient;

public class WebViewActivity extends Activity {
    /** Intent extra holding the URL to open. */
    public static final String URL_EXTRA = "url";
    public WebView q;
    private ActionReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q = new WebView(this);
        setContentView(q);
        q.setWebViewClient(new SameWindowWebViewClient());
        q.setWebChromeClient(new PopupChromeClient(this));
        // This stub never reads the JavaScript, DOM-storage or header extras, unlike the plugin's
        // activity, which applies them to the web view.
        q.loadUrl(getIntent().getStringExtra(URL_EXTRA));
        closeReceiver = new ActionReceiver(0, this);
        IntentFilter filter = new IntentFilter("close action");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
