/*
 * Loads a page of properties for a map gallery. It downloads each property's image on the worker
 * thread and uses the blank drawable when that fails. Each property is wrapped, inside a
 * one-element list, in an IconTextItem with its bitmap and kept in a synchronized list. Progress
 * is published every third item, and both onProgressUpdate and onPostExecute hand over only the
 * items past the added index, so each item reaches the PropertyGalleryMapAdapter once.
 */
package com.android.cafeland.controller.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyGalleryMapAdapter;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PropertyMapController extends
		AsyncTask<Integer, Integer, Integer> {
	/**
	 * A plain Context, used here only to reach resources for the blank drawable.
	 */
	private Context context;
	private ICreatMarkService service;
	private PropertyGalleryMapAdapter adapter; 
	/** Items made on the worker thread; the UI thread hands them to the adapter. */
	private List<IconTextItem> items = Collections.synchronizedList(new ArrayList<IconTextItem>());
	/**
	 * Index of the first item not yet passed to the adapter; only the UI-thread callbacks move it
	 * forward.
	 */
	private int added = 0;
	
	public PropertyMapController(Context activity, PropertyGalleryMapAdapter adapter){
	  context = activity;
	  this.adapter = adapter;
	  service = ServiceFactory.getInstance().getService();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		  Properties properties = service.getProperties(params[0], params[1]);
		  if(properties != null){
			  int count = properties.getListProperty().size();
			  for(int i = 0; i < count; i++){
				  if(isCancelled()){
					  return 0;
				  }
				  Property p = properties.getListProperty().get(i);
				  String img = p.getImgUrl();
	    		  Bitmap bm = Utils.getBitmapFromURL(img);
	    		  if(bm == null){
	    			  bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
	    		  }
	    		  p.setImage(bm);
	    		  
	    		  // The property goes into the item wrapped in a list, not on its own.
	    		  List<Object> data = new ArrayList<Object>();
	    		  data.add(p);
	    		  
	    		  IconTextItem item = new IconTextItem(bm, data);
				  items.add(item);
				  
				  // Publishes at i = 0, 3, 6 and so on. The value is the percentage done: i = 3
				  // with a count of 10 gives (4*100)/10 = 40. Neither callback reads the value.
				  if(i%3 == 0 && i != count){
					 this.publishProgress(((i + 1)*100)/count);
				  }
			  }
			  return 0;
		  }
		  else{
			  return -1;
		  }
	}
	
	@Override
	protected void onPreExecute() {

	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if(!isCancelled()){
		  // Adds whatever the last progress update left behind, such as the items after the final
		  // multiple of three.
		  for (; added < items.size(); added++) adapter.addItem(items.get(added));
		  adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		if(!isCancelled()){
		  for (; added < items.size(); added++) adapter.addItem(items.get(added));
		  adapter.notifyDataSetChanged();
		}
	}
}
