package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.mobile.NewsBusinessSearchAdapter;
import com.android.cafeland.model.Business;
import com.android.cafeland.model.Businesses;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * params are a query string followed by two integers written as decimal strings. Integer.parseInt
 * throws NumberFormatException on any other text.
 */
public class SearchBusinessController extends AsyncTask<String, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private NewsBusinessSearchAdapter adapter; 
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<Business> items = new ArrayList<Business>();
	int count = 0;
	
	public SearchBusinessController(IBaseActivity activity, NewsBusinessSearchAdapter adap){
	  adapter = adap;
	  context = activity;
	  service = ServiceFactory.getInstance().getService();
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		Businesses businesses = service.searchBusiness(params[0], Integer.parseInt(params[1]),Integer.parseInt(params[2]));
		if(businesses != null && businesses.getBusinesses() != null){
		  int count = businesses.getBusinesses().size();	
		  for(int i = 0; i < count; i++){
			  Business business = businesses.getBusinesses().get(i);
			  Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			  business.setImage(bm);
			  items.add(business);
		  }
		  return 0;
		}
		else{
			return -1;
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
	  // Counts every finished run, failed ones included.
	  count++;
	  context.dismissDlg(0);
	  if (result != -1) {
		if(!isCancelled()){
		  // Each page runs in a new controller, so the search total is set only while the adapter
		  // has none yet; an empty page past the end leaves the results in place.
		  if(adapter.getSearchCount() == 0){
			  adapter.setSearchCount(items.size());
		  }
		  for (Business business : items) adapter.addBusiness(business);
		  adapter.notifyDataSetChanged();
		}
	  }
	}
}
