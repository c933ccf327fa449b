package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Public holder for a label, a selection text view and a checkbox image.
 */
public class FinancingApplyCategory {
	public TextView label;
	public TextView selection;

	public ImageView checkbox;
}
