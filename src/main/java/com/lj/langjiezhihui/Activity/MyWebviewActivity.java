/*
 * Shows a page in a WebView chosen by intent extras. A "type" of 0 loads "url"; 3 loads "url" but
 * hands Alipay app links to the system; any other type renders the "content" HTML. The title comes
 * from the "title" extra, and this class extends BaseActivity rather than BaseBaijuyiActivity.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lj.langjiezhihui.R;
import com.qth.basemodule.base.BaseActivity;

public class MyWebviewActivity extends BaseActivity {

    private WebView webView;

    int type ;
    String URL = "";
    String title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        initView();

        WebSettings webSettings = webView.getSettings();
        // A wide viewport plus overview mode makes wide pages zoom out to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // This client keeps every link inside the WebView; type 3 replaces it with the
        // Alipay-aware client below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        type = getIntent().getIntExtra("type",0);
        URL = getIntent().getStringExtra("url");
        if (type==0){
            if (URL.equals("")){
                finish();
            }
            webView.loadUrl(URL);
        }else if (type==3){
            // Alipay links are handed to the Alipay app, other links stay in the page
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A URL containing "platformapi/startapp" goes straight to Alipay. On SDK
                    // levels above 23, the second check also catches URLs that contain both words
                    // without that single slash between them.
                    if (url.contains("platformapi/startapp")) {
                        startAlipayActivity(url);
                    } else {
                        if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
                            startAlipayActivity(url);
                        } else
                            view.loadUrl(url);
                    }
                    // Returning true in every branch tells the WebView the app has handled the
                    // load itself.
                    return true;
                }
            });
            webView.loadUrl(URL);
        }else{
            String content = getIntent().getStringExtra("content");
            // Renders the HTML string directly, with "about:blank" as its base URL.
            webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8",null);
        }
        title = getIntent().getStringExtra("title");
        setTitleLayout(title);
    }

    private void startAlipayActivity(String url) {
        try {
            // URI_INTENT_SCHEME parses "intent:" style URIs into an Intent. Adding BROWSABLE and
            // clearing the component limits the target to activities that accept browsable
            // intents, instead of a component named inside the URI.
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            // Closes the page only after the launch succeeds. If parsing or launching throws, the
            // stack trace is printed and the WebView stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        webView = findViewById(R.id.webView);
    }

}
