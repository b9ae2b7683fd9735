/*
 * Routes the map's touch events first through a GestureDetector driven by the hosting context's
 * own listeners. Only events the listener leaves unhandled reach the map's normal panning and
 * zooming. Without a listening context, it behaves as a plain MapView.
 */
package com.android.cafeland.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

/**
 * A map that hands its touches to the hosting screen's gesture listeners, so that a tap on the
 * map reaches the screen's onSingleTapUp.
 */
public class PushPinMapView extends MapView {

	private GestureDetector gestureDetector;

	public PushPinMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The detector is built only when the context implements OnGestureListener. Double-tap
		// callbacks are added only if it also implements OnDoubleTapListener.
		if (context instanceof GestureDetector.OnGestureListener) {
			gestureDetector = new GestureDetector(context, (GestureDetector.OnGestureListener) context);
			if (context instanceof GestureDetector.OnDoubleTapListener) {
				gestureDetector.setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) context);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An event the listener reports as handled is kept from the map; a listener returning true
		// from onDown would stop the map from ever starting a drag.
		if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
