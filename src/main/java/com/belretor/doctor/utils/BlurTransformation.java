/*
 * Blurs a bitmap for Glide by drawing it shrunk by sampling into a pooled bitmap, then averaging
 * each pixel with its neighbours within radius, first along rows and then along columns. The
 * result keeps the reduced size. Its equality and cache keys depend on radius and sampling, so
 * Glide caches each setting separately.
 */
package com.belretor.doctor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 模糊变换:按 sampling 缩小后做横竖两遍 radius 半径的均值模糊
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.belretor.doctor.utils.BlurTransformation";
    private int radius;
    private int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 is raised to 1, which keeps the divisions in transform() from
        // dividing by zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 1000x600 source with sampling 4 gives 250x150. A side smaller than sampling
        // would divide to 0, so each side is kept at least 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        // The first pass treats each row as a line (step 1, lines width apart) and writes into
        // tmp. The second swaps the roles, stepping by width down each column, and writes back
        // into pixels.
        blur(pixels, tmp, width, height, 1, width);
        blur(tmp, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一个方向的均值模糊:lines 条线,每条 length 个点,点间距 step,线间距 lineStep
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so with radius 2 the first pixel averages
                // only 3 values; n counts the values actually summed.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Channel averages are truncated by integer division. Alpha is extracted with >>>
                // so a high alpha byte stays positive.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }
}
