// Stand-in for the Google Maps add-on (not served by any registry): a layer of the map.
package com.google.android.maps;

public abstract class Overlay {
	// A tap on the map at point; true when this layer took it
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
