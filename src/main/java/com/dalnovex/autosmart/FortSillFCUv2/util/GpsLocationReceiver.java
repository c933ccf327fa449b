package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;

/**
 * Hands each new location on to the app as AppData.GPS_CHANGE_BROADCAST, with the location as
 * the extra "location".
 */
public class GpsLocationReceiver implements LocationListener {
	@Override
	public void onLocationChanged(Location location) {
		Intent intent = new Intent(AppData.GPS_CHANGE_BROADCAST);
		intent.putExtra("location", location);
		AppCore.applicationContext.sendBroadcast(intent);
	}
}
