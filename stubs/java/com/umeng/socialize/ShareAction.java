/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served; the platforms' own SDKs and
 * keys are not had): share() hands the link, with its title and description, to the platform's
 * app as plain text (ACTION_SEND), or to the system's share sheet when that app is not installed.
 * The listener hears onStart, then onResult once the share has been handed on, or onError if
 * nothing can take it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onStart(platform);
            }
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                if (part != null && !part.isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            send.setPackage(platform.getAppPackage());
            if (send.resolveActivity(activity.getPackageManager()) == null) {
                send.setPackage(null);
                send = Intent.createChooser(send, web.getTitle());
            }
            try {
                activity.startActivity(send);
            } catch (ActivityNotFoundException e) {
                if (listener != null) {
                    listener.onError(platform, e);
                }
                return;
            }
            if (listener != null) {
                listener.onResult(platform);
            }
        });
    }
}
