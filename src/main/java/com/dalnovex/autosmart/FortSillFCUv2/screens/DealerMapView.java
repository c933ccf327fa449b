/*
 * Turns the dealer list passed in the intent into map markers and answers a tap on a marker with a
 * dialog of that dealer's details. onCreate parses the array into the static mDealers and tags
 * each marker with its array position. onOverlayItemTap expects that position and reads the dealer
 * from the same mDealers, so it works only after onCreate has parsed a list.
 */
package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.MapOverlayItem;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the dealers of the extra "dealers" (a JSON array) on the map; a dealer without a location
 * gets no marker.
 */
public class DealerMapView extends MapActivity
{
	/**
	 * Static so the static tap handler can reach it; each onCreate replaces it with the newest
	 * screen's list.
	 */
	private static JSONArray mDealers;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_dealer_map);
		setTitle("Dealers");

		try
		{
			mDealers = new JSONArray(getIntent().getStringExtra("dealers"));
			MapView mapView = (MapView) findViewById(R.id.mapView);
			MapOverlayItem overlay = new MapOverlayItem(getResources().getDrawable(R.drawable.map_marker), this, this);

			for (int i = 0; i < mDealers.length(); i++)
			{
				JSONObject dealer = mDealers.getJSONObject(i);
				if (dealer.has("Latitude") && dealer.has("Longitude"))
				{
					// GeoPoint takes whole microdegrees: a latitude of 34.65 becomes 34650000, and
					// the cast drops any fraction beyond six decimal places.
					GeoPoint point = new GeoPoint((int) (dealer.getDouble("Latitude") * 1E6), (int) (dealer.getDouble("Longitude") * 1E6));
					// Tagged with i, the array index, not a count of the markers placed, so
					// skipped dealers leave gaps and taps still land on the right dealer.
					// getString makes Name required: a dealer without one throws, and control goes
					// to the catch before the overlay is added.
					overlay.addOverlay(new OverlayItem(point, dealer.getString("Name"), dealer.optString("Address")), i);
				}
			}
			mapView.getOverlays().add(overlay);
		}
		catch (Exception ex)
		{
			// Any parse or lookup failure, a missing "dealers" extra included, shows the service
			// error dialog and logs the message to the server.
			Common.showAndLogMessage(this, "onCreate", ex.toString(), true);
		}
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		// Required by MapActivity; this screen shows markers only, never a route.
		return false;
	}

	// Shows the name, address and phone of the dealer at the index given to the overlay
	public static void onOverlayItemTap(int index, Activity activity)
	{
		JSONObject dealer = mDealers.optJSONObject(index);
		// optString gives "" for a missing field, so absent details leave blank spots in the
		// dialog instead of failing.
		new AlertDialog.Builder(activity)
			.setTitle(dealer.optString("Name"))
			.setMessage(dealer.optString("Address") + "\n" + dealer.optString("City") + ", " + dealer.optString("State") + " "
					+ dealer.optString("Zip") + "\n" + dealer.optString("Phone"))
			.setNeutralButton("Ok", null)
			.show();
	}
}
