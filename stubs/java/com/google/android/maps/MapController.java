/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which no registry serves:
 * only the members the app calls. A plain renderer: it keeps centre, zoom and overlays, draws the
 * markers on a plain background, and maps pixels to points linearly around the centre.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.postInvalidate();
	}

	public int setZoom(int zoom) {
		mapView.zoom = Math.max(1, Math.min(21, zoom));
		mapView.postInvalidate();
		return mapView.zoom;
	}
}
