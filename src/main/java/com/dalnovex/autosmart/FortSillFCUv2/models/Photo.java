/*
 * Pairs a photo's order number and file path with its Bitmap; the class only holds them and never
 * loads or decodes an image.
 */
package com.dalnovex.autosmart.FortSillFCUv2.models;

import android.graphics.Bitmap;

public class Photo {
	private int sequence;
	private String path;
	private Bitmap image;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
