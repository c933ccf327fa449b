package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Public holder for a label, a detail text view and an arrow image.
 */
public class TextWithSelection {
	public TextView label;
	public TextView detail;

	public ImageView arrow;
}
