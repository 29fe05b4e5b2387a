/*
 * Holds file and bitmap helpers: picking timestamped image and fixed PDF file paths in external
 * storage or the app cache, subsampled decoding of image files, JPEG-to-Base64 encoding and
 * existence checks. bitmapToString calls getSmallBitmap, which relies on calculateInSampleSize
 * after a bounds-only decode. No method here creates a file on disk.
 */
package com.belretor.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * Only a File object is returned and nothing is written. The name has one-second resolution,
     * so two calls in the same second give the same path.
     */
    public static File createTmpFile(Context context) {
        // 创建照片的存储目录
        File tmpFile;
        // 为防止用户没有外存，而程序强行存储导致应用程序异常
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File pictureDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            tmpFile = new File(pictureDir, imageFileName + ".jpg");
        } else {
            File cacheDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            tmpFile = new File(cacheDir, imageFileName + ".jpg");
        }
        return tmpFile;
    }

    /**
     * 计算合适的压缩比
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // File Raw Height and Width of image
        int height = options.outHeight;
        // The options must come from a decode with inJustDecodeBounds set, or outWidth and
        // outHeight are not filled in.
        int width = options.outWidth;
        // 1 means no subsampling, which is the result whenever both dimensions already fit.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // For a 4000x3000 image and a 1000x600 request, the ratios are round(5.0)=5 and
            // round(4.0)=4, and the smaller one, 4, is returned.
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee a final image
            // with both dimensions larger than or equal to the requested height
            // and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 将bitmap转换成String
     */
    public static String bitmapToString(String filePath, int width, int height, int quality) {
        // The result is "" for a null or empty path. An undecodable file makes getSmallBitmap
        // return null, so compress throws a NullPointerException that is caught, and the result is
        // also "".
        String result = "";
        if (filePath != null) {
            try {
                if (!"".equals(filePath)) {
                    Bitmap bm = getSmallBitmap(filePath, width, height);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    byte[] b = baos.toByteArray();
                    result = Base64.encodeToString(b, Base64.DEFAULT);
                    // Base64.DEFAULT wraps its output with line breaks, and removing them gives a
                    // single-line string.
                    result = result.replaceAll("\n", "");
                }
            } catch (NullPointerException e) {
                Log.e("info", "PictureUtils:-> ");
            } catch (Throwable e) {
                // 其他错误（如内存不足）时返回空串
            }
        }
        return result;
    }

    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     */
    public static Bitmap getSmallBitmap(String filePath, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills in the dimensions and allocates no
        // pixels, so the size can be known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second decode runs with inJustDecodeBounds cleared and reads every inSampleSize-th
        // pixel; it returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static boolean fileIsExists(String strFile) {
        boolean isExists = false;
        // Null or empty paths count as not existing.
        if (null == strFile || strFile.equals("")) {
            return false;
        }
        try {
            File f = new File(strFile);
            // exists() is also true for directories, so a directory path returns true.
            if (!f.exists()) {
                return false;
            }
            isExists = true;
        } catch (Exception e) {
            isExists = false;
        }
        return isExists;
    }

    /**
     * 读取本地资源的图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }

    /**
     * The name xlss.pdf is fixed, so every call returns the same path, and writing to it replaces
     * the earlier file.
     */
    public static File createPdfFile(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return new File(Environment
                    .getExternalStorageDirectory().getAbsolutePath() + "/xlss.pdf");
        } else {
            return new File(context.getCacheDir().getAbsolutePath() + "/xlss.pdf");
        }
    }
}
