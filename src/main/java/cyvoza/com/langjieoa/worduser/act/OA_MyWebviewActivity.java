/*
 * Shows either a remote page or an HTML string in a WebView, chosen by the int extra "type". Type
 * 0, which is also the default when the extra is missing, loads the "url" extra with
 * single-column, wide-viewport and zoomable settings, and closes the screen at once if that url is
 * empty. Any other type renders the "content" extra as HTML. Both paths then set the title from
 * the "title" extra.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;

public class OA_MyWebviewActivity extends BaseOaActivity{

    private WebView webView;
    String URL="";
    String title = "";
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        initView();
        type = getIntent().getIntExtra("type",0);
        if (type==0){
            URL = getIntent().getStringExtra("url");
            if (TextUtils.isEmpty(URL)){
                finish();
                // return skips setting the title on a screen that is already finishing.
                return;
            }

            WebSettings webSettings = webView.getSettings();
            //设置自适应屏幕，两者合用
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setUseWideViewPort(true); //是否为大视图加载模式
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.loadUrl(URL);
        }else {
            String content = getIntent().getStringExtra("content");
            // The HTML string is rendered as text/html in utf-8 with about:blank as its base URL.
            webView.loadDataWithBaseURL("about:blank",content, "text/html", "utf-8", null);
        }

        title = getIntent().getStringExtra("title");
        setTitleLayout(title);


    }

    private void initView() {
        webView = findViewById(R.id.webView);
    }
}
