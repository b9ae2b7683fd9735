/*
 * Searches properties on the worker thread from four Double parameters, stores the result list in
 * GlobalResource, and builds IconTextItems with the blank drawable as image and icon.
 * onPostExecute closes the dialog, then either shows a warning while loop is 0 or appends the
 * items to a PropertyListAdapter and calls notifyChanges with null. loop rises after each
 * non-failure result.
 */
package com.android.cafeland.controller.tablet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.PropertyListAdapter;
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
public class PropertySearchController extends AsyncTask<Double, Integer, Integer> {
	
	private ICreatMarkService service;
	private IBaseActivity context;
	private PropertyListAdapter adapter;
	private int loop = 0;
	/** Items made on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();

	public PropertySearchController(IBaseActivity activity, PropertyListAdapter adapter) {
		context = activity;
		this.adapter = adapter;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Double... param) {

		// param[0] and param[1] pass as doubles; param[2] and param[3] are truncated by intValue,
		// so 2.9 becomes 2 and -1.5 becomes -1. All four are required.
		Properties properties = service.searchProperties(param[0],param[1],param[2].intValue(), param[3].intValue());
		if (properties != null) {
			// GlobalResource is updated only on success; a null response keeps the previous
			// properties there.
			GlobalResource.getInstance().setProperties(properties.getListProperty());
			
			int count = properties.getListProperty().size();
			for (int i = 0 ; i < count ; i++) {
				
				Property p = properties.getListProperty().get(i);
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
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
				// Failure shows a warning, not an error, using R.string.dulieucapnhat.
				context.showMessageBox(MessageTypes.Warning, context.getString(R.string.dulieucapnhat));
			}
		}
		else {
			if (!isCancelled()) {
				for (IconTextItem item : items) adapter.addItem(item);
				adapter.notifyDataSetChanged();
				// notifyChanges gets null, not a list, so the activity must accept a null
				// argument.
				context.notifyChanges(null);
			}
			
			loop++;
		}
	}

}
