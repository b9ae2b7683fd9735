/*
 * Loads one page of documents for a category off the UI thread and appends them to the document
 * adapter. doInBackground gets the page through load, copies it and checks for cancellation.
 * onPostExecute then adds the items and refreshes the list. Subclasses change only load to query a
 * different source.
 */
package com.android.cafeland.controller.mobile;

import android.os.AsyncTask;

import com.android.cafeland.adapter.mobile.DocumentItemAdapter;
import com.android.cafeland.model.Text;
import com.android.cafeland.model.Texts;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the documents of a category with (categoryId, pageSize, pageNum). Returns -1 only when
 * the service returns null.
 */
public class DocumentCategoryController extends AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	/**
	 * Protected so that a subclass's load can call other service methods.
	 */
	protected ICreatMarkService service;
	private DocumentItemAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<Text> items = new ArrayList<Text>();

	public DocumentCategoryController(IBaseActivity activity, DocumentItemAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}

	/**
	 * params[0] is the category id, params[1] the page size and params[2] the page number.
	 */
	protected Texts load(Integer... params) {
		return service.getTextByCategory(params[0], params[1], params[2]);
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		Texts texts = load(params);
		if (texts == null) {
			// No message is shown on failure; the list just stays as it was.
			return -1;
		}
		for (Text text : texts.getTexts()) {
			// Cancelling keeps any partial page out of the adapter, because onPostExecute checks
			// isCancelled.
			if (isCancelled()) {
				return 0;
			}
			items.add(text);
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Dialog 0 closes on every result, and the list refreshes only on success.
		context.dismissDlg(0);
		if (result != -1 && !isCancelled()) {
			// Appended in order, so loading more pages extends the list.
			for (Text text : items) adapter.addNews(text);
			adapter.notifyDataSetChanged();
		}
	}
}
