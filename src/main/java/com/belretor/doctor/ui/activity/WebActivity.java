/*
 * Shows either an HTML string or a URL in a WebView with a progress bar, depending on the URL_TYPE
 * extra. Type 0 loads CONTENT as HTML after Tools.replaceHtmlImg, type 1 URL-decodes CONTENT and
 * loads it, and any other value loads nothing. The toolbar title is taken from TITLE on each
 * resume. Links open inside the same WebView, and back steps through its history before leaving.
 * When launched by startForSplash, leaving also sets a result for the caller.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebActivity extends BaseActivity {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_view)
    WebView webView;

    public static final String TITLE = "TITLE";
    public static final String URL_TYPE = "URL_TYPE";
    public static final String CONTENT = "CONTENT";

    public static void start(Activity activity, String title, int type, String content) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL_TYPE, type);
        intent.putExtra(CONTENT, content);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as start plus "isForSplash". SplashActivity.RESULT_CODE serves as the
     * request code here, and onBackPressed returns it as the result code.
     */
    public static void startForSplash(Activity activity, String title, int type, String content) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL_TYPE, type);
        intent.putExtra(CONTENT, content);
        intent.putExtra("isForSplash", true);
        activity.startActivityForResult(intent, SplashActivity.RESULT_CODE);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        initWebView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume; a missing or empty TITLE leaves the toolbar title unchanged.
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            mToolbarTitle.setText(title);
        }
    }

    @Override
    public void initData() {
        int type = getIntent().getIntExtra(URL_TYPE, 0);
        String content = getIntent().getStringExtra(CONTENT);
        switch (type) {
            case 0://数据
                // With a null base URL, the HTML is loaded without a base for resolving relative
                // links.
                webView.loadDataWithBaseURL(null, Tools.replaceHtmlImg(content), "text/html", "UTF-8", null);
                break;
            case 1://网页
                try {
                    // CONTENT arrives percent-encoded and is decoded as UTF-8 before loading.
                    webView.loadUrl(URLDecoder.decode(content, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //设置webview可以与js交互
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears when a later load reports lower progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first. Only when there is no history left does it leave,
        // and it sets the splash result first if the screen was opened by startForSplash.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (getIntent().getBooleanExtra("isForSplash", false)) {
                setResult(SplashActivity.RESULT_CODE, new Intent());
            }
            finish();
            super.onBackPressed();
        }
    }

}
