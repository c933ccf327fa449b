package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Public holder for an inventory entry's views: a sold background layout, five text views, and
 * three images (sold banner, arrow, photo), all starting null.
 */
public class InventoryResult {
	public LinearLayout soldBackground = null;
	
	public TextView yearMakeModel = null;
	public TextView priceAndMileage = null;
	public TextView cityState = null;
	public TextView dealer = null;
	public TextView upperRightLabel = null;
	
	public ImageView soldBanner = null;
	public ImageView arrow = null;
	public ImageView photo = null;
}
