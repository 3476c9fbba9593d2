package com.solvalix.common.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BaseImageService {
	/**
	 * Decodes the file with the largest sample size that still keeps it at least width x height,
	 * or at full size when it is smaller. Returns null when the file can't be decoded.
	 */
	public static Bitmap getFitBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
