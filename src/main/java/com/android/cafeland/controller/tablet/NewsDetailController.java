/*
 * Loads one page of news, or of projects when categoryId equals Constants.PROJECT_ID, for a
 * NewsItemAdapter, giving each item the blank drawable as image and icon. Before fetching, it
 * fills the shared category list in GlobalResource if it is null. doInBackground returns -1 on a
 * failed call and 0 on success or cancellation. onPostExecute closes the dialog, then shows an
 * error box while loop is 0 or appends the items. loop rises after each non-failure result.
 */
package com.android.cafeland.controller.tablet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.tablet.NewsItemAdapter;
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
public class NewsDetailController extends AsyncTask<Integer, Integer, Integer> {
	
	// service provider
	private ICreatMarkService service;

	private NewsItemAdapter listNewsAdapter;

	/** Read on the worker thread; onPostExecute hands them to the adapter. */

	private List<IconTextItem> items = new ArrayList<IconTextItem>();
	private IBaseActivity context;
	private int loop = 0;

	public NewsDetailController(IBaseActivity activity, NewsItemAdapter newsAdapter) {
		context = activity;
		listNewsAdapter = newsAdapter;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(final Integer... param) {
		// All three parameters are required; param[2] is passed on to both service calls.
		int categoryId = param[0];
		int page = param[1];
		int projectId = param[2];
		
		// get list category if global resource don't contain
		if (GlobalResource.getInstance().getCategories() == null) {
			Categories categories = service.getAllCategories();
			if (categories != null) {
				GlobalResource.getInstance().setCategories(categories.getCategories());
			}
		}
		
		if (categoryId == Constants.PROJECT_ID) {
			// projectId is passed as the second argument of getAllProject, beside the page.
			Projects projects = service.getAllProject(page, projectId);
			
			// load failed
			if (projects == null || projects.getProjects() == null) {
				return -1;
			}
			
			for (final Project p : projects.getProjects()) {
				
				// cancel case
				if (isCancelled()) {
					return 0;
				}

				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				// The same Bitmap is set on the Project and used as the item icon.
				p.setImage(bm);
				
				IconTextItem item = new IconTextItem(bm, p);
				items.add(item);
				
			}

		} else {
			
			ListNews topNews = service.getNewsByCategory(categoryId, page, projectId);

			// Only the wrapper is null-checked before the news list is iterated.
			if (topNews == null) {
				return -1;
			}
			
			for (final News p : topNews.getNews()) {
				// Same cancel rule as the project loop: returns 0, and no item reaches the
				// adapter.
				if (isCancelled()) {
					return 0;
				}
				
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				p.setImage(bm);
				
				IconTextItem item = new IconTextItem(bm, p);
				items.add(item);
			}
			
		}
		
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		context.dismissDlg(0);
		// Only a -1 result takes the error path; a cancelled run returns 0 and falls to the else
		// branch.
		if (result == -1) {
			if (loop == 0) {
				context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
			}
		}
		else {
			// Items already collected are dropped when the task is cancelled, yet loop still
			// rises.
			if (!isCancelled()) {
				for (IconTextItem item : items) listNewsAdapter.addItem(item);
				listNewsAdapter.notifyDataSetChanged();
			}
			
			loop ++;
		}
	}
}
