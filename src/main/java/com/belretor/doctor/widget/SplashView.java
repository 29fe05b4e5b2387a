/*
 * Lays a full-screen splash image over an activity's content view for a set number of seconds,
 * then removes itself and reports the dismissal. showSplashView uses the cached image from an
 * earlier download if there is one, else a default resource, else dismisses at once without adding
 * a view. A main-thread Handler runs a once-a-second countdown shown on the skip button.
 * updateSplashData works on its own: it downloads the next image on a background thread into a
 * temp file and moves it into place. It records the image URL and click target in
 * SharedPreferences only when the file decodes, so showSplashView uses the new image from its next
 * call.
 */
package com.belretor.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页广告:盖在当前页面上显示上次缓存的广告图(没有缓存时显示默认图,都没有则直接结束),
 * 右上角倒计时"跳过",点图片回调 onSplashImageClick;updateSplashData 在后台下载下一次要显示的广告图
 */
public class SplashView extends FrameLayout {

    /**
     * Host callbacks for a tap on the image and for the single dismissal. initiative is true when
     * the user tapped the image or skip, and false when the countdown ran out or there was nothing
     * to show.
     */
    public interface OnSplashViewActionListener {
        void onSplashImageClick(String actionUrl);

        void onSplashViewDismiss(boolean initiative);
    }

    /**
     * showSplashView and updateSplashData share these preference keys. IMG_FILE is the cached
     * image's name in the app files directory; a .tmp sibling holds a download in progress.
     */
    private static final String SP_NAME = "splash_view";
    private static final String KEY_IMG_URL = "img_url";
    private static final String KEY_ACTION_URL = "action_url";
    private static final String IMG_FILE = "splash_img";

    private Activity mActivity;
    private ImageView splashImageView;
    private TextView skipTextView;
    /**
     * Seconds left on the countdown; set only through setDuration so the skip label stays in step.
     */
    private int duration;
    /**
     * Click target saved with the cached image; stays null when the default image is shown.
     */
    private String actionUrl;
    private OnSplashViewActionListener mListener;
    /**
     * Main-looper handler, so the countdown ticks and the dismissal run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first dismissal, so later taps or ticks can't remove the view or call the
     * listener a second time.
     */
    private boolean dismissed;

    /**
     * Ticks once a second and dismisses on the tick after the count reaches 0. For durationTime 3
     * the label shows 3, 2, 1, 0 and the view closes about 4 seconds after showing.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (duration <= 0) {
                dismissSplashView(false);
            } else {
                setDuration(duration - 1);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds the overlay: a white background, a full-size centre-cropped image and a rounded skip
     * button at the top end. The constructor is private, so instances come only from
     * showSplashView.
     */
    private SplashView(Activity activity) {
        super(activity);
        mActivity = activity;
        setBackgroundColor(Color.WHITE);
        splashImageView = new ImageView(activity);
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Reports the saved action URL (null for the default image), then dismisses as
        // user-initiated.
        splashImageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSplashImageClick(actionUrl);
            }
            dismissSplashView(true);
        });
        addView(splashImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = activity.getResources().getDisplayMetrics().density;
        skipTextView = new TextView(activity);
        skipTextView.setTextColor(Color.WHITE);
        skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipTextView.setGravity(Gravity.CENTER);
        // Padding, corner radius and margins are dp values multiplied by density and truncated to
        // pixels.
        skipTextView.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        GradientDrawable skipBackground = new GradientDrawable();
        skipBackground.setColor(Color.parseColor("#99000000"));
        skipBackground.setCornerRadius(14 * density);
        skipTextView.setBackground(skipBackground);
        skipTextView.setOnClickListener(v -> dismissSplashView(true));
        LayoutParams skipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.gravity = Gravity.TOP | Gravity.END;
        skipParams.topMargin = (int) (32 * density);
        skipParams.rightMargin = (int) (16 * density);
        addView(skipTextView, skipParams);
    }

    private void setDuration(int duration) {
        this.duration = duration;
        skipTextView.setText("跳过 " + duration);
    }

    /**
     * Whatever triggers it, this stops the countdown, detaches the view from its parent and
     * notifies the listener, once.
     */
    private void dismissSplashView(boolean initiative) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Without this, a pending tick would keep reposting itself after a user-initiated
        // dismissal.
        handler.removeCallbacks(timerRunnable);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mListener != null) {
            mListener.onSplashViewDismiss(initiative);
        }
    }

    /**
     * The reader and the downloader both use this path in the app's private files directory.
     */
    private static File getImageFile(Context context) {
        return new File(context.getFilesDir(), IMG_FILE);
    }

    /**
     * @param durationTime   显示秒数
     * @param defaultBitmapRes 没有缓存广告图时显示的图片,null 则不显示直接回调 dismiss
     */
    public static void showSplashView(Activity activity, int durationTime, Integer defaultBitmapRes, OnSplashViewActionListener listener) {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        File imgFile = getImageFile(activity);
        // A file that exists but fails to decode counts as no cache, so the default resource is
        // used instead.
        Bitmap bitmap = imgFile.exists() ? BitmapFactory.decodeFile(imgFile.getAbsolutePath()) : null;
        // With nothing to show, the listener gets a non-initiative dismissal straight away and no
        // view is added.
        if (bitmap == null && defaultBitmapRes == null) {
            if (listener != null) {
                listener.onSplashViewDismiss(false);
            }
            return;
        }
        SplashView splashView = new SplashView(activity);
        splashView.mListener = listener;
        if (bitmap != null) {
            splashView.splashImageView.setImageBitmap(bitmap);
            // Only the cached image has a click target; with the default image, actionUrl stays
            // null.
            splashView.actionUrl = sp.getString(KEY_ACTION_URL, null);
        } else {
            splashView.splashImageView.setImageResource(defaultBitmapRes);
        }
        // Adding to android.R.id.content covers the activity's layout without changing it.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.addView(splashView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first tick is posted a second later, so the starting count stays visible for a full
        // second.
        splashView.setDuration(durationTime);
        splashView.handler.postDelayed(splashView.timerRunnable, 1000);
    }

    /**
     * 图片地址变化(或本地没有图片)时在后台下载下一次要显示的广告图,下载好后与链接一起记下
     */
    public static void updateSplashData(Activity activity, String imgUrl, String actionUrl) {
        // The application context keeps the background thread from holding on to the activity.
        Context context = activity.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null or empty URL leaves the cached image and preferences as they are.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        File imgFile = getImageFile(context);
        // Same URL with the file already present: nothing is downloaded, and only the click target
        // is refreshed.
        if (imgUrl.equals(sp.getString(KEY_IMG_URL, null)) && imgFile.exists()) {
            sp.edit().putString(KEY_ACTION_URL, actionUrl).apply();
            return;
        }
        new Thread(() -> {
            // Downloading into a temp file means a half-written download never replaces the image
            // being shown.
            File tmp = new File(context.getFilesDir(), IMG_FILE + ".tmp");
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(imgUrl).build()).execute();
                // A failed HTTP status or empty body ends the attempt and leaves the old cache
                // untouched.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                response.close();
                // The URL and click target are recorded only if the download decodes as a bitmap
                // and the rename succeeds, so the preferences always describe the file on disk.
                if (BitmapFactory.decodeFile(tmp.getAbsolutePath()) != null && tmp.renameTo(imgFile)) {
                    sp.edit().putString(KEY_IMG_URL, imgUrl).putString(KEY_ACTION_URL, actionUrl).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path. After a successful rename the temp file no longer exists, so
                // this only clears leftovers from failed attempts.
                tmp.delete();
            }
        }).start();
    }
}
