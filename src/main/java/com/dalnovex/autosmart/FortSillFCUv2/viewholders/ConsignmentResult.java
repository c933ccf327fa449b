/*
 * Holder of public view references for a consignment entry: seven text views and one photo, all
 * null until assigned.
 */
package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class ConsignmentResult {
	
	public TextView yearMakeModel = null;
	public TextView specialMessage = null;
	public TextView priceAndMileage = null;
	public TextView daysRemaining = null;
	public TextView status = null;
	public TextView requests = null;
	public TextView views = null;
	
	public ImageView photo = null;
}
