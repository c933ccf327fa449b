package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Public holder pairing a label text view with an image view.
 */
public class TextWithImage {
	public TextView label = null;
	
	public ImageView image = null;
}
