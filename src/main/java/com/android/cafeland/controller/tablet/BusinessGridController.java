/*
 * Loads businesses for a grid on the worker thread, gives each one the blank drawable as image,
 * and wraps it in an IconTextItem. doInBackground returns 0 on success and -1 when the service
 * returns null. onPostExecute closes the dialog and, unless the result is -1 or the task is
 * cancelled, appends the items and refreshes the adapter. A failure shows no message.
 */
package com.android.cafeland.controller.tablet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.BusinessGridAdapter;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.TopBusinesses;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

// background process
public class BusinessGridController extends AsyncTask<Integer, Integer, Integer> {
	
	private ICreatMarkService service;
	private IBaseActivity context;
	private BusinessGridAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();

	public BusinessGridController(IBaseActivity activity, BusinessGridAdapter adapter) {
		context = activity;
		this.adapter = adapter;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... param) {

		// Needs at least two parameters; the loop has no cancellation check, so every business is
		// processed once the call returns.
		TopBusinesses businesses = service.getBusinesses(param[0], param[1]);
		if (businesses != null) {
			
			int count = businesses.getBusinesses().size();
			for (int i = 0 ; i < count ; i++) {
				
				Business business = businesses.getBusinesses().get(i);
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				// The same Bitmap is stored on the Business and used as the item icon.
				business.setImage(bm);
				
				IconTextItem item = new IconTextItem(bm, business);
				items.add(item);
			}
			
			return 0;
		}

		return -1;
	}

	// Execute when done and get result
	// update GUI, UI Thread here
	@Override
	protected void onPostExecute(final Integer result) {
		// Runs on every outcome, so the dialog closes even when nothing is added.
		context.dismissDlg(0);
		
		if (result != -1 && !isCancelled()) {
			for (IconTextItem item : items) adapter.addItem(item);
			adapter.notifyDataSetChanged();
		}
	}

}
