/*
 * Static helpers that load, rotate, re-encode and convert Android bitmaps. EXIF orientation is
 * read as degrees that rotateBitmap can then apply. decodeSampledBitmap, also reached through
 * decodeLargeBitmap, reads the image bounds first and asks calculateInSampleSize for a reduction
 * factor before decoding any pixels. compressFile rewrites an image file in place as JPEG. Most
 * failures are printed and become a null or zero result, except in compressFile, which throws.
 */
package cn.org.bjca.signet.component.core.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图像并处理工具类
 */
public final class ImageUtils {

	/**
	 * The new bitmap is sized to the rotated bounds, so 90 degrees swaps width and height. Any
	 * Error, such as running out of memory, is printed and null is returned.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Bitmap result = null;
		try {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (Error e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only the three plain rotation orientations map to 90, 180 or 270. A missing tag, the normal
	 * value, mirrored or transposed orientations and an unreadable file all give 0.
	 */
	public static int readExifRotation(String filepath) {
        int rotationInDegree = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotationInDegree = 90;
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotationInDegree = 180;
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotationInDegree = 270;
			}
	      } catch (IOException e) {
	    	  e.printStackTrace();
	      }
		
		return rotationInDegree;
	}
	/**
	 * Rewrites the file in two passes: the full decode is saved as JPEG quality 50, then that new
	 * file is decoded with a sample size and saved again at quality 100. A path that does not
	 * exist is left alone and the method returns normally.
	 */
	public static void compressFile(String imgPath) throws Exception {
		// Decoded before the file is truncated below, because opening the output stream empties
		// the file. If decoding fails, an IOException is thrown before the file is opened for
		// writing.
		Bitmap bmp = BitmapFactory.decodeFile(imgPath);
		File tempFile = new File(imgPath);
		if (tempFile.exists()) {
			if (bmp == null) {
				throw new IOException("cannot decode image: " + imgPath);
			}
			FileOutputStream fos=null;
			try {
				fos = new FileOutputStream(tempFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				bmp.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				bos.flush();
				bos.close();
				fos.flush();
				fos.close();
			} catch (IOException e) {
				throw e;
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
			// Bounds are read from the file just written, so the second pass works on the
			// quality-50 image.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, opts);
			final int height = opts.outHeight;
			final int width = opts.outWidth;
			int inSampleSize = 1;

			// The smaller rounded ratio wins, so one side can stay above its limit. A 1000x1000
			// image gives round(1000/800)=1 and round(1000/480)=2, hence no reduction. An image
			// 3000 wide and 4000 high gives 5 and 6, hence 5.
			if (height > 800 || width > 480) {
				final int heightRatio = Math.round((float) height / (float) 800);
				final int widthRatio = Math.round((float) width / (float) 480);
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
			opts.inSampleSize = inSampleSize;
			opts.inJustDecodeBounds = false;
			Bitmap bmp1 = BitmapFactory.decodeFile(imgPath, opts);
			try {
				fos = new FileOutputStream(tempFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				bmp1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				fos.flush();
				fos.close();
			} catch (IOException e) {
				throw e;
			} finally {
				fos.close();
			}
		}

	}
	
	/**
	 * Bitmap转换为数组
	 * @return bitmap 为空转换失败返回空值
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
		byte[] whiteBoardDataDate=null;
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos=new  ByteArrayOutputStream();
		bitmap.compress(format, 70, baos);
		whiteBoardDataDate=baos.toByteArray();
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return whiteBoardDataDate;
	}

	/**
	 *根据所需宽高，将大图片进行采样压缩
	 * */
	public static Bitmap decodeLargeBitmap(String pathname, int reqWidth,
			int reqHeight, Config inPreferredConfig) {
		// The decode is bounded by reqWidth and reqHeight.
		return decodeSampledBitmap(pathname, reqWidth, reqHeight, inPreferredConfig);
	}

	/**
	 * 按 800x480 上限采样解码bitmap
	 */
	private static Bitmap decodeResized(String pathname) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathname, opts);
		
		final int height = opts.outHeight;
		final int width = opts.outWidth;
		int inSampleSize = 1;

		if (height > 800 || width > 480) {
			final int heightRatio = Math.round((float) height / (float) 800);
			final int widthRatio = Math.round((float) width / (float) 480);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathname, opts);
	}
	
	/**
	 * 按 800x480 上限计算采样率
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > 800 || width > 480) {
			final int heightRatio = Math.round((float) height / (float) 800);
			final int widthRatio = Math.round((float) width / (float) 480);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 任意相同或不同宽高比采样缩放
	 * */
	public static Bitmap decodeSampledBitmap(String pathname, int reqWidth,
			int reqHeight, Config inPreferredConfig) {
		Bitmap bitmap = null;
		// 第一次解析配置，只是获取图片本身的大小来计算压缩比例，而并不真正的去解析图片
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 设置为true,不会把图片读到内存中
		// Only outWidth and outHeight are filled here. For an unreadable path they are -1, and the
		// pixel decode below then returns null.
		BitmapFactory.decodeFile(pathname, opts);

		// 压缩原图获得符合规范的采样压缩率
		int sampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);

		// 第二次解析将图片实际加载到内存中
		try {
			opts.inSampleSize = sampleSize;// 设置压缩率
			opts.inJustDecodeBounds = false;// 设置为false 获得图片数据
			// A null config falls back to RGB_565, which uses two bytes per pixel instead of four
			// for ARGB_8888.
			if (inPreferredConfig == null) {
				// 默认使用RGB_565
				inPreferredConfig = Config.RGB_565;
			}
			opts.inPreferredConfig = inPreferredConfig;
			bitmap = BitmapFactory.decodeFile(pathname, opts);
		} catch (OutOfMemoryError e) {
			// 发生OUTOFMEMORY时再增加采样压缩率
			try {
				// There is one retry, with the sample size raised by two. If that also runs out of
				// memory, null is returned.
				opts.inSampleSize = sampleSize + 2;
				opts.inJustDecodeBounds = false;
				if (inPreferredConfig == null) {
					// 默认使用RGB_565
					inPreferredConfig = Config.RGB_565;
				}
				opts.inPreferredConfig = inPreferredConfig;
				bitmap = BitmapFactory.decodeFile(pathname, opts);
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		
		return bitmap;
	}

	/**
	 * 计算采样压缩率
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Takes the larger rounded ratio, bumps an odd result to even, then steps up by one until
		// integer division fits both limits. For 1000 wide by 3000 high against 480x800,
		// round(2.08)=2 and round(3.75)=4 give 4, and 250x750 fits, so the result is 4. An image
		// already within the limits starts at 1 and is bumped to 2.
		int inSampleSize = 1;
		final int inHeight = options.outHeight;// 原图片高度
		final int inWidth = options.outWidth;// 原图片宽度
		if (inHeight > reqHeight || inWidth > reqWidth) {
			// 计算真实的采样率
			final int halfWidth = Math.round((float) inWidth / (float) reqWidth); // 原图宽度/请求宽度 =压缩率
			final int halfHeight = Math.round((float) inHeight
					/ (float) reqHeight);// 原图高度/请求高度 =压缩率
			// 取宽高中较大的采样率
			inSampleSize = Math.max(halfHeight, halfWidth);
		}

		// 采样率取偶数
		if (inSampleSize % 2 == 1) {
			inSampleSize++;
		}
		// 继续增大采样率，直到宽高都不超过指定值
		while (inWidth / inSampleSize > reqWidth
				|| inHeight / inSampleSize > reqHeight) {
			inSampleSize++;
		}
		
		return inSampleSize;
	}
}
