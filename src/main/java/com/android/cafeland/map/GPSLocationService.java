/*
 * Keeps the device's current position for a map screen. initializeLocation must run first: it gets
 * the location manager and seeds the last known fix. startUpdate then feeds GPS fixes into
 * onLocationChanged, which stores each fix and pans the map to it, until stopUpdate.
 */
package com.android.cafeland.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.android.cafeland.common.Utils;
import com.google.android.maps.MapView;

/**
 * The device's location for a map: the last known fix (GPS, else network) and, while updating,
 * each new fix, which also centres the map.
 */
public class GPSLocationService implements LocationListener {
	private Context context;
	private MapView mapView;
	private LocationManager locationManager;
	private Location currentLocation;

	public GPSLocationService(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	/**
	 * Until this runs, locationManager is null and startUpdate or stopUpdate would throw.
	 */
	public void initializeLocation() {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried first; the network fix is a fallback, and both may be null on a fresh
		// device.
		currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (currentLocation == null) {
			currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	/** The last fix, or null when there is none. */
	public Location getCurrentLocation() {
		return currentLocation;
	}

	/** Listens to GPS fixes at least minTime milliseconds apart. */
	public void startUpdate(int minTime) {
		// A minimum distance of 0 means the time limit alone throttles updates.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0, this);
	}

	public void stopUpdate() {
		// After this no fix changes currentLocation or moves the map.
		locationManager.removeUpdates(this);
	}

	/**
	 * Each fix replaces the stored one, so getCurrentLocation reflects the latest.
	 */
	public void onLocationChanged(Location location) {
		currentLocation = location;
		// The map animates to the fix converted to microdegrees.
		mapView.getController().animateTo(Utils.convertLocationToGeoPoint(location));
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
