/*
 * Shows a list of images as a full-screen pager that the user can swipe through. Callers launch it
 * through start, which puts the PathType list into the Intent. initData reads that list back,
 * copies each path into views and feeds views to the Banner. An Image loader draws each page, and
 * tapping any page closes the screen. A null or empty list closes the screen at once.
 */
package com.belretor.doctor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.bean.PathType;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 描述：大图浏览
 */

public class ImageBrowseActivity extends BaseActivity {

    /**
     * Intent extra key; start writes the list under this key and initData reads it back, so the
     * two must match.
     */
    private static final String PATH_LIST = "imgList";
    @BindView(R.id.youth_banner)
    Banner banner;

    /**
     * Holds only the raw path objects taken from each PathType, since the Banner is given the
     * paths and not the PathType wrappers.
     */
    private List<Object> views = new ArrayList<>();

    @Override
    public int intiLayout() {
        // Clearing the force-not-fullscreen flag before adding FLAG_FULLSCREEN lets the fullscreen
        // flag win, so the status bar is hidden behind the images.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_browse;
    }

    @Override
    public void initView() {

    }

    /**
     * The list is put into the Intent as a Serializable, so it must be a serializable List
     * implementation such as ArrayList. Its PathType elements must be serializable too, or the
     * cast or the Intent write fails.
     */
    public static void start(Activity activity, List<PathType> imgList) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra(PATH_LIST, (Serializable) imgList);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        // Unchecked cast back to the list type written by start; the extra is null if the activity
        // was opened some other way.
        List<PathType> picPaths = (List<PathType>) getIntent().getSerializableExtra(PATH_LIST);
        if (picPaths != null && picPaths.size() != 0) {
            //设置图片集合
            for (PathType path : picPaths) {
                // Only the path is kept. The second PathType argument given by callers does not
                // affect how the image is shown here.
                views.add(path.getPath());
            }

            //banner设置方法全部调用完毕时最后调用
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR).setImages(views).setImageLoader(new ImageLoader() {
                // Called by the Banner for each page. FIT_CENTER scales the whole image to fit the
                // screen without cropping, and the loading itself is handed to Glide.
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(context).load(path).into(imageView);
                }
            }).setDelayTime(60000).start();
        } else {
            // With nothing to show, the screen closes immediately. The click listener below is
            // still attached before the activity goes away.
            finish();
        }

        // A tap on any page closes the browser; the position is ignored.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                finish();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed because all data arrives in the launching Intent.
        return null;
    }
}
