/*
 * Loads one page of featured businesses off the UI thread and appends them to the phone adapter.
 * doInBackground calls the service and gives each business the blank drawable. onPostExecute
 * closes dialog 0, then either shows an error or adds the items and refreshes the list.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.mobile.NewsBusinessAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.TopBusinesses;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the featured businesses with (pageSize, pageNum). Each gets the blank drawable as image.
 */
public class BusinessExController extends AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private NewsBusinessAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<Business> items = new ArrayList<Business>();

	public BusinessExController(IBaseActivity activity, NewsBusinessAdapter adap) {
		adapter = adap;
		context = activity;
		// The service comes from the shared factory, so every controller uses the same one.
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// params[0] is the page size and params[1] the page number; a null reply is a failed call,
		// marked -1.
		TopBusinesses businesses = service.getBusinesses(params[0], params[1]);
		if (businesses == null) {
			return -1;
		}
		for (Business business : businesses.getBusinesses()) {
			// A cancelled task stops adding items, and onPostExecute then adds nothing.
			if (isCancelled()) {
				return 0;
			}
			// A new placeholder bitmap is decoded for every business, so no two items share one.
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			business.setImage(bm);
			items.add(business);
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Dialog 0 closes on every result, so the spinner never stays up.
		context.dismissDlg(0);
		if (result == -1) {
			context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
		} else if (!isCancelled()) {
			// Items are appended, not swapped in, so each later page adds to the rows already
			// shown.
			for (Business business : items) adapter.addBusiness(business);
			adapter.notifyDataSetChanged();
		}
	}
}
