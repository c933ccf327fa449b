package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads images once into the cache directory and decodes them from there.
 */
public class ImageHelper {
	private static final String mName = "Image Helper";

	public static File getCacheDirectory(Context context) {
		File cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
		return cacheDir;
	}

	/**
	 * The cached file is named by the url's hash code. Gives null when the image can not be had.
	 */
	public static Bitmap getBitmap(String url, File cacheDir, boolean toScale, int requiredSize) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				InputStream input = new URL(url).openStream();
				OutputStream output = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				output.close();
				input.close();
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			// Scaled to the required width, keeping the aspect ratio.
			if (bitmap != null && toScale && requiredSize > 0 && bitmap.getWidth() != requiredSize) {
				bitmap = Bitmap.createScaledBitmap(bitmap, requiredSize, bitmap.getHeight() * requiredSize / bitmap.getWidth(), true);
			}
			return bitmap;
		} catch (Exception ex) {
			file.delete();
			Common.logErrorToServer(mName, "getBitmap", ex.toString(), "Url: " + url);
			return null;
		}
	}

	public static void clearCache(Context context) {
		File[] files = getCacheDirectory(context).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		AppCore.imageCache.clear();
	}
}
