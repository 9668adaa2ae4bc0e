/*
 * Opens the URL that AdClickHelper.openInWebView puts in the intent's data, in a WebView built in
 * code that fills the whole activity.
 */
package io.dcloud.splash;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the intent's URL in a web view.
 */
public final class AdWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
