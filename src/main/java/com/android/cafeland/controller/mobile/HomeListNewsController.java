/*
 * Loads the top news for the phone home off the UI thread. On success it appends each item to the
 * adapter and refreshes the list before handing the same items to the screen. On failure, or when
 * nothing came back, it closes dialog 0 itself.
 */
package com.android.cafeland.controller.mobile;

import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.HomeListNewsAdapter;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.ListNews;
import com.android.cafeland.model.News;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the top news for the phone home with (pageSize, pageNum), and hands them to the screen's
 * notifyChanges, which closes dialog 0; on failure it closes the dialog itself.
 */
public class HomeListNewsController extends AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private HomeListNewsAdapter adapter;
	/**
	 * Held as Object so the same list can go to both IconTextItem and notifyChanges.
	 */
	private List<Object> loaded = new ArrayList<Object>();

	public HomeListNewsController(IBaseActivity activity, HomeListNewsAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// params[0] is the page size and params[1] the page number; null means the call failed.
		ListNews listNews = service.getTopNews(params[0], params[1]);
		if (listNews == null) {
			return -1;
		}
		for (News news : listNews.getNews()) {
			if (isCancelled()) {
				return 0;
			}
			loaded.add(news);
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// An empty page also closes the dialog, but only a failed call (-1) shows the error.
		if (result == -1 || loaded.isEmpty()) {
			context.dismissDlg(0);
			if (result == -1) {
				context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
			}
			return;
		}
		// Each news item is wrapped with no icon.
		for (Object news : loaded) adapter.addItem(new IconTextItem(null, news));
		adapter.notifyDataSetChanged();
		// Called after the adapter is updated, so the screen sees the new rows when it reacts.
		context.notifyChanges(loaded);
	}
}
