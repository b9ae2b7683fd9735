/*
 * Loads businesses on the worker thread, sets the blank drawable as each one's image, and collects
 * the Business objects themselves, not wrapped items. onPostExecute closes the dialog, then either
 * adds them through addBusiness and refreshes the adapter, or shows an error box while loop is
 * still 0. loop rises after each non-failure result.
 */
package com.android.cafeland.controller.tablet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.mobile.NewsBusinessAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.Businesses;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsBusinessTypeController extends AsyncTask<Integer, Integer, Integer> {
	private ICreatMarkService service;
	private NewsBusinessAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<Business> items = new ArrayList<Business>();
	private int loop = 0;
	private IBaseActivity context;

	public NewsBusinessTypeController(IBaseActivity activity, NewsBusinessAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		
		// Takes three parameters, unlike the two-argument getBusinesses call in
		// BusinessGridController.
		Businesses businesses = service.getBusinesses(params[0],params[1],params[2]);
		// A null response or a null business list both return -1.
		if (businesses != null && businesses.getBusinesses() != null) {
			int count = businesses.getBusinesses().size();
			for (int i = 0; i < count ; i++) {
				Business business = businesses.getBusinesses().get(i);
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				business.setImage(bm);

				items.add(business);
			}
		}
		else {
			return -1;
		}
		
		return 0;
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
			// A cancelled task skips the append but still increments loop.
			if (!isCancelled()) {
				for (Business business : items) adapter.addBusiness(business);
				adapter.notifyDataSetChanged();
			}
			
			loop++;
		}
	}
	
}
