/*
 * Loads bitmaps at a fixed target width through ImageHelper, using the app's cache directory, and
 * stores them either in AppCore.imageCache or on a Photo.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalnovex.autosmart.FortSillFCUv2.models.Photo;

import java.io.File;

public class ImageDownloader {
	private File cacheDir;
	private int requiredSize = 0;

	public ImageDownloader(Context context, int width) {
		requiredSize = width;
		cacheDir = ImageHelper.getCacheDirectory(context);
	}

	/**
	 * The bitmap is cached under its URL, and nothing is stored when loading returns null.
	 */
	public void DisplayImage(String url, boolean toScale) {
		Bitmap bmp = ImageHelper.getBitmap(url, cacheDir, toScale, requiredSize);

		if (bmp != null)
			AppCore.imageCache.put(url, bmp);
	}
	
	public void DownloadConsignmentImage(Photo p) 
	{
		// Consignment photos are always scaled, and the Photo keeps its old image if loading
		// fails.
		Bitmap bmp = ImageHelper.getBitmap(p.getPath(), cacheDir, true, requiredSize);
		
		if (bmp != null)
			p.setImage(bmp);
	}
}
