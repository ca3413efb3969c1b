/*
 * Helpers for a picked background image: read the screen size, decode a file into a bounding box,
 * read its EXIF orientation, rotate by it and write the result as JPEG. Decode, rotate and save
 * each take or return a Bitmap, so they chain in that order.
 */
package com.example.applockdemo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, turning and saving of the background image picked from the gallery.
 */
public class BitmapUtil
{

	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		wm.getDefaultDisplay().getSize(size);
		return size;
	}

	/**
	 * Decodes with the largest power-of-two sample that keeps the image at least the given size,
	 * then scales it down to fit within that size.
	 */
	public static Bitmap decodeSampledBitmap(File file, Point size) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// The bounds-only pass returns no pixels, just sizes; non-positive sizes mean the file
		// could not be read as an image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + file);
		}
		int sample = 1;
		// Example with a 4000x3000 file and a 1000x700 box: 2000x1500 fits, so sample is 2;
		// 1000x750 fits, so 4; 500 is below 1000, so decoding happens at 1000x750.
		while (options.outWidth / (sample * 2) >= size.x
				&& options.outHeight / (sample * 2) >= size.y) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap b = BitmapFactory.decodeFile(file.getPath(), options);
		if (b == null) {
			throw new IOException("Cannot decode " + file);
		}
		// Continuing the example: min(1000/1000, 700/750) is about 0.933, giving 933x700. An image
		// smaller than the box has scale above 1 and is never enlarged.
		float scale = Math.min((float) size.x / b.getWidth(), (float) size.y / b.getHeight());
		if (scale < 1) {
			// Math.max keeps a very thin image from rounding down to a zero dimension.
			b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
					Math.max(1, Math.round(b.getHeight() * scale)), true);
		}
		return b;
	}

	public static int getEXIFOrientation(File file) throws IOException {
		return new ExifInterface(file.getPath()).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		int degrees;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		// Normal, undefined and the mirrored orientation values return the same bitmap unchanged.
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	public static void save(Bitmap bitmap, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			// JPEG at quality 90; a false return from compress becomes an IOException, and the
			// stream is still closed.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("Cannot save " + file);
			}
		} finally {
			out.close();
		}
	}

}
