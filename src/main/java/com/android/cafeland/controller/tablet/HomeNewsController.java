/*
 * Loads one page of news, or of projects when the category id equals Constants.PROJECT_ID, and
 * appends them to a HomeListNewsAdapter as IconTextItems with no icon. onPreExecute opens progress
 * dialog 0 and onPostExecute closes it, so both must run as a pair. Before the fetch, the worker
 * fills the shared category list in GlobalResource if it is still null. A failure there does not
 * stop the task. Each -1 result shows an error box; there is no counter and no cancellation check.
 */
package com.android.cafeland.controller.tablet;

import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.HomeListNewsAdapter;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Categories;
import com.android.cafeland.model.ListNews;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.Projects;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

// background process
public class HomeNewsController extends AsyncTask<Integer, Integer, Integer>{

	// service provider
	private ICreatMarkService service;

	private HomeListNewsAdapter listNewsAdapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	private IBaseActivity context;

	public HomeNewsController(IBaseActivity activity, HomeListNewsAdapter newsAdapter) {
		context = activity;
		listNewsAdapter = newsAdapter;
		service = ServiceFactory.getInstance().getService();
	}
	
	@Override
	protected Integer doInBackground(final Integer... arg) {
		// arg[0] picks the branch, arg[1] is the page and arg[2] is passed on to either service
		// call; all three must be present.
		int categoryId = arg[0]; 
		int page = arg[1];
		
		// get list category if global resource don't contain
		if (GlobalResource.getInstance().getCategories() == null) {
			Categories categories = service.getAllCategories();
			if (categories != null) {
				// Set only when the call succeeds; otherwise the cache stays null and the next
				// task tries again.
				GlobalResource.getInstance().setCategories(categories.getCategories());
			}
		}
		
		if (categoryId == Constants.PROJECT_ID) {
			Projects projects = service.getAllProject(page, arg[2]);
			
			// A null wrapper or a null project list both count as failure and return -1.
			if (projects != null && projects.getProjects() != null) {
				for (Project p : projects.getProjects()) {
					// Items carry a null bitmap, so the adapter must handle a missing icon.
					IconTextItem item = new IconTextItem(null, p);
					items.add(item);
				}
			} else {
				return -1;
			}
			
		} else {
			
			ListNews topNews = service.getNewsByCategory(categoryId, page, arg[2]);

			if (topNews == null) {
				return -1;
			}
			
			for (final News p : topNews.getNews()) {
				IconTextItem item = new IconTextItem(null, p);
				items.add(item);
			}
			
		}
		
		return 0;
	}

	// Execute when done and get result
	// update GUI, UI Thread here
	@Override
	protected void onPostExecute(final Integer result) {
		context.dismissDlg(0);
		
		if (result == -1) {
			context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
		}
		else {
			// Cancellation is not checked, so items are added whenever the result is not -1.
			for (IconTextItem item : items) listNewsAdapter.addItem(item);
			listNewsAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	protected void onPreExecute() {
		context.showProgressDlg(0);
	}
	
	@Override
	protected void onProgressUpdate(final Integer... status) {
		// Refreshes the adapter without using the status values.
		listNewsAdapter.notifyDataSetChanged();
	}
}
