package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of public references to a dealer entry's seven text views and one arrow image, all
 * starting null.
 */
public class DealerResult {
	public TextView dealership;
	public TextView street;
	public TextView cityStateZip;
	public TextView distance;
	public TextView phone;
	public TextView inventoryCount;
	public TextView notLiveInPopMessage;
	
	public ImageView arrow;
}
