/*
 * Loads the pay URL into a WebView with JavaScript, DOM storage, wide viewport and overview mode
 * on, and takes over every navigation the page makes. An app-start link is parsed into an intent
 * and launched, and once that launch succeeds this screen finishes. Any other link is loaded back
 * into the same WebView.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lj.langjiezhihui.R;
import com.qth.basemodule.base.BaseActivity;

/**
 * Shows the Alipay pay page given in "url" under the title "title". Links that start the Alipay app
 * are handed to it; other links stay in the page.
 */
public class PayWebviewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        webView = findViewById(R.id.webView);
        setTitleLayout(getIntent().getStringExtra("title"));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and zooms it out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both substrings must appear somewhere in the URL; a link containing
                // "platformapi/startapp" goes to the app, while one with only "platformapi" stays
                // in the page.
                if (url.contains("platformapi") && url.contains("startapp")) {
                    startAlipayActivity(url);
                } else {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself, so the
                // else branch has to load the link explicitly.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void startAlipayActivity(String url) {
        try {
            // URI_INTENT_SCHEME also parses "intent:" URIs. The component is cleared so the system
            // chooses the target from the intent's action, data and categories. finish runs only
            // if startActivity did not throw; when the URI is bad or no app handles it, the trace
            // is printed and the page stays open.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
