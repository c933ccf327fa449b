package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Public holder pairing a loading message text view with its progress bar.
 */
public class Loading {
	public TextView loadingText = null;
	public ProgressBar progressBar = null;
}
