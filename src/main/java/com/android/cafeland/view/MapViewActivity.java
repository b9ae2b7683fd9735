/*
 * Shows a Google map centred on one point, with a single marker titled from the "title" extra. The
 * point comes from the "X" and "Y" int extras. The view zooms to level 16 with built-in zoom
 * controls, and the marker overlay is added before the map animates to the point.
 */
package com.android.cafeland.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.android.cafeland.R;
import com.android.cafeland.map.PropertyItemizedOverlay;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class MapViewActivity extends MapActivity {
	private MapView map;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);

		map = (MapView) findViewById(R.id.map);
		MapController mapController = map.getController();
		mapController.setZoom(16);
		map.setBuiltInZoomControls(true);
		
		int x = getIntent().getIntExtra("X", 0);
		int y = getIntent().getIntExtra("Y", 0);
		String title = getIntent().getStringExtra("title");
		
		// GeoPoint takes latitude and then longitude in microdegrees, so X=10776000 and
		// Y=106700000 place the point at 10.776, 106.7. Missing extras give the point 0, 0.
		GeoPoint point = new GeoPoint(x, y);
		OverlayItem overlayitem = new OverlayItem(point, title, "");

		Drawable drawable = this.getResources().getDrawable(R.drawable.map_marker);
		PropertyItemizedOverlay itemizedoverlay = new PropertyItemizedOverlay(drawable, this, 1);
		itemizedoverlay.addOverlay(overlayitem);

		List<Overlay> mapOverlays = map.getOverlays();
		mapOverlays.add(itemizedoverlay);
		
		map.refreshDrawableState();
		
		mapController.animateTo(point);
	}
}
