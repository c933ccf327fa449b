/*
 * Map overlay whose markers, anchored at their bottom center, each remember the list index of the
 * item they came from. A tap on a marker forwards that index and the activity to DealerMapView.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dalnovex.autosmart.FortSillFCUv2.screens.DealerMapView;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MapOverlayItem extends ItemizedOverlay{

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	/**
	 * Kept parallel to mOverlays, one entry per marker. The index is stored as text and parsed
	 * back in onTap.
	 */
	private ArrayList<String> mOriginalIndex = new ArrayList<String>();
	private Activity mActivity;
	
	public MapOverlayItem(Drawable defaultMarker, Context context, Activity activity) {
		super(boundCenterBottom(defaultMarker));
		mActivity = activity;
	}

	public void addOverlay(OverlayItem overlay, int originalIndex) {
		mOverlays.add(overlay);
		mOriginalIndex.add("" + originalIndex);
		// populate must run after every add so ItemizedOverlay rereads size and createItem.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}
	
	@Override
	public boolean onTap(int pIndex)
	{
		DealerMapView.onOverlayItemTap(Integer.parseInt(mOriginalIndex.get(pIndex)), mActivity);
		
		return false;
	}
}
