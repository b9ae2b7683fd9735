/*
 * Fetches a page of properties on the worker thread and stores the returned list in
 * GlobalResource. It then gives each property the blank drawable and wraps it in an IconTextItem.
 * onPostExecute closes the dialog, then shows an error box while loop is 0 or appends the items to
 * a PropertyGallerySearchAdapter. loop rises only after non-failure results.
 */
package com.android.cafeland.controller.tablet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.PropertyGallerySearchAdapter;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Properties;
import com.android.cafeland.model.Property;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

// background process
public class PropertyListController extends AsyncTask<Integer, Integer, Integer> {
	
	private ICreatMarkService service;
	private IBaseActivity context;
	private PropertyGallerySearchAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	private int loop = 0;

	public PropertyListController(IBaseActivity activity, PropertyGallerySearchAdapter adapter) {
		context = activity;
		this.adapter = adapter;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... param) {

		// Uses the first two parameters; a null response returns -1 and leaves GlobalResource
		// unchanged.
		Properties properties = service.getProperties(param[0], param[1]);
		if (properties != null) {
			// Stored before the images are set, so GlobalResource holds the same list whose
			// entries then get the blank bitmap.
			GlobalResource.getInstance().setProperties(properties.getListProperty());
			
			int count = properties.getListProperty().size();
			for (int i = 0 ; i < count ; i++) {
				
				Property p = properties.getListProperty().get(i);
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				// The Bitmap on the Property and the item icon are the same object.
				p.setImage(bm);
				
				IconTextItem item = new IconTextItem(bm, p);
				items.add(item);
			}
			
			return 0;
		}

		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		context.dismissDlg(0);
		
		if (result == -1) {
			if (loop == 0) {
				context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
			}
		}
		else {
			// A cancelled task adds nothing but still increments loop below.
			if (!isCancelled()) {
				for (IconTextItem item : items) adapter.addItem(item);
				adapter.notifyDataSetChanged();
			}
			
			loop++;
		}
	}

}
