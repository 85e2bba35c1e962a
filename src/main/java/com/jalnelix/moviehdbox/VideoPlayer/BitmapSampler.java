/*
 * Picks a power-of-two subsampling factor for decoding from the image bounds already stored in
 * options (outWidth, outHeight), so that the decoded image still covers the requested size.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.graphics.BitmapFactory;

public class BitmapSampler {

	/**
	 * The largest power of two that keeps the decoded image at least reqWidth x reqHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Worked example: bounds 4000x3000 and a request of 1000x700. A factor of 2 gives
		// 2000x1500 and 4 gives 1000x750, but 8 would give 375 rows, below 700, so the result is
		// 4. An image already smaller than the request gets 1.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
