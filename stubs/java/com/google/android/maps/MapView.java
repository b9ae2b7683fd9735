/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which no registry serves:
 * only the members the app calls. A plain renderer: it keeps centre, zoom and overlays, draws the
 * markers on a plain background, and maps pixels to points linearly around the centre.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(225, 235, 215));
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	/** Micro-degrees per pixel at the current zoom (256 pixels span the world at zoom 0). */
	private double microDegreesPerPixel() {
		return 360E6 / (256.0 * (1 << zoom));
	}

	public Projection getProjection() {
		return new Projection() {
			public GeoPoint fromPixels(int x, int y) {
				double d = microDegreesPerPixel();
				return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2) * d),
						(int) (center.getLongitudeE6() + (x - getWidth() / 2) * d));
			}
		};
	}

	Point toPixels(GeoPoint p) {
		double d = microDegreesPerPixel();
		return new Point((int) (getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) / d),
				(int) (getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) / d));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				Overlay o = overlays.get(i);
				if (o instanceof ItemizedOverlay && ((ItemizedOverlay<?>) o).onTap((int) event.getX(), (int) event.getY(), this)) {
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}
}
