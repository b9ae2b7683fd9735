/*
 * Searches properties for a map screen in the background. The four Double params go to
 * searchProperties, and the last two are passed as ints. Each result gets the blank placeholder
 * bitmap and becomes an IconTextItem that also keeps the property's image URL. onPostExecute
 * closes dialog 0. On failure it sets the adapter's search count to 0; on success it sets the
 * count to the result size, adds the items, refreshes the adapter and calls notifyChanges on the
 * activity.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyListAdapter;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseMapActivity;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class SearchMapPropertyController extends
		AsyncTask<Double, Integer, Integer> {
	private BaseMapActivity context;
	private ICreatMarkService service;
	private PropertyListAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	private MapView mapView;

	public SearchMapPropertyController(BaseMapActivity activity, MapView view, PropertyListAdapter adap) {
		adapter = adap;
		context = activity;
		mapView = view;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Double... params) {
		// params[2] and params[3] are cut down by intValue, so 2.9 becomes 2.
		Properties properties = service.searchProperties(params[0], params[1], params[2].intValue(), params[3].intValue());
		// A reply with no property list counts as a failure, the same as a null reply.
		if(properties != null && properties.getListProperty() != null){
		  int count = properties.getListProperty().size();	
		  
		  for(int i = 0; i < count ; i++){
			  if(isCancelled()){
				  return 0;
			  }
			  Property property = properties.getListProperty().get(i);
			  
			  String img = property.getImgUrl();
			  Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			  property.setImage(bm);
			  
			  IconTextItem item = new IconTextItem(bm, property);
			  // The image URL is copied onto the item, while the bitmap stays the blank drawable.
			  item.setImgUrl(img);
			  items.add(item);
		  }
		  return 0;
		}
		else{
			return -1;
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		context.dismissDlg(0);
		if (result == -1) {
			// A failed search only resets the count to 0; no message box is shown.
			adapter.setSearchCount(0);
		} else {
		  if(!isCancelled()){
			// The search count is set before the items are added, on every run.
			adapter.setSearchCount(items.size());
			for (IconTextItem item : items) adapter.addItem(item);
			adapter.notifyDataSetChanged();
			// notifyChanges is given null here, not a list.
			context.notifyChanges(null);
		  }
		}
	}
}
