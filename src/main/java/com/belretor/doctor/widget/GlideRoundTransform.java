/*
 * Glide transformation that center-crops to the target size and then rounds the corners with a
 * radius given in dp. Equality, hash and disk-cache key all include the pixel radius, so instances
 * with the same radius share cache entries and different radii are kept apart.
 */
package com.belretor.doctor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角变换:先居中裁剪,再按给定dp(默认4dp)切圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.belretor.doctor.widget.GlideRoundTransform";
    private int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Uses the system display density, not the context's: 4dp at density 2.75 gives (int)(11 +
        // 0.5) = 11px.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius is raised to at least 1px, so 0dp still passes a positive radius to
        // roundedCorners.
        return TransformationUtils.roundedCorners(pool, cropped, Math.max(1, radius));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The radius is mixed into the hash to agree with equals, which compares the radius.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as 4 big-endian bytes after the ID, so each radius gets its own
        // disk-cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
