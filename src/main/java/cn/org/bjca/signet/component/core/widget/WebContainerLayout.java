/*
 * A full-screen LinearLayout holding one WebView that fills it, with the error code choosing the
 * look. Codes listed in ComponentConfig.networkErrorCodes give the container a half-transparent
 * black background (alpha 0x7F) and make the WebView's own background transparent so that the tint
 * shows through. Any other code gives an almost fully transparent black (alpha 0x01) and leaves
 * the WebView's background at its default.
 */
package cn.org.bjca.signet.component.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.org.bjca.signet.component.core.config.ComponentConfig;

public final class WebContainerLayout extends LinearLayout {
    public WebContainerLayout(Context context, int errCode) {
        super(context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);

        if (ComponentConfig.networkErrorCodes.contains(errCode)) {
            this.setBackgroundColor(0x7F000000);
        } else {
            this.setBackgroundColor(0x01000000);
        }

        WebView v = new WebView(context);
        LayoutParams paramsWebView = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        v.setLayoutParams(paramsWebView);

        if (ComponentConfig.networkErrorCodes.contains(errCode)) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        this.addView(v);
    }

    /**
     * Repeats the constructor's setup, and each call adds one more WebView to the layout.
     */
    private void setupView(Context context, int errCode) {
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);

        if (ComponentConfig.networkErrorCodes.contains(errCode)) {
            this.setBackgroundColor(0x7F000000);
        } else {
            this.setBackgroundColor(0x01000000);
        }

        WebView v = new WebView(context);
        LayoutParams paramsWebView = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        v.setLayoutParams(paramsWebView);

        if (ComponentConfig.networkErrorCodes.contains(errCode)) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        this.addView(v);
    }
}
