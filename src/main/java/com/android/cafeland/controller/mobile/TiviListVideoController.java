/*
 * Loads one page of top videos on the worker thread and, on the UI thread, appends them to a
 * TiviListAdapter as IconTextItems with the blank drawable as icon. doInBackground returns 0 on
 * success or cancellation and -1 when the service returns null. onPostExecute closes the dialog,
 * then appends the items and calls notifyChanges, or shows an error box only while notifyCount is
 * 0.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.adapter.TiviListAdapter;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TiviListVideoController extends AsyncTask<Integer, Integer, Integer> {

	private ICreatMarkService service;
	private int notifyCount = 0;
	private IBaseActivity context;
	private TiviListAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<IconTextItem> items = new ArrayList<IconTextItem>();

	public TiviListVideoController(IBaseActivity activity, TiviListAdapter videoAdapter) {
		context = activity;
		adapter = videoAdapter;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		
		// Uses the first two parameters; fewer than two throw ArrayIndexOutOfBoundsException on
		// the worker thread.
		Videos videos = service.getTopVideo(params[0], params[1]);
		if (videos != null) {

			int count = videos.getVideos().size();
			for (int i = 0; i < count ; i++) {
				
				// Cancelling returns 0 at once; no item reaches the adapter.
				if (isCancelled()) {
					return 0;
				}
				
				Video video = videos.getVideos().get(i);
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				IconTextItem item = new IconTextItem(bm, video);
				items.add(item);
			}

			return 0;
		} else {
			return -1;	
		}
		
	}
	
	@Override
	protected void onPostExecute(final Integer result) {
		context.dismissDlg(0);
		
		if (result == 0) { // load OK
			List<Object>  lst = new ArrayList<Object>();
			// notifyChanges receives a one-element list holding the current notifyCount, 0 on the
			// first result.
			lst.add(notifyCount);
			if (!isCancelled()) {
				for (IconTextItem item : items) adapter.addItem(item);
				adapter.notifyDataSetChanged();
				context.notifyChanges(lst);
			}
			
		} else {
			if (notifyCount == 0) {
				context.showMessageBox(MessageTypes.Error, context.getString(R.string.txt_call_service_fail));
			}
		}

		// Unlike the by-type controller, the counter also rises after a failure.
		notifyCount++;
	}

}
