/*
 * Banner image loader that sets each view to fill with center crop and lets Glide load whatever
 * path object the banner passes.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载:铺满裁剪,交给 Glide 加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Set before loading so the image fills the view and is cropped, not letterboxed.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
