/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which no registry serves:
 * only the members the app calls. A plain renderer: it keeps centre, zoom and overlays, draws the
 * markers on a plain background, and maps pixels to points linearly around the centre.
 */
package com.google.android.maps;

public interface Projection {
	GeoPoint fromPixels(int x, int y);
}
