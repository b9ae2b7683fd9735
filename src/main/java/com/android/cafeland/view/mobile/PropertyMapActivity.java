/*
 * Shows a map of properties around a point the user taps, plus a horizontal gallery of the
 * matching listings. A single tap is turned into a map coordinate and stored in currentGeoPoint.
 * That point goes to a new SearchMapPropertyController, which fills the shared
 * PropertyListAdapter; every controller is kept in a list so a later tap can cancel them all.
 * Selecting the last gallery item, or scrolling a list to its end, asks for another page at the
 * same point. When results arrive, notifyChanges or the handler rebuilds one marker overlay from
 * every adapter item and replaces the map's other overlays.
 */
package com.android.cafeland.view.mobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyListAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.controller.mobile.SearchMapPropertyController;
import com.android.cafeland.map.GPSLocationService;
import com.android.cafeland.map.PropertyItemizedOverlay;
import com.android.cafeland.model.Property;
import com.android.cafeland.view.BaseMapActivity;
import com.android.cafeland.view.MailDialog;
import com.android.cafeland.view.PushPinMapView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the gesture listener; only onSingleTapUp does real work, and the other callbacks
 * return fixed values.
 */
public class PropertyMapActivity extends BaseMapActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{
	private PushPinMapView mapView;
	private ImageButton btnGps;
	private ImageButton btnFilter;
	private ImageButton btnRequest;
	private Button btnGallery;
	private TextView txtResult;

	private Gallery gallery;
	private PropertyListAdapter adapter;
	private GPSLocationService locationService;
	/**
	 * Last tapped map point. Every search and next-page request reads it, so paging depends on a
	 * tap having happened first.
	 */
	private GeoPoint currentGeoPoint;
	private ProgressDialog progressBar;
	/**
	 * Every controller started here, kept so cancelAsync can reach them; nothing in this class
	 * removes entries.
	 */
	private List<SearchMapPropertyController> controllers = new ArrayList<SearchMapPropertyController>();
	/**
	 * Page number for gallery paging; searchProperty resets it to 1 and onItemSelected increments
	 * it.
	 */
	private int currentPage = 1;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_map);
		new Menu(this);

		mapView = (PushPinMapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);

		locationService = new GPSLocationService(this, mapView);
		// initializeLocation runs before getCurrentLocation so the service has a location to
		// report; if it returns null, the map is not moved.
		locationService.initializeLocation();
		Location currentLoc = locationService.getCurrentLocation();
		if (currentLoc != null)
		{
			mapView.getController().animateTo(Utils.convertLocationToGeoPoint(currentLoc));
		}
		// The zoom is set whether or not a location was found, so the map always opens at level
		// 16.
		mapView.getController().setZoom(16);
		setControls();
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	private void setControls()
	{
		// When offline, only an error box is shown and none of the views below are bound or given
		// listeners.
		if (!Utils.checkInternet(this))
		{
			showMessageBox(MessageTypes.Error, getString(R.string.txt_call_service_fail));
			return;
		}

		txtResult = (TextView) findViewById(R.id.txtResult);
		txtResult.setText(getString(R.string.txt_result));

		btnGps = (ImageButton) findViewById(R.id.btnGps);
		btnRequest = (ImageButton) findViewById(R.id.btnRequest);
		btnFilter = (ImageButton) findViewById(R.id.btnFilter);

		gallery = (Gallery) findViewById(R.id.gl_map);
		adapter = new PropertyListAdapter(this);
		gallery.setAdapter(adapter);

		progressBar = new ProgressDialog(this);
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressBar.setMessage(getString(R.string.msg_processing));
		// Cancelable, so the user can dismiss the spinner with back while a search runs.
		progressBar.setCancelable(true);

		btnRequest.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MailDialog dlg = new MailDialog(PropertyMapActivity.this, "");
				dlg.show();
			}
		});

		btnGallery = (Button) findViewById(R.id.btn_gallery);
		btnGallery.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Closes this map and goes back to the activity that opened it.
				finish();
			}
		});

		btnGps.setOnClickListener(new View.OnClickListener()
		{
			@SuppressWarnings("unchecked")
			public void onClick(View v)
			{
				LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
				// Three cases: GPS off asks to open settings, GPS on without a fix only starts
				// updates, and GPS on with a fix centres the map and marks it.
				boolean isGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (!isGPS)
				{
					showConfirmExitDialog();
				}
				else if (locationService.getCurrentLocation() == null)
				{
					// No fix yet: the updates centre the map when the first one comes.
					locationService.startUpdate(0);
				}
				else
				{
					// Converts the current fix to a GeoPoint and reuses it both for the animation
					// and for the marker.
					GeoPoint point = Utils.convertLocationToGeoPoint(locationService.getCurrentLocation());
					mapView.getController().animateTo(point);

					List<Overlay> mapOverlays = mapView.getOverlays();
					Drawable drawable = getResources().getDrawable(R.drawable.amination_btn_gps);
					PropertyItemizedOverlay itemizedoverlay = new PropertyItemizedOverlay(drawable, PropertyMapActivity.this, 0);

					OverlayItem overlayitem = new OverlayItem(point, "Hello!", "I'm here");
					itemizedoverlay.addOverlay(overlayitem);
					// Clearing first leaves the position marker as the only overlay, so any
					// property markers disappear until the next results arrive.
					mapOverlays.clear();
					mapOverlays.add(itemizedoverlay);
					locationService.startUpdate(0);
				}
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View clickedView, int pos, long id)
			{
				// Each gallery item wraps a Property in its data, and the detail screen receives
				// only that property's id.
				IconTextItem item = (IconTextItem) adapter.getItem(pos);
				Property p = (Property) item.getData();
				Intent intent = new Intent(PropertyMapActivity.this, PropertyGalleryViewActivity.class);
				intent.putExtra("id", p.getId());
				startActivity(intent);
			}
		});
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id)
			{
				// last item reached: load the next page
				if (position == adapter.getCount() - 1)
				{
					// Example: with 10 items, selecting position 9 moves from page 1 to page 2 and
					// loads it at the same currentGeoPoint.
					currentPage++;

					SearchMapPropertyController controller = new SearchMapPropertyController(PropertyMapActivity.this, mapView, adapter);
					controllers.add(controller);
					// Arguments are latitude, longitude, page size and page, all as doubles; E6
					// values are divided by 1E6, so 37500000 becomes 37.5 degrees.
					controller.execute(currentGeoPoint.getLatitudeE6() / 1E6, currentGeoPoint.getLongitudeE6() / 1E6, (double) Constants.MAX_ITEM_LOAD, (double) currentPage);
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	private void showConfirmExitDialog()
	{
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.txt_turnon_gps)).setTitle(null).setCancelable(false)
				.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Opens the system location settings so the user can turn on GPS.
						startActivityForResult(intent, 0);
					}
				}).setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@SuppressWarnings("unchecked")
	private void searchProperty(double x, double y)
	{
		// A new tap starts a fresh result set. Loads for the previous point are cancelled, paging
		// restarts at 1 and old items are removed, so the request below asks for page 1.0.
		cancelAsync();
		// Paging restarts here so that a later onItemSelected continues from page 2 of the new
		// point.
		currentPage = 1;
		adapter.removeAllItems();
		SearchMapPropertyController controller = new SearchMapPropertyController(this, mapView, adapter);
		controllers.add(controller);
		// The progress dialog is shown only for a fresh search; next-page loads run without it.
		showProgressDlg(0);
		controller.execute(currentGeoPoint.getLatitudeE6() / 1E6, currentGeoPoint.getLongitudeE6() / 1E6, (double) Constants.MAX_ITEM_LOAD, 1.0);
	}

	@Override
	public void notifyChanges(List<Object> obj)
	{
		updateMap();
		// The gallery is made visible only when there are items; with zero results its visibility
		// is left as it was.
		int resCount = adapter.getCount();
		if (resCount > 0)
		{
			gallery.setVisibility(View.VISIBLE);
		}

	}

	@SuppressWarnings("unchecked")
	private void updateMap()
	{
		// Put map marker
		Drawable drawable = getResources().getDrawable(R.drawable.map_marker);
		PropertyItemizedOverlay itemizedoverlay = new PropertyItemizedOverlay(drawable, this, 1);
		// Builds one overlay holding a marker for every item now in the adapter, so markers from
		// all loaded pages appear together.
		for (int i = 0; i < adapter.getCount(); i++)
		{
			IconTextItem item = (IconTextItem) adapter.getItem(i);
			Property p = (Property) item.getData();
			GeoPoint point = Utils.convertToGeoPoint(p.getMapx(), p.getMapy());
			OverlayItem overlayitem = new OverlayItem(point, p.getTitle(), p.getData());
			itemizedoverlay.addOverlay(overlayitem);
		}

		List<Overlay> mapOverlays = mapView.getOverlays();
		// Old overlays are removed before the new one is added, so the map never shows two sets of
		// markers.
		mapOverlays.clear();
		mapOverlays.add(itemizedoverlay);
		mapView.postInvalidate();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops location updates while the activity is not in the foreground.
		locationService.stopUpdate();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		// Returns true to mark the double tap as consumed.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		// Converts the tap's screen pixels to a map coordinate using the current projection.
		GeoPoint p = mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
		mapView.getController().animateTo(p);
		mapView.refreshDrawableState();
		currentGeoPoint = p;
		// call asyn task
		searchProperty(p.getLatitudeE6() / 1E6, p.getLongitudeE6() / 1E6);
		// Returns false after starting the search, so the tap is not reported as consumed.
		return false;
	}

	private void cancelAsync()
	{
		// Asks each controller that is not already cancelled to stop, with true passed to cancel.
		for (SearchMapPropertyController controller : controllers)
		{
			if (!controller.isCancelled())
			{
				controller.cancel(true);
			}
		}
	}
	
	
	// ScrollChangeListener
	public class EndlessScrollListener implements AbsListView.OnScrollListener
	{
		
		private int visibleThreshold = 1;
		/**
		 * Separate from the activity's currentPage; this listener keeps its own page count.
		 */
		private int currentPage = 1;
		private int previousTotal = 0;
		private boolean loading = false;

		public EndlessScrollListener()
		{
		}
		
		public EndlessScrollListener(int visibleThreshold)
		{
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			Log.d("onScroll", "firstVisibleItem=" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount);
			
			// Acts only when the first visible item is the last one, for example position 9 of 10
			// items.
			if (firstVisibleItem == totalItemCount - 1)
			{
				// The total must have grown since the last load. Example: with previousTotal 0 and
				// 10 items, a load starts; another starts only after the count passes 10.
				if(totalItemCount > previousTotal)
				{
					SearchMapPropertyController controller = new SearchMapPropertyController(PropertyMapActivity.this, mapView, adapter);
					controllers.add(controller);
					controller.execute(currentGeoPoint.getLatitudeE6() / 1E6, currentGeoPoint.getLongitudeE6() / 1E6, (double) Constants.MAX_ITEM_LOAD, (double) currentPage);
					Log.d("onScroll", "load next previousTotal=" + previousTotal + " totalItemCount=" + totalItemCount + " currentPage=" + currentPage);
					// Recording the total stops repeated scroll events at the same end from
					// starting duplicate loads.
					previousTotal = totalItemCount;
				}
				
				
				Log.d("onScroll", "load next");
			}
			loading = false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}
	}

	final Handler handler = new Handler()
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			// Binds the adapter to the gallery again so the gallery shows the adapter's current
			// items.
			gallery.setAdapter(adapter);

			int resCount = adapter.getCount();
			// The result line shows the count before the text, for example "5 " followed by the
			// result string.
			txtResult.setText(resCount + " " + PropertyMapActivity.this.getString(R.string.txt_result));

			if (resCount > 0)
			{
				gallery.setVisibility(View.VISIBLE);

				// Put map marker
				Drawable drawable = getResources().getDrawable(R.drawable.map_marker);
				PropertyItemizedOverlay itemizedoverlay = new PropertyItemizedOverlay(drawable, PropertyMapActivity.this, 1);
				for (int i = 0; i < resCount; i++)
				{
					IconTextItem item = (IconTextItem) adapter.getItem(i);
					Property p = (Property) item.getData();
					GeoPoint point = Utils.convertToGeoPoint(p.getMapx(), p.getMapy());
					OverlayItem overlayitem = new OverlayItem(point, p.getTitle(), p.getData());
					itemizedoverlay.addOverlay(overlayitem);
				}

				List<Overlay> mapOverlays = mapView.getOverlays();
				mapOverlays.clear();
				mapOverlays.add(itemizedoverlay);
				mapView.postInvalidate();
			}
		}
	};
}
