/*
 * Loads the businesses of one type and shows them as they arrive. doInBackground downloads each
 * business image, uses the blank drawable when that fails, stores the business in a synchronized
 * list and publishes progress after each item. onProgressUpdate runs on the UI thread and moves
 * every entry not yet added into the adapter under the saved type. Progress dialog 0 opens in
 * onPreExecute and closes in onPostExecute, which also shows an error box when the service
 * returned nothing.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.NewsExBusinessTypeAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.Businesses;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsBusinessTypeController extends
		AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private NewsExBusinessTypeAdapter adapter;
	/** Businesses read on the worker thread; the UI thread hands them to the adapter. */
	private List<Business> items = Collections.synchronizedList(new ArrayList<Business>());
	/**
	 * Index of the next entry in items that has not yet gone to the adapter; only onProgressUpdate
	 * moves it forward.
	 */
	private int added = 0;
	/**
	 * Saved from params[0] so that onProgressUpdate can pass it to addBusiness.
	 */
	private int type;

	public NewsBusinessTypeController(IBaseActivity activity, NewsExBusinessTypeAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		type = params[0];
		Businesses businesses = service.getBusinesses(params[0], params[1], params[2]);
		if(businesses != null){
		  for(Business business : businesses.getBusinesses()){
			String img = business.getImgUrl();
			
			// When the image can't be fetched and the result is null, the blank drawable takes its
			// place, so every business gets a bitmap.
			Bitmap bm = Utils.getBitmapFromURL(img);
			if(bm == null){
			  bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			}
			business.setImage(bm);
			items.add(business);
			// The value 1 is ignored. onProgressUpdate drains everything added since its last run,
			// so if several updates merge into one, no item is lost.
			this.publishProgress(1);
		  }
		  return 0;
		}
		else{
			return -1;
		}
	}
	
	@Override
	protected void onPreExecute() {
		// Dialog 0 opened here is dismissed in onPostExecute, before the error box on failure.
		context.showProgressDlg(0);
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == -1) {
			context.dismissDlg(0);
			// Show message box to warn
			context.showMessageBox(MessageTypes.Error,
					context.getString(R.string.txt_call_service_fail));
		} else {
			context.dismissDlg(0);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
	  // Example: with 5 items and added at 3, items 3 and 4 go to the adapter and added ends at 5.
	  for (; added < items.size(); added++) adapter.addBusiness(type, items.get(added));
	  adapter.notifyDataSetChanged();
	}
}
