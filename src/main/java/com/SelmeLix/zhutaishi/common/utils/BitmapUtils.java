/*
 * Decodes an image file into a Bitmap, downsampling larger files by choosing inSampleSize from the
 * file size.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapUtils {

	static int defaultSampleSize = 2;

	public static Bitmap getBitmap(String path) {
		if (path == null || path.length() < 1) {
			return null;
		}

		File f = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Example: a 300 KB file falls in the 260-800k band and gets sample size 3. A missing file
		// has length 0 and takes size 1.
		if (f.length() < 20480) { // 0-20k
			options.inSampleSize = 1;
		} else if (f.length() < 50 * 1024) {// 20-50k
			options.inSampleSize = 1;
		} else if (f.length() < 260 * 1024) {// 50-260k
			options.inSampleSize = 2;
		} else if (f.length() < 800 * 1024) {// 260-800k
			options.inSampleSize = 3;
		} else if (f.length() < 1024 * 1024) {// 800k-1M
			options.inSampleSize = 4;
		} else {// >1M
			options.inSampleSize = 5;
		}

		return BitmapFactory.decodeFile(f.getPath(), options);
	}

}
