/*
 * Map overlay item that passes its point, title and snippet unchanged to OverlayItem.
 */
package com.android.cafeland.map;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class MyOverlayItem extends OverlayItem {
	public MyOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
}
