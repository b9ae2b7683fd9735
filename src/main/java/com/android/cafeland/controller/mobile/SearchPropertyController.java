/*
 * Runs a text search for properties in the background from a single String param. It wraps each
 * result, with the blank placeholder bitmap, in an IconTextItem and records the result count on
 * the PropertyListAdapter. onPostExecute closes dialog 0. On failure while loop is 0, it sets the
 * search count to 0 and shows an error box; on success it increments loop and adds the items to
 * the adapter.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyListAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchPropertyController extends
		AsyncTask<String, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private PropertyListAdapter adapter;
	/**
	 * Counts successful completions; both the search count update and the error box depend on it
	 * being 0.
	 */
	int loop = 0;
	/** Items made on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();

	public SearchPropertyController(IBaseActivity activity, PropertyListAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Only params[0] is used, as the search text.
		Properties properties = service.searchProperty(params[0]);
		if(properties != null && properties.getListProperty() != null){
		  int count = properties.getListProperty().size();	
		  // The adapter's search count is set here, before any item is built, and only while loop
		  // is 0.
		  if(loop == 0){
		    adapter.setSearchCount(count);
		  }
		  for(int i = 0; i < count ; i++){
			  Property property = properties.getListProperty().get(i);
			  
			  Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			  property.setImage(bm);
			  
			  IconTextItem item = new IconTextItem(bm, property);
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
				// A failure when loop is above 0 only closes the dialog and does nothing else.
				if(loop == 0){
			      adapter.setSearchCount(0);
			     context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
			  }
		} else {
			loop++;
			for (IconTextItem item : items) adapter.addItem(item);
		   adapter.notifyDataSetChanged();
		}
	}
}
