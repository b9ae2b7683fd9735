/*
 * Fetches a page of properties in the background, gives each the blank placeholder bitmap and
 * wraps it, with that same bitmap, in an IconTextItem. onPostExecute closes dialog 0. It shows an
 * error box for a -1 result while loop is 0, and otherwise adds the items to the
 * PropertyListAdapter and refreshes it.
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

public class PropertyListController extends
		AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private PropertyListAdapter adapter; 
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	/**
	 * Counts completions that took the else branch; the error box shows only while it is still 0.
	 */
	private int loop = 0;
	
	public PropertyListController(IBaseActivity activity, PropertyListAdapter adapter){
	  this.context = activity;
	  this.adapter = adapter;
	  service = ServiceFactory.getInstance().getService();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		  // params[0] and params[1] go to getProperties. A null reply gives -1, and an empty list
		  // gives 0.
		  Properties properties = service.getProperties(params[0], params[1]);
		  if(properties != null){
			  int count = properties.getListProperty().size();
			  for(int i = 0; i < count; i++){
				  if(isCancelled()){
					  return 0;
				  }
				  Property p = properties.getListProperty().get(i);

				  Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				  p.setImage(bm);
				  IconTextItem item = new IconTextItem(bm, p);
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
		// When loop is 0 and the result is -1, the box shows and no items are added. A -1 when
		// loop is above 0 falls through to the else branch, where items is empty because the
		// failure returned before any were added.
		if(loop == 0 && result == -1){
			// Show message box to warn
			context.showMessageBox(MessageTypes.Error,
							context.getString(R.string.txt_call_service_fail));
		}
		else{
			if(!isCancelled()){
			  for (IconTextItem item : items) adapter.addItem(item);
			  adapter.notifyDataSetChanged();
			}
			loop++;
		}
	}
}
