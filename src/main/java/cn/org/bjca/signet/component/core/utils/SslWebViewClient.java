/*
 * Leaves page start, page finish and load errors to the default WebViewClient behaviour. Every SSL
 * certificate error is handed to SignetUtils.verifySslCertificate together with the
 * SslErrorHandler, so whether the load continues depends on that method.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslWebViewClient extends WebViewClient {
    private Context context;

    SslWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView wv, SslErrorHandler handler,
                                   SslError error) {
        // Passes on the context given at construction so that the verification can use it.
        SignetUtils.verifySslCertificate(this.context,handler,error);
    }
}
